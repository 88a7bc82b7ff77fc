/*
 * Contract for decoding one reply: give the header length, parse the header, then give the body
 * length and parse the body.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.SocketRequestBean;

import java.nio.ByteBuffer;

public interface IPacketHandler {

    int returnHeaderLength();

    int returnDataLength();

    void parseHeaderData(byte[] headerData);

    void parseBodyData(ByteBuffer bodyData, SocketRequestBean packet) throws Exception;

}
