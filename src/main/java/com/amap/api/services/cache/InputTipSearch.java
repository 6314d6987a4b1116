/*
 * Fetches keyword input suggestions (Tip lists) for an InputtipsQuery in one of two ways:
 * synchronously through searchInputtips, or on a new thread through stopSearch, which posts the
 * outcome to the shared ResultDispatchHandler together with the registered listener. Both paths go
 * through searchTips, which validates the query and turns every failure into an AMapException.
 * addParameter and setParameter replace the stored query and immediately start the background
 * search, so the listener should be set before calling them.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.interfaces.InputtipsProvider;
import com.common.text.codec.util.StringDecryptor;

import java.util.ArrayList;

public class InputTipSearch implements InputtipsProvider {

	private Context context;
	private Handler handler;
	private InputtipsQuery tipQuery;
	private Inputtips.InputtipsListener listener;

	/**
	 * InputTipSearch构造函数
	 * 
	 * @param context
	 *            Context
	 * @param listener
	 *            输入提示监听者
	 */
	public InputTipSearch(Context context, Inputtips.InputtipsListener listener) {
		// Only the application context is kept, so an Activity passed in is not retained by this
		// object.
		this.context = context.getApplicationContext();
		this.listener = listener;
		handler = ResultDispatchHandler.getInstance();
	}

	/**
	 * InputTipSearch构造函数
	 * 
	 * @param context
	 *            Context
	 * @param inputTipsQuery
	 *            设置搜索条件
	 */
	public InputTipSearch(Context context, InputtipsQuery inputTipsQuery) {
		// This constructor leaves listener null; call setOnInputtipsListener before a background
		// search if a callback is needed.
		this.context = context.getApplicationContext();
		tipQuery = inputTipsQuery;
		handler = ResultDispatchHandler.getInstance();
	}

	/**
	 * 返回用户搜索的查询条件
	 * 
	 * @see InputtipsQuery
	 * @return 用户设置的查询条件
	 */
	@Override
	public InputtipsQuery getQuery() {
		return this.tipQuery;
	}

	/**
	 * 设置查询的请求条件。
	 * 
	 * @param inputTipsQuery
	 *            InputTipsQuery 查询的请求条件。
	 */
	@Override
	public void setQuery(InputtipsQuery inputTipsQuery) {
		this.tipQuery = inputTipsQuery;
	}

	/**
	 * 输入提示查询结果回调接口。输入提示添加异步查询监听者。
	 * 
	 * @param listener
	 * @see Inputtips.InputtipsListener
	 */
	@Override
	public void setOnInputtipsListener(Inputtips.InputtipsListener listener) {
		this.listener = listener;
	}

	/**
	 * 异步查询输入提示，结果通过Handler回调给监听者。
	 */
	@Override
	public void stopSearch() {
		try {
			new Thread() {
				@Override
				public void run() {
					// The message carries the listener in obj, the tag 5 in arg1 and the status in
					// what; the Tip list, when present, travels in the Bundle.
					Message msg = ResultDispatchHandler.getInstance().obtainMessage();
					msg.obj = listener;
					msg.arg1 = 5;
					try {
						// The request runs on the new thread, so the caller is not blocked;
						// tipQuery is read when the thread runs, not when stopSearch is called.
						ArrayList<Tip> result = searchTips(tipQuery);
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList(StringDecryptor.decrypt(""), result);
						msg.setData(bundle);
						msg.what = AMapException.CODE_OK;
					} catch (AMapException e) {
						msg.what = e.getErrorCode();
					} finally {
						// Sent in finally so a failed search still produces a message, with what
						// holding the error code and no Bundle attached.
						handler.sendMessage(msg);
					}
				}
			}.start();
		} catch (Throwable e) {
			// Only failures to create or start the thread reach this catch; errors of the search
			// itself are handled inside run.
			CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		}
	};

	/**
	 * 同步根据当前查询条件返回相关联的输入提示。
	 * 
	 * @see Inputtips.InputtipsListener
	 * @return Tip列表。
	 * @throws AMapException
	 */
	@Override
	public ArrayList<Tip> searchInputtips() throws AMapException {
		return searchTips(this.tipQuery);
	}

	/**
	 * 设置城市名称和查询关键字。
	 * 
	 * @param searchName
	 *            关键字搜索。
	 * @param city
	 *            查询区域城市。
	 */
	@Override
	public void setParameter(String searchName, String city) throws AMapException {
		// Same as addParameter with no data type, so it also starts a background search.
		addParameter(searchName, city, null);
	}

	/**
	 * 设置城市名称、查询关键字和数据种类，并开始异步查询。
	 * 
	 * @param searchName
	 *            关键字搜索。
	 * @param city
	 *            查询区域城市。
	 * @param dataTypes
	 *            数据种类。
	 */
	@Override
	public void addParameter(String searchName, String city, String dataTypes) throws AMapException {
		// A null or empty keyword is rejected before the stored query is touched, so the previous
		// query stays in place.
		if (searchName == null || searchName.equals("")) {
			throw new AMapException(StringDecryptor.decrypt(""));
		}
		// Replaces any earlier query, including settings made on it other than keyword, city and
		// type.
		this.tipQuery = new InputtipsQuery(searchName, city);
		this.tipQuery.setType(dataTypes);
		// Starts the background search for the new query; its result reaches the listener through
		// the handler.
		stopSearch();
	}

	private ArrayList<Tip> searchTips(InputtipsQuery query) throws AMapException {
		ArrayList<Tip> result = null;
		try {
			ConfigManager.getInstance(context);
			// Checked here as well because setQuery and the second constructor can store a null
			// query or one with an empty keyword.
			if (query == null) {
				throw new AMapException(StringDecryptor.decrypt(""));
			}
			if (query.getKeyword() == null || query.getKeyword().equals("")) {
				throw new AMapException(StringDecryptor.decrypt(""));
			}
			result = (ArrayList<Tip>) new InputTipRequest(context, query).execute();
		} catch (Throwable e) {
			CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			// AMapExceptions pass through with their own error code; anything else is wrapped
			// using its message, and a null message becomes the text "null".
			if (e instanceof AMapException) {
				throw (AMapException) e;
			}
			throw new AMapException(String.valueOf(e.getMessage()));
		}
		return result;
	}
}
