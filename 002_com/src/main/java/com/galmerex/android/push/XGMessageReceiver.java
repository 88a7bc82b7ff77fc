/*
 * Receives Tencent push SDK callbacks and acts only on a shown notification, reporting an
 * analytics event with its content, title and any url from its custom JSON. The click callback
 * passes clicks with action type 0 to a handler whose body is empty, and the other callbacks do
 * nothing. The static buildPushMessage separately turns a clicked result into a PushMessage.
 */
package com.galmerex.android.push;

import android.content.Context;

import com.common.model.PushMessage;
import com.galmerex.android.analysis.MobileAnalysis;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.HashMap;

import org.json.JSONObject;

public class XGMessageReceiver extends XGPushBaseReceiver
{
	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notificationShowedResult)
	{
		if (context == null || notificationShowedResult == null)
		{
			return;
		}
		
		try
		{
			HashMap<String, String> map = new HashMap<String, String>();
			String message = notificationShowedResult.getContent();
			
			// Event parameters are p0 for content and p2 for title, plus p1 for the url, added
			// only when the custom JSON has a non-null url.
			map.put("p0", message);
			map.put("p2", notificationShowedResult.getTitle());
			String customStr = notificationShowedResult.getCustomContent();
			if (customStr != null && customStr.length() != 0)
			{
				// Nested try, so malformed custom JSON only drops p1 and the event is still sent.
				try
				{
					JSONObject obj = new JSONObject(customStr);
					if (!obj.isNull("url"))
					{
						String url = obj.getString("url");
						map.put("p1", url);
					}
					
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			MobileAnalysis.onEvent("push_msg_receive", map);			
		}
		catch (Exception e)
		{
			// If building or sending the event throws, a second event records just the exception
			// class name; failures there are printed and swallowed.
			try
			{
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("err", e.getClass().getName());
				MobileAnalysis.onEvent("push_msg_receive_error", map);
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode)
	{
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName)
	{
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName)
	{
	}

	// 通知点击回调，actionType=0为该消息被点击
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message)
	{
		if (context == null || message == null)
		{
			return;
		}
		if (message.getActionType() == 0L)
		{
			// 通知在通知栏被点击，APP自己处理点击的相关动作
			handleClickAction(context, message);
		}
		else if (message.getActionType() == 2L)
		{
		}
	}
	
	private void handleClickAction(Context context, XGPushClickedResult message)
	{
	}

	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message)
	{
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message)
	{
	}
	
	public static PushMessage buildPushMessage(XGPushClickedResult customNotification)
	{
		// Returns null only for null input. Otherwise id, content and title are set, and url,
		// expireTime and extraAttr are each copied only when present and not JSON null.
		PushMessage pushMessage = null;
		if (customNotification == null)
		{
			return null;
		}
		pushMessage = new PushMessage();
		
		pushMessage.setNoticeId(customNotification.getMsgId() + "");
		pushMessage.setMessage(customNotification.getContent());
		pushMessage.setTitle(customNotification.getTitle());

		// 取出自定义key-value
		String customStr = customNotification.getCustomContent();
		if (customStr != null && customStr.length() != 0)
		{
			try
			{
				JSONObject obj = new JSONObject(customStr);
				if (!obj.isNull("url"))
				{
					pushMessage.setUrl(obj.getString("url"));
				}
				if (!obj.isNull("expireTime"))
				{
					pushMessage.setExpireTime(obj.getString("expireTime"));
				}
				if (!obj.isNull("extraAttr"))
				{
					pushMessage.setExtraAttr(obj.getString("extraAttr"));
				}

			}
			catch (Exception e)
			{
				// Bad JSON leaves the optional fields unset but still returns the message; a
				// failure partway keeps any field set before it.
				e.printStackTrace();
			}
		}
		return pushMessage;
	}
}
