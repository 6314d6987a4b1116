/*
 * Assigns MineGridHolder's tvMineSetting from tv_mine_setting under the given root and clears it
 * on unbind. The lookup throws if the id is missing or is not a TextView. A second unbind throws
 * because target is already null.
 */
package com.fentatec.mascotclock.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.protect.strings.runtime.codec.StringDecryptor;
import com.fentatec.mascotclock.R;

public class MineGridHolder_ViewBinding implements Unbinder {
    private MineGridHolder target;

    @UiThread
    public MineGridHolder_ViewBinding(MineGridHolder target, View source) {
        this.target = target;

        target.tvMineSetting = Utils.findRequiredViewAsType(source, R.id.tv_mine_setting, StringDecryptor.decrypt(""), TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineGridHolder target = this.target;
        if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
        this.target = null;

        target.tvMineSetting = null;
    }
}
