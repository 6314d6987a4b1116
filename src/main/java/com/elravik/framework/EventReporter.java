/*
 * Builds string-keyed tables for events, key/value pairs and device details, and writes each one
 * as a debug log entry through SdkHelper, with the table's braces replaced by square brackets.
 * Event reports need a value from SdkConfig.getAttributes2(). Until the configuration holds that
 * key, each table waits in a shared static list, and the next report call that finds the key adds
 * the value and sends it. Every public method swallows any exception, so a failure inside sends
 * nothing, and for event reports it can also leave the table unqueued.
 */
package com.elravik.framework;

import com.strings.decoder.core.util.StringDecryptor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class EventReporter {
    private static String sdkPrefix = StringDecryptor.decrypt("");
    private static String logHeader = StringDecryptor.decrypt("");
    private static String logTag = StringDecryptor.decrypt("");
    
    // events queued until the configuration holds the required key
    private static ArrayList<Hashtable<String, String>> pendingEvents = new ArrayList<Hashtable<String, String>>();
    
    /**
     * Hashtable.toString gives text like {a=1, b=2}, and every brace becomes a bracket, so {a=1}
     * becomes [a=1]; braces inside keys or values change too. Entries come out in hash-table
     * order, not in the order they were put.
     */
    private static String formatMap(Hashtable<String, String> hashtable) {
    	String text = hashtable.toString();
    	return text.replace('{', '[').replace('}', ']');
    }
    
    /**
     * The only output of this class: the text is logged under logTag with logHeader in front.
     */
    private static void sendReport(String str) {
    	SdkHelper.logDebugMessage(logTag, logHeader + str);
    }
    
    /**
     * Hashtable rejects null values, so a null eventType, or an event type missing from the
     * channel table in the else branch, throws NullPointerException. The catch below swallows it,
     * and the event is neither sent nor queued.
     */
    public static void reportEvent(String eventType, int eventId) {
    	SdkHelper.logDebugMessage(logTag, StringDecryptor.decrypt("") + eventType + StringDecryptor.decrypt("") + eventId + StringDecryptor.decrypt(""));
    	
    	try {
    		Hashtable<String, String> params = new Hashtable<String, String>();
    		Hashtable<String, String> config = SdkConfig.getAttributes2();
    		Hashtable<String, Hashtable<String, String>> eventMap = SdkConfig.getChannelTable();
    		
    		
    		params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    		params.put(StringDecryptor.decrypt(""), eventType);
    		
    		// For one fixed channel id the numeric id and the channel go in directly. For any
    		// other channel, three fields are read from that event type's entry in the channel
    		// table.
    		if (SdkConfig.getChannelId().equals(StringDecryptor.decrypt(""))) {
    			params.put(StringDecryptor.decrypt(""), String.valueOf(eventId));
    			params.put(StringDecryptor.decrypt(""), SdkConfig.getChannelId());
    			params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    		} else {
    			params.put(StringDecryptor.decrypt(""), eventMap.get(eventType).get(StringDecryptor.decrypt("")));
    			params.put(StringDecryptor.decrypt(""), eventMap.get(eventType).get(StringDecryptor.decrypt("")));
    			params.put(StringDecryptor.decrypt(""), eventMap.get(eventType).get(StringDecryptor.decrypt("")));    			
    		}    		
    		
    		// The event is sent at once only when the configuration already has the key. Otherwise
    		// it is queued without that value, and flushPendingEvents adds the value later.
    		if ( config.containsKey(StringDecryptor.decrypt("")) ) {
    			params.put(StringDecryptor.decrypt(""), config.get(StringDecryptor.decrypt("")));
    			sendReport(formatMap(params));
    		} else {
    			pendingEvents.add(params);
    		}
    		
    		// The flush runs after the current event is handled, so with the key present the
    		// current event is logged before any older queued ones.
    		flushPendingEvents();   
    		
    	} catch (Exception e) {
    	}    	
    }
    
    /**
     * Follows the same send-or-queue path as reportEvent, without the channel lookup. A null
     * eventType or extraInfo drops the event through the swallowed exception.
     */
    public static void reportEventDetail(String eventType, int eventId, String extraInfo) {
    	SdkHelper.logDebugMessage(logTag, StringDecryptor.decrypt("") + eventType + StringDecryptor.decrypt("") + eventId + StringDecryptor.decrypt("") + extraInfo + StringDecryptor.decrypt(""));
    	
    	try {
    		Hashtable<String, String> params = new Hashtable<String, String>();
    		Hashtable<String, String> config = SdkConfig.getAttributes2();
    		
    		params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    		params.put(StringDecryptor.decrypt(""), eventType);
    		params.put(StringDecryptor.decrypt(""), String.valueOf(eventId));
    		params.put(StringDecryptor.decrypt(""), extraInfo);
    		
    		if ( config.containsKey(StringDecryptor.decrypt("")) ) {
    			params.put(StringDecryptor.decrypt(""), config.get(StringDecryptor.decrypt("")));
    			sendReport(formatMap(params));
    		} else {
    			pendingEvents.add(params);
    		}
    		
    		flushPendingEvents();   
    		
    	} catch (Exception e) {
    	}    	
    }
    
    /**
     * key and value are stored as values under two fixed fields, not as one entry. A null argument
     * drops the report.
     */
    public static void reportEventPair(String key, String value) {
    	SdkHelper.logDebugMessage(logTag, StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + value + StringDecryptor.decrypt(""));
    	
    	try {
    		Hashtable<String, String> params = new Hashtable<String, String>();
    		Hashtable<String, String> config = SdkConfig.getAttributes2();
    		
    		params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    		params.put(StringDecryptor.decrypt(""), key);
    		params.put(StringDecryptor.decrypt(""), value);
    		
    		if ( config.containsKey(StringDecryptor.decrypt("")) ) {
    			params.put(StringDecryptor.decrypt(""), config.get(StringDecryptor.decrypt("")));
    			sendReport(formatMap(params));
    		} else {
    			pendingEvents.add(params);
    		}
    		
    		flushPendingEvents();   
    		
    	} catch (Exception e) {
    	}
    }
    
    /**
     * Does nothing until the configuration has the key. Then each queued table gets the current
     * value, is logged, and is removed through the iterator, because removing from the list
     * directly inside this loop would throw ConcurrentModificationException. If one entry throws,
     * it and those after it stay queued for the next call.
     */
    private static void flushPendingEvents() {
    	try {
    		Hashtable<String, String> config = SdkConfig.getAttributes2();
    		if (config.containsKey(StringDecryptor.decrypt(""))) {
    			for ( Iterator<Hashtable<String, String>> iter = pendingEvents.iterator(); iter.hasNext(); ) {
    				Hashtable<String, String> params = iter.next();
    				params.put(StringDecryptor.decrypt(""), config.get(StringDecryptor.decrypt("")));
    				sendReport(formatMap(params));
    				iter.remove();
    			}
    		}
    	} catch (Exception e) {
    	}    	
    }
    
    /**
     * Device details are sent at once and are never queued, whether or not the configuration has
     * the key. If any lookup in the else branch, or the OS string, is null, the put throws and the
     * whole report is dropped silently.
     */
    public static void reportDeviceInfo() {
    	SdkHelper.logDebugMessage(logTag, StringDecryptor.decrypt(""));
    	
    	try {
    		Hashtable<String, String> metaValues = SdkConfig.getConfigValues();
    		Hashtable<String, String> sdkParams = SdkConfig.getSdkParams();
    		Hashtable<String, String> config = SdkConfig.getAttributes2();
    		Hashtable<String, String> deviceInfo = new Hashtable<String, String>();
    		
    		deviceInfo.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    		deviceInfo.put(StringDecryptor.decrypt(""), SdkHelper.getAppName());
    		deviceInfo.put(StringDecryptor.decrypt(""), SdkHelper.getAppVersion());
    		deviceInfo.put(StringDecryptor.decrypt(""), SdkConfig.getChannelId());
    		
    		String os = NativeInvoker.getOsInfo();
    		deviceInfo.put(StringDecryptor.decrypt(""), os);

    		// For the same fixed channel id checked in reportEvent, the seven remaining fields get
    		// constant values instead of configuration lookups.
    		if ( SdkConfig.getChannelId().equals(StringDecryptor.decrypt("")) ) {
    			deviceInfo.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    			deviceInfo.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    			deviceInfo.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    			deviceInfo.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    			deviceInfo.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    			deviceInfo.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    			deviceInfo.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    		} else {
    			deviceInfo.put(StringDecryptor.decrypt(""), metaValues.get(StringDecryptor.decrypt("")));
    			deviceInfo.put(StringDecryptor.decrypt(""), config.get(StringDecryptor.decrypt("")));
    			deviceInfo.put(StringDecryptor.decrypt(""), config.get(StringDecryptor.decrypt("")));
    			deviceInfo.put(StringDecryptor.decrypt(""), sdkParams.get(StringDecryptor.decrypt("")));
    			deviceInfo.put(StringDecryptor.decrypt(""), sdkParams.get(StringDecryptor.decrypt("")));
    			deviceInfo.put(StringDecryptor.decrypt(""), sdkParams.get(StringDecryptor.decrypt("")));
    			deviceInfo.put(StringDecryptor.decrypt(""), sdkParams.get(StringDecryptor.decrypt("")));
    		}
    		
    		sendReport(formatMap(deviceInfo));
    	} catch (Exception e) {
    	}
    }   

}
