/*
 * Sends one HTTP request with the Apache client, reads the whole response body as UTF-8 text and
 * parses it as a JSON object, returning null if any step fails. Method "POST" sends params as a
 * form body, and "GET" appends them as a query string. The stream, text and result are static
 * fields that each call resets first, so every instance shares them.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	static InputStream inputStream = null;
	/**
	 * Cleared at the start of each call and set only on a successful parse, so a failed request or
	 * parse returns null.
	 */
	static JSONObject jsonObject = null;
	static String jsonResult = "";

	// Fetches JSON from url
	// for post method pass POST
	// for get method pass GET
	public JSONObject makeHttpRequest(String url, String method,
			List<NameValuePair> params) {
		inputStream = null;
		jsonResult = "";
		jsonObject = null;
		try {
			// Check for request method
			if (method.equals("POST")) {

				Log.d("JSONParser", "POST METHOD ");

				// request method is POST
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity(
						params);
				httpPost.setEntity(encodedFormEntity);

				// No status code is checked, so an error page's body is read and parsed like any
				// other. Text that is not a JSON object yields null.
				HttpResponse httpResponse = httpClient.execute(httpPost);

				HttpEntity httpEntity = httpResponse.getEntity();

				inputStream = httpEntity.getContent();

				Log.d("JSONParser is", inputStream.toString());

			} else if (method.equals("GET")) {

				Log.d("JSONParser", "GET METHOD ");
				// request method is GET
				DefaultHttpClient httpClient = new DefaultHttpClient();
				String paramString = URLEncodedUtils
						.format(params, "utf-8");
				// For params a=1 and b=2 the URL gains "?a=1&b=2"; with an empty list it ends in a
				// bare "?".
				url += "?" + paramString;
				HttpGet httpGet = new HttpGet(url);

				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();

				inputStream = httpEntity.getContent();
				Log.d("JSONParser is", inputStream.toString());
			}

		} catch (SocketTimeoutException socketTimeoutException) {
			// Request failures are only logged here. inputStream stays null, and the steps below
			// turn that into a null result.
			Log.e("SOCK TIMEOUT", socketTimeoutException.toString());

		} catch (UnsupportedEncodingException unsupportedEncodingException) {
			unsupportedEncodingException.printStackTrace();
		} catch (ClientProtocolException clientProtocolException) {
			clientProtocolException.printStackTrace();
		} catch (IOException iOException) {
			iOException.printStackTrace();
		}
		try {
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream, "UTF-8"), 8);
			StringBuilder stringBuilder = new StringBuilder();
			String stringLine = null;
			while ((stringLine = bufferedReader.readLine()) != null) {
				// readLine drops line endings and this adds "\n" back, which JSON parsing treats
				// as whitespace.
				stringBuilder.append(stringLine + "\n");
			}
			inputStream.close();
			jsonResult = stringBuilder.toString();
		} catch (Exception e) {
			// A null inputStream after a failed request also lands here, and jsonResult then stays
			// empty.
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}

		try {
			jsonObject = new JSONObject(jsonResult);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}

		return jsonObject;
	}
}
