/*
 * Shows the invalid coupon lists from one CFAvailCouponPlusData, combining amount-off code coupons
 * and percentage plus coupons in one list. The sort mode given to setData chooses the layout: mode
 * 1 sorts code coupons newest first, lists plus coupons ahead of them and marks code rows as
 * unsupported; mode 2 sorts plus coupons and marks plus rows instead, with code coupons first; any
 * other mode leaves both lists unsorted with code coupons first. getItem maps a flat position onto
 * the two lists, and the bind methods read their row back through it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.biz.creditor.buy.BuyBankActivity;
import com.galmerex.android.common.model.config.ConBuyGushou;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.service.model.CFAvailCouponPlusCodeList;
import com.galmerex.android.service.model.CFAvailCouponPlusData;
import com.galmerex.android.service.model.CFAvailCouponPlusList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotApplicableCouponAdapter extends BaseAdapter {


    private Context context;
    private List<CFAvailCouponPlusCodeList> codeCouponList;
    private List<CFAvailCouponPlusList> plusList;
    private ConBuyGushou buyGushou;
    private int sortMode;

    public NotApplicableCouponAdapter(Context context) {
        this.context = context;
        buyGushou = AppManager.getGlobalText().getBuyGushou();
    }
    /**
     * Null data is ignored, so the previous lists and mode stay in place. sortMode is stored first
     * because both setters read it.
     */
    public void setData(CFAvailCouponPlusData availCouponPlusData, int i) {
        if (availCouponPlusData != null) {
            sortMode = i;
            setCodeCouponList(availCouponPlusData.getInvalidCouponList());
            setPlusList(availCouponPlusData.getInvalidPlusList());
            notifyDataSetChanged();
        }
    }

    public void setCodeCouponList(List<CFAvailCouponPlusCodeList> cfAvailCouponPlusCodeList) {
        if (cfAvailCouponPlusCodeList != null) {
            if(sortMode == 1){
                // Sorts the caller's list in place and then keeps that same list.
                Collections.sort(cfAvailCouponPlusCodeList,new CodeComparator());
            }
            this.codeCouponList = cfAvailCouponPlusCodeList;
        } else {
            // A null list becomes empty because getItem and getView call size() without a null
            // check.
            this.codeCouponList = new ArrayList<>();
        }
    }

    public void setPlusList(List<CFAvailCouponPlusList> availCouponPlusList) {
        if (availCouponPlusList != null) {
            if (sortMode == 2){
                Collections.sort(availCouponPlusList,new PlusComparator());
            }
            this.plusList = availCouponPlusList;
        } else {
            this.plusList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 until setData has set the lists, so no rows are requested before then.
        int count = 0;
        if (codeCouponList != null) {
            count += codeCouponList.size();
        }
        if (plusList != null) {
            count += plusList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        // With 2 code coupons and 3 plus coupons: in mode 1, positions 0–2 are plus coupons and
        // 3–4 are code coupons at index position minus 3; in other modes, 0–1 are code coupons and
        // 2–4 are plus coupons at index position minus 2. Out-of-range positions give null.
        if(sortMode != 1) {
            if (i >= 0 && i < codeCouponList.size()) {
                return codeCouponList.get(i);
            } else if (i >= codeCouponList.size() && i < codeCouponList.size() + plusList.size()) {
                return plusList.get(i - codeCouponList.size());
            }
        }else{
            if (i >= 0 && i < plusList.size()) {
                return plusList.get(i);
            } else if (i >= plusList.size() &&  i < codeCouponList.size() + plusList.size() ) {
                return codeCouponList.get(i - plusList.size());
            }
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_no_applicable_coupon, null);

            holder.layout = (LinearLayout) view.findViewById(R.id.layout_no_applicable_coupon);
            holder.amountText = (TextView) view.findViewById(R.id.text_amount);
            holder.descText = (TextView) view.findViewById(R.id.text_desc);
            holder.applyTypeText = (AutoResizeTextView) view.findViewById(R.id.apply_product_type);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if(sortMode != 1) {
            if (i >= 0 && i < codeCouponList.size()) {
                // The unadjusted position is passed on; the bind method resolves it through
                // getItem.
                bindCodeCoupon(holder, i);
            } else if (i >= codeCouponList.size() && i < codeCouponList.size() + plusList.size()) {
                bindPlusCoupon(holder, i);
            }
        }else {
            if (i >= 0 && i < plusList.size()) {
                bindPlusCoupon(holder, i);
            } else if (i >= plusList.size() &&  i < codeCouponList.size() + plusList.size()) {
                bindCodeCoupon(holder, i);
            }
        }
        return view;
    }

    private void bindCodeCoupon(ViewHolder holder, int position) {

        CFAvailCouponPlusCodeList coupon = (CFAvailCouponPlusCodeList) getItem(position);
        // Casting to int drops any fraction, so an amount of 10.5 shows as -10元.
        holder.amountText.setText("-" + (int) coupon.getCodeAmount() + "元");
        // A purchase limit of 0 gets the no-threshold discount text; any other value is shown as
        // the spend threshold via BuyBankActivity.formatAmount.
        if(coupon.getBuyAmountLimit() == 0) {
            holder.descText.setText("不限额立减");
        } else {
            holder.descText.setText("满" + BuyBankActivity.formatAmount(coupon.getBuyAmountLimit()) + "立减");
        }
        // Mode 1 marks code coupons as unsupported, so their duration line is replaced with that
        // notice.
        if(sortMode == 1){
            holder.applyTypeText.setText("本产品不支持使用");
        }else {
            bindInvestDays( holder,  coupon.getInvestDayLower(),coupon.getInvestDayUpper());
        }
    }

    private void bindPlusCoupon(ViewHolder holder, int position) {

        CFAvailCouponPlusList coupon = (CFAvailCouponPlusList) getItem(position);
        holder.amountText.setText("+" + NumberUtil.getDisplayNumberFractionMax2(coupon.getPlusPercent()) + "%");
        holder.descText.setText(String.format(buyGushou.getPlus_days_no_bracket(), coupon.getPlusDays()));
        // Mode 2 does the same for plus coupons.
        if(sortMode == 2){
            holder.applyTypeText.setText("本产品不支持使用");
        }else {
            bindInvestDays( holder,coupon.getInvestDayLower(),  coupon.getInvestDayUpper());
        }
    }

    /**
     * The unit of the lower bound alone picks between days and months. Each formatted bound is
     * split at its first space into a number and a unit. If the unit is 天, the raw day counts are
     * printed: 30 and 90 give 限30天-90天产品使用. Otherwise the number before the space in each
     * formatted bound is shown with 月. In both cases equal bounds collapse to one value.
     */
    private void bindInvestDays(ViewHolder holder,int lower, int upper) {
        String investDuationLowerRate = DurationFormat.formatDuration(lower);
        String investDuationUpRate = DurationFormat.formatDuration(upper);

        // With no space, indexOf returns -1 and the whole string becomes the unit.
        String unit = investDuationLowerRate.substring((investDuationLowerRate.indexOf(" ") + 1), investDuationLowerRate.length());
        if ("天".equals(unit)){
            if (lower == upper) {
                holder.applyTypeText.setText("限" + lower +"天产品使用");
            } else {
                holder.applyTypeText.setText("限" + lower + "天-" + upper +"天产品使用");
            }
        } else {
            if (investDuationLowerRate.equals(investDuationUpRate)) {
                holder.applyTypeText.setText("限"+investDuationLowerRate.substring(0, (investDuationLowerRate.indexOf(" "))) + "月产品使用");
            } else {
                holder.applyTypeText.setText("限"+investDuationLowerRate.substring(0, (investDuationLowerRate.indexOf(" "))) + "月-" +
                        investDuationUpRate.substring(0, (investDuationUpRate.indexOf(" "))) + "月产品使用");
            }
        }
    }

    private class ViewHolder {
        LinearLayout layout;
        TextView amountText;
        TextView descText;
        AutoResizeTextView applyTypeText;
    }

    /**
     * Orders code coupons by assign time, newest first. Equal times compare as 0, and
     * Collections.sort is stable, so those coupons keep their incoming order.
     */
    class CodeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareAssignTime((CFAvailCouponPlusCodeList) o1, (CFAvailCouponPlusCodeList) o2);
        }
        public int compareAssignTime(CFAvailCouponPlusCodeList data1, CFAvailCouponPlusCodeList data2) {
            if(data1.getAssignTime() > data2.getAssignTime()) {
                return -1;
            } else if(data1.getAssignTime() < data2.getAssignTime()) {
                return 1;
            } else {
                return 0;
            }
        }
    }
    /**
     * Same newest-first ordering as CodeComparator, applied to plus coupons in mode 2.
     */
    class PlusComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareAssignTime((CFAvailCouponPlusList) o1, (CFAvailCouponPlusList) o2);
        }
        public int compareAssignTime(CFAvailCouponPlusList data1, CFAvailCouponPlusList data2) {
            if(data1.getAssignTime() > data2.getAssignTime()) {
                return -1;
            } else if(data1.getAssignTime() < data2.getAssignTime()) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
