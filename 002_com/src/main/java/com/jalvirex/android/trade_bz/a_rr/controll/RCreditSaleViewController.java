/*
 * Forwards user input on a margin-trading sale screen to the fragment that owns the widgets, which
 * holds all the screen logic. The fragment is passed to the constructor, and views are then handed
 * to register with a listener code so this object becomes their listener. After that, clicks,
 * focus changes, text edits and list taps each arrive here and map by view id to one fragment
 * method. The class keeps no state of its own beyond the fragment reference.
 */
package com.jalvirex.android.trade_bz.a_rr.controll;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.fragment.RCreditSaleFragment;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;

/**
 * 融资融券卖券还款视图层控制器
 */
public class RCreditSaleViewController extends AbsBaseController implements
        TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener, AdapterView.OnItemClickListener {
    /**
     * The only receiver of forwarded events, set once in the constructor; every handler uses it
     * without a null check, so a null fragment throws NullPointerException on the first event.
     */
    private RCreditSaleFragment mFragment = null;

    public RCreditSaleViewController(RCreditSaleFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 不作处理
    }

    // 输入框内容发生改变时调用
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change to the watched field; the text is not passed on, so the fragment
        // must read the field's current contents itself.
        mFragment.onSearchTextChange();
    }

    // 修改输入框内容之后
    @Override
    public void afterTextChanged(Editable s) {
        // 该方法不作处理
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; a registered view whose id matches no branch is silently
        // ignored.
        int id = v.getId();
        if (id == R.id.ibt_subtract) {
            mFragment.onClickTradeSubstract();
        } else if (id == R.id.ibt_add) {
            mFragment.onClickTradeAdd();
        } else if (id == R.id.btn_buy_or_sell) {
            mFragment.onClickTrade();
        } else if (id == R.id.ll_buy1
                || id == R.id.ll_buy2
                || id == R.id.ll_buy3
                || id == R.id.ll_buy4
                || id == R.id.ll_buy5
                || id == R.id.ll_sale1
                || id == R.id.ll_sale2
                || id == R.id.ll_sale3
                || id == R.id.ll_sale4
                || id == R.id.ll_sale5) {
            // All ten quote rows share one handler, and the clicked view is passed so the fragment
            // can tell which row was tapped.
            mFragment.onClickBuyOrSaleDisk(v);
        } else if (id == R.id.tv_down_limit) {
            mFragment.onClickDownLimit();
        } else if (id == R.id.tv_up_limit) {
            mFragment.onClickUpLimit();
        } else if (id == R.id.ll_code_name) {
            mFragment.onNameClick();
        } else if (id == R.id.tv_all_num) {
            mFragment.setStockNumAll();
        } else if (id == R.id.tv_half_num) {
            mFragment.setStockNumHalf();
        } else if (id == R.id.tv_third_num) {
            mFragment.setStockNumThird();
        } else if (id == R.id.tv_quarter_num) {
            mFragment.setStockNumQuarter();
        }else if(id == R.id.ll_now_price){
            mFragment.onClickNowPrice();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.edt_stock_price) {
            // Only the price field's focus is forwarded, both gaining and losing it, so the
            // fragment gets both transitions.
            mFragment.onPriceEdtFocusChange(hasFocus);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_pop) {
            // Taps in the search list pass only the row index, while a tap in any other registered
            // list passes the row view to the same handler the quote-row clicks use.
            mFragment.onSearchListViewItemClick(position);
        } else {
            mFragment.onClickBuyOrSaleDisk(view);
        }
    }

    // 注册监听事件
    @Override
    public void register(int methodId, View view) {
        // Codes other than these four attach nothing; the casts throw ClassCastException if the
        // view is not of the expected type.
        switch (methodId) {
            case 7974913: // click listener
                view.setOnClickListener(this);
                break;
            case 4974: // focus change listener
                view.setOnFocusChangeListener(this);
                break;
            case 4972: // text change listener
                ((EditText) view).addTextChangedListener(this);
                break;
            case 7974916: // item click listener
                ((ListView) view).setOnItemClickListener(this);
                break;
        }
    }
}
