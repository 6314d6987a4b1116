/*
 * Keeps one process-wide set of identity trackers and a persisted IdentityCache built from them.
 * The first call to a(context) registers eight trackers, skipping any whose id is on the disabled
 * list from preferences. It then loads the cache file so each tracker restores its state. a()
 * refreshes active trackers at most once per interval, disables ids whose tracker went inactive,
 * rebuilds the snapshot and writes both the disabled list and the cache. d() clears the trackers'
 * pending journal lists and rewrites the file.
 */
package u.aly;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import analytics.upload.FileUtil;
import analytics.upload.IdentityCache;
import analytics.upload.Serializer;

import com.protect.runtime.strings.codec.StringDecryptor;

public class cz_2 {

    public static cz_2 a;
    private IdentityCache d = null;
    private File c;
    private Set<cv> g;
    private a_2 h = null;
    private long e;
    private long f;
    private final String b_3 = StringDecryptor.decrypt("");

    cz_2(Context context) {
        super();
        this.g = new HashSet<>();
        this.c = new File(context.getFilesDir(), StringDecryptor.decrypt(""));
        // Default refresh interval; a(long) can change it.
        this.f = 86400000L; // 1 day
        this.h = new a_2(context);
        this.h.b();
    }

    public static synchronized cz_2 a(Context context) {
        if (a == null) {
            a = new cz_2(context);

            // register
            cz_2 mgr = a;
            mgr.a(new da(context));
            mgr.a(new cw(context));
            mgr.a(new c(context));
            mgr.a(new b(context));
            mgr.a(new cy(context));
            mgr.a(new dc(context));
            mgr.a(new de());
            mgr.a(new d(context));

            // Runs after every registration so that each loaded entry reaches a registered
            // tracker.
            mgr.e();
        }

        return a;
    }

    public boolean a(cv tracker) {
        boolean added = false;

        // Disabled ids are refused; the set also ignores a tracker equal to one already added.
        if (this.h.a(tracker.c())) {
            added = this.g.add(tracker);
        }

        return added;
    }

    public void a(long refreshInterval) {
        this.f = refreshInterval;
    }

    public void a() {
        long now = System.currentTimeMillis();
        // e starts at 0, so the first call always refreshes; after that, a call runs only once f
        // milliseconds have passed.
        if (now - e >= f) {
            boolean changed = false;
            Iterator<cv> iterator = g.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                cv tracker = iterator.next();
                // Short-circuit: b() is called only on active trackers, and true means the tracker
                // changed.
                if (tracker.d() && tracker.b()) {
                    changed = true;
                    if (!tracker.d()) {
                        // A tracker that turned inactive during its refresh is disabled for later
                        // launches but stays in the set.
                        this.h.b(tracker.c());
                    }
                }
            }

            if (changed) {
                // The snapshot is rebuilt before writing, so the file holds the refreshed values.
                g();
                this.h.a();
                this.f();
            }

            this.e = now;
        }
    }

    public IdentityCache b() {
        return d;
    }

    private void g() {
        IdentityCache snapshot = new IdentityCache();
        Map<String, bb> entries = new HashMap<>();
        List<ba> values = new ArrayList<>();

        for (cv tracker : g) {
            if (tracker.d()) {
                if (tracker.e() != null) {
                    // Keyed by tracker id, so a later tracker with the same id replaces an earlier
                    // entry.
                    entries.put(tracker.c(), tracker.e());
                }

                if (tracker.f() != null && !tracker.f().isEmpty()) {
                    // The journal is the concatenation of every active tracker's list, in set
                    // iteration order.
                    values.addAll(tracker.f());
                }
            }
        }

        snapshot.setJournal(values);
        snapshot.setEntries(entries);
        synchronized (this) {
            d = snapshot;
        }
    }

    public String c() {
        return null;
    }

    public void d() {
        Iterator<cv> iterator = g.iterator();
        boolean changed = false;

        while (iterator.hasNext()) {
            cv tracker = iterator.next();
            if (tracker.d() && (tracker.f() != null && !tracker.f().isEmpty())) {
                // Cleared only on trackers that had items, and changed marks that a rewrite is
                // needed.
                tracker.a((List) null);
                changed = true;
            }
        }

        if (changed) {
            this.d.setJournalPending(false);
            this.f();
        }
    }


    public void e() {
        IdentityCache loaded = this.h();
        if (loaded != null) {
            // Inactive trackers are gathered first and removed afterwards, because removing during
            // the for-each would throw ConcurrentModificationException.
            List<cv> removed = new ArrayList<>(this.g.size());
            synchronized (this) {
                this.d = loaded;
                for (cv tracker : g) {
                    // Each tracker restores its state from the loaded cache, which may make it
                    // inactive.
                    tracker.a(d);
                    if (!tracker.d()) {
                        removed.add(tracker);
                    }
                }

                for (cv tracker : removed) {
                    g.remove(tracker);
                }
            }

            // Replaces the loaded cache with a snapshot built from the remaining trackers.
            this.g();
        }
    }

    public void f() {
        if (this.d != null) {
            this.a(d);
        }
    }

    private IdentityCache h() {
        IdentityCache result = null;
        if (c.exists()) {
            FileInputStream stream = null;

            try {
                stream = new FileInputStream(c);
                byte[] bytes = FileUtil.readBytes(stream);
                IdentityCache cache = new IdentityCache();
                // Fills the new cache from the file bytes; any failure leaves result null and the
                // stream is still closed.
                new ap().a(cache, bytes);
                result = cache;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FileUtil.closeQuietly(stream);
            }
        }

        return result;
    }

    private void a(IdentityCache cache) {
        byte[] data = null;
        if (cache != null) {
            try {
                synchronized (this) {
                    // Serialized under the lock so a snapshot swap in g() cannot interleave; the
                    // file write happens outside it.
                    data = new Serializer().serialize(cache);
                }

                if (data != null) {
                    FileUtil.writeFile(c, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static class a_2 {
        /**
         * Ids of disabled trackers, loaded from and saved to preferences.
         */
        private Set<String> b_3;
        private Context a;

        public a_2(Context context) {
            super();
            this.b_3 = new HashSet<>();
            this.a = context;
        }

        public boolean a(String id) {
            // True when the id is not disabled.
            return !this.b_3.contains(id);
        }

        public void b(String id) {
            this.b_3.add(id);
        }

        public void c(String id) {
            this.b_3.remove(id);
        }

        public void a() {
            // An empty set writes nothing, so the stored list keeps its previous value.
            if (!this.b_3.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (String id : b_3) {
                    builder.append(id);
                    builder.append(',');
                }
                // Drops the trailing comma: ids x and y become "x,y".
                builder.deleteCharAt(builder.length() - 1);
                w.a(a).edit().putString(StringDecryptor.decrypt(""), builder.toString()).commit();
            }
        }

        public void b() {
            String stored = w.a(a).getString(StringDecryptor.decrypt(""), null);
            if (!TextUtils.isEmpty(stored)) {
                String[] parts = stored.split(StringDecryptor.decrypt(""));
                if (parts != null) {
                    for (String part : parts) {
                        // Empty pieces from the split are skipped, so stray separators add no
                        // blank ids.
                        if (!TextUtils.isEmpty(part)) {
                            b_3.add(part);
                        }
                    }
                }
            }
        }
    }
}
