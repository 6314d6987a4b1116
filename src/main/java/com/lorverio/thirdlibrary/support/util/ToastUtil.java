/*
 * Wraps one Toast in a time-limited flag: each show sets running and posts resetTask to clear it
 * after DELAY_MS. A second call within that window cancels the toast instead of showing it.
 * showUnique restarts the window when the message id changes. The Handler binds to the Looper of
 * the constructing thread, so the object must be created on a thread that has one.
 */
package com.lorverio.thirdlibrary.support.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Length of the window, in milliseconds, after which resetTask clears running.
     */
    static final int DELAY_MS = 2000;

    boolean running = false;
    Context context;
    Toast toast;
    /**
     * Starts at -1, so the first showUnique with any other id resets the window.
     */
    int lastMessageId = -1;
    String message = "";

    Handler handler;

    public ToastUtil(Context context, String message) {
        this.context = context;
        this.message = message;
        handler = new Handler();
        toast = Toast.makeText(context, this.message, Toast.LENGTH_SHORT);
    }

    /**
     * Returns false when it shows and true when it cancels. The cancel path leaves running true,
     * so further calls keep cancelling until resetTask fires.
     */
    public boolean show() {
        if (!running) {
            running = true;
            toast.show();
            handler.postDelayed(resetTask, DELAY_MS);
            return false;
        } else {
            toast.cancel();
            return true;
        }
    }

    /**
     * With a new id, the pending reset is removed and the window restarts, so the message shows at
     * once. With a repeated id, the calls alternate: showUnique(5) twice shows and then cancels,
     * and a third call shows again.
     */
    public boolean showUnique(int ignoreMessageId) {
        boolean showed = false;
        if (lastMessageId != ignoreMessageId) {
            lastMessageId = ignoreMessageId;
            handler.removeCallbacks(resetTask);
            running = false;
        }

        if (!running) {
            running = true;
            toast.cancel();
            // A fresh Toast replaces the cancelled one before it is shown.
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
            handler.postDelayed(resetTask, DELAY_MS);
            showed = false;
        } else {
            running = false;
            toast.cancel();
            showed = true;
        }
        return showed;
    }

    /**
     * Field initializers run before the constructor body, so this is set before the first show or
     * showUnique posts it.
     */
    final Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            running = false;
        }
    };
}
