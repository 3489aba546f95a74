// Stand-in for com.b.a.a.n (the shrunk RequestParams of android-async-http): hands on to
// com.loopj.android.http.RequestParams 1.4.8.
package com.b.a.a;

import com.loopj.android.http.RequestParams;

public class n extends RequestParams {

    public void a(String key, String value) {
        put(key, value);
    }

    public void a(String key, int value) {
        put(key, value);
    }

    public void b(String key, String value) {
        add(key, value);
    }
}
