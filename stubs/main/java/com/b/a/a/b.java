// Stand-in for com.b.a.a.b (the shrunk AsyncHttpClient of android-async-http): hands on to
// com.loopj.android.http.AsyncHttpClient 1.4.8.
package com.b.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

public class b extends AsyncHttpClient {

    /** Connect and response timeout in milliseconds. */
    public void a(int timeout) {
        setTimeout(timeout);
    }

    /** Posts params to url; the handler's callbacks run on the main looper. */
    public void a(String url, n params, d handler) {
        post(url, params, handler);
    }

    public void a(Context context, String url, n params, d handler) {
        post(context, url, params, handler);
    }
}
