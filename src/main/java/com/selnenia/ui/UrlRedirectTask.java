/*
 * AsyncTask that resolves one redirect. It requests the given URL off the UI thread without
 * following redirects and passes the Location header to a RedirectListener on the UI thread, after
 * calling onStarted.
 */
package com.selnenia.ui;

import android.content.Context;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

public class UrlRedirectTask extends AsyncTask<String, Void, String> {

	RedirectListener listener;

	public UrlRedirectTask(RedirectListener listener, Context context) {
		this.listener = listener;

	}

	@Override
	protected String doInBackground(String... params) {
		HttpURLConnection connection = null;
		String urlString = params[0];
		// The case-sensitive checks keep the URL from the first occurrence of the label onward and
		// add a fixed https scheme and www prefix, dropping any earlier scheme and subdomain. The
		// capitalized form is tried first.
		if(urlString.contains("Vendor.example")){
			urlString = "https://www."+urlString.substring(urlString.indexOf("Vendor"));
		}
		else if(urlString.contains("vendor.example")){
			urlString = "https://www."+urlString.substring(urlString.indexOf("vendor"));
		}
		String urlRedirect = "";
		try {
			URL url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();
			// With automatic redirects off, the 3xx response is kept, so its Location header can
			// be read.
			connection.setInstanceFollowRedirects(false);
			connection.connect();
			int respCode = connection.getResponseCode();
			System.out.println(respCode);
			// This is null when the response has no Location header; any exception gives an empty
			// string instead.
			urlRedirect = connection.getHeaderField("Location");
			System.out.println(urlRedirect);

		} catch (Exception e) {
			e.printStackTrace();
			urlRedirect = "";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return urlRedirect;
	}


	@Override
	protected void onPostExecute(String redirectUrl) {

		listener.onResult(redirectUrl);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		listener.onStarted();
	}
}
