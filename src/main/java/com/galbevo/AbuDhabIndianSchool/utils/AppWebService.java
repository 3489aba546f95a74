package com.galbevo.AbuDhabIndianSchool.utils;

import android.content.Context;

import com.b.a.a.b;
import com.b.a.a.d;
import com.b.a.a.n;

/**
 * Helper for performing web service calls
 *
 */
public class AppWebService {

	//Variable
	private static b client = new b();


	/**
	 * Fetch data from the given urlString and pass it to the given handlers.
	 * @param context
	 * @param urlString
	 * @param dataHandler
	 * @param errorHandler
	 */
	public static void fetchFromWebService(Context context, String urlString, n dataHandler, d errorHandler){
		// Runs before every fetch on the one static client that all callers of this class share.
		client.a(30* 1000); /*Set timeout to 30 sec*/
		client.a(context, urlString, dataHandler, errorHandler);
	}

}
