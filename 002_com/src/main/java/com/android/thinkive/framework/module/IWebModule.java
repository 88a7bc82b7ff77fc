/*
 * Extends the module contract so that a web module can also push a message toward native code.
 */
package com.android.thinkive.framework.module;

import com.android.thinkive.framework.message.AppMessage;

public interface IWebModule extends IModule {

	/**
	 * 通过webmodule主动向原生发消息
	 * 
	 * @param message
	 *            消息实例
	 */
	@Deprecated
	public void sendMessageByWebModule(AppMessage message);
}
