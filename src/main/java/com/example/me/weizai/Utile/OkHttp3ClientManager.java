/*
 * Sends a form-encoded POST with OkHttp 3 on its worker threads and reports back through a
 * ResultCallback. A 2xx response goes to onSuccess on the network thread, unread and still open. A
 * transport error or non-2xx status becomes an exception posted to onFailure on the main thread.
 * All calls share one static client.
 */
package com.example.me.weizai.Utile;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp3 表单POST请求: 异步发送, onSuccess在网络线程回调(回调里自己读取body),
 * onFailure在主线程回调
 */
public class OkHttp3ClientManager {
    /**
     * One client serves every request, so all calls share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void post(String url, final ResultCallback<Response> callback, List<Param> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // Params are added in list order, and a repeated key is sent once for each occurrence.
        for (Param param : params) {
            builder.add(param.key, param.value);
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        // enqueue returns at once; the callbacks below run on OkHttp's dispatcher thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // The unread response is closed before failing so its connection is freed. A
                    // 404 reaches onFailure as "HTTP 404" followed by the status message.
                    response.close();
                    deliverFailure(callback, new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                // There is no thread switch here: the callback must read and close the body itself
                // and post any UI work to the main thread.
                callback.onSuccess(response);
            }
        });
    }

    private static void deliverFailure(final ResultCallback<Response> callback, final Exception e) {
        // A main-looper Handler is created per failure, so onFailure can update views directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }

    /**
     * 请求参数
     */
    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * post always passes Response as T.
     */
    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T response);

        public abstract void onFailure(Exception e);
    }
}
