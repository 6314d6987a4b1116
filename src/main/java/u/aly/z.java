package u.aly;

/**
 * Told how an upload (x) ends.
 */
public interface z extends q {
    /** The server answered (accepted or refused), or the kept envelopes have all been tried. */
    void k();

    /** Records what waits for the first accepted upload. */
    void l();

    /** Whether something waits for the first accepted upload. */
    boolean m();
}
