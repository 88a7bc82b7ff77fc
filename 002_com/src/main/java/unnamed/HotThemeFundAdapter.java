/*
 * Binds fund rows for a themed fund list. Each row shows the fund name, the fund code, and a
 * percent change whose period is set by setPeriod and whose color follows its sign. Rows are
 * recycled through an ItemHolder stored as the view's tag. The same holder carries the bound fund,
 * so the shared onClick can find it and pass it to the registered FundClickListener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.common.adapter.BaseItemAdapter;
import com.galmerex.android.service.model.CFFundThemeDetailFund;

public class HotThemeFundAdapter extends BaseItemAdapter implements View.OnClickListener {

    private static class ItemHolder {
        private View itemView;
        private CFFundThemeDetailFund fund;
        private TextView increaseText;
        private TextView fundNameText;
        private TextView fundCodeText;
    }
    @NonNull
    private final Context context;
    private FundClickListener clickListener;
    /**
     * Colors are resolved once in the constructor and reused on every bind.
     */
    private final int colorMoney;
    private final int colorGreen;

    private final int colorGray;

    private final int colorDefault;

    private String period;
    public HotThemeFundAdapter(@NonNull Context context) {
        this.context = context;
        Resources res = context.getResources();
        colorMoney = res.getColor(R.color.money_color);
        colorGreen = res.getColor(R.color.a5_green);
        colorGray = res.getColor(R.color.b3_999);
        colorDefault = res.getColor(R.color.b3_999);
    }

    /**
     * Changing the period rebinds the visible rows through notifyDataSetChanged.
     */
    public void setPeriod(@NonNull String period){
        this.period = period;
        notifyDataSetChanged();
    }

    /**
     * 点击监听
     */
    public interface FundClickListener {
        public void onFundClick(@NonNull View view, @NonNull CFFundThemeDetailFund fund);
    }
    public void setOnFundClickListener(@NonNull FundClickListener listener) {
        clickListener = listener;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_theme_list, container, false);
            holder.itemView = convertView;
            holder.increaseText = (TextView) convertView.findViewById(R.id.hot_theme_list_increase_text);
            holder.fundNameText = (TextView) convertView.findViewById(R.id.hot_theme_list_fund_name_text);
            holder.fundCodeText = (TextView) convertView.findViewById(R.id.hot_theme_list_fund_code_text);
            // The tag lets a recycled view reuse its holder and lets onClick find the row's fund.
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        bindItem(position, holder);

        return convertView;
    }

    private void bindItem(int position, @NonNull ItemHolder holder) {
        CFFundThemeDetailFund item = (CFFundThemeDetailFund) getItemAt(position);
        holder.fund = item;
        // The adapter is the click listener for every row. onClick reads the fund from the holder
        // in the view's tag rather than from a position.
        holder.itemView.setOnClickListener(this);
        setTextOrDefault(holder.fundNameText, item.getFundName());
        setTextOrDefault(holder.fundCodeText, item.getFundCode());
        //数据回显
        bindIncreaseText(item, holder);
    }

    private void bindIncreaseText(@NonNull CFFundThemeDetailFund item, @NonNull ItemHolder holder) {
        String increaseText;
        // "one_month" selects the 1m change and "three_month" the 3m change; "one_week" and any
        // other value fall through to 1w. setPeriod must run before any row is bound, because a
        // switch on a null String throws NullPointerException.
        switch (period){
            case "one_month":
                increaseText = item.getPctChange1m();
                break;
            case "three_month":
                increaseText = item.getPctChange3m();
                break;
            case "one_week":
            default:
                increaseText = item.getPctChange1w();
        }

        setTextOrDefault(holder.increaseText, applyChangeColor(holder.increaseText, increaseText));
    }

    /**
     * "+1.2%" shows in the money color, "-0.5%" in green, and anything else in the default color.
     * TextUtils.isEmpty treats null like empty, so both become the dash placeholder in gray.
     */
    private String applyChangeColor(@NonNull TextView textView, @NonNull String percentChange){
        if (TextUtils.isEmpty(percentChange)) {
            textView.setTextColor(colorGray);
            percentChange = "——   ";
        } else if (percentChange.startsWith("+")) {
            textView.setTextColor(colorMoney);
        } else if (percentChange.startsWith("-")) {
            textView.setTextColor(colorGreen);
        } else {
            textView.setTextColor(colorDefault);
        }
        return percentChange;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only a view with this id is handled, so the root of item_hot_theme_list must carry
            // this id for row clicks to reach the listener.
            case R.id.hot_theme_item_root_layout:
                ItemHolder holder = (ItemHolder) v.getTag();
                // hasItems only checks that a click listener is set, which guards the onFundClick
                // call below.
                if (hasItems() && holder != null) {
                    CFFundThemeDetailFund app = holder.fund;
                    if (app != null) {
                        clickListener.onFundClick(v, app);
                    }
                }
                break;
        }
    }

    private boolean hasItems() {
        return clickListener != null;
    }
}
