/*
 * Fills each home-page hot-news row with a NewsBean's title and publish date, using the
 * item_main_pager_hot_message layout given to AbsBaseAdapter.
 */
package com.android.thinkive.invest_sd.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.thinkive.invest_sd.beans.NewsBean;
import com.jalvirex.test.zhangshangfuzun.R;

public class HotMessageMainPageAdapter extends AbsBaseAdapter<NewsBean> {

	public HotMessageMainPageAdapter(Context context) {
		super(context, R.layout.item_main_pager_hot_message);
	}

	@Override
	protected void onFillComponentData(ViewHolder holder, NewsBean data) {

		TextView title = (TextView) holder.getComponentById(R.id.tv_hot_one_title);
		TextView time = (TextView) holder.getComponentById(R.id.tv_hot_one_time);
		title.setText(data.getTitle());
		time.setText(data.getPublish_date());
	}

}
