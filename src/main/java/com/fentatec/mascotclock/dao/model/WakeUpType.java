package com.fentatec.mascotclock.dao.model;

/**
 * How a clock wakes: ringing, vibrating, or both.
 */
public enum WakeUpType {
    RING, VIBRATE, ALL
}
