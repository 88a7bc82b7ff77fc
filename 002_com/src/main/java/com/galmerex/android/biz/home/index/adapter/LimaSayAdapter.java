/*
 * Shows up to four study items as cards in a RecyclerView, each with a picture and a subtitle, and
 * a tap opens the item's URL. setItems replaces the list and notifies the view. onCreateViewHolder
 * and onBindViewHolder delegate to newViewHolder and bindItem, which set the image, the text, the
 * margins and the click handler, so that only the outermost cards get an outer margin.
 */
package com.galmerex.android.biz.home.index.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFHomeStudyDetail;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheKeyTransformation;

public class LimaSayAdapter extends RecyclerView.Adapter<LimaSayAdapter.MyViewHolder> {
	private Context context;
	private ArrayList<CFHomeStudyDetail> items;
	private int margin;
	private int innerMargin;
	
	public LimaSayAdapter(Context context) {
		this.context = context;
		items = new ArrayList<CFHomeStudyDetail>();
		// margin is 9 dp converted to pixels and is used only on outer edges. innerMargin is 0, so
		// no gap is added between neighbouring cards.
		margin = Tools.getPixelByDip(context, 9);
		innerMargin = 0;
	}
	
	public void setItems(List<CFHomeStudyDetail> newItems) {
		// An empty list leaves the current items in place. A longer list is cut to its first four
		// entries; for example, six items keep indices 0 to 3.
		if (newItems.size() > 0) {
			this.items.clear();
			if (newItems.size() > 4) {
				this.items.addAll(newItems.subList(0, 4));
			}else {
				this.items.addAll(newItems);
			}
			notifyDataSetChanged();
		}
	}

	public MyViewHolder newViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_lima_say, parent, false));
	}

	public void bindItem(MyViewHolder holder, int position) {
		final CFHomeStudyDetail study = items.get(position);
		if (!TextUtils.isEmpty(study.getPic())) {
			Picasso.with(this.context).load(study.getPic()).transform(new CacheKeyTransformation(study.getPic()))
					.placeholder(R.drawable.lima_say_default).error(R.drawable.lima_say_default)
					.config(Bitmap.Config.RGB_565).into(holder.img_lima_say);
		}else{
			holder.img_lima_say.setImageResource(R.drawable.lima_say_default);;			
		}
		
		
		holder.subtitle_lima_say_index.setText(study.getSubtitle());
		RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.layout_lima_say.getLayoutParams();
		// When the card has no layout params yet, new ones are created with wrap-content width and
		// the item height dimension, so the margins set below have params to act on.
		if (lp == null) {
			lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, (context.getResources()
					.getDimensionPixelSize(R.dimen.lima_say_index_item_height)));
			holder.layout_lima_say.setLayoutParams(lp);
		}
		// 如果item仅有1个
		if (this.items.size() == 1) {
			// A single card gets the outer margin on both sides.
			lp.setMargins(margin, 0, margin, 0);
		} else if (this.items.size() > 1) {
			if (position == 0) {// 第一个
				// Example with three items: position 0 gets 9 dp on the left, position 2 gets 9 dp
				// on the right, and position 1 gets no margin.
				lp.setMargins(margin, 0, innerMargin, 0);
			} else if (position == this.items.size() - 1) {// 最后一个
				lp.setMargins(0, 0, margin, 0);
			} else {
				lp.setMargins(0, 0, innerMargin, 0);
			}
		}
		// A new listener is set on every bind, so a recycled card opens the URL of the item it now
		// shows, captured as study.
		holder.layout_lima_say.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = study.getUrl();
				BundleUtil.jumpByUrl(context, url);
			}
		});
		
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
	
	class MyViewHolder extends RecyclerView.ViewHolder{
		@Bind(R.id.img_lima_say)
		ImageView img_lima_say;
		@Bind(R.id.layout_lima_say)
		ViewGroup layout_lima_say;
		@Bind(R.id.subtitle_lima_say_index)
		TextView subtitle_lima_say_index;
		
		MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		bindItem(holder, position);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return newViewHolder(parent, viewType);
	}
}
