package com.amap.api.services.cache;

/**
 * The record of one cached report among the log tails.
 */
@Table(name = "log", b = true)
public class LogRecord extends CacheRecord {
}
