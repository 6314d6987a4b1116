package org.cocos2dx.javascript;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.fentatec.mascotclock.App;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.service.RingService;
import com.fentatec.mascotclock.support.helper.FloatingModeButton;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: a game to try, or the game that an alarm opens. Opened by an alarm, it keeps the clock's id
 * for the snooze and binds RingService so that the clock rings until it closes; the floating button shows the mode.
 */
public class AppActivity extends Cocos2dxActivity {

    private static final String EXTRA_GAME_ID = "gameId";
    private static final String EXTRA_CLOCK = "clock";
    private static final String EXTRA_SNOOZE_COUNT = "snoozeCount";
    private static final int MODE_HIDDEN = 1;
    private static final int MODE_LAZY = 2;
    private static final int MODE_QUIT = 3;

    private static AppActivity instance;
    private Clock clock;
    private ServiceConnection ringConnection;
    private FloatingModeButton modeButton;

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
            ((App) App.getInstance()).setSelectedIndex(clock.getId().intValue());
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
        modeButton = new FloatingModeButton(getApplicationContext(), this);
        modeButton.show();
    }

    @Override
    protected void onDestroy() {
        modeButton.hide();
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
}
