/*
 * Shows the home screen's alarm list in a RecyclerView driven by a LoadMoreController, whose
 * header view (also used as the empty view) holds weather, time and date widgets. initViews looks
 * up the list and builds the controller in setupViews, then asks HomePresenterImpl for
 * permissions, weather and clocks. The presenter answers through showClocks, showWeather, showTime
 * and showDate. Row clicks open the editor, toggle an alarm or delete it; a toggle is saved
 * through ClockRepository, the list is reloaded, and the alarm is then started or cancelled. Otto
 * events reload or redraw the list or start a chain of guide overlays, and preference flags are
 * written once tips are shown.
 */
package com.fentatec.mascotclock.ui.home;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.weather.LocalWeatherLive;
import com.squareup.otto.Subscribe;
import com.lorverio.thirdlibrary.support.util.ViewUtils;
import com.lorverio.thirdlibrary.support.util.ToastUtils;
import com.lorverio.thirdlibrary.ui.recyclerview.BaseViewHolder;
import com.lorverio.thirdlibrary.ui.recyclerview.LoadMoreController;
import com.protect.strings.codec.runtime.StringDecryptor;
import com.fentatec.mascotclock.App;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.repository.ClockRepository;
import com.fentatec.mascotclock.presenter.base.BasePFragment;
import com.fentatec.mascotclock.presenter.base.Presenter;
import com.fentatec.mascotclock.presenter.home.HomeContract;
import com.fentatec.mascotclock.presenter.home.HomePresenterImpl;
import com.fentatec.mascotclock.service.ClockService;
import com.fentatec.mascotclock.support.GuideOverlay;
import com.fentatec.mascotclock.support.helper.AlarmHelper;
import com.fentatec.mascotclock.support.helper.PrefsHelper;
import com.fentatec.mascotclock.support.holder.AddClockEvent;
import com.fentatec.mascotclock.support.holder.TimeFormatEvent;
import com.fentatec.mascotclock.support.holder.TipListHolder;
import com.fentatec.mascotclock.support.view.TimeImageView;
import com.fentatec.mascotclock.ui.clock.EditClockActivity;
import com.fentatec.mascotclock.ui.holder.ClockViewHolder;

import java.util.List;

import rx.functions.Action1;

/**
 * Description : 主页--闹钟列表
 */
