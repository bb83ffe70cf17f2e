/*
 * Callback through which ALWApplication hands out cached match rows and members.
 */
package com.app;

/** Receives a result that is handed over later. */
public interface ResultCallback<T> {
    void onResult(T result);
}
