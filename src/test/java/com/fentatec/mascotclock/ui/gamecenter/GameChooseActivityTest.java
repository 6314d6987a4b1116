/*
 * Drives the game chooser and the game introduction screen under Robolectric, using the in-memory
 * application. Each test calls the screen's own static start helper from a plain caller activity.
 * It then builds the target activity from the intent that the caller's shadow recorded, so the
 * screen receives exactly the extras the helper put in. The chooser test checks the row count
 * against the shared GameInfoStore singleton. It then clicks the play and cover views of the first
 * row to check what each one launches or returns.
 */
package com.fentatec.mascotclock.ui.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.InMemoryApp;
import com.fentatec.mascotclock.config.GameInfoStore;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = InMemoryApp.class)
public class GameChooseActivityTest {

    @Test
    public void choosingAGameReturnsItsId() {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        // start only records a for-result intent on the caller; getNextStartedActivityForResult
        // pops it from the shadow's queue, so a second read would find nothing.
        GameChooseActivity.start(caller, null);
        GameChooseActivity activity = Robolectric.buildActivity(GameChooseActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).create().get();
        // one entry per distinct game id (the ids are hidden strings, all empty here)
        assertEquals(GameInfoStore.getInstance().gameInfos.size(), activity.llGameChoose.getChildCount());
        // Rows start unselected: the first row's selection checkbox is gone until a choice is
        // made.
        View game = activity.llGameChoose.getChildAt(0);
        assertEquals(View.GONE, game.findViewById(R.id.cb_gamechoose_selected).getVisibility());

        // Play and cover are separate targets. Play starts AppActivity, while the cover click
        // selects the row, sets RESULT_OK and finishes the chooser.
        game.findViewById(R.id.iv_gamechoose_play).performClick();
        assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        game.findViewById(R.id.iv_game_cover).performClick();
        assertTrue(game.isSelected());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void introductionOpens() {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        // The introduction is started with a plain startActivity, so its intent sits in the
        // ordinary started-activity queue, not the for-result one.
        GameIntorductActivity.start(caller);
        GameIntorductActivity activity = Robolectric.buildActivity(GameIntorductActivity.class,
                shadowOf(caller).getNextStartedActivity()).create().get();
        assertNotNull((LinearLayout) activity.findViewById(R.id.ll_game_choose));
    }
}
