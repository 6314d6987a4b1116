/*
 * Two-callback contract passing a code and a message for success and for failure.
 */
package com.elravik.framework;

public interface ResultListener {
    void onFailure(int i, String str);

    void onSuccess(int i, String str);
}
