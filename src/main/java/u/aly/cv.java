package u.aly;

import java.util.ArrayList;
import java.util.List;

import analytics.upload.IdentityCache;

/**
 * Tracks one identity of the device (cz_2 holds them): its current value and the journal of its changes.
 */
public abstract class cv {
    private final String name;
    private bb entry;
    private List<ba> journal;

    public cv(String name) {
        this.name = name;
    }

    /** The identity's value now, or null where it can't be read. */
    public abstract String a();

    /**
     * Reads the value again; a new value becomes the entry and the change goes into the journal.
     *
     * @return true where the value changed
     */
    public boolean b() {
        String value = a();
        if (value == null || (entry != null && value.equals(entry.value))) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (entry != null) {
            ba change = new ba();
            change.name = name;
            change.oldValue = entry.value;
            change.newValue = value;
            change.timestamp = now;
            if (journal == null) {
                journal = new ArrayList<ba>();
            }
            journal.add(change);
        }
        bb next = new bb();
        next.value = value;
        next.timestamp = now;
        next.version = entry == null ? 1 : entry.version + 1;
        entry = next;
        return true;
    }

    public String c() {
        return name;
    }

    /** Whether the identity can be read on this device. */
    public boolean d() {
        return a() != null;
    }

    public bb e() {
        return entry;
    }

    public List<ba> f() {
        return journal;
    }

    public void a(List<ba> journal) {
        this.journal = journal;
    }

    /** Takes this tracker's entry and journal from the stored cache. */
    public void a(IdentityCache cache) {
        entry = cache.getEntries().get(name);
        journal = null;
        for (ba change : cache.getJournal()) {
            if (name.equals(change.name)) {
                if (journal == null) {
                    journal = new ArrayList<ba>();
                }
                journal.add(change);
            }
        }
    }
}
