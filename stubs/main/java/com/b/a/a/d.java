// Stand-in for com.b.a.a.d (the shrunk AsyncHttpResponseHandler of android-async-http): hands the
// library's callbacks of com.loopj.android.http.AsyncHttpResponseHandler 1.4.8 on to a() start,
// b() finish and the two a(...) outcomes, all on the main looper.
package com.b.a.a;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public abstract class d extends AsyncHttpResponseHandler {

    public d() {
        super(Looper.getMainLooper());
    }

    /** Request started. */
    public void a() {
    }

    /** Request finished, after success or failure. */
    public void b() {
    }

    public abstract void a(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    @Override
    public void onStart() {
        a();
    }

    @Override
    public void onFinish() {
        b();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        a(statusCode, headers, responseBody);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        a(statusCode, headers, responseBody, error);
    }
}
