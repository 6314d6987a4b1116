package analytics.upload;

import java.io.Serializable;

/**
 * The settings that the collecting server hands back with an accepted upload.
 */
public class ConfigData implements Serializable {
    private static final long serialVersionUID = 1L;

    public String inChina;
    public String primaryUrl;
    public String secondaryUrl;
    public String serverId;
    public int sampleLevel = -1;
}
