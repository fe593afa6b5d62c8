/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils), which no registry serves. Only send() as the
 * app calls it; the HTTP work is handed on to okhttp3. A File parameter makes the body
 * multipart/form-data (text parts and file parts with the file's name), else the body is
 * form-urlencoded UTF-8; null params post an empty body. The call is asynchronous and the callback
 * runs on the main looper. A non-2xx answer or an I/O error goes to onFailure with a message.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the request through one shared okhttp3 client and posts the result to the main looper;
 * unlike xUtils 2, whose send is generic and returns an HttpHandler that can cancel the request,
 * this send takes only String callbacks and returns nothing.
 */
public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).method(method.name(), body(params)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler, callBack, new HttpException(e.toString(), e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        fail(handler, callBack, new HttpException("HTTP " + response.code() + " " + response.message(), null));
                        return;
                    }
                    final ResponseInfo<String> responseInfo = new ResponseInfo<>(response.body().string());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(responseInfo);
                        }
                    });
                } catch (IOException e) {
                    fail(handler, callBack, new HttpException(e.toString(), e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static RequestBody body(RequestParams params) {
        if (params == null) {
            return RequestBody.create(null, new byte[0]);
        }
        boolean multipart = false;
        for (Object value : params.values) {
            if (value instanceof File) {
                multipart = true;
            }
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder(Charset.forName("UTF-8"));
            for (int i = 0; i < params.names.size(); i++) {
                form.add(params.names.get(i), (String) params.values.get(i));
            }
            return form.build();
        }
        MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < params.names.size(); i++) {
            Object value = params.values.get(i);
            if (value instanceof File) {
                File file = (File) value;
                parts.addFormDataPart(params.names.get(i), file.getName(), RequestBody.create(FILE, file));
            } else {
                parts.addFormDataPart(params.names.get(i), null, RequestBody.create(TEXT, (String) value));
            }
        }
        return parts.build();
    }

    private static void fail(Handler handler, final RequestCallBack<String> callBack, final HttpException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }
}
