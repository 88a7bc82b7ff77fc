/*
 * Fills the rows of a fund ranking with name, code, unit value and its date, and nine period
 * change values, and reports taps to an OnRankingItemClickListener. Each row holds a
 * LinkageHorizontalScrollView, which is registered with a shared LinkageScrollDispatcher when the
 * row is inflated and aligned through it on every bind. bindView formats the unit value with
 * formatRatio and formatPercent, shows the date only when a real unit value is shown, and colours
 * each change value by its sign in applyChangeColor. Taps on either side of a row carry the
 * position as tag, and onClick turns that back into the item.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.config.AppConfig;
import com.galmerex.android.R;
import com.galmerex.android.common.adapter.DefaultItemAdapter;
import com.galmerex.android.common.widget.synchorizontalscrollview.LinkageHorizontalScrollView;
import com.galmerex.android.common.widget.synchorizontalscrollview.LinkageScrollDispatcher;
import com.galmerex.android.service.model.CFFundRankList;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PerformanceRankAdapter extends DefaultItemAdapter implements View.OnClickListener {

    private final Context context;
    /**
     * Supplied by the caller. This adapter only adds row scroll views to it and asks it to align
     * them.
     */
    private final LinkageScrollDispatcher scrollLinkage;
    private final SimpleDateFormat dateFormat;
    private final DecimalFormat decimalFormat;
    private final int downColor, upColor, emptyColor, neutralColor;
    private OnRankingItemClickListener listener;

    public PerformanceRankAdapter(@NonNull Context context, @NonNull LinkageScrollDispatcher dispatcher) {
        this.context = context;
        this.scrollLinkage = dispatcher;
        // Month and day only, so the year is never shown.
        dateFormat = new SimpleDateFormat("MM-dd", AppConfig.defloc);
        // Always four decimal places and at least one integer digit, so 1.5 becomes "1.5000" and
        // 12 becomes "12.0000".
        decimalFormat = new DecimalFormat("#0.0000");
        upColor = context.getResources().getColor(R.color.money_color);
        downColor = context.getResources().getColor(R.color.a5_green);
        emptyColor = context.getResources().getColor(R.color.b3_999);
        neutralColor = context.getResources().getColor(R.color.b3_999);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_performance_ranking_content, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.ranking_name_text);
            holder.codeText = (TextView) convertView.findViewById(R.id.ranking_fund_code_text);
            holder.divider = convertView.findViewById(R.id.ranking_content_divider_view);
            holder.scrollView = (LinkageHorizontalScrollView)
                    convertView.findViewById(R.id.ranking_content_scroll_view);
            // Registration happens only on inflation, so each scroll view is added to the
            // dispatcher once, however often its row is recycled.
            scrollLinkage.addLinkedView(holder.scrollView);
            holder.scrollView.setScrollDispatcher(scrollLinkage);
            holder.leftLayout = convertView.findViewById(R.id.ranking_left_content_layout);
            holder.rightLayout = convertView.findViewById(R.id.ranking_right_content_layout);
            holder.unitText = (TextView) convertView.findViewById(R.id.ranking_unit_text);
            holder.dateText = (TextView) convertView.findViewById(R.id.ranking_date_text);
            holder.oneDayText = (TextView) convertView.findViewById(R.id.ranking_last_one_day_text);
            holder.oneWeekText = (TextView) convertView.findViewById(R.id.ranking_last_one_week_text);
            holder.oneMonthText = (TextView) convertView.findViewById(R.id.ranking_last_one_month_text);
            holder.threeMonthsText = (TextView) convertView.findViewById(R.id.ranking_last_three_months_text);
            holder.sixMonthsText = (TextView) convertView.findViewById(R.id.ranking_last_six_months_text);
            holder.oneYearText = (TextView) convertView.findViewById(R.id.ranking_last_one_year_text);
            holder.twoYearsText = (TextView) convertView.findViewById(R.id.ranking_last_two_years_text);
            holder.threeYearsText = (TextView) convertView.findViewById(R.id.ranking_last_three_years_text);
            holder.sinceFoundedText = (TextView) convertView.findViewById(R.id.ranking_last_since_founded_text);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        // Runs on every call, recycled rows included, before the data is bound.
        scrollLinkage.alignToMain(holder.scrollView);
        bindView(position, holder);
        return convertView;
    }

    private void bindView(int position, @NonNull ViewHolder holder) {
        CFFundRankList rankList = (CFFundRankList) getItemAt(position);

        setTextOrDefault(holder.nameText, rankList.getName());
        setTextOrDefault(holder.codeText, rankList.getFundCode());

        // No view is passed, so formatPercent adds no sign, no percent mark and no colour. A
        // positive or negative value keeps its formatRatio text, so 1.2 gives "1.2000" and -0.5
        // gives "-0.5000". Exactly 0 gives the "——" placeholder.
        setTextOrDefault(holder.unitText, formatPercent(null,
                rankList.getfNavUnit(), formatRatio(rankList.getfNavUnit())));
        // The date is hidden when the unit text is empty or is the "——" placeholder, for example
        // when the unit value is 0.
        if (TextUtils.isEmpty(holder.unitText.getText())
                || holder.unitText.getText().equals("——"))
            holder.dateText.setVisibility(View.GONE);
        else {
            holder.dateText.setVisibility(View.VISIBLE);
            // The value from getLatestUpdatedDate is taken by new Date as milliseconds since the
            // epoch.
            setTextOrDefault(holder.dateText, dateFormat.format(new Date(rankList.getLatestUpdatedDate())));
        }

        holder.leftLayout.setOnClickListener(this);
        // The position is stored as a boxed Integer tag, and onClick unboxes it with an (int)
        // cast.
        holder.leftLayout.setTag(position);
        holder.rightLayout.setOnClickListener(this);
        holder.rightLayout.setTag(position);

        bindPerformance(rankList, holder);

        // The last row has no divider. With 10 items, only position 9 hides it.
        holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
    }

    private void bindPerformance(@NonNull CFFundRankList listDetail, @NonNull ViewHolder holder) {
        setTextOrDefault(holder.oneDayText, applyChangeColor(holder.oneDayText, listDetail.getPctChange1d()));
        setTextOrDefault(holder.oneWeekText, applyChangeColor(holder.oneWeekText, listDetail.getPctChange1w()));
        setTextOrDefault(holder.oneMonthText, applyChangeColor(holder.oneMonthText, listDetail.getPctChange1m()));
        setTextOrDefault(holder.threeMonthsText, applyChangeColor(holder.threeMonthsText, listDetail.getPctChange3m()));
        setTextOrDefault(holder.sixMonthsText, applyChangeColor(holder.sixMonthsText, listDetail.getPctChange6m()));
        setTextOrDefault(holder.oneYearText, applyChangeColor(holder.oneYearText, listDetail.getPctChange1y()));
        setTextOrDefault(holder.twoYearsText, applyChangeColor(holder.twoYearsText, listDetail.getPctChange2y()));
        setTextOrDefault(holder.threeYearsText, applyChangeColor(holder.threeYearsText, listDetail.getPctChange3y()));
        setTextOrDefault(holder.sinceFoundedText, applyChangeColor(holder.sinceFoundedText, listDetail.getPctChangeSinceFound()));
    }

    /**
     * Sets the colour and returns the text to show. Empty or null text becomes "——" in emptyColor.
     * A leading "+" gets upColor, a leading "-" gets downColor, and anything else gets
     * neutralColor.
     */
    private String applyChangeColor(@NonNull TextView view, @NonNull String text) {
        if (TextUtils.isEmpty(text)) {
            text = "——";
            view.setTextColor(emptyColor);
        } else if (text.startsWith("+")) {
            view.setTextColor(upColor);
        } else if (text.startsWith("-")) {
            view.setTextColor(downColor);
        } else view.setTextColor(neutralColor);
        return text;
    }

    private String formatPercent(@Nullable TextView view, double number, @NonNull String format) {
        // Double.compareTo returns -1, 0 or 1 here, so the switch picks the branch by the sign of
        // number. With a non-null view, a positive or negative value gets a sign prefix and a "%"
        // suffix and the view is coloured. Zero always becomes "——", whether or not there is a
        // view.
        switch (Double.valueOf(number).compareTo(Double.valueOf(0.0))) {
            case 1:
                if (view != null) {
                    view.setTextColor(upColor);
                    format = String.format(Locale.getDefault(), "+%s%%", format);
                }
                break;
            case -1:
                if (view != null) {
                    view.setTextColor(downColor);
                    format = String.format(Locale.getDefault(), "-%s%%", format);
                }
                break;
            default:
                format = "——";
                if (view != null) view.setTextColor(emptyColor);
                break;
        }
        return format;
    }

    private String formatRatio(double ratio) {
        // Reuses the single DecimalFormat built in the constructor.
        return decimalFormat.format(ratio);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ranking_left_content_layout:
            case R.id.ranking_right_content_layout:
                // The tag is the position set in bindView.
                int position = (int) v.getTag();
                CFFundRankList rankList = (CFFundRankList) getItemAt(position);
                // hasItems returns whether a listener is set, so taps do nothing until setListener
                // is called.
                if (rankList != null && hasItems()) listener.onItemClick(v, rankList);
                break;
        }
    }

    public void setListener(@NonNull OnRankingItemClickListener listener) {
        this.listener = listener;
    }

    private boolean hasItems() {
        return listener != null;
    }

    /**
     * Caches every view of a row once at inflation, including its scroll view, which stays
     * registered with the dispatcher.
     */
    private static class ViewHolder {

        private TextView nameText, codeText;
        private View divider;
        private LinkageHorizontalScrollView scrollView;
        private View leftLayout, rightLayout;
        private TextView unitText, dateText;
        private TextView oneDayText;
        private TextView oneWeekText;
        private TextView oneMonthText;
        private TextView threeMonthsText;
        private TextView sixMonthsText;
        private TextView oneYearText;
        private TextView twoYearsText;
        private TextView threeYearsText;
        private TextView sinceFoundedText;

    }

    public interface OnRankingItemClickListener {

        void onItemClick(@NonNull View view, @NonNull CFFundRankList listDetail);

    }
}
