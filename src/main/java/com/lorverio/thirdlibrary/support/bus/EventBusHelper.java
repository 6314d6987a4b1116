package com.lorverio.thirdlibrary.support.bus;

import com.c.a.b;

/**
 * EventBus帮助类
 */
public class EventBusHelper {

    private EventBusHelper() {
    }

    private static final b bus = new b();

    public static b getBus() {
        return bus;
    }

    public static void register(Object obj) {
        bus.c(obj);
    }

    public static void unregister(Object obj) {
        bus.a(obj);
    }
}
