/*
 * Adds or edits one Clock. The intent's id picks a fresh Clock or one loaded through the
 * presenter, and onClockChanged copies it into the widgets. Listeners then keep hour, minute, days
 * and gameId in fields and refresh the countdown hint. On save those fields and the widget states
 * go back into the Clock, which the presenter adds or updates before ClockService starts and the
 * screen closes. A preference flag gates first-run guide overlays that chain from the game tip to
 * the lazy-mode tip.
 */
package com.fentatec.mascotclock.ui.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.stringcrypt.runtime.codec.util.StringDecryptor;
import com.lorverio.thirdlibrary.support.permission.PermissionHelper;
import com.lorverio.thirdlibrary.support.util.ViewUtils;
import com.lorverio.thirdlibrary.support.util.ToastUtils;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.config.GameInfoStore;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.model.GameInfo;
import com.fentatec.mascotclock.dao.model.WakeUpType;
import com.fentatec.mascotclock.presenter.base.BasePActivity;
import com.fentatec.mascotclock.presenter.base.Presenter;
import com.fentatec.mascotclock.presenter.clock.ClockEditContract;
import com.fentatec.mascotclock.presenter.clock.ClockEditPresenterImpl;
import com.fentatec.mascotclock.service.ClockService;
import com.fentatec.mascotclock.support.GuideOverlay;
import com.fentatec.mascotclock.support.helper.AlarmHelper;
import com.fentatec.mascotclock.support.helper.PrefsHelper;
import com.fentatec.mascotclock.support.view.DaysSelcetedView;
import com.fentatec.mascotclock.ui.gamecenter.GameChooseActivity;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * 新增/编辑闹钟
 */

public class EditClockActivity extends BasePActivity implements TimePicker.OnTimeChangedListener,ClockEditContract.ClockEditView {

    /**
     * Intent extra holding the clock id; an absent extra reads as 0, which the activity treats as
     * creating a new clock.
     */
    private static final String EXTRA_CLOCK_ID = StringDecryptor.decrypt("");
    /**
     * Volume shown for a new clock; stored clocks show their own volume.
     */
    private static final int DEFAULT_VOLUME = 40;
    /**
     * Lowest volume the seek bar allows; its change listener pushes any lower progress back up to
     * this value.
     */
    private static final int MIN_VOLUME = 30;

    @BindView(R.id.tv_game_name)
    TextView mGameNameTv;
    @BindView(R.id.tv_game_icon)
    ImageView mGameIconIv;
    @BindView(R.id.tv_hint_set_time)
    TextView mSetTimeHintTv;
    @BindView(R.id.tp_set_time)
    TimePicker mTimePicker;
    @BindView(R.id.switch_repeat)
    Switch mRepeatSwitch;
    @BindView(R.id.day_select_view)
    DaysSelcetedView mDaysView;
    @BindView(R.id.iv_music)
    ImageView mMusicIv;
    @BindView(R.id.iv_shake)
    ImageView mShakeIv;
    @BindView(R.id.seek_voice)
    SeekBar mVoiceSeekBar;
    @BindView(R.id.switch_laze)
    Switch mLazeSwitch;
    @BindView(R.id.et_note)
    EditText mNoteEt;
    @BindView(R.id.sv)
    ScrollView sv;

    /**
     * Game chosen on screen; only saveClock copies it into the clock, so a pick from
     * onActivityResult waits here until then.
     */
    private String gameId;
    private String days;// 重复日期

    /**
     * Time chosen in the picker, read by updateTimeHint and saveClock.
     */
    private int hour, minute;
    /**
     * Clock being edited; null until initViews builds it or the load callback supplies it.
     */
    private Clock clock = null;
    /**
     * Id from the intent; 0 selects the add title, default volume, a new id and addClock, any
     * other value selects edit mode.
     */
    private int clockId = 0;
    private long alarmTime = -1;

    GuideOverlay tipGameView;
    GuideOverlay tipLazeView;


