/*
 * Lists the coupons the user can pick, with code coupons first and then plus coupons, both taken
 * from a CFAvailCouponPlusData. setSelectedId marks the chosen row with a check image by matching
 * ids. A tap on a row hands its item and position to the registered OnItemClickListener. Rows also
 * show each coupon's expiry date, formatted by formatDate.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.biz.creditor.buy.BuyBankActivity;
import com.galmerex.android.biz.creditor.detail.AvailableCouponPlusActivity;
import com.galmerex.android.common.model.config.ConBuyGushou;
import com.galmerex.android.service.model.CFAvailCouponPlusCodeList;
import com.galmerex.android.service.model.CFAvailCouponPlusData;
import com.galmerex.android.service.model.CFAvailCouponPlusList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectCouponPlusAdapter extends BaseAdapter {

    private Context context;
    private List<CFAvailCouponPlusCodeList> codeCouponList;
    private List<CFAvailCouponPlusList> plusList;
    /**
     * One id is shared by both lists. Any row whose coupon id equals it shows the check, and null
     * checks none.
     */
    private String selectedId;
    private OnItemClickListener listener;
    private ConBuyGushou buyGushou;

    public SelectCouponPlusAdapter(Context context) {
        this.context = context;
        buyGushou = AppManager.getGlobalText().getBuyGushou();
    }

    /**
     * Null data is ignored and the current lists are kept; non-null lists are stored as given,
     * without sorting.
     */
    public void setData(CFAvailCouponPlusData availCouponPlusData) {
        if (availCouponPlusData != null) {
            setCodeCouponList(availCouponPlusData.getCouponList());
            setPlusList(availCouponPlusData.getPlusList());
            notifyDataSetChanged();
        }
    }

    public void setSelectedId(String id) {
        this.selectedId = id;
        // Rebinding all rows is how the check image moves to the new selection.
        notifyDataSetChanged();
    }

    public void setCodeCouponList(List<CFAvailCouponPlusCodeList> cfAvailCouponPlusCodeList) {
        if (cfAvailCouponPlusCodeList != null) {
            this.codeCouponList = cfAvailCouponPlusCodeList;
        } else {
            // Null becomes an empty list because getItem and getView call size() without a null
            // check.
            this.codeCouponList = new ArrayList<>();
        }
    }

    public void setPlusList(List<CFAvailCouponPlusList> availCouponPlusList) {
        if (availCouponPlusList != null) {
            this.plusList = availCouponPlusList;
        } else {
            this.plusList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 until setData has run, so no rows are requested before the lists exist.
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
        // With 2 code coupons and 3 plus coupons, positions 0–1 are code coupons and 2–4 are plus
        // coupons at index position minus 2; any other position gives null.
        if (i >= 0 && i < codeCouponList.size()) {
            return codeCouponList.get(i);
        } else if (i >= codeCouponList.size() && i < codeCouponList.size() + plusList.size()) {
            return plusList.get(i - codeCouponList.size());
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
            view = View.inflate(context, R.layout.item_select_coupon_plus, null);

            holder.layout = (LinearLayout) view.findViewById(R.id.layout_select_coupon);
            //在AvailableCouponPlusActivity中去掉点击背景
            if(context instanceof AvailableCouponPlusActivity){
                holder.layout.setBackgroundDrawable(null);
            }else{
                holder.layout.setBackgroundResource(R.drawable.selector_click);
            }
            holder.amountText = (TextView) view.findViewById(R.id.text_amount);
            holder.descText = (TextView) view.findViewById(R.id.text_desc);
            holder.deadlineText = (TextView) view.findViewById(R.id.deadline);
            holder.checkedImage = (ImageView) view.findViewById(R.id.image_checked);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The text size is set on every bind, so new and recycled rows alike show the amount at 13
        // dip.
        holder.amountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        if (i >= 0 && i < codeCouponList.size()) {
            bindCodeCoupon(holder, i);
        } else if (i >= codeCouponList.size() && i < codeCouponList.size() + plusList.size()) {
            bindPlusCoupon(holder, i);
        }

        // A new listener is set on each bind and captures this bind's position, so a recycled row
        // reports its current position. With no listener set, taps do nothing.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(getItem(i), i);
                }
            }
        });
        return view;
    }

    private void bindPlusCoupon(ViewHolder holder, int position) {
        CFAvailCouponPlusList coupon = (CFAvailCouponPlusList) getItem(position);
        // Each coupon kind sets its own background on the shared amount view; otherwise a recycled
        // row of the other kind would keep the old one.
        holder.amountText.setBackgroundResource(R.drawable.select_plus);
        holder.amountText.setText("+" + NumberUtil.getDisplayNumberFractionMax2(coupon.getPlusPercent()) + "%");
        holder.descText.setText(String.format(buyGushou.getPlus_days_no_bracket(), coupon.getPlusDays()));
        holder.deadlineText.setVisibility(View.VISIBLE);
        holder.deadlineText.setText(formatDate(coupon.getInvalidTime()) + "到期");
        if (selectedId != null && selectedId.equals(coupon.getId())) {
            holder.checkedImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkedImage.setVisibility(View.INVISIBLE);
        }
    }

    private void bindCodeCoupon(ViewHolder holder, int position) {

        CFAvailCouponPlusCodeList coupon = (CFAvailCouponPlusCodeList) getItem(position);
        holder.amountText.setBackgroundResource(R.drawable.select_coupon);
        // Casting to int drops fractions, so 10.5 shows as -10元; a purchase limit of 0 gets the
        // no-threshold text.
        holder.amountText.setText("-" + (int) coupon.getCodeAmount() + "元");
        if(coupon.getBuyAmountLimit() == 0) {
            holder.descText.setText("不限额立减");
        } else {
            holder.descText.setText("满" + BuyBankActivity.formatAmount(coupon.getBuyAmountLimit()) + "立减");
        }
        holder.deadlineText.setVisibility(View.VISIBLE);
        holder.deadlineText.setText(formatDate(coupon.getInvalidTime()) + "到期");
        if (selectedId != null && selectedId.equals(coupon.getId())) {
            holder.checkedImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkedImage.setVisibility(View.INVISIBLE);
        }
    }

    private class ViewHolder {
        LinearLayout layout;
        TextView amountText;
        TextView descText;
        TextView deadlineText;
        ImageView checkedImage;
    }

    /**
     * time is milliseconds since the epoch, formatted in the default time zone, so 0 gives
     * 1970-01-01 in UTC. A new SimpleDateFormat is built per call because one instance must not be
     * shared across threads.
     */
    public static String formatDate(long time) {
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the raw item, a CFAvailCouponPlusCodeList or a CFAvailCouponPlusList, so callers
     * must check its type. It is null when the position no longer maps to a row.
     */
    public interface OnItemClickListener {

        void onItemClick(Object object, int i);
    }
}
