package com.amap.api.services.a;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.core.AMapException;
import com.sdk.core.util.text.StringDecryptor;

import java.util.ArrayList;

public class n implements com.amap.api.services.b.b {
	private Context a;
	private com.amap.api.services.busline.c c;
	private Handler g;
	private ArrayList<com.amap.api.services.busline.d> e = new ArrayList<com.amap.api.services.busline.d>();
	private int f;
	private com.amap.api.services.busline.c d;
	private com.amap.api.services.busline.e.a_2 b_3;

	public n(Context context, com.amap.api.services.busline.c busStationQuery) {
		a = context.getApplicationContext();
		c = busStationQuery;
		g = dd.a();
	}

	@Override
	public com.amap.api.services.busline.d a() throws AMapException {
		
		try {
			db.a(a);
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

			com.amap.api.services.busline.d result;
			if (f == 0) {

				cd<com.amap.api.services.busline.c> BHS = new cd<com.amap.api.services.busline.c>(
						a, c);
				result = (com.amap.api.services.busline.d) BHS.c();
				f = result.a();
				a(result);

			} else {
				result = this.b(c.d());

				if (result == null) {

					cd<com.amap.api.services.busline.c> BHS = new cd<com.amap.api.services.busline.c>(
							a, c);
					result = (com.amap.api.services.busline.d) BHS.c();
					e.set(c.d(), result);

				}
			}
			return result;
		} catch (AMapException e) {
			cv.a(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			throw new AMapException(e.getErrorMessage());
		}

	}

	private void a(com.amap.api.services.busline.d result) {
		e = new ArrayList<com.amap.api.services.busline.d>();
		for (int i = 0; i <= f; i++) {
			e.add(null);
		}
		if (f > 0) {
			e.set(c.d(), result);
		}

	}

	private boolean a(int pageNum) {
		return pageNum <= f && pageNum >= 0;
	}

	private com.amap.api.services.busline.d b(int pageNumber) {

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
					Message msg = dd.a()
							.obtainMessage();
					try {
						msg.arg1 = 7;
						dd.b querryTask = new dd.b();
						querryTask.b = n.this.b_3;
						msg.obj = querryTask;
						com.amap.api.services.busline.d result = n.this.a();
						msg.what = 1000;
						querryTask.a = result;
					} catch (AMapException e) {
						msg.what = e.getErrorCode();
					} finally {
						n.this.g.sendMessage(msg);
					}
				}
			}).start();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void a(com.amap.api.services.busline.c busStationQuery) {
		if (!busStationQuery.a(c)) {
			this.c = busStationQuery;
		}	
	}

	@Override
	public com.amap.api.services.busline.c c() {
		return c;
	}

	private boolean d() {
	
		return c != null
				&& !cv.a(c.a());
	}

}
