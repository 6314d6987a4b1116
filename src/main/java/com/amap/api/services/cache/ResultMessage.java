package com.amap.api.services.cache;

/**
 * What the executor hands to its handler: the callback, and the error if the request failed.
 */
class ResultMessage {
    ResponseCallback callback;
    ServiceException exception;
}
