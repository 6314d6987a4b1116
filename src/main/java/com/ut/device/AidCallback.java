package com.ut.device;

/**
 * Told of each step of an online device id request: its event code (1000 started, 1001 answered, 1002 failed,
 * 1003 offline) and the id known at that point.
 */
public interface AidCallback {
	void onAidEventChanged(int eventId, String aid);
}
