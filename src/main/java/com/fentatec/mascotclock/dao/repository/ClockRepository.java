package com.fentatec.mascotclock.dao.repository;

import com.fentatec.mascotclock.App;
import com.fentatec.mascotclock.dao.model.Clock;
import com.fentatec.mascotclock.dao.model.ClockDao;
import com.fentatec.mascotclock.dao.model.DaoSession;

import java.util.List;

import org.greenrobot.greendao.rx.RxDao;
import org.greenrobot.greendao.rx.RxQuery;

public class ClockRepository {

    static ClockRepository instance;
    private RxQuery<Clock> clockQuery;
    private RxDao<Clock, Long> rxClockDao;

    public void initDaos() {
        DaoSession session = (DaoSession) App.app.getSession();
        rxClockDao = session.getClockDao().rx();
        clockQuery = session.getClockDao().queryBuilder().a(ClockDao.Properties.Id).h();
        clockQuery = session.getClockDao().queryBuilder().a(ClockDao.Properties.Id).h();
    }

    public static ClockRepository getInstance() {
        if (instance == null) {
            instance = new ClockRepository();
            instance.initDaos();
        }
        return instance;
    }

    public void insertClock(Clock clock, rx.functions.c<Clock> callback) {
        rxClockDao.f(clock).a(rx.a.b.a_2.a()).g(callback);
    }

    public void updateClock(Clock clock, rx.functions.c<Clock> callback) {
        rxClockDao.c(clock).a(rx.a.b.a_2.a()).g(callback);
    }

    public void deleteClock(long clockId, rx.functions.c<Void> callback) {
        rxClockDao.h(clockId).a(rx.a.b.a_2.a()).g(callback);
    }

    public void loadAllClocks(rx.functions.c<List<Clock>> callback) {
        clockQuery.b().a(rx.a.b.a_2.a()).g(callback);
    }

    public void loadClockById(Long clockId, rx.functions.c<Clock> callback) {
        rxClockDao.e().queryBuilder()
                .where(ClockDao.Properties.Id.a(clockId))
                .h().c().a(rx.a.b.a_2.a()).g(callback);
    }
}
