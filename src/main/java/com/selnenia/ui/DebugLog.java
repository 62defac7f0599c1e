/*
 * Static wrappers that map log, debug, info and error onto Log's verbose, debug, info and error
 * levels; error also logs the throwable's stack trace.
 */
package com.selnenia.ui;

import android.util.Log;

/**
 * Static logging helpers over android.util.Log.
 */
public class DebugLog {

    public static void log(String tag, String message) {
        Log.v(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
