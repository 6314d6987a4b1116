package com.fentatec.mascotclock.support.holder;

/**
 * Event: the clock service switched a clock off.
 */
public class ClockChangedHolder extends AddClockEvent {
}
