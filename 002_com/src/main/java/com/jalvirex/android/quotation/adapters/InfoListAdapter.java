/*
 * Shows a list of info items, each row with a stock name, code, title, source and time, and each
 * tap opening a detail screen. setList swaps in the list, which is read by reference, and getCount
 * and getItem treat a null list as empty. The click handler starts the detail activity by its
 * class name in this app's package. It passes id, title, media and the displayed time, plus a
 * serviceType extra mapped from the value given to setServiceType.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.aqf.info.beans.InfoBean;

import java.util.ArrayList;

/**
 * 资讯列表样式的适配器
 */
public class InfoListAdapter extends BaseAdapter {

    public class ViewHolder {
        public TextView stockName;
        public TextView stockCode;
        public TextView title;   //标题栏
        public TextView media;   //媒体来源
        public TextView time;    //时间
    }

    /**
     * Starts out empty so the adapter can be attached before setList is called.
     */
    private ArrayList<InfoBean> mList = new ArrayList<InfoBean>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * 服务类型 1 个股研报 2 行业研报  3 公告  4 自选   5 资讯的服务类型
     */
    private int serviceType;

    public InfoListAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public int getCount() {
        // A null list from setList counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public ArrayList<InfoBean> getList() {
        return mList;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.fragment_optional_info_list_item, null);

            holder = new ViewHolder();
            holder.stockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            holder.stockCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
            holder.title = (TextView) convertView.findViewById(R.id.info_list_title_tv);
            holder.media = (TextView) convertView.findViewById(R.id.info_list_media_tv);
            holder.time = (TextView) convertView.findViewById(R.id.info_list_publdate_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are only requested for positions below getCount, so this runs only when the list is
        // non-null.
        final InfoBean bean = (InfoBean) getItem(position);
        holder.stockName.setText(bean.getName());
        holder.stockCode.setText(bean.getCode());
        holder.title.setText(bean.getTitle());
        holder.media.setText(bean.getMedia());
        String time = "";
        // infopubldate is used when present; when it is null or empty, publdate is used instead.
        if (bean.getInfopubldate() == null || bean.getInfopubldate().equals("")) {
            time = bean.getPubldate();
        } else {
            time = bean.getInfopubldate();
        }
        holder.time.setText(time);
        // The background selector is set again on every bind, whether the row is new or recycled.
        convertView.setBackgroundResource(R.drawable.theme_blue_selector_list_item_gray);

        // Captured so the detail screen receives the same time text that the row displays.
        final String updateTime = time;
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The target activity is named by a string, so the compiler does not check that
                // this class exists.
                intent.setComponent(new ComponentName(mContext.getPackageName(), "com.jalvirex.android.quotation.info.activities.InfoListDetailsActivity"));
                intent.putExtra("id", bean.getId());
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("media", bean.getMedia());
                intent.putExtra("updateTime", updateTime);

                // Only service types 1, 3 and 5 send a serviceType extra, as 2, 4 and 6; any other
                // value sends none.
                if (serviceType == 1) {
                    intent.putExtra("serviceType", 2);
                } else if (serviceType == 3) {
                    intent.putExtra("serviceType", 4);
                } else if (serviceType == 5) {
                    intent.putExtra("serviceType", 6);
                }
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Replaces the reference without copying and without notifying; call notifyDataSetChanged
     * afterwards to redraw.
     */
    public void setList(ArrayList<InfoBean> list) {
        this.mList = list;
    }

    /**
     * 设置资讯列表返回资讯正文时需要使用的服务类型
     *
     * @param type 服务类型  1 个股研报 2 行业研报  3 公告
     */
    public void setServiceType(int type) {
        this.serviceType = type;
    }

}
