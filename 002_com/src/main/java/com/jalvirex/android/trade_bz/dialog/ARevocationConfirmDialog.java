/*
 * Shows one order for cancellation. setDataBean and then setDataToViews fill the message, and the
 * positive button passes the held bean to RevocationServicesImpl.requestRevocation.
 */
package com.jalvirex.android.trade_bz.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalvirex.android.trade_bz.a_stock.bean.RevocationBean;
import com.jalvirex.android.trade_bz.a_stock.bll.RevocationServicesImpl;

/**
 * 撤单确认框：显示所选委托，确定后撤单
 */
public class ARevocationConfirmDialog extends AlertDialog {
    private RevocationServicesImpl mServices;
    private RevocationBean mBean;

    public ARevocationConfirmDialog(Context context, RevocationServicesImpl services) {
        super(context);
        mServices = services;
        setTitle("撤单确认");
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
        setButton(BUTTON_POSITIVE, "撤单", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses whichever bean was set last, so setDataBean must run before the dialog is
                // shown.
                mServices.requestRevocation(mBean);
            }
        });
    }

    public void setDataBean(RevocationBean bean) {
        mBean = bean;
    }

    public void setDataToViews() {
        // mBean must already be set here. An entrust_bs of "0" shows 买入 and any other value shows
        // 卖出; for example, price 10.5 and amount 100 give "买入 10.5/100".
        setMessage(mBean.getStock_name() + " " + mBean.getStock_code() + "\n"
                + ("0".equals(mBean.getEntrust_bs()) ? "买入" : "卖出") + " " + mBean.getEntrust_price() + "/"
                + mBean.getEntrust_amount() + "\n委托编号：" + mBean.getEntrust_no());
    }
}
