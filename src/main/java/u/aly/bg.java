package u.aly;

import java.io.Serializable;

/**
 * The envelope that carries a payload to the collecting server (built by cx).
 */
public class bg implements Serializable {
    private static final long serialVersionUID = 1L;

    public String version;
    public String address;
    /** The envelope key, hex. */
    public String key;
    public int serialNo;
    public int timestamp;
    /** The payload's length before compression. */
    public int length;
    /** The compressed (and, where codex is 1, encrypted) payload. */
    public byte[] entity;
    public int codex;
    /** Payload and salt digests interleaved with the key's ends, XORed with the timestamp; hex. */
    public String signature;
    public String checksum;

    public void a(String version) {
        this.version = version;
    }

    public void b(String address) {
        this.address = address;
    }

    public void c(String key) {
        this.key = key;
    }

    public void a(int serialNo) {
        this.serialNo = serialNo;
    }

    public void c(int timestamp) {
        this.timestamp = timestamp;
    }

    public void d(int length) {
        this.length = length;
    }

    public void a(byte[] entity) {
        this.entity = entity;
    }

    public void e(int codex) {
        this.codex = codex;
    }

    public void d(String signature) {
        this.signature = signature;
    }

    public void e(String checksum) {
        this.checksum = checksum;
    }
}
