/*
 * Turns an account-opening status message into a broadcast. State "1" sends the action
 * com.open.account.state with the extra open_account_state set to TKOpenAccountStateGoing. State
 * "2" sends the same action with TKOpenAccountStateFinish, and any other value sends nothing.
 */
package com.jalvirex.android.message.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONObject;

/**
 * 接受开户状态处理
 *
 * @className Message55555
 */
public class Message55555 implements IMessageHandler {

	private Context mContext;
	private String openAccount ;

	@Override
	public String handlerMessage(Context context, AppMessage appMessage) {
		this.mContext = context;
		JSONObject params = appMessage.getContent();
		String openState;
		try{
			// If "params" is missing, optString is called on null and throws; if it is not a
			// JSONObject, the cast throws. The catch turns either case into a null state, so no
			// broadcast goes out.
			openState = ((JSONObject)params.opt("params")).optString("open_state");
		}catch(Exception e){
			e.printStackTrace();
			openState = null;
		}
		//开户中
		if("1".equals(openState)){
			Intent intent = new Intent();
			intent.setAction("com.open.account.state");
			Bundle extras = new Bundle();
			extras.putString("open_account_state","TKOpenAccountStateGoing");
			intent.putExtras(extras);
			mContext.sendBroadcast(intent);
		}
		//开户完成
		if("2".equals(openState)){
			Intent intent = new Intent();
			intent.setAction("com.open.account.state");
			Bundle extras = new Bundle();
			extras.putString("open_account_state","TKOpenAccountStateFinish");
			intent.putExtras(extras);
			mContext.sendBroadcast(intent);
		}
		// The reply is code 1 whatever the state, including when nothing was broadcast.
		return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
	}
}
