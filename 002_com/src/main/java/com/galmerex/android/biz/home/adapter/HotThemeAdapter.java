/*
 * Lays out hot-theme entries as cells of a three-column grid. getCount pads the item count up to a
 * multiple of three. bindItem sets each cell's dividers from its column and from whether it sits
 * in the last row. Padding cells past the real items are drawn blank and cannot be clicked. Real
 * cells get a pressable background, a name and a percentage coloured by its leading sign. A click
 * reaches onClick through the holder tagged on the content layout and is passed to the registered
 * listener.
 */
package com.galmerex.android.biz.home.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.common.adapter.BaseListAdapter;
import com.galmerex.android.service.model.CFInvestHotThemeDetail;

/**
 * <p>
 * 功能模块：基金精选列表适配器
 * </p>
 */
public class HotThemeAdapter extends BaseListAdapter implements View.OnClickListener {

    @NonNull
    private final Context context;

    /**
     * Text colours for the percentage, picked by applyChangeStyle from the value's sign.
     * emptyColor and neutralColor are read from the same resource.
     */
    private final int increaseColor;
    private final int decreaseColor;
    private final int emptyColor;
    private final int neutralColor;
    /**
     * Inset of 22dp, in pixels, given to a bottom divider on the outer side of the first and third
     * columns.
     */
    private int dividerMargin;
    private HotThemeClickListener clickListener;

    public HotThemeAdapter(@NonNull Context context) {
        this.context = context;

        Resources resources = context.getResources();
        this.increaseColor = resources.getColor(R.color.money_color);
        this.decreaseColor = resources.getColor(R.color.a5_green);
        this.emptyColor = resources.getColor(R.color.b3_999);
        this.neutralColor = resources.getColor(R.color.b3_999);
        this.dividerMargin = Tools.getPixelByDip(this.context, 22);
    }

    public void setClickListener(@NonNull HotThemeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // Pads the count up to a multiple of three so the grid rows are always full
    @Override
    public int getCount() {
        // Example: 7 items give 7 % 3 = 1, so 2 padding cells are added and 9 is returned. 6 items
        // stay at 6, and an empty list stays at 0.
        int count = super.getCount();
        int mode = count % 3;
        return count + (mode == 0 ? 0 : 3 - mode);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotThemeViewHolder holder;
        if (convertView == null) {
            holder = new HotThemeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invest_hot_theme, parent, false);

            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.invest_hot_theme_content_layout);
            holder.fundNameText = (TextView) convertView.findViewById(R.id.invest_hot_theme_fund_name_text);
            holder.increaseText = (TextView) convertView.findViewById(R.id.invest_hot_theme_fund_increase_text);
            holder.rightDividerView = convertView.findViewById(R.id.invest_hot_theme_right_divider_view);
            holder.bottomDividerView = convertView.findViewById(R.id.invest_hot_theme_bottom_divider_view);

            convertView.setTag(holder);
        } else {
            holder = (HotThemeViewHolder) convertView.getTag();
        }

        bindItem(position, holder);

