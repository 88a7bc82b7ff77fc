/*
 * Drives an endlessly scrolling image banner for a ViewPager, with a row of dot indicators.
 * setItems sorts the slides by priority, drops slides with an empty image URL, replaces the list
 * and rebuilds the dots. With two or more slides, getCount reports 5000 virtual pages, which
 * instantiateItem maps onto real slides by modulo. Each page is an ImageView that Picasso fills
 * from a drawable resource or an image URL, sized from ratio and width when both are positive.
 * BannerTransformation posts the first loaded image's height-to-width ratio once per adapter as a
 * BannerEvent, and onPageSelected moves the dot highlight and jumps back toward the middle when an
 * end page is reached.
 */
package com.galmerex.android.biz.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.util.DeviceInfo;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.common.model.eventtype.BannerEvent;
import com.galmerex.android.common.widget.view.ViewPager;
import com.galmerex.android.service.model.CFAppSlideInfo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import unnamed.BitmapScaleTransformation;
import unnamed.SlidePriorityComparator;

public class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private final Context context;
    private final ViewPager viewPager;
    private final List<BannerSlide> items;
    private final LinearLayout indicatorLayout;
    /**
     * Appended to every Picasso cache key and sent with each BannerEvent.
     */
    private final int sourceType;
    /**
     * 屏幕宽度
     */
    private final int screenWidth;
    /**
     * 图片的宽高比
     */
    private float ratio;
    private final ExecutorService executor;
    /**
     * 固定的宽度
     */
    private int width = 0;
    private final int dotSize;
    private final int dotSpacing;
    private final int dotPadding;
    /**
     * Set once BannerTransformation has posted a ratio, so that later images post nothing.
     */
    private boolean imageLoaded;
    /**
     * True when the last setItems changed the combined image and link URLs; while it is true,
     * getItemPosition forces every page to be rebuilt.
     */
    private boolean dataChanged;

    public BannerAdapter(Context context, ViewPager viewPager,
                         LinearLayout indicatorLayout, int sourceType, float ratio, int width) {
        // The application context is kept, so the adapter holds no reference to an activity.
        this.context = context.getApplicationContext();
        this.viewPager = viewPager;
        // The adapter is its own page listener, so onPageSelected sees every page change of this
        // pager.
        this.viewPager.setOnPageChangeListener(this);
        items = new ArrayList<>();
        this.indicatorLayout = indicatorLayout;
        this.sourceType = sourceType;
        this.ratio = ratio;
        this.width = width;
        screenWidth = DeviceInfo.getScreenWidth(this.context);
        executor = Executors.newSingleThreadExecutor();
        dotSize = Tools.getPixelFByDip(this.context, 15.8f);
        dotSpacing = Tools.getPixelFByDip(this.context, 1.5f);
        dotPadding = Tools.getPixelByDip(this.context, 5);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Concatenates the image URL and link URL of each slide in order. Two lists give the same
     * string when they hold the same URLs in the same order, which setItems uses as its change
     * test.
     */
    private String joinUrls(List<BannerSlide> items) {
        StringBuilder sb = new StringBuilder();
        for (BannerSlide item : items) {
            CFAppSlideInfo slideInfo = item.getSlideInfo();
            if (slideInfo != null) {
                sb.append(slideInfo.getImgUrl()).append(slideInfo.getLinkUrl());
            }
        }
        return sb.toString();
    }

    @Override
    public int getItemPosition(Object object) {
        if (dataChanged) {
            // POSITION_NONE tells the pager to destroy and re-create every page on
            // notifyDataSetChanged, so the new images replace the old ones.
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public List<BannerSlide> getItems() {
        return items;
    }

    public void setItems(@NonNull List<BannerSlide> items) {
        // The incoming list is sorted and then filtered in place, so the caller's list is changed
        // too.
        Collections.sort(items, new SlidePriorityComparator());
        // The comparison runs before removeEmptyItems, so the new string still includes slides
        // whose image URL is empty.
        dataChanged = !joinUrls(items).equals(joinUrls(this.items));
        removeEmptyItems(items);
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
        if (indicatorLayout != null) {
            updateIndicator(indicatorLayout);
        }
    }

    private void removeEmptyItems(@NonNull List<BannerSlide> items) {
        Iterator<BannerSlide> iterator = items.iterator();
        while (iterator.hasNext()) {
            BannerSlide bannerSlide = iterator.next();
            CFAppSlideInfo slideInfo = bannerSlide.getSlideInfo();
            // Slides with a null slideInfo are kept, because loadSlide can still show them from a
            // resource id.
            if (slideInfo != null && TextUtils.isEmpty(slideInfo.getImgUrl())) {
                iterator.remove();
            }
        }
    }

    public void updateIndicator(LinearLayout linearLayout) {
        if (linearLayout == null) {
            return;
        }
        linearLayout.removeAllViews();
        if (items != null && items.size() > 0) {
            // A single slide needs no indicator, so the layout is hidden and left empty.
            if (items.size() == 1) {
                linearLayout.setVisibility(View.GONE);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < items.size(); i++) {
                    ImageView dotImageView = createDot();
                    if (i == 0) {
                        dotImageView.setImageResource(R.drawable.dot_selected);
                    } else {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dotImageView
                                .getLayoutParams();
                        // Every dot after the first gets a left margin of dotSpacing, and the
                        // first dot starts out selected.
                        lp.setMargins(dotSpacing, 0, 0, 0);
                    }
                    dotImageView.setPadding(dotPadding, dotPadding, dotPadding,
                            dotPadding);
                    linearLayout.addView(dotImageView);
                }
            }
        }
    }

    public int getItemCount() {
        return items.size();
    }

    /*****************************************
     * begin implement PagerAdapter methods *
     *****************************************/

    public int getStartPosition() {
        // onPageSelected compares against this value minus one to detect the last virtual page,
        // 4999, because it equals the page count that getCount reports.
        return 5000;
    }

    @Override
    public int getCount() {
        // Zero slides give no pages, and one slide gives a single page with no scrolling. More
        // slides give 5000 virtual pages, so the user can swipe a long way in either direction.
        switch (items.size()) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return 5000;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    public boolean isImageLoaded() {
        return imageLoaded;
    }

    public void setImageLoaded(boolean imageLoaded) {
        this.imageLoaded = imageLoaded;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps a virtual page to a slide; for example, with 3 slides, position 4999 becomes slide
        // 1.
        int itemIndex = position % items.size();
        ImageView pageView = createPageView(itemIndex);
        try {
            container.removeView(pageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(pageView);
        loadSlide(pageView, itemIndex);
        return pageView;
    }

    private ImageView createPageView(int itemIndex) {
        ImageView pageView = new ImageView(context);
        pageView.setScaleType(ImageView.ScaleType.FIT_XY);
        pageView.setTag(R.id.banner_fragment_tag_id_position, itemIndex);
        pageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Replaces the MATCH_PARENT params set just above when ratio and width are both positive.
        applyAspectRatio(pageView);
        return pageView;
    }

    private ImageView createDot() {
        ImageView dot = new ImageView(context);
        dot.setScaleType(ImageView.ScaleType.FIT_XY);
        dot.setLayoutParams(new LinearLayout.LayoutParams(dotSize, dotSize));
        dot.setImageResource(R.drawable.dot_unselected);
        return dot;
    }

    private void loadSlide(ImageView pageView, int itemIndex) {
        BannerSlide slide = items.get(itemIndex);
        CFAppSlideInfo item = slide.getSlideInfo();
        String cacheKey = "";
        //采用Picasso的异步加载机制
        RequestCreator requestCreator = null;
        int resId = slide.getResId();
        // A resource id takes priority over the image URL. If neither is present, no request is
        // made and the page stays blank.
        if (resId != 0) {
            // The sourceType suffix keeps the same image from different banner sources in separate
            // cache entries, because Picasso builds its cache key from the transformation key.
            cacheKey = slide.getResId() + "_" + sourceType;
            requestCreator = Picasso.with(context).load(resId);
        } else if (item != null && !TextUtils.isEmpty(item.getImgUrl())) {
            cacheKey = item.getImgUrl() + "_" + sourceType;
            requestCreator = Picasso.with(context).load(item.getImgUrl());
        }
        if (requestCreator != null) {
            requestCreator
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.common_place_holder)
                    .error(R.drawable.common_place_holder)
                    .transform(new BannerTransformation(this, cacheKey))
                    .into(pageView);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {
        if (item != null) {
            container.removeView((View) item);
        }
    }

    /*****************************************
     * end implement PagerAdapter methods *
     *****************************************/

    /*****************************************
     * begin implement PageChange methods *
     *****************************************/

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Converts the virtual page to a dot index; for example, position 4999 with 3 slides gives
        // dot 1.
        int listIndex = position % getItemCount();
        highlightDot(listIndex);
        // On reaching the first or last virtual page, the pager jumps without animation to the
        // same slide near the middle. With 3 slides, position 4999 moves to 1 + 3 * 100 = 301,
        // which is still slide 1 and leaves room to swipe both ways.
        if (getItemCount() >= 1 && (position == (getStartPosition() - 1) || position == 0)) {// 在第一页向左滑动或者在最后页向右滑动
            viewPager.setCurrentItem(listIndex + getItemCount() * 100, false);// 滑动到position处的页面，但是时间为0
        }
    }

    /**
     * Relies on updateIndicator having created the dots in slide order, so child i is the dot for
     * slide i.
     */
    private void highlightDot(int position) {
        if (indicatorLayout == null) {
            return;
        }
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ImageView dotImageView = (ImageView) indicatorLayout.getChildAt(i);
            if (i == position) {
                dotImageView.setImageResource(R.drawable.dot_selected);
            } else {
                dotImageView.setImageResource(R.drawable.dot_unselected);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private static class BannerTransformation extends BitmapScaleTransformation {

        /**
         * Weak so that a pending image request does not keep the adapter alive; if the adapter has
         * been collected, the bitmap passes through untouched.
         */
        private final WeakReference<BannerAdapter> adapterRef;
        private String cacheKey;

        public BannerTransformation(BannerAdapter adapter, String cacheKey) {
            adapterRef = new WeakReference<>(adapter);
            this.cacheKey = cacheKey;
        }

        @Override
        public Bitmap applyTransform(Bitmap source) {
            final BannerAdapter adapter = adapterRef.get();
            if (adapter != null && source != null) {
                int w = source.getWidth();
                int h = source.getHeight();
                // The ratio is height over width; for example, a 750 x 300 bitmap gives 0.4.
                float ratio = (float) (h * 1.0 / w);
                // Only the first image with a nonzero ratio posts, so listeners get one
                // BannerEvent per adapter while imageLoaded stays true.
                if (!adapter.isImageLoaded() && ratio != 0) {
                    EventBus.getDefault().post(new BannerEvent(ratio, adapter.sourceType));
                    adapter.setImageLoaded(true);
                }
            }
            // The bitmap is returned unchanged, because the transformation only measures it.
            return source;
        }

        @Override
        public String key() {
            // Picasso uses this as part of the cache key of the transformed image.
            return cacheKey;
        }

    }

    public static class BannerSlide {
        /**
         * Zero means no resource, so loadSlide falls back to the slide's image URL.
         */
        @DrawableRes
        private int resId;
        private final CFAppSlideInfo slideInfo;

        public BannerSlide(CFAppSlideInfo slideInfo) {
            this.slideInfo = slideInfo;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(@DrawableRes int resId) {
            this.resId = resId;
        }

        public CFAppSlideInfo getSlideInfo() {
            return slideInfo;
        }

    }

    public void applyAspectRatio(ImageView pageView) {
        // The height is ratio times width; for example, a ratio of 0.4 and a width of 1080 give
        // 432 pixels. Otherwise the existing layout params stay as they are.
        if (pageView != null && ratio > 0 && width > 0) {
            int h = (int) (ratio * width);
            ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
            lp.width = width;
            lp.height = h;
            pageView.setLayoutParams(lp);
        }
    }

}
