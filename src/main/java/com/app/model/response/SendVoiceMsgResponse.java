package com.app.model.response;

/** The answer of "/msg/sendVoiceMsg": the same fields as a sent text's; the class names the path. */
public class SendVoiceMsgResponse extends SendMsgResponse {
}
