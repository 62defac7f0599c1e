/*
 * True when the URL contains the QRL host text anywhere, ignoring case; null input throws.
 */
package com.selnenia.ui;

public class UrlUtils {

	public static boolean isQrlUrl(String url){
		if(url.toLowerCase().contains("qrl.vendor.example")){
			return true;
		}
		return false;
	}
}
