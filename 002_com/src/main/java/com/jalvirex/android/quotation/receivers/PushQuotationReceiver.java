/*
 * Hands pushed quote updates to whichever stock detail screens are open. The broadcast carries
 * only an action that names a push code. The payload is read from MemoryStorage under "pushData"
 * plus that code and passed to the same-numbered method of each screen. Screens are found through
 * static getInstance() calls, and a screen that returns null is skipped, so an update that arrives
 * with no screen open is dropped.
 */
package com.jalvirex.android.quotation.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.storage.MemoryStorage;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;

/**
 * 解析个股行情数据
 *
 */
public class PushQuotationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 解析个股Push数据
        String action = intent.getAction();
        // Both instances are read once per broadcast, before dispatch, so every branch sees the
        // same pair.
        StockDetailsFragmentActivity stockDetailsFragmentActivity = StockDetailsFragmentActivity.getInstance();
        StockDetailsHorizontalFragmentActivity stockDetailsHorizontalFragmentActivity =
                StockDetailsHorizontalFragmentActivity.getInstance();
        // A new MemoryStorage is made per broadcast. Each screen below calls loadData for itself,
        // so the key is read once per open screen.
        MemoryStorage memoryStorage = new MemoryStorage();
        // Codes 10000, 10001, 10003, 10010, 10011, 50000, 50001 and 50003 go to both screens, the
        // vertical one first. An action matching none of the listed codes is ignored.
        if ("action.push.quotation.10000".equals(action)) {
            if (stockDetailsFragmentActivity != null) {
                // For action.push.quotation.10000 the payload key is pushData10000, and the same
                // pattern holds for every code below.
                stockDetailsFragmentActivity.pushQuotation10000Data(memoryStorage.loadData("pushData10000"));
            }
            if (stockDetailsHorizontalFragmentActivity != null) {
                stockDetailsHorizontalFragmentActivity.pushQuotation10000Data(memoryStorage.loadData("pushData10000"));
            }
        } else if ("action.push.quotation.10001".equals(action)) {
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.pushQuotation10001Data(memoryStorage.loadData("pushData10001"));
            }
            if (stockDetailsHorizontalFragmentActivity != null) {
                stockDetailsHorizontalFragmentActivity.pushQuotation10001Data(memoryStorage.loadData("pushData10001"));
            }

        } else if ("action.push.quotation.10003".equals(action)) {
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.pushQuotation10003Data(memoryStorage.loadData("pushData10003"));
            }
            if (stockDetailsHorizontalFragmentActivity != null) {
                stockDetailsHorizontalFragmentActivity.pushQuotation10003Data(memoryStorage.loadData("pushData10003"));
            }
        } else if ("action.push.quotation.10004".equals(action)) {
            // Codes 10004 and 10005 reach only the vertical detail screen; the horizontal one is
            // not called for them.
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.pushQuotation10004Data(memoryStorage.loadData("pushData10004"));
            }
        }else if ("action.push.quotation.10005".equals(action)) {
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.pushQuotation10005Data(memoryStorage.loadData("pushData10005"));
            }
        }else if ("action.push.quotation.10010".equals(action)) {
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.pushQuotation10010Data(memoryStorage.loadData("pushData10010"));
            }
            if (stockDetailsHorizontalFragmentActivity != null) {
                stockDetailsHorizontalFragmentActivity.pushQuotation10010Data(memoryStorage.loadData("pushData10010"));
            }
        }else if ("action.push.quotation.10011".equals(action)) {
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.pushQuotation10011Data(memoryStorage.loadData("pushData10011"));
            }
            if (stockDetailsHorizontalFragmentActivity != null) {
                stockDetailsHorizontalFragmentActivity.pushQuotation10011Data(memoryStorage.loadData("pushData10011"));
            }
        }else if ("action.push.quotation.50000".equals(action)) {
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.pushQuotation50000Data(memoryStorage.loadData("pushData50000"));
            }
            if (stockDetailsHorizontalFragmentActivity != null) {
                stockDetailsHorizontalFragmentActivity.pushQuotation50000Data(memoryStorage.loadData("pushData50000"));
            }
        }else if ("action.push.quotation.50001".equals(action)) {
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.pushQuotation50001Data(memoryStorage.loadData("pushData50001"));
            }
            if (stockDetailsHorizontalFragmentActivity != null) {
                stockDetailsHorizontalFragmentActivity.pushQuotation50001Data(memoryStorage.loadData("pushData50001"));
            }
        }else if ("action.push.quotation.50003".equals(action)) {
            if (stockDetailsFragmentActivity != null) {
                stockDetailsFragmentActivity.pushQuotation50003Data(memoryStorage.loadData("pushData50003"));
            }
            if (stockDetailsHorizontalFragmentActivity != null) {
                stockDetailsHorizontalFragmentActivity.pushQuotation50003Data(memoryStorage.loadData("pushData50003"));
            }
        }
    }
}
