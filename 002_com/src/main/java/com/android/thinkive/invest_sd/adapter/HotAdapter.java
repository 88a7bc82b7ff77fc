/*
 * Lists recommended products for the home page, with one freshly inflated item_hot_product row per
 * bean and at most two rows. getView splits the estimated-yield string into a whole part and a
 * fractional part shown in two text views. It also fills the text fields and wires a click that
 * hands the row's bean to the OnRecommendItenClick listener. setList only swaps the reference and
 * does not call notifyDataSetChanged.
 */
package com.android.thinkive.invest_sd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.thinkive.invest_sd.beans.HotBean;
import com.jalvirex.test.zhangshangfuzun.R;

import java.util.List;

/**
 * 首页理财推荐适配器<br>
 * 继承了原生的BaseAdapter
 *
 */
public class HotAdapter extends BaseAdapter {
	OnRecommendItenClick listener;
	/** 布局加载器 */
	private LayoutInflater minflater;
	/** 上下文 */
	private Context context;
	/**
	 * At most the first two items are shown, because getCount caps the row count at 2.
	 */
	private List<HotBean> list;

	public void setList(List<HotBean> list) {
		this.list = list;
	}

	/**
	 * 热门产品<br>
	 * 
	 * @param context
	 *            上下文对象
	 * @param list
	 *            数据源
	 */
	public HotAdapter(Context context, List<HotBean> list) {
		minflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	public void setListener(OnRecommendItenClick listener) {
		this.listener = listener;
	}

	/**
	 * 理财点击事件接口
	 */
	public interface OnRecommendItenClick {
		void onclick(HotBean bean);
	}

	@Override
	public int getCount() {
		// At most two rows; a shorter list shows only the items it has.
		return Math.min(2, list.size());
	}

	@Override
	public HotBean getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		final HotBean bean = list.get(arg0);

		// The recycled view arg1 is not reused, so each call inflates a new row.
		View view = minflater.inflate(R.layout.item_hot_product, null);
		TextView hintTV = (TextView) view.findViewById(R.id.tv_product_price_tens);
		TextView moneyUnit = (TextView) view.findViewById(R.id.tv_product_price_units);
		TextView moneyCurrency = (TextView) view.findViewById(R.id.tv_product_price_sign);
		// [预计年化收益率]
		TextView estRate = (TextView) view.findViewById(R.id.tv_product_price_depict);
		// 产品的基本信息
		TextView productDesc = (TextView) view.findViewById(R.id.tv_product_depict);
		// 产品名称
		TextView productName = (TextView) view.findViewById(R.id.tv_product_name);
		// 文字销售截至日期
		TextView saleEndWording = (TextView) view.findViewById(R.id.tv_product_sell_date);
		// 购买关注度
		TextView productProfit = (TextView) view.findViewById(R.id.tv_product_profit);

		saleEndWording.setText(bean.getProductSellDate());
		productDesc.setText(bean.getProductName());
		productName.setText(bean.getProductDepict());
		productProfit.setText(bean.getProductProfit());

		// With a percent sign, only the text before the first one is split, so "6.5%" gives "6."
		// and "5". Without a decimal point, the whole original string goes into hintTV with its
		// percent sign, and the fraction view is hidden, so "7%" shows as "7%".
		String str = bean.getEstYield();
		if (str.contains("\\%") || str.contains("%")) {
			String[] strs = str.split("\\%");
			if (strs[0].contains(".")) {
				String[] str2 = strs[0].split("\\.");
				hintTV.setText(str2[0] + ".");
				moneyUnit.setText(str2[1]);
			} else {
				hintTV.setText(str);
				moneyUnit.setVisibility(View.GONE);
			}
		} else {
			// The same split without a percent sign: "4.25" shows "4." and "25", while "5" shows
			// "5" alone.
			if (str.contains(".")) {
				String[] str1 = str.split("\\.");
				hintTV.setText(str1[0] + ".");
				moneyUnit.setText(str1[1]);
			} else {
				hintTV.setText(str);
				moneyUnit.setVisibility(View.GONE);
			}
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is checked at click time, so one set after the rows are built still
				// receives clicks.
				if (listener != null) {
					listener.onclick(bean);
				}
			}
		});
		return view;
	}
}
