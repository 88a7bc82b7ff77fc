/*
 * Shows NDOContractBean entries as rows of six text fields: contract name, code, strike price,
 * change ratio, current price and change amount. The list starts empty unless one is passed to the
 * constructor, and setmDataList can later swap in another. Each getView reuses or inflates a row
 * and caches its fields in a ViewHolder. It then blanks all six fields to "--", and only after
 * that lets the registered listener fill them from the bean at that position.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.aqf.bean.NDOContractBean;

import java.util.ArrayList;

public class NDOTargetContractListAdapter extends BaseAdapter{

    private Context mContext = null;
    private ArrayList<NDOContractBean> mDataList = new ArrayList<NDOContractBean>();
    private LayoutInflater mInflater = null;
    private OnGetViewListener mListener = null;

    public NDOTargetContractListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public NDOTargetContractListAdapter(Context context, ArrayList dataList) {
        mContext = context;
        // The caller's list is kept by reference and replaces the empty default; passing null here
        // makes getCount throw a NullPointerException.
        mDataList = dataList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        if(view == null) {
            vh = new ViewHolder();
            view = mInflater.inflate(R.layout.fragment_ndo_target_contract_list_item, null);
            vh.name = (TextView) view.findViewById(R.id.fragment_ndo_target_contract_name_value);
            vh.code = (TextView) view.findViewById(R.id.fragment_ndo_target_contract_code_value);
            //执行价
            vh.executePrice = (TextView) view.findViewById(R.id.fragment_ndo_target_contract_execute_price_value);
            //涨跌幅
            vh.changeRatio = (TextView) view.findViewById(R.id.fragment_ndo_target_contract_change_ratio_value);
            //现价
            vh.currentPrice = (TextView) view.findViewById(R.id.fragment_ndo_target_contract_current_price_value);
            //涨跌额
            vh.changeAmount = (TextView) view.findViewById(R.id.fragment_ndo_target_contract_change_amount_value);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Every field is reset first, so a recycled row never shows a previous contract's values
        // when the listener leaves a field unset or has no data for it.
        vh.name.setText("--");
        vh.code.setText("--");
        vh.executePrice.setText("--");
        vh.changeRatio.setText("--");
        vh.currentPrice.setText("--");
        vh.changeAmount.setText("--");
        if(mListener != null) {
            mListener.onGetView(getItem(i), i, vh);
        }

        return view;
    }

    public void setOnGetViewListener(OnGetViewListener listener) {
        mListener = listener;
    }

    public interface OnGetViewListener {
        public void onGetView(Object bean, int position, ViewHolder vh);
    }

    public class ViewHolder {
        //合约名称
        public TextView name;
        //合约代码
        public TextView code;
        //执行价
        public TextView executePrice;
        //涨跌幅
        public TextView changeRatio;
        //现价
        public TextView currentPrice;
        //涨跌额
        public TextView changeAmount;
    }

    /**
     * Returns the adapter's own list rather than a copy, so edits made through it change the rows
     * once notifyDataSetChanged is called.
     */
    public ArrayList<NDOContractBean> getmDataList() {
        return mDataList;
    }

    /**
     * Only swaps the reference; the list view keeps its old rows until notifyDataSetChanged is
     * called.
     */
    public void setmDataList(ArrayList<NDOContractBean> mDataList) {
        this.mDataList = mDataList;
    }
}
