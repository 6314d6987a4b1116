package u.aly;

import analytics.upload.ConfigData;

/**
 * Told when the server's settings have changed and been saved.
 */
public interface v {
    void a(ConfigData data);
}
