/*
 * Shows the home product list as rows grouped by each item's state. A row shows a group header
 * when its state differs from the previous row, and a bottom divider when its state differs from
 * the next row. getView inflates a row, or reuses a recycled one, and keeps its views in a
 * ProductViewHolder stored as the view's tag. bindPosition then sets the header, the divider and
 * the history link, and passes on to bindProduct for the rate, tags, status and extra-interest
 * views. The adapter itself listens for clicks on row roots and on the history link, and onClick
 * tells them apart by view id.
 */
package com.galmerex.android.biz.home.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.DateUtil;
import com.common.util.DeviceInfo;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.creditor.detail.SalingProductActivity;
import com.galmerex.android.common.model.reference.CFIndexProductRef;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.service.model.CFIndexProduct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppbiConfigHolder;
import unnamed.ProductListAdapter;
import unnamed.ProductRateTextFormatter;
import unnamed.YieldLabel;

public class IndexProductAdapter extends BaseAdapter implements View.OnClickListener{

	/**
	 * The caller's list, kept by reference from the constructor; positions index straight into it,
	 * and bindPosition also reads the neighbours at pos-1 and pos+1.
	 */
	private List<CFIndexProductRef> products = new ArrayList<>();
	private Activity activity;
	/**
	 * Draws each row's rate text; built once from the activity.
	 */
	private final ProductRateTextFormatter rateRenderer;

	public IndexProductAdapter(Activity activity,ArrayList<CFIndexProductRef> list) {
		this.activity = activity;
		this.products = list;
		rateRenderer = new ProductRateTextFormatter(this.activity);
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int i) {
		return products.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ProductViewHolder holder = null;
		if(view == null){
			// Passing false keeps the row unattached, which AdapterView requires; the holder is
			// built only on this path and comes back from the tag whenever the list recycles the
			// view.
			view = LayoutInflater.from(activity).inflate(R.layout.item_home_list, viewGroup,false);
			holder = new ProductViewHolder();
			holder.moreView = view;
			holder.topLayout = (LinearLayout)view.findViewById(R.id.layout_root_top);
			// Setting even a null listener marks the header clickable in Android, so taps on it
			// are consumed and never reach the row's own listener.
			holder.topLayout.setOnClickListener(null);
			holder.lineBottom = view.findViewById(R.id.view_line_bottom);
			holder.titleText = (TextView)view.findViewById(R.id.text_left_top);
			holder.historyLayout = (LinearLayout)view.findViewById(R.id.lin_history_product);
			holder.seeHistoryText = (TextView)view.findViewById(R.id.see_history_product);

			bindViews(holder, view);
			view.setTag(holder);
		}else{
			holder = (ProductViewHolder)view.getTag();
		}

		// Binding runs on every call, fresh or recycled, so every view the holder touches must be
		// set on each path or it keeps the previous row's state.
		bindPosition(holder, i);
		return view;
	}


	private void bindViews(@NonNull  ProductViewHolder holder,
							@NonNull View view){
		holder.rateText = (AutoResizeTextView) view.findViewById(R.id.home_rate_text);
		holder.annualTitle = (TextView) view.findViewById(R.id.title_annual_benefit);
		// The yield title uses 11dip when the reported screen width is exactly 480, otherwise
		// 12dip.
		if(DeviceInfo.getScreenWidth(activity) == 480){
			holder.annualTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
		}else {
			holder.annualTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
		}

		holder.plusLayout = (LinearLayout) view.findViewById(R.id.lin_plus_interest);
		holder.plusText = (TextView) view.findViewById(R.id.increase_interest_tv);
		holder.leftTag = (TextView)view.findViewById(R.id.text_time_unit);
		holder.rightTag = (TextView)view.findViewById(R.id.text_label);
		holder.statusText = (TextView)view.findViewById(R.id.product_status);
		holder.detailLayout = (LinearLayout)view.findViewById(R.id.product_detail);
	}

