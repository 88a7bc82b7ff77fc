/*
 * Builds rows for wage schedule records, showing the month, status, schedule time and amount or
 * failure reason. setData stores the records and the fromIndex flag, and reads the current year
 * that getView compares each schedule date against. One Calendar and two date formats are shared
 * by setData and every getView call. These are single-thread state, so binding must stay on the
 * thread that drives the list.
 */
package com.galmerex.android.biz.salary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.service.model.CFWageDetailScheduleRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SalaryDetailAdapter extends BaseAdapter {

    private Context context;
    private List<CFWageDetailScheduleRecord> records = new ArrayList<>();
    private View.OnClickListener clickListener;
    /**
     * When true, the manual-execution bar is hidden on every row, even on a failed first record.
     */
    private boolean fromIndex = false;

    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Reused for every row instead of allocating one per bind. getView overwrites its time with
     * each record's schedule date.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Captured in setData, not in getView, so every row in one data load is compared against the
     * same year.
     */
    private int currentYear;

    public SalaryDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CFWageDetailScheduleRecord> records, boolean fromIndex) {
        this.records = records;
        this.fromIndex = fromIndex;
        calendar.setTimeInMillis(System.currentTimeMillis());
        currentYear = calendar.get(Calendar.YEAR);
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder holder;
        if (convertView == null) {
            holder = new DetailViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.salary_detail_item, parent, false);
            holder.month = (TextView) convertView.findViewById(R.id.item_month);
            holder.status = (TextView) convertView.findViewById(R.id.item_status);
            holder.time = (TextView) convertView.findViewById(R.id.item_time);
            holder.money = (TextView) convertView.findViewById(R.id.item_money);
            holder.manualCategory = (LinearLayout) convertView.findViewById(R.id.manual_category);
            holder.manualDo = (TextView) convertView.findViewById(R.id.manual_do);
            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }

        CFWageDetailScheduleRecord record = (CFWageDetailScheduleRecord) getItem(position);
        //是否手动执行
        if (!fromIndex && position == 0 && record.getStatus() == 5) {//失败
            holder.manualCategory.setVisibility(View.VISIBLE);
        } else {
            holder.manualCategory.setVisibility(View.GONE);
        }
        // The same listener is set on every row's button. It can only be tapped on row 0, the one
        // row where the bar can be visible.
        holder.manualDo.setOnClickListener(clickListener);

        // For status 5 the money field holds the failure reason instead of an amount. Status 2
        // shows the formatted amount with the "元" suffix. Every other status is shown as in
        // progress, also with the amount.
        if (record.getStatus() == 5) {
            holder.status.setTextColor(context.getResources().getColor(R.color.salary_fail_status));
            holder.status.setText(record.isIsMunualExec() ? "手动执行失败" : "执行失败");
            holder.money.setText(record.getFailReason());
        } else if (record.getStatus() == 2) {
            holder.status.setTextColor(context.getResources().getColor(R.color.b3_999));
            holder.status.setText(record.isIsMunualExec() ? "手动执行成功" : "执行成功");
            holder.money.setText(NumberUtil.getDisplayNumberFraction2(record.getOrderAmount()) + "元");
        } else {
            holder.status.setTextColor(context.getResources().getColor(R.color.b3_999));
            holder.status.setText("执行中");
            holder.money.setText(NumberUtil.getDisplayNumberFraction2(record.getOrderAmount()) + "元");
        }

        calendar.setTimeInMillis(record.getScheduleDate());
        // A schedule in the current year drops the year, for example "03-15 09:30". A schedule in
        // another year shows "2018-03-15 09:30".
        if (currentYear == calendar.get(Calendar.YEAR)) {
            holder.time.setText(shortDateFormat.format(new Date(record.getScheduleDate())));
        } else {
            holder.time.setText(fullDateFormat.format(new Date(record.getScheduleDate())));
        }

        String execMonth = record.getExecMonth();
        if (execMonth == null || execMonth.length() < 2) {
            holder.month.setText("");
        } else {
            // Only the last two characters are parsed. For example, "201903" becomes "03", then 3,
            // and shows as "3月". A non-numeric tail is caught and the month text is left as it
            // was.
            execMonth = execMonth.substring(execMonth.length() - 2, execMonth.length());
            try {
                holder.month.setText(Integer.parseInt(execMonth) + "月");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    class DetailViewHolder {
        TextView month;
        TextView status;
        TextView time;
        TextView money;
        LinearLayout manualCategory;
        TextView manualDo;
    }
}
