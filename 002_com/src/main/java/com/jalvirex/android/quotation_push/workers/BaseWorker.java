/*
 * Contract for per-message-type push handlers; each one receives a context and one message body
 * buffer.
 */
package com.jalvirex.android.quotation_push.workers;

import android.content.Context;

import java.nio.ByteBuffer;

/**
 *
 * Filename:     BaseWorker.java
 * Description:  business主包体后的单个行情数据处理类需要覆盖的接口
 */
public interface BaseWorker
{
    void process(Context context,ByteBuffer buffer);
}
