/*
 * Binds EditClockActivity's annotated fields and handlers: the constructor looks up each required
 * view in the given source, assigns it to the activity and wires click or checked-change listeners
 * to the activity's methods. Views that receive listeners are also kept here, so unbind can detach
 * them and clear the activity's fields, after which the binding cannot be released again.
 */
package com.fentatec.mascotclock.ui.clock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stringcrypt.runtime.codec.util.StringDecryptor;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.support.view.DaysSelcetedView;

public class EditClockActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null to mark the binding released.
   */
  private EditClockActivity target;

  /**
   * Views with listeners, kept only so unbind can remove those listeners.
   */
  private View musicView;

  private View shakeView;

  private View lazeSwitchView;

  private View saveView;

  private View selectGameView;

  /**
   * Binds against the activity's window decor view, so the layout must already be set.
   */
  @UiThread
  public EditClockActivity_ViewBinding(EditClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditClockActivity_ViewBinding(final EditClockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source or the view has another
    // type, so dropping one of these ids from the layout fails at bind time.
    target.mGameNameTv = Utils.findRequiredViewAsType(source, R.id.tv_game_name, StringDecryptor.decrypt(""), TextView.class);
    target.mGameIconIv = Utils.findRequiredViewAsType(source, R.id.tv_game_icon, StringDecryptor.decrypt(""), ImageView.class);
    target.mSetTimeHintTv = Utils.findRequiredViewAsType(source, R.id.tv_hint_set_time, StringDecryptor.decrypt(""), TextView.class);
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.tp_set_time, StringDecryptor.decrypt(""), TimePicker.class);
    target.mRepeatSwitch = Utils.findRequiredViewAsType(source, R.id.switch_repeat, StringDecryptor.decrypt(""), Switch.class);
    target.mDaysView = Utils.findRequiredViewAsType(source, R.id.day_select_view, StringDecryptor.decrypt(""), DaysSelcetedView.class);
    // Views needing a listener are found and cast in two steps so the uncast view can also be
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_music, StringDecryptor.decrypt(""));
    target.mMusicIv = Utils.castView(view, R.id.iv_music, StringDecryptor.decrypt(""), ImageView.class);
    musicView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, so a double tap calls
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMusicSelect(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shake, StringDecryptor.decrypt(""));
    target.mShakeIv = Utils.castView(view, R.id.iv_shake, StringDecryptor.decrypt(""), ImageView.class);
    shakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShakeSelect(v);
      }
    });
    target.mVoiceSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_voice, StringDecryptor.decrypt(""), SeekBar.class);
    view = Utils.findRequiredView(source, R.id.switch_laze, StringDecryptor.decrypt(""));
    target.mLazeSwitch = Utils.castView(view, R.id.switch_laze, StringDecryptor.decrypt(""), Switch.class);
    lazeSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Not debounced; it forwards every change, including ones made by setChecked in
      // onClockChanged.
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSwitchLaze(buttonView, isChecked);
      }
    });
    target.mNoteEt = Utils.findRequiredViewAsType(source, R.id.et_note, StringDecryptor.decrypt(""), EditText.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, StringDecryptor.decrypt(""), ScrollView.class);
    // Save and game selection get no activity field; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.btn_save, StringDecryptor.decrypt(""));
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_game, StringDecryptor.decrypt(""));
    selectGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectGame();
      }
    });
  }

  /**
   * Releases the binding once; a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditClockActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    // After this the activity's view fields are null, so any later access through them fails.
    target.mGameNameTv = null;
    target.mGameIconIv = null;
    target.mSetTimeHintTv = null;
    target.mTimePicker = null;
    target.mRepeatSwitch = null;
    target.mDaysView = null;
    target.mMusicIv = null;
    target.mShakeIv = null;
    target.mVoiceSeekBar = null;
    target.mLazeSwitch = null;
    target.mNoteEt = null;
    target.sv = null;

    // Listeners are removed before the references are dropped, since each listener holds the
    // activity.
    musicView.setOnClickListener(null);
    musicView = null;
    shakeView.setOnClickListener(null);
    shakeView = null;
    ((CompoundButton) lazeSwitchView).setOnCheckedChangeListener(null);
    lazeSwitchView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    selectGameView.setOnClickListener(null);
    selectGameView = null;
  }
}
