/*
 * Runs POI searches for a PoiSearch.Query within an optional SearchBound, and looks up a single
 * POI by id. searchPoi validates the query and bound, compares them with copies of the last ones
 * used to decide whether to reset the page counter and page cache, then sends a PoiSearchRequest.
 * cancelSearch runs searchPoi on a new thread, and setPoiId does the same for searchPoiDetail.
 * Background outcomes go to the shared ResultDispatchHandler, with the status code in a Bundle and
 * the listener and result in a task object. searchType holds one of two values chosen by
 * setLanguage and is only returned by getLanguage here.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.interfaces.PoiSearchProvider;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.common.text.codec.util.StringDecryptor;

import java.util.HashMap;
import java.util.List;

public class PoiSearchCore implements PoiSearchProvider {

	private Context context;
	private PoiSearch.Query query;
	private PoiSearch.SearchBound bound;
	private String searchType = StringDecryptor.decrypt("");
	private PoiSearch.OnPoiSearchListener listener;
	private Handler handler = null;
	private PoiSearch.Query lastQuery;
	private PoiSearch.SearchBound lastBound;
	private int currentPage;
	/**
	 * Page results keyed by page number; replaced by initPoiCache and emptied when searchPoi
	 * resets its page state.
	 */
	private HashMap<Integer, PoiResult> poiCache;

	/**
	 * PoiSearch构造函数。
	 * 
	 * @param context
	 *            Context。
	 * @param query
	 *            设置查询信息。
	 */
	public PoiSearchCore(Context context, PoiSearch.Query query) {
		this.context = context.getApplicationContext();
		setQuery(query);
		handler = ResultDispatchHandler.getInstance();
	}

	/**
	 * 设置监听。
	 * 
	 * @param listener
	 *            PoiSearch.OnPoiSearchListener。
	 */
	@Override
	public void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * 语言设置
	 * 
	 * @param language
	 *            语言。
	 */
	@Override
	public void setLanguage(String language) {
		// Any language other than the one matched here selects the second value, including null,
		// since equals is called on the constant.
		if (StringDecryptor.decrypt("").equals(language)) {
			searchType = StringDecryptor.decrypt("");
		} else {
			searchType = StringDecryptor.decrypt("");
		}
	}

	@Override
	public String getLanguage() {
		return searchType;
	}

	/**
	 * 判断输入信息是否完整
	 * 
	 * @return true:输入信息完整; false:输入信息不完整
	 */
	private boolean hasSearchCriteria() {
		// A non-empty query string or a non-empty category is enough; a null query fails.
		if (query != null
				&& (!CloudUtil.isEmpty(query.getQueryString()) || !CloudUtil.isEmpty(query
						.getCategory()))) {
			return true;
		}
		return false;
	}

	/**
	 * 判断搜索区域是否为指定类型
	 * 
	 * @return true:是; false:否
	 */
	private boolean hasCurrentBound() {
		// True only for a bound whose shape type equals one particular constant; a bound of that
		// shape lets searchPoi run without a keyword or category.
		PoiSearch.SearchBound searchBound = getBound();

		if (searchBound == null
				|| !searchBound.getShapeType().equals(StringDecryptor.decrypt(""))) {
			return false;
		}
		return true;
	}
	
	/** * 判断搜索区域坐标信息 * @return true:输入信息完整; false:输入信息不完整 */
	private boolean isBoundValid() {
		PoiSearch.SearchBound searchBound = getBound();
		if (searchBound == null) {
			// A missing bound means no area constraint and counts as valid.
			return true;
		}
		// Only the three shape types tested here are checked; any other shape type passes.
		if (searchBound.getShapeType().equals(StringDecryptor.decrypt(""))) {
			if (searchBound.getCenter() == null) {
				return false;
			}
		}
		else if (searchBound.getShapeType().equals(StringDecryptor.decrypt(""))) {
			List<LatLonPoint> list = searchBound.getPolygonPoints();
			// Every polygon vertex must be non-null; an empty list passes.
			for (int i=0;i<list.size();i++) {
				if (list.get(i) == null) {
					return false;
				}
			}
		}
		else if (searchBound.getShapeType().equals(StringDecryptor.decrypt(""))) {
			LatLonPoint leftTop = searchBound.getLowerLeft();
			LatLonPoint rightBottom = searchBound.getUpperRight();
			if (leftTop == null || rightBottom == null) {
				return false;
			}
			// The lower-left corner must lie strictly below and left of the upper-right; e.g.
			// lower-left (39.9, 116.3) with upper-right (39.9, 116.5) fails because the latitudes
			// are equal.
			if (leftTop.getLatitude() >= rightBottom.getLatitude() || leftTop.getLongitude() >= rightBottom.getLongitude()) {
				return false;
			}
		}
		return true;
	}

	/** * 根据查询条件开始搜索。 * * @return PoiResult 所有查询到的POI结果。 */
	@Override
	public PoiResult searchPoi() throws AMapException {
		PoiResult result = null;
		try {
			ConfigManager.getInstance(context);		
			// A search needs either the bound shape accepted by hasCurrentBound or a keyword or
			// category.
			if (!hasCurrentBound() && !hasSearchCriteria()) {
				throw new AMapException(StringDecryptor.decrypt(""));
			}
			if (!isBoundValid()) {
				throw new AMapException(StringDecryptor.decrypt(""));
			}
			// Needed because hasCurrentBound can pass while query is null.
			if (query == null) {
				throw new AMapException(StringDecryptor.decrypt(""));
			}
			// By precedence this reads "query changed and (no bound or bound changed)"; with a
			// null bound the second part is not evaluated, so bound.equals never runs on null.
			// Example: a new keyword with the same non-null bound keeps the page state.
			if (!query.queryEquals(lastQuery) && bound == null
					|| !query.queryEquals(lastQuery) && !bound.equals(lastBound)) {
				currentPage = 0;
				lastQuery = query.copy();
				if (bound != null) {
					// lastBound keeps its previous value when there is no bound.
					lastBound = bound.copy();
				}
				if (poiCache != null) {
					poiCache.clear();
				}
			}
			PoiSearch.SearchBound newBound = null;
			if (bound != null) {
				newBound = bound.copy();
			}
			// With currentPage at 0, a fresh request is sent and the cache is rebuilt from its
			// result.
			if (currentPage == 0) {
				PoiSearchParams params = new PoiSearchParams(query.copy(),
						newBound);
				PoiSearchRequest request = new PoiSearchRequest(context, params);
				result = (PoiResult) request.execute();
				initPoiCache(result);
			} else {
				// Otherwise the cached page is tried first; getCachedPage throws
				// IllegalArgumentException for a page outside 0..currentPage, and this method does
				// not catch it.
				result = getCachedPage(query.getPageNum());
				if (result == null) {
					PoiSearchParams params = new PoiSearchParams(query.copy(),
							newBound);
					PoiSearchRequest request = new PoiSearchRequest(context,
							params);
					result = (PoiResult) request.execute();
					// The fetched page is stored under its number so a later call for the same
					// page is answered from the cache.
					poiCache.put(query.getPageNum(), result);
				}
			}
		} catch (AMapException e) {
			CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			// Only the error message is carried over to the new exception, after logging.
			throw new AMapException(e.getErrorMessage());
		}

		return result;
	}

	/**
	 * 异步搜索POI，结果通过Handler回调给监听者。
	 */
	@Override
	public void cancelSearch() {
		try {
			new Thread() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					// Tag 6 with what 600 marks a search result; setPoiId uses what 602 for detail
					// results.
					msg.arg1 = 6;

					msg.what = 600;
					Bundle bundle = new Bundle();
					PoiResult result = null;
					try {
						result = searchPoi();
						bundle.putInt(StringDecryptor.decrypt(""), AMapException.CODE_OK);
					} catch (AMapException e) {
						bundle.putInt(StringDecryptor.decrypt(""), e.getErrorCode());
					} finally {
						// Built in finally so a failed search still sends a task, with a null
						// result and the error code in the Bundle.
						final ResultDispatchHandler.PoiSearchTask task = new ResultDispatchHandler.PoiSearchTask();
						task.listener = listener;
						task.query = result;
						msg.obj = task;
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}
			}.start();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	};

	/**
	 * 给定POI的id通过接口获取POI详情。
	 *
	 * @param poiId
	 *            POI的id。
	 * @return PoiItem 结果。
	 */
	@Override
	public PoiItem searchPoiDetail(String poiId) throws AMapException {
		// poiId is passed to the request without a check in this method.
		ConfigManager.getInstance(context);
		PoiDetailRequest request = new PoiDetailRequest(context, poiId);
		return (PoiItem) request.execute();
	}

	/**
	 * 异步查询，得到回调后poiItem详情。
	 * 
	 * @param poiId
	 *            POI的id。
	 */
	@Override
	public void setPoiId(final String poiId) {
		new Thread() {
			@Override
			public void run() {
				// This local Message shadows the handler field, so the field is reached through
				// PoiSearchCore.this.handler below.
				Message handler = ResultDispatchHandler.getInstance()
						.obtainMessage();
				handler.arg1 = 6;
				handler.what = 602;
				Bundle bundle = new Bundle();
				PoiItem result = null;
				try {
					result = searchPoiDetail(poiId);
					bundle.putInt(StringDecryptor.decrypt(""), AMapException.CODE_OK);
				} catch (AMapException e) {
					CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
					bundle.putInt(StringDecryptor.decrypt(""), e.getErrorCode());
				} finally {
					ResultDispatchHandler.PoiItemTask task = new ResultDispatchHandler.PoiItemTask();
					task.listener = listener;
					task.item = result;
					handler.obj = task;
					handler.setData(bundle);
					PoiSearchCore.this.handler.sendMessage(handler);
				}
			}
		}.start();
	}

	/**
	 * 设置PoiSearch.Query。
	 * 
	 * @param query
	 *            PoiSearch.Query。
	 */
	@Override
	public void setQuery(PoiSearch.Query query) {
		this.query = query;
	}

	/**
	 * 设置Poi搜索区域信息
	 * 
	 * @param bound
	 *            Poi搜索区域信息。
	 */
	@Override
	public void setBound(PoiSearch.SearchBound bound) {
		this.bound = bound;
	}

	/**
	 * 返回PoiSearch.Query。
	 * 
	 * @return PoiSearch.Query
	 */
	@Override
	public PoiSearch.Query getQuery() {
		return this.query;
	}

	/**
	 * 返回Poi搜索区域信息。
	 * 
	 * @return Poi搜索区域信息
	 */
	@Override
	public PoiSearch.SearchBound getBound() {
		return this.bound;
	}

	private void initPoiCache(PoiResult result) {
		poiCache = new HashMap<Integer, PoiResult>();
		// The result is stored only when currentPage is positive and greater than the query's page
		// number; otherwise the new map stays empty.
		if (query != null && result != null && currentPage > 0
				&& currentPage > query.getPageNum()) {
			poiCache.put(query.getPageNum(), result);
		}

	}

	protected PoiResult getCachedPage(int page) {
		if (!isPageInRange(page)) {
			throw new IllegalArgumentException(StringDecryptor.decrypt(""));
		}
		return poiCache.get(page);
	}

	private boolean isPageInRange(int page) {
		// The range is inclusive: with currentPage 3, pages 0 to 3 pass and 4 or -1 fail.
		if (page <= currentPage && page >= 0) {
			return true;
		}
		return false;
	}
}
