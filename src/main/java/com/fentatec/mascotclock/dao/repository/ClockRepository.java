/*
 * Wraps greenDAO's Rx access to the Clock table behind one lazily created instance, and hands each
 * result to the caller's Action1 on the Android main thread. The instance takes its DaoSession
 * from App.app, so it must not be requested before the application's onCreate has opened the
 * database.
 */
package com.fentatec.mascotclock.dao.repository;

import com.fentatec.mascotclock.App;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.model.ClockDao;
import com.fentatec.mascotclock.dao.model.DaoSession;

import java.util.List;

import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ClockRepository {

    static ClockRepository instance;
    private RxQuery<Clock> clockQuery;
    private RxDao<Clock, Long> rxClockDao;

    public void initDaos() {
        DaoSession session = (DaoSession) App.app.getSession();
        rxClockDao = session.getClockDao().rx();
        // A reusable query that lists every clock in ascending id order; loadAllClocks reads it.
        clockQuery = session.getClockDao().queryBuilder().orderAsc(ClockDao.Properties.Id).rx();
        clockQuery = session.getClockDao().queryBuilder().orderAsc(ClockDao.Properties.Id).rx();
    }

    public static ClockRepository getInstance() {
        if (instance == null) {
            instance = new ClockRepository();
            instance.initDaos();
        }
        return instance;
    }

    public void insertClock(Clock clock, Action1<Clock> callback) {
        // insertOrReplace overwrites an existing row with the same id instead of failing. Only an
        // onNext action is subscribed, so a failing operation surfaces in RxJava as
        // OnErrorNotImplementedException instead of reaching the callback.
        rxClockDao.insertOrReplace(clock).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public void updateClock(Clock clock, Action1<Clock> callback) {
        rxClockDao.update(clock).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public void deleteClock(long clockId, Action1<Void> callback) {
        rxClockDao.deleteByKey(clockId).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    public void loadAllClocks(Action1<List<Clock>> callback) {
        clockQuery.list().observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }

    /**
     * Id is the key, so this query matches at most one row, as unique requires.
     */
    public void loadClockById(Long clockId, Action1<Clock> callback) {
        rxClockDao.getDao().queryBuilder()
                .where(ClockDao.Properties.Id.eq(clockId))
                .rx().unique().observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
    }
}
