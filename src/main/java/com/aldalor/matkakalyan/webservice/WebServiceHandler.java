package com.aldalor.matkakalyan.webservice;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's requests to the admin API with OkHttp, each on OkHttp's own thread, and hands
 * every reply body to {@link #serviceListener} there (callers move to the UI with runOnUiThread).
 */
public class WebServiceHandler {

    /**
     * System property naming a server ("http://127.0.0.1:8080") that takes the place of the scheme
     * and host of every URL the app requests; unset, URLs go out as the code writes them.
     */
    public static final String SERVER_PROPERTY = "matkakalyan.server";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client is shared by all handlers, so connections and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public WebServiceListener serviceListener;

    /** Callers hand in their screen; requests need nothing from it. */
    public WebServiceHandler(Context context) {
    }

    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port())
                .build().toString();
    }

    /**
     * Keys and values pair by index: fewer values than keys throws ArrayIndexOutOfBoundsException,
     * and extra values are ignored.
     */
    public static FormBody.Builder createBuilder(String[] keys, String[] values) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < keys.length; i++) {
            builder.add(keys[i], values[i]);
        }
        return builder;
    }

    /**
     * Same as getWithOutHeader; no header is added.
     */
    public void get(String url) throws IOException {
        getWithOutHeader(url);
    }

    public void getWithOutHeader(String url) throws IOException {
        send(new Request.Builder().url(serverUrl(url)).build());
    }

    public void postJSON(String url, String json) throws IOException {
        send(new Request.Builder().url(serverUrl(url)).post(RequestBody.create(json, JSON)).build());
    }

    public void postWithOutHeader(String url, FormBody.Builder builder) throws IOException {
        send(new Request.Builder().url(serverUrl(url)).post(builder.build()).build());
    }

    /**
     * Only queues the call and returns at once; the reply comes later on OkHttp's thread.
     */
    private void send(Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Failures are only logged; the listener is never called for them.
                Log.e("WebServiceHandler", "" + request.url(), e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read whatever the HTTP status, so error replies reach the listener
                // too; string() also closes the body.
                String body = response.body().string();
                // The listener is read when the reply arrives; if it is null, the reply is
                // dropped.
                if (serviceListener != null) {
                    serviceListener.onResponse(body);
                }
            }
        });
    }
}
