/*
 * Converts a type-10004 push body with IndexSZDataParsing, saves the JSON text in memory storage,
 * then broadcasts action.push.quotation.10004.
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
 * Filename:     MsgWorker10004.java
 * Description:  深证市场指数
 */
public class MsgWorker10004 implements BaseWorker
{
    @Override
    public void process(Context context,ByteBuffer buffer)
    {
        JSONObject jsonObject = DataParsingTools.IndexSZDataParsing(buffer);
        Intent intent = new Intent("action.push.quotation.10004");
        MemoryStorage memoryStorage = new MemoryStorage();
        // The intent is sent without extras; the parsed data is available only under
        // pushData10004, so it is written first.
        memoryStorage.saveData("pushData10004",jsonObject.toString());
        context.sendBroadcast(intent);
    }
}
