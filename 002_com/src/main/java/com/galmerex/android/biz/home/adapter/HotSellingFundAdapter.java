/*
 * Binds CFInvestHotFunds items into list rows. getView inflates a row or reuses one, and keeps its
 * child views in a holder stored as the row's tag. bindItem then fills in the title, fund name,
 * styled percentage, description and a flow of tag chips. listType is fixed in the constructor and
 * picks the layout variant: 1 hides the title and adds a top margin, and 2 shows the title. Each
 * row root sends clicks to onClick, which reads the holder back from the tag, passes the fund to
 * the registered listener and then logs an analytics event.
 */
package com.galmerex.android.biz.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.common.adapter.BaseItemAdapter;
import com.galmerex.android.common.widget.flowlayout.EasyFlowLayout;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.service.model.CFInvestHotFunds;

import java.util.HashMap;

import unnamed.ColorSpanHelper;

/**
 * <p>
 * 功能模块：基金精选列表适配器
 * </p>
 */
public class HotSellingFundAdapter extends BaseItemAdapter implements View.OnClickListener {
    private final Context context;
    /**
     * Pixel sizes handed to ColorSpanHelper when it styles the percentage text. They are read once
     * from dimension resources in the constructor.
     */
    private final int addSizePx;
    private final int unitSizePx;
    private final int itemTopMargin;
    private final int tagMargin;
    /**
     * Layout variant chosen at construction. Values 1 and 2 take separate branches in bindItem,
     * and 1 also selects the analytics event name. Any other value skips both layout branches.
     */
    private int listType;
    private HotSellingFundClickListener clickListener;

    public HotSellingFundAdapter(@NonNull Context context, int listType) {
        this.context = context;
        // Spacing, converted from 5.8dp, placed above and to the right of each tag chip.
        this.tagMargin = Tools.getPixelFByDip(context, 5.8f);
        this.listType = listType;

        Resources resources = context.getResources();
        this.addSizePx = resources.getDimensionPixelSize(R.dimen.invest_increase_add_size);
        this.unitSizePx = resources.getDimensionPixelSize(R.dimen.invest_increase_unit_size);
        this.itemTopMargin = resources.getDimensionPixelSize(R.dimen.invest_item_margin_top_line);
    }

    public void setClickListener(HotSellingFundClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotSellingFundViewHolder holder;
        if (convertView == null) {
            holder = new HotSellingFundViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invest_hot_selling_fund, parent, false);
            holder.root = convertView;
            holder.titleText = (TextView) convertView.findViewById(R.id.invest_hot_selling_fund_title_text);
            holder.increaseText = (AutoResizeTextView) convertView.findViewById(R.id.invest_hot_selling_fund_increase_text);
            holder.increaseDescText = (TextView) convertView.findViewById(R.id.invest_hot_selling_fund_increase_desc_text);
            holder.fundNameText = (TextView) convertView.findViewById(R.id.invest_hot_selling_fund_name_text);
            holder.tagsLayout = (EasyFlowLayout) convertView.findViewById(R.id.invest_hot_selling_fund_tags_layout);
            holder.bottomDivider = convertView.findViewById(R.id.invest_hot_selling_fund_bottom_divider_view);
            holder.bottomBody = (LinearLayout) convertView.findViewById(R.id.layout_invest_selling_bottom_body);

            convertView.setTag(holder);
        } else {
            holder = (HotSellingFundViewHolder) convertView.getTag();
        }

        bindItem(position, holder);

