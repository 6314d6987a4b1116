/*
 * Contract for objects that receive Activity results, new intents and start, resume, pause, stop
 * and destroy events.
 */
package com.elravik.framework;

import android.content.Intent;

public interface ActivityLifecycleListener {
    void onActivityResult(int i, int i2, Intent intent);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
