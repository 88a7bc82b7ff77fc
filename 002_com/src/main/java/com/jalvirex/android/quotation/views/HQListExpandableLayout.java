/*
 * A vertical LinearLayout that inflates a fixed frame holding a header container and a content
 * container. It fills them with the two layouts named by the hqHandleViewId and hqContentViewId
 * attributes. The layout starts expanded. toggle() records the content container's height once,
 * flips the flag and posts an ExpandAnimation that grows or shrinks the content view between zero
 * and that height.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvirex.android.quotation.R;

/**
 * 伸缩显示Layout
 * 使用方法：
 * 在xml布局中添加如下标签
 * <com.jalvirex.android.quotation.views.HQListExpandableLayout
	   android:id="@+id/hq_exandlayout"
	   android:layout_width="match_parent"
	   android:layout_height="wrap_content"
	   xmlns:expand="http://schemas.android.com/apk/res-auto"
	   expand:hqHandleViewId="@layout/view_expandable_handler"
	   expand:hqContentViewId="@layout/view_expandable_content"
	   />
 	hqHandleViewId:显示在标题位置的View
 	hqContentViewId:展开收缩的内容View
 * 在Activity中
 * if(hqexlayout.toggle())
   {
   		hqexlayout.getContentView();//展开后可以在这里修改显示内容
   }
 * 
 *
 */

public class HQListExpandableLayout extends LinearLayout {
    // view variable
    public ViewGroup getContentView() {
        return contentView;
    }

    public ViewGroup getHandleView() {
        return handleView;
    }

    private Context context;
    private ViewGroup handleView;
    private ViewGroup contentView;

    private RelativeLayout headerContainer;
    private RelativeLayout contentContainer;

    // animation
    private Animation expandAnimation;
    private Animation collapseAnimation;

    // view variable

    private boolean expanded = true; // 是否展开

    // resource值
    private int handleViewId = 0;
    private int contentViewId = 0;
    /**
     * -1 means not captured yet; toggle() stores the content container's height on its first call
     * and keeps it.
     */
    private int contentHeight = -1;

    public HQListExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        // Inflating with this as root adds the frame's children to this layout, so both containers
        // are found inside it.
        View result = View.inflate(context, R.layout.hq_list_view_expandable, this);
        headerContainer = (RelativeLayout) result.findViewById(R.id.view_expandable_headerlayout);
        contentContainer = (RelativeLayout) result.findViewById(R.id.view_expandable_contentLayout);
        // 获取属性
        TypedArray mTypedArry = context.obtainStyledAttributes(attrs, R.styleable.HQListExpandableLayout);
        // -1 is returned when an attribute is missing.
        handleViewId = mTypedArry.getResourceId(R.styleable.HQListExpandableLayout_hqHandleViewId, -1);
        contentViewId = mTypedArry.getResourceId(R.styleable.HQListExpandableLayout_hqContentViewId, -1);
        // Inflated without a parent, these views are attached to the containers below with
        // full-size layout params.
        handleView = (ViewGroup) inflate(context, this.handleViewId, null);
        contentView = (ViewGroup) inflate(context, this.contentViewId, null);
        contentView.setVisibility(View.VISIBLE);
        // Both attribute ids must be set; if either is still -1, this throws
        // IllegalArgumentException.
        if (handleViewId == -1 || contentViewId == -1) {
            throw new IllegalArgumentException("HeaderLayout and ContentLayout cannot be null!");
        }

        // In the layout editor, the handle and content views are not added to their containers.
        if (!(isInEditMode())) {
            // 添加布局
            handleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            headerContainer.addView(handleView);
            contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentContainer.addView(contentView);
            mTypedArry.recycle();
        }

    }

    /**
     * 显示与关闭
     * 
     * @return 展开为true,收缩为false
     */

    public boolean toggle() {
        clearAnimation();
        // Read only once, so the first toggle must come after layout. The container's height then,
        // for example 240 px, is the target of every later animation.
        if (contentHeight == -1) {
            contentHeight = contentContainer.getHeight();
        }
        if (expanded == false) {// 展开
            // The flag changes at once, so the return value is the new state even though the
            // animation starts later.
            expanded = true;
            // Posting with 0 delay on the calling thread's Looper runs the animation on a later
            // pass of the loop, after toggle() has returned. The caller must be on a thread with a
            // Looper, such as the UI thread.
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Created on first use and then reused with the same captured height.
                    if (expandAnimation == null) {
                        // 参数content:需要展开高度的view，
                        // 第二个参数：高度，传的值为高度的固定值
                        // 第三个参数：是否是展开
                        expandAnimation = new ExpandAnimation(contentView, contentHeight, true);
                        expandAnimation.setDuration(500); // 展开速度
                    }
                    // The animation runs on this layout, while its transformation resizes
                    // contentView.
                    startAnimation(expandAnimation);// 展开

                }
            }, 0L);

        } else {// 收缩
            expanded = false;
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (collapseAnimation == null) {
                        collapseAnimation = new ExpandAnimation(contentView, contentHeight, false);
                        collapseAnimation.setDuration(500);
                    }
                    startAnimation(collapseAnimation); // 收缩
                }
            }, 0L);

        }

        // true means the content is now expanding, false that it is collapsing.
        return expanded;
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
            // 展开，线动画
            if (expanding) {
                // With height 240 and interpolatedTime 0.25 the view is 60 px tall; collapsing at
                // 0.25 gives 180 and ends at 0.
                newHeight = (int) (height * interpolatedTime);
            }
            // 收缩
            else {
                newHeight = (int) (height * (1 - interpolatedTime));
            }
            // Replaces the MATCH_PARENT height set in initViews with a fixed value on every frame,
            // then requests layout.
            view.getLayoutParams().height = newHeight;
            view.requestLayout();

            // A GONE view becomes visible on the first frame, and a collapsed view stays VISIBLE
            // at height 0.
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
}
