package com.app.model.response;

/** The read mark reply carries nothing the app reads. */
public class RecordMsgReadResponse {
}
