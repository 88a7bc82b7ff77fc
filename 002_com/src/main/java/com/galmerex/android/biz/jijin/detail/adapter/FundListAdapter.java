/*
 * Shows a user's fund holdings in a list. setFunds copies the given entries into the adapter's own
 * list, and getCount and getItem read from that list. getView inflates a row or reuses one, then
 * hands it to bindItem. bindItem fills in the name, the total amount, a daily profit figure, the
 * floating profit and optional memo lines, and colours each signed figure by its sign. Tapping a
 * row opens JijinOrderDetailActivity with the fund's code and name. setFunds does not call
 * notifyDataSetChanged itself, so the caller has to call it for the list to redraw.
 */
package com.galmerex.android.biz.jijin.detail.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.biz.jijin.detail.JijinOrderDetailActivity;
import com.galmerex.android.service.model.CFInvestUserFund;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金持仓列表adapter
 */

public class FundListAdapter extends BaseAdapter {

    /**
     * Created in the constructor and never replaced afterwards. setFunds only clears it and
     * refills it, so it never holds the caller's list object.
     */
    private List<CFInvestUserFund> funds;

    private Context context;

    public FundListAdapter(Context context) {
        this.funds = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        // Returns the size of the internal list, or 0 when the reference is null.
        return funds == null ? 0 : funds.size();
    }

    @Override
    public Object getItem(int i) {
        // Throws IndexOutOfBoundsException for any position outside 0 to getCount() - 1.
        return funds.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell one row from another.
        return 0;
    }

    /**
     * Clears first and copies afterwards, so passing null leaves the adapter empty. For example,
     * three funds followed by setFunds(null) gives getCount() 0. Later changes to the caller's
     * list do not reach the adapter.
     */
    public void setFunds(ArrayList<CFInvestUserFund> funds) {
        this.funds.clear();
        if (null != funds) {
            this.funds.addAll(funds);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FundHolder holder;
        // A recycled row already carries its FundHolder as its tag, so the findViewById lookups
        // run only when a row is first inflated.
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the layout's root parameters but
            // leaves attaching the row to the list.
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.item_mine_jijin_list, parent,
                            false);
            holder = new FundHolder();
            holder.wrapper = (LinearLayout) convertView.findViewById(R.id.wrapper);
            holder.productNameText = (TextView) convertView.findViewById(R.id.product_name);
            holder.amountText = (TextView) convertView.findViewById(R.id.amount);
            holder.yesterdayIncomeText = (TextView) convertView.findViewById(R.id.yesterday_income);
            holder.yesterdayIncomeTitle =
                    (TextView) convertView.findViewById(R.id.yesterday_income_title);
            holder.floatIncomeText = (TextView) convertView.findViewById(R.id.float_income);
            holder.stateWrapper = (LinearLayout) convertView.findViewById(R.id.state_wrapper);
            holder.stateLayout = (LinearLayout) convertView.findViewById(R.id.lin_state);
            convertView.setTag(holder);
        } else
            holder = (FundHolder) convertView.getTag();

        bindItem(holder, position);

