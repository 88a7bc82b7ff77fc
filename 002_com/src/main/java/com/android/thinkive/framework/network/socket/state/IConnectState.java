/*
 * Contract for one connection stage: request sends that stage's request, then handlerPacketHeader
 * and handlerPacketBody read the reply.
 */
package com.android.thinkive.framework.network.socket.state;

import com.android.thinkive.framework.network.socket.ConnectManager;

public interface IConnectState {

    int handlerPacketHeader(String header, ConnectManager connectManager) throws Exception;

    int handlerPacketBody(ConnectManager connectManager) throws Exception;

    //下面的请求，所有的socket状态都能够请求服务器
    void request(ConnectManager connectManager) throws Exception;
}
