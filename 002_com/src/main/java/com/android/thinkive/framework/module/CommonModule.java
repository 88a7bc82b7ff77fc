/*
 * Dispatches an incoming app message to the handler for its numeric message ID and returns that
 * handler's string result. onMessageReceive logs the message and picks a handler in a switch. Each
 * call builds a new handler instance and gives it the context captured at construction together
 * with the message. IDs with no case, and the cases 50101 to 50104 and 50108 that set nothing,
 * leave the handler null, so the method returns null instead of a result. Because handlers are
 * recreated per message, state that must outlive one call has to be static, as the cookie map in
 * Message70010 is.
 */
package com.android.thinkive.framework.module;

import android.content.Context;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.handler.Message50000;
import com.android.thinkive.framework.message.handler.Message50001;
import com.android.thinkive.framework.message.handler.Message50010;
import com.android.thinkive.framework.message.handler.Message50011;
import com.android.thinkive.framework.message.handler.Message50020;
import com.android.thinkive.framework.message.handler.Message50021;
import com.android.thinkive.framework.message.handler.Message50022;
import com.android.thinkive.framework.message.handler.Message50023;
import com.android.thinkive.framework.message.handler.Message50024;
import com.android.thinkive.framework.message.handler.Message50030;
import com.android.thinkive.framework.message.handler.Message50031;
import com.android.thinkive.framework.message.handler.Message50040;
import com.android.thinkive.framework.message.handler.Message50041;
import com.android.thinkive.framework.message.handler.Message50042;
import com.android.thinkive.framework.message.handler.Message50043;
import com.android.thinkive.framework.message.handler.Message50100;
import com.android.thinkive.framework.message.handler.Message50105;
import com.android.thinkive.framework.message.handler.Message50106;
import com.android.thinkive.framework.message.handler.Message50109;
import com.android.thinkive.framework.message.handler.Message50110;
import com.android.thinkive.framework.message.handler.Message50111;
import com.android.thinkive.framework.message.handler.Message50112;
import com.android.thinkive.framework.message.handler.Message50116;
import com.android.thinkive.framework.message.handler.Message50118;
import com.android.thinkive.framework.message.handler.Message50200;
import com.android.thinkive.framework.message.handler.Message50201;
import com.android.thinkive.framework.message.handler.Message50202;
import com.android.thinkive.framework.message.handler.Message50203;
import com.android.thinkive.framework.message.handler.Message50210;
import com.android.thinkive.framework.message.handler.Message50211;
import com.android.thinkive.framework.message.handler.Message50212;
import com.android.thinkive.framework.message.handler.Message50220;
import com.android.thinkive.framework.message.handler.Message50223;
import com.android.thinkive.framework.message.handler.Message50224;
import com.android.thinkive.framework.message.handler.Message50232;
import com.android.thinkive.framework.message.handler.Message50250;
import com.android.thinkive.framework.message.handler.Message50251;
import com.android.thinkive.framework.message.handler.Message50262;
import com.android.thinkive.framework.message.handler.Message50272;
import com.android.thinkive.framework.message.handler.Message60301;
import com.android.thinkive.framework.message.handler.Message70010;
import com.android.thinkive.framework.util.Log;

public class CommonModule implements IModule {

	/**
	 * Context handed to every handler; the constructor sets it, and because it is public, outside
	 * code can replace it between messages.
	 */
	public Context mContext;

	public CommonModule(Context context) {
		this.mContext = context;
	}

	/**
	 * Returns null for an unrecognised ID rather than throwing, so a null result means this module
	 * did not handle the message.
	 */
	@Override
	public String onMessageReceive(AppMessage message) {
		// Logging happens before dispatch, so IDs with no handler still appear in the log with
		// their content.
		Log.d("common module receive message id = " + message.getMsgId() +" content = " + message.getContent());
		// Stays null unless a case below assigns it; the null check after the switch relies on
		// this starting value.
		IMessageHandler handler = null;
		// Each case creates a fresh handler. For example, ID 70010 constructs Message70010, which
		// stores the web view cookie for the given login URL and returns its built reply.
		switch (message.getMsgId()) {
		case 50000:
			handler = new Message50000();
			break;
		case 50001:
			handler = new Message50001();
			break;
		case 50010:
			handler = new Message50010();
			break;
		case 50011:
			handler = new Message50011();
			break;
		case 50020:
			handler = new Message50020();
			break;
		case 50021:
			handler = new Message50021();
			break;
		case 50022:
			handler = new Message50022();
			break;
		case 50023:
			handler = new Message50023();
			break;
		case 50024:
			handler = new Message50024();
			break;
		case 50030:
			handler = new Message50030();
			break;
		case 50031:
			handler = new Message50031();
			break;
		case 50040:
			handler = new Message50040();
			break;
		case 50041:
			handler = new Message50041();
			break;
		case 50042:
			handler = new Message50042();
			break;
		case 50043:
			handler = new Message50043();
			break;
		case 50100:
			handler = new Message50100();
			break;
		// IDs 50101 through 50104 and 50108 are matched but assign no handler, so they reach the
		// null branch exactly as an unknown ID does.
		case 50101:
			break;
		case 50102:
			break;
		case 50103:
			break;
		case 50104:
			break;
		case 50105:
			handler = new Message50105();
			break;
		case 50106:
			handler = new Message50106();
			break;
		case 50108:
			break;
		case 50109:
			handler = new Message50109();
			break;
		case 50110:
			handler = new Message50110();
			break;
		case 50111:
			handler = new Message50111();
			break;
		case 50112:
			handler = new Message50112();
			break;
		case 50116:
			handler = new Message50116();
			break;
		case 50118:
			handler = new Message50118();
			break;
		case 50200:
			handler = new Message50200();
			break;
		case 50201:
			handler = new Message50201();
			break;
		case 50202:
			handler = new Message50202();
			break;
		case 50203:
			handler = new Message50203();
			break;
		case 50210:
			handler = new Message50210();
			break;
		case 50211:
			handler = new Message50211();
			break;
		case 50212:
			handler = new Message50212();
			break;
		case 50220:
			handler = new Message50220();
			break;
		case 50223:
			handler = new Message50223();
			break;
		case 50224:
			handler = new Message50224();
			break;
		case 50232:
			handler = new Message50232();
			break;
		case 50250:
			handler = new Message50250();
			break;
		case 50251:
			handler = new Message50251();
			break;
		case 50262:
			handler = new Message50262();
			break;
		case 50272:
			handler = new Message50272();
			break;
		case 60301:
			handler = new Message60301();
			break;

		// A new message type needs its handler imported and a case added here; without a case its
		// ID quietly returns null.
		case 70010:
			handler = new Message70010();
			break;
		}
		// The handler gets the module's stored context, not one taken from the message, so all
		// handlers share the context passed to the constructor.
		if (handler != null) {
			return handler.handlerMessage(mContext, message);
		} else {
			return null;
		}
	}
}
