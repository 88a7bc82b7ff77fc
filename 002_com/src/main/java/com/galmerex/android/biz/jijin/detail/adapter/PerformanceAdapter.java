/*
 * Lists a fund's performance over several periods, one CFFundPerformances per row, taken from
 * BaseItemAdapter. getView inflates a row or reuses one, casts the item and calls the static
 * bindPerformance. bindPerformance fills in the period label from formatTimeSpan, the colourised
 * percent change and a rank-over-total text. getView then insets the bottom divider by 15dp on
 * every row except the last, where it spans the full width.
 */
package com.galmerex.android.biz.jijin.detail.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.common.adapter.BaseItemAdapter;
import com.galmerex.android.service.model.CFFundPerformances;

import unnamed.ColorSpanHelper;

/**
 * 业绩adapter
 */
public class PerformanceAdapter extends BaseItemAdapter {

    private Context context;
    private int margin;

    public PerformanceAdapter(Context context) {
        this.context = context;
        this.margin = Tools.getPixelByDip(context, 15);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PerformanceHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so root layout parameters from the XML are ignored. The
            // content row is given an explicit 48dp height instead.
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.item_jijin_productdetail_yeji,
                            null);
            holder = new PerformanceHolder();
            LinearLayout layoutContent = (LinearLayout) convertView.findViewById(R.id.layout_content);
            layoutContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Tools.getPixelByDip(context, 48)));
            holder.periodText = (TextView) convertView.findViewById(R.id.yeji_text1);
            holder.pctText = (TextView) convertView.findViewById(R.id.yeji_text2);
            holder.rankText = (TextView) convertView.findViewById(R.id.yeji_text3);
            holder.bottomLine = convertView.findViewById(R.id.yeji_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (PerformanceHolder) convertView.getTag();
        }
        // The cast throws ClassCastException if any item is of another class, and a null item
        // fails once bindPerformance reads it.
        CFFundPerformances object = (CFFundPerformances) getItemAt(position);
        bindPerformance(holder.periodText, holder.pctText, holder.rankText, object, context);
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) holder.bottomLine.getLayoutParams();
        // A divider without params gets a full-width, 1dp-high LinearLayout.LayoutParams. For
        // example, with 3 rows only position 2 gets zero side margins.
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Tools.getPixelByDip(context, 1));
        }

        if (position == getCount() - 1) {
            params.leftMargin = 0;
            params.rightMargin = 0;
        } else {
            params.leftMargin = this.margin;
            params.rightMargin = this.margin;
        }
        holder.bottomLine.setLayoutParams(params);

        return convertView;
    }

    /**
     * 绑定业绩
     */
    public static void bindPerformance(TextView periodText, TextView pctText, TextView rankText,
                                       CFFundPerformances object, Context context) {
        periodText.setText(formatTimeSpan(object.getTimeSpan()));
        pctText.setText(ColorSpanHelper.getInstance().colorize(object.getPctChange()));
        // 排名小于1时不显示排名，置为空字符串
        if (object.getRank() < 1) {
            // When a rank is present, the rank is shown in #666666 and "/" plus getCongenericSum
            // in #999999. For example, rank 3 with a sum of 120 reads "3/120" in two shades.
            rankText.setText(ColorSpanHelper.getInstance().colorize(""));
        } else {
            rankText.setText(Html.fromHtml("<font color=\"#666666\">" + object.getRank() + "</font>"
                    + "<font color=\"#999999\">" + "/" + object.getCongenericSum() + "</font>"));
        }
    }

    /**
     * 业绩字段文字转换
     */
    private static String formatTimeSpan(int time) {
        // Maps a period code to a label. For example, 12 gives 近一年 and 1024 gives 成立以来. Any code
        // not listed, such as 3, keeps the "--" default.
        String s = "--";// 默认值
        if (time == 0)
            s = "近一周";
        else if (time == 1)
            s = "近一月";
        else if (time == 6)
            s = "近六月";
        else if (time == 12)
            s = "近一年";
        else if (time == 24)
            s = "近两年";
        else if (time == 36)
            s = "近三年";
        else if (time == 60)
            s = "近五年";
        else if (time == 1024)
            s = "成立以来";

        return s;
    }

    /**
     * Holds the row's three text views and its divider so findViewById runs once per inflated row.
     */
    class PerformanceHolder {
        TextView periodText;
        TextView pctText;
        TextView rankText;
        View bottomLine;
    }

}
