package com.amap.api.services.cache;

/**
 * The record of one cached report among the errors.
 */
@Table(name = "error", b = true)
public class Logger extends CacheRecord {
}
