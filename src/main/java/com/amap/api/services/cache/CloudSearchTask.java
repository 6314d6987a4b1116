package com.amap.api.services.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.cloud.CloudItemDetail;
import com.amap.api.services.cloud.CloudResult;
import com.amap.api.services.cloud.CloudSearch;
import com.amap.api.services.interfaces.CloudSearchProvider;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.sdk.core.util.text.StringDecryptor;

import java.util.HashMap;
import java.util.List;

public class CloudSearchTask implements CloudSearchProvider {
	private Context a;
	private Handler f;
	private HashMap<Integer, CloudResult> e;
	private int d;
	private CloudSearch.CloudSearchQuery c;
	private CloudSearch.CloudSearchListener b_3;

	public CloudSearchTask(Context context) {
		a = context.getApplicationContext();
		f = ResultDispatchHandler.getInstance();
	}

	@Override
	public void setOnCloudSearchListener(CloudSearch.CloudSearchListener listener) {
		b_3 = listener;
	}

	private CloudResult b(CloudSearch.CloudSearchQuery query) throws AMapException {
		CloudResult result = null;
		try {
			if (!c(query)) {
				String exceptionType = StringDecryptor.decrypt("");
				throw new AMapException(exceptionType);
			}
			
			if (!query.isSameQuery(c)) {
				d = 0;
				c = query.copy();
				if (e != null) {
					e.clear();
				}
			}
			
			if (d == 0) {
				CloudSearchRequest BHS = new CloudSearchRequest(a, query);
				result = (CloudResult) BHS.execute();
				a(result, query);
			} else {
				result = this.a(query.getPageNum());
				if (result == null) {
					CloudSearchRequest BHS = new CloudSearchRequest(a, query);
					result = (CloudResult) BHS.execute();
					e.put(query.getPageNum(), result);
	            }
			}	
		} catch (Throwable e) {
			CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			if (e instanceof AMapException) {
				throw (AMapException) e;
			}
			e.printStackTrace();
			throw new AMapException(String.valueOf(e.getMessage()));
		}
		return result;
	}

	@Override
	public void searchCloud(final CloudSearch.CloudSearchQuery query) {
		try {
			new Thread() {
				public void run() {
					Message msg = ResultDispatchHandler.getInstance().obtainMessage();
					try {
						msg.arg1 = 12;
						msg.what = 700;
						ResultDispatchHandler.d querryTask = new ResultDispatchHandler.d();
						querryTask.b = CloudSearchTask.this.b_3;
						msg.obj = querryTask;
						querryTask.a = CloudSearchTask.this.b(query);
						msg.arg2 = 1000;
					} catch (AMapException e) {
						msg.arg2 = e.getErrorCode();
					} finally {
						CloudSearchTask.this.f.sendMessage(msg);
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
			CloudDetailQuery query = new CloudDetailQuery(tableID, itemID);
			CloudItemDetailRequest cloud = new CloudItemDetailRequest(a, query);
			detail = (CloudItemDetail) cloud.execute();
		} catch (Throwable e) {
			CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			if (e instanceof AMapException) {
				throw (AMapException) e;
			}
			e.printStackTrace();
			throw new AMapException(String.valueOf(e.getMessage()));
		}
    	return detail;
	}
	
	@Override
	public void setParameter(final String tableID, final String itemID) {
		try {
			new Thread() {
				public void run() {
					Message msg = ResultDispatchHandler.getInstance().obtainMessage();
					try {						
						msg.arg1 = 12;
						msg.what = 701;
						ResultDispatchHandler.c querryTask = new ResultDispatchHandler.c();
						querryTask.b = CloudSearchTask.this.b_3;
						msg.obj = querryTask;
						querryTask.a = CloudSearchTask.this.b(tableID, itemID);
						msg.arg2 = 1000;
					} catch (AMapException e) {
						msg.arg2 = e.getErrorCode();
					} finally {
						CloudSearchTask.this.f.sendMessage(msg);
					}
				}
			}.start();
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void a(CloudResult result, CloudSearch.CloudSearchQuery query) {
		e = new HashMap<Integer, CloudResult>();
		if (d > 0) {
			e.put(query.getPageNum(), result);
		}
	}

	protected CloudResult a(int pageNumber) {
		if (!b(pageNumber)) {
			throw new IllegalArgumentException(StringDecryptor.decrypt(""));
		}
		return e.get(pageNumber);
	}
	
	private boolean b(int pageNum) {
		return pageNum <= d && pageNum > 0;
	}
	
	private boolean c(CloudSearch.CloudSearchQuery query) {
		boolean isValid = false;
		if (query == null 
				|| CloudUtil.isEmpty(query.getTableId()) 
				|| query.getBound() == null
				|| (query.getBound() != null 
						&& query.getBound().getType().equals(StringDecryptor.decrypt("")) 
						&& query.getBound().getCenter() == null)) {
			return isValid;
		}

		if (query.getBound() != null 
				&& query.getBound().getType().equals(StringDecryptor.decrypt(""))) {
			LatLonPoint lowerLeft = query.getBound().getLowerLeft();
			LatLonPoint upperRight = query.getBound().getUpperRight();
			if (lowerLeft == null || upperRight == null
					|| lowerLeft.getLongitude() >= upperRight.getLongitude()
					|| lowerLeft.getLatitude() >= upperRight.getLatitude()) {
				return isValid;
			}
		}
		
		if (query.getBound() != null 
				&& query.getBound().getType().equals(StringDecryptor.decrypt(""))) {
			List<LatLonPoint> shapes = query.getBound().getPolyPoints();
			for(int i=0; i < shapes.size(); i++) {
				if(shapes.get(i) == null) {
					return isValid;
				}
			}
		}
		
		return true;
	}

}
