/*
 * Turns a network request failure into a message for the user by testing the error's type from
 * most specific to least; any other exception gives its own message, and everything else gives a
 * generic text.
 */
package com.android.thinkive.framework.network.http;

import android.content.Context;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 把网络请求的异常转换成给用户看的提示
 */
public class VolleyErrorHelper {

	public static String getMessage(Object error, Context context) {
		// SocketTimeoutException, ConnectException and UnknownHostException are all IOExceptions,
		// so these checks must stay ahead of the IOException branch or they would never match.
		if (error instanceof SocketTimeoutException) {
			return "网络连接超时，请稍后重试";
		} else if (error instanceof ConnectException || error instanceof UnknownHostException) {
			return "网络连接失败，请检查网络";
		} else if (error instanceof IOException) {
			return "服务器异常，请稍后重试";
		} else if (error instanceof Exception && ((Exception) error).getMessage() != null) {
			return ((Exception) error).getMessage();
		}
		return "网络异常，请稍后重试";
	}
}
