/*
 * Stand-in for the game engine's activity (cocos2d-x, outside code that can't be had): the engine and its game
 * scenes are not rebuilt. It keeps what the app's code calls: the starts (a game to try, or the game that an
 * alarm opens), the running instance, the mode of the floating button, and the run on the engine's thread
 * (here the UI thread). Opened by an alarm, it binds RingService so that the clock rings until it closes.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.service.RingService;

public class AppActivity extends Activity {

    private static final String EXTRA_GAME_ID = "gameId";
    private static final String EXTRA_CLOCK = "clock";
    private static final String EXTRA_SNOOZE_COUNT = "snoozeCount";
    private static final int MODE_HIDDEN = 1;
    private static final int MODE_LAZY = 2;
    private static final int MODE_QUIT = 3;

    private static AppActivity instance;
    private Clock clock;
    private ServiceConnection ringConnection;

    public static void startAppActivity(Context context, String gameId) {
        Intent intent = new Intent(context, AppActivity.class);
        intent.putExtra(EXTRA_GAME_ID, gameId);
        context.startActivity(intent);
    }

    public static void startAppActivityNewTask(Context context, Clock clock, int snoozeCount) {
        Intent intent = new Intent(context, AppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_GAME_ID, clock.getGameId());
        intent.putExtra(EXTRA_CLOCK, clock);
        intent.putExtra(EXTRA_SNOOZE_COUNT, snoozeCount);
        context.startActivity(intent);
    }

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        clock = (Clock) getIntent().getSerializableExtra(EXTRA_CLOCK);
        if (clock != null) {
            ringConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            RingService.bindRing(this, clock, ringConnection);
        }
    }

    @Override
    protected void onDestroy() {
        if (ringConnection != null) {
            unbindService(ringConnection);
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** The button's mode: snooze while an alarm with snooze rings, none while another rings, quit in a tried game. */
    public int getGameMode() {
        if (clock == null) {
            return MODE_QUIT;
        }
        return clock.getLazyModeEnable() ? MODE_LAZY : MODE_HIDDEN;
    }

    /** The engine's call back into the game: no engine runs here. */
    public void callCococs() {
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
