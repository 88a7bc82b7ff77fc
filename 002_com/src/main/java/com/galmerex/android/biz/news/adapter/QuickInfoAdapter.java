/*
 * Adapts quick news items to a list whose rows show a time label and content, with the top row
 * using its own background. Each row is wrapped in a QuickInfoItem that formats its time once, at
 * construction, against the server clock. The adapter itself is the click listener for every row
 * and its share icon, but it forwards only share icon clicks, through the inherited
 * dispatchItemChildClick.
 */
package com.galmerex.android.biz.news.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.common.adapter.BaseViewAdapter;
import com.galmerex.android.service.model.CFQuickNewsRow;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class QuickInfoAdapter extends BaseViewAdapter<QuickInfoAdapter.QuickInfoItem> implements
        View.OnClickListener {

    public QuickInfoAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View itemView = convertView;
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.item_quick_info, parent, false);
            holder = new ViewHolder(itemView);
            holder.itemView = itemView;
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        bindItem(position, holder);
        return itemView;
    }

    private void bindItem(int position, @NonNull ViewHolder holder) {
        final QuickInfoItem item = getItemAt(position);
        final CFQuickNewsRow row = item.getRow();
        // Listeners, data and tag are set on every call because a recycled view may arrive from
        // another position. The share icon carries its holder as tag, and that tag travels with
        // the forwarded click view.
        holder.itemView.setOnClickListener(this);
        holder.data = item;
        setTextOrDefault(holder.timeText, item.getTimeText());
        setTextOrDefault(holder.contentText, row.getContent());
        holder.shareImage.setTag(holder);
        holder.shareImage.setOnClickListener(this);
        // Only position 0 gets the top background, and every other row gets the plain one.
        holder.itemView
                .setBackgroundResource(position == 0 ? R.drawable.bg_item_qucik_info_top
                        : R.drawable.bg_item_quick_info);
    }

    @Override
    public void onClick(View clickView) {
        // Clicks on the item view itself match no case and do nothing here.
        switch (clickView.getId()) {
            case R.id.share_image:
                dispatchItemChildClick(clickView);
                break;
        }
    }

    /**
     * Holds a row together with time strings fixed at construction, so the labels do not change if
     * the item outlives the day.
     */
    public static class QuickInfoItem  {

        /**
         * Field initializers run before the constructor body, so both formats are ready by the
         * time the constructor uses them.
         */
        private final SimpleDateFormat fullDateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);

        private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

        @NonNull
        private final CFQuickNewsRow row;

        @NonNull
        private final String timeText;

        @NonNull
        private final String dateText;

        private final long dateTime;

        private String dId;

        public QuickInfoItem(@NonNull CFQuickNewsRow row) {
            this.row = row;
            dId = row.getdId();
            dateTime = row.getDateTime();
            final Date date = new Date(dateTime);
            // For today only the hour and minute show in the row, such as "09:30", while dateText
            // keeps the full "MM月dd日 HH:mm" form. On other days both strings use the full form.
            if (isToday(dateTime)) {
                timeText = timeFormat.format(date);
                dateText = fullDateFormat.format(date);
            } else {
                timeText = fullDateFormat.format(date);
                dateText = timeText;
            }
        }

        /**
         * Compares the year and day of year of the server time with those of dateTime, in the
         * default time zone. The same day number in a different year therefore does not count as
         * today.
         */
        private boolean isToday(long dateTime) {
            final long currentTime = UserSessionManager.getInstance().getServerTime();
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(currentTime));

            final Calendar calendarData = Calendar.getInstance();
            calendarData.setTime(new Date(dateTime));

            final int year = calendarData.get(Calendar.YEAR);
            final int dayOfYear = calendarData.get(Calendar.DAY_OF_YEAR);

            return year == calendar.get(Calendar.YEAR) && dayOfYear - calendar.get(Calendar.DAY_OF_YEAR) == 0;
        }

        @NonNull
        public CFQuickNewsRow getRow() {
            return row;
        }

        @NonNull
        public String getTimeText() {
            return timeText;
        }

        public String getDId() {
            return dId;
        }

        @NonNull
        public String getDateText() {
            return dateText;
        }
    }

    static class ViewHolder extends BaseViewAdapter.ViewHolder<QuickInfoItem> {

        @Bind(R.id.time_text)
        TextView timeText;

        @Bind(R.id.share_image)
        ImageView shareImage;

        @Bind(R.id.content_text)
        TextView contentText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
