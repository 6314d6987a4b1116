package com.lorverio.thirdlibrary;

import android.app.Application;
import android.content.Context;

/**
 * The app's base Application: keeps the running instance for the library's static helpers.
 */
public abstract class BaseApp extends Application {

    public static BaseApp app;
    public static BaseApp instance;

    protected String channelName;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        instance = this;
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return app;
    }

    /** The app's database session. */
    public abstract Object getSession();

    public abstract boolean isDebugMode();

    /** Keys of the app's outside services. */
    public static class AppConfig {
        public String buglyAppId;
        public String appKey;
    }
}
