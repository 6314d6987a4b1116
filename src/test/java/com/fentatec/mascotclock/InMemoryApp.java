package com.fentatec.mascotclock;

import com.fentatec.mascotclock.dao.model.DaoMaster;
import com.fentatec.mascotclock.dao.model.DaoSession;
import com.fentatec.mascotclock.dao.repository.ClockRepository;
import com.fentatec.mascotclock.support.helper.PrefsHelper;
import com.fentatec.mascotclock.support.helper.VolumeController;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The app for tests: App.onCreate stops at the hidden database name, so this one opens the same schema in memory.
 * greenDAO's io work runs at once; its results still come back through the main looper.
 */
public class InMemoryApp extends App {

    private DaoSession session;

    @Override
    public void onCreate() {
        app = this;
        instance = this;
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        session = new DaoMaster(new DaoMaster.DevOpenHelper(this, null).getWritableDb()).newSession();
        // singletons that still hold the previous test's app
        ReflectionHelpers.setStaticField(ClockRepository.class, "instance", null);
        ReflectionHelpers.setStaticField(VolumeController.class, "instance", null);
        ReflectionHelpers.setStaticField(PrefsHelper.class, "prefs", null);
    }

    @Override
    public DaoSession getDaoSession() {
        return session;
    }

    /**
     * System services are looked up by hidden names, empty at run time: the test's host answers the empty name
     * with the service the code expects, to check the rule behind that stop.
     */
    public static void serveHiddenServiceName(Object service) {
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService("", service);
    }
}
