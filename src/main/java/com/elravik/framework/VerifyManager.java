/*
 * Drives a pay flow: onPayInfo stores the incoming pay parameters and posts CheckTask, which
 * reports an error, shows the login form or calls startVerification. startVerification either
 * sends a RemoteRequest or goes straight to processResult, which builds order info and submits it.
 * ParseCallback then shows the confirmation dialog, whose positive button calls submitRequest.
 * Outcomes go out through reportStatus as a numeric status with an optional message. Helper
 * classes in this package read and write the shared fields context, loginParams, token and
 * timedOut.
 */
package com.elravik.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;

import com.elravik.config.ConfigSync;
import com.elravik.config.Constants;
import com.elravik.config.RemoteRequest;
import com.guard.text.crypto.core.StringDecryptor;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class VerifyManager implements PayListener {

	private final String productId = StringDecryptor.decrypt("");
	private final String channelId = StringDecryptor.decrypt("");
	Context context = null;
	/**
	 * Set to this in the constructor and handed to dispatchNativeResult to identify the manager.
	 */
	private VerifyManager selfRef = null;
	/**
	 * Set by InitTask the first time it runs, so status 5 is reported at most once.
	 */
	boolean timedOut = false;
	private String lastHost = "";
	private String lastToken = "";
	String userId = "";
	/**
	 * Filled from the order reply by ParseCallback and returned by getPrice.
	 */
	String token = "";
	/**
	 * Pay info from onPayInfo; until then it is null, which CheckTask reports as status 1.
	 */
	Hashtable<String, String> loginParams = null;
	protected static String TAG = StringDecryptor.decrypt("");

	public VerifyManager(Context ctx) {
		context = ctx;
		selfRef = this;
		Hashtable<String,String> tmpHt = SdkConfig.getMetaValues();
		// scheduleTimeout posts InitTask to the UI thread, so status 5 goes out soon after
		// construction.
		this.scheduleTimeout(tmpHt);
	}

	/**
	 * Sends the status out first, then logs it. data may be null, as ParseCallback passes, and
	 * concatenation prints it as null.
	 */
	void reportStatus(int status, String data) {
		FrameworkUtils.dispatchNativeResult(selfRef, status, data);
		logInfo(StringDecryptor.decrypt("") + status + StringDecryptor.decrypt("") + data);
	}
	
	/**
	 * If the debug logger throws, the message is logged again through the exception logger instead
	 * of the exception propagating.
	 */
	protected static void logInfo(String message) {
		try {
			SdkHelper.logDebugMessage(TAG, message);
		} catch (Exception ex) {
			SdkHelper.logExceptionMessage(TAG, message, ex);
		}
	}
	
	void showRetryDialog(String price, float timeout) {
		PluginManager.runOnUiThread2(new DialogTask2(this, context, price, timeout));
	}

	protected static void logError(String errMsg, Exception ex) {
		try {
			SdkHelper.logExceptionMessage(TAG, errMsg, ex);
		} catch (Exception innerEx) {
			SdkHelper.logExceptionMessage(TAG, errMsg, innerEx);
		}

	}

	/**
	 * Sends the two entered values together with productId. InitCallback handles the reply and
	 * reports to listener.
	 */
	final void sendCredentials(String email, String name, ResultListener listener) {
		Hashtable<String, String> params = new Hashtable<String, String>();		
		params.put(StringDecryptor.decrypt(""), email);
		params.put(StringDecryptor.decrypt(""), name);
		params.put(StringDecryptor.decrypt(""), productId);
		ConfigSync.sendPayload(context, params, new InitCallback(this,listener));
	}

	/**
	 * Sends the confirmed token with the stored user id and token, a fixed key, the timeout as
	 * text and channelId. For example, 30.0f becomes "30.0". ResponseCallback handles the reply.
	 */
	void submitRequest(String token, float timeout) {
		Hashtable<String, String> params = new Hashtable<String, String>();		
		params.put(StringDecryptor.decrypt(""), LoginPlugin.getUserId());
		params.put(StringDecryptor.decrypt(""), LoginPlugin.getUserToken2());
		params.put(StringDecryptor.decrypt(""), token);
		params.put(StringDecryptor.decrypt(""), Constants.QUATERNARY_KEY);
		params.put(StringDecryptor.decrypt(""), String.valueOf(timeout));
		params.put(StringDecryptor.decrypt(""), channelId);
		ConfigSync.sendPayload(context, params, new ResponseCallback(this));
	}
	
	private void scheduleTimeout(Hashtable<String, String> params)
	{
		  PluginManager.runOnUiThread2(new InitTask(this));
	}

	final void processResult(Hashtable<String, String> loginParams) {
		Hashtable<String,String> orderInfos = FrameworkUtils.buildOrderInfo(loginParams, LoginPlugin.getUserId());
		// A null result from buildOrderInfo ends the flow with status 4 before any request is
		// sent.
		if( orderInfos == null ) {
			
			reportStatus(4, StringDecryptor.decrypt(""));
			return;
		}
		orderInfos.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		logInfo(StringDecryptor.decrypt("") + orderInfos.toString());

		// parseFloat throws NumberFormatException for a non-numeric entry and NullPointerException
		// for an absent one; neither is caught here.
		float timeout = Float.parseFloat(orderInfos.get(StringDecryptor.decrypt("")));
		FrameworkUtils.submitRequest(context, orderInfos, new ParseCallback(this, timeout));
	}

	/**
	 * Any exception while querying connectivity is logged and counted as no network, which leads
	 * CheckTask to report status 3.
	 */
	final boolean isNetworkAvailable() {
		boolean available = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(StringDecryptor.decrypt(""));

			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			// No active network counts as unavailable.
			available = (networkInfo == null) ? false : networkInfo
					.isAvailable();

		} catch (Exception err) {
			logError(StringDecryptor.decrypt(""), err);
		}
		logInfo(StringDecryptor.decrypt("") + available);

		return available;
	}

	/**
	 * Builds views, so it must run on the UI thread; CheckTask calls it from there.
	 */
	final void showLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
		LayoutInflater inflater = LayoutInflater.from(context);
		View formView = inflater.inflate(getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), null);
		builder.setView(formView);

		InputDialogListener listener = new InputDialogListener(this, formView);
		builder.setPositiveButton(getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), listener);
		builder.setNegativeButton(getResourceId(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), listener).create();
		// Back or an outside tap cannot dismiss the form, so the user must choose one of the two
		// buttons.
		builder.setCancelable(false);
		builder.show();
	}

	public void showAlert(String title, String msg) {
		PluginManager.runOnUiThread2(new ShowDialogTask(this, context, title, msg));
	  }

	@Override
	public void onPayInfo(Hashtable<String, String> payInfo) {
		logInfo(StringDecryptor.decrypt("") + payInfo.toString() + StringDecryptor.decrypt(""));

		// Stored before CheckTask is posted because CheckTask reads it.
		loginParams = payInfo;
		PluginManager.runOnUiThread2(new CheckTask(this));

	}

	@Override
	public void setPaying(final boolean isPaying) {
		logInfo(StringDecryptor.decrypt("") + isPaying + StringDecryptor.decrypt(""));
	}

	public boolean isLoggedIn() {
		return LoginPlugin.isLoggedIn2();
	}

	public int getResourceId(String name, String type) {
		// Returns 0 when no resource with that name and type exists in the app package.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	@Override
	public String getOrderId() {
		logInfo(StringDecryptor.decrypt(""));
		return StringDecryptor.decrypt("");
	}

	@Override
	public String getProductId() {
		logInfo(StringDecryptor.decrypt(""));
		return StringDecryptor.decrypt("");
	}

	@Override
	public String getPrice() {
		logInfo(StringDecryptor.decrypt(""));
		// Returns the token set by ParseCallback from the order reply.
		return token;
	}

	@Override
	public String getCurrency() {
		logInfo(StringDecryptor.decrypt(""));
		return StringDecryptor.decrypt("");
	}

	public boolean hasMethod(String name) {
		logInfo(StringDecryptor.decrypt("") + name + StringDecryptor.decrypt(""));

		boolean foundMethod = false;
		// getMethods lists public methods, inherited ones included; the loop stops at the first
		// name match, so overloads count once.
		for (Method method : getClass().getMethods()) {
			if (method.getName().equals(name)) {
				foundMethod = true;
				break;
			}
		}
		return foundMethod;
	}

	public void startVerification() {
		// When the configured key contains the given text, a RemoteRequest is sent to it with one
		// value from SdkConfig's attributes, and ConfigResponseCallback handles the reply.
		// Otherwise the stored pay info goes straight to processResult.
		if ( Constants.TERTIARY_KEY.contains(StringDecryptor.decrypt("")) ) {
			try {
				Hashtable<String,String> sidHt = SdkConfig.getAttributes2();
				Hashtable<String,String> paramHt = new Hashtable<String,String>();
				paramHt.put(StringDecryptor.decrypt(""), sidHt.get(StringDecryptor.decrypt("")));
				ConfigResponseCallback tmpRCB = new ConfigResponseCallback(this);
				RemoteRequest rQuest = new RemoteRequest(context);
				rQuest.request(tmpRCB,  paramHt, Constants.TERTIARY_KEY);
			} catch (Exception e) {
				// Any exception while building or sending the request ends the flow with status 1.
				SdkHelper.logExceptionMessage(TAG, "", e);  
				reportStatus(1, StringDecryptor.decrypt(""));
			}
		} else {
			this.processResult(loginParams);
		}
	}
}
