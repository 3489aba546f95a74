package com.galbevo.AbuDhabIndianSchool.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Helper for performing web service calls
 *
 */
public class AppWebService {

	//Variable
	private static AsyncHttpClient client = new AsyncHttpClient();


	/**
	 * Fetch data from the given urlString and pass it to the given handler.
	 * @param context
	 * @param urlString
	 * @param params
	 * @param responseHandler
	 */
	public static void fetchFromWebService(Context context, String urlString, RequestParams params, AsyncHttpResponseHandler responseHandler){
		// Runs before every fetch on the one static client that all callers of this class share.
		client.setTimeout(30* 1000); /*Set timeout to 30 sec*/
		client.post(context, urlString, params, responseHandler);
	}

}
