/*
 * Drives an account bind-and-logout flow for a host that calls the SocialListener methods. Each
 * callback logs, then wraps its UI work in a small Runnable handed to
 * PluginManager.runOnUiThread2. onLogin leads to a credentials dialog that feeds bindAccount, and
 * onLogout leads to requestLogin when loggedIn is set. Response listeners write userId,
 * sessionToken and loggedIn back into this object's package-private fields and report through
 * NativeInvoker.sendResult with self, so this instance is the state every helper reads and
 * changes.
 */
package com.elravik.framework;

import android.content.Context;

import com.elravik.config.ConfigSync;
import com.protect.runtime.strings.codec.StringDecryptor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

public class AccountPlugin implements SocialListener {
    protected static String logTag = StringDecryptor.decrypt("");
    private final String bindRequestParam = StringDecryptor.decrypt("");
    private final String loginRequestParam = StringDecryptor.decrypt("");
    /**
     * Code the logout check reports on success; CheckResponseListener sends defaultCode + 1, that
     * is 8, on every failure path.
     */
    public final int defaultCode = 7;

    Context context = null;
    /**
     * Set to this in the constructor; helpers pass it to NativeInvoker.sendResult as the reporting
     * plugin.
     */
    AccountPlugin self = null;
    private boolean initialized = false;
    /**
     * Set true only by BindResultCallback once both bind requests succeed. It is cleared on
     * cancel, on bind failure or on a successful logout check.
     */
    boolean loggedIn = false;
    /**
     * Filled from the first bind reply and sent again by requestLogin.
     */
    String userId = "", sessionToken = "";
    /**
     * These start empty and are sent unchanged in the second bind request.
     */
    String roleId = "", serverId = "";
    String deviceId = "";

    public AccountPlugin(Context context) {
        this.context = context;
        this.self = this;

        Hashtable<String, String> config = SdkConfig.getMetaValues();
        // The meta values are read, but markInitialized only sets the flag without looking at
        // them.
        this.markInitialized(config);
    }

    protected static void logInfo(String message) {
        try {
            SdkHelper.logDebugMessage(logTag, message);
        } catch (Exception e) {
            SdkHelper.logExceptionMessage(logTag, message, e);
        }
    }

    protected static void logError(String message, Exception e) {
        try {
            SdkHelper.logExceptionMessage(logTag, message, e);
        } catch (Exception ex) {
            SdkHelper.logExceptionMessage(logTag, message, ex);
        }
    }

    private void markInitialized(Hashtable<String, String> config) {
        this.initialized = true;
    }

    /**
     * Sends the stored userId and sessionToken with loginRequestParam. CheckResponseListener turns
     * the reply into code 7 or 8.
     */
    final void requestLogin() {
        Hashtable<String, String> post = new Hashtable<String, String>();
        new ArrayList<>();
        post.put(StringDecryptor.decrypt(""), userId);
        post.put(StringDecryptor.decrypt(""), sessionToken);
        post.put(StringDecryptor.decrypt(""), loginRequestParam);
        ConfigSync.sendPayload(context, post, new CheckResponseListener(this));
    }

    /**
     * Sends the first of two bind requests, carrying the username and password as entered.
     * AuthResponseListener chains the second request before callback hears the outcome.
     */
    final void bindAccount(String username, String password, ResultListener callback) {
        Hashtable<String, String> post = new Hashtable<String, String>();
        new ArrayList<>();
        post.put(StringDecryptor.decrypt(""), username);
        post.put(StringDecryptor.decrypt(""), password);
        post.put(StringDecryptor.decrypt(""), bindRequestParam);
        ConfigSync.sendPayload(context, post, new AuthResponseListener(this, callback));
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Matches by name alone over getMethods(), which lists public methods, inherited ones
     * included. hasMethod("onLogin") and hasMethod("toString") give true, but
     * hasMethod("requestLogin") gives false because that method is not public.
     */
    public boolean hasMethod(String methodName) {
        logInfo(StringDecryptor.decrypt("") + methodName + StringDecryptor.decrypt(""));

        boolean found = false;
        Method[] methods = this.getClass().getMethods();
        for (int i = 0; i < methods.length; ++i) {
            if (methods[i].getName().equals(methodName)) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public void setFriendId(String friendId) {
        logInfo(StringDecryptor.decrypt("") + friendId + StringDecryptor.decrypt(""));

        PluginManager.runOnUiThread2(new ShowAlertRunnable(this));
    }

    @Override
    public void onLogin() {
        logInfo(StringDecryptor.decrypt(""));

        PluginManager.runOnUiThread2(new BindDialogRunnable(this));
    }

    public int getResourceId(String name, String type) {
        // getIdentifier returns 0 when the app package has no resource of that name and type, so
        // callers get 0 rather than an exception.
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        return id;
    }

    @Override
    public void onLogout() {
        logInfo(StringDecryptor.decrypt(""));

        PluginManager.runOnUiThread2(new LoginCheckRunnable(this));
    }

    @Override
    public void onRefresh() {
        logInfo(StringDecryptor.decrypt(""));

        PluginManager.runOnUiThread2(new ShowDefaultAlertRunnable(this));
    }

    @Override
    public void onFriendUpdate(String result, long timestamp) {
        logInfo(StringDecryptor.decrypt("") + result + StringDecryptor.decrypt("") + timestamp + StringDecryptor.decrypt(""));

        PluginManager.runOnUiThread2(new LoginToastRunnable(this));
    }

    @Override
    public void onSocialInfo(Hashtable<String, String> result) {
        logInfo(StringDecryptor.decrypt("") + result.toString() + StringDecryptor.decrypt(""));

        PluginManager.runOnUiThread2(new ToastRunnable(this));
    }

    public void showAlertDialog(String title, String text) {
        Context ctx = context;

        PluginManager.runOnUiThread2(new AlertDialogRunnable(this, ctx, title, text));
    }

    @Override
    public String getSocialName() {
        logInfo(StringDecryptor.decrypt(""));
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSocialToken() {
        logInfo(StringDecryptor.decrypt(""));
        return StringDecryptor.decrypt("");
    }

    @Override
    public void setSocialEnabled(boolean enabled) {
        logInfo(StringDecryptor.decrypt(""));
    }
}