public class HomeFragment extends BasePFragment
        implements HomeContract.HomeView {
    /**
     * Its inner adapter holds the Clock rows on screen; toggleClock reads items from it by
     * position and showTimeBy24 refreshes it.
     */
    LoadMoreController<Clock, List<Clock>, ClockViewHolder> adapter;
    /**
     * Header widgets, assigned in setupViews; showTime and showDate null-check them, so a callback
     * that arrives before setupViews has run does nothing.
     */
    TextView weatherTv,timeTv,dateTv;
    TimeImageView timeImageView;
    private EditText editText;
    private View rootView;
    private RecyclerView recyclerView;
    private Bitmap bitmap;
    @Override
    protected Presenter createPresenter() {
        // Goes through the protected newPresenter so a subclass can supply a different
        // HomePresenterImpl; every cast to HomePresenterImpl in this class relies on that type.
        return newPresenter();
    }
    @Override
    protected int getLayoutId() {
        // The layout must contain a RecyclerView with id common_rv, which initViews looks up.
        return  R.layout.common_rv;
    }
    @Override
    protected void initViews()  {
        // Set before super.initViews() so the flag is already true while the base initialization
        // runs; the @Subscribe methods below only receive events while this fragment is registered
        // on the bus.
        eventBusEnabled=true;
        super.initViews();
        // The list must be found before setupViews, which hands it to the controller.
        recyclerView = (RecyclerView) contentLayout.findViewById(R.id.common_rv);
        // The adapter and header views are built before the presenter is asked for data, so
        // showClocks and the other callbacks find them ready.
        setupViews();
        ((HomePresenterImpl)presenter).initPermissions();
        ((HomePresenterImpl) presenter).requestWeather();
        ((HomePresenterImpl) presenter).loadClocks();

    }
    @Override
    public void onResume() {
        super.onResume();
    }
    private boolean firstLoad = true;
    /**
     * Becomes true on the first showClocks and stays true.
     */
    boolean loaded = false;
    private void setupViews() {
        // loadData delegates to the presenter's loadClocks, so a reload or load-more from the
        // controller, or adapter.loadData() after a toggle, re-fetches the whole list.
        adapter = new LoadMoreController<Clock, List<Clock>, ClockViewHolder>(recyclerView) {
            @Override
            protected ClockViewHolder createItemViewHolder(View layout) {
                return createClockHolder(layout);
            }

            @Override
            public void loadData() {
                ((HomePresenterImpl) presenter).loadClocks();
            }
            protected ClockViewHolder createClockHolder(View layout) {
                return new ClockViewHolder(R.layout.adapter_my_clock, layout);
            }

            @Override
            public void onItemClick(View v, int position, int index) {
            }

            @Override
            public int getEmptyLayoutId() {
                return R.layout.empty_main_clock;
            }

            // argus[0] must be the row's Clock. The clicked view id picks the action: ll_swipe
            // opens the editor with the clock's int id, iv_setgame toggles the clock at this
            // position, and ib_del deletes by getId().
            @Override
            public void onItemClick(View v, int position, Object... argus) {
                if (v.getId() == R.id.ll_swipe) {//进入编辑闹钟界面
                    EditClockActivity.startWithId(getActivity(),((Clock) (argus[0])).getIntId());
                } else if (v.getId() == R.id.iv_setgame) //设置开关
                {
                    toggleClock(position);
                } else if (v.getId() == R.id.ib_del) {//删除按钮
                    ((HomePresenterImpl) presenter).deleteClock(( (Clock) (argus[0])).getId());
                }

            }
        };
        // Inflated without a parent; the controller receives it through setEmptyView below.
        View headerview = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_weather_header, null, false);
        weatherTv=(TextView) headerview.findViewById(R.id.tv_weather);
        // Stays hidden until showWeather has data to put in it.
        weatherTv.setVisibility(View.GONE);
        timeTv=(TextView) headerview.findViewById(R.id.tv_time);
        dateTv=(TextView) headerview.findViewById(R.id.tv_date);
        timeImageView=(TimeImageView) headerview.findViewById(R.id.timeiv);
        adapter.setEmptyInfo(getString(R.string.empty_clock_content),getString(R.string.empty_clock_btn),R.drawable.empty_clocklist);
        // 250 dp is converted to pixels for the current screen density.
        adapter.setEmptyHeight(ViewUtils.dp2px(App.instance, 250.0F));
        adapter.setEmptyView(headerview);
        // The empty-state button opens the editor without an id, so a new alarm is created.
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    EditClockActivity.start(getActivity());
            }});
        // Called after the empty info, header and click listener are configured; the presenter
        // then starts refreshing the clock display.
        adapter.setupAdapter();
        ((HomePresenterImpl) presenter).refreshTime();
    }

    /**
     * Function : 显示闹钟列表
     */
    @Override
    public void showClocks(List<Clock> clocks) {
        ((HomePresenterImpl) presenter).sortClocks(clocks);
        // sortClocks returns nothing here, so any reordering must happen on this same list, which
        // is then shown and checked for emptiness.
        adapter.setData(clocks);
        showEmptyTip(clocks);
        if (!loaded) {
            loaded = true;
        }
    }

    @Override
    public void showWeather(LocalWeatherLive weather) {
        // Joins b() and e() with a space, appends a decrypted separator and d(), then reveals the
        // field.
        weatherTv.setText(weather.b()+" "+weather.e()+ StringDecryptor.decrypt("")+ weather.d());
        weatherTv.setVisibility(View.VISIBLE);
    }
    @Override
    public void showTime(String time) {
        if (timeImageView!=null)
        timeImageView.setText(time);
    }

    @Override
    public void showDate(String date) {
        if (dateTv!=null)
        dateTv.setText(date);
    }

    protected HomePresenterImpl newPresenter() {
        return new HomePresenterImpl(getActivity());
    }

    public void onAddButtonClick(View view) {
    }

    @Override
    public void showAlarm(Clock alarm, int index) {
    }

    /**
     * Function : 开关
     */
    private void toggleClock(final int index) {
        // index is the position from onItemClick. createTime is reset to now before the enabled
        // flag is flipped, because the saved clock's createTime is later passed to
        // computeNextTrigger.
        Clock have = (Clock) adapter.adapter.getItems().get(index);
        have.setCreateTime(System.currentTimeMillis());
        have.setEnaleClock(!have.getEnaleClock());
        // insertClock acts as the save; its callback gets the stored clock as a plain Object and
        // casts it back.
        ClockRepository.getInstance().insertClock(have, new Action1() {
            @Override
            public void call(Object o) {
                onClockSaved((Clock) o);
            }

            public void onClockSaved(Clock clock) {
                com.orhanobut.logger.Logger.d( StringDecryptor.decrypt(""));
                // The list is reloaded so the row shows the new enabled state.
                adapter.loadData();

                // Enabled: shows the countdown to the next trigger and starts the service for this
                // clock. Disabled: cancels the alarm registered under the clock's int id.
                if (clock.getEnaleClock()) {
                    ToastUtils.showCenterToast(getActivity(), getString(R.string.edit_clock_hint_time, AlarmHelper.formatCountdown(AlarmHelper.computeNextTrigger(clock.getHour(), clock.getMinute(), clock.getDays(), clock.getCreateTime()))));
                    ClockService.startClock(getActivity(), clock);
                } else {
                    AlarmHelper.cancelAlarm(getActivity(), clock.getIntId());
                }
            }
        });
    }

    @Subscribe
    public void getAddEvent(AddClockEvent event) {
        com.orhanobut.logger.Logger.d( StringDecryptor.decrypt(""));
        ((HomePresenterImpl) presenter).loadClocks();
    }

    @Subscribe
    public void showTimeBy24(TimeFormatEvent event) {
        // Rows are only redrawn, not reloaded, so they pick up the new time format.
        adapter.adapter.notifyDataSetChanged();
    }

    private void reserved() {
    }

    @Subscribe
    public void doTipEvent(final TipListHolder event) {
        // Builds the first overlay 100 ms later. event.tips needs at least two entries. Tapping
        // the overlay leads to showDisableTip with tips[1], which in turn leads to
        // showBackgroundRunTip.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GuideOverlay tip = new GuideOverlay(activity);
                tip.showBitmap(event.tips.get(0).getBitmap(), event.tips.get(0).getX(), event.tips.get(0).getY());
                // The re-edit hint sits 50 dp below the first tip's position.
                tip.addViewAt(R.layout.tip_clock_list_re_edit, event.tips.get(0).getX(), event.tips.get(0).getY() + ViewUtils.dp2px(activity, 50.0F));
                tip.addCoverImage(event.tips.get(1).getX(), event.tips.get(1).getY());
                tip.show();
                tip.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDisableTip(event.tips.get(1).getBitmap(), event.tips.get(1).getX(), event.tips.get(1).getY());
                    }
                });
                // The flag is written as soon as the first overlay appears, not after the chain
                // finishes.
                PrefsHelper.getPreferences(getActivity()).edit().putBoolean(StringDecryptor.decrypt(""), true).apply();

            }
        }, 100);
    }

    private void showDisableTip(Bitmap bitmap, final int x, final int y) {
        GuideOverlay tip = new GuideOverlay(activity);
        tip.showBitmap(bitmap, x, y);
        // The hint is placed at x 0, 50 dp below the highlighted item.
        tip.addViewAt(R.layout.tip_clock_list_disenable, 0, ViewUtils.dp2px(activity, 50.0F) + y);
        tip.show();
        tip.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the same y and resets x to 0 for the last tip.
                showBackgroundRunTip(0, y);
            }
        });
    }

    private void showBackgroundRunTip(int x, int y) {
        GuideOverlay tip = new GuideOverlay(activity);
        // No bitmap is highlighted; only the hint layout appears, 80 dp below y.
        tip.showBitmap(null, x, y);
        tip.addViewAt(R.layout.tip_clock_list_background_run, x, ViewUtils.dp2px(activity, 80.0F) + y);
        tip.show();

    }

    private void showEmptyTip(List<Clock> clocks) {
        // Runs only for an empty list whose add tip has not yet been recorded in preferences.
        if (clocks.size() == 0 && !PrefsHelper.getPreferences(activity).getBoolean(StringDecryptor.decrypt(""), false)) {
            // Waits for a pre-draw pass so reloadButton has been laid out and has a real screen
            // position and content to capture.
            adapter.reloadButton.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int[] position = new int[2];
                    adapter.reloadButton.getLocationOnScreen(position);
                    GuideOverlay tip = new GuideOverlay(activity);
                    tip.showBitmap(ViewUtils.captureView(adapter.reloadButton), position[0], position[1]);
                    // The hint is placed 10 dp above the top of the button.
                    tip.addViewAt(R.layout.tip_clock_list_add, 0, position[1] - ViewUtils.dp2px(getActivity(), 10.0F));
                    tip.show();
                        // Writing the flag and removing the listener make this run once. Returning
                        // false cancels this draw pass.
                        PrefsHelper.getPreferences(activity).edit().putBoolean(StringDecryptor.decrypt(""), true).apply();
                        adapter.reloadButton.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;}});
            }}}
