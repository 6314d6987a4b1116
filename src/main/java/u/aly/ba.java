package u.aly;

import java.io.Serializable;

/**
 * One change of an identity: which tracker, the old and the new value, and when.
 */
public class ba implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String oldValue;
    public String newValue;
    public long timestamp;
}
