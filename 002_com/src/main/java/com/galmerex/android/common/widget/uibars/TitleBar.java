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

/**
 * Title bar with a centred title and a left and right slot, each slot showing either a text or an
 * image.
 */
public class TitleBar extends RelativeLayout {

	private TextView titleText;
	private TextView leftText;
	private TextView rightText;
	private ImageView leftImage;
	private ImageView rightImage;
	private ImageView rightTextLeftImage;
	private ImageView secondRightImage;
	
	public TitleBar(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initView();
	}

	public TitleBar(Context paramContext) {
		super(paramContext);
		initView();
	}

	/**
	 * Inflation must come before binding, since the child views are looked up in the inflated
	 * layout.
	 */
	private void initView() {
		inflateView();
		bindViews();
		setBlueBackground();
	}
	
	public void setLeftImageBackground(int paramInt){
	    leftImage.setBackgroundResource(paramInt);
	}

	private void inflateView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar, this, true);
	}

	/**
	 * In the layout editor no fields are bound, so every setter below would throw there.
	 */
	private void bindViews() {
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

	private void setBlueBackground(){
	    setBackgroundResource(R.drawable.bg_blue_titlebar);
	}

	public void setLeftTextBg(int paramID) {
		this.leftText.setBackgroundResource(paramID);
	}

	public void setRightTextBg(int paramID) {
		this.rightText.setBackgroundResource(paramID);
	}

	public void setMainBg(int paramId) {
        setBackgroundResource(paramId);
    }

    public void setMainBgColor(int paramColor) {
        setBackgroundColor(paramColor);
    }

	/**
	 * Text and image in the left slot replace each other: showing one hides the other with
	 * INVISIBLE, so the slot keeps its space.
	 */
	public void setLeftText(int paramID) {
		hideLeftImage();
		showLeftText();
		this.leftText.setText(paramID);
	}

	public void setLeftText(CharSequence paramCharSequence) {
		hideLeftImage();
		showLeftText();
		this.leftText.setText(paramCharSequence);
	}

	public void setLeftTextColor(int paramColor) {
		this.leftText.setTextColor(paramColor);
	}

	public TextView getLeftText() {
		return this.leftText;
	}

	/**
	 * Same rule for the right slot: the image is hidden and the text shown.
	 */
	public void setRightText(int paramID) {
		hideRightImage();
		showRightText();
		this.rightText.setText(paramID);
	}

	public void setRightText(CharSequence paramCharSequence) {
		hideRightImage();
		showRightText();
		this.rightText.setText(paramCharSequence);
	}

	public void setRightTextColor(int paramColor) {
		this.rightText.setTextColor(paramColor);
	}

	public TextView getRightText() {
		return this.rightText;
	}

	public void setTitleText(int paramID) {
		this.titleText.setText(paramID);
	}

	public void setTitleText(CharSequence paramCharSequence) {
		this.titleText.setText(paramCharSequence);
	}

	public TextView getTitleText() {
		return this.titleText;
	}

	public void setTitleTextColor(int paramColor) {
		this.titleText.setTextColor(paramColor);
	}

	public void setRightImageResource(int paramID) {
		hideRightText();
		showRightImage();
		this.rightImage.setImageResource(paramID);
	}

    /**
     * Unlike the other slots this one is only ever made visible; nothing here hides it again.
     */
    public void setSecondRightImageResource(int paramID) {
        this.secondRightImage.setVisibility(VISIBLE);
        this.secondRightImage.setImageResource(paramID);
    }
	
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

	public void setLeftImageResource(int paramID) {
		hideLeftText();
		showLeftImage();
		this.leftImage.setImageResource(paramID);
	}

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

	public void setLeftTextClick(OnClickListener paramOnClickListener) {
		this.leftText.setOnClickListener(paramOnClickListener);
	}

	public void setRightTextClick(OnClickListener paramOnClickListener) {
		this.rightText.setOnClickListener(paramOnClickListener);
	}

	public void setTitleClick(OnClickListener paramOnClickListener) {
		this.titleText.setOnClickListener(paramOnClickListener);

	}

	public void setLeftImageClick(OnClickListener paramOnClickListener) {
		this.leftImage.setOnClickListener(paramOnClickListener);
	}

	public void setRightImageClick(OnClickListener paramOnClickListener) {
		this.rightImage.setOnClickListener(paramOnClickListener);
	}
	
	/**
	 * Back button: finishes the hosting activity only when the view's context is an Activity; with
	 * a wrapped context the click does nothing. Replaces any listener set through
	 * setLeftImageClick.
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
