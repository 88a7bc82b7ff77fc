/*
 * A RelativeLayout that inflates a bubble with a text view and an arrow image. The arrow's margin
 * is set once at construction, and the text's margin again whenever its text changes. Each right
 * margin is one eighth of the screen width minus half the child's width, floored at 0. Example: a
 * screen 1080 px wide and text 200 px wide give 135 - 100 = 35. The text setters hide the bubble,
 * and the text watcher shows it again once the margin has been applied.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.DeviceInfo;
import com.common.util.Tools;
import com.galmerex.android.R;

/**
 * 主页面优惠券气泡
 *
 */
public class MainBubbleView extends RelativeLayout {
    /**
     * 气泡文字
     */
    private TextView bubbleText;
    /**
     * 气泡箭头
     */
    private ImageView bubbleIcon;
    /**
     * screen width
     */
    private int screenWidth;
    /**
     * context
     */
    private Context context;

    public MainBubbleView(Context context) {
        super(context);
        init(context);
    }

    public MainBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MainBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The layout must be inflated before findViews, and the views found before the margins are
     * set.
     */
    private void init(Context context) {
        initContext(context);
        inflateLayout();
        findViews();
        setupMargins();
    }

    private void initContext(Context context) {
        this.context = context;
        screenWidth = DeviceInfo.getScreenWidth(context);
    }

    private void findViews() {
        if (isInEditMode()) return;
        bubbleText = (TextView) findViewById(R.id.text_main_bubble);
        bubbleIcon = (ImageView) findViewById(R.id.image_main_bubble);
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_main_bubble, this, true);
    }

    private void setupMargins() {
        adjustArrowMargin();
        addTextWatcher();
    }

    private void addTextWatcher() {
        bubbleText.addTextChangedListener(new TextWatcher() {
            /**
             * 变化以前的string
             */
            String oldS;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // The text before the change is kept so afterTextChanged can tell whether the text
                // actually changed.
                oldS = s.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // When the text is unchanged and is not the new-coupon string, the width is
                // already final and the margin is applied immediately. Otherwise it waits for the
                // next layout pass so the TextView has been laid out with the new text and
                // getWidth reflects it.
                if (oldS != null && oldS.equals(s.toString()) && !oldS.equals(getResources().getString(R.string.coupon_new))) {
                    updateBubbleMargin();
                } else if (!bubbleText.isLayoutRequested() && bubbleText.getWidth() > 0) {
                    updateBubbleMargin();
                } else {
                    bubbleText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            bubbleText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            updateBubbleMargin();
                        }
                    });
                }
            }

            // Bails out while the text has no width yet, which leaves the bubble invisible.
            private void updateBubbleMargin() {
                if (bubbleText == null || bubbleIcon == null) return;
                int textViewWidth = bubbleText.getWidth() / 2;
                if (textViewWidth <= 0) return;
                int result = (int) (screenWidth * 1.0 / 8) - textViewWidth;
                int rightMargin = result < 0 ? 0 : result;
                setRightMargin(rightMargin);
            }

            private void setRightMargin(int rightMargin) {
                RelativeLayout.LayoutParams params = (LayoutParams) bubbleText.getLayoutParams();
                if (params != null) {
                    params.rightMargin = rightMargin;
                    bubbleText.setLayoutParams(params);
                }
                // Shows the bubble only after its margin is in place, undoing the INVISIBLE set by
                // the text setters.
                setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Uses the drawable's natural width rather than the view's measured width, because this runs
     * before any layout pass.
     */
    private void adjustArrowMargin() {
        Drawable d = ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_mine_coupon_arrow, context.getTheme());
        int drawableWidth = d.getIntrinsicWidth() / 2;
        if (drawableWidth <= 0) return; // if arrow image width is 0, return
        int result = (int) (screenWidth * 1.0 / 8) - drawableWidth;
        int rightMargin = result < 0 ? 0 : result;
        RelativeLayout.LayoutParams params = (LayoutParams) bubbleIcon.getLayoutParams();
        if (params == null) return;
        params.rightMargin = rightMargin;
        // On screens exactly 480 px wide, the arrow's bottom margin is also cleared.
        if (screenWidth == 480) params.bottomMargin = 0;
        bubbleIcon.setLayoutParams(params);
    }

    /**
     * 设置显示内容
     *  @param text
     * @param hasCoupon
     */
    public void setBubbleText(String text, boolean hasCoupon) {
        setCouponIconVisible(hasCoupon);
        // Hidden until the text watcher has set the margin for the new text width.
        setVisibility(INVISIBLE);
        bubbleText.setText(text);
    }

    public void setBubbleTextResId(int resId, boolean hasCoupon) {
        setCouponIconVisible(hasCoupon);
        setVisibility(INVISIBLE);
        bubbleText.setText(resId);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    private void setCouponIconVisible(boolean isCouponVisible) {
        if (isCouponVisible) {
            Drawable drawableLeft = ResourcesCompat.getDrawable(context.getResources(), R.drawable.index_coupon, context.getTheme());
            // setCompoundDrawables uses the drawable's own bounds, so they are set here to its
            // minimum size.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            bubbleText.setCompoundDrawables(drawableLeft, null, null, null);
            bubbleText.setCompoundDrawablePadding(Tools.getPixelByDip(context, 4));
        } else {
            bubbleText.setCompoundDrawables(null, null, null, null);
            bubbleText.setCompoundDrawablePadding(0);
        }
    }

    public void setBubbleClickListener(View.OnClickListener listener) {
        if (bubbleText != null) {
            bubbleText.setOnClickListener(listener);
        }
    }
}
