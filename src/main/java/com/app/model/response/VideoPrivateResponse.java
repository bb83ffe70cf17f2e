/*
 * Wraps the list of VideoPrivate items from a response; the list is null until setVideoPrivates is
 * called, and the getter returns that same list object.
 */
package com.app.model.response;

import com.app.model.VideoPrivate;

import java.util.ArrayList;

public class VideoPrivateResponse {
    private ArrayList<VideoPrivate> videoPrivates;

    public ArrayList<VideoPrivate> getVideoPrivates() {
        return videoPrivates;
    }

    public void setVideoPrivates(ArrayList<VideoPrivate> videoPrivates) {
        this.videoPrivates = videoPrivates;
    }

}
