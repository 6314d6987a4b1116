package com.amap.api.services.cache;

import java.util.List;
import java.util.Map;

/**
 * Receives the answer of a request run on the executor's threads.
 */
public interface ResponseCallback {
    void onResponse(Map<String, List<String>> headers, byte[] body);

    void onComplete();

    void onError(ServiceException exception);
}
