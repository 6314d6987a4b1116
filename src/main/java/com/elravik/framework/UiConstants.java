/*
 * Holds integer constants for popup positions, codes, states and kinds, plus static helpers. The
 * helpers cover a lazily filled code-name table, a field lookup on NativeInvoker.getParams,
 * placing a non-focusable panel view through a WindowManager, and a pass-through to
 * NativeInvoker.sendResult. The position constants 0 to 6 pick the gravity in addPopupView.
 */
package com.elravik.framework;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import com.strings.crypto.runtime.decoder.StringDecryptor;

/**
 * Constant definitions and helpers: code names, adding a view to a window
 * at a given position, and forwarding results.
 */
public class UiConstants {
	
	public static final int POSITION_CENTER = 0; 
	public static final int POSITION_TOP = 1; 
	public static final int POSITION_TOP_LEFT = 2; 
	public static final int POSITION_TOP_RIGHT = 3; 
	public static final int POSITION_BOTTOM = 4; 
	public static final int POSITION_BOTTOM_LEFT = 5; 
	public static final int POSITION_BOTTOM_RIGHT = 6; 

	
	public static final int CODE_7 = 7; 
	public static final int CODE_8 = 8; 
	public static final int CODE_9 = 9;
	public static final int CODE_10 = 10;
	
	
	public static final int CODE_40000 = 40000; 

	
	public static final int STATE_0 = 0; 
	public static final int STATE_1 = 1; 
	public static final int STATE_2 = 2; 
	public static final int STATE_3 = 3; 
	public static final int STATE_4 = 4; 
	public static final int STATE_5 = 5; 
	public static final int STATE_6 = 6;
	
	
	public static final int KIND_0 = 0; 
	public static final int KIND_1 = 1; 
	public static final int KIND_2 = 2; 
	public static final int KIND_3 = 3; 
	public static final int KIND_4 = 4; 
	public static final int KIND_5 = 5; 
	public static final int KIND_6 = 6;
	
	/**
	 * Built on the first getCodeName call with an in-range code and reused afterwards.
	 */
	private static Map<Integer, String> codeNames = null;
	
	public static String getCodeName(int code) {
		String result = null;
		// Codes outside 0 to 3 return null without building the table; getCodeName(2) returns the
		// entry stored under key 2.
		if (code <= 3 && code >= 0) {
			if (codeNames == null) {
				codeNames = new HashMap<Integer, String>();
				codeNames.put(0, StringDecryptor.decrypt(""));
				codeNames.put(1, StringDecryptor.decrypt(""));
				codeNames.put(2, StringDecryptor.decrypt(""));
				codeNames.put(3, StringDecryptor.decrypt(""));
				codeNames.put(4, StringDecryptor.decrypt(""));
				codeNames.put(5, StringDecryptor.decrypt(""));
				codeNames.put(6, StringDecryptor.decrypt(""));
			}
			result = codeNames.get(code);
		}
		return result;
	}
	
	public static String getFieldFromJson(String input) {
		// Parses the input with NativeInvoker.getParams and returns the value under a fixed key,
		// cast to String.
		return (String) NativeInvoker.getParams(input).get(StringDecryptor.decrypt(""));
	}
	
	public static void addPopupView(WindowManager windowManager, View view, int position) {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		
		// A panel is a sub-window of an application window, so windowManager should come from an
		// Activity whose window is attached, or addView can fail with a bad token.
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// FLAG_NOT_FOCUSABLE is ORed into the existing flags so key input stays with the window
		// behind; Android also lets touches outside the view pass through when it is set.
		params.flags = params.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		
		// POSITION_TOP_RIGHT (3) gives TOP | RIGHT; a value outside 0 to 6 leaves gravity at its
		// default, so the view lands wherever the window manager places it by default.
		switch (position) {
		case POSITION_CENTER:
			params.gravity = Gravity.CENTER;
			break;
		case POSITION_TOP:
			params.gravity = Gravity.TOP;
			break;
		case POSITION_TOP_LEFT:
			params.gravity = Gravity.TOP | Gravity.LEFT;
			break;
		case POSITION_TOP_RIGHT:
			params.gravity = Gravity.TOP | Gravity.RIGHT;
			break;
		case POSITION_BOTTOM:
			params.gravity = Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_LEFT:
			params.gravity = Gravity.BOTTOM | Gravity.LEFT;
			break;
		case POSITION_BOTTOM_RIGHT:
			params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			break;
		default:
			break;
		}
		
		windowManager.addView(view, params);
	}
	
	/**
	 * Forwards the target, id and arguments unchanged to NativeInvoker.sendResult.
	 */
	public static void sendEvent(ScoreListener target, int eventId, String eventArgs) {
		NativeInvoker.sendResult(target, eventId, eventArgs);
	}
}
