/*
 * Shows one selectable card per entry in GameInfoStore's gameInfos map and returns the chosen game
 * id to the caller. A caller launches it through either start method with the currently chosen id.
 * initViews then builds one row per map entry, in the map's iteration order, and pre-marks the row
 * whose key equals that id. Tapping a cover moves the single selection tracked in selectedView and
 * finishes with RESULT_OK, with the id under EXTRA_GAME_ID. The play button only launches the
 * game.
 */
package com.fentatec.mascotclock.ui.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.protect.strings.runtime.codec.StringDecryptor;
import com.lorverio.thirdlibrary.support.util.ViewUtils;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.config.GameInfoStore;
import com.fentatec.mascotclock.dao.model.GameInfo;
import com.fentatec.mascotclock.ui.base.BaseCustomActivity;

import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

/**
 * 选择小游戏的UI界面
 */

public class GameChooseActivity extends BaseCustomActivity {
    @BindView(R.id.ll_game_choose)
    LinearLayout llGameChoose;
    public static final int REQUEST_CODE = 2313;
    /**
     * Extra key used both ways: the preselected id comes in under it, and the chosen id goes back
     * out under it.
     */
    public static final String EXTRA_GAME_ID = StringDecryptor.decrypt("");
    LinearLayout.LayoutParams itemLayoutParams;

    public static void start(Activity activity, String gameId) {
        Intent intent = new Intent(activity, GameChooseActivity.class);
        intent.putExtra(EXTRA_GAME_ID, gameId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Same as the activity variant, but launching through the fragment delivers the result to the
     * fragment's own onActivityResult.
     */
    public static void start(Fragment fragment, String gameId) {
        Intent intent = new Intent(fragment.getContext(), GameChooseActivity.class);
        intent.putExtra(EXTRA_GAME_ID, gameId);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_choose;
    }

    @Override
    protected void initViews() {
        setupTitleBar(StringDecryptor.decrypt(""), true, false);
        String gameId = getIntent().getStringExtra(EXTRA_GAME_ID);  //已选中的小游戏ID
        Map<String, GameInfo> gameInfos = GameInfoStore.getInstance().gameInfos;
        for (Map.Entry<String, GameInfo> entry : gameInfos.entrySet()) {

            // A null or empty gameId matches nothing, so no row starts selected.
            boolean isSelected = !TextUtils.isEmpty(gameId) && entry.getKey().equals(gameId);
            llGameChoose.addView(createGameView(entry.getValue(), isSelected));
        }
    }

    /**
     * Reuses the launching intent as the result, replacing the incoming id with the chosen one
     * under the same key.
     */
    private void finishWithResult(String gameId) {
        getIntent().putExtra(EXTRA_GAME_ID, gameId);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    private View selectedView; //被选中的view

    private View createGameView(GameInfo gameInfo, boolean isSelected) {
        // Inflated without a parent, so the layout params are set explicitly on the next line.
        View itemView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_game_choose, null);
        itemView.setLayoutParams(getItemLayoutParams());
        ImageView gameCoverIv = (ImageView)ButterKnife.findById(itemView, R.id.iv_game_cover);
        final ImageView selectedIv = (ImageView)ButterKnife.findById(itemView, R.id.cb_gamechoose_selected);
        gameCoverIv.setBackgroundResource(gameInfo.getGameCenterIv());
        if (isSelected) {
            itemView.setSelected(isSelected);
            selectedView = itemView;
            selectedIv.setVisibility(View.VISIBLE);
        }

        // The play button starts the game without finishing, so the user comes back to this list
        // afterwards.
        ButterKnife.findById(itemView, R.id.iv_gamechoose_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivity.startAppActivity(GameChooseActivity.this, gameInfo.getGameId());
            }
        });


        gameCoverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old row's selected state and check icon before marking this one, so
                // only one selection is visible.
                if (selectedView != null) {
                    selectedView.setSelected(false);
                    selectedView.findViewById(R.id.cb_gamechoose_selected).setVisibility(View.GONE);
                }
                selectedIv.setVisibility(View.VISIBLE);
                itemView.setSelected(true);
                selectedView = itemView;
                finishWithResult(gameInfo.getGameId());
            }
        });



        return itemView;
    }

    /**
     * Creates the params once and shares them with every row: wrap_content both ways, the
     * ViewUtils.dp2px value for 10 as left, top and right margin, and no bottom margin.
     */
    private LinearLayout.LayoutParams getItemLayoutParams() {
        if (itemLayoutParams == null) {
            int margin = ViewUtils.dp2px(getBaseContext(), 10.0F);
            itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            itemLayoutParams.setMargins(margin, margin, margin, 0);
        }
        return itemLayoutParams;
    }
}
