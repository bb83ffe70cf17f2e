/*
 * App-wide wrapper around a private greenrobot bus, separate from greenrobot's default one.
 * Register and unregister are guarded and synchronized, while post forwards straight to the bus.
 */
package com.app.helper;

/** The app's event bus over greenrobot's; subscribers handle events in onEventMainThread. */
public final class EventBus {
    private static final EventBus instance = new EventBus();
    private final de.greenrobot.event.EventBus bus = new de.greenrobot.event.EventBus();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return instance;
    }

    /** Registers the subscriber; a second registration is ignored. */
    public synchronized void register(Object subscriber) {
        // greenrobot throws on a second registration, so this check makes repeated calls harmless;
        // synchronized keeps the check and the register together.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public void post(Object event) {
        bus.post(event);
    }
}
