package com.fentatec.mascotclock.support.holder;

/**
 * Event: the clocks were added or changed, so their list is loaded again.
 */
public class AddClockEvent {
}
