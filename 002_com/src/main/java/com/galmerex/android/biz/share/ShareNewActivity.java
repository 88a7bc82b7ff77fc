/*
 * Shows a share sheet that either offers an image share with a preview or a plain channel list,
 * with a share-to-earn header in place of the title when shareEarn is set. The two static starters
 * pack a ShareOriginInfo and the image paths into the launching intent. shareEarn, imageShare,
 * previewImageBytes, shareOriginInfo, shareInfos and shareAdapter belong to BaseShareActivity.
 * initView binds the views, fills the header, preview and channel grid, then plays an entry
 * animation. Back, cancel or the blank area above the sheet play the exit animation, which
 * finishes the page and, for screenshot shares, posts a ShareEvent marked finished.
 */
package com.galmerex.android.biz.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.common.util.StringUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.biz.share.adapter.ShareAdapter;
import com.galmerex.android.common.model.eventtype.ShareEvent;
import com.galmerex.android.biz.share.model.ShareOriginInfo;
import com.galmerex.android.plugin.utils.BundleUtil;

import org.greenrobot.eventbus.EventBus;

public class ShareNewActivity extends BaseShareActivity {

    @Bind(R.id.rel_preview)
    RelativeLayout rel_preview;
    @Bind(R.id.preview_content)
    ImageView preview_content;
    @Bind(R.id.horizontal_scroll)
    HorizontalScrollView horizontal_scroll;
    @Bind(R.id.lin_share_channel)
    LinearLayout lin_share_channel;
    @Bind(R.id.grid)
    GridView grid;
    @Bind(R.id.btn_cancel)
    TextView btn_cancel;
    @Bind(R.id.common_share_title)
    TextView common_share_title;
    @Bind(R.id.share_earn)
    LinearLayout share_earn;
    @Bind(R.id.money_share_earn)
    TextView money_share_earn;
    @Bind(R.id.share_earn_content)
    TextView share_earn_content;
    @Bind(R.id.share_earn_rule)
    TextView share_earn_rule;
    @Bind(R.id.top_blank)
    View top_blank;

    /**
     * Display size in pixels, set in initShareData before any sizing or animation reads it.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Natural height of the channel row, measured by fillShareList. It sets the preview's height
     * limit and how far the channel row slides in both animations.
     */
    private int channelHeight;
    /**
     * Static, so every instance shares it; each initShareData recomputes it.
     */
    private static int columnWidth;
    ScaleAnimation scaleAnimation;
    TranslateAnimation shareChannelAnimation;
    TranslateAnimation scrollAnimation;
    AlphaAnimation alphaAnimation;
    AnimationSet animationSet;
    /**
     * True only when the is_screenshot_share extra is set, which only startScreenshotShare does.
     * It makes the exit also post a ShareEvent.
     */
    private boolean isScreenshotShare = false;

    /**
     * Differs from startImageShare only by the is_screenshot_share flag. This class reads that
     * flag and no other of these extras.
     */
    public static void startScreenshotShare(@NonNull Context context, @NonNull String imagePath, @NonNull String previewPath,
                                            @NonNull String thumbPath) {
        ShareOriginInfo shareOriginInfo = new ShareOriginInfo();
        shareOriginInfo.setTitle("分享图片到");
        Intent intent = new Intent(context, ShareNewActivity.class);
        intent.putExtra("shareInfo", shareOriginInfo);
        intent.putExtra("shareImagePath", imagePath);
        intent.putExtra("is_screenshot_share", true);
        intent.putExtra("preViewShareImagePath", previewPath);
        intent.putExtra("shareThumbPath", thumbPath);
        intent.putExtra("isImageShare", true);
        context.startActivity(intent);
    }

    /**
     * Opens the sheet as an image share without the screenshot flag, so closing posts no event.
     */
    public static void startImageShare(@NonNull Context context, @NonNull String imagePath, @NonNull String previewPath,
                                       @NonNull String thumbPath) {

        ShareOriginInfo shareOriginInfo = new ShareOriginInfo();
        shareOriginInfo.setTitle("分享图片到");
        Intent intent = new Intent(context, ShareNewActivity.class);
        intent.putExtra("shareInfo", shareOriginInfo);
        intent.putExtra("shareImagePath", imagePath);
        intent.putExtra("preViewShareImagePath", previewPath);
        intent.putExtra("shareThumbPath", thumbPath);
        intent.putExtra("isImageShare", true);
        context.startActivity(intent);
    }

    /**
     * The entry animation needs channelHeight and screenWidth, and both are set during
     * initShareData, so the animation must start after it.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.dialog_share_auto);
        bindViews();
        initShareData();
        loadShareIcon();
    }

    /**
     * 初始化分享数据
     */
    private void initShareData() {
        Intent intent = getIntent();
        // A missing extra means an ordinary share.
        isScreenshotShare = intent.getBooleanExtra("is_screenshot_share", false);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // With the earn header, the plain title is hidden. The title and content text replace the
        // layout's own text only when they are non-empty.
        if (shareEarn) {
            share_earn.setVisibility(View.VISIBLE);
            common_share_title.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(shareEarnTitle)) {
                money_share_earn.setText(shareEarnTitle);
            }
            if (!StringUtil.isEmpty(shareEarnContent)) {
                share_earn_content.setText(shareEarnContent);
            }
            // Taps on the rule link reach the share_earn_rule branch of onClick, because the
            // binder attaches no listener to this view.
            share_earn_rule.setOnClickListener(this);
        } else {
            share_earn.setVisibility(View.GONE);
            common_share_title.setVisibility(View.VISIBLE);
            common_share_title.setText(shareOriginInfo.getTitle());
        }
        // Must run before checkWxAvailable, which subtracts the measured channelHeight.
        fillShareList();
        //确定预览
        if (imageShare) {
            rel_preview.setVisibility(View.VISIBLE);
            checkWxAvailable();
            // Clears any click listener on the preview so tapping it does nothing.
            preview_content.setOnClickListener(null);
        } else {
            // Without an image the preview area leaves the layout and is not animated.
            rel_preview.setVisibility(View.GONE);
        }

