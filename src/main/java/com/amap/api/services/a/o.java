package com.amap.api.services.a;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.sdk.core.util.text.StringDecryptor;

import java.util.HashMap;
import java.util.List;

public class o implements com.amap.api.services.b.c {
	private Context a;
	private Handler f;
	private HashMap<Integer, com.amap.api.services.cloud.a_2> e;
	private int d;
	private com.amap.api.services.cloud.b.b_2 c;
	private com.amap.api.services.cloud.b.a_2 b_3;

	public o(Context context) {
		a = context.getApplicationContext();
		f = dd.a();
	}

	@Override
	public void a(com.amap.api.services.cloud.b.a_2 listener) {
		b_3 = listener;
	}

	private com.amap.api.services.cloud.a_2 b(com.amap.api.services.cloud.b.b_2 query) throws AMapException {
		com.amap.api.services.cloud.a_2 result = null;
		try {
			if (!c(query)) {
				String exceptionType = StringDecryptor.decrypt("");
				throw new AMapException(exceptionType);
			}
			
			if (!query.a(c)) {
				d = 0;
				c = query.i();
				if (e != null) {
					e.clear();
				}
			}
			
			if (d == 0) {
				ct BHS = new ct(a, query);
				result = (com.amap.api.services.cloud.a_2) BHS.c();
				a(result, query);
			} else {
				result = this.a(query.c());
				if (result == null) {
					ct BHS = new ct(a, query);
					result = (com.amap.api.services.cloud.a_2) BHS.c();
					e.put(query.c(), result);
	            }
			}	
		} catch (Throwable e) {
			cv.a(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			if (e instanceof AMapException) {
				throw (AMapException) e;
			}
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void a(final com.amap.api.services.cloud.b.b_2 query) {
		try {
			new Thread() {
				public void run() {
					Message msg = dd.a().obtainMessage();
					try {
						msg.arg1 = 12;
						msg.what = 700;
						dd.d querryTask = new dd.d();
						querryTask.b = o.this.b_3;
						msg.obj = querryTask;
						querryTask.a = o.this.b(query);
						msg.arg2 = 1000;
					} catch (AMapException e) {
						msg.arg2 = e.getErrorCode();
					} finally {
						o.this.f.sendMessage(msg);
					}
				}
			}.start();
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
			
	}
	
	private CloudItemDetail b(String tableID, String itemID) throws AMapException {
		if (tableID == null || tableID.trim().equals("")) {
			String exceptionType = StringDecryptor.decrypt("");
			throw new AMapException(exceptionType);
		}
		if (itemID == null || itemID.trim().equals("")) {
			String exceptionType = StringDecryptor.decrypt("");
			throw new AMapException(exceptionType);
		}
		CloudItemDetail detail = null;
		try {
			dl query = new dl(tableID, itemID);
			cs cloud = new cs(a, query);
			detail = (CloudItemDetail) cloud.c();
		} catch (Throwable e) {
			cv.a(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			if (e instanceof AMapException) {
				throw (AMapException) e;
			}
			e.printStackTrace();
		}
    	return detail;
	}
	
	@Override
	public void a(final String tableID, final String itemID) {
		try {
			new Thread() {
				public void run() {
					Message msg = dd.a().obtainMessage();
					try {						
						msg.arg1 = 12;
						msg.what = 701;
						dd.c querryTask = new dd.c();
						querryTask.b = o.this.b_3;
						msg.obj = querryTask;
						querryTask.a = o.this.b(tableID, itemID);
						msg.arg2 = 1000;
					} catch (AMapException e) {
						msg.arg2 = e.getErrorCode();
					} finally {
						o.this.f.sendMessage(msg);
					}
				}
			}.start();
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void a(com.amap.api.services.cloud.a_2 result, com.amap.api.services.cloud.b.b_2 query) {
		e = new HashMap<Integer, com.amap.api.services.cloud.a_2>();
		if (d > 0) {
			e.put(query.c(), result);
		}
	}

	protected com.amap.api.services.cloud.a_2 a(int pageNumber) {
		if (!b(pageNumber)) {
			throw new IllegalArgumentException(StringDecryptor.decrypt(""));
		}
		return e.get(pageNumber);
	}
	
	private boolean b(int pageNum) {
		return pageNum <= d && pageNum > 0;
	}
	
	private boolean c(com.amap.api.services.cloud.b.b_2 query) {
		boolean isValid = false;
		if (query == null 
				|| cv.a(query.b()) 
				|| query.e() == null
				|| (query.e() != null 
						&& query.e().e().equals(StringDecryptor.decrypt("")) 
						&& query.e().c() == null)) {
			return isValid;
		}

		if (query.e() != null 
				&& query.e().e().equals(StringDecryptor.decrypt(""))) {
			LatLonPoint lowerLeft = query.e().a();
			LatLonPoint upperRight = query.e().b();
			if (lowerLeft == null || upperRight == null
					|| lowerLeft.b() >= upperRight.b()
					|| lowerLeft.a() >= upperRight.a()) {
				return isValid;
			}
		}
		
		if (query.e() != null 
				&& query.e().e().equals(StringDecryptor.decrypt(""))) {
			List<LatLonPoint> shapes = query.e().g();
			for(int i=0; i < shapes.size(); i++) {
				if(shapes.get(i) == null) {
					return isValid;
				}
			}
		}
		
		return true;
	}

}
