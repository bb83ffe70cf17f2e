/*
 * Lets one object follow a request from its start through progress to either success with its
 * result object or failure.
 */
package com.base.util.http;

/** Callbacks of one API request, all on the main thread, each with the request's API path. */
public interface ApiListener {

    void onResponeStart(String apiName);

    void onLoading(String apiName, long count, long current);

    void onSuccess(String apiName, Object object);

    /** errorNo is the server's refusal code, or -1 when the server could not be reached. */
    void onFailure(String apiName, Throwable error, int errorNo, String strMsg);
}
