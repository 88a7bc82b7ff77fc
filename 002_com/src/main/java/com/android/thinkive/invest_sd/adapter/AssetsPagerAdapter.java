/*
 * Shows one pager page per FundBean, pairing each page position with a fixed currency icon and
 * label and filling three money fields from the bean. instantiateItem inflates and adds a page,
 * isViewFromObject matches it by identity, and destroyItem removes it, so the page object is the
 * view itself. setlist must supply the list before the pager calls getCount. setImage is a
 * separate helper that loads a configured remote image into an ImageView.
 */
package com.android.thinkive.invest_sd.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.invest_sd.jsonbean.FundBean;
import com.android.thinkive.invest_sd.util.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.jalvirex.test.zhangshangfuzun.R;

import java.util.List;

/**
 * 我的资产;PagerAdapter实现
 */
public class AssetsPagerAdapter extends PagerAdapter {
	/** 布局加载器 */
	private LayoutInflater minflater;
	/** 上下文 */
	private Context context;
	private OnItemClickListener listener;

	/**
	 * Indexed by page position in instantiateItem, so page 0 shows CNY, page 1 USD and page 2 HKD;
	 * this array and mMoneyStr must keep the same length and order.
	 */
	private int[] mMoneyImage = { R.drawable.ic_r_m_b_yuan, R.drawable.ic_u_s_dollar, R.drawable.ic_hong_kong_dollar };
	private String[] mMoneyStr = { "人民币 (CNY)", "美元 (USD)", "港币 (HKD)" };
	List<FundBean> list;

	public void setlist(List<FundBean> list) {
		this.list = list;
	}

	/**
	 * @param mContext
	 *            上下文
	 */
	public AssetsPagerAdapter(Context mContext) {
		minflater = LayoutInflater.from(mContext);
		this.context = mContext;
	}

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnItemClickListener {
		public void onclick();

	}

	/**
	 * 删除视图
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * 得到自定义视图数量
	 */
	@Override
	public int getCount() {
		// Reads the list given to setlist, which is null until that call.
		return list.size();
	}

	/**
	 * 初始化组件
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = minflater.inflate(R.layout.item_assets_image, null);
		((ImageView) view.findViewById(R.id.iv_dollar)).setImageResource(mMoneyImage[position]);
		((TextView) view.findViewById(R.id.tv_dollar)).setText(mMoneyStr[position]);
		// Each of the three money fields falls back to the placeholder text "0:000" when the bean
		// value is null or empty.
		FundBean bean = list.get(position);
		((TextView) view.findViewById(R.id.tv_total_assets)).setText(bean.getTotal_money() != null && bean.getTotal_money().length() >= 1 ? bean.getTotal_money() : "0:000");
		((TextView) view.findViewById(R.id.tv_total_market_value)).setText(bean.getTotal_market_value() != null && bean.getTotal_market_value().length() >= 1 ? bean.getTotal_market_value()
				: "0:000");
		((TextView) view.findViewById(R.id.tv_available_balance)).setText(bean.getUseable_money() != null && bean.getUseable_money().length() >= 1 ? bean.getUseable_money() : "0:000");
		((ViewPager) container).addView(view);
		// Returning the view itself lets isViewFromObject compare by identity and lets destroyItem
		// cast the object back to a View.
		return view;
	}

	/**
	 * 判断是否由对象生成界面
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	/**
	 * 设置图片
	 */
	public void setImage(ImageView image, String imageUrl) {
		// Only null takes the bundled ic_menu_test path; an empty string still goes through the
		// remote load.
		if (null == imageUrl) {
			image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_menu_test));
		} else {
			// The relative imageUrl is appended to the base address read from the
			// URL_FRIST_IMAGEGD config key.
			String furl = ConfigManager.getInstance(context).getAddressConfigValue("URL_FRIST_IMAGEGD") + imageUrl;
			ImageLoader il = new ImageLoader(ThinkiveInitializer.getInstance().getRequestQueue(), BitmapCache.getInstance(context));
			// Volley shows no placeholder while loading (resource 0) and circular_corner_white if
			// the request fails; a new ImageLoader is built on each call over the shared request
			// queue and BitmapCache.
			il.get(furl, ImageLoader.getImageListener(image, 0, R.drawable.circular_corner_white));
		}
	}
}
