/*
 * Turns a request object into a Volley POST. The response class, or the request class when no
 * reply is wanted, picks the path from a lookup table, and the server URL comes from
 * BaseApplication. The body is Gson JSON, or multipart data when the object carries File or
 * InputStream fields. Each request carries the stored session id in a header, and any reply
 * containing a sessionId replaces it, so the session follows the last reply seen. Replies are
 * parsed on Volley's worker thread and handed to the ApiListener, while errors try to read a code
 * and msg from the error body.
 */
package com.app.api;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.app.ALWApplication;
import com.app.model.response.GetConfigInfoResponse;
import com.base.BaseApplication;
import com.base.SessionManager;
import com.base.util.http.ApiListener;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;

/**
 * Sends the app's API requests: the request object goes as JSON (or multipart form data when it holds
 * a File/stream) to the server URL plus the API path; the JSON reply is parsed into the response class.
 */
public class RequestManager {

    /** API path of each response class, or of the request class where no response is asked for. */
    private static final String[][] API_PATHS = {
            {"RegisterResponse", "/user/register"},
            {"IdentityAuthResponse", "/user/identityAuth"},
            {"GetMobileCodeResponse", "/user/getMobileCode"},
            {"VerifyMobileResponse", "/user/verifyMobile"},
            {"LoginResponse", "/user/login"},
            {"IsPayResponse", "/user/isPay"},
            {"SignDialogResponse", "/user/userSignForWriteCard"},
            {"UploadTokenRequest", "/user/uploadToken"},
            {"GetRegisterQAResponse", "/recommend/getRegisterQA"},
            {"GetConfigInfoResponse", "/setting/getConfigInfo"},
            {"CheckPositionResponse", "/setting/checkPosition"},
            {"ModifyPwdResponse", "/setting/modifyPwd"},
            {"SetReplyResponse", "/setting/setReply"},
            {"UploadMyInfoResponse", "/setting/uploadMyInfo"},
            {"SetButlerStateResponse", "/setting/setButlerState"},
            {"GetYuanfenResponse", "/search/getPopularUser"},
            {"GetAdvertResponse", "/search/getAdvert"},
            {"SearchUserResponse", "/search/searchUser"},
            {"GetNearbyUserResponse", "/nearby/getNearbyUser"},
            {"SayHelloResponse", "/msg/sayHello"},
            {"CheckUserRelationshipResponse", "/msg/checkUserRelationship"},
            {"BatchSayHelloResponse", "/msg/batchSayHello"},
            {"GetLoopMsgResponse", "/msg/getLoopMsg"},
            {"GetVideoLoopMsgResponse", "/msg/getVideoLoopMsg"},
            {"GetMsgListResponse", "/msg/getMsgList"},
            {"SendMsgResponse", "/msg/sendMsg"},
            {"SendVoiceMsgResponse", "/msg/sendVoiceMsg"},
            {"RecordMsgReadResponse", "/msg/recordMsgRead"},
            {"VideoPrivateResponse", "/msg/privateVideoList"},
            {"SendRedPacketAndWriteCardResponse", "/msg/sendRedPacketAndWriteCard"},
            {"CancelVideoRequest", "/msg/cancelVideo"},
            {"GetGiftsResponse", "/gift/getGifts"},
            {"SendGiftResponse", "/gift/sendGift"},
            {"UploadImgResponse", "/photo/uploadImg"},
            {"UploadVoiceResponse", "/photo/uploadVoice"},
            {"CanFollowResponse", "/space/canFollow"},
            {"FollowResponse", "/space/follow"},
            {"GetFollowListResponse", "/space/getFollowList"},
            {"CancelBlackListResponse", "/space/cancelBlackList"},
            {"DragBlackListResponse", "/space/dragBlackList"},
            {"ReportResponse", "/space/report"},
            {"MyInfoResponse", "/space/myInfo"},
            {"UserInfoResponse", "/space/userInfo"},
            {"NextUsersResponse", "/space/nextUsers"},
            {"IsRechargeResponse", "/pay/isRecharge"},
            {"PayAlipayResponse", "/pay/alipayClient"},
            {"PayWXResponse", "/pay/wxpayClient"},
    };

    /**
     * Separates the parts of a multipart body; its text must not occur inside any part, including
     * file contents.
     */
    private static final String BOUNDARY = "----alwFormBoundary7d4a6d158c9";

    /**
     * File and InputStream fields are left out of the JSON, so such fields travel only as
     * multipart file parts.
     */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return isStream(f.getDeclaredClass());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    private static RequestManager instance;

