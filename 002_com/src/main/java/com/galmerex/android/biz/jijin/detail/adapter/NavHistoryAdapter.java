/*
 * Lists a fund's net-value history from the items held by BaseItemAdapter. getView inflates a row
 * or reuses one, then picks bindNavHistory or bindMonetaryHistory by the item's runtime class.
 * applyItemMargins then sets the insets of the bottom divider. The type passed to the constructor
 * shapes rows at inflation time: type 2 hides the accumulated column and recolours the last one.
 * The two bind methods are public and static and share one DateFormatter, so code outside this
 * adapter can also call them.
 */
package com.galmerex.android.biz.jijin.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.common.adapter.BaseItemAdapter;
import com.galmerex.android.service.model.CFFundHistoryNavs;
import com.galmerex.android.service.model.CFFundMonetaryHistoryNavs;

import unnamed.ColorSpanHelper;
import unnamed.DateFormatter;

/**
 * 净值历史adapter
 */
public class NavHistoryAdapter extends BaseItemAdapter {

    /**
     * Static, so all instances and the static bind methods share this one formatter.
     */
    private static DateFormatter dateFormatter = new DateFormatter();

    private Context context;
    /**
     * Set once in the constructor and only ever compared with 2.
     */
    private int type;
    /**
     * 15dp converted to pixels once, then used as the left and right inset of each non-last
     * divider.
     */
    private int margin;

    public NavHistoryAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        this.margin = Tools.getPixelByDip(context, 15);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters declared on the layout's root are
            // ignored. The content row's height is then fixed at 48dp in code.
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.item_jijin_productdetail_jingzhi,
                            null);
            holder = new NavHolder();
            LinearLayout layoutContent = (LinearLayout) convertView.findViewById(R.id.layout_content);
            layoutContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Tools.getPixelByDip(context, 48)));
            holder.dateText = (TextView) convertView.findViewById(R.id.jingzhi_text1);
            holder.navText = (TextView) convertView.findViewById(R.id.jingzhi_text2);
            holder.accumulatedText = (TextView) convertView.findViewById(R.id.jingzhi_text3);
            holder.pctText = (TextView) convertView.findViewById(R.id.jingzhi_text4);
            holder.bottomLine = convertView.findViewById(R.id.jingzhi_bottom_line);
            convertView.setTag(holder);
            // Applied only at inflation. A recycled row came from this same adapter with the same
            // type, so it already has this visibility and colour.
            if (type == 2) {
                holder.accumulatedText.setVisibility(View.GONE);
                holder.pctText.setTextColor(context.getResources().getColor(R.color.money_color));
            }
        } else {
            holder = (NavHolder) convertView.getTag();
        }

        // An item of any other class skips both bind calls, so the text views keep what the reused
        // row last showed.
        Object object = getItemAt(position);
        if (object instanceof CFFundHistoryNavs) {
            bindNavHistory(holder.dateText, holder.navText, holder.accumulatedText, holder.pctText,
                    (CFFundHistoryNavs) object, context);
        } else if (object instanceof CFFundMonetaryHistoryNavs) {
            bindMonetaryHistory(holder.dateText, holder.navText, holder.pctText,
                    (CFFundMonetaryHistoryNavs) object);
        }
        applyItemMargins(position, holder.bottomLine);
        return convertView;
    }

    /**
     * The last row's divider spans the full width, and every other row's divider is inset by
     * margin on both sides. For example, with 5 items, position 4 gets 0 margins and positions 0
     * to 3 get 15dp. When the divider has no params yet, a full-width, 1dp-high
     * LinearLayout.LayoutParams is created. The cast expects the divider's existing params to be
     * LinearLayout params.
     */
    private void applyItemMargins(int position, View itemView) {
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) itemView.getLayoutParams();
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
        itemView.setLayoutParams(params);
    }

    /**
     * 绑定“净值型”净值历史item
     */
    public static void bindNavHistory(TextView dateText, TextView navText,
                                      TextView accumulatedText, TextView pctText,
                                      CFFundHistoryNavs object, Context context) {
        String date = dateFormatter.format(object.getDate());
        // When the formatted date is longer than two characters, its first two characters are
        // dropped. A null or shorter string is shown unchanged.
        dateText.setText(date != null && date.length() > 2 ? date.substring(2) : date);
        // Both the unit net value and the accumulated net value go through formatDouble4.
        navText.setText(NumberUtil.formatDouble4(object.getfNavUnit()));
        accumulatedText.setText(NumberUtil.formatDouble4(object.getAccumulatedNav()));
        pctText.setText(ColorSpanHelper.getInstance().colorize(object.getPctChange()));
    }

    /**
     * 绑定“货币型”净值历史item
     */
    public static void bindMonetaryHistory(TextView dateText, TextView incomePerWanText,
                                           TextView yearlyReturnText, CFFundMonetaryHistoryNavs object) {
        // Called with navText and pctText from getView. The income-per-wan and last-week
        // yearly-return values are set as returned, with no number formatting.
        String date = dateFormatter.format(object.getDate());
        dateText.setText(date != null && date.length() > 2 ? date.substring(2) : date);
        incomePerWanText.setText(object.getIncomePerWan());
        yearlyReturnText.setText(object.getYearlyReturnLastWeek());
    }
    
    /**
     * Caches the row's four text views and its divider once per inflated row.
     */
    class NavHolder {
        TextView dateText;
        TextView navText;
        TextView accumulatedText;
        TextView pctText;
        View bottomLine;
    }

}
