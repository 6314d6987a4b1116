package com.amap.api.services.traffic;

import android.content.Context;

import com.amap.api.services.cache.ay;
import com.amap.api.services.cache.bm;
import com.amap.api.services.cache.cu;
import com.amap.api.services.cache.x;
import com.amap.api.services.interfaces.l;
import com.amap.api.services.core.AMapException;
import com.guard.strings.codec.runtime.StringDecryptor;

public class a_2 {
	private l g;

	public a_2(Context context) {
		// Prefer the dynamically loaded implementation, fall back to the bundled one
		try {
			g = (l) bm.a(context, cu.a(true), StringDecryptor.decrypt(""), x.class,
					new Class[] { Context.class }, new Object[] { context });
		} catch (ay e) {
			e.printStackTrace();
		}
		if (g == null) {
			try {
				g = new x(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void a(a_3 listener) {
		if (g != null) {
			g.a(listener);
		}
	}

	public TrafficStatusResult a(RoadTrafficQuery query) throws AMapException {
		if (g != null) {
			return g.a(query);
		}
		return null;
	}

	public void b(RoadTrafficQuery query) {
		if (g != null) {
			g.b(query);
		}
	}


	public interface a_3 {
		public void a(TrafficStatusResult result, int rCode);
	}


	public static int a = 1;
	public static int b_3 = 2;
	public static int c =3;
	public static int d =4;
	public static int e =5;
	public static int f =6;
}
