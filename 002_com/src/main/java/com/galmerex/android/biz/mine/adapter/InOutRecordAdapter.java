/*
 * Lists fund-flow records. The type string given to the constructor or setType decides how every
 * row is labeled. Type "2" rows get their own title, the money color and the wax period when
 * flagged. Type "1" rows get another title, dark money text and the fee. Every row shows the
 * formatted time and order status, and a tip appears when the status equals one literal.
 */
package com.galmerex.android.biz.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.service.model.CFHKOrderPageDetailResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 资金流水列表适配器
 */
public class InOutRecordAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CFHKOrderPageDetailResult> records = new ArrayList<>();
    /**
     * Compared with "1" and "2" in getView; any other value, including null, sets neither title
     * nor money.
     */
    private String type;


    public InOutRecordAdapter(Context context) {
        this.context = context;
    }

    public InOutRecordAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    public void setRecords(ArrayList<CFHKOrderPageDetailResult> records) {
        // Stores the list itself, not a copy, and does not refresh. It must not be null, because
        // getCount reads its size.
        this.records = records;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InOutRecordViewHolder viewHolder = new InOutRecordViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inout_record, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.item_title);
            viewHolder.moneyText = (TextView) convertView.findViewById(R.id.item_money);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.item_time);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.item_status);
            viewHolder.descText = (TextView) convertView.findViewById(R.id.item_desc);
            viewHolder.dealTipsText = (TextView) convertView.findViewById(R.id.item_deal_tips);
            viewHolder.lineUpBorder = (LinearLayout) convertView.findViewById(R.id.line_up_border);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InOutRecordViewHolder) convertView.getTag();
        }

        CFHKOrderPageDetailResult bean = records.get(position);
        // Built on each call and formats as year-month-day hours:minutes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        // The first row has no border above it; every later row shows one.
        if (position == 0) {
            viewHolder.lineUpBorder.setVisibility(View.GONE);
        } else {
            viewHolder.lineUpBorder.setVisibility(View.VISIBLE);
        }
        // Cleared first because the row may be recycled and only some branches set a description.
        viewHolder.descText.setText("");
        if ("2".equals(type)) {
            viewHolder.titleText.setText("购买");
            //初始化金额
            try {
                // A null or empty amount leaves the money text as it was. A non-numeric amount
                // makes parseDouble throw inside the try; the stack trace is printed and the text
                // is likewise kept.
                if (!TextUtils.isEmpty(bean.getAmount())) {
                    viewHolder.moneyText.setText(NumberUtil.getDisplayNumberFraction2(Double.parseDouble(bean.getAmount())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.moneyText.setTextColor(context.getResources().getColor(R.color.money_color));
            // Only flagged records show their period.
            if (bean.isIsWax()) {
                viewHolder.descText.setText(bean.getWaxPeriod());
            }

        } else if ("1".equals(type)) {
            viewHolder.titleText.setText("领取");
            //初始化金额
            try {
                if (!TextUtils.isEmpty(bean.getAmount())) {
                    viewHolder.moneyText.setText(NumberUtil.getDisplayNumberFraction2(Double.parseDouble(bean.getAmount())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.moneyText.setTextColor(context.getResources().getColor(R.color.b1_333));
            if (!StringUtil.isEmpty(bean.getFee())) {
                viewHolder.descText.setText(bean.getFee());
            }
        }
        // getTime() is read as epoch milliseconds.
        viewHolder.timeText.setText(sdf.format(new Date(bean.getTime())));
        viewHolder.statusText.setText(bean.getOrderStatus());
        // The deal tip shows only when the status text equals this literal.
        if ("处理中".equals(bean.getOrderStatus())) {
            viewHolder.dealTipsText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dealTipsText.setVisibility(View.GONE);
        }


        return convertView;
    }

    private class InOutRecordViewHolder {
        TextView titleText;
        TextView moneyText;
        TextView timeText;
        TextView statusText;
        TextView descText;
        TextView dealTipsText;
        LinearLayout lineUpBorder;
    }


}
