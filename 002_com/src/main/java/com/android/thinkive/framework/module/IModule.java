package com.android.thinkive.framework.module;

import com.android.thinkive.framework.message.AppMessage;

/**
 * Every module receives messages through this single entry point.
 */
public interface IModule {

	/**
	 * 接收来自原生消息
	 * 
	 * @param message
	 *            消息体
	 * @return 返回结果
	 */
	public String onMessageReceive(AppMessage message);

}
