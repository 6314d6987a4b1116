/*
 * Edit-screen presenter that passes clock reads and writes to the ClockRepository singleton. After
 * an insert or update finishes, it posts an EmptyHolderA on the event bus so other subscribers can
 * react, instead of calling its own view.
 */
package com.fentatec.mascotclock.presenter.clock;

import android.content.Context;

import com.lorverio.thirdlibrary.support.bus.EventBusHelper;
import com.orhanobut.logger.Logger;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.repository.ClockRepository;
import com.fentatec.mascotclock.presenter.base.BasePresenter;
import com.fentatec.mascotclock.support.holder.EmptyHolderA;
import com.strings.crypt.codec.runtime.StringDecryptor;

import rx.functions.Action1;

public class ClockEditPresenterImpl extends BasePresenter<ClockEditContract.ClockEditView> implements ClockEditContract.ClockEditPresenter {


    public ClockEditPresenterImpl(Context context, boolean verbose) {
        super(context, verbose);
    }

    @Override
    public void addClock(Clock clock) {
        // The bus event is posted from the repository callback, so it fires only once the insert
        // has completed.
        ClockRepository.getInstance().insertClock(clock, new Action1<Clock>() {
            @Override
            public void call(Clock clock) {
                Logger.d(StringDecryptor.decrypt(""));
                EventBusHelper.getBus().post(new EmptyHolderA());
            }
        });
    }

    @Override
    public void updateClock(Clock clock) {
        ClockRepository.getInstance().updateClock(clock, new Action1<Clock>() {
            @Override
            public void call(Clock clock) {
                EventBusHelper.getBus().post(new EmptyHolderA());
            }
        });
    }

    @Override
    public void loadClock(int clockId, Action1<Clock> callback) {
        // The int id is widened to long for the repository, and the caller's callback receives the
        // loaded clock directly.
        ClockRepository.getInstance().loadClockById((long) clockId, callback);
    }

}
