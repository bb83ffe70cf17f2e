package com.app.model.response;

/** The video-call loop's reply: same content as the message loop's, asked at its own path. */
public class GetVideoLoopMsgResponse extends GetLoopMsgResponse {
}
