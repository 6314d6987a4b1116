/*
 * Binds one Clock to a swipeable alarm row: highlight and status icons, repeat days, the time in
 * 12- or 24-hour form, the remark, the game icon and click listeners. Every click is forwarded to
 * the adapter's item click listener, which tells actions apart by the clicked view. For row 0,
 * while a boolean preference is still false, a pre-draw hook snapshots the content area and the
 * game icon. It then posts them as a TipListHolder on the event bus.
 */
package com.fentatec.mascotclock.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.daimajia.swipe.SwipeLayout;
import com.lorverio.thirdlibrary.support.bus.EventBusHelper;
import com.lorverio.thirdlibrary.support.util.ViewUtils;
import com.lorverio.thirdlibrary.ui.recyclerview.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.protect.strings.runtime.codec.StringDecryptor;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.config.GameInfoStore;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.model.GameInfo;
import com.fentatec.mascotclock.dao.model.TipInfo;
import com.fentatec.mascotclock.dao.model.WakeUpType;
import com.fentatec.mascotclock.support.helper.AlarmHelper;
import com.fentatec.mascotclock.support.helper.PrefsHelper;
import com.fentatec.mascotclock.support.holder.TipListHolder;
import com.fentatec.mascotclock.support.view.DaysSelcetedView;

import java.util.ArrayList;
import java.util.List;

