/*
 * Holds shared public static strings that are not final: two base web addresses and four page file
 * names.
 */
package com.telmelix.utils;

public class GlobalConstant {
	public static String address = "http://ad.shop.example/wapshop/";
	public static String BASIC_URL = "http://wap.shop.example/wapshop/";
	public static String HOME_URL = "Default.aspx";
	public static String SEARCH_URL = "ProductSearch.aspx";
	public static String SCORE_URL = "JiFen.aspx";
	public static String PERSONAL_URL = "MemberCenter.aspx";
}
