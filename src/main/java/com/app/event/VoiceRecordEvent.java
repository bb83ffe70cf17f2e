/*
 * Event payload describing a finished recording by file path, duration and an auto-complete flag,
 * all public fields set once in the constructor.
 */
package com.app.event;

/** A finished recording; autoComplete is true when the recorder stopped by itself (time limit). */
public class VoiceRecordEvent {
    public String filePath;
    public long duration;
    public boolean autoComplete;

    public VoiceRecordEvent(String filePath, long duration, boolean autoComplete) {
        this.filePath = filePath;
        this.duration = duration;
        this.autoComplete = autoComplete;
    }
}
