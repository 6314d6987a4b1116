package analytics.upload;

/**
 * Puts the data it holds into a payload being built.
 */
public interface Collector {
    void collect(Payload payload);
}
