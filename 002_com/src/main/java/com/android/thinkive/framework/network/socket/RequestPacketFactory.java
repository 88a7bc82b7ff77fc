/*
 * Builds the outgoing packet for a request by its socket type, mirroring PacketHandlerFactory
 * branch for branch. The result is returned as an IPacket, so callers see only that interface,
 * whichever of the six concrete classes is built.
 */
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.network.packet.COrderRequestPacket;
import com.android.thinkive.framework.network.packet.IPacket;
import com.android.thinkive.framework.network.packet.InfoRequestPacket;
import com.android.thinkive.framework.network.packet.QuotationRequestPacket;
import com.android.thinkive.framework.network.packet.RequestPacket;
import com.android.thinkive.framework.network.packet.TKSocketRequestPacket;
import com.android.thinkive.framework.network.packet.TTradeRequestPacket;
import com.android.thinkive.framework.network.packet.TradeRequestPacket;

/***
 * socket连接packetBuilder构建器工厂类
 *
 */
public class RequestPacketFactory {
	public static IPacket createRequestPacket(SocketRequestBean requestBean) {

		RequestPacket requestPacket = null;

        // requestBean must not be null, since its socket type is read before any check. The same
        // bean is handed to the chosen packet's constructor.
        SocketType socketType = requestBean.getSocketType();
		// A, BF and HK build the same quotation packet, just as they share one response handler.
		if (socketType == SocketType.A || socketType == SocketType.BF || socketType == SocketType.HK) {
			requestPacket = new QuotationRequestPacket(requestBean);
		} else if (socketType == SocketType.INFO) {
			requestPacket = new InfoRequestPacket(requestBean);
		} else if (socketType == SocketType.TRADE) {
			requestPacket = new TradeRequestPacket(requestBean);
		} else if (socketType == SocketType.C_ORDER) {
			requestPacket = new COrderRequestPacket(requestBean);
		} else if (socketType == SocketType.T_TRADE) {
			requestPacket = new TTradeRequestPacket(requestBean);
		} else if (socketType == SocketType.TK_SOCKET) {
			requestPacket = new TKSocketRequestPacket(requestBean);
		}
		// For a socket type without a branch this is null. The caller has to handle that before
		// sending.
		return requestPacket;
	}
}
