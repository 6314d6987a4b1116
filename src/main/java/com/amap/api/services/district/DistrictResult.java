package com.amap.api.services.district;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

/**
 * The answer to a district search: the districts found, the page count, and the error, if any.
 */
public class DistrictResult implements Parcelable {
    private DistrictSearchQuery query;
    private ArrayList<DistrictItem> districts = new ArrayList<DistrictItem>();
    private int pageCount;
    private AMapException exception;

    public DistrictResult() {
    }

    public DistrictResult(DistrictSearchQuery query, ArrayList<DistrictItem> districts) {
        this.query = query;
        this.districts = districts;
    }

    public void a(DistrictSearchQuery query) {
        this.query = query;
    }

    public void a(int pageCount) {
        this.pageCount = pageCount;
    }

    public int c() {
        return pageCount;
    }

    public void a(AMapException exception) {
        this.exception = exception;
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
