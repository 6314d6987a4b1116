/*
 * Contract for score, profile and rank data delivered as JSON. SCORE_TYPE, 16, keys the results
 * that AdsResultTask forwards for this listener type.
 */
package com.elravik.framework;

import org.json.JSONObject;

public interface ScoreListener {
    int SCORE_TYPE = 16;

    void onScoreData(JSONObject jSONObject);

    String getName2();

    void onProfileData(JSONObject jSONObject);

    float getScore();

    void onRankData(JSONObject jSONObject);

    String getTitle();

    void setEnabled(boolean z);

    void setLevel(int i);

    boolean isLevelValid(int i);
}
