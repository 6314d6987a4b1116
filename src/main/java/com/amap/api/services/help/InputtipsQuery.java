/*
 * Carries the parameters of an input-tips search. The constructor fixes keyword and city, and
 * setType can change type afterwards. cityLimit starts as false and location as null, and every
 * getter returns its field exactly as stored.
 */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

/**
 * What an input-tips search asks for: the keyword, the city and the kinds of data.
 */
public class InputtipsQuery {
    private String keyword;
    private String city;
    private String type;
    private boolean cityLimit;
    private LatLonPoint location;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public boolean getCityLimit() {
        return cityLimit;
    }

    public LatLonPoint getLocation() {
        return location;
    }
}
