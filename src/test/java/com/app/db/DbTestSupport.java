/*
 * Test helpers: await polls a condition while running main-looper tasks, and resetSingleton clears
 * a class's static "instance" field so the next getInstance builds a new object.
 */
package com.app.db;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waiting on the database thread, and a fresh singleton per test. */
public class DbTestSupport {

    public static void await(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds with a 5 ms sleep each, about 2.5 seconds plus looper time, before the
        // final assertion fails.
        for (int i = 0; i < 500 && !done.call(); i++) {
            // Running tasks posted to the main looper lets callbacks delivered there complete the
            // condition.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", done.call());
    }

    public static void resetSingleton(Class<?> type) throws Exception {
        // The class must declare a field named exactly "instance", or getDeclaredField throws
        // NoSuchFieldException.
        Field f = type.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }
}
