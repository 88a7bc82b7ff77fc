/*
 * Maps a SocketType to the response handler that parses its packets. A new handler is built on
 * each call.
 */
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.network.packet.handler.COrderPacketHandler;
import com.android.thinkive.framework.network.packet.handler.InfoPacketHandler;
import com.android.thinkive.framework.network.packet.handler.QuotationPacketHandler;
import com.android.thinkive.framework.network.packet.handler.ResponsePacketHandler;
import com.android.thinkive.framework.network.packet.handler.TKSocketPacketHandler;
import com.android.thinkive.framework.network.packet.handler.TTradePacketHandler;
import com.android.thinkive.framework.network.packet.handler.TradePacketHandler;

/***
 * socket连接packet处理器工厂类
 * 
 */
public class PacketHandlerFactory {

	public static ResponsePacketHandler createPacketHandler(SocketType socketType) {
		ResponsePacketHandler handler = null;
		// A, BF and HK share one handler class. Each branch here pairs with the same branch in
		// RequestPacketFactory.
		if (socketType == SocketType.A || socketType == SocketType.BF || socketType == SocketType.HK) {
			handler = new QuotationPacketHandler();
		} else if (socketType == SocketType.INFO) {
			handler = new InfoPacketHandler();
		} else if (socketType == SocketType.TRADE) {
			handler = new TradePacketHandler();
		} else if (socketType == SocketType.C_ORDER) {
			handler = new COrderPacketHandler();
		} else if (socketType == SocketType.T_TRADE) {
			handler = new TTradePacketHandler();
		} else if (socketType == SocketType.TK_SOCKET) {
			handler = new TKSocketPacketHandler();
		}
		// Any type without a branch returns null, so callers must check for null before reading
		// packets.
		return handler;
	}
}
