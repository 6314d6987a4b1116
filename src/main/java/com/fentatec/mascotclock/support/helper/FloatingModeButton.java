/*
 * Shows a small overlay button above other windows, and its look depends on the game mode reported
 * by AppActivity. The constructor builds the window parameters and inflates the view once; show
 * and hide then add and remove that same view. They must be called in pairs, because adding it
 * twice or removing it when it is not added makes WindowManager throw. A click runs a fixed script
 * on the Cocos GL thread, after first marking the lazy clock when the lazy icon was tapped.
 */
package com.fentatec.mascotclock.support.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.strings.crypto.runtime.decode.StringDecryptor;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.support.cocos.CocosCallBridge;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class FloatingModeButton implements View.OnClickListener {

    /**
     * Values compared with activity.getGameMode(). Any other value leaves both icons as the layout
     * defines them and attaches no click listener.
     */
    private final static int MODE_HIDDEN = 1;
    private final static int MODE_LAZY = 2;
    private final static int MODE_QUIT = 3;

    private WindowManager windowManager;
    private View rootView;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    private AppActivity activity;

    public FloatingModeButton(Context context, AppActivity activity) {
        this.context = context;
        this.activity = activity;
        createLayoutParams();
        updateModeVisibility();
    }

    private void updateModeVisibility() {
        // Inflated once here; show and hide both work on this instance.
        rootView = View.inflate(context, R.layout.cocoquitbtn, null);
        int mode = activity.getGameMode();
        ImageView ivQuit = (ImageView) rootView.findViewById(R.id.mode_quit);
        ImageView ivLazy = (ImageView) rootView.findViewById(R.id.mode_lazy);
        Logger.d(StringDecryptor.decrypt("") + mode);
        // Hidden mode still leaves rootView non-null, so show adds a GONE view rather than
        // skipping it.
        if (mode == MODE_HIDDEN) {
            rootView.setVisibility(View.GONE);
        } else if (mode == MODE_LAZY) {
            ivQuit.setVisibility(View.INVISIBLE);
            ivLazy.setVisibility(View.VISIBLE);
            ivLazy.setOnClickListener(this);
        } else if (mode == MODE_QUIT) {
            ivLazy.setVisibility(View.INVISIBLE);
            ivQuit.setVisibility(View.VISIBLE);
            ivQuit.setOnClickListener(this);
        }
    }

    private void createLayoutParams() {
        windowManager = (WindowManager) context.getSystemService(StringDecryptor.decrypt(""));
        // Arguments are (type, flags, format)
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_TOAST, 0, WindowManager.LayoutParams.WRAP_CONTENT);

        // These flags and this type replace the ones given to the constructor. NOT_FOCUSABLE keeps
        // key input with the window below, NOT_TOUCH_MODAL passes touches outside the button
        // through, and SHOW_WHEN_LOCKED keeps the button over the lock screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner.
        layoutParams.x = 30;
        layoutParams.y = 0;
    }

    public void show() {
        if (windowManager != null && rootView != null)
            windowManager.addView(rootView, layoutParams);
    }

    public void hide() {
        if (windowManager != null && rootView != null)
            windowManager.removeView(rootView);
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            // setLazeClock runs only for the lazy icon; both icons then run the same script.
            if (v.getId() == R.id.mode_lazy) {
                CocosCallBridge.setLazeClock();
            }
            // Cocos JavaScript must be evaluated on its GL thread, so the call is queued there
            // rather than run on the UI thread.
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge
                            .evalString(StringDecryptor.decrypt(""));
                }
            });
        }
    }
}