    /**
     * Lets start callbacks reach the main thread when send is called from another thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazily created under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /** Sends a request that asks for no reply. */
    public void send(Object request) {
        // With no response class, the path is looked up by the request's own class name, so
        // request must be non-null here.
        send(request, null, null);
    }

    /** Sends the request (null for none) to the path of the response class; the listener may be null. */
    public void send(Object request, Class<?> responseClass, final ApiListener listener) {
        // A class with no table row throws IllegalArgumentException before anything is queued.
        // Example: send(null, GetConfigInfoResponse.class, l) posts to the server URL plus
        // /setting/getConfigInfo with the body {}.
        final String apiName = apiPath(responseClass != null ? responseClass : request.getClass());
        RequestQueue queue = BaseApplication.getApp().getRequestQueue();
        // The path is kept on the request so that cancel and the listener callbacks can identify
        // it.
        ApiRequest apiRequest = new ApiRequest(BaseApplication.getApp().getServerUrl() + apiName,
                apiName, request, responseClass, listener);
        if (listener != null) {
            // onResponeStart always runs on the main thread: directly when already there,
            // otherwise posted, in which case it may run after the request is queued.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                listener.onResponeStart(apiName);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponeStart(apiName);
                    }
                });
            }
        }
        queue.add(apiRequest);
    }

    /** Drops the pending requests of this listener to this path; no callback follows. */
    public void cancel(final Object listener, final String apiName) {
        // Matches the listener by identity (==) and the path as an exact string such as
        // "/msg/sendMsg"; other request types sharing the queue are left alone.
        BaseApplication.getApp().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return request instanceof ApiRequest && ((ApiRequest) request).listener == listener
                        && ((ApiRequest) request).apiName.equals(apiName);
            }
        });
    }

    /** Drops all pending requests of this listener. */
    public void cancel(final Object listener) {
        // Same identity test, across every path.
        BaseApplication.getApp().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return request instanceof ApiRequest && ((ApiRequest) request).listener == listener;
            }
        });
    }

    /** Fetches the config and caches it on the application. */
    public void preload(Class<GetConfigInfoResponse> responseClass) {
        // Sends an empty body and, on success, stores the parsed config, which also copies its
        // push intervals into preferences; failures are ignored, leaving any earlier config in
        // place.
        send(null, responseClass, new ApiListener() {
            @Override
            public void onResponeStart(String apiName) {
            }

            @Override
            public void onLoading(String apiName, long count, long current) {
            }

            @Override
            public void onSuccess(String apiName, Object object) {
                ALWApplication.getInstance().setConfigInfo((GetConfigInfoResponse) object);
            }

            @Override
            public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
            }
        });
    }

    /**
     * Linear search on the simple class name, so two classes with the same simple name in
     * different packages map to the same path.
     */
    private static String apiPath(Class<?> clazz) {
        for (String[] row : API_PATHS) {
            if (row[0].equals(clazz.getSimpleName())) {
                return row[1];
            }
        }
        throw new IllegalArgumentException("no API path for " + clazz.getName());
    }

    /**
     * Subclasses count too, such as FileInputStream; used both to hide fields from Gson and to
     * pick multipart fields.
     */
    static boolean isStream(Class<?> type) {
        return InputStream.class.isAssignableFrom(type) || File.class.isAssignableFrom(type);
    }

    private static final class ApiRequest extends Request<Object> {
        final String apiName;
        final ApiListener listener;
        private final Object request;
        private final Class<?> responseClass;

        ApiRequest(String url, String apiName, Object request, Class<?> responseClass, ApiListener listener) {
            // POST with no Volley error listener: errors reach deliverError, which is overridden
            // below.
            super(Method.POST, url, null);
            this.apiName = apiName;
            this.request = request;
            this.responseClass = responseClass;
            this.listener = listener;
            // Replies are never served from Volley's cache, and the 20-second timeout gets zero
            // retries, so a slow POST is not sent twice.
            setShouldCache(false);
            setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        }

        private boolean isMultipart() {
            // Multipart whenever at least one instance field is declared with a stream or file
            // type, even if its value is null at send time.
            return request != null && !streamFields().isEmpty();
        }

        private java.util.List<Field> streamFields() {
            java.util.List<Field> list = new java.util.ArrayList<Field>();
            // Walks up the class chain, so stream fields inherited from superclasses are found
            // too; static fields are ignored.
            for (Class<?> c = request.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && isStream(f.getType())) {
                        list.add(f);
                    }
                }
            }
            return list;
        }

        @Override
        public java.util.Map<String, String> getHeaders() {
            java.util.Map<String, String> headers = new java.util.HashMap<String, String>();
            // Read at send time, so a session id stored from an earlier reply goes with every
            // later request; with none, no header is sent.
            String sessionId = SessionManager.getInstance().getSessionId();
            if (sessionId != null) {
                headers.put("sessionId", sessionId);
            }
            return headers;
        }

        @Override
        public String getBodyContentType() {
            // Must agree with getBody: both test isMultipart, so the boundary named here is the
            // one the body uses.
            return isMultipart() ? "multipart/form-data; boundary=" + BOUNDARY
                    : "application/json; charset=UTF-8";
        }

        @Override
        public byte[] getBody() {
            // A null request still sends an empty JSON object rather than no body.
            String json = request == null ? "{}" : GSON.toJson(request);
            Charset utf8 = Charset.forName("UTF-8");
            if (!isMultipart()) {
                return json.getBytes(utf8);
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The first part, named data, carries the JSON of the non-stream fields.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"data\"\r\n"
                        + "Content-Type: application/json; charset=UTF-8\r\n\r\n" + json + "\r\n").getBytes(utf8));
                for (Field f : streamFields()) {
                    f.setAccessible(true);
                    Object value = f.get(request);
                    // Null values are skipped, leaving no part for that field.
                    if (value == null) {
                        continue;
                    }
                    // A File part takes the file's name, and a raw stream uses the field name.
                    // Example: a field photo holding the File a.jpg gives name "photo" and
                    // filename "a.jpg".
                    String fileName = value instanceof File ? ((File) value).getName() : f.getName();
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f.getName()
                            + "\"; filename=\"" + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes(utf8));
                    // The whole content is buffered in memory before sending, and the stream is
                    // closed afterwards, including a stream the caller supplied.
                    InputStream in = value instanceof File ? new FileInputStream((File) value) : (InputStream) value;
                    try {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    out.write("\r\n".getBytes(utf8));
                }
                // The closing boundary, with its trailing --, ends the form.
                out.write(("--" + BOUNDARY + "--\r\n").getBytes(utf8));
                return out.toByteArray();
            } catch (IOException | IllegalAccessException e) {
                // Read failures abort building the body as an unchecked exception.
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected Response<Object> parseNetworkResponse(NetworkResponse response) {
            if (responseClass == null) {
                // With no response class, the reply body is not read at all and success delivers
                // null.
                return Response.success(null, null);
            }
            try {
                // Takes the charset from the Content-Type header, or UTF-8 when none is given.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                JsonElement tree = JsonParser.parseString(json);
                // Stored on the worker thread before the parsed object is delivered, so a request
                // sent from onSuccess already carries the new session id.
                if (tree.isJsonObject() && tree.getAsJsonObject().has("sessionId")) {
                    SessionManager.getInstance().setSessionId(tree.getAsJsonObject().get("sessionId").getAsString());
                }
                // Gson maps the same tree into the response class; the null cache entry means
                // nothing is cached.
                return Response.success(GSON.fromJson(tree, responseClass), null);
            } catch (RuntimeException | java.io.UnsupportedEncodingException e) {
                // Malformed JSON or a type mismatch becomes a ParseError, which reaches
                // deliverError.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(Object response) {
            if (listener != null) {
                // For requests without a response class, the object delivered is null.
                listener.onSuccess(apiName, response);
            }
        }

        @Override
        public void deliverError(VolleyError error) {
            if (listener == null) {
                return;
            }
            // errorNo stays -1 and msg null when there is no HTTP response, such as after a
            // timeout or with no connection.
            int errorNo = -1;
            String msg = null;
            if (error.networkResponse != null && error.networkResponse.data != null) {
                try {
                    // An error body like {"code":1001,"msg":"x"} gives errorNo 1001 and msg x; a
                    // body that is not such JSON, or lacks code, falls back to the HTTP status
                    // code.
                    JsonObject body = GSON.fromJson(new String(error.networkResponse.data, "UTF-8"), JsonObject.class);
                    errorNo = body.get("code").getAsInt();
                    msg = body.has("msg") && !body.get("msg").isJsonNull() ? body.get("msg").getAsString() : null;
                } catch (RuntimeException | java.io.UnsupportedEncodingException e) {
                    errorNo = error.networkResponse.statusCode;
                }
            }
            listener.onFailure(apiName, error, errorNo, msg);
        }
    }
}
