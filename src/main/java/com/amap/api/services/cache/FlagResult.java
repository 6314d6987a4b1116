package com.amap.api.services.cache;

/**
 * The two switches the configuration brings; the first turns the crash and log upload on.
 */
public class FlagResult {
    private final boolean enabled;
    private final boolean secondary;

    public FlagResult(boolean enabled, boolean secondary) {
        this.enabled = enabled;
        this.secondary = secondary;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
