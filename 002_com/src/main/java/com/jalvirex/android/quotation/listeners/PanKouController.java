/*
 * Turns taps on PanKouFragment's quote panel into a switch to the horizontal stock details screen,
 * passing the fragment's stock name, market, code, type and page index. register attaches this
 * controller by type code as a click, touch, list item or radio group listener. Only clicks lead
 * anywhere; the other handlers do nothing.
 */
package com.jalvirex.android.quotation.listeners;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.activities.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.fragments.chartfragments.PanKouFragment;

public class PanKouController extends ListenerControllerAdapter 
        implements
        View.OnClickListener,
        View.OnTouchListener,
        AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener {

    private PanKouFragment fragment = null;
    private TKFragmentActivity activity = null;
    
    public PanKouController(PanKouFragment fragment,TKFragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * Every registered view opens the same screen. serviceType is fixed at 5, and the page index
     * travels under the key color.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        intent = new Intent(activity, StockDetailsHorizontalFragmentActivity.class);
        intent.putExtra("stockName",fragment.getStockName());
        intent.putExtra("stockMarket",fragment.getStockMarket());
        intent.putExtra("stockCode",fragment.getStockCode());
        intent.putExtra("stockType",fragment.getStockType());
        intent.putExtra("serviceType", 5);
        intent.putExtra("color",fragment.getPageIndex());
        activity.startActivity(intent);
    }

    /**
     * Returning false leaves the touch unconsumed, so the view's own touch handling and click
     * detection still run.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    /**
     * Views registered for 7974916 must be AbsListView and those for 10066321 must be RadioGroup,
     * or the cast throws. Unknown codes attach nothing.
     */
    @Override
    public void register(int type, View view) {
        switch (type) {
        // 点击事件
        case 7974913:
            view.setOnClickListener(this);
            break;
        // 触摸事件
        case 7974917:
            view.setOnTouchListener(this);
            break;
        // 列表项点击事件
        case 7974916:
            ((AbsListView) view).setOnItemClickListener(this);
            break;
        // 选中变化事件
        case 10066321:
            ((RadioGroup) view).setOnCheckedChangeListener(this);
            break;
       
        }
    }

}
