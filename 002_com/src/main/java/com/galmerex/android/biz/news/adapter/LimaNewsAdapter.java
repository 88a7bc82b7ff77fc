/*
 * Adapts a list of news rows to a ListView. Each row shows a title, up to two tags, the source
 * with a relative publish time, an optional picture and a divider, and tapping the content opens
 * the detail screen for that news ID. The adapter keeps the list reference it is given, so a
 * caller that mutates that list and then calls notifyDataSetChanged sees the change. getView
 * reuses recycled views through the ViewHolder stored as each view's tag. It also records every
 * bound news ID in a set that callers read through getNewsIds.
 */
package com.galmerex.android.biz.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.news.LimaNewsDetailActivity;
import com.galmerex.android.service.model.CFNewsListRow;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.CacheKeyTransformation;
import unnamed.DateFormatter;

public class LimaNewsAdapter extends BaseAdapter {

    private List<CFNewsListRow> rows;
    private Context context;
    private final int placeholderRes = R.drawable.index_news_placeholder;

    private DateFormatter dateFormat;

    /**
     * Gets an entry for every row getView binds, and rebinding the same ID adds nothing new. The
     * adapter itself never clears this set.
     */
    private HashSet<String> newsIds = new HashSet<>();

    public LimaNewsAdapter(Context context, List<CFNewsListRow> rows) {
        this.context = context;
        setRows(rows);
        dateFormat = new DateFormatter("MM-dd HH:mm");
    }

    /**
     * A null list is replaced with an empty one so getCount and getRow never see null. A non-null
     * list is kept as is, not copied.
     */
    public void setRows(List<CFNewsListRow> rows) {
        if (rows == null) {
            this.rows = new ArrayList<>();
        } else {
            this.rows = rows;
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return getRow(position);
    }

    public CFNewsListRow getRow(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so an ID is not stable when rows are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_fragment, null);
            holder = new ViewHolder(convertView);
            holder.itemView = convertView;
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CFNewsListRow row = getRow(position);
        holder.row = row;
        holder.position = position;

        newsIds.add(row.getNewsId());

        holder.textTitleNews.setText(row.getNewsTitle());
        // Tags come as a comma-separated string: "A,B,C" shows A and B, "A" shows only A, and an
        // empty value hides both labels. INVISIBLE keeps the labels' space in the row.
        if (TextUtils.isEmpty(row.getNewsTags())) {
            holder.textLabel1.setVisibility(View.INVISIBLE);
            holder.textLabel2.setVisibility(View.INVISIBLE);

        } else {
            String[] tags = row.getNewsTags().split(",");
            if (tags.length >= 2) {
                holder.textLabel1.setVisibility(View.VISIBLE);
                holder.textLabel2.setVisibility(View.VISIBLE);

                holder.textLabel1.setText(tags[0]);
                holder.textLabel2.setText(tags[1]);

            } else {
                holder.textLabel1.setVisibility(View.VISIBLE);
                holder.textLabel2.setVisibility(View.INVISIBLE);

                holder.textLabel1.setText(tags[0]);
            }
        }
        holder.textSource.setText(row.getNewsSource() + "   " + formatTime(row.getNewsPubTime()));
        if (TextUtils.isEmpty(row.getNewsPicUrl())) {
            holder.imageNews.setVisibility(View.GONE);

        } else {
            holder.imageNews.setVisibility(View.VISIBLE);
            // The transformation is given the URL plus this class name as its key. RGB_565 stores
            // two bytes per pixel, and the same placeholder shows while loading and on error.
            Picasso.with(context).load(row.getNewsPicUrl())
                    .transform(new CacheKeyTransformation(row.getNewsPicUrl() + getClass().getName()))
                    .placeholder(placeholderRes)
                    .error(placeholderRes)
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.imageNews);
        }

        // The divider is hidden only under the last row.
        if (position == getCount() - 1) {
            holder.lineBellow.setVisibility(View.GONE);
        } else {
            holder.lineBellow.setVisibility(View.VISIBLE);
        }

        holder.layoutContentNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LimaNewsDetailActivity.start(context, row.getNewsId());
            }
        });
        return convertView;
    }

    /**
     * Turns a publish time in milliseconds into a label relative to the server time. Under a
     * minute gives "刚刚" (just now), 150000 ms gives "2分钟前" (2 minutes ago) and 7200000 ms gives
     * "2小时前" (2 hours ago). A day or more, or a time after the server time, falls back to MM-dd
     * HH:mm.
     */
    private String formatTime(long timeStamp) {
        long currentTimeStamp = UserSessionManager.getInstance().getServerTime();
        long distance = currentTimeStamp - timeStamp;
        if (distance < 0) {
            return dateFormat.format(timeStamp);
        } else if (distance < 1000 * 60) {
            return "刚刚";
        } else if (distance < 1000 * 60 * 60) {
            return (distance / (1000 * 60)) + "分钟前";
        } else if (distance < 1000 * 60 * 60 * 24) {
            return (distance / (1000 * 60 * 60)) + "小时前";
        } else {
            return dateFormat.format(timeStamp);
        }
    }

    public HashSet<String> getNewsIds () {
        return newsIds;
    }

    class ViewHolder {

        @Bind(R.id.text_title_news)
        TextView textTitleNews;

        @Bind(R.id.text_label1)
        TextView textLabel1;

        @Bind(R.id.text_label2)
        TextView textLabel2;

        @Bind(R.id.text_source)
        TextView textSource;

        @Bind(R.id.image_news)
        ImageView imageNews;

        @Bind(R.id.layout_content_news)
        LinearLayout layoutContentNews;

        @Bind(R.id.line_bellow)
        View lineBellow;

        CFNewsListRow row;
        int position;
        View itemView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
