package com.amap.api.services.cache;

import java.util.List;
import java.util.Map;

/**
 * A server's answer: the body, the headers, the request's id and the error message the server sent along.
 */
public class HttpResponse2 {
    public byte[] data;
    public Map<String, List<String>> headers;
    public String requestId;
    public String errorMessage;
}
