package com.fentatec.mascotclock.support.holder;

/**
 * Event: the time format (12 or 24 hours) changed.
 */
public class TimeFormatEvent {
}
