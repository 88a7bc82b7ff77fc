/*
 * Detail-page title bar with a left image, a right image, a share-earn area, and a title that
 * scrolls once as a marquee when it is tapped while cut off. A tap switches the title to marquee
 * mode and posts marqueeRunnable. The runnable reads the state of the text view's internal marquee
 * object through reflection every 500 ms. Once it reads 0, it restores the end ellipsis and stops
 * polling. The reflected object and field are cached after the first lookup, and marqueeStatus
 * holds -1 until a status has been read.
 */
package com.galmerex.android.common.widget.uibars;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.TitleBarMarqueeTextView;

import java.lang.reflect.Field;

public class TitleBarDetail extends RelativeLayout {

	private TitleBarMarqueeTextView titleText;
	
	private ImageView leftImage;
	private ImageView rightImage;
	private LinearLayout shareEarnLayout;
	private TextView shareEarnText;
	
	/**
	 * The handler is created without a looper argument, so it posts to the thread that builds the
	 * view.
	 */
	private Handler handler = new Handler();
	private Object marqueeObject;
	private Field statusField;
	/**
	 * -1 means the reflective lookup has not been done yet or has failed; any other value is the
	 * last status read.
	 */
	private Byte marqueeStatus = -1;
	
	public TitleBarDetail(Context context) {
		super(context);
		init();
	}

	public TitleBarDetail(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();		
	}

	private void init() {
		inflateView();
		bindViews();
		setupListeners();
	}

	private void inflateView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar_detail, this, true);
	}

	private void bindViews() {
		if (isInEditMode())
			return;
		this.titleText = ((TitleBarMarqueeTextView) findViewById(R.id.title_titlebar));
		this.leftImage = ((ImageView) findViewById(R.id.imageView_left_titlebar));
		this.rightImage = ((ImageView) findViewById(R.id.imageView_right_titlebar));
		this.shareEarnLayout = (LinearLayout) findViewById(R.id.lin_share_earn);
		this.shareEarnText = (TextView) findViewById(R.id.text_share_earn);
	}

	private void setupListeners(){
	    // This is applied after inflation and replaces any background given in XML attributes.
	    setBackgroundResource(R.drawable.bg_blue_titlebar);
	    
	    titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Layout layout = titleText.getLayout();
                if (null != layout && layout.getEllipsisCount(0)>0) {
                    titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    // A repeat limit of 1 makes the marquee scroll once and then stop.
                    titleText.setMarqueeRepeatLimit(1);
                    handler.post(marqueeRunnable);
                }
            }
        });
	}
	
	Runnable marqueeRunnable = new Runnable() {
	    
	    @Override
	    public void run() {
	        // The Byte is unboxed for these comparisons, so they compare values, not references.
	        if (marqueeStatus == -1){
	            initMarquee();
	        }
	        // Returns null if the lookup failed; the title then falls back to an end ellipsis and the
	        // lookup runs again on the next tap.
	        Byte status = getMarqueeStatus();
	        if (status == null) {
	            marqueeStatus = -1;
	            titleText.setEllipsize(TextUtils.TruncateAt.END);
	            // A null token removes every pending callback on this handler, so no further poll
	            // runs.
	            handler.removeCallbacksAndMessages(null);
	            return;
	        }
	        marqueeStatus = status;
	        if (marqueeStatus==0x00){
	            Log.e("跑马灯状态", "滚动结束");
	            titleText.setEllipsize(TextUtils.TruncateAt.END);
	            handler.removeCallbacksAndMessages(null);
	        }else {
	            Log.e("跑马灯状态", "滚动中");
	            // The runnable reposts itself, so polling continues every 500 ms while the status
	            // is nonzero.
	            handler.postDelayed(marqueeRunnable, 500);
	        }
	    }
	};
	
	private void initMarquee(){
	    try {
            // The field is read from the direct superclass of the title's runtime class, so the
            // lookup depends on that superclass declaring mMarquee itself.
            Field mMarquee = titleText.getClass().getSuperclass().getDeclaredField("mMarquee");
            mMarquee.setAccessible(true);
            marqueeObject = mMarquee.get(titleText);
            statusField = marqueeObject.getClass().getDeclaredField("mStatus");
            statusField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // Marquee can be null, if never been initialized.
            e.printStackTrace();
        }
	}
	
	/**
	 * Access errors, and a null field or object left by a failed initMarquee, are caught and yield
	 * null, which run treats as a failed lookup.
	 */
	private Byte getMarqueeStatus(){
	    Byte status = null;
	    try {
            status = (Byte) statusField.get(marqueeObject);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
	    return status;
	}
	
	public View getLeftImageView(){
	    return this.leftImage;
	}
	
	public void setLeftImageBackground(int resId){
	    leftImage.setBackgroundResource(resId);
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

	/**
	 * Unlike TitleBar, this only makes the image visible, because the right slot has no text to
	 * hide.
	 */
	public void setRightImageResource(int resId) {
		showRightImage();
		this.rightImage.setImageResource(resId);
	}
	
	public ImageView getRightImage() {
		return this.rightImage;
	}

	public void setLeftImageResource(int resId) {
		this.leftImage.setImageResource(resId);
	}

	/**
	 * GONE removes the image from the layout entirely, unlike the INVISIBLE used in TitleBar.
	 */
	public void hideRightImage() {
		this.rightImage.setVisibility(GONE);
	}

	public void showRightImage() {
		this.rightImage.setVisibility(VISIBLE);
	}

	public void showShareEarn() {
	    shareEarnLayout.setVisibility(VISIBLE);
	}
	
	 public void hideShareEarn() {
	     shareEarnLayout.setVisibility(GONE);
	 }
	 
	 public void setShareEarnText(CharSequence text){
		 shareEarnText.setText(text);
	 }
	 
	 public LinearLayout getShareEarn() {
		 return shareEarnLayout;
	 }
	 
	public void setLeftImageClick(OnClickListener listener) {
		this.leftImage.setOnClickListener(listener);
	}

	public void setRightImageClick(OnClickListener listener) {
		this.rightImage.setOnClickListener(listener);
	}
	
	 public void setShareEarnClick(OnClickListener listener) {
		 this.shareEarnLayout.setOnClickListener(listener);
	 }
	 
	 /**
	  * This overrides any setLeftImageClick listener and finishes only when getContext() is an
	  * Activity.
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
