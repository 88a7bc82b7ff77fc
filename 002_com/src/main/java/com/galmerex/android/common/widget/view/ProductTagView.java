/*
 * Builds a horizontal, centered strip of up to three square tag labels separated by divider lines,
 * all inflated from one layout resource. The constructor runs init, which has a required order:
 * the layout must be inflated before the views are looked up, and the views must be found before
 * their sizes are set. setProductTag then shows one, two or three tags, with n+1 dividers for n
 * tags. It binds each title and a click handler that forwards the label, the whole list and its
 * index to the listener registered on this view.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.DeviceInfo;
import com.galmerex.android.R;
import com.galmerex.android.service.model.CFProductAppFeatureTags;

import java.util.ArrayList;

/**
 * 产品标签切换
 */
public class ProductTagView extends LinearLayout{

	private TextView tagView1, tagView2, tagView3;
	
	/**
	 * For n visible tags, dividers 1 through n+1 are shown and the rest are GONE.
	 */
	private View dividerLine1, dividerLine2, dividerLine3, dividerLine4;
	
	/** 上下文对象 */
	private Context context = null;
	
	/** 点击事件回调接口 */
	private OnProductTagClickListener itemClickListener = null;
	
	public ProductTagView(Context context) {
		this(context, null);
	}

	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public ProductTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Order matters: findViews needs the inflated children, and adjustTagSizes needs the views
	 * that findViews assigns.
	 */
	private void init(){
		inflateLayout();
	    configureLayout();
	    findViews();
	    adjustTagSizes();
	}

	private void adjustTagSizes() {
		// Each tag is one third of 240/360 of the screen width; e.g. 1080 px gives 1080*240/360/3
		// = 240 px per side.
		int width=(int)(DeviceInfo.getScreenWidth(context)*240.0/360.0/3);
		setViewSquare(tagView1, width);
		setViewSquare(tagView2, width);
		setViewSquare(tagView3, width);
	}
	
	/**
	 * Reuses the existing LinearLayout params when present so other attributes from the layout
	 * file are kept; only width and height are overwritten with the same value.
	 */
	private void setViewSquare(TextView view, int width){
		LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		if (params != null) {
			params.width = width;
			params.height = width;//square
		} else {
			params = new LayoutParams(width, width);
		}
		view.setLayoutParams(params);
	}

	private void configureLayout() {
	    setOrientation(LinearLayout.HORIZONTAL);
	    setGravity(Gravity.CENTER);
	}

	private void findViews() {
	    // In the layout editor the fields stay null.
	    if (!isInEditMode()) {// Don't process if in ADT Visual Editor
	    	tagView1 = (TextView) findViewById(R.id.product_tag_1);
	    	tagView2 = (TextView) findViewById(R.id.product_tag_2);
	    	tagView3 = (TextView) findViewById(R.id.product_tag_3);
		    
	    	dividerLine1 = findViewById(R.id.line_tag1);
	    	dividerLine2 = findViewById(R.id.line_tag2);
	    	dividerLine3 = findViewById(R.id.line_tag3);
	    	dividerLine4 = findViewById(R.id.line_tag4);
	    }
	}

	private void inflateLayout() {
	    final LayoutInflater inflater = LayoutInflater.from(getContext());
	    // attachToRoot is true, so the layout's children become direct children of this view and
	    // findViewById can reach them.
	    inflater.inflate(R.layout.view_product_tag, this, true);
	}
	
	public void setProductTag(ArrayList<CFProductAppFeatureTags> tags) {
		// A null or empty list returns early and leaves the previously shown tags and dividers as
		// they were.
		if (tags ==null || tags.size()==0) return;
		
		// The list size alone selects which labels and dividers are visible; each case hides the
		// labels it does not bind.
		switch (tags.size()) {
		case 1:
			dividerLine1.setVisibility(View.VISIBLE);
			dividerLine2.setVisibility(View.VISIBLE);
			dividerLine3.setVisibility(View.GONE);
			dividerLine4.setVisibility(View.GONE);
			
			tagView1.setVisibility(View.VISIBLE);
			tagView2.setVisibility(View.GONE);
			tagView3.setVisibility(View.GONE);
			
			bindTag(tagView1, tags, 0);
			break;
		case 2:
			dividerLine1.setVisibility(View.VISIBLE);
			dividerLine2.setVisibility(View.VISIBLE);
			dividerLine3.setVisibility(View.VISIBLE);
			dividerLine4.setVisibility(View.GONE);
			
			tagView1.setVisibility(View.VISIBLE);
			tagView2.setVisibility(View.VISIBLE);
			tagView3.setVisibility(View.GONE);
			bindTag(tagView1, tags, 0);
			bindTag(tagView2, tags, 1);
			break;
		case 3:
			dividerLine1.setVisibility(View.VISIBLE);
			dividerLine2.setVisibility(View.VISIBLE);
			dividerLine3.setVisibility(View.VISIBLE);
			dividerLine4.setVisibility(View.VISIBLE);
			
			tagView1.setVisibility(View.VISIBLE);
			tagView2.setVisibility(View.VISIBLE);
			tagView3.setVisibility(View.VISIBLE);
			
			bindTag(tagView1, tags, 0);
			bindTag(tagView2, tags, 1);
			bindTag(tagView3, tags, 2);
			break;

		// Lists longer than three fall here and change nothing, so the earlier state stays on
		// screen.
		default:
			break;
		}
	}
	
	/**
	 * Out-of-range indexes are ignored, so a label keeps its old text and click handler.
	 */
	private void bindTag(final TextView view, final ArrayList<CFProductAppFeatureTags> tags, final int index) {
		if (tags == null || tags.size()<=index) {
			return;
		}
		
		view.setText(tags.get(index).getTitle());
		// The listener field is read at click time, so a listener set after binding still receives
		// clicks, and a null listener makes clicks do nothing.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener!=null) {
					itemClickListener.onProductTagClick(view, tags, index);
				}
			}
		});
	}
	
	/**
	 * 设置监听器
	 * @param listener
	 */
	public void setOnProductViewItemClickListener(OnProductTagClickListener listener){
		// Replaces any earlier listener; null turns click forwarding off.
		this.itemClickListener = listener;
	}
	/**
	 * 点击事件回调接口
	 */
	public interface OnProductTagClickListener {
	    /**
	     * 按钮点击
	     * @param view
	     * @param tags
	     * @param index
	     */
	    public void onProductTagClick(TextView view, ArrayList<CFProductAppFeatureTags> tags, int index);
	}
}
