/*
 * Stand-in for com.coolerfall.daemon (outside code that can't be had): the real library forks a native process
 * that restarts the given service every interval seconds. This host has no such process; the call does nothing,
 * and the service is restarted by the app's own JobSchedulerService.
 */
package com.coolerfall.daemon;

import android.content.Context;

public class Daemon {

    public static void run(Context context, Class<?> daemonServiceClazz, int interval) {
    }
}
