package analytics.upload;

import android.content.Context;
import android.content.SharedPreferences;
import com.strings.codec.runtime.util.StringDecryptor;
import com.umeng.analytics.k;

import u.aly.w;

/**
 * Statistics about the user's sessions.
 * The values are kept in shared preferences between runs of the app.
 */
public class SessionStats implements SessionListener {
    private static final String sessionCountKey = StringDecryptor.decrypt("");
    private static final String eventCountKey = StringDecryptor.decrypt("");
    private static final String sessionDurationKey = StringDecryptor.decrypt("");
    private static final String lastSessionTimeKey = StringDecryptor.decrypt("");
    private static final String lastLaunchKey = StringDecryptor.decrypt("");
    private static final String sessionStartKey = StringDecryptor.decrypt("");

    public int sessionCount;
    public int eventCount;
    public long lastSessionTime;
    private int sessionDuration;
    private Context appContext;
    private final int maxSessionDuration = 60 * 60 * 1000;  // 1 hour
    private long sessionStartTime = 0;
    private long lastLaunchTime = 0;

    /**
     * Construct a SessionStats object.
     * The counters and times are loaded from shared preferences.
     *
     * @param context used to get cached app preferences.
     */
    public SessionStats(Context context) {
        loadState(context);
    }

    private void loadState(Context context) {
        appContext = context.getApplicationContext();
        SharedPreferences prefs = w.a(context);
        sessionCount = prefs.getInt(sessionCountKey, 0);
        eventCount = prefs.getInt(eventCountKey, 0);
        sessionDuration = prefs.getInt(sessionDurationKey, 0);
        lastSessionTime = prefs.getLong(lastSessionTimeKey, 0);
        sessionStartTime = prefs.getLong(sessionStartKey, 0);
    }

    /**
     * Get the session duration in milliseconds.
     * This value will be capped if the session was more than an hour.
     *
     * @return the session duration in milliseconds.
     */
    public int getSessionDuration() {
        return sessionDuration <= maxSessionDuration ? sessionDuration : maxSessionDuration;
    }

    /**
     * True when no previous session time is stored and the analytics
     * state check of {@code k} reports false.
     */
    public boolean isFirstSession() {
        boolean noLastSession = lastSessionTime == 0;
        boolean notInPeriod = !k.a(appContext).i();
        return noLastSession && notInPeriod;
    }

    /**
     * Increment the total number of sessions.
     * Note that once this method is called, the lastSessionTime value is set
     * to the start time of the session.
     */
    public void incrementSessionCount() {
        sessionCount++;
        lastSessionTime = sessionStartTime;
    }

    /**
     * Increment the total number of events tracked by the app.
     */
    public void incrementEventCount() {
        eventCount++;
    }

    /**
     * Mark the session start time as now.
     */
    public void markSessionStart() {
        sessionStartTime = System.currentTimeMillis();
    }

    /**
     * Mark the session end time as now and store the session duration.
     */
    public void markSessionEnd() {
        sessionDuration = (int) (System.currentTimeMillis() - sessionStartTime);
    }

    /**
     * Saves the member variables of this object into cached app preferences.
     */
    public void saveState() {
        w.a(appContext).edit()
                .putInt(sessionCountKey, sessionCount)
                .putInt(eventCountKey, eventCount)
                .putInt(sessionDurationKey, sessionDuration)
                .putLong(lastSessionTimeKey, lastSessionTime)
                .putLong(sessionStartKey, sessionStartTime)
                .commit();
    }

    /**
     * Stores the current time as the last launch time.
     * Note that the time is stored in app preferences - not in a member variable.
     */
    public void saveLastLaunchTime() {
        w.a(appContext).edit()
                .putLong(lastLaunchKey, System.currentTimeMillis())
                .commit();
    }

    /**
     * Determines whether a launch time has been saved in shared preferences.
     *
     * @return true if no launch time has been saved.
     */
    public boolean isFirstLaunch() {
        if (lastLaunchTime == 0) {
            lastLaunchTime = w.a(appContext).getLong(lastLaunchKey, 0);
        }
        return lastLaunchTime == 0;
    }

    /**
     * Retrieves the saved launch time of the app.
     * Note that the value is stored in app preferences.
     *
     * @return the lastLaunchTime, or the current time if none was saved.
     */
    public long getLastLaunchTime() {
        return isFirstLaunch() ? System.currentTimeMillis() : lastLaunchTime;
    }

    /**
     * @return the sessionStartTime.
     */
    public long getSessionStartTime() {
        return sessionStartTime;
    }

    /**
     * Copies the event count, session count and session duration saved in
     * shared preferences into the given Payload object.
     *
     * @param context used to get cached app preferences.
     * @param p       a Payload object with statistics about the app session.
     */
    public static void restoreReport(Context context, Payload p) {
        SharedPreferences prefs = w.a(context);
        p.sessionInfo.eventCount = prefs.getInt(eventCountKey, 0);
        p.sessionInfo.sessionCount = prefs.getInt(sessionCountKey, 0);
        p.sessionInfo.sessionDuration = prefs.getInt(sessionDurationKey, 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        markSessionStart();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        markSessionEnd();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNewSession() {
        incrementSessionCount();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEvent() {
        incrementEventCount();
    }
}
