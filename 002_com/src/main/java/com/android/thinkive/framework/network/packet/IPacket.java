package com.android.thinkive.framework.network.packet;

import java.io.OutputStream;

/**
 * @Function:
 * <pre>
 *      用来发送socket请求包的包装类接口
 *          组包，发包
 * </pre>
 */
public interface IPacket {

    /**
     * 获取当前socket连接中流水号
     */
    int getFlowNo();

    /**
     * 发送socket请求数据包
     */
    void sendPacket(OutputStream ops) throws Exception;

    /**
     * 包头的字节数组格式
     */
    byte[] packingHeader();

    /**
     * 包体的字节数组格式
     */
    byte[] packingBody() throws Exception;
}
