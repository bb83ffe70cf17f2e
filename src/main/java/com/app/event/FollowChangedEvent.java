/*
 * Event payload pairing a user id with a follow flag, both set once in the constructor.
 */
package com.app.event;

/** A user was followed (true) or unfollowed (false). */
public class FollowChangedEvent {
    private String userId;
    private boolean follow;

    public FollowChangedEvent(String userId, boolean follow) {
        this.userId = userId;
        this.follow = follow;
    }
}
