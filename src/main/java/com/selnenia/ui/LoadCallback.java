/*
 * Callback pair: one signal when loading starts, one carrying the string result.
 */
package com.selnenia.ui;

public interface LoadCallback {
    void onStart();
    void onResult(String result);
}
