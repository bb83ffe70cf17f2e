/*
 * Callback interface through which AccountDb.queryAccounts hands over its list.
 */
package com.app.db;

/** Receives the result of an AccountDb query (a List of AccountInfo). */
public interface AccountCallback {
    void callBack(Object result);
}
