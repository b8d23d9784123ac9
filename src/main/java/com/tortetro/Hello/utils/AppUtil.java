package com.tortetro.Hello.utils;

/**
 * Holds the picked image as Base64, or "cancel" when dismissed.
 */
public class AppUtil {
	//グローバル変数
	public static String cacheBase64 = null;
}
