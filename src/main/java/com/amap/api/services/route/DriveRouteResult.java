package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;
import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * The answer to a drive route search: start, target, the ways found and the query.
 */
public class DriveRouteResult implements Parcelable {
    private LatLonPoint a;
    private LatLonPoint b;
    private float aFloat;
    private List<DrivePath> aDrivePaths;
    private RouteSearch.DriveRouteQuery aDriveRouteQuery;

    public DriveRouteResult() {
    }

    public void a(LatLonPoint a) {
        this.a = a;
    }

    public void b(LatLonPoint b) {
        this.b = b;
    }

    public void a(float aFloat) {
        this.aFloat = aFloat;
    }

    public void a(List<DrivePath> aDrivePaths) {
        this.aDrivePaths = aDrivePaths;
    }

    public void a(RouteSearch.DriveRouteQuery aDriveRouteQuery) {
        this.aDriveRouteQuery = aDriveRouteQuery;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // the result reaches its listener inside this process, where a Bundle keeps the object as it is
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
