/*
 * Shows transfer products (CFTradeProductDetail) in a list. Each row displays the annual rate,
 * investment days and formatted purchase amount, plus a status label for status 2. A click opens
 * TransferProductDetailActivity for that product. The adapter reads directly from the list
 * reference it was given.
 */
package com.galmerex.android.biz.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.biz.creditor.detail.TransferProductDetailActivity;
import com.galmerex.android.service.model.CFTradeProductDetail;

import java.util.ArrayList;

public class TransferListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CFTradeProductDetail> items = new ArrayList<CFTradeProductDetail>();

	public TransferListAdapter(Context context,
			ArrayList<CFTradeProductDetail> items) {
		this.context = context;
		this.items = items;

	}

	/**
	 * Only replaces the list reference. The list view shows the new data once the adapter is
	 * notified of the change.
	 */
	public void setItems(ArrayList<CFTradeProductDetail> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int itemId) {
		// The row position doubles as the item id.
		return itemId;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// On reuse this fresh holder is replaced by the one stored in the view's tag, so views are
		// looked up only when a row is inflated.
		TransferListViewHolder holder = new TransferListViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_zhuanrang_list, null);

			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.zhuanrang_item);
			holder.rateText = (TextView) convertView
					.findViewById(R.id.zhuanrang_rate);
			holder.dayText = (TextView) convertView
					.findViewById(R.id.zhuanrang_day);
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.zhuanrang_money);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.zhuanrang_status);

			convertView.setTag(holder);
		} else {
			holder = (TransferListViewHolder) convertView.getTag();
		}

		final CFTradeProductDetail product = items.get(position);

		holder.rateText.setText(NumberUtil.formatDouble2Delete0(product
				.getYearReturnRate()));
		// Concatenating with an empty string turns the day count into text.
		holder.dayText.setText("" + product.getInvestementDays());
		holder.moneyText.setText("购买金额 "
				+ NumberUtil.getDisplayNumberFraction2(product
						.getFinanceTotalAmount()) + "元");
		// Status 2 shows the status label and any other status hides it. Hiding it also resets
		// rows reused from a status-2 item.
		if (product.getStatus() == 2) {
			holder.statusText.setVisibility(View.VISIBLE);
		} else {
			holder.statusText.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind and captures this row's product, so a reused
		// row opens the product it currently shows. The detail screen receives the id, the status
		// and a flag marking the transfer list as the source.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						TransferProductDetailActivity.class);
				intent.putExtra("transProductId", product.getId());
				
				intent.putExtra("fromTransList", true);
				intent.putExtra("status", product.getStatus());
				context.startActivity(intent);
			}
		});
		return convertView;

	}

	private class TransferListViewHolder {
		LinearLayout itemLayout;
		TextView rateText;
		TextView dayText;
		TextView moneyText;
		TextView statusText;
	}

}
