/*
 * Shows one full-size image page in a ViewPager for each drawable resource id in the list given to
 * the constructor. instantiateItem builds an ImageView for the position, adds it to the container
 * and returns that same view as the page key. This is why isViewFromObject compares by identity
 * and destroyItem removes the key object itself.
 */
package com.galmerex.android.biz.salary;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 引导页面的pageradapter
 */
public class SalaryGuidePagerAdapter extends PagerAdapter {

	private Context context;

	/**
	 * pager里面的图片资源id集合
	 */
	private ArrayList<Integer> imageResIds = new ArrayList<Integer>();
	   
    
    public SalaryGuidePagerAdapter(Context context, ArrayList<Integer> imageResIds) {
		super();
		this.context = context;
		// The caller's list is stored by reference, so later edits to it change getCount and the
		// images served by position.
		this.imageResIds = imageResIds;
	}

	/**
     * 获取ViewPager的CustomView的个数
     */
    @Override
    public int getCount() {
        return imageResIds.size();
    }

    /**
     * 判断CustomView与instantiateItem方法返回的Object是否是一对一的关系
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    

    /**
     * 当前正在绘制的CustomView
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
    	ImageView view = new ImageView(context);
		   // FIT_XY stretches each image to fill the whole page, ignoring its aspect ratio.
		   view.setScaleType(ImageView.ScaleType.FIT_XY);
		   view.setImageResource(imageResIds.get(position));
	       container.addView(view);
	       return view;
    }

    /**
     * 移除不再显示的页面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container != null) {
            container.removeView((View) object);
        }
    }

}
