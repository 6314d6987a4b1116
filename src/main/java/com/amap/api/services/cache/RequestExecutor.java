/*
 * Sends a Request as a POST through HttpRequester and returns the response bytes. executeRequest
 * validates the request, copies its timeouts and proxy, and posts buildUrl with the headers and
 * buildFormBody; sendRequest calls it with alt set to false. getInstance creates a single shared
 * instance on first use.
 */
package com.amap.api.services.cache;

import com.strings.codec.util.core.StringDecryptor;

import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class RequestExecutor {
    private static RequestExecutor sharedInstance;

    public static RequestExecutor getInstance() {
        if (sharedInstance == null)
            sharedInstance = new RequestExecutor();
        return sharedInstance;
    }

    /**
     * A ServiceException passes through unchanged; any other throwable is reported and replaced by
     * a new ServiceException. A null response gives null bytes.
     */
    public byte[] sendRequest(Request request) throws ServiceException {
        HttpResponse2 response;
        try {
            response = executeRequest(request, false);
        } catch (ServiceException e) {
            throw e;
        } catch (Throwable e) {
            CrashReporter.reportException(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            throw new ServiceException(StringDecryptor.decrypt(""));
        }

        return response != null ? response.data : null;
    }

    /**
     * Rejects a null request, or a null or empty URL, with a ServiceException before any
     * connection is made.
     */
    protected void validateRequest(Request request) throws ServiceException {
        if (request == null)
            throw new ServiceException(StringDecryptor.decrypt(""));
        if (request.getUrl() == null || "".equals(request.getUrl()))
            throw new ServiceException(StringDecryptor.decrypt(""));
    }

    public HttpResponse2 executeRequest(Request request, boolean alt) throws ServiceException {
        try {
            validateRequest(request);

            Proxy proxy = request.proxy == null ? null : request.proxy;
            HttpRequester task = new HttpRequester(request.connectTimeout, request.readTimeout, proxy, alt);
            // buildUrl and buildFormBody each call getBody, so the body is built twice for one
            // request.
            HttpResponse2 response = task.post(request.buildUrl(), request.getHeaders(), request.buildFormBody());
            return response;
        } catch (ServiceException e) {
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new ServiceException(StringDecryptor.decrypt(""));
        }
    }

    public interface ConnectionFactory {
        URLConnection openConnection(Proxy proxy, URL url);
    }
}