        return convertView;
    }

    private boolean hasItem(int position) {
        // Compares against the real item list, not the padded count, so it is false exactly for
        // the padding cells.
        return position < getItems().size();
    }

    private void setMargins(@NonNull View view, int l, int t, int r, int b) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.leftMargin = l;
            layoutParams.topMargin = t;
            layoutParams.rightMargin = r;
            layoutParams.bottomMargin = b;
        }
    }

    private void bindItem(int position, @NonNull HotThemeViewHolder holder) {
        // count is the padded total, a multiple of three, so the last row always covers positions
        // count-3 to count-1.
        int count = getCount();
        int mode = position % 3;
        // Each column compares the position with its own cell in the last row. With count 9,
        // column 2 checks 8, column 0 checks 6 and column 1 checks 7, so the whole last row has no
        // bottom divider.
        if (mode == 2) {
            holder.rightDividerView.setVisibility(View.INVISIBLE);
            count--;
            if (position == count) {
                holder.bottomDividerView.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomDividerView.setVisibility(View.VISIBLE);
                setMargins(holder.bottomDividerView, 0, 0, dividerMargin, 0);
            }
        } else {
            holder.rightDividerView.setVisibility(View.VISIBLE);
            // The first column insets its bottom divider on the left and the middle column uses no
            // inset, so row dividers stop short of both grid edges.
            if (mode == 0) {
                count -= 3;
                if (position == count) {
                    holder.bottomDividerView.setVisibility(View.INVISIBLE);
                } else {
                    holder.bottomDividerView.setVisibility(View.VISIBLE);
                    setMargins(holder.bottomDividerView, dividerMargin, 0, 0, 0);
                }
            } else {
                count -= 2;
                if (position == count) {
                    holder.bottomDividerView.setVisibility(View.INVISIBLE);
                } else {
                    holder.bottomDividerView.setVisibility(View.VISIBLE);
                    setMargins(holder.bottomDividerView, 0, 0, 0, 0);
                }
            }
        }

        // Padding cells clear both texts and drop the right divider, the pressable background and
        // the click listener. The bottom-divider settings made above still apply to them.
        if (!hasItem(position)) {
            holder.fundNameText.setText("");
            holder.increaseText.setText("");
            holder.rightDividerView.setVisibility(View.INVISIBLE);
            holder.contentLayout.setBackgroundColor(Color.WHITE);
            holder.contentLayout.setOnClickListener(null);
            return;
        }

        CFInvestHotThemeDetail detail = (CFInvestHotThemeDetail) getItemAt(position);
        holder.detail = detail;

        // The tag is set only on real items, and onClick relies on it to reach the bound detail.
        holder.contentLayout.setTag(holder);
        holder.contentLayout.setOnClickListener(this);
        holder.contentLayout.setBackgroundResource(R.drawable.selector_click_white);
        bindPct(detail, holder);
        setTextOrDefault(holder.fundNameText, detail.getName());
    }

    private void bindPct(@NonNull CFInvestHotThemeDetail detail, @NonNull HotThemeViewHolder holder) {
        setTextOrDefault(holder.increaseText, applyChangeStyle(holder.increaseText, detail.getPct()));
    }

    /**
     * Empty or null values show as "--" in emptyColor. Otherwise a leading "+", as in "+1.2%",
     * gets increaseColor, a leading "-" gets decreaseColor, and anything else gets neutralColor.
     * The colour is set on the view and the possibly replaced text is returned.
     */
    private String applyChangeStyle(@NonNull TextView view, @NonNull String value) {
        if (TextUtils.isEmpty(value)) {
            view.setTextColor(emptyColor);
            value = "--";
        } else if (value.startsWith("+")) {
            view.setTextColor(increaseColor);
        } else if (value.startsWith("-")) {
            view.setTextColor(decreaseColor);
        } else {
            view.setTextColor(neutralColor);
        }
        return value;
    }

    private boolean hasClickListener() {
        return clickListener != null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invest_hot_theme_content_layout:
                HotThemeViewHolder holder = (HotThemeViewHolder) view.getTag();
                // Clicks are ignored when no listener is set or when the tag or the bound detail
                // is missing.
                if (hasClickListener() && holder != null) {
                    if (holder.detail != null) {
                        clickListener.onItemClick(view, holder.detail);
                    }
                }
                break;
        }
    }

    /**
     * Cached child views of one cell and the detail last bound to it. It is stored as the cell's
     * tag, and also as the content layout's tag for clicks.
     */
    public static class HotThemeViewHolder {
        private RelativeLayout contentLayout;
        private TextView fundNameText;
        private TextView increaseText;
        private View rightDividerView;
        private View bottomDividerView;
        private CFInvestHotThemeDetail detail;
    }

    public interface HotThemeClickListener {
        void onItemClick(@NonNull View view, @NonNull CFInvestHotThemeDetail detail);
    }
}
