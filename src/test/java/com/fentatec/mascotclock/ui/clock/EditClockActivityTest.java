/*
 * Drives EditClockActivity for a new clock: its default title, days, volume and toggles, choosing
 * a game through GameChooseActivity, the chain of guide tips and the refusal of bad entries.
 * openNewClock starts it the way the app does, through EditClockActivity.start from a host
 * activity, and builds it from the captured intent. Clicks on views bound by ButterKnife go
 * through click, which idles the looper so the next click is not swallowed by debouncing.
 */
package com.fentatec.mascotclock.ui.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.InMemoryApp;
import com.fentatec.mascotclock.ui.gamecenter.GameChooseActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class EditClockActivityTest {

    private EditClockActivity openNewClock() {
        Activity home = Robolectric.buildActivity(Activity.class).create().get();
        EditClockActivity.start(home);
        // The captured intent carries whatever extras start() puts in, so the screen opens exactly
        // as it would from the app.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // visible without onResume: BaseCustomActivity.onResume asks getSystemService for a hidden (empty) name
        return Robolectric.buildActivity(EditClockActivity.class, intent).create().visible().get();
    }

    /** A click through ButterKnife's debouncing listener, which enables clicks again on the main looper. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newClockOpensWithItsDefaults() {
        EditClockActivity activity = openNewClock();
        assertEquals(activity.getString(R.string.edit_clock_title_add), activity.getSupportActionBar().getTitle());
        // A new clock shows all seven days.
        assertEquals(7, activity.mDaysView.getChildCount());
        // The defaults are volume 40, music on and vibration off.
        assertEquals(40, activity.mVoiceSeekBar.getProgress());
        assertTrue(activity.mMusicIv.isSelected());
        assertFalse(activity.mShakeIv.isSelected());

        // the game chosen in GameChooseActivity comes back to the edit screen
        click(activity.findViewById(R.id.ll_select_game));
        // The game screen is started for a result; the request is read back so its result can be
        // delivered to this activity.
        ShadowActivity.IntentForResult choose = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GameChooseActivity.class.getName(), choose.intent.getComponent().getClassName());
        // Built without visible(); clicking the first game's cover sets the result that
        // receiveResult hands back below.
        GameChooseActivity chooser = Robolectric.buildActivity(GameChooseActivity.class, choose.intent).create().get();
        ((android.view.ViewGroup) chooser.findViewById(R.id.ll_game_choose)).getChildAt(0).findViewById(R.id.iv_game_cover).performClick();
        shadowOf(activity).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // The chosen game's icon resource is now shown on the edit screen.
        assertEquals(R.drawable.ic_ein_edit, shadowOf(activity.mGameIconIv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void gameTipLeadsToTheLazyModeTip() {
        EditClockActivity activity = openNewClock();
        // Idling lets the first tip, the one for the game, show as a dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog gameTip = ShadowDialog.getLatestDialog();
        ((ViewGroup) activity.tipGameView.getLayout()).getChildAt(1).performClick();
        // Advancing the looper by 300 ms runs the work posted with a delay after the game tip
        // closes; a plain idle runs only messages already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertFalse(gameTip.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ViewGroup layout = (ViewGroup) activity.tipLazeView.getLayout();
        assertEquals(2, layout.getChildCount()); // the switch's snapshot and the tip
        // The snapshot's width equals the switch's, so it was drawn from the laid-out switch.
        assertEquals(activity.mLazeSwitch.getWidth(), ((ImageView) layout.getChildAt(0)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void invalidEntriesAreRefused() {
        EditClockActivity activity = openNewClock();
        // the volume does not go below its minimum
        activity.mVoiceSeekBar.setProgress(10);
        // Trace: setting 10 is lifted to 30, the lowest value the bar keeps.
        assertEquals(30, activity.mVoiceSeekBar.getProgress());
        // the music toggle switches the volume bar with it
        click(activity.mMusicIv);
        // Music off turns the volume bar off too.
        assertFalse(activity.mMusicIv.isSelected());
        assertFalse(activity.mVoiceSeekBar.isEnabled());

        // the game ids are hidden (empty) strings, so a clock has no game and is not saved
        click(activity.findViewById(R.id.btn_save));
        // The toast names the missing game category, and the activity does not finish.
        assertEquals(activity.getString(R.string.edit_clock_empty_category), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
