/*
 * ButterKnife binding that assigns the lottieAv view to StartActivity.mAnimationView and clears it
 * again in unbind.
 */
package com.fentatec.mascotclock.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.protect.strings.codec.runtime.StringDecryptor;
import com.fentatec.mascotclock.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // The decor view serves as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    // Throws if lottieAv is missing or is not a LottieAnimationView.
    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAv, StringDecryptor.decrypt(""), LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // The target is nulled below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.mAnimationView = null;
  }
}
