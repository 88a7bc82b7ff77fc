/*
 * A GridView that measures its height from all its rows instead of the height its parent offers.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 以 AT_MOST 和极大高度测量，使内容全部展开
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The right shift by two keeps the value inside the size bits of a MeasureSpec, since the
		// top two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
