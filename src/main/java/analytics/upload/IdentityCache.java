package analytics.upload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import u.aly.ba;
import u.aly.bb;

/**
 * The device's identities: the current value of each, by tracker name, and the journal of their changes.
 */
public class IdentityCache implements Serializable {
    private static final long serialVersionUID = 1L;

    private Map<String, bb> entries = new HashMap<String, bb>();
    private List<ba> journal = new ArrayList<ba>();
    /** True while the journal holds changes that no accepted upload has carried. */
    private boolean journalPending;

    public Map<String, bb> getEntries() {
        return entries;
    }

    public void setEntries(Map<String, bb> entries) {
        this.entries = entries;
    }

    public List<ba> getJournal() {
        return journal;
    }

    public void setJournal(List<ba> journal) {
        this.journal = journal;
        journalPending = !journal.isEmpty();
    }

    public void setJournalPending(boolean pending) {
        journalPending = pending;
    }
}
