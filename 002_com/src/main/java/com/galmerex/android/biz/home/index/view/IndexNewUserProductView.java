/*
 * Relative layout that inflates a product card layout into itself, centers its content
 * horizontally, and provides setters for the rate text and the right-hand tag text. During
 * construction, findViews also fills a description label once from YieldLabel.getYieldName(0).
 * Outside the layout editor, the two setters rely on the views found there.
 */
package com.galmerex.android.biz.home.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.AutoResizeTextView;

import unnamed.YieldLabel;

public class IndexNewUserProductView extends RelativeLayout {
    TextView rateText;
    AutoResizeTextView rightTagText;

    public IndexNewUserProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflateLayout();
        initLayout();
        findViews();
    }

    private void initLayout() {
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void findViews() {
        // In the layout editor nothing is looked up, so rateText and rightTagText stay null.
        if (isInEditMode()) {
        } else {
            rateText = (TextView) findViewById(R.id.text_add_benefit);
            rightTagText = (AutoResizeTextView) findViewById(R.id.text_add_right);
            
            TextView shouyilvDesc = (TextView) findViewById(R.id.text_add_shouyilv_desc);
            shouyilvDesc.setText(YieldLabel.getYieldName(0));
        }
    }

    private void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_newuser_product_index, this, true);
    }

    public void setRate(String newRate) {
        rateText.setText(newRate);
    }

    public void setRightTagText(String tagText) {
        // The size goes back to the maximum before the new text is set, so each tag starts from
        // full size.
        rightTagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTagText.getMaxTextSize());
        rightTagText.setText(tagText);
    }
}
