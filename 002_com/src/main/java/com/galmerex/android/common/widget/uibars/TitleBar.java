/*
 * Title bar with a centre title, left and right slots that each show either a text or an image, a
 * second right image, and an image beside the right text. Construction inflates the layout into
 * this view, looks up the child views and applies the blue background. Every public method then
 * acts on those cached children. Setting text in a slot makes that slot's image INVISIBLE and the
 * reverse, so the slot keeps its space while it swaps content.
 */
package com.galmerex.android.common.widget.uibars;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmerex.android.R;

public class TitleBar extends RelativeLayout {

	private TextView titleText;
	private TextView leftText;
	private TextView rightText;
	private ImageView leftImage;
	private ImageView rightImage;
	private ImageView rightTextLeftImage;
	private ImageView secondRightImage;
	
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TitleBar(Context context) {
		super(context);
		initView();
	}

	/**
	 * The order matters, because the lookups in bindViews only find children that inflateView has
	 * already attached.
	 */
	private void initView() {
		inflateView();
		bindViews();
		setBlueBackground();
	}
	
	public void setLeftImageBackground(int resId){
	    leftImage.setBackgroundResource(resId);
	}

	private void inflateView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar, this, true);
	}

	private void bindViews() {
		// In the layout editor the lookups are skipped, so all child fields stay null there.
		if (isInEditMode())
			return;
		this.titleText = ((TextView) findViewById(R.id.title_titlebar));
		this.leftText = ((TextView) findViewById(R.id.textview_left_titlebar));
		this.rightText = ((TextView) findViewById(R.id.textview_right_titlebar));
		this.leftImage = ((ImageView) findViewById(R.id.imageView_left_titlebar));
		this.rightImage = ((ImageView) findViewById(R.id.imageView_right_titlebar));
		this.secondRightImage = ((ImageView) findViewById(R.id.imageView_second_right_titlebar));
		this.rightTextLeftImage = ((ImageView) findViewById(R.id.image_view_right_text_left_image));
	}
	public View getLeftImageView(){
	    return this.leftImage;
	}

	/**
	 * This runs last in initView, so it replaces any background given in XML attributes; setMainBg
	 * or setMainBgColor can change it afterwards.
	 */
	private void setBlueBackground(){
	    setBackgroundResource(R.drawable.bg_blue_titlebar);
	}

	public void setLeftTextBg(int resId) {
		this.leftText.setBackgroundResource(resId);
	}

	public void setRightTextBg(int resId) {
		this.rightText.setBackgroundResource(resId);
	}

	public void setMainBg(int resId) {
        setBackgroundResource(resId);
    }

    public void setMainBgColor(int color) {
        setBackgroundColor(color);
    }

	/**
	 * resId is a string resource id, which TextView.setText(int) resolves.
	 */
	public void setLeftText(int resId) {
		hideLeftImage();
		showLeftText();
		this.leftText.setText(resId);
	}

	public void setLeftText(CharSequence text) {
		hideLeftImage();
		showLeftText();
		this.leftText.setText(text);
	}

	public void setLeftTextColor(int color) {
		this.leftText.setTextColor(color);
	}

	public TextView getLeftText() {
		return this.leftText;
	}

	public void setRightText(int resId) {
		hideRightImage();
		showRightText();
		this.rightText.setText(resId);
	}

	public void setRightText(CharSequence text) {
		hideRightImage();
		showRightText();
		this.rightText.setText(text);
	}

	public void setRightTextColor(int color) {
		this.rightText.setTextColor(color);
	}

	public TextView getRightText() {
		return this.rightText;
	}

	public void setTitleText(int resId) {
		this.titleText.setText(resId);
	}

	public void setTitleText(CharSequence text) {
		this.titleText.setText(text);
	}

	public TextView getTitleText() {
		return this.titleText;
	}

	public void setTitleTextColor(int color) {
		this.titleText.setTextColor(color);
	}

	public void setRightImageResource(int resId) {
		hideRightText();
		showRightImage();
		this.rightImage.setImageResource(resId);
	}

    /**
     * Unlike the main slots, this only makes the second image visible and hides nothing else.
     */
    public void setSecondRightImageResource(int resId) {
        this.secondRightImage.setVisibility(VISIBLE);
        this.secondRightImage.setImageResource(resId);
    }
	
    /**
     * Only the drawable changes here; this image's visibility is left as the layout set it.
     */
    public void setRightTextLeftImage(int resId){
        this.rightTextLeftImage.setImageResource(resId);
    }
    
	public ImageView getRightImage() {
		return this.rightImage;
	}
	
	public ImageView getSecondRightImage() {
        return this.secondRightImage;
    }
	
	public ImageView getRightTextLeftImage() {
        return this.rightTextLeftImage;
    }

	public void setLeftImageResource(int resId) {
		hideLeftText();
		showLeftImage();
		this.leftImage.setImageResource(resId);
	}

	/**
	 * INVISIBLE rather than GONE keeps the hidden view's space in the RelativeLayout, so siblings
	 * positioned relative to it stay where they are.
	 */
	public void hideLeftText() {
		this.leftText.setVisibility(View.INVISIBLE);
	}

	public void hideLeftImage() {
		this.leftImage.setVisibility(View.INVISIBLE);
	}

	public void showLeftText() {
		this.leftText.setVisibility(View.VISIBLE);
	}

	public void showLeftImage() {
		this.leftImage.setVisibility(View.VISIBLE);
	}

	public void hideRightText() {
		this.rightText.setVisibility(View.INVISIBLE);
	}

	public void hideRightImage() {
		this.rightImage.setVisibility(View.INVISIBLE);
	}

	public void showRightText() {
		this.rightText.setVisibility(View.VISIBLE);
	}

	public void showRightImage() {
		this.rightImage.setVisibility(View.VISIBLE);
	}

	/**
	 * A View keeps one click listener, so this and the other click setters replace any listener
	 * set earlier on the same child.
	 */
	public void setLeftTextClick(OnClickListener listener) {
		this.leftText.setOnClickListener(listener);
	}

	public void setRightTextClick(OnClickListener listener) {
		this.rightText.setOnClickListener(listener);
	}

	public void setTitleClick(OnClickListener listener) {
		this.titleText.setOnClickListener(listener);

	}

	public void setLeftImageClick(OnClickListener listener) {
		this.leftImage.setOnClickListener(listener);
	}

	public void setRightImageClick(OnClickListener listener) {
		this.rightImage.setOnClickListener(listener);
	}
	
	/**
	 * This replaces any listener given through setLeftImageClick. It closes the hosting screen
	 * only when getContext() is itself an Activity; when the view was built with a wrapped
	 * context, the click does nothing.
	 */
	public void bindBackButton() {
        if (null != leftImage) {
            leftImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getContext();
                    if (null != context && context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (null != activity) {
                            activity.finish();
                        }
                    }
                }
            });
        }
    }
	
}
