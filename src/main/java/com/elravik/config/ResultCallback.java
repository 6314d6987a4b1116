/*
 * Receives the outcome of a RemoteRequest: onSuccess with the joined response body, or onError
 * with no detail.
 */
package com.elravik.config;

public interface ResultCallback {
    void onSuccess(String str);

    void onError();
}
