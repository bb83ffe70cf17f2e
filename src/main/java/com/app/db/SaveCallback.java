/*
 * Signal interface that MessageDbManager posts to once a queued write finishes.
 */
package com.app.db;

/**
 * Told on the main thread once a database write is done.
 */
public interface SaveCallback {
    void onSaveOk();
}
