/*
 * Opens a screen with the game-choose layout through a plain startActivity, so no result comes
 * back, and initViews sets nothing up beyond the inflated layout.
 */
package com.fentatec.mascotclock.ui.gamecenter;

import android.app.Activity;
import android.content.Intent;

import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.ui.base.BaseCustomActivity;

public class GameIntorductActivity extends BaseCustomActivity{
    public static void start(Activity context) {
        Intent intent = new Intent(context, GameIntorductActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_choose;
    }

    @Override
    protected void initViews() {

    }
}
