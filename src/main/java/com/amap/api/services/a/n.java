/*
 * Runs bus-station searches for a StationQuery, synchronously via a() or on a new thread via b(),
 * which posts the outcome to ResultDispatchHandler. Results are cached per page in the list e,
 * which is sized from the page count f that the first response reports through result.a(). a()
 * compares the current query c with the snapshot d. A different query resets f to zero and clears
 * e, so the next call asks the network again and rebuilds the cache.
 */
package com.amap.api.services.a;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.busline.BusStationResultFactory;
import com.amap.api.services.busline.StationQuery;
import com.amap.api.services.cache.BusLineRequest;
import com.amap.api.services.cache.CloudUtil;
import com.amap.api.services.cache.ConfigManager;
import com.amap.api.services.cache.ResultDispatchHandler;
import com.amap.api.services.core.AMapException;
import com.sdk.core.util.text.StringDecryptor;

import java.util.ArrayList;

public class n implements com.amap.api.services.b.b {
	private Context a;
	private StationQuery c;
	private Handler g;
	private ArrayList<BusStationResultFactory> e = new ArrayList<BusStationResultFactory>();
	/**
	 * Page count from the first response; here pages 0 through f inclusive are valid indexes.
	 */
	private int f;
	private StationQuery d;
	private com.amap.api.services.busline.e.a_2 b_3;

	public n(Context context, StationQuery busStationQuery) {
		a = context.getApplicationContext();
		c = busStationQuery;
		g = ResultDispatchHandler.getInstance();
	}

	@Override
	public BusStationResultFactory a() throws AMapException {
		
		try {
			ConfigManager.getInstance(a);
			if (!d()) {
				String exceptionType = StringDecryptor.decrypt("");
				throw new AMapException(exceptionType);
			}

			if (!c.a(d)) {
				d = c.e();
				f = 0;
				if (e != null) {
					e.clear();
				}
			}

			BusStationResultFactory result;
			if (f == 0) {

				BusLineRequest<StationQuery> BHS = new BusLineRequest<StationQuery>(
						a, c);
				result = (BusStationResultFactory) BHS.execute();
				// The page count reported by the first response sizes the cache built in
				// a(result).
				f = result.a();
				a(result);

			} else {
				// Served from the cache when f is nonzero; b throws IllegalArgumentException for
				// pages outside 0 to f, and that exception is not caught by the AMapException
				// handler.
				result = this.b(c.getPageNumber());

				if (result == null) {

					BusLineRequest<StationQuery> BHS = new BusLineRequest<StationQuery>(
							a, c);
					result = (BusStationResultFactory) BHS.execute();
					e.set(c.getPageNumber(), result);

				}
			}
			return result;
		} catch (AMapException e) {
			CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			// Logs, then rethrows a new AMapException carrying only the original message.
			throw new AMapException(e.getErrorMessage());
		}

	}

	private void a(BusStationResultFactory result) {
		e = new ArrayList<BusStationResultFactory>();
		// Creates f + 1 null slots so that indexes 0 to f exist; for f = 2 the list holds three
		// slots, and the current page's result is stored in its slot only when f is above zero.
		for (int i = 0; i <= f; i++) {
			e.add(null);
		}
		if (f > 0) {
			e.set(c.getPageNumber(), result);
		}

	}

	private boolean a(int pageNum) {
		return pageNum <= f && pageNum >= 0;
	}

	private BusStationResultFactory b(int pageNumber) {

		if (!a(pageNumber)) {
			throw new IllegalArgumentException(StringDecryptor.decrypt(""));
		}
		return e.get(pageNumber);
	}

	@Override
	public void a(
			com.amap.api.services.busline.e.a_2 listener) {
		b_3 = listener;
		
	}

	@Override
	public void b() {
		try {
			new Thread(new Runnable() {

				public void run() {
					Message msg = ResultDispatchHandler.getInstance()
							.obtainMessage();
					try {
						// The holder gets the listener before the search runs. what becomes
						// CODE_OK only after a() returns, so a failure leaves what holding the
						// error code.
						msg.arg1 = 7;
						ResultDispatchHandler.b querryTask = new ResultDispatchHandler.b();
						querryTask.b = n.this.b_3;
						msg.obj = querryTask;
						BusStationResultFactory result = n.this.a();
						msg.what = AMapException.CODE_OK;
						querryTask.a = result;
					} catch (AMapException e) {
						msg.what = e.getErrorCode();
					} finally {
						// finally posts the message whether a() returns or throws.
						n.this.g.sendMessage(msg);
					}
				}
			}).start();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void a(StationQuery busStationQuery) {
		// Replaces the current query only when the new one differs from it. d is not touched here,
		// so a() detects the change on its next call.
		if (!busStationQuery.a(c)) {
			this.c = busStationQuery;
		}	
	}

	@Override
	public StationQuery c() {
		return c;
	}

	private boolean d() {
	
		return c != null
				&& !CloudUtil.isEmpty(c.getQueryString());
	}

}
