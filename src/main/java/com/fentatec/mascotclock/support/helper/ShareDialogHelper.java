/*
 * Builds dialogs and an overlay view. These are a bottom share sheet whose buttons pass the share
 * info to shareToPlatform, a full-screen dialog around any view, a small fixed-size quit dialog,
 * and a floating quit button added straight to the WindowManager. The dialog builders only
 * configure and return; callers decide when to show them. The share sheet wires one listener to
 * all six of its views, and that listener dismisses the dialog after every click.
 */
package com.fentatec.mascotclock.support.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.strings.crypto.runtime.decode.StringDecryptor;
import com.lorverio.thirdlibrary.model.ShareInfoBean;
import com.lorverio.thirdlibrary.support.util.DialogUtils;
import com.lorverio.thirdlibrary.support.util.ToastUtils;
import com.fentatec.mascotclock.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialogHelper extends DialogUtils {
    public static Dialog createShareDialog(final Activity activity,
                                           final ShareInfoBean shareInfoBean,
                                           final UMShareListener umShareListener) {
        // Anchored to the bottom and stretched to full width, with the height following the
        // content.
        final Dialog dialog = new Dialog(activity, R.style.shareDialog);
        dialog.setContentView(R.layout.dialog_share);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        // One listener serves all buttons: each platform view maps to its SHARE_MEDIA constant and
        // passes on the same bean and callback.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_share_qq:
                        shareToPlatform(activity, SHARE_MEDIA.QQ, shareInfoBean,
                                umShareListener);
                        break;
                    case R.id.tv_share_qzone:
                        shareToPlatform(activity, SHARE_MEDIA.QZONE, shareInfoBean,
                                umShareListener);
                        break;
                    case R.id.tv_share_wechat:
                        shareToPlatform(activity, SHARE_MEDIA.WEIXIN, shareInfoBean,
                                umShareListener);
                        break;
                    case R.id.tv_share_frc:
                        shareToPlatform(activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareInfoBean,
                                umShareListener);
                        break;
                    case R.id.tv_share_weibo:
                        // This button only shows a toast and shares nothing.
                        ToastUtils.showCenterToast(activity, StringDecryptor.decrypt(""));

                        break;
                    default:
                        break;
                }
                // Runs after every branch, so the close view, which falls to default, simply
                // dismisses the dialog.
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.tv_share_wechat).setOnClickListener(listener);
        dialog.findViewById(R.id.tv_share_qq).setOnClickListener(listener);
        dialog.findViewById(R.id.tv_share_qzone).setOnClickListener(listener);
        dialog.findViewById(R.id.tv_share_frc).setOnClickListener(listener);
        dialog.findViewById(R.id.tv_share_weibo).setOnClickListener(listener);
        dialog.findViewById(R.id.close).setOnClickListener(listener);

        return dialog;
    }
    /**
     * Covers the whole window with the given view, anchored top-left.
     */
    public static Dialog createCustomDialog(Activity activity, View view) {
        final Dialog dialog = new Dialog(activity, R.style.TipDialog);
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    public static Dialog createQuitDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.cocosDialog);
        dialog.setContentView(View.inflate(activity, R.layout.cocoquitbtn, null));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Width and height are in pixels, so the dialog's physical size varies with screen
        // density.
        params.width = 200;
        params.height = 200;
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    // the caller removes the returned overlay with WindowManager.removeView
    public static View showFloatingQuitButton(Activity activity) {
        // Uses the same overlay settings as FloatingModeButton but at x 0. No click listener is
        // attached here.
        View view = View.inflate(activity, R.layout.cocoquitbtn, null);
        WindowManager wm = (WindowManager) activity.getSystemService(StringDecryptor.decrypt(""));
        // Arguments are (type, flags, format)
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_TOAST, 0, WindowManager.LayoutParams.WRAP_CONTENT);
        // The constructor's type and flags are replaced here. NOT_FOCUSABLE and NOT_TOUCH_MODAL
        // let input reach the windows beneath, and SHOW_WHEN_LOCKED keeps the view over the lock
        // screen.
        params.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        params.gravity = Gravity.LEFT | Gravity.TOP;

        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        params.x = 0;
        params.y = 0;

        // Added immediately, so each call adds another overlay, and every returned view needs its
        // own removal.
        wm.addView(view, params);
        return view;
    }
}
