/*
 * Measures wall-clock durations of named operations. startTiming stores a start time under a key.
 * stopTiming stores the end time, then logs and returns the difference. logAllTimings logs every
 * key that has been stopped. The state lives in two maps of the singleton returned by getInstance.
 */
package com.lorverio.thirdlibrary.support.util;

import java.util.HashMap;
import java.util.Map;

import com.orhanobut.logger.Logger;

/**
 * 提供记录时间来调试程序性能的工具（单例）。
 */
public class TimeRecorder {

    private static TimeRecorder instance;

    private Map<String, Long> startTimes;   // 记时操作的名字和开始时间。
    private Map<String, Long> endTimes;     // 记时操作的名字和结束时间。

    /**
     * 取得类实例。
     *
     * @return 类实例（单例）。
     */
    public static TimeRecorder getInstance() {
        if (instance == null) {
            instance = new TimeRecorder();
        }
        return instance;
    }

    /**
     * 私有构造函数。
     */
    private TimeRecorder() {
        this.startTimes = new HashMap<String, Long>();
        this.endTimes = new HashMap<String, Long>();
    }

    /**
     * 记录一项操作开始的时间。
     *
     * @param key 此操作的名字。
     */
    public void startTiming(final String key) {
        long time = System.currentTimeMillis();
        // Starting the same key again overwrites the earlier start time.
        this.startTimes.put(key, time);
    }

    /**
     * 记录一项操作结束的时间并将时间长短写入日志。
     *
     * @param key 此操作的名字。
     */
    public long stopTiming(final String key) {
        long time = System.currentTimeMillis();
        this.endTimes.put(key, time);
        // startTiming must already have run for this key; otherwise get returns null and unboxing
        // it throws NullPointerException.
        long leapTime = time - this.startTimes.get(key);
        Logger.d(com.b.a.a.a.b.a("") + key + com.b.a.a.a.b.a("") + leapTime, new Object[0]);

        return leapTime;
    }

    /**
     * 将所有已结束的操作的时间作为日志记录下来。
     */
    public void logAllTimings() {
        StringBuffer buffer = new StringBuffer();
        String key;
        long leapTime;

        // This iterates only stopped keys, in HashMap order, which is unspecified. Each line uses
        // the latest end and start times for its key.
        for (Object obj: this.endTimes.keySet()) {
            key = (String) obj;
            leapTime = this.endTimes.get(key) - this.startTimes.get(key);
            buffer.append(com.b.a.a.a.b.a("") + key + com.b.a.a.a.b.a("") + leapTime);
            buffer.append("\n");
        }

        Logger.d((Object) buffer.toString());
    }
}
