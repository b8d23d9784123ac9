package com.tortetro.Hello.utils;

/**
 * Holds the picked image as Base64, or "cancel" when none is picked or it cannot be read.
 */
public class AppUtil {
	//グローバル変数
	public static String cacheBase64 = null;
}
