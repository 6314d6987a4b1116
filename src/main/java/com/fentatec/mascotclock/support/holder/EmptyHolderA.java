/*
 * Declares no members of its own, so it is a separate subtype of AddClockEvent with the same
 * content.
 */
package com.fentatec.mascotclock.support.holder;

public class EmptyHolderA extends AddClockEvent {
}
