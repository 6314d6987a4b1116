/*
 * Tracks the app's session lifecycle in the shared preferences from w. c(Context) runs at start:
 * after a version-code change it closes the old session and opens a new one. When more than the
 * session timeout has passed since the last end, it creates a session; otherwise it marks the
 * current session active again. d(Context) records an end time, and e(Context) closes a session
 * and passes its snapshot to Storage. a(Context) builds that snapshot with location and traffic
 * deltas, then clears the timing keys. The session id is cached in a static field that g and a()
 * share.
 */
package u.aly;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.upload.AppLogger;
import analytics.upload.DeviceInfo;
import analytics.upload.FileUtil;
import analytics.upload.Payload;
import analytics.upload.Storage;

import com.guard.strings.codec.runtime.StringDecryptor;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Method;

public class y {
    private static final String a;
    private static final String b_3;
    private static final String c;
    private static final String f_3;
    private static final String g;
    private static final String h;
    /**
     * Instance keys for the active-start timestamp (d) and the last-end timestamp (e), separate
     * from the static start and end keys a and b_3.
     */
    private final String d;

    private final String e;
    /**
     * Cached session id, set whenever b(Context) makes a new id and otherwise loaded lazily from
     * preferences.
     */
    private static String i;
    /**
     * Context saved by c(Context); before that runs, a() hits an exception it swallows and returns
     * null unless an id is already cached.
     */
    private static Context j;
    static {
        a = StringDecryptor.decrypt("");
        b_3 = StringDecryptor.decrypt("");
        c = StringDecryptor.decrypt("");
        f_3 = StringDecryptor.decrypt("");
        g = StringDecryptor.decrypt("");
        h = StringDecryptor.decrypt("");
        i = null;
        j = null;
    }

    public y() {
        d = StringDecryptor.decrypt("");
        e = StringDecryptor.decrypt("");
    }

    /**
     * Returns null when no session id is stored. Otherwise the duration stays 0 if no end was
     * recorded, and is reset to 0 when its magnitude exceeds one day (86,400,000 ms). Example:
     * start 1,000 and end 61,000 give 60,000 ms.
     */
    public Payload.SessionRecord a(Context context) {
        SharedPreferences prefs = w.a(context);
        String sessionId = prefs.getString(c, (String) null);
        long startTime = 0L;
        long endTime = 0L;
        long len = 0L;
        Payload.SessionRecord result = null;
        if (sessionId == null) {
            result = null;
        } else {
            startTime = prefs.getLong(a, 0L);
            endTime = prefs.getLong(b_3, 0L);
            if (endTime != 0L) {
                len = endTime - startTime;
                if (Math.abs(len) > 86400000L) {
                    len = 0L;
                }
            }

            result = new Payload.SessionRecord();

            result.id = sessionId;
            result.startTime = startTime;
            result.endTime = endTime;
            result.duration = len;
            double[] values = AnalyticsConfig.getLocation();
            if (values != null) {
                result.location.latitude = values[0];
                result.location.longitude = values[1];
                result.location.time = System.currentTimeMillis();
            }

            // Two static getters that take the app uid are found by reflection, and every failure
            // in this block is ignored so the record is still returned. The exception is a uid of
            // -1, which makes the whole method return null and skips the cleanup below.
            Class targetClass;
            try {
                targetClass = Class.forName(StringDecryptor.decrypt(""));
                Method firstGetter = targetClass.getMethod(StringDecryptor.decrypt(""), new Class[]{Integer.TYPE});
                Method secondGetter = targetClass.getMethod(StringDecryptor.decrypt(""), new Class[]{Integer.TYPE});
                int uid = context.getApplicationInfo().uid;
                if (uid == -1) {
                    return null;
                }

                long firstCount = (Long) firstGetter.invoke(null, new Object[]{Integer.valueOf(uid)});
                long secondCount = (Long) secondGetter.invoke(null, new Object[]{Integer.valueOf(uid)});
                if (firstCount > 0L && secondCount > 0L) {
                    long previousSecond = prefs.getLong(g, -1L);
                    long previousFirst = prefs.getLong(h, -1L);
                    // The current counters are saved before the comparison, so the next call
                    // measures from this point even when no delta is reported.
                    prefs.edit()
                            .putLong(g, secondCount)
                            .putLong(h, firstCount)
                            .commit();

                    if (previousSecond > 0L && previousFirst > 0L) {
                        long firstDelta = firstCount - previousFirst;
                        long secondDelta = secondCount - previousSecond;
                        // Deltas are recorded only when both counters grew. Example: stored 100
                        // and 200, current 150 and 260, gives 50 and 60.
                        if (firstDelta > 0L && secondDelta > 0L) {
                            result.traffic.first = firstDelta;
                            result.traffic.second = secondDelta;
                        }
                    }
                }
            } catch (Throwable ignored) {
            }

            // aa.a sees the finished record before a(SharedPreferences) clears the timing keys.
            aa.a(prefs, result);
            this.a(prefs);
        }

        return result;
    }

