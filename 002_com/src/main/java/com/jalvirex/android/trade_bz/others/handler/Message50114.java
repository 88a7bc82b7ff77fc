/*
 * Closes the screen the message came from. The given context is checked against four activity
 * types: normal and credit new-stock, and normal and credit transfer. The first type that matches
 * is finished, and code 1 is returned. Any other context is left open and code 0 is returned, so
 * the caller can tell whether a screen was closed.
 */
package com.jalvirex.android.trade_bz.others.handler;

import android.content.Context;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.trade_bz.a_rr.activity.CreditNewStockActivity;
import com.jalvirex.android.trade_bz.a_rr.activity.CreditTradnsferActivity;
import com.jalvirex.android.trade_bz.a_stock.activity.NormalNewstockActivity;
import com.jalvirex.android.trade_bz.a_stock.activity.NormalTradnsferActivity;

public class Message50114 implements IMessageHandler {

    /**
     * Replaced on every call and only read within that same call.
     */
    private Context mContext;

    @Override
    public String handlerMessage(Context context, AppMessage appMessage) {
        mContext = context;

        if (mContext instanceof NormalNewstockActivity) {
            ((NormalNewstockActivity) mContext).finish();

            return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        } else if (mContext instanceof CreditNewStockActivity) {

            ((CreditNewStockActivity) mContext).finish();

            return MessageManager.getInstance(context).buildMessageReturn(1, null, null);

        } else if (mContext instanceof NormalTradnsferActivity) {
            ((NormalTradnsferActivity) mContext).finish();
            return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        } else if (mContext instanceof CreditTradnsferActivity) {
            ((CreditTradnsferActivity) mContext).finish();
            return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
        }

        // Reached when the context is none of the four activities, for example a plain application
        // context, so nothing is finished.
        return MessageManager.getInstance(context).buildMessageReturn(0, null, null);
    }
}
