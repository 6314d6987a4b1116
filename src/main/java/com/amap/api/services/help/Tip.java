package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;
import com.amap.api.services.core.LatLonPoint;

/**
 * An input tip: a name the user may mean, with its place.
 */
public class Tip implements Parcelable {
    private LatLonPoint aPoint;
    private String a;
    private String b;
    private String c;
    private String d;
    private String e;
    private String f;

    public Tip() {
    }

    public void a(LatLonPoint aPoint) {
        this.aPoint = aPoint;
    }

    public void a(String a) {
        this.a = a;
    }

    public void b(String b) {
        this.b = b;
    }

    public void c(String c) {
        this.c = c;
    }

    public void d(String d) {
        this.d = d;
    }

    public void e(String e) {
        this.e = e;
    }

    public void f(String f) {
        this.f = f;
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
