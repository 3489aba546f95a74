/*
 * Posts form parameters to a URL through one shared static asynchronous client and hands the
 * response to the caller's handler; no timeout is set here.
 */
package com.galbevo.AbuDhabIndianSchool.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Shared static HTTP client
 * 
 *
 */
public class HttpClientT {
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void fetch(String urlString, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(urlString, params, responseHandler);
    }
}
