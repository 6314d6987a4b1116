/*
 * Wraps a single int in a public field that any holder of the reference can change.
 */
package com.fentatec.mascotclock.support.holder;

public class IntHolder {
    public int value;

    public IntHolder(int v) {
        value = v;
    }
}
