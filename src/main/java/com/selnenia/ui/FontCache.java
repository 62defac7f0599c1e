/*
 * Loads typefaces from the assets "fonts/" folder by file name and keeps each in a static map
 * shared by all callers, so each asset is read once per name.
 */
package com.selnenia.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontCache {
    private static Map<String, Typeface> cache = new HashMap<>();
    public static Typeface getFont(String name, Context context) {
        Typeface tf = null;
        if (cache.containsKey(name)) {
            tf = cache.get(name);
        } else {
            tf = Typeface.createFromAsset(context.getAssets(),
                    "fonts/" + name);
            cache.put(name, tf);
        }
        return tf;
    }
}