	/**
	 * 根据前后项的状态决定标题栏与底部分隔线的显示
	 * */
	private void bindPosition(ProductViewHolder holder, int pos) {
		if(holder == null) return;

		CFIndexProductRef productRef = products.get(pos);
		if(productRef == null) return;

		// Item, state and position are copied into the holder because onClick reads them back from
		// the tag of the clicked root.
		holder.product = productRef.getData();
		holder.position = pos;
		holder.state = productRef.getState();

		// 标题：活期理财、精选理财
		if(pos == 0) {//顶部
			// The first row always shows the header; its divider shows unless the second row has
			// the same state, and a one-item list counts as a group end.
			setTopLayoutVisibility(holder, View.VISIBLE);
			if(products.size() > 1 && products.get(pos+1).getState() == productRef.getState()) {
				bindDividerAndHistory(holder, false, productRef);
			}else {
				bindDividerAndHistory(holder, true, productRef);
			}
		}else {//中部 / 底部
			// Example with states [0,1,1]: position 1 differs from position 0, so it shows a
			// header, but no divider because position 2 matches; position 2 hides the header and,
			// being last, shows the divider.
			if(productRef.getState() == products.get(pos-1).getState()) {
				setTopLayoutVisibility(holder, View.GONE);
				// The size check comes first so products.get(pos+1) is never read past the end of
				// the list.
				if(products.size() == pos+1 || productRef.getState() != products.get(pos+1).getState()){//尾部
					bindDividerAndHistory(holder, true, productRef);
				}else {//中部
					bindDividerAndHistory(holder, false, productRef);
				}
			}else {
				setTopLayoutVisibility(holder, View.VISIBLE);
				if(products.size() == pos+1 || productRef.getState() != products.get(pos+1).getState()){//尾部,仅一个
					bindDividerAndHistory(holder, true, productRef);
				}else {//中部
					bindDividerAndHistory(holder, false, productRef);
				}
			}
		}

		//标题、指引
		if(productRef.getState() == 0) {
			// States other than 0 and 1 clear both texts; only state 1 gets the history prompt.
			holder.titleText.setText("活期理财");
			holder.seeHistoryText.setText("");
		}else if(productRef.getState() == 1){
			holder.titleText.setText("精选理财");
			holder.seeHistoryText.setText("查看全部定期理财");
		}else {//合法状态之外
			holder.titleText.setText("");
			holder.seeHistoryText.setText("");
		}

		bindProduct(holder, productRef);
	}

	private void setTopLayoutVisibility(@NonNull  ProductViewHolder holder,
										int visibility){
		holder.topLayout.setVisibility(visibility);
	}

	private void bindDividerAndHistory(@NonNull ProductViewHolder holder, boolean isBottom, CFIndexProductRef prRef) {
		// The divider marks a group's end; the history link appears only at the end of a state-1
		// group, and only when the remote config flag allows it.
		int visibility = isBottom? View.VISIBLE : View.GONE;
		holder.lineBottom.setVisibility(visibility);

		if(isBottom && prRef.getState() == 1){
			if(AppbiConfigHolder.getConfig().isIndex_dingqi_visible()) {
				holder.historyLayout.setVisibility(View.VISIBLE);
				holder.historyLayout.setOnClickListener(this);
			}else {
				holder.historyLayout.setVisibility(View.GONE);
			}
		}else {
			holder.historyLayout.setVisibility(View.GONE);
			holder.historyLayout.setOnClickListener(null);
		}
	}

	private void bindProduct(@NonNull ProductViewHolder holder,
							 @NonNull CFIndexProductRef prRef) {
		CFIndexProduct product = prRef.getData();
		// For product type 0 the float flag is reduced to 0 or 1 before rendering; every other
		// type renders with 0.
		if(product.getProductType() == 0){
			int floatFlag = product.getFloatFlag() != 0 ? 1 : 0;
			rateRenderer.bindIndexProduct(product, floatFlag, holder.rateText);
		}else {
			rateRenderer.bindIndexProduct(product, 0, holder.rateText);
		}

		if(holder.moreView != null){
			// The root's click listener is the adapter; onClick recognises the root by its id and
			// reads the holder from its tag.
			holder.moreView.setOnClickListener(this);
		}

		bindTypeIcon(holder, product.getProductType());

		// bindTagTexts must run before bindTagImage, because bindSideTags picks which tag gets the
		// icon from the visibility bindTagTexts has just set.
		bindTagTexts(holder, prRef);

		bindTagImage(holder, prRef);

		bindInterest(holder, prRef);
	}

	private void bindTagImage(@NonNull ProductViewHolder holder,
							  @NonNull CFIndexProductRef prRef) {
		// Tag image 1 or 2 puts an icon on a side tag; 3 instead shows the status text with the
		// sale-start line; any other value clears the icons and hides the status.
		if(prRef.getData().getTagImg() == 1){//新货
			bindSideTags(holder.leftTag, holder.rightTag, 1);
			holder.statusText.setVisibility(View.GONE);
		}
		else if(prRef.getData().getTagImg() == 2){//少量
			bindSideTags(holder.leftTag, holder.rightTag, 2);
			holder.statusText.setVisibility(View.GONE);
		}
		else if(prRef.getData().getTagImg() ==3){//即将开售
			// Icon id 0 matches no case in getTagDrawable, so it yields null and both tags lose
			// their icons.
			bindSideTags(holder.leftTag, holder.rightTag, 0);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setBackgroundResource(R.drawable.bg_before_sale_product);
			holder.statusText.setText(formatBuyStartTime(prRef.getData().getBuyStartTime()));
		}else {
			bindSideTags(holder.leftTag, holder.rightTag, 0);
			holder.statusText.setVisibility(View.GONE);
		}
	}

	private void bindTypeIcon(@NonNull ProductViewHolder holder,
							  int type) {
		YieldLabel.setYieldText(holder.annualTitle, type);
	}

