/*
 * Shows a full-screen share sheet with a fixed month-report preview image above a horizontally
 * scrolling row of share channels. initView sets the layout, binds the views, sizes the preview
 * and a seven-column channel grid, and starts an entry animation. checkWxAvailable runs that entry
 * animation, and loadShareIcon runs the reverse exit animation. Tapping close or pressing back
 * runs the exit animation, and the page finishes only when it ends. shareInfos, shareAdapter and
 * the grid's item handling belong to BaseShareActivity.
 */
package com.galmerex.android.biz.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.biz.share.adapter.ShareAdapter;

public class MonthReportShareActivity extends BaseShareActivity {

    @Bind(R.id.rel_preview)
    RelativeLayout rel_preview;
    @Bind(R.id.preview_content)
    ImageView preview_content;
    @Bind(R.id.close)
    ImageView close;
    @Bind(R.id.horizontal_scroll)
    HorizontalScrollView horizontal_scroll;
    @Bind(R.id.lin_share_channel)
    LinearLayout lin_share_channel;
    @Bind(R.id.grid)
    GridView grid;

    /**
     * Display size in pixels. initShareData fills it, and the preview sizing and both animations
     * read it later.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Static, so every instance shares it; each initView recomputes it from the screen width.
     */
    private static int columnWidth;
    /**
     * The entry and the exit method both rebuild these animation fields, and animationSet is
     * reassigned once per animated view.
     */
    ScaleAnimation scaleAnimation;
    TranslateAnimation shareChannelAnimation;
    TranslateAnimation scrollAnimation;
    AlphaAnimation alphaAnimation;
    AnimationSet animationSet;

    /**
     * Order matters here. Views must be bound before initShareData touches them, and initShareData
     * sets screenWidth, which the entry animation reads for its slide distance.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_month_report_share);
        bindViews();
        initShareData();
        checkWxAvailable();
    }

    /**
     * 初始化分享数据
     */
    private void initShareData() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;


        // Runs after screenHeight is set, since the preview's height limit is derived from it.
        fillShareList();
        horizontal_scroll.setHorizontalScrollBarEnabled(false);

        // On a 1080 px wide screen a column is 240 px, so four and a half channels show at once
        // and the rest of the 7 × 240 = 1680 px grid scrolls into view.
        columnWidth = (int) (screenWidth / 4.5);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        grid.setLayoutParams(params);
        grid.setColumnWidth(columnWidth);
        // NO_STRETCH keeps every column at exactly columnWidth, so the grid matches the width set
        // in its layout params.
        grid.setStretchMode(GridView.NO_STRETCH);
        grid.setNumColumns(7);
        shareAdapter = new ShareAdapter(this, shareInfos);
        grid.setAdapter(shareAdapter);
    }

    // 按预览图宽高比限制预览区域大小
    private void fillShareList() {
        // The bitmap is decoded only to read its aspect ratio.
        Bitmap content = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.month_report_share_preview);

        // Width-to-height ratio used when decoding returns null.
        float scale = 0.6669196f;
        if (content != null) {
            scale = (float) content.getWidth() / content.getHeight();
        }

        // Height left for the preview after the two fixed dip offsets. For example, a 1920 px
        // screen with offsets of 423 and 180 px leaves 1317 px, and a ratio of 0.667 then caps the
        // width at 878 px.
        int availableH = screenHeight - Tools.getPixelByDip(this, 141) - Tools.getPixelByDip(this,60);
        int width = (int) (scale * availableH);

        // An ImageView applies its max width and height only when adjustViewBounds is on.
        preview_content.setAdjustViewBounds(true);
        preview_content.setMaxHeight(availableH);
        preview_content.setMaxWidth(width);
    }

    // 入场动画
    private void checkWxAvailable() {
        // The preview grows from nothing around its own centre.
        scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // The channel row rises from 141 dip below its resting place while it fades in.
        shareChannelAnimation = new TranslateAnimation(0.0f, 0.0f, Tools.getPixelByDip(this,141), 0);
        // The scroll row slides in from two thirds of the screen width to the right, for example
        // 720 px on a 1080 px screen.
        scrollAnimation = new TranslateAnimation(screenWidth * 2 / 3, 0, 0.0f, 0);
        alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

        scaleAnimation.setDuration(300);
        shareChannelAnimation.setDuration(300);
        scrollAnimation.setDuration(300);
        alphaAnimation.setDuration(300);

        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        shareChannelAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scrollAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        // Each view gets its own set that pairs one movement with the same fade instance. Every
        // part lasts 300 ms, so all three views arrive together.
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(shareChannelAnimation);
        animationSet.addAnimation(alphaAnimation);
        lin_share_channel.startAnimation(animationSet);

        animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        rel_preview.startAnimation(animationSet);

        animationSet = new AnimationSet(true);
        animationSet.addAnimation(scrollAnimation);
        animationSet.addAnimation(alphaAnimation);
        horizontal_scroll.startAnimation(animationSet);
    }


    // 退出动画，结束后关闭页面
    private void loadShareIcon() {
        scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shareChannelAnimation = new TranslateAnimation(0.0f, 0.0f, 0, Tools.getPixelByDip(this,141));
        scrollAnimation = new TranslateAnimation(0, screenWidth * 2 / 3, 0.0f, 0);
        alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        scaleAnimation.setDuration(300);
        shareChannelAnimation.setDuration(300);
        scrollAnimation.setDuration(300);
        alphaAnimation.setDuration(300);
        // Only the preview's scale carries the end listener. Since every part runs 300 ms,
        // finishing here closes the page once all three views have faded.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {


                finish();
            }
        });
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        shareChannelAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scrollAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        // Fill-after holds each view at its hidden end state until finish takes effect, so the
        // views do not flash back for a frame.
        animationSet.setFillAfter(true);
        rel_preview.startAnimation(animationSet);

        animationSet = new AnimationSet(true);
        animationSet.addAnimation(shareChannelAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        lin_share_channel.startAnimation(animationSet);

        animationSet = new AnimationSet(true);
        animationSet.addAnimation(scrollAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        horizontal_scroll.startAnimation(animationSet);
    }
    @OnClick(R.id.close)
    @Override
    public void onClick(View v) {
        // Close is the only view routed here, and it goes through the back handling so the exit
        // animation plays.
        if (v == close) {
            onBackPressed();
        }
    }

    /**
     * The default back handling is not called; finishing waits for the end of the exit animation.
     * Exceptions are printed and swallowed, and the page then stays open.
     */
    @Override
    public void onBackPressed() {
        try {
            loadShareIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item taps are handed to BaseShareActivity.
     */
    @Override
    @OnItemClick(R.id.grid)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent,view,position,id);
    }

    /**
     * Binding failures are printed rather than thrown.
     */
    private void bindViews() {
        try {
            ButterKnife.bind(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
