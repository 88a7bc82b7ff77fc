/*
 * Shows activity entries as a list, each row a banner image with a date range and a status
 * overlay. Every banner gets one shared width, and its height comes from a height/width ratio. The
 * ratio is first read from UserPreferences. Once Picasso hands row 0's bitmap to
 * RatioTransformation, the ratio is replaced by that image's real proportion. When the measured
 * ratio differs, it is saved back and a refresh is posted to the main thread, so every row is
 * resized on its next bind.
 */
package com.galmerex.android.biz.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.service.model.CFActivityDetail;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.BitmapScaleTransformation;
import unnamed.CacheKeyTransformation;
import unnamed.UserPreferences;

public class ActivityInfoAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<CFActivityDetail> activities = new ArrayList<>();
    /**
     * Shared by every getView call and formats entries as year-month-day.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private int itemWidth;
    private float ratio;

    public ActivityInfoAdapter(Context context) {
        this.context = context.getApplicationContext();
        // Screen width in pixels minus the pixel value Tools.getPixelByDip returns for 50 dip. For
        // example, on a 1080-pixel-wide screen where that value is 150, every banner is 930 pixels
        // wide.
        itemWidth = context.getResources().getDisplayMetrics().widthPixels - Tools.getPixelByDip(context, 50);
        // Falls back to 0.456 when no ratio has been saved, so with the width above the first
        // layout uses a height of (int)(930 * 0.456) = 424.
        ratio = loadRatio();
    }

    /**
     * A null argument is ignored and keeps the current rows; otherwise the entries are copied into
     * the adapter's own list. No notifyDataSetChanged is called here, so the caller must refresh
     * the view.
     */
    public void setActivities(List<CFActivityDetail> activities) {
        if (activities != null) {
            this.activities.clear();
            this.activities.addAll(activities);
        }
    }

    @Override
    public int getCount() {
        return activities == null ? 0 : activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_info, null);
            ActivityViewHolder viewHolder = new ActivityViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_activity);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.textview_qidai);
            viewHolder.closedView = convertView.findViewById(R.id.v_closed);
            convertView.setTag(viewHolder);
        }
        ActivityViewHolder viewHolder = (ActivityViewHolder) convertView.getTag();
        // Recomputed on every bind, so rows pick up a ratio that RatioTransformation changed
        // before notifyDataSetChanged.
        int height = (int) (itemWidth * ratio);
        setViewSize(viewHolder.image, itemWidth, height);
        // The closed overlay gets exactly the image's size so it covers the banner.
        setViewSize(viewHolder.closedView, itemWidth, height);
        CFActivityDetail item = activities.get(position);
        if (item != null && !TextUtils.isEmpty(item.getImgUrl())) {
            // Only row 0 measures its bitmap; the other rows just carry a cache key. Both
            // transformations are built from the same URL-plus-suffix string.
            Picasso.with(context).load(item.getImgUrl())
                    .placeholder(R.drawable.activity_place_holder)
                    .error(R.drawable.activity_place_holder)
                    .config(Bitmap.Config.RGB_565)
                    .transform(position == 0 ? new RatioTransformation(item.getImgUrl() + "ActivityListAdapter"): new CacheKeyTransformation(item.getImgUrl() + "ActivityListAdapter"))
                    .into(viewHolder.image);
        } else {
            viewHolder.image.setImageResource(R.drawable.activity_place_holder);
        }
        // A null entry keeps the placeholder with an empty date and skips the date and status
        // below.
        if (item == null) {
            viewHolder.dateText.setText("");
            return convertView;
        }
        // Start and end times are read as epoch milliseconds, as Date(long) expects.
        Date startDate = new Date(item.getStartTime());
        Date endDate = new Date(item.getEndTime());
        viewHolder.dateText.setText("活动日期 ："+ format.format(startDate) + "至" + format.format(endDate));

        // Status 0 hides the status text and shows the closed overlay, 1 hides both, and 2 shows
        // the status text with the overlay hidden.
        if (item.getStatus() == 0) {
            viewHolder.statusText.setVisibility(View.GONE);
            viewHolder.closedView.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 1) {
            viewHolder.statusText.setVisibility(View.GONE);
            viewHolder.closedView.setVisibility(View.INVISIBLE);
        } else if (item.getStatus() == 2) {
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.closedView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
    /**
     * Casts to FrameLayout.LayoutParams, so the view's existing params must be of that type. The
     * params are re-applied only when width or height differ, which avoids a layout request on
     * every bind; a view without params gets new ones.
     */
    private void setViewSize(View view, int width, int height) {
        FrameLayout.LayoutParams viewLayParam = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (viewLayParam != null) {
            if (viewLayParam.width != width || viewLayParam.height != height) {
                viewLayParam.width = width;
                viewLayParam.height = height;
                view.setLayoutParams(viewLayParam);
            }
        } else {
            view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }
    }

    /**
     * Measures the first loaded image once and stores its height/width ratio,
     * refreshing the list when the ratio changed.
     */
    private class RatioTransformation extends BitmapScaleTransformation {

        /**
         * Returned from key(), which Picasso folds into the cache key of the transformed image.
         */
        String imageKey  = null;
        /**
         * Cleared after the first bitmap this instance measures, so one instance measures at most
         * once. getView builds a new instance each time row 0 is bound.
         */
        boolean pending = true;
        RatioTransformation(String imageKey)
        {
            this.imageKey = imageKey;
        }

        @Override
        public Bitmap applyTransform(Bitmap source)
        {
            if (source == null) return source;
            // Locks on the class object, so measurement is serialized across all adapter
            // instances.
            synchronized (ActivityInfoAdapter.class){
                if (pending){
                    int w = source.getWidth(), h = source.getHeight();
                    // Height over width; for example, an 800x365 bitmap gives 0.45625.
                    float newRatio = h / (float) w;
                    // Only a changed ratio saves and refreshes. When the refreshed row 0 reloads
                    // an image with the same proportions, the ratio matches and no further refresh
                    // is posted, so the list does not loop.
                    if (ActivityInfoAdapter.this.ratio != newRatio){
                        ActivityInfoAdapter.this.ratio = newRatio;
                        ActivityInfoAdapter.saveRatio(newRatio);
                        // Posted to the main looper so notifyDataSetChanged runs on the UI thread,
                        // whichever thread calls applyTransform.
                        Handler handler = new Handler(context.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ActivityInfoAdapter.this.notifyDataSetChanged();
                            }
                        });
                    }
                    pending = false;
                }
            }
            // The bitmap is returned unchanged, because this transformation only measures.
            return source;
        }

        @Override
        public String key()
        {
            return this.imageKey;
        }
    }
    /**
     * Preference key shared by loadRatio and saveRatio.
     */
    private static final String KEY_RATIO = "ratio_act";
    public static float loadRatio() {
        return UserPreferences.getInstance().getFloat(KEY_RATIO, 0.456f);
    }
    private static void saveRatio(float ratio) {
        UserPreferences.getInstance().save(KEY_RATIO, ratio);
    }

    /**
     * Holds the four views looked up once per inflated row and stored as the row's tag.
     */
    class ActivityViewHolder {
        public ImageView image;
        public TextView dateText;
        public TextView statusText;
        public View closedView;
    }
}