	private void bindTagTexts(@NonNull ProductViewHolder holder, @NonNull CFIndexProductRef prRef) {

		if(TextUtils.isEmpty(prRef.getData().getProductLeftTag())){
			holder.leftTag.setVisibility(View.GONE);
		}else {
			holder.leftTag.setVisibility(View.VISIBLE);
			holder.leftTag.setText(prRef.getData().getProductLeftTag());
		}


		if(TextUtils.isEmpty(prRef.getData().getProductRightTag())){
			holder.rightTag.setVisibility(View.GONE);
		}else{
			holder.rightTag.setVisibility(View.VISIBLE);
			holder.rightTag.setText(prRef.getData().getProductRightTag());
		}

	}

	private void bindInterest(@NonNull ProductViewHolder holder, @NonNull CFIndexProductRef productRef){
		if(productRef.getData().getProductType() == 0){
			// Extra interest shows only when the product type is 0 and the plus-interest flag is
			// 1; every other case hides it, so a recycled row cannot keep it.
			if(productRef.getData().getIsPlusInterest() == 1) {
				holder.plusLayout.setVisibility(View.VISIBLE);
				holder.plusText.setText(NumberUtil.formatDouble2Delete0(productRef
						.getData().getPlusInterestAmount()));
			}else {
				holder.plusLayout.setVisibility(View.GONE);
			}
		}else{
			holder.plusLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The day gap runs from the server's current time, not the device clock, to the sale start; it
	 * goes with the formatted time to ProductListAdapter.formatSaleStart.
	 */
	private String formatBuyStartTime(long buyTime){
		Date saleTime = new Date(buyTime);
		Date now = new Date(UserSessionManager.getInstance().getServerTime());
		int compare = DateUtil.getDayGap(now, saleTime);
		String timeStr = formatDate(buyTime);
		return ProductListAdapter.formatSaleStart(compare,timeStr);
	}

	private String formatDate(long buyTime){
		Date saleTime = new Date(buyTime);
		// A new formatter is built on each call and uses the device's default time zone and
		// locale.
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
		return format.format(saleTime);
	}


	private void bindSideTags(TextView left, TextView right, int drawableId ) {
		// The icon goes on the left tag if that tag is visible, otherwise on the right tag; the
		// other tag is cleared, so a row carries at most one icon.
		if(left.getVisibility() == View.VISIBLE){
			setTagDrawable(left, getTagDrawable(drawableId));
			setTagDrawable(right, null);
		}else if(right.getVisibility() == View.VISIBLE){
			setTagDrawable(left, null);
			setTagDrawable(right, getTagDrawable(drawableId));
		}else {
			setTagDrawable(left, null);
			setTagDrawable(right, null);
		}
	}

	private void setTagDrawable(TextView tag, Drawable drawable){
		if(drawable != null){
			// setCompoundDrawables draws with the drawable's current bounds, so they are set to
			// its minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tag.setCompoundDrawables(null, null, drawable, null);
			tag.setCompoundDrawablePadding(4);
		}else {
			tag.setCompoundDrawables(null, null, null, null);
			tag.setCompoundDrawablePadding(0);
		}
	}

	/**
	 * Each icon is loaded on first use and then shared by every row.
	 */
	private Drawable newIcon;
	private Drawable limitedIcon;


	private Drawable getTagDrawable(int drawableId){
		Drawable result = null;
		// With no activity no icon can be loaded, so the tag is shown without one.
		if(activity == null) return result;

		switch (drawableId){
			case 1 :
				if(newIcon == null) {
					newIcon = activity.getResources().getDrawable(R.drawable.img_product_xinhuo);
				}
				result = newIcon;
				break;
			case 2 :
				if(limitedIcon == null){
					limitedIcon = activity.getResources().getDrawable((R.drawable.img_product_shaoliang));
				}
				result = limitedIcon;
				break;
			default:
				break;
		}
		return result;
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.lin_history_product:
				// Opens SalingProductActivity with the fixed argument 6.
				SalingProductActivity.start(activity, 6);
				break;
			case R.id.view_index_product_root:
				ProductViewHolder holder = (ProductViewHolder) view.getTag();
				if(holder != null) {
					CFIndexProduct product = holder.product;
					if(product != null) {
						ProductListAdapter.jumpToDetail(activity, product.getProductType(), product.getProductId(),product.getWapUrl());
						// Only rows in state 1 log the click, sending the row position, the rate
						// text as shown and the product name.
						if(holder.state == 1){
							Map<String,Object> paramMap = new HashMap<>();
							paramMap.put("p0",holder.position);
							paramMap.put("p1",holder.rateText.getText().toString());
							paramMap.put("p2",product.getProductName());
							MobileAnalysis.onEvent("cl_index_product_recommend",paramMap);
						}
					}
				}
				break;
		}
	}

	/**
	 * Per-row cache of the found views plus the bound item, its state and its position, stored as
	 * the row view's tag.
	 */
	private class ProductViewHolder{

		CFIndexProduct product;
		int state;
		int position;

		LinearLayout topLayout;
		TextView titleText;
		LinearLayout historyLayout;
		TextView seeHistoryText;

		AutoResizeTextView rateText;
		TextView annualTitle;

		LinearLayout plusLayout;
		TextView plusText;
		LinearLayout detailLayout;
		TextView leftTag;
		TextView rightTag;
		TextView statusText;

		View lineBottom;
		View moreView;
	}

}
