package com.amap.api.services.nearby;

import com.amap.api.services.core.LatLonPoint;

/**
 * What a user uploads to the nearby service: the user id, the point and its coordinate type.
 */
public class UploadInfo {
    private String userID;
    private LatLonPoint point;
    private int coordType;

    public UploadInfo(String userID, LatLonPoint point, int coordType) {
        this.userID = userID;
        this.point = point;
        this.coordType = coordType;
    }

    public String getUserID() {
        return userID;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public int c() {
        return coordType;
    }
}
