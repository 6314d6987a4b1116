/*
 * Performs geocoding and reverse geocoding. Both a() overloads check their query, execute a
 * request synchronously and return the addresses, logging and rethrowing any AMapException. Both
 * b() overloads run the matching a() on a new thread and post a message to ResultDispatchHandler
 * with arg1 = 2 and what = 200 for geocoding or 201 for reverse geocoding. arg2 holds CODE_OK or
 * the error code, and obj holds the listener plus the result paired with its query. The listener
 * field is read when each thread runs, so it has to be set with a(listener) before the
 * asynchronous calls.
 */
package com.amap.api.services.a;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.cache.CloudUtil;
import com.amap.api.services.cache.ConfigManager;
import com.amap.api.services.cache.GeocodeRequest;
import com.amap.api.services.cache.ResultDispatchHandler;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.sdk.core.util.text.StringDecryptor;

import java.util.List;

public final class q implements com.amap.api.services.b.e {
	private Context a;
	private com.amap.api.services.geocoder.c.a_2 b_3;
	private Handler c;
	public q (Context context) {
		this.a = context.getApplicationContext();
		c = ResultDispatchHandler.getInstance();
		
	}

	/**
	 * 经纬度坐标系转换成地址描述 同步接口, 此方法请在后台线程中进行。
	 * 
	 * @param query
	 *            - 逆地理编码查询条件。
	 * @return 逆地理编码查询结果。
	 * @throws AMapException
	 */
	public RegeocodeAddress a(final com.amap.api.services.geocoder.d query) throws AMapException {
		try {
			ConfigManager.getInstance(a);
			// c(query) rejects a null query and any query whose a() or c() is null.
			if (!c(query)) {
				throw new AMapException(StringDecryptor.decrypt(""));
			}
			b regeocodeHandler = new b(a, query);
			RegeocodeAddress regeocodeAddress = (RegeocodeAddress) regeocodeHandler
					.execute();
			return regeocodeAddress;
		} catch (AMapException e) {
			CloudUtil.logError(e, StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
			throw e;
		}

	}
	
	/**
	 * 地址描述转换成经纬度坐标对象，同步接口, 此方法请在后台线程中进行。
	 * 
	 * @param geocodeQuery
	 *            - 地理编码查询条件。
	 * @return 地理编码查询结果。
	 * @throws AMapException
	 */
	public List<GeocodeAddress> a(final com.amap.api.services.geocoder.a_2 geocodeQuery) throws AMapException {
		try {
			ConfigManager.getInstance(a);
			// Unlike the reverse lookup, only a null query is rejected before the request is
			// built.
			if (geocodeQuery == null) {
				throw new AMapException(StringDecryptor.decrypt(""));
			}
			GeocodeRequest geocodeRequest = new GeocodeRequest(a, geocodeQuery);
			List<GeocodeAddress> result;
			// execute() is cast without a check to a list of GeocodeAddress.
			result = (List<GeocodeAddress>) geocodeRequest.execute();
			return result;
		} catch (AMapException e) {
			CloudUtil.logError(e, StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
			throw e;
		}

	}

	/**
	 * 设置查询结果监听器。
	 * 
	 * @param mListener
	 *            - 地址解析异步查询监听接口。
	 */
	@Override
	public void a(com.amap.api.services.geocoder.c.a_2 mListener) {
		this.b_3 = mListener;
	}

	/**
	 * 异步获取逆地理编码信息。
	 * <p>
	 * <strong>注意：</strong> 逆地理编码查询结果通过监听器回调， 需要先设置监听器才能得到回调结果
	 * </p>
	 * 
	 * @param query
	 *            - 逆地理编码查询条件。
	 */
	@Override
	public void b(final com.amap.api.services.geocoder.d query) {
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = ResultDispatchHandler.getInstance()
							.obtainMessage();
					try {
						msg.arg1 = 2;
						// arg2 is set to CODE_OK only after the lookup returns, so on failure it
						// carries the error code instead.
						msg.what = 201;
						ResultDispatchHandler.i task=new ResultDispatchHandler.i();
						task.b=q.this.b_3;
						msg.obj=task;
						RegeocodeAddress addr =q.this.a(query);
						// The holder's result pairs the original query with the returned address.
						task.a=new com.amap.api.services.geocoder.e(query, addr);
						msg.arg2=AMapException.CODE_OK;
					}catch (AMapException e) {
						msg.arg2 = e.getErrorCode();
					}finally {
						// Sent in finally, so the handler gets a message whether the lookup
						// succeeds or throws AMapException.
						q.this.c.sendMessage(msg);
					}
				}
			}).start();
		} catch (Throwable e) {
			// If the thread cannot be created or started, the failure is only logged and no
			// message is sent.
			CloudUtil.logError(e, StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
		}
	}

	/**
	 * 根据地理编码查询条件,异步获取地址描述所对应的经纬坐标点。
	 * <p>
	 * <strong>注意：</strong> 查询结果通过监听器回调， 需要先设置监听器才能得到回调结果
	 * </p>
	 * 
	 * @param geocodeQuery
	 *            - 地理编码查询条件。
	 */
	@Override
	public void b(final com.amap.api.services.geocoder.a_2 geocodeQuery) {
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = ResultDispatchHandler.getInstance()
							.obtainMessage();
					try {
						msg.what = 200;
						msg.arg1 = 2;
						// Here arg2 is set to CODE_OK before the lookup, and an AMapException
						// overwrites it with the error code.
						msg.arg2 = AMapException.CODE_OK;
						ResultDispatchHandler.e task=new  ResultDispatchHandler.e();
						task.b=q.this.b_3;
						msg.obj=task;
						List<GeocodeAddress> list=q.this.a(geocodeQuery);
						task.a=new com.amap.api.services.geocoder.b(geocodeQuery, list);;
					} catch (AMapException e) {
						msg.arg2 = e.getErrorCode();
					} finally {
						// As in the reverse lookup, the message is posted on success and on
						// AMapException.
						q.this.c.sendMessage(msg);
					}
				}
			}).start();
		} catch (Throwable e) {
			CloudUtil.logError(e, StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
		}

	}
	
	private boolean c(com.amap.api.services.geocoder.d query) {
		// A query passes only when it and both its a() and c() values are non-null.
		if (query == null 
				|| query.a() == null
				|| query.c() == null) {
			return false;
		}
		return true;
	}
	

}
