/*
 * Process-wide mutable static flags and an id; they start as false or null.
 */
package com.jalvirex.android.zixun.common;

public class CommonConstants
{
	/**
	 * 交易登录页面是否在页面最上层
	 */
	public static boolean TRADELOGINACTIVITY_TOP = false;
	/**
	 * 是否校验成功
	 */
	public static boolean sdkCheckCucess = false;
	/**
	 * SDK_ID
	 */
	public static String sdk_id;

}
