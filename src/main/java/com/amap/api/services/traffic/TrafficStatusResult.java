package com.amap.api.services.traffic;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * The traffic on the searched roads: a description, the overall evaluation and each road.
 */
public class TrafficStatusResult implements Parcelable {
    private String a;
    private TrafficStatusEvaluation aTrafficStatusEvaluation;
    private List<TrafficStatusInfo> aTrafficStatusInfos;

    public TrafficStatusResult() {
    }

    public void a(String a) {
        this.a = a;
    }

    public void a(TrafficStatusEvaluation aTrafficStatusEvaluation) {
        this.aTrafficStatusEvaluation = aTrafficStatusEvaluation;
    }

    public void a(List<TrafficStatusInfo> aTrafficStatusInfos) {
        this.aTrafficStatusInfos = aTrafficStatusInfos;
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
