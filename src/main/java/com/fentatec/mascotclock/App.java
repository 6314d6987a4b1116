/*
 * Sets up process-wide state when the Android application starts. onCreate opens the greenDAO
 * database and keeps one DaoSession, then picks a crash-report app id and an app key from the
 * channel name, then registers Bugly crash reporting with that id. Other code reaches the session
 * through getSession or getDaoSession, and can share a selected index and an int cache held here.
 */
package com.fentatec.mascotclock;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.lorverio.thirdlibrary.BaseApp;
import com.lorverio.thirdlibrary.support.util.DeviceInfo;
import com.orhanobut.logger.Logger;
import com.fentatec.mascotclock.dao.model.DaoMaster;
import com.fentatec.mascotclock.dao.model.DaoSession;
import com.fentatec.mascotclock.support.helper.PrefsHelper;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.greendao.database.Database;

public class App extends BaseApp {

    BaseApp.AppConfig appConfig;
    private SparseIntArray intCache = new SparseIntArray();
    private int selectedIndex;
    private DaoSession daoSession;

    @Override
    public Object getSession() {
        return getDaoSession();
    }

    @Override
    public void onCreate() {
        // The order matters here. initCrashReport reads appConfig.buglyAppId, so initAppConfig
        // must run before it; otherwise appConfig is still null and that call throws a
        // NullPointerException.
        super.onCreate();
        Logger.d((Object) com.b.a.a.a.b.a(""));
        initDatabase();
        initAppConfig();
        initCrashReport();
    }

    public SparseIntArray getIntCache() {
        return intCache;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private void initDatabase() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored clocks do not survive such an upgrade.
        Database writableDb = new DaoMaster.DevOpenHelper(this, com.b.a.a.a.b.a("")).getWritableDb();
        this.daoSession = new DaoMaster(writableDb).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    public String getChannelName() {
        // While isDebugMode returns false, as it does in this class, the fixed channel constant is
        // returned and the stored preference below is never read.
        if (!isDebugMode()) {
            return com.b.a.a.a.b.a("");
        }
        // In debug mode the channel is read from preferences once and cached in the inherited
        // channelName field, and later calls reuse it unless it is empty.
        if (TextUtils.isEmpty(channelName))
            channelName = PrefsHelper.getPreferences(app).getString(com.b.a.a.a.b.a(""), com.b.a.a.a.b.a(""));
        return channelName;
    }

    private void initCrashReport() {
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(this);
        userStrategy.setAppChannel(DeviceInfo.getApkEntrySuffix(app));
        userStrategy.setAppVersion(DeviceInfo.getInstance(this).getVersionName());
        userStrategy.setAppPackageName(com.b.a.a.a.b.a(""));
        Bugly.init(getApplicationContext(), appConfig.buglyAppId, false, userStrategy);
    }

    public void initAppConfig() {
        appConfig = new AppConfig();
        String channel = getChannelName();
        // Picks the id and key pair by channel: one pair when the channel matches the first
        // constant, otherwise one of two further pairs chosen by a second comparison.
        if (channel.equals(com.b.a.a.a.b.a(""))) {
            appConfig.buglyAppId = com.b.a.a.a.b.a("");
            appConfig.appKey = com.b.a.a.a.b.a("");
        } else {
            appConfig.buglyAppId = channel.equals(com.b.a.a.a.b.a("")) ? com.b.a.a.a.b.a("") : com.b.a.a.a.b.a("");
            appConfig.appKey = channel.equals(com.b.a.a.a.b.a("")) ? com.b.a.a.a.b.a("") : com.b.a.a.a.b.a("");
        }
    }
}
