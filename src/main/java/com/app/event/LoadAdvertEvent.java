/*
 * No fields or methods: the class itself is the whole signal.
 */
package com.app.event;

public class LoadAdvertEvent {
}
