/*
 * Searches for POIs along a route described by a RoutePoiSearchQuery, either synchronously in
 * searchRoutePoi or on a new thread in cancelSearch. The background path posts a task holding the
 * listener and the result, null on failure, to the shared ResultDispatchHandler, with the status
 * code in a Bundle. Each query is checked by hasValidQuery and copied before the request is built.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.interfaces.RoutePoiSearchProvider;
import com.amap.api.services.routepoisearch.RoutePOISearch;
import com.amap.api.services.routepoisearch.RoutePoiSearchQuery;
import com.amap.api.services.routepoisearch.RoutePOISearchResult;
import com.common.text.codec.util.StringDecryptor;

public class RoutePoiSearchCore implements RoutePoiSearchProvider {
	private Context context;
	private RoutePoiSearchQuery query;
	private RoutePOISearch.OnRoutePOISearchListener listener;
	private Handler handler = null;

	/**
	 * RoutePoiSearchCore构造函数。
	 * 
	 * @param context
	 *            Context。
	 * @param query
	 *            设置查询信息。
	 */
	public RoutePoiSearchCore(Context context, RoutePoiSearchQuery query) {
		// Unlike the other search classes here, the context is stored as passed rather than as its
		// application context.
		this.context = context;
		this.query = query;
		handler = ResultDispatchHandler.getInstance();
	}

	/**
	 * 设置监听。
	 * 
	 * @param listener
	 *            沿途搜索监听者。
	 */
	@Override
	public void setOnRoutePoiSearchListener(RoutePOISearch.OnRoutePOISearchListener listener) {
		this.listener = listener;
	}

	/**
	 * 异步沿途搜索，结果通过Handler回调给监听者。
	 */
	@Override
	public void cancelSearch() {
		new Thread() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				// Tag 14 marks route POI results; what is not set on this message.
				msg.arg1 = 14;
				Bundle bundle = new Bundle();
				RoutePOISearchResult result = null;
				try {
					result = searchRoutePoi();
					bundle.putInt(StringDecryptor.decrypt(""), AMapException.CODE_OK);
				} catch (AMapException e) {
					bundle.putInt(StringDecryptor.decrypt(""), e.getErrorCode());
				} finally {
					// Built in finally so the listener gets a task on failure too, with a null
					// result and the error code in the Bundle.
					final ResultDispatchHandler.RoutePoiTask task = new ResultDispatchHandler.RoutePoiTask();
					task.listener = listener;
					task.query = result;
					msg.obj = task;
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		}.start();

	};

	/**
	 * 设置沿途搜索的查询条件。
	 * 
	 * @param query
	 *            沿途搜索的查询条件。
	 */
	@Override
	public void setQuery(RoutePoiSearchQuery query) {
		this.query = query;
	}

	/**
	 * 返回沿途搜索的查询条件。
	 * 
	 * @return 沿途搜索的查询条件
	 */
	@Override
	public RoutePoiSearchQuery getQuery() {
		return query;
	}

	/**
	 * 根据查询条件开始沿途搜索。
	 * 
	 * @return RoutePOISearchResult 所有查询到的POI结果。
	 */
	@Override
	public RoutePOISearchResult searchRoutePoi() throws AMapException {
		try {
			ConfigManager.getInstance(context);
			if (!hasValidQuery()) {
				throw new AMapException(StringDecryptor.decrypt(""));
			}
			RoutePoiSearchQuery param = query.copy();
			RoutePoiSearchRequest request = new RoutePoiSearchRequest(context,
					param);
			return (RoutePOISearchResult) request.execute();
		} catch (AMapException e) {
			CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			// The AMapException is rethrown unchanged after logging; exceptions of other types are
			// not caught here.
			throw e;
		}
	}

	/**
	 * 判断查询条件的有效性，如果输入条件完整则有效；否则无效
	 */
	private boolean hasValidQuery() {
		// Valid when the query and its POI type are non-null and at least one of start point, end
		// point or point list is set; e.g. an end point alone is enough.
		if (query == null
				|| query.getPoiType() == null
				|| (query.getStartPoint() == null && query.getEndPoint() == null && query.getPoints() == null)) {
			return false;
		}
		return true;
	}
}
