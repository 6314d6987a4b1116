/*
 * Builds the string property map of one logged hit. Setters add or overwrite keys, setProperties
 * ignores null, and build returns a copy, so later setters leave maps already built unchanged.
 */
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

	/**
	 * Gathers the properties of one logged hit.
	 */
	public static class UTHitBuilder {
		private final Map<String, String> properties = new HashMap<String, String>();

		public UTHitBuilder setProperty(String key, String value) {
			properties.put(key, value);
			return this;
		}

		public UTHitBuilder setProperties(Map<String, String> values) {
			if (values != null) {
				properties.putAll(values);
			}
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(properties);
		}
	}
}