    /**
     * Removes the start, end and both instance timestamp keys and writes an empty string under
     * f_3, so a later a(Context) reads start and end as 0.
     */
    private void a(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(a);
        editor.remove(b_3);
        editor.remove(this.d);
        editor.remove(this.e);
        editor.putString(f_3, "");
        editor.commit();
    }

    /**
     * The new id is the encoded concatenation of the current time, the app key and the device id,
     * and it is also cached in the static field. A null app key throws instead, and callers must
     * persist the id themselves.
     */
    public String b(Context context) {
        String deviceId = DeviceInfo.getDeviceIdentifier(context);
        String appkey = AnalyticsConfig.getAppKey(context);
        long startTime = System.currentTimeMillis();
        if (appkey == null) {
            throw new RuntimeException(StringDecryptor.decrypt(""));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(startTime).append(appkey).append(deviceId);
            i = FileUtil.encode(sb.toString());
            return i;
        }
    }

    public void c(Context context) {
        j = context;
        SharedPreferences prefs = w.a(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            int oldVersionCode = prefs.getInt(StringDecryptor.decrypt(""), 0);
            int currentVersionCode = Integer.parseInt(DeviceInfo.getVersionCode(j));

            // An old code of 0 means no version was recorded yet, which is handled as a normal
            // start rather than an upgrade.
            if (oldVersionCode != 0 && currentVersionCode != oldVersionCode) {
                // Ensures that a session exists for e(j) to close before f(j) starts the new one.
                if (g(context) == null) {
                    this.a(context, prefs);
                }

                this.e(j);
                Storage.getInstance(j).flush();
                this.f(j);
            } else if (this.b(prefs)) {
                String created = this.a(context, prefs);
                AppLogger.info(StringDecryptor.decrypt("") + created);
            } else {
                // Resumes the existing session: the active-start time is set to now and the
                // instance end time is cleared.
                String sessionId = prefs.getString(c, null);
                editor.putLong(this.d, System.currentTimeMillis());
                editor.putLong(this.e, 0L);
                editor.commit();
                AppLogger.info(StringDecryptor.decrypt("") + sessionId);
            }

        }
    }

    /**
     * When no start was recorded and activity tracking is on, only an error is logged. Otherwise
     * the start is zeroed and the end time is written under both the instance and the static end
     * keys.
     */
    public void d(Context context) {
        SharedPreferences prefs = w.a(context);
        if (prefs != null) {
            long createTime = prefs.getLong(this.d, 0L);
            if (createTime == 0L && AnalyticsConfig.trackActivities) {
                AppLogger.error(StringDecryptor.decrypt(""));
            } else {
                long endTime = System.currentTimeMillis();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong(this.d, 0L);
                editor.putLong(this.e, endTime);
                editor.putLong(b_3, endTime);
                editor.commit();
            }
        }
    }