        horizontal_scroll.setHorizontalScrollBarEnabled(false);

        // On a 720 px screen this gives 160 px columns and a 7 × 160 = 1120 px grid, wider than
        // the screen, so the row scrolls.
        columnWidth = (int) (screenWidth / 4.5);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth * 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        grid.setLayoutParams(params);
        grid.setColumnWidth(columnWidth);
        grid.setStretchMode(GridView.NO_STRETCH);
        grid.setNumColumns(7);
        shareAdapter = new ShareAdapter(this, shareInfos);
        grid.setAdapter(shareAdapter);
    }

    private void fillShareList() {
        //获取高度
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        lin_share_channel.measure(w, h);
        channelHeight = lin_share_channel.getMeasuredHeight();
    }


    // 显示预览图，并按其宽高比限制预览区域大小
    private void checkWxAvailable() {

        // With the earn header shown, the preview keeps whatever the layout gives it.
        if (!shareEarn) {
            // The decoded bitmap is used both to measure the ratio and as the displayed preview.
            Bitmap content = BitmapFactory.decodeByteArray(previewImageBytes, 0, previewImageBytes.length);
            // Ratio used when decoding returns null; setImageBitmap then receives null.
            float scale = 0.6669196f;
            if (content != null) {
                scale = (float) content.getWidth() / content.getHeight();
            }

            // For example, a 1920 px screen, a 600 px channel row and 40 dip coming to 120 px
            // leave 1200 px, and a ratio of 0.75 caps the width at 900 px.
            int availableH = screenHeight - channelHeight -
                    Tools.getPixelByDip(this, 40);
            int width = (int) (scale * availableH);

            // An ImageView applies its max width and height only when adjustViewBounds is on.
            preview_content.setAdjustViewBounds(true);
            preview_content.setMaxHeight(availableH);
            preview_content.setMaxWidth(width);
            preview_content.setImageBitmap(content);
        }
    }


    // 入场动画
    private void loadShareIcon() {
        scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // The row starts one full row height lower, so it rises into view from the bottom edge.
        shareChannelAnimation = new TranslateAnimation(0.0f, 0.0f, channelHeight, 0);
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

        animationSet = new AnimationSet(true);
        animationSet.addAnimation(shareChannelAnimation);
        animationSet.addAnimation(alphaAnimation);
        lin_share_channel.startAnimation(animationSet);

        // The preview is animated only for image shares, since otherwise it is gone.
        if (imageShare) {
            animationSet = new AnimationSet(true);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            rel_preview.startAnimation(animationSet);
        }

        animationSet = new AnimationSet(true);
        animationSet.addAnimation(scrollAnimation);
        animationSet.addAnimation(alphaAnimation);
        horizontal_scroll.startAnimation(animationSet);
    }


    private void startExitAnimation() {
        scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shareChannelAnimation = new TranslateAnimation(0.0f, 0.0f, 0, channelHeight);
        scrollAnimation = new TranslateAnimation(0, screenWidth * 2 / 3, 0.0f, 0);
        alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        scaleAnimation.setDuration(300);
        shareChannelAnimation.setDuration(300);
        scrollAnimation.setDuration(300);
        alphaAnimation.setDuration(300);
        // The end listener sits on the channel slide because that part runs in every case, while
        // the preview's scale runs only for image shares.
        shareChannelAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                // A screenshot share also posts, after finishing, an anonymous ShareEvent whose
                // initializer sets finish to true.
                if (isScreenshotShare) {
                    EventBus.getDefault().post(new ShareEvent() {
                        {
                            setFinish(true);
                        }
                    });
                }
            }
        });
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        shareChannelAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scrollAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        if (imageShare) {
            animationSet = new AnimationSet(true);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            // Fill-after keeps each view at its hidden end state until finish takes effect.
            animationSet.setFillAfter(true);
            rel_preview.startAnimation(animationSet);
        }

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

    @OnClick({R.id.btn_cancel, R.id.top_blank})
    @Override
    public void onClick(View v) {
        // Cancel and the blank area above the sheet close it through the exit animation. Any view
        // other than these and the rule link is ignored.
        if (v == btn_cancel || v == top_blank) {
            onBackPressed();
        } else if (v == share_earn_rule) {
            // The rule page opens only when a URL is set; otherwise the tap does nothing.
            if (!StringUtil.isEmpty(shareEarnRuleUrl)) {
                BundleUtil.startWeb(this, shareEarnRuleUrl, null);
            }
        }
    }

    /**
     * The default back handling is not called; finishing waits for the end of the exit animation.
     * Exceptions are printed and swallowed, and the page then stays open.
     */
    @Override
    public void onBackPressed() {
        try {
            startExitAnimation();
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
        super.onItemClick(parent, view, position, id);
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
