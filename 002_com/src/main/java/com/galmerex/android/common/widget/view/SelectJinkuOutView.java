/*
 * Builds a vertical selectable row with a check icon, a title, a description and a bottom divider,
 * inflated into itself and bound through ButterKnife's generated binder. After binding, the
 * divider's left margin is set to the check icon's natural width, and the enabled and selected
 * state set on the row is pushed down to the icon and both texts.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmerex.android.R;

public class SelectJinkuOutView extends LinearLayout {
    @Bind(R.id.checkbox)
    ImageView checkbox;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_desc)
    TextView textDesc;
    @Bind(R.id.line_bottom)
    View lineBottom;

    public SelectJinkuOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The order matters: inflation adds the children, binding fills the fields, and only then can
     * the margin step read the check icon and the divider.
     */
    private void init() {
        inflateLayout();
        setupOrientation();
        bindViews();
        adjustLineBottomMargin();
    }

    /**
     * 根据勾选框大小调整下划线的margin
     */
    private void adjustLineBottomMargin() {
        // Measuring with unspecified specs yields the icon's natural width before any layout pass;
        // for example a 40 px icon gives the divider a 40 px left margin, so it starts 40 px in
        // from the row's left edge.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        checkbox.measure(widthSpec, heightSpec);
        int checkboxWidth = checkbox.getMeasuredWidth();
        // A zero width leaves the divider's existing margin untouched.
        if (checkboxWidth > 0) {
            // The cast requires the divider's parent to be a LinearLayout.
            LinearLayout.LayoutParams lParams = (LayoutParams) lineBottom.getLayoutParams();
            if (lParams != null) {
                lParams.leftMargin = checkboxWidth;
                lineBottom.setLayoutParams(lParams);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Copies the enabled flag to the icon and both texts so they follow the row.
        super.setEnabled(enabled);
        checkbox.setEnabled(enabled);
        textTitle.setEnabled(enabled);
        textDesc.setEnabled(enabled);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        checkbox.setSelected(selected);
        textTitle.setSelected(selected);
        textDesc.setSelected(selected);
    }

    private void setupOrientation() {
        setOrientation(VERTICAL);
    }

    private void bindViews() {
        if (isInEditMode()) return;

        ButterKnife.bind(this);
    }

    /**
     * GONE removes the divider from layout, so it takes no space.
     */
    public void hideLineBottom() {
        lineBottom.setVisibility(GONE);
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_jinku_out, this, true);
    }

    public void setTitle(String title) {
        textTitle.setText(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        textDesc.setText(subTitle);
    }
}
