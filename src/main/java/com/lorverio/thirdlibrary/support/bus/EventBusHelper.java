/*
 * Holds one process-wide Otto Bus, created when the class loads, and forwards register and
 * unregister to it, so every caller uses the same bus.
 */
package com.lorverio.thirdlibrary.support.bus;

import com.squareup.otto.Bus;

/**
 * EventBus帮助类
 */
public class EventBusHelper {

    private EventBusHelper() {
    }

    private static final Bus bus = new Bus();

    public static Bus getBus() {
        return bus;
    }

    public static void register(Object obj) {
        bus.register(obj);
    }

    public static void unregister(Object obj) {
        bus.unregister(obj);
    }
}
