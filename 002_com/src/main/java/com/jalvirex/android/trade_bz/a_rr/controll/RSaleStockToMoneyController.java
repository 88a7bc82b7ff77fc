/*
 * Connects the widgets of a screen that sells stock to repay funds to its fragment, turning
 * Android listener callbacks into calls on fragment methods. The fragment is supplied at
 * construction, and each view is bound through register with a code choosing which listener to
 * attach. Click handling branches on view id, list taps branch on which list was tapped, and focus
 * changes are passed on only for the price field. Only the fragment reference is held here.
 */
package com.jalvirex.android.trade_bz.a_rr.controll;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.fragment.RSaleStockToMoneyFragment;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;

public class RSaleStockToMoneyController extends AbsBaseController implements
        TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener, AdapterView.OnItemClickListener {
    /**
     * Target of every forwarded call; it is never reassigned after construction and is used
     * unchecked, so it must be non-null.
     */
    private RSaleStockToMoneyFragment mFragment = null;

    public RSaleStockToMoneyController(RSaleStockToMoneyFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Called for each edit of a field registered with the text-change code; the fragment is
        // only notified and reads the text on its own.
        mFragment.onSearchTextChange();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // Ids that match no branch below fall through with no effect.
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
            // One handler serves every bid and ask row, and the row view itself is passed so the
            // fragment can pick out the price level.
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
        // Focus events from any view other than the price field are dropped.
        if (v.getId() == R.id.edt_stock_price) {
            mFragment.onPriceEdtFocusChange(hasFocus);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (parent.getId() == R.id.lv_pop) {
            // The search popup list reports a position, while any other list reports its clicked
            // view to the quote-row handler.
            mFragment.onSearchListViewItemClick(position);
        } else {
            mFragment.onClickBuyOrSaleDisk(view);
        }
    }

    // 注册监听事件
    @Override
    public void register(int methodId, View view) {
        // An unknown code leaves the view without a listener; a view of the wrong type for its
        // code throws ClassCastException.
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
