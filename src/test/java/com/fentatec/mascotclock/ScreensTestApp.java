package com.fentatec.mascotclock;

import com.fentatec.mascotclock.dao.model.DaoMaster;
import com.fentatec.mascotclock.dao.model.DaoSession;

/**
 * The app for the screens' tests: App with its state (the running instance, a database session in memory),
 * since App.onCreate stops at the database's name, a hidden (empty) string.
 */
public class ScreensTestApp extends App {
    private DaoSession session;

    @Override
    public void onCreate() {
        app = this;
        instance = this;
        session = new DaoMaster(new DaoMaster.DevOpenHelper(this, null).getWritableDb()).newSession();
    }

    @Override
    public DaoSession getDaoSession() {
        return session;
    }
}
