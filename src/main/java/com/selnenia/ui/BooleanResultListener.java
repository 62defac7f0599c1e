/*
 * Callback for background work: onStarted when it begins, then one boolean result.
 */
package com.selnenia.ui;

public interface BooleanResultListener {
	 void onStarted();
	 void onResult(boolean result);
}
