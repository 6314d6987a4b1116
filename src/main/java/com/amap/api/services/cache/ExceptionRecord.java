package com.amap.api.services.cache;

/**
 * The record of one cached report among the exceptions.
 */
@Table(name = "exception", b = true)
public class ExceptionRecord extends CacheRecord {
}
