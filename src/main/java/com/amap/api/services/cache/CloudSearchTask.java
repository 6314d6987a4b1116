/*
 * Runs cloud searches and item-detail lookups on new threads and reports each outcome as a message
 * sent through ResultDispatchHandler. searchCloud and setParameter call the matching synchronous
 * method, put its result and the current listener into the message, and mark it with CODE_OK or
 * the error code. searchCloudSync keeps lastQuery, pageCount and pageCache between calls: a
 * changed query resets them, and a repeated one may be served from pageCache.
 */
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
	private Context context;
	private Handler handler;
	private HashMap<Integer, CloudResult> pageCache;
	/**
	 * Highest page getCachedPage accepts; 0 sends the next search to the network.
	 */
	private int pageCount;
	private CloudSearch.CloudSearchQuery lastQuery;
	private CloudSearch.CloudSearchListener listener;

	public CloudSearchTask(Context context) {
		this.context = context.getApplicationContext();
		handler = ResultDispatchHandler.getInstance();
	}

	@Override
	public void setOnCloudSearchListener(CloudSearch.CloudSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * Every failure leaves as an AMapException: one already of that type is rethrown, anything
	 * else is wrapped with its message, e.g. an IllegalArgumentException from getCachedPage; a
	 * null message becomes the text "null".
	 */
	private CloudResult searchCloudSync(CloudSearch.CloudSearchQuery query) throws AMapException {
		CloudResult result = null;
		try {
			if (!isValidQuery(query)) {
				String exceptionType = StringDecryptor.decrypt("");
				throw new AMapException(exceptionType);
			}
			
			// A different query restarts paging: count, stored query and cached pages all reset.
			if (!query.isSameQuery(lastQuery)) {
				pageCount = 0;
				lastQuery = query.copy();
				if (pageCache != null) {
					pageCache.clear();
				}
			}
			
			if (pageCount == 0) {
				CloudSearchRequest request = new CloudSearchRequest(context, query);
				result = (CloudResult) request.execute();
				cacheResult(result, query);
			} else {
				// Later pages come from the cache; a miss requests that page and stores it under
				// its page number.
				result = this.getCachedPage(query.getPageNum());
				if (result == null) {
					CloudSearchRequest request = new CloudSearchRequest(context, query);
					result = (CloudResult) request.execute();
					pageCache.put(query.getPageNum(), result);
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
						// arg1 12 and what 700 mark a search result; obj carries the listener in b
						// and the result in a, which stays null on failure.
						msg.arg1 = 12;
						msg.what = 700;
						ResultDispatchHandler.d querryTask = new ResultDispatchHandler.d();
						// The listener field is read when the thread runs, not when searchCloud
						// was called.
						querryTask.b = CloudSearchTask.this.listener;
						msg.obj = querryTask;
						querryTask.a = CloudSearchTask.this.searchCloudSync(query);
						msg.arg2 = AMapException.CODE_OK;
					} catch (AMapException e) {
						msg.arg2 = e.getErrorCode();
					} finally {
						// Sent in finally, so a message goes out whether or not the search worked.
						CloudSearchTask.this.handler.sendMessage(msg);
					}
				}
			}.start();
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
			
	}
	
	private CloudItemDetail searchItemDetail(String tableID, String itemID) throws AMapException {
		// Blank ids, including whitespace-only ones, are rejected before the try, so these errors
		// skip the logging and wrapping below.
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
			CloudItemDetailRequest cloud = new CloudItemDetailRequest(context, query);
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
						// what 701 marks an item-detail result, where searchCloud uses 700.
						msg.what = 701;
						ResultDispatchHandler.c querryTask = new ResultDispatchHandler.c();
						querryTask.b = CloudSearchTask.this.listener;
						msg.obj = querryTask;
						querryTask.a = CloudSearchTask.this.searchItemDetail(tableID, itemID);
						msg.arg2 = AMapException.CODE_OK;
					} catch (AMapException e) {
						msg.arg2 = e.getErrorCode();
					} finally {
						CloudSearchTask.this.handler.sendMessage(msg);
					}
				}
			}.start();
			
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void cacheResult(CloudResult result, CloudSearch.CloudSearchQuery query) {
		// A fresh map drops pages of any earlier query; the result goes in only while pageCount is
		// above zero.
		pageCache = new HashMap<Integer, CloudResult>();
		if (pageCount > 0) {
			pageCache.put(query.getPageNum(), result);
		}
	}

	protected CloudResult getCachedPage(int pageNumber) {
		// Valid pages run from 1 to pageCount: with pageCount 3, page 3 is looked up while 0 or 4
		// throws.
		if (!isPageInRange(pageNumber)) {
			throw new IllegalArgumentException(StringDecryptor.decrypt(""));
		}
		return pageCache.get(pageNumber);
	}
	
	private boolean isPageInRange(int pageNum) {
		return pageNum <= pageCount && pageNum > 0;
	}
	
	private boolean isValidQuery(CloudSearch.CloudSearchQuery query) {
		boolean isValid = false;
		// Invalid when the query, its table id or its bound is missing, or when a bound of the
		// first checked type has no center.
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
			// Both corners must exist and lowerLeft must be strictly smaller in longitude and in
			// latitude; equal latitudes, e.g. 39.9 for both, fail.
			if (lowerLeft == null || upperRight == null
					|| lowerLeft.getLongitude() >= upperRight.getLongitude()
					|| lowerLeft.getLatitude() >= upperRight.getLatitude()) {
				return isValid;
			}
		}
		
		if (query.getBound() != null 
				&& query.getBound().getType().equals(StringDecryptor.decrypt(""))) {
			List<LatLonPoint> shapes = query.getBound().getPolyPoints();
			// Any null point in the list fails the query.
			for(int i=0; i < shapes.size(); i++) {
				if(shapes.get(i) == null) {
					return isValid;
				}
			}
		}
		
		return true;
	}

}
