/*
 * Turns a type-10000 push body into JSON via parse10000, stores its text in memory storage, then
 * broadcasts action.push.quotation.10000.
 */
package com.jalvirex.android.quotation_push.workers;

import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.storage.MemoryStorage;
import com.jalvirex.android.quotation_push.utils.DataParsingTools;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 *
 * Filename:     MsgWorker10000.java
 * Description:  消息类型10000的推送数据处理
 */
public class MsgWorker10000 implements BaseWorker
{
    @Override
    public void process(Context context,ByteBuffer buffer)
    {
        JSONObject jsonObject = DataParsingTools.parse10000(buffer);
        Intent intent = new Intent("action.push.quotation.10000");
        MemoryStorage memoryStorage = new MemoryStorage();
        // The intent carries no extras, so data reaches listeners only through this storage key;
        // that is why saving comes before the broadcast.
        memoryStorage.saveData("pushData10000",jsonObject.toString());
        context.sendBroadcast(intent);
    }
}
