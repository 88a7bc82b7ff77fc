/*
 * A horizontal bar of text tabs in which one tab at a time is lit. addTab appends a TextView whose
 * click handler, while clicks are enabled, first lights that tab and then reports it to the click
 * listener. setCurrentIndex reports to the light-change listener only when the index really
 * changes. addTab and every appearance setter call showTabs, which repaints all tabs from the
 * shared colour and alpha fields. setAutoFixSpace only affects tabs added after it, so call it
 * before addTab.
 */
package com.jalvirex.aqf.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航栏：一排标签，点亮当前标签，点击标签时回调
 */
public class NavigaterView extends LinearLayout {

	public interface OnTabClickListener {
		void onTabClick(int index, String title);
	}

	public interface OnTabLightChangeListener {
		void onTabLightChange(int index, String title);
	}

	private final List<TextView> mTabs = new ArrayList<TextView>();
	/**
	 * -1 means no tab is lit; addTab never changes it, so a new bar shows every tab unlit until
	 * setCurrentIndex or a click.
	 */
	private int mCurrentIndex = -1;
	private boolean mIsclickable = true;
	private boolean mAutoFixSpace = false;
	private int mOtherAlphas = 255;
	private int mTabNormalTextColor = Color.GRAY;
	private int mTabLightTextColor = Color.WHITE;
	private int mTabLightBackGroundColor = Color.TRANSPARENT;
	private OnTabClickListener mOnTabClickListener;
	private OnTabLightChangeListener mOnTabLightChangeListener;

	public NavigaterView(Context context) {
		this(context, null);
	}

	public NavigaterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void addTab(String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		// Padding is 10dp at the sides and 5dp above and below, e.g. density 2.0 gives 20px and
		// 10px.
		int pad = (int) (10 * getResources().getDisplayMetrics().density);
		tab.setPadding(pad, pad / 2, pad, pad / 2);
		// Captured at add time and equal to the tab's position in mTabs, because tabs are only
		// ever appended.
		final int index = mTabs.size();
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mIsclickable) {
					return;
				}
				// The tab is lit before the click listener runs, so a light-change callback, when
				// the index changes, fires before onTabClick.
				setCurrentIndex(index);
				if (mOnTabClickListener != null) {
					mOnTabClickListener.onTabClick(index, mTabs.get(index).getText().toString());
				}
			}
		});
		mTabs.add(tab);
		addView(tab, mAutoFixSpace ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
				: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		showTabs();
	}

	/** 点亮第index个标签 */
	public void setCurrentIndex(int index) {
		// Out-of-range indices, including -1, are ignored and leave the lit tab and both listeners
		// untouched.
		if (index < 0 || index >= mTabs.size()) {
			return;
		}
		// Choosing the already lit tab still repaints but does not call the light-change listener.
		boolean changed = index != mCurrentIndex;
		mCurrentIndex = index;
		showTabs();
		if (changed && mOnTabLightChangeListener != null) {
			mOnTabLightChangeListener.onTabLightChange(index, mTabs.get(index).getText().toString());
		}
	}

	public int getCurrentIndex() {
		return mCurrentIndex;
	}

	public void setIsclickable(boolean isclickable) {
		mIsclickable = isclickable;
	}

	/** 未点亮标签的透明度(0-255) */
	public void setOtherAlphas(int alphas) {
		mOtherAlphas = alphas;
		showTabs();
	}

	/** 标签平分宽度 */
	public void setAutoFixSpace(boolean autoFixSpace) {
		mAutoFixSpace = autoFixSpace;
	}

	public void setTabNormalTextColor(int color) {
		mTabNormalTextColor = color;
		showTabs();
	}

	public void setTabLightTextColor(int color) {
		mTabLightTextColor = color;
		showTabs();
	}

	public void setTabLightBackGroundColor(int color) {
		mTabLightBackGroundColor = color;
		showTabs();
	}

	/** 未点亮与点亮标签的背景色 */
	public void setBackgroundColor(int normalColor, int lightColor) {
		// The one-argument overload paints the bar itself, which shows through the transparent
		// unlit tabs.
		setBackgroundColor(normalColor);
		mTabLightBackGroundColor = lightColor;
		showTabs();
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		mOnTabClickListener = listener;
	}

	public void setOnTabLightChangeListener(OnTabLightChangeListener listener) {
		mOnTabLightChangeListener = listener;
	}

	private void showTabs() {
		for (int i = 0; i < mTabs.size(); i++) {
			TextView tab = mTabs.get(i);
			boolean light = i == mCurrentIndex;
			tab.setTextColor(light ? mTabLightTextColor : mTabNormalTextColor);
			// Unlit tabs get a transparent background so the bar's own colour shows behind them.
			tab.setBackgroundColor(light ? mTabLightBackGroundColor : Color.TRANSPARENT);
			// Alpha 255 gives 1.0, fully opaque; 128 gives about 0.5 for every unlit tab, while
			// the lit tab stays opaque.
			tab.setAlpha(light ? 1f : mOtherAlphas / 255f);
		}
	}
}
