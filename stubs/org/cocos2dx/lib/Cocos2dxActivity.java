/*
 * Stand-in for the game engine's base activity (cocos2d-x, outside code that can't be had): a plain Activity with
 * no GL view and no scripts. Its engine thread is the UI thread here.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /** Runs a task on the engine's thread: here the UI thread. */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
