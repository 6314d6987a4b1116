package com.umeng.analytics;

import android.content.Context;

public class LocationHolder {

    /**
     * The location that the app has given, as latitude and longitude text, or null.
     */
    public static String[] getLocation(Context context) {
        double[] location = AnalyticsConfig.getLocation();
        if (location == null) {
            return null;
        }
        return new String[] {String.valueOf(location[0]), String.valueOf(location[1])};
    }
}
