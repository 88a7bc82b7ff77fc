/*
 * Builds a vertical prompt panel by inflating its child layout into itself, painting its own
 * background from a colour resource and then looking up the hint row, the guide image, two hint
 * icons and the hint text. The public setters only forward a resource id, colour or string to one
 * of those looked-up children, so they rely on the constructor having run the whole init sequence
 * first.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmerex.android.R;

public class SelectCardPromptView extends LinearLayout {
    /**
     * Kept from the constructor; setupLayout falls back to getContext() when it is null.
     */
    private Context context;
    private LinearLayout hintCategory;
    private ImageView guideImage;
    private ImageView hintLeftImage;
    private ImageView hintRightImage;
    private TextView hintTextView;
    public SelectCardPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Inflation must come first, because bindViews looks up children that only exist once the
     * layout has been added to this view.
     */
    private void init() {
        inflateLayout();
        setupLayout();
        bindViews();
    }

    private void setupLayout() {
        setOrientation(VERTICAL);
        int defaultHintBgColor = (context != null ? context : getContext())
                .getResources().getColor(R.color.guide_transparent);
        setBackgroundColor(defaultHintBgColor);
    }

    private void bindViews() {
        // Skipped in the layout editor preview, so the child fields stay null there.
        if (isInEditMode()) return;

        hintCategory = (LinearLayout) findViewById(R.id.hint_category);
        guideImage = (ImageView) findViewById(R.id.yue_guide_image);
        hintLeftImage = (ImageView) findViewById(R.id.image_hint_left);
        hintRightImage = (ImageView) findViewById(R.id.hint_delete);
        hintTextView = (TextView) findViewById(R.id.yue_guide_text);
    }

    public void setHintLeftImage(@DrawableRes int hintLeftImage) {
        this.hintLeftImage.setImageResource(hintLeftImage);
    }

    public void setHintRightImage(@DrawableRes int hintRightImage) {
        this.hintRightImage.setImageResource(hintRightImage);
    }

    /**
     * Colours only the hint row, while the panel's own background keeps the colour set in
     * setupLayout.
     */
    public void setHintBackgroundColor(@ColorInt int color) {
        hintCategory.setBackgroundColor(color);
    }

    public void setHintText(@StringRes int hintTxtId) {
        this.hintTextView.setText(hintTxtId);
    }

    public void setHintTextColor(@ColorInt int hintColor) {
        hintTextView.setTextColor(hintColor);
    }

    public void setGuideImage(@DrawableRes int guideImage) {
        this.guideImage.setImageResource(guideImage);
    }



    /**
     * Takes a literal string, where the other overload takes a string resource id.
     */
    public void setHintText(String hintTxt) {
        this.hintTextView.setText(hintTxt);
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_card_prompt, this, true);
    }


}
