/*
 * Answers ScoreListener callbacks for the host, mostly by logging. Only onScoreData, onRankData
 * and showPopup do more: each wraps its work in a task given to PluginManager.runOnUiThread2 and
 * passes this plugin so the task can reach its context. It shares hasMethod and getResourceId with
 * AccountPlugin but keeps no login state.
 */
package com.elravik.framework;

import android.content.Context;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

import com.protect.runtime.strings.codec.StringDecryptor;

import org.json.JSONObject;

public class FloatingPlugin implements ScoreListener {
    protected static String logTag = StringDecryptor.decrypt("");
    Context context = null;
    private FloatingPlugin self = null;
    private ImageView imageView = null;
    /**
     * Static, so one value is shared by every FloatingPlugin instance and by any code in the
     * package.
     */
    static PopupWindow popupWindow = null;

    public FloatingPlugin(Context context) {
        this.context = context;
        this.self = this;
    }

    protected static void logInfo(String message) {
        try {
            SdkHelper.logDebugMessage(logTag, message);
        } catch (Exception exception) {
            // A failure while logging is printed and never rethrown, so a callback does not fail
            // because of its log line.
            exception.printStackTrace();
        }
    }

    protected static void logError(String message, Exception exception) {
        try {
            SdkHelper.logExceptionMessage(logTag, message, exception);
        } catch (Exception exception2) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onProfileData(JSONObject data) {
        logInfo(StringDecryptor.decrypt("") + data.toString() + StringDecryptor.decrypt(""));
        logInfo(StringDecryptor.decrypt(""));
    }

    @Override
    public String getName2() {
        logInfo(StringDecryptor.decrypt(""));
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getTitle() {
        logInfo(StringDecryptor.decrypt(""));
        return StringDecryptor.decrypt("");
    }

    @Override
    public void setLevel(int level) {
        logInfo(StringDecryptor.decrypt("") + level + StringDecryptor.decrypt(""));

        logInfo(StringDecryptor.decrypt(""));
    }

    /**
     * Always returns 0.0F whatever level was given; setLevel only logs.
     */
    @Override
    public float getScore() {
        logInfo(StringDecryptor.decrypt(""));
        logInfo(StringDecryptor.decrypt(""));

        return 0.0F;
    }

    @Override
    public void setEnabled(boolean flag) {
        logInfo(StringDecryptor.decrypt(""));
    }

    public int getResourceId(String name, String type) {
        int id = this.context.getResources().getIdentifier(name, type, this.context.getPackageName());
        return id;
    }

    /**
     * Checks public methods, inherited ones included, by name alone. hasMethod("getScore") is true
     * and so is hasMethod("wait"); any overload counts.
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
    public void onScoreData(JSONObject data) {
        logInfo(StringDecryptor.decrypt("") + data.toString() + StringDecryptor.decrypt(""));

        // The data object is only logged, never passed on; onScoreData schedules PopupShowTask and
        // onRankData schedules PopupDismissTask.
        PluginManager.runOnUiThread2(new PopupShowTask(this));
    }

    @Override
    public void onRankData(JSONObject data) {
        logInfo(StringDecryptor.decrypt("") + data.toString() + StringDecryptor.decrypt(""));

        PluginManager.runOnUiThread2(new PopupDismissTask(this));
    }

    @Override
    public boolean isLevelValid(int level) {
        // Accepts every level.
        logInfo(StringDecryptor.decrypt("") + level + StringDecryptor.decrypt(""));

        return true;
    }

    public void showPopup(String title, String message) {
        Context ctx = this.context;

        // The context is read at call time, and DialogTask gets title and message exactly as
        // given.
        PluginManager.runOnUiThread2(new DialogTask(this, ctx, title, message));
    }
}
