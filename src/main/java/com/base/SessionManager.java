/*
 * Keeps one session id for the whole process in an eagerly built singleton; the id is null until
 * set and lives only in memory.
 */
package com.base;

/** Holds the session id the server handed out at register or log in. */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private String sessionId;

    public static SessionManager getInstance() {
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
