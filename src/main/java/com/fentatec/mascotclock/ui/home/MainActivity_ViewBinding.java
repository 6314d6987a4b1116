/*
 * ButterKnife binding for MainActivity. The constructor finds the pager and the two tab TextViews
 * in the given root and assigns them to the activity. It routes clicks on tv_home, tv_me and
 * tv_add to changePage through debouncing listeners. unbind clears the fields and listeners and
 * can succeed only once.
 */
package com.fentatec.mascotclock.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorverio.thirdlibrary.support.view.NoScrollViewPager;
import com.protect.strings.codec.runtime.StringDecryptor;
import com.fentatec.mascotclock.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewTvHome;

  private View viewTvMe;

  private View viewTvAdd;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is missing or the view has the wrong type, so a layout change
    // fails here at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment, StringDecryptor.decrypt(""), NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_home, StringDecryptor.decrypt(""));
    target.mHomeTv = Utils.castView(view, R.id.tv_home, StringDecryptor.decrypt(""), TextView.class);
    viewTvHome = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap calls changePage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me, StringDecryptor.decrypt(""));
    target.mMeTv = Utils.castView(view, R.id.tv_me, StringDecryptor.decrypt(""), TextView.class);
    viewTvMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePage(v);
      }
    });
    // tv_add has no field; only its view is kept, so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_add, StringDecryptor.decrypt(""));
    viewTvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePage(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared right after, so a second unbind throws here.
    if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
    this.target = null;

    target.mViewPager = null;
    target.mHomeTv = null;
    target.mMeTv = null;

    viewTvHome.setOnClickListener(null);
    viewTvHome = null;
    viewTvMe.setOnClickListener(null);
    viewTvMe = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
