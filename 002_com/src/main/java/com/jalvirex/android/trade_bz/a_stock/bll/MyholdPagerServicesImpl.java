/*
 * Requests one page of money account data for the holdings pager and shows it in a
 * HoldPagerFragment. requestMyHoldPager puts the page number into the parameter map, builds a
 * Request301504 with a callback and starts it. Success passes the Serializable MoneySelectBean to
 * showMoneyAccountData, and failure toasts the error text.
 */
package com.jalvirex.android.trade_bz.a_stock.bll;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_stock.bean.MoneySelectBean;
import com.jalvirex.android.trade_bz.a_stock.fragment.HoldPagerFragment;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.Request301504;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.HashMap;

/**
 * 我的持仓页的资金账户请求
 */
public class MyholdPagerServicesImpl{
    HoldPagerFragment mHoldPagerFragment = null;

    public MyholdPagerServicesImpl(HoldPagerFragment fragment) {
        this.mHoldPagerFragment = fragment;
    }

    public void requestMyHoldPager(int page){
        HashMap map = new HashMap();
        // The page number is sent as a string, so page 3 becomes "3".
        map.put("page",page+"");
        Request301504 request = new Request301504(map, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                String message = bundle.getString("error_info");
                ToastUtils.toast(context,message);
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                // The result is cast to MoneySelectBean from the "Request301504_result" key.
                MoneySelectBean bean = (MoneySelectBean) bundle.getSerializable(Request301504.BUNDLE_KEY_MYHOLD_HEAD);
                // A missing or null bean leaves the fragment unchanged instead of passing null to
                // it.
                if(bean!=null) {
                    mHoldPagerFragment.showMoneyAccountData(bean);
                }
            }
        });
        request.request();
    }
}
