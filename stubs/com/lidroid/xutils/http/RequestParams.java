/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.RequestParams): the body parameters of a request,
 * in the order they are added. HttpUtils sends them through okhttp3.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    public final List<String> names = new ArrayList<>();
    public final List<Object> values = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        names.add(name);
        values.add(value);
    }

    public void addBodyParameter(String name, File file) {
        names.add(name);
        values.add(file);
    }
}
