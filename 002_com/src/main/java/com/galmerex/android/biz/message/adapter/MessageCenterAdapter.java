/*
 * Shows one RecyclerView row per message category, each with a fixed icon and label, the newest
 * message title, its date and an unread dot. bindHolder decides the dot by comparing the
 * category's newest start time with the time stored in MessageCache for the current account. All
 * rows share the adapter as their click listener: each row's tag holds its category number, which
 * onClick uses to open InformationActivity. Dates are shortened relative to the server's current
 * day, computed once at construction.
 */
package com.galmerex.android.biz.message.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.message.InformationActivity;
import com.galmerex.android.common.model.CFMessageInfo;
import com.galmerex.android.service.model.CFMessageCategory;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.MessageCache;

public class MessageCenterAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<CFMessageCategory> categories;
    private Activity activity;
    private DateFormatter dateFormat;
    private DateFormatter timeFormat;
    /**
     * Year of todayDate, left null if the formatted date does not split into three parts, in which
     * case formatTime returns empty strings.
     */
    private String currentYear;

    String todayDate;

    public MessageCenterAdapter(Activity activity, List<CFMessageCategory> categories) {
        this.activity = activity;
        dateFormat = new DateFormatter("yyyy-MM-dd");
        // dateFormat must be set before initDates uses it.
        initDates();
        setCategories(categories);
    }

    /**
     * 设置日期格式
     */
    private void initDates() {
        todayDate = dateFormat.format(UserSessionManager.getInstance().getServerTime());
        String[] dates = todayDate.split("-");
        if (dates != null && dates.length == 3) {
            currentYear = dates[0];
        }
    }

    /**
     * 设置分类
     *
     * @param categories
     */
    private void setCategories(List<CFMessageCategory> categories) {
        // Null becomes an empty list so getItemCount returns 0. A given list is kept by reference.
        if (categories != null) {
            this.categories = categories;
        } else {
            this.categories = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Public helper that returns the typed holder. viewType is ignored, and every row uses the
     * same layout.
     */
    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_message_center, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyViewHolder) holder, position);

    }

    public void bindHolder(MyViewHolder holder, int position) {
        final CFMessageCategory category = categories.get(position);
        long newestTime = 0;
        // The cache is looked up per account. When it is absent, newestTime stays 0, so any
        // category with a positive newest start time shows the dot.
        CFMessageInfo cacheInfo = MessageCache.getInstance().getMessage(UserSessionManager.getInstance().getAccountId2());
        // Categories 1 to 4 each pick an icon, a label and the matching cached start time. Any
        // other value leaves the icon and label as inflated or as left by a recycled row.
        switch (category.getCategory()) {
            case 1:
                holder.imageIcon.setImageResource(R.drawable.message_dongtai);
                holder.textTitle.setText("理财动态");
                if (cacheInfo != null) {
                    newestTime = cacheInfo.getStartTimeDongTai();
                }
                break;
            case 2:
                holder.imageIcon.setImageResource(R.drawable.message_huodong);
                holder.textTitle.setText("精彩活动");
                if (cacheInfo != null) {
                    newestTime = cacheInfo.getStartTimeHuoDong();
                }
                break;
            case 3:
                holder.imageIcon.setImageResource(R.drawable.message_gonggao);
                holder.textTitle.setText("通知公告");
                if (cacheInfo != null) {
                    newestTime = cacheInfo.getStartTimeGongGao();
                }
                break;
            case 4:
                holder.imageIcon.setImageResource(R.drawable.message_touzi);
                holder.textTitle.setText("投资动态");
                if (cacheInfo != null) {
                    newestTime = cacheInfo.getStartTimeTouZi();
                }
                break;
        }
        // Only the last row hides its bottom divider.
        if (position == getItemCount() - 1) {
            holder.lineBottom.setVisibility(View.GONE);
        } else {
            holder.lineBottom.setVisibility(View.VISIBLE);
        }
        holder.textContent.setText(category.getNewestMessageTitle());
        holder.textDate.setText(formatTime(category.getNewestMessageStartTime()));
        // The category number is stored in the view's tag so the one shared listener can tell rows
        // apart.
        holder.layoutBody.setTag(Integer.valueOf(category.getCategory()));
        holder.layoutBody.setOnClickListener(MessageCenterAdapter.this);
        // Example: a newest start time of 2000 against a cached 1500 shows the dot, while equal
        // times hide it.
        if (category.getNewestMessageStartTime() > newestTime) {
            holder.viewDot.setVisibility(View.VISIBLE);
        } else {
            holder.viewDot.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * 时间处理
     * <p/>
     * 今日: 17:53
     * 今年: 02-15
     * 往年:2014-02-15
     *
     * @param timestamp
     * @return
     */
    private String formatTime(long timestamp) {
        // Same rules as in InformationAdapter: today's dates give HH:mm, dates in the current year
        // give month-day, and older ones keep yyyy-MM-dd. A date that does not split into three
        // parts gives an empty string.
        String timeStr = dateFormat.format(timestamp);
        String[] dates = timeStr.split("-");
        if (todayDate == null || currentYear == null || dates == null || dates.length != 3) {
            timeStr = "";
        } else {
            String year = dates[0];
            if (todayDate.equals(timeStr)) {
                if (timeFormat == null) {
                    timeFormat = new DateFormatter("HH:mm");
                }
                timeStr = timeFormat.format(timestamp);
            } else if (currentYear.equals(year)) {
                timeStr = dates[1] + "-" + dates[2];
            }
        }
        return timeStr;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Views without an Integer tag are ignored.
        if (tag instanceof Integer) {
            int category = (Integer) tag;
            InformationActivity.start(activity, category);
        }
    }


    /**
     * ButterKnife fills the fields in the constructor, after super has stored the item view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_body)
        RelativeLayout layoutBody;
        @Bind(R.id.image_icon)
        ImageView imageIcon;
        @Bind(R.id.view_dot)
        ImageView viewDot;
        @Bind(R.id.layout_icon)
        RelativeLayout layoutIcon;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.text_content)
        TextView textContent;
        @Bind(R.id.text_date)
        TextView textDate;
        @Bind(R.id.line_bottom)
        View lineBottom;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
