/*
 * Turns a failed request's exception into an error notification. One overload sends
 * ACTION_NET_ERROR through a MessageAction with errorInfo and errorCode in a Bundle; the other
 * calls the ICallBack's failCallBack. In both, a SocketException with response code 100 produces
 * no notification at all.
 */
package com.jalvirex.aqf.utils;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.http.VolleyErrorHelper;
import com.android.thinkive.framework.network.socket.SocketException;
import com.jalvirex.aqf.interfaces.ICallBack;

public class RequestUtil {
	/**
	 *
	 * @param mMessageAction
	 * @param e
	 * 错误返回
	 */
	public  static void doErrorResponse(MessageAction mMessageAction,Exception e,ResponseAction mBaseAction) {
		Bundle extraData = new Bundle();
		if (e instanceof SocketException) {
			// The socket's own response code is passed on as a string, for example 500 becomes
			// "500".
			int errorCode = ((SocketException) e).getResponseCode();
			// errorcode 100 不返回错误
			if (errorCode != 100) {
				extraData.putString("errorInfo",((SocketException) e).getMessage());
				extraData.putString("errorCode",errorCode + "");
				mMessageAction.transferAction(MessageAction.ACTION_NET_ERROR, extraData,mBaseAction );
			}
		} else {
			// Errors that are not socket errors take their message from VolleyErrorHelper and
			// carry an empty errorCode.
			extraData.putString("errorInfo", VolleyErrorHelper.getMessage(e, null));
			extraData.putString("errorCode", "");
			mMessageAction.transferAction(MessageAction.ACTION_NET_ERROR, extraData,mBaseAction );
		}
	}
	/**
	 *
	 * @param e
	 * @param mCallBack
	 * 错误返回
	 */
	public  static void doErrorResponse(Exception e,ICallBack mCallBack) {
		if (e instanceof SocketException) {
			int errorCode = ((SocketException) e).getResponseCode();
			// errorcode 100 不返回错误
			if (errorCode != 100) {
				// The callback always receives code "-999"; the socket's own code only decides
				// whether it is called.
				mCallBack.failCallBack("-999",((SocketException) e).getMessage());
			}
		} else {
			mCallBack.failCallBack("-999", VolleyErrorHelper.getMessage(e, null));
		}
	}
}
