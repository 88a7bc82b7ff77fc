/*
 * Title bar laid out as a LinearLayout, with a back image, a title, a hint line, and a right slot
 * holding either text or an image. Construction inflates the layout into this view, caches the
 * child views and applies the blue background. The title, hint and right text are also kept as
 * strings, and their getters return those stored copies.
 */
package com.galmerex.android.common.widget.uibars;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmerex.android.R;

public class TitleBarJijin extends LinearLayout {

    private ImageView leftImage;
    private TextView titleText;
    private TextView titleHintText;
    private TextView rightText;
    private ImageView rightImage;
    /**
     * These hold the last value passed to the setters and stay null until then, even when the
     * layout defines text.
     */
    private String titleString;
    private String titleHintString;
    private String rightTextString;

    public TitleBarJijin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitleBarJijin(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflateView();
        bindViews();
        setBlueBackground();
    }

    private void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_titlebar_jijin, this, true);
    }

    private void bindViews() {
        if (isInEditMode())
            return;

        leftImage = (ImageView) findViewById(R.id.titlebar_back);
        titleText = (TextView) findViewById(R.id.titlebar_title);
        titleHintText = (TextView) findViewById(R.id.titlebar_hint);
        rightText = (TextView) findViewById(R.id.titlebar_right_text);
        rightImage = (ImageView) findViewById(R.id.imageView_right_titlebar);
    }

    private void setBlueBackground() {
        setBackgroundResource(R.drawable.bg_blue_titlebar);
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public void setTitle(String title) {
        this.titleString = title;
        titleText.setText(titleString);
    }

    public void setTitleHint(String hint) {
        this.titleHintString = hint;
        titleHintText.setText(titleHintString);
    }

    /**
     * Here the image becomes GONE, while setRightImageResource only makes the text INVISIBLE. So
     * hidden text keeps its space, but a hidden image gives its space up.
     */
    public void setRightText(String rightText) {
        this.rightTextString = rightText;
        hideRightImage();
        showRightText();
        this.rightText.setText(rightTextString);
    }

    public void setRightImageResource(int resid) {
        hideRightText();
        showRightImage();
        this.rightImage.setImageResource(resid);
    }

    /**
     * This returns the stored string, not the TextView's current text, so text set directly on the
     * views is not reflected; the same holds for the two getters below.
     */
    public String getTitleText() {
        return titleString;
    }

    public String getTitleHintText() {
        return titleHintString;
    }

    public String getTitleRightText() {
        return rightTextString;
    }

    public TextView getRightText() {
        return rightText;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public void hideRightText() {
        rightText.setVisibility(INVISIBLE);
    }

    public void showRightImage() {
        rightImage.setVisibility(VISIBLE);
    }

    public void hideRightImage() {
        rightImage.setVisibility(GONE);
    }

    public void showRightText() {
        rightText.setVisibility(VISIBLE);
    }

    /**
     * The hosting screen is finished on tap only when getContext() is itself an Activity; with a
     * wrapped context the click does nothing.
     */
    public void bindBackButton() {
        if (leftImage != null) {
            leftImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getContext();
                    if (context != null && context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
            });
        }
    }
}
