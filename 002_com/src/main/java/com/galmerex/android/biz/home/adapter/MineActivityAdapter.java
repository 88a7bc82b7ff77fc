/*
 * Shows activity image cards in a RecyclerView, followed by one entry whose jump URL is
 * activityListUrl. setActivities appends that entry, replaces the stored list only when the
 * content differs, and refreshes. getItemViewType gives that entry type 1. onCreateViewHolder and
 * onBindViewHolder then build and size either an image card or a square card for it. Images load
 * through Picasso with a density-based downscale, and tapping any card passes its jump URL to
 * BundleUtil.jumpByUrl.
 */
package com.galmerex.android.biz.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.DeviceInfo;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.biz.mine.adapter.ActivityInfoAdapter;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.common.widget.roundedimageview.RoundedImageView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFActivityDetail;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class MineActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	/**
	 * Marks the trailing entry: an item with this jump URL gets view type 1, and two such items
	 * count as equal in isSameActivities.
	 */
	private final String activityListUrl = "cf163://www.galmerex.com/activityList";
	private int itemWidth;
	private int itemHeight;
	private int itemMargin;

	private List<CFActivityDetail> activities = new ArrayList<>();

	public MineActivityAdapter(Context context) {
		this.context = context;
		// Card width is seven-twelfths of the screen width, e.g. 1080 px gives 630; the height
		// scales that width by ActivityInfoAdapter.loadRatio().
		itemWidth = (int) (DeviceInfo.getScreenWidth(context)*(7.0/12));
		itemHeight = (int) (itemWidth * ActivityInfoAdapter.loadRatio());
		// The end margin is the mine_item_margin_left dimension plus 3dip.
		itemMargin = context.getResources().getDimensionPixelSize(R.dimen.mine_item_margin_left)+ Tools.getPixelByDip(context, 3);
	}

	public int getItemHeight(){
		return itemHeight;
	}

	public void setActivities(List<CFActivityDetail> newActList){
		// An empty list changes nothing, so the previously shown activities stay.
		if(newActList.size() > 0) {
			CFActivityDetail moreDetail = new CFActivityDetail();
			moreDetail.setJumpUrl(activityListUrl);
			// The entry is added to the caller's list itself, so after this call that list also
			// ends with it.
			newActList.add(moreDetail);

			// An equal list is skipped, so the same data arriving again neither reloads the images
			// nor redraws.
			if(!isSameActivities(newActList, activities)){
				activities.clear();
				activities.addAll(newActList);
				notifyDataSetChanged();
			}
		}
	}
	private boolean isSameActivities(List<CFActivityDetail> A , List<CFActivityDetail> B){
		boolean flag = false;
		// Two lists match only if they have the same length and, at each position, both items are
		// the trailing entry or both have non-empty, equal image and jump URLs; a null item or an
		// empty URL makes them differ.
		if(A.size() == B.size()){
			flag = true;
			for (int i = 0;i < A.size();i++){
				CFActivityDetail detailA = A.get(i);
				CFActivityDetail detailB = B.get(i);
				//更多活动
				if((detailA != null && detailB != null && activityListUrl.equals(detailA.getJumpUrl()) && activityListUrl.equals(detailB.getJumpUrl()))
					||
					(detailA != null && detailB != null && !TextUtils.isEmpty(detailA.getImgUrl())
							&& !TextUtils.isEmpty(detailA.getJumpUrl()) && !TextUtils.isEmpty(detailB.getImgUrl()) && !TextUtils.isEmpty(detailB.getJumpUrl())
							&& detailA.getImgUrl().equals(detailB.getImgUrl()) && detailA.getJumpUrl().equals(detailB.getJumpUrl()))) {
					flag = true;
				}else {
					flag = false;
					break;
				}
			}
		}
		return flag;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		// Type 1 comes from getItemViewType for the trailing entry; any other item gets an image
		// card.
		if(viewType == 1){
			View moreView = LayoutInflater.from(context).inflate(R.layout.mine_activity_more, parent, false);
			holder = new MoreViewHolder(moreView);
		}else {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_mine_activity, parent, false);
			holder = new ImageViewHolder(view);
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final CFActivityDetail detail = activities.get(position);
		if(holder instanceof ImageViewHolder) {
			bindImageItem((ImageViewHolder) holder, position, detail);
		}else if(holder instanceof MoreViewHolder){
			bindMoreItem((MoreViewHolder)holder, detail);
		}
	}

	private void bindImageItem(final ImageViewHolder imageHolder, int  position, final CFActivityDetail detail){
		if(!TextUtils.isEmpty(detail.getImgUrl())){
			// The cache key joins the URL with a fixed suffix, so Picasso caches this downscaled
			// bitmap apart from other loads of the same URL; RGB_565 uses half the memory per
			// pixel of ARGB_8888 and keeps no alpha.
			Picasso.with(context).load(detail.getImgUrl())
					.transform(new ScaleTransformation(detail.getImgUrl() + "MineActivityAdapter"))
					.placeholder(R.drawable.activity_place_holder)
					.error(R.drawable.activity_place_holder)
					.config(Bitmap.Config.RGB_565)
					.into(imageHolder.img_activity);
		}else{
			imageHolder.img_activity.setImageResource(R.drawable.activity_place_holder);
		}

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageHolder.img_activity.getLayoutParams();
		if(params == null){
			params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
		}else{
			params.width = itemWidth;
			params.height = itemHeight;
		}

		// A lone item gets itemMargin on both sides; with more items the first gets itemMargin on
		// the left and 10dip on the right, the last gets itemMargin on the right, and the rest get
		// 10dip on the right.
		if(activities.size() == 1){
			params.setMargins(itemMargin, 0, itemMargin, 0);
		}else if(activities.size() > 1){
			if(position == 0){
				params.setMargins(itemMargin, 0, Tools.getPixelByDip(context, 10), 0);
			}else if(position == activities.size()-1){
				params.setMargins(0, 0, itemMargin, 0);
			}
			else {
				params.setMargins(0, 0, Tools.getPixelByDip(context, 10), 0);
			}
		}

		imageHolder.img_activity.setLayoutParams(params);
		imageHolder.img_activity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String link = detail.getJumpUrl();
				BundleUtil.jumpByUrl(context, link);
			}
		});
	}

	private void bindMoreItem(MoreViewHolder moreViewHolder, final CFActivityDetail detail){
		RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) moreViewHolder.moreView.getLayoutParams();
		if(params != null) {
			// This card is square, itemHeight on each side, so it matches the height of the image
			// cards.
			params.width = itemHeight;
			params.height = itemHeight;
		}else {
			params = new RecyclerView.LayoutParams(itemHeight, itemHeight);
		}
		params.setMargins(0, 0, itemMargin, 0);
		moreViewHolder.moreView.setLayoutParams(params);

		moreViewHolder.moreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String url = detail.getJumpUrl();
				BundleUtil.jumpByUrl(context, url);
			}
		});

	}

	@Override
	public int getItemCount() {
		return activities.size();
	}

	@Override
	public int getItemViewType(int position) {
		CFActivityDetail detail = activities.get(position);
		int res = 0;
		if(detail != null && activityListUrl.equals(detail.getJumpUrl())){
			res = 1;
		}
		return res;
	}

	class ImageViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.img_activity) RoundedImageView img_activity;

		ImageViewHolder(View vv) {
			super(vv);
			ButterKnife.bind(this, vv);
		}
	}

	class MoreViewHolder extends RecyclerView.ViewHolder{

		View moreView;

		MoreViewHolder(View vv) {
			super(vv);
			moreView = vv;
		}
	}

	/**
	 * 图片缩放
	 */
	private class ScaleTransformation implements Transformation {

		String cacheKey;

		ScaleTransformation(String cacheKey) {
			this.cacheKey = cacheKey;
		}

		@Override
		public final Bitmap transform(Bitmap source) {
			return scaleBitmap(source);
		}

		@Override
		public String key() {
			return cacheKey;
		}

		private Bitmap scaleBitmap(Bitmap bitmap) {
			if (bitmap == null) {
				return null;
			}
			Bitmap result = bitmap;
			Context context = UserSessionManager.getInstance().getContext();
			if (context != null) {
				// The scale is 0.38 at density 1.0, 0.45 at 2.0 and 0.5 at any other density; at
				// 2.0 an 800x400 bitmap becomes 360x180.
				float scale = 0.5f;
				float density = DeviceInfo.getScreenDensity(context);
				if (density == 1.0) {
					scale = 0.38f;
				} else if (density == 2.0) {
					scale = 0.45f;
				}
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				result = Bitmap.createBitmap(bitmap, 0, 0,
						bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				// Picasso requires a transformation that returns a new bitmap to recycle the
				// source; with no context the source comes back unscaled and is kept.
				bitmap.recycle();
			}
			return result;
		}
	}
}