        return convertView;
    }

    private void bindItem(int position, @NonNull HotSellingFundViewHolder holder) {
        // Items come from the base adapter and are cast to CFInvestHotFunds, so every item
        // supplied must be of that type.
        CFInvestHotFunds funds = (CFInvestHotFunds) getItemAt(position);
        // Keeping the item and position in the holder lets onClick recover them from the row's tag
        // without another lookup.
        holder.funds = funds;
        holder.position = position;

        holder.root.setOnClickListener(this);
        if (listType == 1) {
            holder.titleText.setVisibility(View.GONE);
            setTopMargin(holder.bottomBody, itemTopMargin);
            holder.fundNameText.setTextColor(context.getResources().getColor(R.color.b2_666));
            // Variant 1 caps the auto-resizing percentage text at the product_min_rate dimension.
            // The size reset below starts every bind from this cap.
            holder.increaseText.setMaxTextSize(context.getResources().getDimensionPixelSize(R.dimen.product_min_rate));
        } else if (listType == 2) {
            holder.titleText.setVisibility(View.VISIBLE);
            setTextOrDefault(holder.titleText, funds.getTitle());
        }
        setTextOrDefault(holder.fundNameText, funds.getFundName());
        // Resets the percentage text to its maximum size before the new text is set. Without this,
        // a size shrunk for an earlier item on a recycled row would carry over.
        holder.increaseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.increaseText.getMaxTextSize());
        holder.increaseText.setText(ColorSpanHelper.getInstance().colorizeWithSizes(funds.getPct(), addSizePx, unitSizePx));
        setTextOrDefault(holder.increaseDescText, funds.getPctDesc());

        // A reused row still holds the previous item's chips, so they are cleared before the new
        // tags are added. A null tag list leaves the layout empty.
        holder.tagsLayout.removeAllViews();
        if (funds.getTags() != null) {
            for (String text : funds.getTags()) {
                TextView tagTextView = createTagView(text);
                // createTagView returns null for empty or null strings, so those tags add no chip.
                if (tagTextView != null) {
                    holder.tagsLayout.addView(tagTextView);
                }
            }
        }

        // Only the last row hides its divider. INVISIBLE rather than GONE keeps that row the same
        // height as the others.
        holder.bottomDivider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    private void setTopMargin(View view, int topMargin) {
        // The cast assumes the view sits inside a LinearLayout. The margin is changed on the
        // existing params object, and null params leave the view unchanged.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params != null) {
            params.topMargin = topMargin;
        }
    }

    @SuppressLint("InflateParams")
    @Nullable
    private TextView createTagView(@NonNull String text) {
        TextView tagText = null;
        if (!TextUtils.isEmpty(text)) {
            // The tag view is inflated without a parent, so it gets no layout params from the XML
            // root and margin params are built for it below.
            tagText = (TextView) LayoutInflater.from(context).inflate(R.layout.view_invest_hot_selling_fund_tag, null);
            tagText.setText(text);

            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = tagMargin;
            layoutParams.rightMargin = tagMargin;

            tagText.setLayoutParams(layoutParams);
        }
        return tagText;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invest_hot_selling_fund_item_root_layout:
                if (hasClickListener()) {
                    // The root row view carries the holder as its tag, set in getView, and that
                    // gives access to the bound fund and position.
                    HotSellingFundViewHolder holder = (HotSellingFundViewHolder) v.getTag();
                    CFInvestHotFunds funds = holder.funds;
                    clickListener.onItemClick(v, funds);
                    HashMap hashMap = new HashMap<>();
                    String action;
                    // The event name depends only on listType. Parameters p0, p1 and p2 carry the
                    // row position, the fund name and the raw percentage string.
                    switch (listType) {
                        case 1:
                            action = "cl_index_fund_detail";
                            break;
                        default:
                            action = "cl_invest_fund_detail";
                            break;
                    }
                    hashMap.put("p0", holder.position);
                    hashMap.put("p1", funds.getFundName());
                    hashMap.put("p2", funds.getPct());

                    MobileAnalysis.onEvent(action, hashMap);
                }
                break;
        }
    }

    private boolean hasClickListener() {
        return clickListener != null;
    }

    /**
     * Cached child views for one row, plus the item and position last bound to it. One instance
     * lives in each row's tag.
     */
    private static class HotSellingFundViewHolder {
        private View root;
        private TextView titleText;
        private AutoResizeTextView increaseText;
        private TextView increaseDescText;
        private TextView fundNameText;
        private EasyFlowLayout tagsLayout;
        private View bottomDivider;
        private LinearLayout bottomBody;
        private CFInvestHotFunds funds;
        private int position;
    }

    /**
     * Called when a row is clicked, with the clicked row view and its bound fund, before the
     * analytics event is sent.
     */
    public interface HotSellingFundClickListener {
        void onItemClick(@NonNull View view, @NonNull CFInvestHotFunds funds);
    }
}
