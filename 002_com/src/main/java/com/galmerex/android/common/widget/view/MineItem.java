/*
 * A vertically centered LinearLayout that inflates a row with a title, a subtitle, an icon, a red
 * dot and a divider line. From its XML attributes it takes an icon resource, whether the line
 * shows (default true) and the line's left margin (default -1, which leaves the margin unchanged).
 * After setup, the public setters change the child views directly.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmerex.android.R;

public class MineItem extends LinearLayout {
    private TextView titleView;
    private TextView subTitleView;
    private ImageView iconView;
    private ImageView redDotView;
    private View lineView;
    private int iconResId;
    private boolean lineVisible;
    private int lineMarginLeft;
    private Context context;

    public MineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MineItem);
            // Attributes are read by their index in the MineItem styleable array: 0 is the icon, 1
            // the line visibility and 2 the line margin.
            iconResId = typedArray.getResourceId(0, 0);
            lineVisible = typedArray.getBoolean(1, true);
            lineMarginLeft = typedArray.getDimensionPixelSize(2, -1);
            typedArray.recycle();
        }
        init();
    }

    private void init() {
        inflateLayout();
        setupOrientation();
        findViews();
        applyIcon();
    }

    private void applyIcon() {
        // A resource id of 0 means no icon was given, so the layout's own image is kept.
        if (iconResId > 0) iconView.setImageResource(iconResId);
        applyLineMargin();
        updateLineVisibility();
    }

    private void updateLineVisibility() {
        int lineVis = lineVisible ? View.VISIBLE : View.GONE;
        lineView.setVisibility(lineVis);
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
        updateLineVisibility();
    }

    private void applyLineMargin() {
        // -1 means the attribute was absent. The cast requires the line's parent in the layout to
        // be a LinearLayout.
        if (lineMarginLeft == -1) return;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineView.getLayoutParams();
        if (params != null) {
            params.leftMargin = lineMarginLeft;
            lineView.setLayoutParams(params);
        }
    }

    private void setupOrientation() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    private void findViews() {
        if (isInEditMode()) return;
        titleView = (TextView) findViewById(R.id.title);
        subTitleView = (TextView) findViewById(R.id.text);
        iconView = (ImageView) findViewById(R.id.icon);
        redDotView = (ImageView) findViewById(R.id.icon_red);
        lineView = findViewById(R.id.line_view_mine_item);
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_mine_item, this, true);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setSubTitleText(String text) {
        subTitleView.setText(text);
    }

    public void setSubTitleVisibility(int visibility) {
        subTitleView.setVisibility(visibility);
    }

    /**
     * Right-aligns the subtitle within the given width. The cast requires its parent in the layout
     * to be a RelativeLayout.
     */
    public void setSubTextWidth(int width) {
        subTitleView.setGravity(Gravity.RIGHT);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) subTitleView.getLayoutParams();
        lp.width = width;
        subTitleView.setLayoutParams(lp);
    }

    public void setSubTitleTextColor(int textColor) {
        subTitleView.setTextColor(textColor);
    }
}
