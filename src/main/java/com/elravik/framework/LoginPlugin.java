/*
 * Keeps login state and drives the login flow on the UI thread, using small Runnable tasks posted
 * through PluginManager.runOnUiThread2. The constructor stores the context and posts the init
 * check, and about one second later the instance is marked initialized. Only after that does
 * onUserLogin open the account dialog, whose submit button calls loginWithAccount; the request
 * goes out through ConfigSync with a TokenCallback. Login state, user id and token are static and
 * shared by every instance. Lifecycle and error callbacks only log and show an alert.
 */
package com.elravik.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elravik.config.ConfigSync;
import com.strings.decoder.core.util.StringDecryptor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONObject;

public class LoginPlugin implements UserListener {
    /**
     * Static, so the context of the most recently constructed instance serves every instance.
     * getResourceId and isNetworkAvailable read it, so they depend on a constructor having run.
     */
    static Context context = null;
    protected static String logTag = StringDecryptor.decrypt("");
    static boolean loggedIn = false;
    static String userId = "";
    static String userToken = "";
    private final String appKey = StringDecryptor.decrypt("");
    private final String channelId = StringDecryptor.decrypt("");
    /**
     * Set to this in the constructor; the tasks pass it to NativeBridge.dispatchEvent as the event
     * source.
     */
    LoginPlugin owner = null;
    /**
     * Set on the UI thread by InitDelayTask and read by InitCheckTask and ShowLoginDialogTask; it
     * stays false for about one second after construction.
     */
    boolean initialized = false;

    public LoginPlugin(Context context2) {
        context = context2;
        owner = this;
        scheduleInitCheck(SdkConfig.getMetaValues());
    }

    private void scheduleInitCheck(Hashtable<String, String> hashtable) {
        PluginManager.runOnUiThread2(new InitCheckTask(this));
    }

    @Override
    public boolean isLoggedIn() {
        logDebug(StringDecryptor.decrypt(""));
        return loggedIn;
    }

    @Override
    public String getUserName() {
        logDebug(StringDecryptor.decrypt(""));
        return userId;
    }

