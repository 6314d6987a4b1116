package com.amap.api.services.geocoder;

/**
 * What a geocode search asks for: the address and the city it lies in.
 */
public class a_2 {
    private String locationName;
    private String city;

    public a_2(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String a() {
        return locationName;
    }

    public String b() {
        return city;
    }
}
