/*
 * Turns a permission result into one of three outcomes. A grant calls the subclass's onGranted,
 * and either kind of denial shows a toast with the message mapped to that permission name. call
 * casts the emitted object to PermissionResult, so it must only be subscribed to sources that emit
 * that type.
 */
package com.fentatec.mascotclock.support;

import com.permissions.model.PermissionResult;
import com.lorverio.thirdlibrary.BaseApp;
import com.lorverio.thirdlibrary.support.util.ToastUtils;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.config.AppConstants;

import rx.functions.Action1;

/**
 * Handles the result of a runtime permission request.
 */
public abstract class PermissionResultHandler implements Action1 {

    @Override
    public void call(Object o) {
        onPermissionResult((PermissionResult) o);
    }

    /**
     * A denial that can still show a rationale gets a plain toast. A denial without a rationale
     * gets a centred toast with the never-ask text appended.
     */
    public  void onPermissionResult(PermissionResult permission) {
        if (permission.granted) {
            onGranted();
        } else if (permission.shouldShowRationale) {
            // Denied permission without ask never again
            showRationale(permission.name);
        } else {
            // Denied permission with ask never again
            // Need to go to the settings
            showDeniedMessage(permission.name);
        }
    }

    public abstract void onGranted();

    private void showRationale(String permission) {
        // The message is looked up by permission name, so a name missing from the map yields a
        // null message.
        ToastUtils.showToast(BaseApp.instance,
                (String) AppConstants.getPermissionDenyMessages().get(permission));
    }

    private void showDeniedMessage(String permission) {
        ToastUtils.showCenterToast(BaseApp.instance,
                (String) AppConstants.getPermissionDenyMessages().get(permission)
                        + BaseApp.instance.getString(R.string.permission_deny_never));
    }
}
