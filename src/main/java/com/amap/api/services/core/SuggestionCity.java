package com.amap.api.services.core;

/**
 * A city the server suggests for a search: name, city code, area code and the number of results there.
 */
public class SuggestionCity {
    private String cityName;
    private String cityCode;
    private String adCode;
    private int suggestionNum;

    public SuggestionCity(String cityName, String cityCode, String adCode, int suggestionNum) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adCode = adCode;
        this.suggestionNum = suggestionNum;
    }
}
