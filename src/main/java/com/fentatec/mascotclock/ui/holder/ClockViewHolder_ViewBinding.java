/*
 * Connects ClockViewHolder's eleven package-private view fields to the views under a row's root,
 * and detaches them again. The constructor looks up each id with ButterKnife's Utils, which throws
 * IllegalStateException if an id is missing or, for the typed lookups, the view has another class.
 * unbind clears the same fields and may run only once.
 */
package com.fentatec.mascotclock.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.protect.strings.runtime.codec.StringDecryptor;
import com.daimajia.swipe.SwipeLayout;
import com.fentatec.mascotclock.R;
import com.fentatec.mascotclock.support.view.DaysSelcetedView;

public class ClockViewHolder_ViewBinding implements Unbinder {
    private ClockViewHolder target;

    @UiThread
    public ClockViewHolder_ViewBinding(ClockViewHolder target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, StringDecryptor.decrypt(""), TextView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.ll_swipe, StringDecryptor.decrypt(""), SwipeLayout.class);
        target.ivSetGame = Utils.findRequiredViewAsType(source, R.id.iv_setgame, StringDecryptor.decrypt(""), ImageView.class);
        target.daysSelcetedView = Utils.findRequiredViewAsType(source, R.id.day_seleceted_view, StringDecryptor.decrypt(""), DaysSelcetedView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remarks, StringDecryptor.decrypt(""), TextView.class);
        target.ivVirate = Utils.findRequiredViewAsType(source, R.id.iv_vibrate, StringDecryptor.decrypt(""), ImageView.class);
        target.ivRing = Utils.findRequiredViewAsType(source, R.id.iv_ring, StringDecryptor.decrypt(""), ImageView.class);
        target.ivLazy = Utils.findRequiredViewAsType(source, R.id.iv_lazy, StringDecryptor.decrypt(""), ImageView.class);
        // llContent and copyView use the untyped lookup because the holder declares them only as
        // View, so any view class is accepted for ll_content and layout_content.
        target.llContent = Utils.findRequiredView(source, R.id.ll_content, StringDecryptor.decrypt(""));
        target.tvAm = Utils.findRequiredViewAsType(source, R.id.tv_am, StringDecryptor.decrypt(""), TextView.class);
        target.copyView = Utils.findRequiredView(source, R.id.layout_content, StringDecryptor.decrypt(""));
    }

    @Override
    @CallSuper
    public void unbind() {
        ClockViewHolder target = this.target;
        // Throws when called a second time, because the first call sets target to null before
        // clearing the fields.
        if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
        this.target = null;

        // Nulling each field drops the holder's references to the row's views.
        target.tvTime = null;
        target.swipeLayout = null;
        target.ivSetGame = null;
        target.daysSelcetedView = null;
        target.tvRemark = null;
        target.ivVirate = null;
        target.ivRing = null;
        target.ivLazy = null;
        target.llContent = null;
        target.tvAm = null;
        target.copyView = null;
    }
}
