/*
 * Holds one popup list of matching stocks and runs the code-table lookup. Callers set the width
 * and alignment view, then call initListViewPopupwindow once to build the list and popup. They
 * feed results from query into the adapter returned by getSearchStocksAdapter, and show or dismiss
 * the popup; both do nothing before the popup exists. The adapter is created in the constructor
 * and shared with the popup list.
 */
package com.jalvirex.android.trade_bz.others.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.adapter.SearchStocksAdapter;
import com.jalvirex.android.trade_bz.a_stock.bean.CodeTableBean;
import com.jalvirex.aqf.requests.Request21007;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 交易界面的股票代码模糊查询：按输入的部分代码查行情代码表(21007)，多个结果放进输入框下的弹出列表
 */
public class StockFuzzyQueryManager {
    public interface IHqCallBackStock {
        void onGetStockMsg(ArrayList<CodeTableBean> stocks);
    }

    private Activity mActivity;
    private PopupWindow mQueryPopupWindow;
    private SearchStocksAdapter mSearchStocksAdapter;
    /**
     * Stays MATCH_PARENT unless setPopupwindowWidth gets a positive value; zero or negative widths
     * are ignored.
     */
    private int mPopupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private View mReserveWidthReferView;

    public StockFuzzyQueryManager(Activity activity) {
        mActivity = activity;
        mSearchStocksAdapter = new SearchStocksAdapter(activity);
    }

    /**
     * The width is read only when initListViewPopupwindow creates the popup, so this must be
     * called before that to take effect.
     */
    public void setPopupwindowWidth(int width) {
        if (width > 0) {
            mPopupWidth = width;
        }
    }

    /** 弹出列表左对齐的参照控件 */
    public void setPopupWindowReserveWidthReferView(View view) {
        // Read at each show, so it can change later; when null, the anchor passed to
        // showQueryPopupWindow is used.
        mReserveWidthReferView = view;
    }

    /** 弹出列表(lv_pop)的点击交给界面的控制器 */
    public void initListViewPopupwindow(ListenerController controller) {
        ListView listView = new ListView(mActivity);
        listView.setId(R.id.lv_pop);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setAdapter(mSearchStocksAdapter);
        controller.register(7974916, listView);
        mQueryPopupWindow = new PopupWindow(listView, mPopupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup can close it.
        mQueryPopupWindow.setOutsideTouchable(true);
    }

    public SearchStocksAdapter getSearchStocksAdapter() {
        return mSearchStocksAdapter;
    }

    public void showQueryPopupWindow(View anchor) {
        if (mQueryPopupWindow != null && !mQueryPopupWindow.isShowing()) {
            // Skipped while already showing, so repeated calls while typing do not reopen it.
            mQueryPopupWindow.showAsDropDown(mReserveWidthReferView == null ? anchor : mReserveWidthReferView);
        }
    }

    public void dismissQueryPopupWindow() {
        if (mQueryPopupWindow != null && mQueryPopupWindow.isShowing()) {
            mQueryPopupWindow.dismiss();
        }
    }

    /** 代码或名称的一部分查代码表，结果(代码、名称、市场)交给回调；查询失败时回调得到null */
    public void query(String key, final IHqCallBackStock callBack) {
        Parameter parameter = new Parameter();
        parameter.addParameter("q", key);
        parameter.addParameter("count", "20");
        parameter.addParameter("is_start", "0");
        parameter.addParameter("field", "22:24:23");
        // Maps the keys name, code and market to 0, 1 and 2; Request21007 receives it together
        // with CodeTableBean.class.
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("name", 0);
        map.put("code", 1);
        map.put("market", 2);
        ThinkiveInitializer.getInstance().getScheduler().start(new Request21007(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                // getParcelableArrayList returns null when the key is absent, so the callback can
                // get null on this path too.
                ArrayList<CodeTableBean> stocks = bundle.getParcelableArrayList(Request21007.BUNDLE_KEY);
                callBack.onGetStockMsg(stocks);
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                // Server, network and internal errors all give null, so the callback must handle
                // null before using the list.
                callBack.onGetStockMsg(null);
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                callBack.onGetStockMsg(null);
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                callBack.onGetStockMsg(null);
            }
        }, map, CodeTableBean.class));
    }
}
