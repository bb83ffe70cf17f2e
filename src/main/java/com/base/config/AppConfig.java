/*
 * Holds constant settings shared across the app; it cannot be instantiated.
 */
package com.base.config;

public final class AppConfig {
    /** Suffix of the server's web pages. */
    public static final String PAGE_SUFFIX = ".html";

    private AppConfig() {
    }
}
