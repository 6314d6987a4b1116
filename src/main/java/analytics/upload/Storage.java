package analytics.upload;

import android.content.Context;

import com.umeng.analytics.SafeRunnable;
import com.umeng.analytics.TaskQueue;
import com.umeng.analytics.k;

import java.util.ArrayList;
import java.util.List;

import u.aly.x;
import u.aly.z;

/**
 * Holds the events and finished sessions until a payload takes them, and sends that payload (u.aly.x) when a
 * session begins; it hears how each upload ends.
 */
public class Storage implements Collector, z {
    private static Storage instance;
    private final Context context;
    private final InfoCollector info;
    private final List<Payload.Event> events = new ArrayList<Payload.Event>();
    private final List<Payload.SessionRecord> sessions = new ArrayList<Payload.SessionRecord>();
    private boolean payloadRound;

    private Storage(Context context) {
        this.context = context.getApplicationContext();
        info = new InfoCollector(this.context);
    }

    public static synchronized Storage getInstance(Context context) {
        if (instance == null) {
            instance = new Storage(context);
        }
        return instance;
    }

    public synchronized void save(Payload.Event event) {
        events.add(event);
    }

    /**
     * A session began; the one before it, if any, is reported with the new session's start.
     */
    public void startSession(Payload.SessionRecord previous) {
        synchronized (this) {
            if (previous != null) {
                sessions.add(previous);
            }
        }
        Payload.pendingStart = System.currentTimeMillis();
        flush();
    }

    public synchronized void endSession(Payload.SessionRecord session) {
        sessions.add(session);
    }

    /**
     * Sends what is held in the background; with nothing held, the envelopes kept from failed uploads go again.
     */
    public void flush() {
        TaskQueue.post(new SafeRunnable() {
            @Override
            public void runSafely() {
                upload();
            }
        });
    }

    private void upload() {
        Payload payload = null;
        synchronized (this) {
            if (!events.isEmpty() || !sessions.isEmpty() || Payload.pendingStart != 0L) {
                payload = new Payload();
                info.addCollector(this);
            }
        }
        if (payload != null) {
            info.collect(payload);
        }
        x uploader = new x(context, this);
        if (payload != null) {
            uploader.a(payload);
        }
        payloadRound = payload != null;
        uploader.a();
    }

    @Override
    public synchronized void collect(Payload payload) {
        payload.events.addAll(events);
        payload.sessions.addAll(sessions);
        events.clear();
        sessions.clear();
    }

    /** The server answered: after a payload, the envelopes kept from failed uploads may go too. */
    @Override
    public void k() {
        if (payloadRound && k.a(context).i()) {
            payloadRound = false;
            flush();
        }
    }

    /** Whether the first launch is still to be recorded. */
    @Override
    public boolean m() {
        return new SessionStats(context).isFirstLaunch();
    }

    /** Records the first launch once the server has accepted an upload. */
    @Override
    public void l() {
        new SessionStats(context).saveLastLaunchTime();
    }

    @Override
    public void a() {
        AppLogger.debug("upload: connecting");
    }

    @Override
    public void b() {
        AppLogger.debug("upload: sent");
    }

    @Override
    public void c() {
        AppLogger.debug("upload: answered");
    }

    @Override
    public void d() {
        AppLogger.debug("upload: no answer");
    }
}
