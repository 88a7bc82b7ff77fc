/*
 * Binds the list of top ten shareholders to rows of R.layout.share_holder_item: holder name,
 * percentage of total shares and held amount. Both numbers are formatted with NumberUtils before
 * they are shown. Recycled rows reuse the ViewHolder stored in the view's tag.
 */
package com.jalvirex.android.quotation.info.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.info.R;
import com.jalvirex.aqf.info.beans.InfoShareholderBean;
import com.jalvirex.aqf.info.utils.NumberUtils;

import java.util.ArrayList;

/**
 * 十大股东Adapter
 */
public class ShareHolderAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    /**
     * Reassigned on every getView call to the holder of the row being bound; no row state survives
     * in it between calls.
     */
    private ViewHolder mItemView = null;

    /**
     * Stored as given and must be non-null, since size and get are called on it directly.
     */
    private ArrayList<InfoShareholderBean> tenList = null;

    public ShareHolderAdapter(Activity context, ArrayList<InfoShareholderBean> tenList) {
        this.mInflater = LayoutInflater.from(context);
        this.tenList = tenList;
    }

    @Override
    public int getCount() {
        return this.tenList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.tenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            this.mItemView = new ViewHolder();
            convertView = this.mInflater.inflate(R.layout.share_holder_item, null);
            this.mItemView.nameTv = (TextView) convertView.findViewById(R.id.share_holder_name);
            this.mItemView.proportionTv = (TextView) convertView
                    .findViewById(R.id.share_holder_proportion);
            this.mItemView.changeTv = (TextView) convertView
                    .findViewById(R.id.share_holder_change);
            convertView.setTag(this.mItemView);
        } else {
            this.mItemView = (ViewHolder) convertView.getTag();
        }
        InfoShareholderBean infoShareholderBean = this.tenList.get(position);
        this.mItemView.nameTv.setText(infoShareholderBean.getShnames());
        // No scaling is applied before the "%" is appended, so a bean value of 12.5 is shown as
        // the formatted 12.5 followed by "%".
        this.mItemView.proportionTv.setText(NumberUtils.format(
                infoShareholderBean.getPctoftotalshares(), 2, true) + "%");
        // The held amount goes through formatToChinese instead of the plain formatter, with the
        // same 2 and true arguments.
        this.mItemView.changeTv.setText(NumberUtils.formatToChinese(infoShareholderBean.getHoldsum(), 2, true));
        return convertView;
    }

    public final class ViewHolder {
        public TextView nameTv;
        public TextView proportionTv;
        public TextView changeTv;
    }

}
