package u.aly;

/**
 * Told of the steps of one request to a collecting server.
 */
public interface q {
    /** Connecting. */
    void a();

    /** The request is written. */
    void b();

    /** The server answered. */
    void c();

    /** No answer from this address. */
    void d();
}
