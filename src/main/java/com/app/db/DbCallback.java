/*
 * Generic callback through which MessageDbManager delivers the result of a read.
 */
package com.app.db;

/**
 * Receives the result of a database read on the main thread.
 */
public interface DbCallback<T> {
    void callBack(T result);
}