    /**
     * Returns a fixed decrypted string, not the stored userToken; the static getUserToken2 returns
     * that stored token.
     */
    @Override
    public String getUserToken() {
        logDebug(StringDecryptor.decrypt(""));
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getUserEmail() {
        logDebug(StringDecryptor.decrypt(""));
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getUserAvatar() {
        logDebug(StringDecryptor.decrypt(""));
        return StringDecryptor.decrypt("");
    }

    public void startLoginCheck() {
        logDebug(StringDecryptor.decrypt(""));
        PluginManager.runOnUiThread2(new NetworkCheckTask(this));
    }

    public void onLogoutRequest() {
        logDebug(StringDecryptor.decrypt(""));
        showDialogAsync(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public void onExitRequest() {
        logDebug(StringDecryptor.decrypt(""));
        PluginManager.runOnUiThread2(new ExitDialogTask(this));
    }

    @Override
    public void setUserEnabled(boolean flag) {
        logDebug(StringDecryptor.decrypt(""));
    }

    public void onPauseEvent() {
        logDebug(StringDecryptor.decrypt(""));
        showDialogAsync(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public void onResumeEvent() {
        logDebug(StringDecryptor.decrypt(""));
        showDialogAsync(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public void onRestartEvent() {
        logDebug(StringDecryptor.decrypt(""));
        showDialogAsync(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public void onStopEvent() {
        logDebug(StringDecryptor.decrypt(""));
        showDialogAsync(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public void onDestroyEvent() {
        logDebug(StringDecryptor.decrypt(""));
        showDialogAsync(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * If debug logging throws, the same entry is logged again as an exception. An exception from
     * that second call propagates to the caller.
     */
    protected static void logDebug(String logEntry) {
        try {
            SdkHelper.logDebugMessage(logTag, logEntry);
        } catch (Exception exception) {
            SdkHelper.logExceptionMessage(logTag, logEntry, exception);
        }
    }

    protected static void logException(String logEntry, Exception exception) {
        try {
            SdkHelper.logExceptionMessage(logTag, logEntry, exception);
        } catch (Exception exception2) {
            SdkHelper.logExceptionMessage(logTag, logEntry, exception2);
        }
    }

    public static void setLoggedIn(boolean flag) {
        loggedIn = flag;
    }

    /**
     * Both values are static; requestAccountSync sends them together with channelId.
     */
    public static void setUserInfo(String userId2, String token) {
        userId = userId2;
        userToken = token;
    }

    public static boolean isLoggedIn2() {
        return loggedIn;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserToken2() {
        return userToken;
    }

    /**
     * Wraps the alert in an AlertTask and posts it to the UI thread, so callbacks on other threads
     * can ask for an alert.
     */
    public void showDialogAsync(String title, String message) {
        PluginManager.runOnUiThread2(new AlertTask(this, title, message));
    }

    /**
     * The table holds username, password and appKey. Hashtable rejects null, so a null username or
     * password throws here, before anything is sent. The caller's listener is reached through
     * TokenCallback.
     */
    final void loginWithAccount(String username, String password, ResultListener callback) {
        Hashtable<String, String> params = new Hashtable<String, String>();
        ArrayList<String> unused = new ArrayList<String>();
        params.put(StringDecryptor.decrypt(""), username);
        params.put(StringDecryptor.decrypt(""), password);
        params.put(StringDecryptor.decrypt(""), appKey);
        ConfigSync.sendPayload(context, params, new TokenCallback(this, callback));
    }

    /**
     * Sends the current static userId and userToken with channelId; VerifyCallback receives the
     * result.
     */
    final void requestAccountSync() {
        Hashtable<String, String> params = new Hashtable<String, String>();
        ArrayList<String> unused = new ArrayList<String>();
        params.put(StringDecryptor.decrypt(""), userId);
        params.put(StringDecryptor.decrypt(""), userToken);
        params.put(StringDecryptor.decrypt(""), channelId);
        ConfigSync.sendPayload(context, params, new VerifyCallback(this));
    }

    /**
     * Returns false when there is no active network or when anything throws, such as a null static
     * context or a failed cast of the system service. The result is logged either way.
     */
    final boolean isNetworkAvailable() {
        boolean z = false;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""))).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                z = activeNetworkInfo.isAvailable();
            }
        } catch (Exception exception) {
            logException(StringDecryptor.decrypt(""), exception);
        }
        logDebug(StringDecryptor.decrypt("") + z);
        return z;
    }

    @Override
    public void onUserLogin() {
        logDebug(StringDecryptor.decrypt(""));
        PluginManager.runOnUiThread2(new ShowLoginDialogTask(this));
    }

    public void onErrorCode(int errorCode) {
        logDebug(StringDecryptor.decrypt("") + errorCode + StringDecryptor.decrypt(""));
        showDialogAsync(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    public void onJsonResult(JSONObject jsonObject) {
        logDebug(StringDecryptor.decrypt("") + jsonObject.toString() + StringDecryptor.decrypt(""));
        showDialogAsync(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    // true when this plugin has a public method with the given name
    @Override
    public boolean isUserValid(String methodName) {
        // getMethods lists every public method, including inherited ones from Object such as
        // toString, so those names match too. Only names are compared, so overloads count as one.
        boolean z = false;
        logDebug(StringDecryptor.decrypt("") + methodName + StringDecryptor.decrypt(""));
        Method[] methods = getClass().getMethods();
        int i = 0;
        while (true) {
            if (i >= methods.length) {
                break;
            }
            if (methods[i].getName().equals(methodName)) {
                z = true;
                break;
            }
            i++;
        }
        return z;
    }

    /**
     * Resources.getIdentifier returns 0 when nothing matches. Its arguments are the resource name,
     * the type and the package, in that order, so kind is passed as the name and name as the type.
     */
    public int getResourceId(String kind, String name) {
        return context.getResources().getIdentifier(kind, name, context.getPackageName());
    }
}
