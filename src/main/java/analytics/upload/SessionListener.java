package analytics.upload;

/**
 * Told of the steps of a session.
 */
public interface SessionListener {
    void onStart();

    void onStop();

    void onNewSession();

    void onEvent();
}
