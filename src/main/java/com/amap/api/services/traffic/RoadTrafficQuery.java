package com.amap.api.services.traffic;

/**
 * What a traffic status search asks for: the road's name, the area's code and the road level.
 */
public class RoadTrafficQuery {
    private String name;
    private String adCode;
    private int level;

    public RoadTrafficQuery(String name, String adCode, int level) {
        this.name = name;
        this.adCode = adCode;
        this.level = level;
    }

    public String a() {
        return name;
    }

    public String b() {
        return adCode;
    }

    public int d() {
        return level;
    }

    public RoadTrafficQuery copy() {
        return new RoadTrafficQuery(name, adCode, level);
    }
}
