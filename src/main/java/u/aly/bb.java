package u.aly;

import java.io.Serializable;

/**
 * The current value of an identity, since when, and how many values it has had.
 */
public class bb implements Serializable {
    private static final long serialVersionUID = 1L;

    public String value;
    public long timestamp;
    public int version;
}
