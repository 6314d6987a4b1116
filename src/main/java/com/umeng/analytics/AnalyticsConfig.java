package com.umeng.analytics;

import android.content.Context;

import analytics.upload.DeviceInfo;

/**
 * The analytics SDK's settings: the app key and channel from the manifest's meta-data, the session timeout, the
 * scenario and the location the app has given.
 */
public class AnalyticsConfig {
    private static final String SDK_VERSION = "1.0";
    private static final String SDK_FLAVOR = "Android";

    /** A second app key and channel, reported beside the app's own where both are set. */
    public static String customAppKey;
    public static String customChannel;
    public static String extraKey;
    public static String extraValue;

    /** Whether the app reports each activity's start and end, so that an end without a start is an error. */
    public static boolean trackActivities = true;
    /** How long after its last end a session may be resumed, in milliseconds. */
    public static long sessionTimeout = 30000L;

    private static String wrapperVersion;
    private static int scenarioType = MobclickAgent.EScenarioType.E_UM_NORMAL.toValue();
    private static double[] location;

    public static String getAppKey(Context context) {
        return DeviceInfo.getMetaDataString(context);
    }

    public static String getChannel(Context context) {
        return DeviceInfo.getMetaDataObjectString(context);
    }

    public static String getSdkVersion(Context context) {
        return SDK_VERSION;
    }

    public static String getSdkFlavor(Context context) {
        return SDK_FLAVOR;
    }

    public static String getWrapperVersion(Context context) {
        return wrapperVersion;
    }

    public static int getScenarioType(Context context) {
        return scenarioType;
    }

    /** Latitude and longitude, or null where the app has given none. */
    public static double[] getLocation() {
        return location;
    }
}
