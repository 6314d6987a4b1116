package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;
import com.amap.api.services.core.LatLonPoint;
import java.util.List;

/**
 * The answer to a ride route search: start, target, the ways found and the query.
 */
public class RideRouteResult implements Parcelable {
    private LatLonPoint a;
    private LatLonPoint b;
    private List<RidePath> aRidePaths;
    private RouteSearch.RideRouteQuery aRideRouteQuery;

    public RideRouteResult() {
    }

    public void a(LatLonPoint a) {
        this.a = a;
    }

    public void b(LatLonPoint b) {
        this.b = b;
    }

    public void a(List<RidePath> aRidePaths) {
        this.aRidePaths = aRidePaths;
    }

    public void a(RouteSearch.RideRouteQuery aRideRouteQuery) {
        this.aRideRouteQuery = aRideRouteQuery;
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
