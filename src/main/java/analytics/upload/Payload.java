/*
 * The serializable graph that one upload carries. Every nested record implements Serializable, so
 * Serializer can write the whole payload with one writeObject. Storage.collect fills events and
 * sessions from what it holds, UploadScheduler.attachUsage may fill usage, and
 * SampleConfig.applyTo sets the header's sample level.
 */
package analytics.upload;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What one upload reports: the app and device, the current session, the events, the past sessions and the use of
 * custom paths.
 */
public class Payload implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The start of a session not yet reported; 0 once the server has taken it. */
    public static long pendingStart;

    public Header header = new Header();
    public Session session = new Session();
    public SessionInfo sessionInfo = new SessionInfo();
    public List<Event> events = new ArrayList<Event>();
    public List<SessionRecord> sessions = new ArrayList<SessionRecord>();
    /**
     * Stays null unless attachUsage found recorded entries, so readers must allow for null.
     */
    public Map<List<String>, UsageRecord> usage;

    public static class Header implements Serializable {
        public String appKey;
        public String channel;
        public String sdkVersion;
        public String sdkFlavor;
        public String wrapperVersion;
        public String packageName;
        public int versionCode;
        public String versionName;
        public String signatureHash;
        public String appLabel;
        public String customAppKey;
        public String customChannel;
        public String deviceIdentifier;
        public String encodedDeviceId;
        public String wifiMacAddress;
        public String romProperty;
        public String romVersion;
        public String screenSize;
        public String networkType;
        public String networkSubtype;
        public String mccMnc;
        public String carrierName;
        public String country;
        public String language;
        public int timezoneOffset;
        /**
         * Strings held as they come, written with the rest of the header.
         */
        public String identityBlob;
        public String configBlob;
        /**
         * Starts at -1, the same value SampleConfig.getLevel returns before the server has set a
         * level.
         */
        public int sampleLevel = -1;
    }

    public static class Session implements Serializable {
        public String sessionId;
        public Timing timing = new Timing();
        public Geo geo = new Geo();
    }

    public static class Timing implements Serializable {
        public long startTime;
    }

    public static class Geo implements Serializable {
        public String latitude;
        public String longitude;
    }

    /** The counters that SessionStats keeps between runs. */
    public static class SessionInfo implements Serializable {
        public int eventCount;
        public int sessionCount;
        public int sessionDuration;
    }

    public static class Event implements Serializable {
        public String name;
        public long timestamp;
        public long duration;
        public int type;
        /**
         * Each value must itself be serializable, or writing the payload throws
         * NotSerializableException.
         */
        public Map<String, Object> params = new HashMap<String, Object>();
        public String sessionId;
    }

    /** A finished session. */
    public static class SessionRecord implements Serializable {
        public String id;
        public long startTime;
        public long endTime;
        public long duration;
        public int versionCode;
        public String versionName;
        /**
         * The nested records start non-null, so fillers can set their fields directly without a
         * null check.
         */
        public Location location = new Location();
        public Traffic traffic = new Traffic();
    }

    public static class Location implements Serializable {
        public double latitude;
        public double longitude;
        public long time;
    }

    /** The growth of the app's two traffic counters during the session. */
    public static class Traffic implements Serializable {
        /**
         * Both counters are longs, so a session's traffic growth can exceed the int range.
         */
        public long first;
        public long second;
    }
}
