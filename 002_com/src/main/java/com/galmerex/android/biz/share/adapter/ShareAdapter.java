/*
 * Feeds a list of share targets into list rows, each row showing one target's icon and label.
 * getView reuses a recycled row when it gets one and reads its holder from the view tag; otherwise
 * it inflates the share item layout and attaches a new holder. It then fills the holder's two
 * views from the ShareInfo at that position.
 */
package com.galmerex.android.biz.share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.biz.share.model.ShareInfo;

import java.util.ArrayList;

/**
 * 自定义分享布局适配器
 */
public class ShareAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts as an empty list so getCount works before setItems is called.
	 */
	private ArrayList<ShareInfo> items = new ArrayList<ShareInfo>();

	public ShareAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public ShareAdapter(Context context, ArrayList<ShareInfo> items) {
		this(context);
		this.setItems(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for positions past the end rather than throwing, and getView skips filling
		// a row in that case.
		return position >= items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are stable only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view != null) {
			// A recycled row always carries the holder set by the inflate branch below, so the
			// cast holds.
			holder = (ViewHolder) view.getTag();
		} else {
			// Passing false keeps the inflated row out of the parent, but the parent's layout
			// params still apply.
			view = inflater.inflate(R.layout.dialog_share_item, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		if (getItem(position) != null) {
			ShareInfo share = (ShareInfo) getItem(position);
			holder.image_share.setImageResource(share.getImage_resource());
			holder.text_share.setText(share.getText_resource());
		}
		return view;
	}

	static class ViewHolder {
		@Bind(R.id.image_share)
		ImageView image_share;

		@Bind(R.id.text_share)
		TextView text_share;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Keeps the given list itself without copying it and does not call notifyDataSetChanged, so
	 * the caller must do that to refresh rows that are already shown.
	 */
	public void setItems(ArrayList<ShareInfo> items) {
		this.items = items;
	}

}
