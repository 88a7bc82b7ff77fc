/*
 * Shows NDOTargetContractTimeBean entries as rows built from a time label inside a LinearLayout,
 * framed by left, right and bottom line views. getView inflates a row only when none is recycled
 * and caches those five views in a ViewHolder stored as the row's tag. It then resets the time
 * text to "--" and hands the bean, its position and the holder to the listener. The list starts
 * empty with the one-argument constructor and can be replaced through setmDataList.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.aqf.bean.NDOTargetContractTimeBean;

import java.util.ArrayList;

public class NDOTargetContractTimeAdapter extends BaseAdapter{

    private Context mContext = null;
    /**
     * Starting with an empty list keeps getCount at zero until data arrives, so the list view can
     * be set up before any bean is loaded.
     */
    private ArrayList<NDOTargetContractTimeBean> mDataList = new ArrayList<NDOTargetContractTimeBean>();
    private LayoutInflater mInflater = null;
    private OnGetViewListener mListener = null;

    public NDOTargetContractTimeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public NDOTargetContractTimeAdapter(Context context, ArrayList dataList) {
        mContext = context;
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
            view = mInflater.inflate(R.layout.fragment_ndo_target_contract_time_item, null);
            vh.timeLl = (LinearLayout) view.findViewById(R.id.fragment_ndo_target_contract_time_lv_ll);
            vh.time = (TextView) view.findViewById(R.id.fragment_ndo_target_contract_time_lv_tv);
            vh.leftLine = view.findViewById(R.id.fragment_ndo_target_contract_time_lv_line_left);
            vh.rightLine = view.findViewById(R.id.fragment_ndo_target_contract_time_lv_line_right);
            vh.bottomLine = view.findViewById(R.id.fragment_ndo_target_contract_time_lv_line_bottom);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Only the time text is reset here. The container and the three lines keep whatever state
        // the listener last set on a recycled row, so a listener that changes one of them for some
        // positions has to set it for every position.
        vh.time.setText("--");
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
        public LinearLayout timeLl;
        //左侧竖线
        public View leftLine;
        //右侧竖线
        public View rightLine;
        //下方横线
        public View bottomLine;
        //时间
        public TextView time;
    }

    public ArrayList<NDOTargetContractTimeBean> getmDataList() {
        return mDataList;
    }

    public void setmDataList(ArrayList<NDOTargetContractTimeBean> mDataList) {
        this.mDataList = mDataList;
    }
}
