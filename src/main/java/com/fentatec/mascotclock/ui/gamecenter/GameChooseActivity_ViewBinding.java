/*
 * Binds and releases the activity's llGameChoose field through ButterKnife's Unbinder contract.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any given root. findRequiredViewAsType throws when ll_game_choose is missing or is not a
 * LinearLayout.
 */
package com.fentatec.mascotclock.ui.gamecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.protect.strings.runtime.codec.StringDecryptor;
import com.fentatec.mascotclock.R;

public class GameChooseActivity_ViewBinding implements Unbinder {
    private GameChooseActivity target;

    @UiThread
    public GameChooseActivity_ViewBinding(GameChooseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameChooseActivity_ViewBinding(GameChooseActivity target, View source) {
        this.target = target;

        target.llGameChoose = Utils.findRequiredViewAsType(source, R.id.ll_game_choose, StringDecryptor.decrypt(""), LinearLayout.class);
    }

    /**
     * A second call throws IllegalStateException, because the first call sets target to null.
     */
    @Override
    @CallSuper
    public void unbind() {
        GameChooseActivity target = this.target;
        if (target == null) throw new IllegalStateException(StringDecryptor.decrypt(""));
        this.target = null;

        target.llGameChoose = null;
    }
}
