/*
 * Handles input on the stock code search screen: buttons, touches on the edit box and result
 * lists, taps on result rows, pull-up paging and swipe-back, each wired through register. A tapped
 * result is recorded in search history and opened in StockDetailsFragmentActivity with its name,
 * code, market and type as extras. Touch events show or dismiss the keyboard, and the activity's
 * animation type is set before it finishes or starts another screen.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshEvent;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.CodeTableBean;
import com.jalvirex.aqf.services.StockCodeSearchServiceImpl;

public class StockCodeSearchListener extends ListenerControllerAdapter implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, PullToRefreshEvent.OnRefreshListener,
        SwipeBackLinearLayout.SwipeListener {
    private StockCodeSearchActivity searchActivity;
    private StockCodeSearchServiceImpl searchService;

    public StockCodeSearchListener(StockCodeSearchActivity searchActivity,
            StockCodeSearchServiceImpl searchService) {
        this.searchActivity = searchActivity;
        this.searchService = searchService;
    }

    @Override
    public void onSwipeBack() {
        this.searchActivity.finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancel) {
            // Cancel sets animation type 1 before finishing, while a swipe back finishes without
            // setting it.
            this.searchActivity.setAnimType(1);
            searchActivity.finish();
        } else if (view.getId() == R.id.tv_clear_history) {
            // History is cleared in the service first, so showHistoryListView receives the list as
            // read after clearing.
            this.searchService.clearHistoryAll();
            this.searchActivity.showHistoryListView(this.searchService.getHistoryList());
        } else if (view.getId() == R.id.search_imageview_clean) {
            this.searchActivity.getmSearchEdittext().setText("");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // History is recorded by row position before the row's bean is read from the adapter.
        this.searchService.insertHistory(position);
        CodeTableBean stock = (CodeTableBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(this.searchActivity, StockDetailsFragmentActivity.class);
        intent.putExtra("stockName", stock.getName());
        intent.putExtra("stockCode", stock.getCode());
        intent.putExtra("stockMarket", stock.getMarket());
        intent.putExtra("isSearch", true);
        // HK market stocks get stockType "-2"; other markets send the bean's type as a string, for
        // example 1 becomes "1".
        if (stock.getMarket().equals("HK")) {
            intent.putExtra("stockType", "-2");
        } else {
            intent.putExtra("stockType", stock.getType() + "");
        }
        // Animation type 0 is set before the details screen starts.
        this.searchActivity.setAnimType(0);
        this.searchActivity.startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshEvent event) {}

    @Override
    public void onPullUpToRefresh(PullToRefreshEvent event) {
        // Pull-up advances the service's current page; pull-down does nothing.
        this.searchService.addCurrentPage();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.search_edittext) {// 点击输入框弹出键盘
            if (searchActivity != null && searchActivity.getKeyboard() != null
                    && !searchActivity.getKeyboard().isShowing()) {
                searchActivity.getKeyboard().show();
            }
        } else if (view instanceof AbsListView) {// 点击其他地方关键盘
            if (searchActivity != null && searchActivity.getKeyboard() != null
                    && searchActivity.getKeyboard().isShowing()) {
                searchActivity.getKeyboard().dismiss();
            }
        }
        // Returning false leaves the event unconsumed, so the edit box and the list still handle
        // the touch as usual.
        return false;
    }

    @Override
    public void register(int event, View view) {
        // List item clicks are wired only when the view is a ListView. Swipe-back and
        // pull-to-refresh views are cast directly and throw ClassCastException if they are of
        // another type. Other codes are ignored.
        switch (event) {
            // click event
            case 7974913:
                view.setOnClickListener(this);
                break;
            // touch event
            case 7974917:
                view.setOnTouchListener(this);
                break;
            // item-click event
            case 7974916:
                if (view instanceof ListView) {
                    ListView listView = (ListView) view;
                    listView.setOnItemClickListener(this);
                }
                break;
            // swipe-back event
            case 1000:
                final SwipeBackLinearLayout topView = (SwipeBackLinearLayout) view;
                topView.setOnSwipeListener(this);
                break;
            // pull-to-refresh event
            case 999:
                PullToRefreshListView pullListView = (PullToRefreshListView) view;
                pullListView.setOnRefreshListener(this);
                break;
        }
    }
}
