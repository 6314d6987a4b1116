/*
 * Runs bus-line searches for a BusLineQuery, either synchronously through a() or on a new thread
 * through b(), which posts the outcome to the shared ResultDispatchHandler. a() keeps a snapshot d
 * of the last query it ran. When the current query c no longer matches that snapshot, a() replaces
 * it, resets the page counter e to zero and empties the page list f. With e at zero a new
 * BusLineRequest is executed and a(result) rebuilds f; otherwise the cached page is looked up and
 * requested only when its slot is null.
 */
package com.amap.api.services.a;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResultFactory;
import com.amap.api.services.cache.BusLineRequest;
import com.amap.api.services.cache.CloudUtil;
import com.amap.api.services.cache.ConfigManager;
import com.amap.api.services.cache.ResultDispatchHandler;
import com.amap.api.services.core.AMapException;
import com.sdk.core.util.text.StringDecryptor;

import java.util.ArrayList;

public class m implements com.amap.api.services.b.a_2 {
	private Context a;
	private BusLineQuery c;
	private Handler g = null;
	private ArrayList<BusLineResultFactory> f = new ArrayList<BusLineResultFactory>();
	/**
	 * Page count that bounds the slots of f; a(int) accepts page numbers only from 0 up to e minus
	 * one.
	 */
	private int e;
	/**
	 * Query of the last search, compared with c by c.a(d) to decide whether cached pages still
	 * apply.
	 */
	private BusLineQuery d;
	private com.amap.api.services.busline.b.a_2 b_3;

	public m(Context context, BusLineQuery busLineQuery) {
		a = context.getApplicationContext();
		c = busLineQuery;
		if (busLineQuery != null) {
			// A null query leaves d null, which makes a() throw before any request is sent.
			d = busLineQuery.f();
		}
		g = ResultDispatchHandler.getInstance();
	}

	@Override
	public BusLineResultFactory a() throws AMapException {

		try {
			ConfigManager.getInstance(a);
			// Fails when there is no snapshot, or when d() finds no query or a query string that
			// CloudUtil.isEmpty reports as empty.
			if (d == null || !d()) {
				String exceptionType = StringDecryptor.decrypt("");
				throw new AMapException(exceptionType);
			}

			//查询条件变化时重置分页缓存
			if (!c.a(d)) {
				d = c.f();
				e = 0;
				if (f != null) {
					f.clear();
				}
			}

			BusLineResultFactory result;
			// With e at zero nothing is cached, so the page is requested from the network and then
			// handed to a(result).
			if (e == 0) {

				BusLineRequest<BusLineQuery> BHS = new BusLineRequest<BusLineQuery>(
						a, c.f());
				result = (BusLineResultFactory) BHS.execute();
				a(result);

			} else {
				// b throws IllegalArgumentException for a page outside 0 to e minus one, and the
				// AMapException handler below does not catch it, so it reaches the caller.
				result = this.b(c.getPageNumber());

				if (result == null) {

					BusLineRequest<BusLineQuery> BHS = new BusLineRequest<BusLineQuery>(
							a, c);
					result = (BusLineResultFactory) BHS.execute();
					// Fills the empty slot so a later call for the same page is served from f.
					f.set(c.getPageNumber(), result);

				}
			}
			return result;
		} catch (AMapException e) {
			CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			// After logging, a new AMapException carrying only the original message is thrown.
			throw new AMapException(e.getErrorMessage());
		}

	}

	private void a(BusLineResultFactory result) {
		// Rebuilds f with e null slots and puts result at the query's page number only if that
		// index is in range; for e = 3 and page 1, f becomes [null, result, null].
		f = new ArrayList<BusLineResultFactory>();
		for (int i = 0; i < e; i++) {
			f.add(null);
		}
		if (e >= 0 && a(c.getPageNumber())) {
			f.set(c.getPageNumber(), result);
		}

	}

	private boolean a(int pageNum) {
		return pageNum < e && pageNum >= 0;
	}

	private BusLineResultFactory b(int pageNumber) {

		if (!a(pageNumber)) {
			throw new IllegalArgumentException(StringDecryptor.decrypt(""));
		}
		return f.get(pageNumber);
	}

	@Override
	public void a(com.amap.api.services.busline.b.a_2 listener) {
		b_3 = listener;
	}

	@Override
	public void b() {
		try {
			new Thread(new Runnable() {

				public void run() {
					Message msg = ResultDispatchHandler.getInstance().obtainMessage();
	                try {
	                    // The listener and result travel in a ResultDispatchHandler.a_2 holder.
	                    // what is set to CODE_OK before the search runs, so a failure overwrites
	                    // it with the error code.
	                    msg.arg1 = 3;
	                    msg.what = AMapException.CODE_OK;
	                    ResultDispatchHandler.a_2 querryTask = new ResultDispatchHandler.a_2();
	                    msg.obj = querryTask;
	                    querryTask.b = m.this.b_3;
	                    querryTask.a = m.this.a();
	                } catch (AMapException e) {
	                    msg.what = e.getErrorCode();
	                } finally {
	                    // Sent in finally, so the handler gets a message on success and on
	                    // AMapException alike; after an error the holder's result stays unset.
	                    m.this.g.sendMessage(msg);
	                }
				}
			}).start();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void a(BusLineQuery busLineQuery) {
		// Only a query that differs from the current one, or any query when none is set, replaces
		// c and refreshes the snapshot d.
		if (c == null || !c.a(busLineQuery)) {
			this.c = busLineQuery;
			d = c.f();
		}

	}

	@Override
	public BusLineQuery c() {

		return c;
	}

	private boolean d() {

		return c != null 
				&& !CloudUtil.isEmpty((c.getQueryString()));
	}

}
