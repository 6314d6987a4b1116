package com.amap.api.services.cache;

/**
 * Which uploads are due: crashes, exceptions and the log tail (the last one read and cleared by isEnabled and
 * setEnabled).
 */
@Table(name = "config")
public class ConfigRecord {
    @Column(name = "crash", type = 2)
    private int crashEnabled = 0;

    @Column(name = "exception", type = 2)
    private int exceptionEnabled = 0;

    @Column(name = "log", type = 2)
    private int logEnabled = 0;

    public void setCrashEnabled(boolean enabled) {
        crashEnabled = enabled ? 1 : 0;
    }

    public boolean isCrashEnabled() {
        return crashEnabled == 1;
    }

    public void setExceptionEnabled(boolean enabled) {
        exceptionEnabled = enabled ? 1 : 0;
    }

    public boolean isExceptionEnabled() {
        return exceptionEnabled == 1;
    }

    public void setEnabled(boolean enabled) {
        logEnabled = enabled ? 1 : 0;
    }

    public boolean isEnabled() {
        return logEnabled == 1;
    }
}
