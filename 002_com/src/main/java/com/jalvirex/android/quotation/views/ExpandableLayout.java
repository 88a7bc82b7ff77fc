/*
 * A vertical LinearLayout that shows or hides a content view under a header and animates the
 * content's height. The constructor reads child ids and arrow icons from XML attributes.
 * onFinishInflate then finds the children, hides the content and makes header and content toggle
 * on click, and onMeasure caches the content's natural height. Each click flips the expanded flag,
 * swaps the arrow icon and runs an ExpandAnimation that rewrites the content's layout height on
 * every frame.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvirex.android.quotation.R;

/** 可收缩伸展的Layout */
public class ExpandableLayout extends LinearLayout {
    // view
    private ViewGroup headerLayout;

    private ViewGroup contentLayout;

    private ViewGroup otherView;

    private ImageView arrowImage;

    // animation
    private Animation expandAnimation;

    private Animation collapseAnimation;

    // view variable
    private Context context;

    /**
     * Starts false, which matches the content hidden in onFinishInflate; the click listener flips
     * it.
     */
    private boolean expanded;

    // View 的高度
    private int contentHeight = 0;

    /**
     * As with contentHeight above, 0 means not measured yet, so onMeasure measures again until it
     * gets a non-zero height.
     */
    private int headerHeight = 0;
    // resource值
    private int headerId = 0;

    private int contentId = 0;

    private int arrowId = 0;

    private int expandedIconRes;

    private int collapsedIconRes;

    private int reservedId = 0;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取属性
        this.context = context;
        initAttributes(attrs);

    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);

        // Attributes are read by position in the ExpandableLayout styleable: header, content,
        // arrow, expanded icon, then collapsed icon. A value of 0 marks an unset id.
        headerId = ta.getResourceId(0, 0);
        contentId = ta.getResourceId(1, 0);
        arrowId = ta.getResourceId(2, 0);
        expandedIconRes = ta.getResourceId(3, 0);
        collapsedIconRes = ta.getResourceId(4, 0);
        ta.recycle();
    }

    /**
     * Needs arrowImage, so call it only after inflation with an arrow id set. It updates the icon
     * right away for the current state.
     */
    public void setIcons(int expandedRes, int collapsedRes) {
        collapsedIconRes = collapsedRes;
        expandedIconRes = expandedRes;
        if (expanded) {
            arrowImage.setImageResource(expandedIconRes);
        } else {
            arrowImage.setImageResource(collapsedIconRes);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 获取View
        if (headerId != 0) {
            headerLayout = (ViewGroup) findViewById(headerId);
        }
        if (contentId != 0) {
            contentLayout = (ViewGroup) findViewById(contentId);
        }
        if (arrowId != 0) {
            arrowImage = (ImageView) findViewById(arrowId);
        }
        // 初始化值
        headerLayout.setOnClickListener(new ToggleClickListener());
        // Header and content both toggle, so tapping the shown content collapses it. The content
        // starts GONE, and the first animation frame makes it visible.
        contentLayout.setOnClickListener(new ToggleClickListener());
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 获取contentLayout 的高度
        if (contentHeight == 0) {
            // A height spec of 0 is MeasureSpec UNSPECIFIED, so the content reports its natural
            // height, for example 300 px, which both animations use as their target.
            contentLayout.measure(widthMeasureSpec, 0);
            contentHeight = contentLayout.getMeasuredHeight();
        }
        // 获取headerView的高度
        if (headerHeight == 0) {
            headerLayout.measure(widthMeasureSpec, 0);
            headerHeight = headerLayout.getMeasuredHeight();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * One listener class serves the header, the content and the optional other view, so all of
     * them share the same expanded flag.
     */
    private class ToggleClickListener implements OnClickListener {
        @Override
        public final void onClick(View view) {
            clearAnimation();
            if (!expanded) {
                if (expandAnimation == null) {
                    // Created once and then reused, so the expand target stays the contentHeight
                    // known at the first expand.
                    expandAnimation = new ExpandAnimation(contentLayout, contentHeight, true);
                    expandAnimation.setDuration(500);
                }
                startAnimation(expandAnimation);
                // The content also fades in through R.anim.animalpha while its height grows.
                Animation alpanim = AnimationUtils.loadAnimation(context, R.anim.animalpha);
                contentLayout.startAnimation(alpanim);
                arrowImage.setImageResource(expandedIconRes);
                expanded = true;
            } else {
                expanded = false;
                if (collapseAnimation == null) {
                    collapseAnimation = new ExpandAnimation(contentLayout, contentHeight, false);
                    collapseAnimation.setDuration(500);
                }
                startAnimation(collapseAnimation);
                arrowImage.setImageResource(collapsedIconRes);
            }
        }
    }

    public class ExpandAnimation extends Animation {
        private View view;

        private int height;

        private boolean expanding;

        public ExpandAnimation(View view, int height, boolean expanding) {
            this.view = view;
            this.height = height;
            this.expanding = expanding;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            int newHeight;
            if (expanding) {
                // Height changes linearly with time. With height 300 and interpolatedTime 0.5 the
                // view is 150 px tall, and at the end it is 300; collapsing gives 150 at 0.5 and 0
                // at the end.
                newHeight = (int) (height * interpolatedTime);
            } else {
                newHeight = (int) (height * (1 - interpolatedTime));
            }
            // Writing the layout height and requesting layout on each frame is what resizes the
            // view. After a collapse it stays VISIBLE with height 0 rather than GONE.
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
            if (view.getVisibility() == View.GONE)
                view.setVisibility(View.VISIBLE);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * Makes an outside view toggle this layout as well; that view is kept in otherView.
     */
    public void setmOtherView(ViewGroup mOtherView) {
        this.otherView = mOtherView;
        mOtherView.setOnClickListener(new ToggleClickListener());
    }
}