    /**
     * Delegates to newPresenter(); the casts to ClockEditPresenterImpl elsewhere rely on it
     * returning that type.
     */
    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_clock;
    }

    @Override
    protected void initViews() {
        super.initViews();
        enableEventBus();
        clockId = getIntent().getIntExtra(EXTRA_CLOCK_ID, 0);
        // With id 0 a blank Clock is shown at once; otherwise view setup waits for the presenter's
        // loadClock callback, which must set the field before initClockViews reads it.
        if (clockId == 0) {
            clock = new Clock();
            initClockViews();
        } else {
            ((ClockEditPresenterImpl) presenter).loadClock(clockId, new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    applyClock((Clock)o);
                }

                public void applyClock(Clock clock) {
                    EditClockActivity.this.clock = clock;
                    initClockViews();
                }
            });
        }
    }

    /**
     * Listeners are attached before onClockChanged runs, so the volume clamp also applies to the
     * stored value written into the seek bar.
     */
    private void initClockViews() {
        String title = clockId == 0 ? getString(R.string.edit_clock_title_add) : getString(R.string.edit_clock_title_edit);
        setupTitleBar(title, true, false);

        mTimePicker.setIs24HourView(PrefsHelper.getPreferences(this).getBoolean(StringDecryptor.decrypt(""), false));
        mTimePicker.setOnTimeChangedListener(this);
        applyPickerStyle(mTimePicker);
        mDaysView.addAllDaysView();
        mDaysView.setOnDaysChangeListener(new DaysSelcetedView.DaysChangeListener() {
            @Override
            public void daysChange(String dayString) {
                Logger.d((Object) dayString);
                // Each change of selected days updates the field and recomputes the countdown
                // hint.
                days = dayString;
                updateTimeHint();
            }
        });
        mVoiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: dragging to 12 snaps back to 30; the nested setProgress fires this
                // listener again with 30, which passes.
                if (progress < MIN_VOLUME) {
                    seekBar.setProgress(MIN_VOLUME);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Example: a stored volume of 20 reaches setProgress here and the listener above raises it
        // to 30.
        onClockChanged(clock);
        showGameTip();
    }


    public static void start(Context context) {
        startWithId(context, 0);
    }

    /**
     * Launches only when PermissionHelper reports the permission granted; otherwise it requests
     * permission and does not open the screen, so the caller must start again.
     */
    public static void startWithId(Context context, int clockId) {
        if (PermissionHelper.getInstance().hasPermission(context)) {
            Intent starter = new Intent(context, EditClockActivity.class);
            starter.putExtra(EXTRA_CLOCK_ID, clockId);
            context.startActivity(starter);
        } else {
            PermissionHelper.getInstance().requestPermissionDefault(context);
        }
    }


    /**
     * Opens GameChooseActivity for the clock's current game id.
     */
    @Override
    public void showMessage(String note) {
        GameChooseActivity.start(this, clock.getGameId());
    }

    /**
     * A clock without a game gets the one from buildGameInfo(0), and that id is written back into
     * the clock.
     */
    @Override
    public void onClockChanged(Clock clock) {
        // 游戏
        GameInfo gameInfo;
        if (TextUtils.isEmpty(clock.getGameId())) {
            gameInfo = GameInfoStore.getInstance().buildGameInfo(0);
            clock.setGameId(gameInfo.getGameId());
        } else {
            gameInfo = GameInfoStore.getInstance().getGameInfo(clock.getGameId());
        }
        mGameNameTv.setText(gameInfo.getGameName());
        mGameIconIv.setImageResource(gameInfo.getClockEditIv());

        gameId = clock.getGameId();

        // 时间选择
        initTimePicker(this.clock);

        // 天数选择
        if (!TextUtils.isEmpty(clock.getDays())) {
            mDaysView.selectDaysView(clock.getDays());
        }
        // days is copied even when empty, while the selector is only updated for a non-empty
        // value.
        days = clock.getDays();

        // 唤醒方式
        setWakeUpType(clock.getWakeUpType());

        //音量
        mVoiceSeekBar.setProgress(clockId == 0 ? DEFAULT_VOLUME : clock.getVolume());

        //懒人模式
        mLazeSwitch.setChecked(clock.getLazyModeEnable());

        //闹钟名
        mNoteEt.setText(clock.getRemarks());
    }

    /**
     * Hour or minute -1 means no time yet and takes the current time; example: opened at 07:45,
     * clock and picker get 7 and 45.
     */
    private void initTimePicker(Clock clock) {
        Calendar calendar = Calendar.getInstance();
        // 默认为当前时间
        if (clock.getHour() == -1 || clock.getMinute() == -1) {
            clock.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            clock.setMinute(calendar.get(Calendar.MINUTE));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTimePicker.setHour(clock.getHour());
            mTimePicker.setMinute(clock.getMinute());
        } else {
            mTimePicker.setCurrentHour(clock.getHour());
            mTimePicker.setCurrentMinute(clock.getMinute());
        }
        hour = clock.getHour();
        minute = clock.getMinute();
        updateTimeHint();
    }

    /**
     * Recomputes the next trigger from the hour, minute and days fields; the last argument is -1
     * here, while saveClock passes the creation time.
     */
    private void updateTimeHint() {
        alarmTime = AlarmHelper.computeNextTrigger(hour, minute, days, -1);
        mSetTimeHintTv.setText(getString(R.string.edit_clock_hint_time, AlarmHelper.formatCountdown(alarmTime)));
    }

    protected ClockEditPresenterImpl newPresenter() {
        return new ClockEditPresenterImpl(this, true);
    }

    /**
     * Rejects save when the clock has no game or neither ring nor vibrate is selected, toasting
     * the first failed check.
     */
    private boolean isFormValid() {
        if (TextUtils.isEmpty(clock.getGameId())) {
            ToastUtils.showToast(this, R.string.edit_clock_empty_category);
            return false;
        }

        if (!mMusicIv.isSelected() && !mShakeIv.isSelected()) {
            ToastUtils.showToast(this, R.string.edit_clock_empty_alarm_cate);
            return false;
        }
        return true;
    }

    /**
     * Recursively searches a view tree; in each NumberPicker the declared field matched by name is
     * made accessible and set to a ColorDrawable of the parsed colour, stopping at the first
     * match.
     */
    private void applyPickerStyle(View view) {
        if (view instanceof NumberPicker) {
            android.widget.NumberPicker np = (android.widget.NumberPicker) view;
            Field[] pickerFields = android.widget.NumberPicker.class.getDeclaredFields();
            for (Field field : pickerFields) {
                if (field.getName().equals(StringDecryptor.decrypt(""))) {
                    field.setAccessible(true);
                    try {
                        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(StringDecryptor.decrypt("")));
                        field.set(np, colorDrawable);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                applyPickerStyle(child);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 2313 is handled; the returned game id updates
        // the field, name and icon, while the clock keeps its old game until saveClock.
        if (resultCode == Activity.RESULT_OK && requestCode == 2313) {
            gameId = data.getStringExtra(StringDecryptor.decrypt(""));
            GameInfo gameInfo = GameInfoStore.getInstance().getGameInfo(gameId);
            mGameNameTv.setText(gameInfo.getGameName());
            mGameIconIv.setImageResource(gameInfo.getClockEditIv());
        }
    }


    /**
     * Fills the clock from the fields and widgets, enabled and stamped now as creation time, then
     * toasts the countdown; nothing is persisted here.
     */
    private void saveClock() {
        clock.setEnaleClock(true);
        clock.setHour(hour);
        clock.setMinute(minute);
        clock.setDays(days);
        clock.setGameId(gameId);
        final Calendar calendar = Calendar.getInstance();
        clock.setCreateTime(calendar.getTimeInMillis());
        clock.setRemarks(mNoteEt.getText().toString().trim());
        clock.setLazyModeEnable(mLazeSwitch.isChecked());
        clock.setVolume(mVoiceSeekBar.getProgress());
        clock.setWakeUpType(currentWakeUpType());
        // A new clock takes getNewID(); an edited one keeps the intent id widened to long.
        clock.setId(clockId == 0 ? clock.getNewID() : (long)clockId);
        ToastUtils.showToast(this, getString(R.string.edit_clock_hint_time, AlarmHelper.formatCountdown(AlarmHelper.computeNextTrigger(clock.getHour(), clock.getMinute(), clock.getDays(), clock.getCreateTime()))));
    }

    /**
     * Maps the two toggles to a WakeUpType; neither selected falls back to RING, though
     * isFormValid rejects that before saving.
     */
    private WakeUpType currentWakeUpType() {
        boolean ring = mMusicIv.isSelected();
        boolean vibrate = mShakeIv.isSelected();
        if (ring && !vibrate) {
            return WakeUpType.RING;
        } else if (!ring && vibrate) {
            return WakeUpType.VIBRATE;
        } else if (ring && vibrate) {
            return WakeUpType.ALL;
        }
        return WakeUpType.RING;
    }

    /**
     * Null is shown as RING; only VIBRATE and the default branch disable the volume bar, the other
     * cases leave its enabled state unchanged.
     */
    private void setWakeUpType(WakeUpType wakeUpType) {
        if(wakeUpType == null) {
            wakeUpType = WakeUpType.RING;
        }
        switch (wakeUpType) {
            case ALL:
                mMusicIv.setSelected(true);
                mShakeIv.setSelected(true);
                break;
            case RING:
                mMusicIv.setSelected(true);
                mShakeIv.setSelected(false);
                break;
            case VIBRATE:
                mMusicIv.setSelected(false);
                mVoiceSeekBar.setEnabled(false);
                mShakeIv.setSelected(true);
                break;
            default:
                mVoiceSeekBar.setEnabled(false);
                mMusicIv.setSelected(false);
                mShakeIv.setSelected(false);
                break;
        }
    }

    /**
     * Order matters: validate, fill the clock, hand it to the presenter and then to ClockService,
     * and close.
     */
    @OnClick(R.id.btn_save)
    public void onClickSave() {
        if (isFormValid()) {
            saveClock();
            if(clockId == 0) {
                ((ClockEditPresenterImpl) presenter).addClock(clock);
            } else {
                ((ClockEditPresenterImpl) presenter).updateClock(clock);
            }
            ClockService.startClock(this, clock);
            finish();
        }
    }

    @OnClick(R.id.ll_select_game)
    public void onClickSelectGame() {
        showMessage(clock.getGameId());
    }

    /**
     * The volume bar is enabled only while ring is selected.
     */
    @OnClick(R.id.iv_music)
    public void onMusicSelect(View v) {
        v.setSelected(!v.isSelected());

        mVoiceSeekBar.setEnabled(v.isSelected());
    }

    @OnClick(R.id.iv_shake)
    public void onShakeSelect(View v) {
        v.setSelected(!v.isSelected());
    }

    /**
     * Writes lazy mode straight into the clock; saveClock copies the switch state again as well.
     */
    @OnCheckedChanged(R.id.switch_laze)
    public void onSwitchLaze(CompoundButton buttonView, boolean isChecked) {
        clock.setLazyModeEnable(isChecked);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        hour = hourOfDay;
        this.minute = minute;
        updateTimeHint();
    }


    // 显示选择游戏提示
    private void showGameTip() {
        // A stored flag marks the tips as seen; when absent it reads false and the game tip is
        // shown.
        boolean editTipComplete = PrefsHelper.getPreferences(this).getBoolean(StringDecryptor.decrypt(""), false);
        if (!editTipComplete) {
            tipGameView = new GuideOverlay(this, mGameIconIv, new GuideOverlay.OnPositionListener() {
                @Override
                public void onPositionReady(int x, int y) {
                    // Places the tip layout at the left edge, 12 dp above the reported y of the
                    // game icon.
                    tipGameView.addViewAt(R.layout.tip_edit_clock_selctgame, 0, y - ViewUtils.dp2px(getContext(), 12.0F));
                }
            });

            // The flag is set as soon as the overlay is built, so the tips appear on one opening
            // only, even if the user leaves before tapping.
            PrefsHelper.getPreferences(this).edit().putBoolean(StringDecryptor.decrypt(""), true).apply();
            tipGameView.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLazeModeTip();
                }
            });
        }
    }

    // 显示懒人模式提示
    private void showLazeModeTip() {
        // Scrolls to the bottom so the lazy switch is visible; the 300 ms delay below lets the
        // scroll settle before its position is read.
        sv.fullScroll(View.FOCUS_DOWN);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tipLazeView = new GuideOverlay(EditClockActivity.this);

                int[] location = new int[2];
                mLazeSwitch.getLocationOnScreen(location);

                // Draws a snapshot of the switch at its screen position above the overlay, with
                // the tip layout placed 135 dp higher.
                tipLazeView.showBitmap(ViewUtils.captureView(mLazeSwitch), location[0], location[1]);

                tipLazeView.addViewAt(R.layout.tip_edit_clock_lazymode, 0, location[1] - ViewUtils.dp2px(getContext(), 135.0F));
                tipLazeView.show();

                tipLazeView.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sv.fullScroll(View.FOCUS_UP);
                    }
                });
            }
        }, 300);
    }
}
