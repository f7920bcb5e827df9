// Stand-in for the andbase framework (com.ab.*): ordered request parameters,
// URL-encoded as UTF-8 (a null value is sent as an empty one).
package com.ab.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AbRequestParams {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		if (key != null) params.put(key, value == null ? "" : value);
	}

	/** "k1=v1&k2=v2", URL-encoded as UTF-8. */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) sb.append('&');
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
}
