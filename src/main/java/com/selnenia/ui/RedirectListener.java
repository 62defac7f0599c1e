/*
 * Callback used by UrlRedirectTask: onStarted before the request, then the Location value, which
 * can be null or empty.
 */
package com.selnenia.ui;

public interface RedirectListener {
	 void onStarted();
	 void onResult(String redirectUrl);
}
