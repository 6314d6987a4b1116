package u.aly;

import java.io.Serializable;

import analytics.upload.ConfigData;

/**
 * The collecting server's answer: a is 1 where it took the upload; its settings and message.
 */
public class bf implements Serializable {
    private static final long serialVersionUID = 1L;

    public int a;
    public ConfigData config;
    public String message;

    public ConfigData i() {
        return config;
    }

    public String f() {
        return message;
    }
}
