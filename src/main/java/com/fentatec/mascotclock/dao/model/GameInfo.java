/*
 * Holds one game's data. The constructor sets it once and the getters read it; there are no
 * setters, so changing a game means making a new instance.
 */
package com.fentatec.mascotclock.dao.model;

/**
 * A game that a clock can open: its id, name, icons and description.
 */
public class GameInfo {

    private String gameId;
    private String gameName;
    private int clockListIv;
    private int clockEditIv;
    private int gameCenterIv;
    private String description;

    /**
     * The three int arguments sit between name and description in the order list, edit, game
     * center. They share a type, so swapping two of them still compiles.
     */
    public GameInfo(String gameId, String gameName, int clockListIv, int clockEditIv, int gameCenterIv,
                    String description) {
        this.gameId = gameId;
        this.gameName = gameName;
        this.clockListIv = clockListIv;
        this.clockEditIv = clockEditIv;
        this.gameCenterIv = gameCenterIv;
        this.description = description;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getClockListIv() {
        return clockListIv;
    }

    public int getClockEditIv() {
        return clockEditIv;
    }

    public int getGameCenterIv() {
        return gameCenterIv;
    }
}
