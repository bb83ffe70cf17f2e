/*
 * Holds two strings, a woman id and a type, set together by its only constructor and replaceable
 * through setters.
 */
package com.app.model.request;

public class CancelVideoRequest {
    private String womanId;
    private String type;

    public String getWomanId() {
        return womanId;
    }

    public void setWomanId(String womanId) {
        this.womanId = womanId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CancelVideoRequest(String womanId, String type){
        this.womanId = womanId;
        this.type = type;
    }
}
