/*
 * Runs district searches for a DistrictSearchQuery, synchronously through b() or on a new thread
 * through c(); d() just repeats c(). c() packs the result into a Bundle and posts it, with the
 * listener, to ResultDispatchHandler. b() substitutes an empty query when none is set, then
 * compares the query with the snapshot d of the last search; a change resets the page count e and
 * clears the page map f. When e is zero the request is executed and its page count stored;
 * otherwise pages are looked up in f and requested only when absent.
 */
package com.amap.api.services.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.cache.CloudUtil;
import com.amap.api.services.cache.Config2;
import com.amap.api.services.cache.ConfigManager;
import com.amap.api.services.cache.ResultDispatchHandler;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearchQuery;
import com.sdk.core.util.text.StringDecryptor;

import java.util.HashMap;

public class p implements com.amap.api.services.b.d {
	private DistrictSearchQuery b_3;
	private Context a;
	private com.amap.api.services.district.a_2.a_3 c;
	private Handler g;

	/**
	 * Cached results keyed by page number; a(result) creates the map after a first request.
	 */
	private HashMap<Integer, DistrictResult> f;

	private DistrictSearchQuery d;
	/**
	 * Page count from the first response; a(int) and b(int) accept only pages 0 to e minus one.
	 */
	private int e;
	
	public p(Context context) {
		this.a = context.getApplicationContext();
		g = ResultDispatchHandler.getInstance();
	}

	private void a(DistrictResult result) {
		f = new HashMap<Integer, DistrictResult>();

		if (b_3 != null && result != null) {
			// Stores the result only when its page number lies below the page count; with e = 5
			// and page 5, nothing is cached.
			if (e > 0 && e > b_3.b()) {
				f.put(b_3.b(), result);
			}
		}

	}
	/**
	 * 查询条件。
	 */
	public DistrictSearchQuery a() {
		return b_3;
	}
	/**
	 * 设置查询条件。
	 *
	 * @param query
	 */
	public void a(DistrictSearchQuery query) {
		this.b_3 = query;
	}
	
	private boolean e() {
		return b_3 != null;
	}
	
	protected DistrictResult a(int pageNumber) throws AMapException {
		if (!b(pageNumber)) {
			throw new AMapException(StringDecryptor.decrypt(""));
		}
		// Returns null for a valid page that has not been fetched yet, and b() then sends a
		// request.
		return f.get(pageNumber);
	}
	
	private boolean b(int pageNumber) {
		return pageNumber < e && pageNumber >= 0;
	}
	
	/**
	 * 区域搜索，同步接口。<strong>注意：</strong>此方法在主线程运行会导致界面不流畅。
	 *
	 * @return DistrictResult  行政区查询结果。
	 * @throws AMapException 异常信息。
	 */
	@Override
	public DistrictResult b() throws AMapException {
		try {
			DistrictResult result = new DistrictResult();
			ConfigManager.getInstance(a);
			if (!e()) {//没有查询条件的情况下new一个以免空指针异常
				b_3 = new DistrictSearchQuery();
			}
			result.a(b_3.j());
			//与上一次查询是否一样
			if (!b_3.a(d)) {
				e = 0;
				d = b_3.j();
				if (f != null) {
					f.clear();
				}
			}
			if (e == 0) {//需要查询第一页
				Config2 DSRC =
						new Config2(a, b_3.j());//创建用于查询的请求类
				result = (DistrictResult) DSRC.execute();
				if (result != null) {
					// e comes from the response's c(); a null response leaves e at zero, so the
					// next call requests the page again.
					e = result.c();
					a(result);
				}
			} else {
				// a(int) throws AMapException for a page outside 0 to e minus one; the catch below
				// logs it and rethrows it unchanged.
				result = a(b_3.b());
				if (result == null) {
					Config2 DSRC =
							new Config2(a, b_3.j());//创建用于查询的请求类
					result = (DistrictResult) DSRC.execute();
					
					if (b_3 != null && result != null) {
						if (e > 0 && e > b_3.b()) {
							f.put(b_3.b(), result);
						}
					}
				}
			}
			return result;
		} catch (AMapException e) {
			CloudUtil.logError(e, StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
			throw e;
		}
	}
	/**
	 * 异步接口
	 */
	@Override
	public void c() {
		try {
			new Thread() {

				public void run() {
					Message msg = ResultDispatchHandler.getInstance()
							.obtainMessage();
					DistrictResult districtResult = new DistrictResult();
					// Prefilled with the query so that the posted result still carries it when the
					// search fails.
					districtResult.a(p.this.b_3);
					try {
						//同步查询
						districtResult = p.this.b();
						if (districtResult != null) {
							districtResult.a(new AMapException());//消除之前异常
						}
					} catch (AMapException e) {
						districtResult.a(e);
						// Although this returns, finally still runs, so the listener is sent
						// districtResult holding the exception.
						return;
					} catch (Throwable e) {
						// Other throwables are only logged, and the message is still sent with the
						// prefilled result.
						CloudUtil.logError(e, StringDecryptor.decrypt(""),
								StringDecryptor.decrypt(""));
					} finally {
						msg.arg1 = 4;
						//设置回调接口
						msg.obj = p.this.c;
						Bundle bundle = new Bundle();
						bundle.putParcelable(StringDecryptor.decrypt(""), districtResult);
						msg.setData(bundle);
						// Without a handler, the message is silently dropped.
						if (p.this.g != null) {
							p.this.g.sendMessage(msg);
						}
					}
				}
			}.start();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 重试查询
	 */
	@Override
	public void d() {
		c();
	}
	
	/**
	 * 设置查询结果监听器。
	 *
	 * @param listener
	 */
	@Override
	public void a(com.amap.api.services.district.a_2.a_3 listener) {
		this.c = listener;
	}
}
