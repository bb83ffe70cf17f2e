/*
 * Volley GET that saves the whole response body to a file and hands the file's path to the
 * listener. Constructing it already queues it, so callers must not add it again.
 * parseNetworkResponse runs on Volley's network thread and writes the file there. deliverResponse
 * then passes the path on the main thread.
 */
package com.base.util.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.base.BaseApplication;
import com.base.util.file.FileLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Downloads a file into the app's download folder; adds itself to the queue; delivers the local path. */
public class FileDownloadRequest extends Request<String> {
    private final Response.Listener<String> listener;

    public FileDownloadRequest(RequestQueue queue, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        queue.add(this);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        File dir = new File(FileLogger.getRootPath(BaseApplication.getApp()), "download");
        // The hex hash of the full URL keeps two URLs that end in the same name apart; the same
        // URL is saved to the same file again.
        File file = new File(dir, Integer.toHexString(getUrl().hashCode()) + "_" + FileLogger.getFileName(getUrl()));
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(response.data);
        } catch (IOException e) {
            // A failed write reaches the error listener as a ParseError.
            return Response.error(new ParseError(e));
        }
        return Response.success(file.getAbsolutePath(), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String path) {
        listener.onResponse(path);
    }
}
