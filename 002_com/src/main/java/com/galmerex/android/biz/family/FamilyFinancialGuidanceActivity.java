/*
 * Shows a guidance screen with a greeting bubble holding the user's account name, then fades in
 * three cards and two action texts one after another while the page auto-scrolls. initData runs
 * injectViews, initLayout and setupLayout in that order: the bubble text and avatar are filled,
 * the animator chain is built, and only then is its start posted 222 ms later on a main-thread
 * handler. Tapping the open text moves on to family relationships when card info is complete, and
 * otherwise offers a bind-card dialog. The about text opens a help page. When the screen is
 * launched through start, back returns RESULT_CANCELED with the request code.
 */
package com.galmerex.android.biz.family;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.CircleImageView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFUserInfo;

import java.lang.ref.WeakReference;

import unnamed.AvatarLoader;

/**
 * 家庭理财开通指引页面
 */
public class FamilyFinancialGuidanceActivity extends BaseActivity {
    @Bind(R.id.first_item_layout)
    LinearLayout firstItemLayout;
    @Bind(R.id.second_item_layout)
    LinearLayout secondItemLayout;

    @Bind(R.id.avatar_image)
    CircleImageView avatarImage;
    @Bind(R.id.third_item_layout)
    View thirdItemLayout;

    @Bind(R.id.open_text)
    TextView openText;
    @Bind(R.id.about_text)
    TextView aboutText;

    @Bind(R.id.root_layout)
    ViewGroup rootLayout;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    @Bind(R.id.love_image)
    ImageView loveImage;
    @Bind(R.id.bubble_content_text)
    TextView bubbleContentText;
    @Bind(R.id.bubble_layout)
    LinearLayout bubbleLayout;

    /**
     * Null when the session has no user. It is re-read on each open click so a later login or card
     * binding is seen.
     */
    private @Nullable CFUserInfo userInfo;
    /**
     * Never null after injectViews. An empty string replaces a missing name so String.format does
     * not insert the text null.
     */
    private @NonNull String accountName;

    /**
     * Built in initLayout and started by setupLayout; setupLayout posts nothing while it is null.
     */
    private AnimatorSet animatorSet;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Request code handed to the bind-card screen from the dialog's confirm button.
     */
    private final int bindCardRequestCode = 38;

    /**
     * The same code goes into the extra and into startActivityForResult, so onBackPressed can echo
     * it back to the caller.
     */
    public static void start(@NonNull Activity context, int requestCode) {
        Intent intent = new Intent(context, FamilyFinancialGuidanceActivity.class);
        intent.putExtra("requestCode", requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_financial_guidance;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("\u5bb6\u5ead\u7406\u8d22");
        // The title bar's left icon goes through onBackPressed, so leaving that way sends the same
        // result as the system back key.
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order matters: setupLayout only posts the start when animatorSet is non-null, so
        // running it before initLayout would skip the animation.
        injectViews();
        initLayout();
        setupLayout();
    }

    /**
     * Stays -1 when the intent has no requestCode extra, and onBackPressed then falls back to
     * default behaviour.
     */
    private int requestCode = -1;
    private void injectViews() {
        requestCode = getIntent().getIntExtra("requestCode", -1);
        userInfo = UserSessionManager.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getAccountName())) {
            accountName = userInfo.getAccountName();
        } else {
            accountName = "";
        }

