/*
 * Renders a list of message details as rows of a ListView-style adapter; layout, line limits,
 * title decoration and image handling all depend on the fixed type given at construction. getView
 * reuses recycled rows through a ViewHolder and sets the visibility of every optional part. It
 * then calls bindDetail for enablement and the image, and fills the title, the content and a date
 * shortened against the server's current day. Image height comes from a height-to-width ratio
 * cached in user preferences. The first image an adapter loads measures the real ratio, saves it
 * and posts a refresh on the main thread so rows are resized. Rows with a jump URL open it through
 * BundleUtil, and type-4 titles can carry two separately clickable parts.
 */
package com.galmerex.android.biz.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.DeviceInfo;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.mine.adapter.ActivityInfoAdapter;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFMessageDetail;
import com.common.util.Tools;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapScaleTransformation;
import unnamed.DateFormatter;
import unnamed.CacheKeyTransformation;
import unnamed.UserPreferences;

public class InformationAdapter extends BaseAdapter {

    /**
     * Selects the row style for the whole adapter. getView handles the values 1 to 4, and type 2
     * is the only type whose rows can become disabled after their end time.
     */
    private int type;

    private Activity activity = null;

    private List<CFMessageDetail> messages = null;

    private DateFormatter dateFormat = null;

    private DateFormatter timeFormat;

    /**
     * Year part of todayDate, used by formatTime to drop the year from dates in the same year. It
     * stays null if todayDate does not split into three parts.
     */
    private String currentYear;
    /**
     * Image height divided by width. It starts from the cached preference and is replaced by
     * RatioTransformation once a real image is measured.
     */
    private float imageRatio;
    private float density;

    /**
     * Server day as yyyy-MM-dd, fixed when the adapter is built, so rows are compared with that
     * day even if the list stays open past midnight.
     */
    String todayDate;

    /**
     * Pixel width given to images and the invalid overlay: screen width less 60dp, set once in the
     * constructor.
     */
    private int contentWidth;
    /**
     * True until the first image request is made, so only one load per adapter uses
     * RatioTransformation.
     */
    private boolean firstLoad = true;


    public InformationAdapter(Activity activity, List<CFMessageDetail> messages, int type) {
        this.activity = activity;
        this.type = type;
        density = DeviceInfo.getScreenDensity(activity);

        // The formatter must exist before initDates, which uses it to compute todayDate and
        // currentYear.
        dateFormat = new DateFormatter("yyyy-MM-dd");
        initDates();

        setMessages(messages);
        contentWidth = activity.getResources().getDisplayMetrics().widthPixels - Tools.getPixelByDip(activity, 60);
        imageRatio = getCachedRatio();
    }

    /**
     * Static so callers can read the stored ratio without an adapter. The default 0.456 applies
     * until RatioTransformation has saved a measured value under the same key.
     */
    public static float getCachedRatio() {
        return UserPreferences.getInstance().getFloat("ratio_message", 0.456f);
    }

    /**
     * 设置日期
     */
    private void initDates() {
        // Uses server time rather than the device clock, so "today" in formatTime matches the
        // server's day.
        todayDate = dateFormat.format(UserSessionManager.getInstance().getServerTime());
        String[] dates = todayDate.split("-");
        if (dates != null && dates.length == 3) {
            currentYear = dates[0];
        }
    }

    /**
     * 设置消息
     *
     * @param messages
     */
    private void setMessages(List<CFMessageDetail> messages) {
        // A null list is replaced by an empty one so getCount never dereferences null. A non-null
        // list is kept by reference, so later changes by the caller show up on the next
        // notifyDataSetChanged.
        if (messages == null) {
            messages = new ArrayList<>();
        }
        this.messages = messages;
    }


    @Override
    public int getCount() {
        return messages.size();
    }

