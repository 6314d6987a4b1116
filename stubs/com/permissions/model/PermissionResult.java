// Stand-in for the permission requester's result type (outside code not served by Maven Central).
package com.permissions.model;

/**
 * Stand-in for the permission requester's result (RxPermissions for RxJava 1 is not served by Maven Central):
 * one runtime permission and what the user answered.
 */
public class PermissionResult {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public PermissionResult(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }
}
