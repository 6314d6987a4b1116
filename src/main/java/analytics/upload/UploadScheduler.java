/*
 * Collects custom-path use between uploads and hands it to the next payload. upload records each
 * request in the store and stamps the last update time. attachUsage moves whatever was gathered
 * into a payload and empties the store.
 */
package analytics.upload;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gathers the use of custom paths until the next payload takes it.
 */
public class UploadScheduler {
    private static UploadScheduler instance;
    private final SessionStore store = new SessionStore();

    public static synchronized UploadScheduler getInstance(Context context) {
        if (instance == null) {
            // The context is not used; one instance serves all callers.
            instance = new UploadScheduler();
        }
        return instance;
    }

    public synchronized void upload(ResultCallback callback, Map<List<String>, Request> requests) {
        for (Request request : requests.values()) {
            store.recordRequest(callback, request);
        }
        store.setLastUpdate(System.currentTimeMillis());
    }

    public synchronized void attachUsage(Payload payload) {
        if (store.entryCount() > 0) {
            // The entries are copied into a new map before the store is cleared, so the payload
            // keeps them after the clear.
            payload.usage = new HashMap<List<String>, UsageRecord>(store.getEntries());
            store.clear();
        }
    }
}
