/*
 * A static hub shared by the whole process. It holds the context, the main-thread Handler,
 * optional GL targets, an optional ScriptBridge dispatcher and the plugin list. init must run
 * first, because it stores the context and creates mainHandler, which postRunnable and
 * runOnUiThread2 use from worker threads. postRunnable routes work to the dispatcher, the GL
 * thread or the main thread. The dispatch methods relay activity events to registered plugins in
 * order: some events go to every plugin, others only to ActivityLifecycleAdapter instances.
 * createInstance builds plugins by reflection from a class name and the stored context.
 */
package com.elravik.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import com.script.bridge.core.ScriptBridge;
import com.guard.strings.codec.core.StringDecryptor;

public class PluginManager {

	public static final String tag = StringDecryptor.decrypt("");
	private static final String logTag = StringDecryptor.decrypt("");
	
    /**
     * Set by init and replaced by setActivity. runOnUiThread2 casts it to Activity, so it must be
     * an Activity when that method is called on the main thread.
     */
    static Context context = null;
    
    protected static GLSurfaceView glView = null;
    
    /**
     * Created once in init on the main looper. Worker threads reach the main thread through it.
     */
    protected static Handler mainHandler = null;
    
    protected static Handler glHandler = null;
    
	/**
	 * While this is set, postRunnable sends every runnable here instead of to the handlers, and
	 * RemoteRequest.send shows no progress dialog.
	 */
	private static ScriptBridge dispatcher = null;
	
	/**
	 * Defaults to 2. Only setMode and getMode touch it.
	 */
	private static int mode = 2;
	
	/**
	 * A Vector, so each add and get is synchronized on its own. The dispatch loops re-read size on
	 * each pass, so a plugin added during a dispatch is also called in that same pass.
	 */
	private static Vector<ActivityLifecycleListener> plugins = new Vector<ActivityLifecycleListener>();
    