public class ClockViewHolder extends BaseViewHolder<Clock> {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_swipe)
    SwipeLayout swipeLayout;
    @BindView(R.id.iv_setgame)
    ImageView ivSetGame;
    @BindView(R.id.day_seleceted_view)
    DaysSelcetedView daysSelcetedView;
    @BindView(R.id.tv_remarks)
    TextView tvRemark;
    @BindView(R.id.iv_vibrate)
    ImageView ivVirate;
    @BindView(R.id.iv_ring)
    ImageView ivRing;
    @BindView(R.id.iv_lazy)
    ImageView ivLazy;
    @BindView(R.id.ll_content)
    View llContent;
    @BindView(R.id.tv_am)
    TextView tvAm;
    @BindView(R.id.layout_content)
    View copyView;
    public ClockViewHolder(int type, View view) {
        super(type, view);
    }

    @Override
    public void bindData(final Clock clock, final int position, int childPosition) {
        // Runs before updateStatusIcons, which resets ivSetGame's selected state to the lazy-mode
        // flag, so for that icon the lazy-mode flag wins.
        setHighlighted(clock.getEnaleClock());  //根据闹钟Switch选中状态，来更新界面的显示效果
        updateStatusIcons(clock);
        daysSelcetedView.addDaysView(clock.getDays(),clock.getEnaleClock());
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewById(R.id.ll_del));

        // Read through PrefsHelper with default false, which means 12-hour display with the tvAm
        // label shown.
        boolean is24Hour = PrefsHelper.getPreferences(this.adapter.context).getBoolean(StringDecryptor.decrypt(""), false);
        tvTime.setText(AlarmHelper.formatTime(clock.getHour(), clock.getMinute(), is24Hour));
        if (is24Hour) {
            tvAm.setVisibility(View.GONE);
        } else {
            tvAm.setVisibility(View.VISIBLE);
            // Hour 12 and above takes the first text, so 12 and 13 take it while 0 and 11 take the
            // second.
            if (clock.getHour() >= 12) {
                tvAm.setText(StringDecryptor.decrypt(""));
            } else {
                tvAm.setText(StringDecryptor.decrypt(""));
            }
        }

        setRemark(clock.getRemarks());
        // With no game id the icon's background is left as it was; with one, the store's GameInfo
        // supplies the list icon resource.
        if (!TextUtils.isEmpty(clock.getGameId())) { //设置闹钟小游戏设置
            String gameId = clock.getGameId();
            GameInfo gameInfo = GameInfoStore.getInstance().getGameInfo(gameId);
            ivSetGame.setBackgroundResource(gameInfo.getClockListIv());
        }

        bindListeners(position, clock);

        // Only the first row shows the tips, and only while this preference is false; nothing in
        // this method sets it.
        if (position == 0 && !PrefsHelper.getPreferences(this.adapter.context).getBoolean(StringDecryptor.decrypt(""), false)) {
            copyView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                // Hides the remark so copyView is captured without it, snapshots copyView and
                // ivSetGame, and then restores the remark; returning false cancels this draw pass.
                @Override
                public boolean onPreDraw() {
                    tvRemark.setVisibility(View.GONE);
                    List<TipInfo> tipInfoList = new ArrayList<>();
                    tipInfoList.add(createTipInfo(copyView));
                    tipInfoList.add(createTipInfo(ivSetGame));

                    EventBusHelper.getBus().post(new TipListHolder(tipInfoList));
                    setRemark(clock.getRemarks());
                    llContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        }

    }

    /**
     * Pairs a bitmap from ViewUtils.captureView with the view's top-left corner in window
     * coordinates from getLocationInWindow.
     */
    private TipInfo createTipInfo(View view) {
        int[] location = new int[2] ;
        view.getLocationInWindow(location);
        TipInfo tipInfo = new TipInfo();
        tipInfo.setBitmap(ViewUtils.captureView(view));
        tipInfo.setX(location[0]);
        tipInfo.setY(location[1]);

        return tipInfo;
    }



    /**
     * A non-empty remark is shown and selected. An empty or null one is cleared and made INVISIBLE
     * rather than GONE, so its space in the row stays reserved.
     */
    private void setRemark(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvRemark.setText(text);
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setSelected(true);
        } else {
            tvRemark.setText(StringDecryptor.decrypt(""));
            tvRemark.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The selected state drives the time, game, ring, vibrate and lazy icons, while the remark and
     * the game icon also get the activated state.
     */
    private void setHighlighted(boolean isHighlighted) {  //根据闹钟Switch选中状态，来更新界面的显示效果
        Logger.d(StringDecryptor.decrypt("") + isHighlighted);
        ivSetGame.setSelected(isHighlighted);
        tvTime.setSelected(isHighlighted);
        tvRemark.setActivated(isHighlighted);
        ivSetGame.setActivated(isHighlighted);

        ivRing.setSelected(isHighlighted);
        ivVirate.setSelected(isHighlighted);
        ivLazy.setSelected(isHighlighted);
    }

    /**
     * ALL shows both the vibrate and ring icons, VIBRATE or RING shows one of them, and any other
     * type hides both; the lazy icon follows the lazy-mode flag.
     */
    private void updateStatusIcons(Clock clock) {
        ivVirate.setVisibility(clock.getWakeUpType() == WakeUpType.VIBRATE || clock.getWakeUpType() == WakeUpType.ALL ?
                View.VISIBLE : View.GONE);
        ivRing.setVisibility(clock.getWakeUpType() == WakeUpType.RING || clock.getWakeUpType() == WakeUpType.ALL ?
                View.VISIBLE : View.GONE);
        ivLazy.setVisibility(clock.getLazyModeEnable() ?
                View.VISIBLE : View.GONE);

        ivSetGame.setSelected(clock.getLazyModeEnable());
        Logger.d(StringDecryptor.decrypt("") + clock.getEnaleClock());
        tvTime.setSelected(clock.getEnaleClock());
        tvAm.setSelected(clock.getEnaleClock());
    }

    /**
     * The game icon and the ib_del button both pass the row position, so the listener has to tell
     * them apart by the clicked view.
     */
    private void bindListeners(final int position, final Clock clock) {
        ivSetGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getItemClickListener().onItemClick(v, position, clock);
            }
        });

        itemView.findViewById(R.id.ib_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getItemClickListener().onItemClick(v, position, clock);
            }
        });

        // Swallows the first tap after the row was seen open. A tap while open sets skipNext to
        // false, and the next tap while closed is dropped and resets it. Later taps while closed
        // reach the listener with viewType as the second argument.
        swipeLayout.setOnClickListener(new View.OnClickListener() {
            boolean skipNext = true;

            @Override
            public void onClick(View v) {
                if (SwipeLayout.Status.Close == swipeLayout.getOpenStatus()) {
                    if (skipNext) {
                        adapter.getItemClickListener().onItemClick(v, viewType, clock);
                    } else {
                        skipNext = true;
                    }
                } else {
                    skipNext = false;
                }
            }
        });
    }
}
