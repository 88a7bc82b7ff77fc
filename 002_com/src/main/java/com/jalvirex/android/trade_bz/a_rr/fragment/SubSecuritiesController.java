/*
 * Routes widget events from SubSecuritiesFragment's views back to that fragment. The fragment
 * passes each widget to register with an integer key, and the key decides which listener this
 * object attaches. Pull-down refresh, text edits and clicks then call the matching fragment
 * methods. These callbacks fire only after register has been called for the views. onItemClick
 * passes the tapped position to the fragment for any list that has this object set as its item
 * listener.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.controll.AbsBaseController;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshBase;
import com.jalvirex.android.trade_bz.views.PullToRefresh.PullToRefreshListView;

class SubSecuritiesController extends AbsBaseController implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
    private SubSecuritiesFragment mFragment;

    public SubSecuritiesController(SubSecuritiesFragment fragment) {
        mFragment = fragment;
    }
    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void register(int key, View view) {
        // Each key implies a view type: key 5 must be a PullToRefreshListView and key 4972 an
        // EditText, or the cast throws ClassCastException; any other key is ignored.
        switch (key) {
            case 5:
                ((PullToRefreshListView) view).setOnRefreshListener(this);
                break;
            case 4972:
                ((EditText) view).addTextChangedListener(this);
                break;
            case 7974913:
                view.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1,
            int i2) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the view with id tv_collater_code_pre acts; other views registered under 7974913
        // are accepted but their clicks do nothing.
        if (id == R.id.tv_collater_code_pre) {
            mFragment.showRealEdt();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        mFragment.onSearchListViewItemClick(position);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mFragment.onDownRefresh();
    }

    /**
     * Left empty, so pulling up does not load anything; only pull-down refreshes.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Runs on every edit, before afterTextChanged; no text or range is passed on, so the
        // fragment must read the field itself.
        mFragment.onTextChange();
    }
}