    /**
     * Slashes in the name become dots, so "com/x/Foo" loads com.x.Foo. The class needs a
     * constructor whose only parameter is a Context. A missing class, a missing constructor or a
     * constructor that throws all give null after logging.
     */
    protected static Object createInstance(String className) {
    	SdkHelper.logInfoMessage(logTag, new StringBuilder(StringDecryptor.decrypt("")).append(className).append(StringDecryptor.decrypt("")).toString());
    	Class c = null;
    	Object o = null;
    	
    	try {
			c = Class.forName(className.replace('/', '.'));
		} catch (ClassNotFoundException e) {
			SdkHelper.logErrorMessage(logTag, new StringBuilder(StringDecryptor.decrypt("")).append(className).append(StringDecryptor.decrypt("")).toString());
			e.printStackTrace();
			return o;
		}
    	
    	try {
    		Context localContext = getContext();
    		// With no context nothing is built and null is returned, so init or setActivity must
    		// be called before this.
    		if (null != localContext) {
    			Constructor constructor = c.getDeclaredConstructor(Context.class);
    			o = constructor.newInstance(localContext);
    		} else {
    			SdkHelper.logErrorMessage(logTag, new StringBuilder(StringDecryptor.decrypt("")).append(className).append(StringDecryptor.decrypt("")).toString());
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}  		
    	
    	return o;
    }
    
    /**
     * Calling init again replaces the context but keeps the first mainHandler, because it is
     * created only while null.
     */
    public static void init(Context context) {
    	PluginManager.context = context;
    	
    	if (null == mainHandler) {
    		mainHandler = new Handler(Looper.getMainLooper());
    	}
    	
    	SdkConfig.init(PluginManager.context);
    	
    }
    
    public static void invokeNativeInit() {	
        	NativeInvoker.nativeInit();
    }
    public static Context getContext() {
    	return context;
    }
    
    public static void setMode(int m) {
    	mode = m;
    }
    
    /**
     * addListener and addPlugin append to the same list. Adapters added either way receive the
     * adapter-only events.
     */
    public static void addListener(ActivityLifecycleAdapter l) {
    	plugins.add(l);
    }
    /**
     * Routing order: the dispatcher, then glView's GL thread, then glHandler, then the main
     * thread. When called on the main thread itself, the runnable runs at once, before
     * postRunnable returns.
     */
    public static void postRunnable(Runnable runnable) {
		if (null == dispatcher) {
			if (glView != null) {
				glView.queueEvent(runnable);
			} else if (glHandler != null) {
				glHandler.post(runnable);
			}
			else {
				// From a worker thread with no GL target, mainHandler must already exist, which
				// only init ensures.
				if (Looper.myLooper() != Looper.getMainLooper()) {
					mainHandler.post(runnable);
				} else  {
					SdkHelper.logInfoMessage(logTag, StringDecryptor.decrypt(""));
					runnable.run();
				}
			}
		} else {
			// The runnable reaches the dispatcher inside a one-entry map under a fixed key.
			Map<String, Object> table = new HashMap<String, Object>();
			table.put(StringDecryptor.decrypt(""), runnable);
			getDispatcher().call(StringDecryptor.decrypt(""), table);
		}
	} 
    /**
     * On the main thread, Activity.runOnUiThread runs the task at once. On another thread the task
     * is posted to mainHandler, and it is dropped without notice if init has not created the
     * handler yet.
     */
    public static void runOnUiThread2(Runnable runnable) {
    	if (Looper.myLooper() == Looper.getMainLooper()) {
    		((Activity)context).runOnUiThread(runnable);
    	} else {
    		if (mainHandler != null) {
    			mainHandler.post(runnable);
    		}
    	}
    }
    public static void setDispatcher(ScriptBridge dispatcher) {
    	PluginManager.dispatcher = dispatcher;
    }
    public static ScriptBridge getDispatcher() {
    	return dispatcher;
    }
    public static int getMode() {
    	return mode;
    }
    /**
     * Reads a public field by a fixed name through getField and unboxes it. A missing field, a
     * non-public field, a null value or a non-Integer value all give -1, so a field that really
     * holds -1 looks the same as a failure.
     */
    protected static int getIntField(Object o) {
    	int result;
		try {
			Field f = o.getClass().getField(StringDecryptor.decrypt(""));
			result = (Integer) f.get(o);
		} catch (Exception ex) {
			SdkHelper.logExceptionMessage(logTag, "", ex);
			result = -1;
		}
    	return result;
	}
    protected static void setActivity(Activity activity) {
    	context = activity;
    }
    public static void setGLSurfaceView(GLSurfaceView glView) {
    	PluginManager.glView = glView;
    }
    public static void addPlugin(ActivityLifecycleListener plugin) {
    	plugins.add(plugin);
    }
    
    /**
     * This event reaches every plugin, not only adapters. The same holds for resume, start, pause,
     * stop, destroy and new-intent.
     */
    public static void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
    	for (int i = 0; i < plugins.size(); i++) {
    		((ActivityLifecycleListener) plugins.get(i)).onActivityResult(requestCode, resultCode, data);
    	}
    }
    /**
     * Only ActivityLifecycleAdapter plugins get onCreate; plain listeners are skipped.
     */
    public static void dispatchCreate(Bundle bundle) {
    	for (int i = 0; i < plugins.size(); i++) {
    		ActivityLifecycleListener l = plugins.get(i);
    		if (l instanceof ActivityLifecycleAdapter) {
    			ActivityLifecycleAdapter adapter = (ActivityLifecycleAdapter) l;
    			adapter.onCreate(bundle);
    		}
    	}
    }
    /**
     * Plugins are called in the order they were added. An exception from one plugin stops the
     * loop, so later plugins miss the event.
     */
    public static void dispatchResume() {
    	for (int i = 0; i < plugins.size(); i++) {
    		plugins.get(i).onResume();
    	}
    }
    public static void dispatchStart() {
    	for (int i = 0; i < plugins.size(); i++) {
    		plugins.get(i).onStart();
    	}
    }
    public static void dispatchPause() {
    	for (int i = 0; i < plugins.size(); i++) {
    		plugins.get(i).onPause();
    	}
    }
    public static void dispatchStop() {
    	for (int i = 0; i < plugins.size(); i++) {
    		plugins.get(i).onStop();
    	}
    }
    public static void dispatchDestroy() {
    	for (int i = 0; i < plugins.size(); i++) {
    		plugins.get(i).onDestroy();
    	}
    }
    public static void dispatchNewIntent(Intent intent) {
    	for (int i = 0; i < plugins.size(); i++) {
    		plugins.get(i).onNewIntent(intent);
    	}
    }
    public static void dispatchSaveInstanceState(Bundle outState) {
    	for (int i = 0; i < plugins.size(); i++) {
    		ActivityLifecycleListener l = plugins.get(i);
    		if (l instanceof ActivityLifecycleAdapter) {
    			ActivityLifecycleAdapter adapter = (ActivityLifecycleAdapter) l;
    			adapter.onSaveInstanceState(outState);
    		}
    	}
    }
    public static void dispatchConfigChanged(Configuration newConfig) {
    	for (int i = 0; i < plugins.size(); i++) {
    		ActivityLifecycleListener l = plugins.get(i);
    		if (l instanceof ActivityLifecycleAdapter) {
    			ActivityLifecycleAdapter adapter = (ActivityLifecycleAdapter) l;
    			adapter.onConfigurationChanged(newConfig);
    		}
    	}
    }
    /**
     * Calls onBackPressed on each adapter plugin.
     */
    public static void dispatchPrepare() {
    	for (int i = 0; i < plugins.size(); i++) {
    		ActivityLifecycleListener l = plugins.get(i);
    		if (l instanceof ActivityLifecycleAdapter) {
    			ActivityLifecycleAdapter adapter = (ActivityLifecycleAdapter) l;
    			adapter.onBackPressed();
    		}
    	}
    }
    public static void dispatchPermissionResult(int requestCode,
			String[] permissions, int[] grantResults) {
		for (int i = 0; i < plugins.size(); i++) {
			ActivityLifecycleListener l = plugins.get(i);
			if (l instanceof ActivityLifecycleAdapter) {
				ActivityLifecycleAdapter adapter = (ActivityLifecycleAdapter) l;
				adapter.onRequestPermissionsResult(requestCode, permissions,
						grantResults);
			}
		}
	}
    /**
     * Calls onLowMemory on each adapter plugin.
     */
    public static void dispatchFinish() {
    	for (int i = 0; i < plugins.size(); i++) {
    		ActivityLifecycleListener l = plugins.get(i);
    		if (l instanceof ActivityLifecycleAdapter) {
    			ActivityLifecycleAdapter adapter = (ActivityLifecycleAdapter) l;
    			adapter.onLowMemory();
    		}
    	}
    }
}
