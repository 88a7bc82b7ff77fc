/*
 * Supplies the rows of a news list. Each row shows a news item's description as its title, the
 * item's start time formatted as a date, and its picture; tapping the row opens the item's jump
 * URL. setNewsList copies incoming items into the adapter's own list and calls
 * notifyDataSetChanged only when their content differs from what is already shown. getView
 * recycles rows through a ViewHolder stored as the row view's tag, and onClick reads that tag back
 * to find which item was tapped.
 */
package com.galmerex.android.biz.home.index.adapter;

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

import com.common.util.DateUtil;
import com.galmerex.android.R;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFIndexNews;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheKeyTransformation;

public class IndexNewsAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The adapter owns this list and copies callers' items into it, so later changes to a caller's
     * list are not seen until setNewsList is called again.
     */
    private List<CFIndexNews> newsList = new ArrayList<>();
    private Context context;
    private final int placeholderRes = R.drawable.index_news_placeholder;

    @Override
    public Object getItem(int position) {
        return getNews(position);
    }

    public IndexNewsAdapter(Context context) {
        this.context = context;
    }

    public void setNewsList(List<CFIndexNews> newsList) {
        // A null or empty list is ignored, so the rows already shown stay in place rather than
        // being cleared.
        if (newsList == null || newsList.isEmpty()) {
            return;
        }
        // Skipping identical content avoids redrawing every row and reloading its image.
        if (isSameNews(newsList, this.newsList)) {
            return;
        }
        this.newsList.clear();
        this.newsList.addAll(newsList);
        this.notifyDataSetChanged();

    }

    /**
     * Compares the two lists pair by pair on description, jump URL, image URL and start time. A
     * size difference, a field difference, or an entry rejected by isInvalidNews counts as
     * different, so a list with a null field always causes a refresh. Example: two 3-item lists
     * that differ only in the third item's start time return false at i = 2.
     */
    private boolean isSameNews(List<CFIndexNews> newsListNew, List<CFIndexNews> newsListOld) {
        if (newsListNew == null || newsListOld == null) {
            return false;
        }
        if (newsListNew.size() != newsListOld.size()) {
            return false;
        }
        for (int i = 0; i < newsListNew.size(); i++) {
            CFIndexNews news = newsListNew.get(i);
            CFIndexNews newsOld = newsListOld.get(i);

            // This check comes before the equals calls below, which would otherwise be made on
            // null fields.
            if (isInvalidNews(news) || isInvalidNews(newsOld)) {
                return false;
            }

            if (!news.getGroupDesc().equals(newsOld.getGroupDesc())) {
                return false;
            }
            if (!news.getJumpUrl().equals(newsOld.getJumpUrl())) {
                return false;
            }
            if (!news.getImgUrl().equals(newsOld.getImgUrl())) {
                return false;
            }
            if (news.getStartTime() != newsOld.getStartTime()) {
                return false;
            }
        }
        return true;
    }

    private boolean isInvalidNews(CFIndexNews news) {
        return news == null || news.getGroupDesc() == null || news.getImgUrl() == null || news.getJumpUrl() == null;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    public CFIndexNews getNews(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered. The holder is then
            // stored as the row's tag so that later reuse skips the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_news, null);
            viewHolder = new ViewHolder(convertView);
            // rootView is the row itself, so the listener set below receives the row view, whose
            // tag is this holder.
            viewHolder.rootView = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CFIndexNews news = getNews(position);
        viewHolder.news = news;
        viewHolder.position = position;
        viewHolder.textTitleNews.setText(news.getGroupDesc());
        viewHolder.textDateNews.setText(DateUtil.formatDate(news.getStartTime()));

        // Rows without an image URL show the placeholder directly. Otherwise Picasso shows the
        // same placeholder while loading and if loading fails.
        if (TextUtils.isEmpty(news.getImgUrl())) {
            viewHolder.imageNews.setImageResource(placeholderRes);
        } else {
            // The transformation is built from the URL plus this adapter's class name. RGB_565
            // decodes the bitmap at two bytes per pixel.
            Picasso.with(context).load(news.getImgUrl())
                    .transform(new CacheKeyTransformation(news.getImgUrl() + getClass().getName()))
                    .placeholder(placeholderRes).error(placeholderRes)
                    .config(Bitmap.Config.RGB_565).into(viewHolder.imageNews);
        }
        // The listener is set again on every bind, but it is always this same adapter instance.
        viewHolder.rootView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only a view whose id is layout_news_index_root acts. Its tag is expected to be the
        // ViewHolder set in getView; a missing holder or item is ignored.
        switch (v.getId()) {
            case R.id.layout_news_index_root:
                ViewHolder viewHolder = (ViewHolder) v.getTag();
                if (viewHolder != null && viewHolder.news != null) {
                    BundleUtil.jumpByUrl(context, viewHolder.news.getJumpUrl());
                }
                break;

            default:
                break;
        }
    }

    class ViewHolder {
        @Bind(R.id.text_title_news)
        TextView textTitleNews;
        @Bind(R.id.text_date_news)
        TextView textDateNews;
        @Bind(R.id.image_news)
        ImageView imageNews;
        @Bind(R.id.layout_content_news)
        LinearLayout layoutContentNews;

        /**
         * Not bound by ButterKnife; getView fills it with the row view.
         */
        View rootView;
        CFIndexNews news;
        int position;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