        return convertView;
    }

    /**
     * Resets every shown field on each call because a recycled row still displays the previous
     * fund. If the holder or the fund is null, nothing is changed and the row keeps its old
     * content.
     */
    private void bindItem(FundHolder holder, int position) {
        if (holder != null) {
            final CFInvestUserFund fund = funds.get(position);
            if (fund != null) {
                holder.productNameText.setText(fund.getFundName());
                holder.amountText.setText(NumberUtil.getDisplayNumberFraction2(fund.getTotalFund()));

                // The daily figure has three cases. When getHasProfit is 0, a "--" placeholder
                // appears under 昨日收益. Otherwise, a getShowProfit of 2 switches the title to 今日收益
                // and shows today's profit. Any other value shows yesterday's profit.
                if (fund.getHasProfit() == 0) {
                    holder.yesterdayIncomeTitle.setText("昨日收益");
                    holder.yesterdayIncomeText.setTextColor(context.getResources().getColor(
                            R.color.b2_666));
                    holder.yesterdayIncomeText.setText("--");
                } else if (fund.getShowProfit() == 2) {
                    holder.yesterdayIncomeTitle.setText("今日收益");
                    // Every signed figure uses the same scheme. Zero shows "0.00" in b2_666. A
                    // positive value gets a "+" before its getDisplayNumberFraction2 text and uses
                    // text_color_orange. A negative value keeps its own minus sign and uses
                    // a5_green.
                    if (fund.getTodayProfit() == 0) {//为零
                        holder.yesterdayIncomeText.setTextColor(context.getResources().getColor(
                                R.color.b2_666));
                        holder.yesterdayIncomeText.setText("0.00");
                    }else if (fund.getTodayProfit() > 0) {
                        holder.yesterdayIncomeText.setTextColor(context.getResources().getColor(
                                R.color.text_color_orange));
                        holder.yesterdayIncomeText.setText("+"+NumberUtil.getDisplayNumberFraction2(fund.getTodayProfit()));
                    } else {
                        holder.yesterdayIncomeText.setTextColor(context.getResources().getColor(
                                R.color.a5_green));
                        holder.yesterdayIncomeText.setText(NumberUtil.getDisplayNumberFraction2(fund.getTodayProfit()));
                    }
                } else {
                    holder.yesterdayIncomeTitle.setText("昨日收益");
                    if (fund.getYestodayProfit() == 0) {//为零
                        holder.yesterdayIncomeText.setTextColor(context.getResources().getColor(
                                R.color.b2_666));
                        holder.yesterdayIncomeText.setText("0.00");
                    }else if (fund.getYestodayProfit() > 0) {
                        holder.yesterdayIncomeText.setTextColor(context.getResources().getColor(
                                R.color.text_color_orange));
                        holder.yesterdayIncomeText.setText("+"+NumberUtil.getDisplayNumberFraction2(fund.getYestodayProfit()));
                    } else {
                        holder.yesterdayIncomeText.setTextColor(context.getResources().getColor(
                                R.color.a5_green));
                        holder.yesterdayIncomeText.setText(NumberUtil.getDisplayNumberFraction2(fund.getYestodayProfit()));
                    }
                }

                // The floating profit or loss follows the same zero, positive and negative rule as
                // the daily figure.
                if (fund.getFloatPL() == 0) {//为零
                    holder.floatIncomeText.setTextColor(context.getResources().getColor(
                            R.color.b2_666));
                    holder.floatIncomeText.setText("0.00");
                }else if (fund.getFloatPL() > 0) {
                    holder.floatIncomeText.setTextColor(context.getResources().getColor(
                            R.color.text_color_orange));
                    holder.floatIncomeText.setText("+"+NumberUtil.getDisplayNumberFraction2(fund.getFloatPL()));
                } else {
                    holder.floatIncomeText.setTextColor(context.getResources().getColor(
                            R.color.a5_green));
                    holder.floatIncomeText.setText(NumberUtil.getDisplayNumberFraction2(fund.getFloatPL()));
                }

                // The memo lines are rebuilt on every bind. removeAllViews drops the previous
                // fund's lines before one TextView is added per string. When there are no memos,
                // the old children stay in stateLayout but are hidden with their wrapper.
                if (fund.getMemo() != null && fund.getMemo().size() > 0) {
                    holder.stateWrapper.setVisibility(View.VISIBLE);
                    holder.stateLayout.removeAllViews();
                    for (String text : fund.getMemo()) {
                        holder.stateLayout.addView(createMemoView(text));
                    }
                } else {
                    holder.stateWrapper.setVisibility(View.GONE);
                }

                // A new listener is attached on each bind and captures the final fund. A click
                // therefore opens the fund currently bound to the row, not the one the row first
                // showed.
                holder.wrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, JijinOrderDetailActivity.class);
                        intent.putExtra("fundCode", fund.getFundCode());
                        intent.putExtra("fundName", fund.getFundName());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Builds one memo line in code: 13dp text in b3_999 with icon_grey_dot on its left. setBounds
     * is needed because setCompoundDrawables draws nothing for a drawable with empty bounds. Here
     * the bounds are the drawable's minimum size. The 5dp drawable gap, 20dp right padding and
     * 12dp bottom padding are converted to pixels by Tools.getPixelByDip.
     */
    private TextView createMemoView(String text) {
        TextView memoView = new TextView(context);
        memoView.setText(text);
        memoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        memoView.setTextColor(context.getResources().getColor(R.color.b3_999));
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_grey_dot);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        memoView.setCompoundDrawables(drawable, null, null, null);
        memoView.setCompoundDrawablePadding(Tools.getPixelByDip(context, 5));
        memoView.setPadding(0, 0, Tools.getPixelByDip(context, 20),
                Tools.getPixelByDip(context, 12));
        return memoView;
    }

    /**
     * Caches a row's views so each inflated row is looked up only once.
     */
    private class FundHolder {
        LinearLayout wrapper;
        TextView productNameText;
        TextView amountText;
        TextView yesterdayIncomeText;
        TextView yesterdayIncomeTitle;
        TextView floatIncomeText;
        LinearLayout stateWrapper;
        LinearLayout stateLayout;
    }

}