        String content = String.format("@\u7406\u8d22\u8fbe\u4eba%s  \u60f3\u8981\u66f4\u8f7b\u677e\u7684\u5e2e\u5bb6\u4eba\u7406\u8d22\u5417\uff1f\u60f3\u8981\u66f4\u65b9\u4fbf\u7ba1\u7406\u591a\u4e2a\u8d26\u53f7\u5417\uff1f", accountName);
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        try {
            // indexOf returns -1 if the marker is missing, and setSpan then throws. The catch
            // below handles that.
            int start = "@\u7406\u8d22\u8fbe\u4eba%s  \u60f3\u8981\u66f4\u8f7b\u677e\u7684\u5e2e\u5bb6\u4eba\u7406\u8d22\u5417\uff1f\u60f3\u8981\u66f4\u65b9\u4fbf\u7ba1\u7406\u591a\u4e2a\u8d26\u53f7\u5417\uff1f".indexOf("理财达人");
            // Counts the four marker characters, the name and one more character. For the name Amy
            // this gives 4 + 3 + 1 = 8, and for an empty name it gives 5.
            int end = "理财达人".length() + accountName.length() + 1;
            // Draws the span at 17 dip in bold. The inclusive flags also extend it to text
            // inserted at its edges.
            style.setSpan(new AbsoluteSizeStyleSpan(17, Typeface.BOLD, true), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE); // 放大加粗
            // Bolds only the first character, the leading @ of the formatted text.
            style.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE); // 加粗
        } catch (Exception e) {
            e.printStackTrace();
        }
        bubbleContentText.setText(style);

        // Passes null as the picture when there is no user, with icon_head_login as the
        // placeholder argument.
        AvatarLoader.loadAvatarOrPlaceholder(this, userInfo != null ? userInfo.getUserPic() : null, avatarImage, R.drawable.icon_head_login);
    }

    @Override
    @OnClick({R.id.open_text, R.id.about_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.open_text:
                userInfo = UserSessionManager.getInstance().getUserInfo();
                // Picks between going straight on and asking the user to bind a card first.
                boolean isCardInfoComplete = UserSessionManager.getInstance().isCardInfoComplete();
                if (isCardInfoComplete) {
                    FamilyRelationshipActivity.start(this);
                } else {
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
                    builder.setTitle("\u60a8\u7684\u8d26\u6237\u8fd8\u672a\u7ed1\u5361");
                    builder.setMessage((CharSequence) "\u7ed1\u5b9a\u94f6\u884c\u5361\u5373\u53ef\u5f00\u542f\u5bb6\u5ead\u7406\u8d22");
                    builder.setOkButton("\u53bb\u7ed1\u5361", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            BindCardProcessActivity.startForResult(FamilyFinancialGuidanceActivity.this, bindCardRequestCode);
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelButton("\u6682\u4e0d\u7ed1\u5361", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setGravity(Gravity.CENTER);
                    builder.build().show();
                }
                break;
            case R.id.about_text:
                BundleUtil.jumpByUrl(this, "https://www.wealth-app.example/web/page/help/131155553.html");
                break;
        }
    }

    private void initLayout() {
        // One alpha holder going from 0 to 1 is shared by all five animators, and each applies it
        // to its own target.
        PropertyValuesHolder fadeIn = PropertyValuesHolder.ofFloat("alpha", 0.f, 1f);
        // 卡片1
        ObjectAnimator itemAnimator1 = ObjectAnimator.ofPropertyValuesHolder(firstItemLayout, fadeIn);
        itemAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
        itemAnimator1.setDuration(500);
        // 卡片2
        ObjectAnimator itemAnimator2 = ObjectAnimator.ofPropertyValuesHolder(secondItemLayout, fadeIn);
        itemAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
        itemAnimator2.setDuration(500);
        // 卡片3
        ObjectAnimator itemAnimator3 = ObjectAnimator.ofPropertyValuesHolder(thirdItemLayout, fadeIn);
        itemAnimator3.setInterpolator(new AccelerateDecelerateInterpolator());
        itemAnimator3.setDuration(500);
        // 开通文字
        ObjectAnimator itemAnimator4 = ObjectAnimator.ofPropertyValuesHolder(openText, fadeIn);
        itemAnimator4.setInterpolator(new AccelerateDecelerateInterpolator());
        itemAnimator4.setDuration(500);
        // 关于文字
        ObjectAnimator itemAnimator5 = ObjectAnimator.ofPropertyValuesHolder(aboutText, fadeIn);
        itemAnimator5.setInterpolator(new AccelerateDecelerateInterpolator());
        itemAnimator5.setDuration(500);

        // The first card's start also starts the auto-scroll. The task is posted to the scroll
        // view, so it runs on the UI thread after the current frame work.
        itemAnimator1.addListener(new FadeInAnimatorListener(firstItemLayout) {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                scrollView.post(new AutoScrollRunnable(scrollView, rootLayout));
            }
        });
        itemAnimator2.addListener(new FadeInAnimatorListener(secondItemLayout));
        itemAnimator3.addListener(new FadeInAnimatorListener(thirdItemLayout));
        itemAnimator4.addListener(new FadeInAnimatorListener(openText));
        itemAnimator5.addListener(new FadeInAnimatorListener(aboutText));

        animatorSet = new AnimatorSet();
        // Chains the five 500 ms fades one after another, so the sequence takes 2500 ms after the
        // 222 ms delay.
        animatorSet.play(itemAnimator1).before(itemAnimator2);
        animatorSet.play(itemAnimator2).before(itemAnimator3);
        animatorSet.play(itemAnimator3).before(itemAnimator4);
        animatorSet.play(itemAnimator4).before(itemAnimator5);
    }

    private void setupLayout() {
        // If any bound view or the set is missing, or the set is already running, nothing is
        // posted, so a repeat call does not restart a running sequence.
        if (firstItemLayout != null && secondItemLayout != null && thirdItemLayout != null &&
                avatarImage != null && openText != null && aboutText != null &&
                animatorSet != null && !animatorSet.isRunning()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animatorSet.start();
                }
            }, 222);
        }
    }

    /**
     * Holds its view weakly, so a pending animation does not keep a destroyed screen's views in
     * memory. It skips the work if the view is gone.
     */
    private static class FadeInAnimatorListener implements Animator.AnimatorListener {
        private final WeakReference<View> viewRef;

        private FadeInAnimatorListener(@NonNull View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            View view = viewRef.get();
            if (view != null) {
                // Makes the view visible only when its own turn begins, starting fully
                // transparent.
                view.setVisibility(View.VISIBLE);
                view.setAlpha(0);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            View view = viewRef.get();
            if (view != null) {
                // Forces the final opaque state at the end.
                view.setVisibility(View.VISIBLE);
                view.setAlpha(1);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {}

        @Override
        public void onAnimationRepeat(Animator animation) {}
    }

    /**
     * Scrolls the page down 3 px per step and reposts itself every 20 ms until it reaches the
     * bottom.
     */
    private static class AutoScrollRunnable implements Runnable {
        private final WeakReference<ScrollView> scrollViewRef;
        private final WeakReference<ViewGroup> rootRef;

        private AutoScrollRunnable(@NonNull ScrollView scrollView, @NonNull ViewGroup root) {
            scrollViewRef = new WeakReference<>(scrollView);
            rootRef = new WeakReference<>(root);
        }

        @Override public void run() {
            ScrollView scrollView = scrollViewRef.get();
            ViewGroup root = rootRef.get();
            if (scrollView != null && root != null) {
                // Recomputed on every step from the content's measured height minus the viewport
                // height.
                int maxScrollDistance = root.getMeasuredHeight() - scrollView.getHeight();
                // When the content fits inside the viewport, it does not scroll and the runnable
                // is not reposted.
                if (maxScrollDistance > 0) {
                    int dy = 3;
                    scrollView.scrollBy(0, dy);
                    // With a 200 px limit, this takes about 67 steps, roughly 1.3 seconds.
                    if (scrollView.getScrollY() != maxScrollDistance) {
                        scrollView.postDelayed(this, 20);
                    }
                }
            }
        }
    }

    /**
     * Combines an absolute text size with a typeface style in one span, so one setSpan gives both
     * size and bold.
     */
    private static class AbsoluteSizeStyleSpan extends AbsoluteSizeSpan {
        /**
         * 615 is the value at which applyStyle does nothing. The constructor always replaces it
         * with the given style.
         */
        private int styleFlags = 615;

        /**
         * dies is passed as AbsoluteSizeSpan's dip flag, so with true the size is in
         * density-independent pixels.
         */
        public AbsoluteSizeStyleSpan(int size, int style, boolean dies) {
            super(size, dies);
            styleFlags = style;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The style is applied for both drawing and measuring, so the measured width matches
            // the bold glyphs that are drawn.
            super.updateDrawState(ds);
            applyStyle(ds, styleFlags);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            super.updateMeasureState(paint);
            applyStyle(paint, styleFlags);
        }

        private static void applyStyle(Paint paint, int style) {
            if (style != 615) {
                Typeface oldTf = paint.getTypeface();
                int oldStyle = 0;
                if (oldTf != null) {
                    oldStyle = oldTf.getStyle();
                }

                // ORs the requested bits into the current style, keeping any existing italic or
                // bold.
                int nextStyle = oldStyle | style;
                Typeface tf;
                if (oldTf == null) {
                    tf = Typeface.defaultFromStyle(nextStyle);
                } else {
                    tf = Typeface.create(oldTf, nextStyle);
                }

                // These are the style bits requested but not provided by the chosen typeface. If
                // BOLD is asked for and tf.getStyle() returns 0, fake is BOLD, so bold is
                // simulated.
                int fake = nextStyle & ~tf.getStyle();
                if ((fake & Typeface.BOLD) != 0) {
                    paint.setFakeBoldText(true);
                }

                if ((fake & Typeface.ITALIC) != 0) {
                    // Italic that the typeface cannot provide is imitated with a horizontal skew.
                    paint.setTextSkewX(-0.25F);
                }

                paint.setTypeface(tf);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Only a launch through start sets requestCode, and then the caller gets the cancel result
        // with the code echoed back.
        if (requestCode != -1) {
            Intent data = new Intent();
            data.putExtra("requestCode", requestCode);
            setResult(RESULT_CANCELED, data);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
