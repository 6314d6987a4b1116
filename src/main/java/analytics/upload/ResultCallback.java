package analytics.upload;

/**
 * Receives the results of a store operation, one call each.
 */
public abstract class ResultCallback {

    public abstract void onResult(Object result, boolean cancelled);

    /**
     * A callback that stops an iteration early answers true.
     */
    public boolean isCancelled() {
        return false;
    }
}
