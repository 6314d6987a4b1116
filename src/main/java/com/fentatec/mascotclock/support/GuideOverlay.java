/*
 * Builds a full-screen guide overlay shown in a dialog over an activity. With an anchor, the
 * second constructor waits for the anchor's first pre-draw and captures it as a bitmap. It places
 * that copy at the anchor's window position inside an AbsoluteLayout, reports the position to the
 * listener and then shows the dialog. Callers add views or a cover image at absolute coordinates.
 * Tapping an added view dismisses the dialog and runs the click listener, then a delayed step
 * recycles the bitmap and drops the activity and layout references.
 */
package com.fentatec.mascotclock.support;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorverio.thirdlibrary.support.util.ViewUtils;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.support.helper.ShareDialogHelper;

public class GuideOverlay {

    /**
     * In dp. It is converted to px and subtracted from the y of both the anchor snapshot and the
     * cover image.
     */
    private final static int DEFAULT_TOP_MARGIN = 25;

    public interface OnPositionListener {

        void onPositionReady(int x, int y);

    }

    /**
     * Null until showBitmap runs initLayout, so addViewAt, addCoverImage and show need that call
     * first. recycleLater sets it back to null.
     */
    AbsoluteLayout layout;
    Activity activity;
    View.OnClickListener clickListener;
    Bitmap bitmap;
    Dialog dialog;

    /**
     * This constructor lays nothing out, so showBitmap must be called before any view is added or
     * show is called.
     */
    public GuideOverlay(Activity activity) {
        this.activity = activity;
    }

    public GuideOverlay(Activity activity, final View anchor,
                        final OnPositionListener listener) {
        this.activity = activity;
        anchor.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int[] location = new int[2];
                        anchor.getLocationInWindow(location);

                        // Overlay a snapshot of the anchor at its on-screen position
                        showBitmap(ViewUtils.captureView(anchor), location[0], location[1]);
                        // Runs after the layout exists but before the dialog is shown, so the
                        // listener can add views at positions taken from the anchor.
                        listener.onPositionReady(location[0], location[1]);
                        show();
                        // Removing the listener makes the capture run once. Returning false
                        // cancels drawing for this one frame.
                        anchor.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void addViewAt(int layoutId, int x, int y) {
        layout.addView(inflateView(layoutId, x, y));
    }

    public void addCoverImage(int x, int y) {
        ImageView iv = new ImageView(activity);
        // Uses the same offset as the snapshot in initLayout, so a cover image given the anchor's
        // coordinates sits exactly over it.
        iv.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, x, y - ViewUtils.dp2px(activity, DEFAULT_TOP_MARGIN)));

        iv.setImageResource(R.drawable.shape_iv_circle_cover);
        layout.addView(iv);
    }

    public void showBitmap(Bitmap bm, int x, int y) {
        this.bitmap = bm;

        initLayout(x, y);
    }

    public void show() {
        dialog = ShareDialogHelper.createCustomDialog(activity, layout);
        dialog.show();
    }

    public View inflateView(int layoutId, int x, int y) {
        ViewGroup contentLayout = (ViewGroup) LayoutInflater.
                from(activity).inflate(layoutId, null, false);

        // Inflated views span the full width and are shifted up by the status bar height, whereas
        // images are shifted by DEFAULT_TOP_MARGIN.
        contentLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                x, y - ViewUtils.getStatusBarHeight(activity)));

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (clickListener != null) {
                    clickListener.onClick(v);
                }

                // Runs after the click listener, so the listener can still use the activity and
                // layout.
                recycleLater();
            }
        });
        return contentLayout;
    }

    public View getLayout() {
        return layout;
    }

    private void initLayout(int x, int y) {
        layout = new AbsoluteLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (bitmap != null) {
            ImageView iv = new ImageView(activity);
            iv.setImageBitmap(bitmap);
            iv.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, x, y - ViewUtils.dp2px(activity, DEFAULT_TOP_MARGIN)));
            layout.addView(iv);
        }
    }

    /**
     * The Handler uses the calling thread's looper. After 500 ms the bitmap is recycled and
     * activity and layout are nulled, so this overlay cannot be shown or extended again
     * afterwards.
     */
    public void recycleLater() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                activity = null;
                layout = null;
            }
        }, 500);
    }
}