    public CFMessageDetail getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Rows are recycled: a new row is inflated and its holder stored in the tag only when
        // convertView is null; otherwise the saved holder is reused. Because of reuse, every view
        // state below is set on both branches.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_message_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final CFMessageDetail detail = getMessage(position);
        // A null or empty jump URL picks the unclickable background and hides the arrow or the
        // see-detail area below.
        boolean noJumpUrl = TextUtils.isEmpty(detail.getJumpUrl());
        if (noJumpUrl) {
            holder.layoutContent.setBackgroundResource(R.drawable.bg_message_white_unclickable);
        } else {
            holder.layoutContent.setBackgroundResource(R.drawable.bg_message_white);
        }
        // A fresh listener is attached to every row, whether or not a URL exists, capturing this
        // position's detail so recycled rows never open an older message.
        holder.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BundleUtil.jumpByUrl(activity, detail.getJumpUrl());
            }
        });

        // Types 1 and 4 show a divider under the title, plus an arrow when a URL exists. Other
        // types instead show the horizontal line and the see-detail area when a URL exists.
        if (type == 1 || type == 4) {
            holder.lineHorizontal.setVisibility(View.GONE);
            holder.layoutSeeDetail.setVisibility(View.GONE);
            holder.lineBelowTitle.setVisibility(View.VISIBLE);
            if (noJumpUrl) {
                holder.arrowTitle.setVisibility(View.GONE);
            } else {
                holder.arrowTitle.setVisibility(View.VISIBLE);
            }
        } else {
            holder.lineBelowTitle.setVisibility(View.GONE);
            holder.arrowTitle.setVisibility(View.GONE);
            if (noJumpUrl) {
                holder.lineHorizontal.setVisibility(View.GONE);
                holder.layoutSeeDetail.setVisibility(View.GONE);
            } else {
                holder.lineHorizontal.setVisibility(View.VISIBLE);
                holder.layoutSeeDetail.setVisibility(View.VISIBLE);
            }
        }

        // bindDetail decides enablement and the image for this row before the line limits and
        // texts are applied.
        bindDetail(holder, detail);

        // Line limits: types 1 and 4 are unlimited, and type 2 allows one title line and two
        // content lines. Type 3 is unlimited without a URL, and one title line and four content
        // lines with one.
        switch (type) {
            case 1:
            case 4:
                setMaxLines(holder, Integer.MAX_VALUE, Integer.MAX_VALUE);
                break;
            case 2:
                setMaxLines(holder, 1, 2);
                break;
            case 3:
                if (TextUtils.isEmpty(detail.getJumpUrl())) {
                    setMaxLines(holder, Integer.MAX_VALUE, Integer.MAX_VALUE);
                } else {
                    setMaxLines(holder, 1, 4);
                }
                break;
        }

        //设置标签
        if (type == 1) {
            holder.layoutTag.setVisibility(View.VISIBLE);
            holder.textTag.setText(detail.getTag());
            holder.textTitle.setText(buildTitle(detail.getTag(), detail.getTitle()));
        } else {
            holder.layoutTag.setVisibility(View.GONE);
            // For type 4 with a jump title, the jump title and the title are joined into one
            // string carrying two spans. Example: a 2-character jump title and a 3-character title
            // give 5 characters; characters 0 to 2 are blue and open getJumpTitleUrl, and
            // characters 2 to 5 open getJumpUrl.
            if (type == 4 && !TextUtils.isEmpty(detail.getJumpTitle())) {
                String title = detail.getJumpTitle() + detail.getTitle();
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                builder.setSpan(new JumpSpan(activity, detail.getJumpTitleUrl(), activity.getResources().getColor(R.color.text_color_blue)), 0, detail.getJumpTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new JumpSpan(activity, detail.getJumpUrl(), activity.getResources().getColor(R.color.selector_black)), detail.getJumpTitle().length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.textTitle.setText(builder);
                // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
                // The transparent highlight hides the tap background that would otherwise appear
                // over the span.
                holder.textTitle.setMovementMethod(LinkMovementMethod.getInstance());
                holder.textTitle.setHighlightColor(Color.TRANSPARENT);
            } else {
                holder.textTitle.setText(detail.getTitle());
                // Clearing the movement method undoes the type-4 link setup that a recycled row
                // may still carry.
                holder.textTitle.setMovementMethod(null);
            }
        }

        holder.textDate.setText(formatTime(detail.getStartTime()));
        holder.textContent.setText(detail.getContent());

        return convertView;
    }

    /**
     * 拼接标签
     *
     * @param tag
     * @param title
     * @return
     */
    private String buildTitle(String tag, String title) {
        // If either value is null, the title is returned unchanged without padding.
        if (title == null || tag == null) {
            return title;
        }
        StringBuilder tagSpace = new StringBuilder();
        // These are exact float comparisons: only densities of exactly 1.5 and 2 hit the first two
        // branches, and both other branches give three spaces.
        if (density == 1.5) {
            tagSpace.append("  ");
        } else if (density == 2) {
            tagSpace.append("   ");
        } else {
            tagSpace.append("   ");
        }

        // Tags of five or more characters on screens of density 2 or less lose one leading space.
        if (density <= 2 && tag.length() >= 5) {
            tagSpace.deleteCharAt(tagSpace.length() - 1);
        }

        // Example: density 2 and a 5-character tag give 3 spaces, minus 1, plus 15, so 17 spaces
        // before the title.
        for (int i = 0; i < tag.length(); i++) {
            tagSpace.append("   ");
        }

        title = tagSpace.toString() + title;
        return title;
    }

    /**
     * 设置行数
     *
     * @param holder
     * @param titleLine
     * @param contentLine
     */
    private void setMaxLines(ViewHolder holder, int titleLine, int contentLine) {
        holder.textTitle.setMaxLines(titleLine);
        holder.textContent.setMaxLines(contentLine);
    }

    /**
     * 绑定消息明细
     * <p/>
     * 展示对应的图片
     *
     * @param holder
     * @param detail
     */
    private void bindDetail(ViewHolder holder, CFMessageDetail detail) {
        boolean seeable;
        // Type 2 rows stay active only while server time is before the message's end time. Rows of
        // every other type are always active.
        if (type == 2) {
            if (UserSessionManager.getInstance().getServerTime() < detail.getEndTime()) {
                seeable = true;
            } else {
                seeable = false;
            }
        } else {
            seeable = true;
        }
        holder.textTitle.setEnabled(seeable);
        holder.textContent.setEnabled(seeable);
        holder.textSeeDetail.setEnabled(seeable);
        // The disabled state dims the detail icon to 40% opacity.
        holder.imageSeeDetail.setAlpha(seeable ? 1.0f : 0.4f);

        String url = detail.getImgUrl();
        // Without an image URL, both the image and the invalid overlay are hidden. With one, the
        // overlay shows only on inactive rows and is sized to match the image.
        if (TextUtils.isEmpty(url)) {
            holder.imageMessage.setVisibility(View.GONE);
            holder.textInvalid.setVisibility(View.GONE);
        } else {
            holder.imageMessage.setVisibility(View.VISIBLE);
            holder.textInvalid.setVisibility(seeable ? View.GONE : View.VISIBLE);
            // Height follows the current ratio, truncated to an int. Example: contentWidth 900 and
            // ratio 0.456 give 410.4, so 410 pixels.
            int height = ((int) (contentWidth * imageRatio));
            setViewSize(holder.imageMessage, contentWidth, height);
            setViewSize(holder.textInvalid, contentWidth, height);

            BitmapScaleTransformation transformation;
            // Only the adapter's very first image request gets RatioTransformation. The flag is
            // cleared at once, so later rows use CacheKeyTransformation even if that first load
            // has not finished. Both receive the URL plus "message" as their key.
            if (firstLoad) {
                transformation = new RatioTransformation(url + "message");
                firstLoad = false;
            } else {
                transformation = new CacheKeyTransformation(url + "message");
            }
            // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha. The same placeholder
            // drawable is shown while loading and on error.
            Picasso.with(activity).load(url)
                    .placeholder(R.drawable.activity_place_holder)
                    .error(R.drawable.activity_place_holder)
                    .config(Bitmap.Config.RGB_565)
                    .transform(transformation)
                    .into(holder.imageMessage);
        }

    }

    private void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Layout params are reassigned only when the size changes, since setLayoutParams
            // requests a new layout. A view with no params yet gets new ones.
            if (params.width != width || params.height != height) {
                params.width = width;
                params.height = height;
                view.setLayoutParams(params);
            }
        } else {
            params = new ViewGroup.LayoutParams(width, height);
            view.setLayoutParams(params);
        }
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
        // Formats the timestamp as yyyy-MM-dd and compares it with todayDate and currentYear. The
        // same day gives hour and minute, the same year gives month-day, and other years keep the
        // full date. An empty string is returned if either field is null or the date does not
        // split into three parts.
        String timeStr = dateFormat.format(timestamp);
        String[] dates = timeStr.split("-");
        if (todayDate == null || currentYear == null || dates == null || dates.length != 3) {
            timeStr = "";
        } else {
            String year = dates[0];
            if (todayDate.equals(timeStr)) {
                // The hour-minute formatter is created on the first same-day timestamp and then
                // reused.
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

    /**
     * Span that draws its text in a given colour without underline and opens its URL through
     * BundleUtil when tapped.
     */
    class JumpSpan extends ClickableSpan {
        private String url;
        private Context context;
        int color;

        public JumpSpan(Context context, String url, int color) {
            this.context = context;
            this.url = url;
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call applies the default link style first, and the colour and underline
            // settings after it override that style.
            super.updateDrawState(ds);
            ds.setColor(color);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            BundleUtil.jumpByUrl(context, url);
        }
    }

    /**
     * Non-static, so its constructor can read the adapter's density, which the adapter constructor
     * sets before any row is created.
     */
    class ViewHolder {
        @Bind(R.id.text_date)
        TextView textDate;
        @Bind(R.id.image_message)
        ImageView imageMessage;
        @Bind(R.id.text_invalid)
        TextView textInvalid;
        @Bind(R.id.text_tag)
        TextView textTag;
        @Bind(R.id.layout_tag)
        FrameLayout layoutTag;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.text_content)
        TextView textContent;
        @Bind(R.id.line_below_title)
        View lineBelowTitle;
        @Bind(R.id.line_horizontal)
        View lineHorizontal;
        @Bind(R.id.text_see_detail)
        TextView textSeeDetail;
        @Bind(R.id.image_see_detail)
        ImageView imageSeeDetail;
        @Bind(R.id.arrow_title)
        ImageView arrowTitle;
        @Bind(R.id.layout_see_detail)
        RelativeLayout layoutSeeDetail;
        @Bind(R.id.layout_content)
        LinearLayout layoutContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Measures the title with no size limits to get its natural height from the layout's
            // text settings, then uses that height to size the tag.
            int specW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int specH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textTitle.measure(specW, specH);
            int height = textTitle.getMeasuredHeight();
            // Example: a measured height of 70 gives a tag minimum height of 56 and, on densities
            // above 2, a top margin of 70 / 14 = 5.
            layoutTag.setMinimumHeight((int) (height * 1.0 * 4.0 / 5.0));
            // The cast below requires layoutTag's layout params to be RelativeLayout.LayoutParams,
            // i.e. its parent in the row layout is a RelativeLayout.
            if (density > 2.0f) {
                ((RelativeLayout.LayoutParams) (layoutTag.getLayoutParams())).topMargin = height / 14;
            }
        }
    }

    /**
     * Picasso transformation that returns the bitmap it is given and, the first time it sees a
     * bitmap, records its height-to-width ratio for the adapter.
     */
    private class RatioTransformation extends BitmapScaleTransformation {

        String cacheKey;
        boolean first = true;

        RatioTransformation(String cacheKey) {
            this.cacheKey = cacheKey;
        }

        @Override
        public Bitmap applyTransform(Bitmap result) {
            if (result != null) {
                // Picasso applies transformations off the main thread, so the check and update run
                // under a class-wide lock. The refresh is posted to the main looper because
                // adapter notifications must happen on the UI thread.
                synchronized (ActivityInfoAdapter.class) {
                    if (first) {
                        int width = result.getWidth();
                        int height = result.getHeight();
                        // Example: a 1000 x 500 bitmap gives 0.5. If that differs from imageRatio,
                        // it is saved under "ratio_message", and the posted notifyDataSetChanged
                        // re-runs getView so row images take the new height.
                        float ratio = height * 1.0f / width;
                        if (imageRatio != ratio) {
                            imageRatio = ratio;
                            UserPreferences.getInstance().save("ratio_message", imageRatio);
                            new Handler(activity.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    InformationAdapter.this.notifyDataSetChanged();
                                }
                            });
                        }
                        // first is cleared even when the ratio matched, so one instance measures
                        // at most once.
                        first = false;
                    }

                }
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso includes this key in the cache key of the transformed bitmap.
            return cacheKey;
        }
    }
}