    /**
     * No new session is needed while a recorded start is younger than the timeout. Otherwise one
     * is needed only when more than the timeout has passed since the last end. Example with a
     * 30,000 ms timeout, no start and the time at 50,000: an end of 10,000 gives true, while an
     * end of 25,000 gives false.
     */
    private boolean b(SharedPreferences prefs) {
        boolean shouldRenew = false;
        long create = prefs.getLong(this.d, 0L);
        long active = prefs.getLong(this.e, 0L);
        long endTime = System.currentTimeMillis();
        if (create != 0L && endTime - create < AnalyticsConfig.sessionTimeout) {
            AppLogger.error(StringDecryptor.decrypt(""));
        } else if (endTime - active > AnalyticsConfig.sessionTimeout) {
            shouldRenew = true;
        }

        return shouldRenew;
    }

    /**
     * Snapshots the previous session first, because a(Context) must read the old id before it is
     * overwritten. It then commits the new id and timestamps and passes the snapshot, possibly
     * null, to Storage.startSession.
     */
    private String a(Context context, SharedPreferences prefs) {
        Storage storage = Storage.getInstance(context);
        String current = this.b(context);
        Payload.SessionRecord snapshot = this.a(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(c, current);
        editor.putLong(a, System.currentTimeMillis());
        editor.putLong(b_3, 0L);
        editor.putLong(this.d, System.currentTimeMillis());
        editor.putLong(this.e, 0L);
        editor.putInt(StringDecryptor.decrypt(""), Integer.parseInt(DeviceInfo.getVersionCode(context)));
        editor.putString(StringDecryptor.decrypt(""), DeviceInfo.getVersionName(context));
        editor.commit();
        if (snapshot != null) {
            storage.startSession(snapshot);
        } else {
            storage.startSession((Payload.SessionRecord) null);
        }

        return current;
    }

    /**
     * Returns true when a session was still open (start set and no end), closing it first through
     * d(Context). Whenever an id is stored, any snapshot goes to Storage.endSession.
     */
    public boolean e(Context context) {
        boolean resume = false;
        SharedPreferences prefs = w.a(context);
        if (prefs != null && prefs.getString(c, (String) null) != null) {
            long createTime = prefs.getLong(this.d, 0L);
            long endTime = prefs.getLong(this.e, 0L);
            if (createTime > 0L && endTime == 0L) {
                resume = true;
                this.d(context);
            }

            Storage storage = Storage.getInstance(context);
            Payload.SessionRecord snapshot = this.a(context);
            if (snapshot != null) {
                storage.endSession(snapshot);
            }

        }
        return resume;
    }

    /**
     * Writes the same values as a(Context, SharedPreferences), but without taking a snapshot or
     * calling Storage.startSession.
     */
    public void f(Context context) {
        SharedPreferences prefs = w.a(context);
        if (prefs != null) {
            String current = this.b(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(c, current);
            editor.putLong(a, System.currentTimeMillis());
            editor.putLong(b_3, 0L);
            editor.putLong(this.d, System.currentTimeMillis());
            editor.putLong(this.e, 0L);
            editor.putInt(StringDecryptor.decrypt(""), Integer.parseInt(DeviceInfo.getVersionCode(context)));
            editor.putString(StringDecryptor.decrypt(""), DeviceInfo.getVersionName(context));
            editor.commit();
            AppLogger.info(StringDecryptor.decrypt("") + current);
        }
    }

    /**
     * Once the id is cached, preferences are not read again; only b(Context) replaces the cached
     * value.
     */
    public static String g(Context context) {
        if (i == null) {
            i = w.a(context).getString(c, (String) null);
        }

        return i;
    }

    public static String a() {
        try {
            if (i == null) {
                i = w.a(j).getString(c, (String) null);
            }
        } catch (Exception e) {
        }
        return i;
    }
}
