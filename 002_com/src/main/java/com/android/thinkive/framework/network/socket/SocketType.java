package com.android.thinkive.framework.network.socket;

/**
 * socket连接类型：行情(A 沪深, BF 债券期货, HK 港股)、资讯、交易、融资融券委托、新交易协议、统一协议
 */
public enum SocketType {
    A, BF, HK, INFO, TRADE, C_ORDER, T_TRADE, TK_SOCKET
}
