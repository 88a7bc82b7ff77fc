/*
 * Loads today's orders and keeps only those that can be cancelled, then cancels a single order by
 * its entrust number. Both steps use asynchronous requests whose results go to
 * BottomRevocationFragment. After a successful cancel the list is requested again, so the fragment
 * is refreshed through the same onGetRevocationList path.
 */
package com.jalvirex.android.trade_bz.a_stock.bll;

import android.content.Context;
import android.os.Bundle;

import com.jalvirex.android.trade_bz.a_stock.bean.RevocationBean;
import com.jalvirex.android.trade_bz.a_stock.fragment.BottomRevocationFragment;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.request.Request301502;
import com.jalvirex.android.trade_bz.request.Request301505;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 撤单：可撤委托（已报，entrust_state 2）的查询和撤单请求
 */
public class RevocationServicesImpl {
    private BottomRevocationFragment mFragment;

    public RevocationServicesImpl(BottomRevocationFragment fragment) {
        mFragment = fragment;
    }

    public void requestRevocationList() {
        new Request301505(new HashMap<String, String>(), new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                ToastUtils.toast(context, bundle.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                ArrayList<RevocationBean> list = bundle.getParcelableArrayList(Request301505.BUNDLE_KEY);
                ArrayList<RevocationBean> revocable = new ArrayList<RevocationBean>();
                for (RevocationBean bean : list) {
                    // Only state "2" passes; every other state, including an empty one, is
                    // dropped. An empty result still goes to the fragment as an empty list.
                    if ("2".equals(bean.getEntrust_state())) {
                        revocable.add(bean);
                    }
                }
                mFragment.onGetRevocationList(revocable);
            }
        }).request();
    }

    public void requestRevocation(RevocationBean bean) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Only the entrust number is sent; the bean's other fields are not used.
        map.put("entrust_no", bean.getEntrust_no());
        new Request301502(map, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                ToastUtils.toast(context, bundle.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                ToastUtils.toast(context, "撤单已提交，委托编号：" + bundle.getString("Request301502"));
                // Reloads the list right after the cancel is accepted. The toast shows the number
                // returned under the key Request301502.
                requestRevocationList();
            }
        }).request();
    }
}
