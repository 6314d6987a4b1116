/*
 * Wraps a TrafficProvider held in g. The constructor tries DynamicLoader first and a new
 * TrafficStatusSearch second; each failure is only printed, so g can end up null. Every public
 * method checks g first. With no provider, the listener is ignored, the async search does nothing
 * and the synchronous search returns null.
 */
package com.amap.api.services.traffic;

import android.content.Context;

import com.amap.api.services.cache.CloudRequestUtil;
import com.amap.api.services.cache.DynamicLoader;
import com.amap.api.services.cache.ServiceException;
import com.amap.api.services.cache.TrafficStatusSearch;
import com.amap.api.services.interfaces.TrafficProvider;
import com.amap.api.services.core.AMapException;
import com.guard.strings.codec.runtime.StringDecryptor;

public class TrafficStatusClient {
	private TrafficProvider g;

	public TrafficStatusClient(Context context) {
		// Prefer the dynamically loaded implementation, fall back to the bundled one
		try {
			g = (TrafficProvider) DynamicLoader.createInstance(context, CloudRequestUtil.createRequest(true), StringDecryptor.decrypt(""), TrafficStatusSearch.class,
					new Class[] { Context.class }, new Object[] { context });
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		// Reached when createInstance threw or returned null. If this constructor throws too, g
		// stays null for the object's whole life.
		if (g == null) {
			try {
				g = new TrafficStatusSearch(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void a(TrafficQueryListener listener) {
		if (g != null) {
			g.setTrafficListener(listener);
		}
	}

	public TrafficStatusResult a(RoadTrafficQuery query) throws AMapException {
		if (g != null) {
			return g.searchTrafficStatus(query);
		}
		// A null here means no provider was built, not that the search found nothing.
		return null;
	}

	public void b(RoadTrafficQuery query) {
		if (g != null) {
			g.searchTrafficStatusAsync(query);
		}
	}


	public interface TrafficQueryListener {
		public void a(TrafficStatusResult result, int rCode);
	}


	public static int a = 1;
	public static int b_3 = 2;
	public static int c =3;
	public static int d =4;
	public static int e =5;
	public static int f =6;
}
