/*
 * Callback for background work: onStarted when it begins, then one string result.
 */
package com.selnenia.ui;

public interface StringResultListener {
	 void onStarted();
	 void onResult(String result);
}
