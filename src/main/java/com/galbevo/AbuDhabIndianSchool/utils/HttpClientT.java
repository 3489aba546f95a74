package com.galbevo.AbuDhabIndianSchool.utils;

import com.b.a.a.b;
import com.b.a.a.d;
import com.b.a.a.n;

/**
 * Shared static HTTP client
 * 
 *
 */
public class HttpClientT {
    /**
     * One static client shared by every call to fetch.
     */
    private static b client = new b();

    public static void fetch(String urlString, n responseHandler, d errorHandler) {
        client.a(urlString, responseHandler, errorHandler);
    }
}
