/*
 * Describes one alarm as a Serializable value object with plain getters and setters. The
 * constructor that takes an id keeps it as given. The one without an id always assigns a new id
 * from getNewID, which mixes the formatted current time with a random part. getIntId narrows that
 * long id for callers that need an int.
 */
package com.fentatec.mascotclock.dao.model;

import com.lorverio.thirdlibrary.support.util.DateUtils;

import java.io.Serializable;

public class Clock implements Serializable {

    private static final long  serialVersionUID = 15242142L;

    /**
     * Starts at 0L, which the constructor without an id relies on to decide that it must generate
     * one.
     */
    private Long id = 0L;

    private WakeUpType wakeUpType;

    /**
     * @brief 星期
     */
    private String days;

    /**
     * @brief 备注信息
     */
    private String remarks;

    /**
     * @brief 贪睡模式是否打开
     */
    private boolean lazyModeEnable = false;

    /**
     * @brief 贪睡模式重复次数
     */
    private int lazyTimes;

    /**
     * @brief 音量
     */
    private int volume;

    /**
     * @brief 使用的游戏id
     */
    private String gameId;

    /**
     * hour and minute stay -1 under the no-argument constructor until setters fill them; both
     * other constructors overwrite them.
     */
    private int hour = -1;

    private int minute = -1;

    /**
     * @brief 重复
     */
    private boolean repeatEnable = false;

    private long createTime;

    //开启闹钟
    private boolean enaleClock;

    /**
     * Keeps id exactly as passed, including null, and generates nothing.
     */
    public Clock ( Long id, WakeUpType wakeUpType, String days, String remarks,
                   boolean lazyModeEnable, int lazyTimes, int hour, int minute,
                   int volume, String gameId, boolean repeatEnable,
                   long createTime, boolean enaleClock ) {
        this.id = id;
        this.wakeUpType = wakeUpType;
        this.days = days;
        this.remarks = remarks;
        this.lazyModeEnable = lazyModeEnable;
        this.lazyTimes = lazyTimes;
        this.hour = hour;
        this.minute = minute;
        this.volume = volume;
        this.gameId = gameId;
        this.repeatEnable = repeatEnable;
        this.createTime = createTime;
        this.enaleClock = enaleClock;
    }

    public Clock () {
    }

    public Clock ( WakeUpType wakeUpType, String days, String remarks, boolean lazyModeEnable, int lazyTimes, int hour, int minute, int volume, String gameId, boolean repeatEnable, long createTime, boolean enaleClock ) {
        this.wakeUpType = wakeUpType;
        this.days = days;
        this.remarks = remarks;
        this.lazyModeEnable = lazyModeEnable;
        this.lazyTimes = lazyTimes;
        this.hour = hour;
        this.minute = minute;
        this.volume = volume;
        this.gameId = gameId;
        this.repeatEnable = repeatEnable;
        this.createTime = createTime;
        // id still holds its field default of 0L at this point, so every clock built through this
        // constructor gets a generated id.
        if ( this.id == 0 ) {
            this.id = getNewID();
        }
        this.enaleClock = enaleClock;
    }

    /**
     * The formatted current time is parsed as a long and multiplied by 10000, then a random value
     * in [10000, 100000) is added. Example: if the parsed time were 12, times is 120000, and a
     * random draw of 0.5 gives (0.5*9+1)*10000 = 55000, so the id is 175000. Parsing throws
     * NumberFormatException if the formatted date is not all digits.
     */
    public Long getNewID () {
        long SDF_8BIT = 10000;
        String SDF = com.b.a.a.a.b.a("");
        long times = Long.parseLong(DateUtils.formatDate(System.currentTimeMillis(), SDF)) * SDF_8BIT;
        double idRand = (Math.random() * 9 + 1) * SDF_8BIT;
        long alarmID = (long) (times + idRand);
        return alarmID;
    }

    public Long getId () {
        return id;
    }

    /**
     * Goes through the decimal string, so it throws NumberFormatException when id is above
     * Integer.MAX_VALUE. It also throws when id is null, since the string is then "null".
     */
    public Integer getIntId () {
        return Integer.parseInt(String.valueOf(this.id));
    }

    public void setId (Long id) {
        this.id = id;
    }

    public WakeUpType getWakeUpType () {
        return wakeUpType;
    }

    public void setWakeUpType (WakeUpType wakeUpType) {
        this.wakeUpType = wakeUpType;
    }

    public String getDays () {
        return days;
    }

    public void setDays (String days) {
        this.days = days;
    }

    public String getRemarks () {
        return remarks;
    }

    public void setRemarks (String remarks) {
        this.remarks = remarks;
    }

    public boolean getLazyModeEnable () {
        return lazyModeEnable;
    }

    public void setLazyModeEnable (boolean lazyModeEnable) {
        this.lazyModeEnable = lazyModeEnable;
    }

    public int getLazyTimes () {
        return lazyTimes;
    }

    public void setLazyTimes (int lazyTimes) {
        this.lazyTimes = lazyTimes;
    }

    public int getVolume () {
        return volume;
    }

    public void setVolume (int volume) {
        this.volume = volume;
    }

    public String getGameId () {
        return gameId;
    }

    public void setGameId (String gameId) {
        this.gameId = gameId;
    }

    public boolean getRepeatEnable () {
        return repeatEnable;
    }

    public void setRepeatEnable (boolean repeatEnable) {
        this.repeatEnable = repeatEnable;
    }

    public int getHour () {
        return hour;
    }

    public void setHour (int hour) {
        this.hour = hour;
    }

    public int getMinute () {
        return minute;
    }

    public void setMinute (int minute) {
        this.minute = minute;
    }

    public long getCreateTime () {
        return createTime;
    }

    public void setCreateTime (long createTime) {
        this.createTime = createTime;
    }

    public boolean getEnaleClock () {
        return enaleClock;
    }

    public void setEnaleClock (boolean enaleClock) {
        this.enaleClock = enaleClock;
    }


}
