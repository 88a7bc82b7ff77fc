/*
 * Adapts a list of stock search results into rows that show the name, the code, a type icon, and
 * either an add button or an "already added" marker. While binding each row, getView asks
 * OptionalDBManager whether the local optional list already holds the stock for this device's
 * UDID, and picks the button state from that answer. A tap on the add button hands the stock to
 * OptionalServiceImpl, then calls notifyDataSetChanged so every visible row is bound again and
 * queried again. New results arrive through setmDataList, and the caller must request the redraw
 * itself.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.aqf.bean.CodeTableBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.db.manager.OptionalDBManager;
import com.jalvirex.aqf.openudid.OpenUDID;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;

public class StockCodeSearchAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	/**
	 * Starts empty, but setmDataList may replace it with null, so getCount and getItem both guard
	 * against null.
	 */
	private ArrayList<CodeTableBean> mDataList = new ArrayList<CodeTableBean>();
	private TKFragmentActivity mTKFragmentActivity;
	private OptionalDBManager mOptionalDBManager;
	private OptionalServiceImpl optionalService;
	private ThemePlan mThemePlan;
	/**
	 * The context must be a TKFragmentActivity, or the cast throws ClassCastException. The theme
	 * is read only once here, so a later theme switch is not picked up by an existing adapter.
	 */
	public StockCodeSearchAdapter(Context context){
		mInflater = LayoutInflater.from(context);
		mTKFragmentActivity = (TKFragmentActivity) context;
		optionalService = new OptionalServiceImpl(mTKFragmentActivity);
		mOptionalDBManager = OptionalDBManager.getInstance(mTKFragmentActivity);
		mThemePlan = QuotationConfigUtils.getCurrentTheme();
	}
	
	@Override
	public int getCount() {
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list yields null and the row is left unbound; an index outside the list throws
		// from ArrayList.get.
		return mDataList == null ? null : mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
        // Rows are recycled through the ViewHolder stored as the view's tag, so the findViewById
        // lookups run only when a row is first inflated.
        if (convertView == null){
        	holder = new ViewHolder();
        	convertView = mInflater.inflate(R.layout.activity_stock_code_search_item, null);
        	holder.mStockTypeIcon = (ImageView) convertView.findViewById(R.id.iv_stock_type);
        	
        	holder.mName = (TextView) convertView.findViewById(R.id.name);
            holder.mAddZXG = (ImageView) convertView.findViewById(R.id.search_add);
        	holder.mCode = (TextView) convertView.findViewById(R.id.code);
        	holder.mUnaddZXG = (TextView) convertView.findViewById(R.id.search_unadd);
        	convertView.setTag(holder);
        } 
        else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        final CodeTableBean searchResultPriceInfo = (CodeTableBean) getItem(position);
		
        if(searchResultPriceInfo != null){
        	
        	holder.mName.setText(searchResultPriceInfo.getName());	
        	
        	// Only the HK market gets a suffix; for example, code 00700 with market HK shows
        	// "00700.HK", while other markets show the bare code.
        	if("HK".equals(searchResultPriceInfo.getMarket())){
        		holder.mCode.setText(searchResultPriceInfo.getCode()+"."+searchResultPriceInfo.getMarket());
        	}else{
        		holder.mCode.setText(searchResultPriceInfo.getCode());
        	}
        	
        	int type = searchResultPriceInfo.getType();
        	if(type == 18){//创业板
        		holder.mStockTypeIcon.setVisibility(View.VISIBLE);
        		holder.mStockTypeIcon.setImageResource(R.drawable.theme_blue_ic_cyb);
        	}else if(type == -2){//港股通
        		holder.mStockTypeIcon.setVisibility(View.VISIBLE);
        		holder.mStockTypeIcon.setImageResource(R.drawable.theme_blue_ic_hk);
        	}else{
        		// INVISIBLE, unlike GONE, keeps the icon's space in the layout, so rows without an
        		// icon still reserve it.
        		holder.mStockTypeIcon.setVisibility(View.INVISIBLE);
        	}
            
        	//如果自选股已包含   隐藏自选按钮
        	if(mOptionalDBManager.query(searchResultPriceInfo.getName(), searchResultPriceInfo.getMarket(), searchResultPriceInfo.getCode(), OpenUDID.getUdid())!=null){
            	// Recycled rows may carry the other state, so both branches set clickability and
            	// visibility explicitly; if either branch were dropped, rows would show stale
            	// buttons.
            	holder.mAddZXG.setClickable(false);
                holder.mAddZXG.setVisibility(View.GONE);
                holder.mUnaddZXG.setVisibility(View.VISIBLE);
        	}else{
          	  
		          holder.mAddZXG.setClickable(true);
		          holder.mAddZXG.setVisibility(View.VISIBLE);
		          holder.mUnaddZXG.setVisibility(View.GONE);
	              //设置自选按钮状态监听事件
	              holder.mAddZXG.setOnClickListener(new View.OnClickListener() {
	                    @Override
	                    public void onClick(View v) {
	                    	// The numeric type is passed to the service as a string through string
	                    	// concatenation.
	                    	optionalService.addOptional(searchResultPriceInfo.getName(), searchResultPriceInfo.getType()+"", searchResultPriceInfo.getMarket(), searchResultPriceInfo.getCode(),0);
	                        // Rebinding makes this row re-run the database query, which decides
	                        // whether it switches to the added marker.
	                        notifyDataSetChanged();
	                        ToastUtils.Toast(Gravity.CENTER, mTKFragmentActivity, searchResultPriceInfo.getName()+"添加成功");
	                    }
	              });
        	}

        }

        // The theme's add icon is applied on every bind, after the state logic, whether or not the
        // button ends up visible.
        if(mThemePlan != null){
        	holder.mAddZXG.setImageResource(mThemePlan.getAddOptionalSmallImgResourcesId());
        }
        

		return convertView;
	}
	
	public final class ViewHolder{
		public ImageView mStockTypeIcon;
	    public TextView mName;
	    public TextView mCode;
	    public ImageView mAddZXG;
	    public TextView mUnaddZXG;
	}

	/**
	 * The list is stored by reference and no redraw is triggered, so the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void setmDataList(ArrayList<CodeTableBean> mDataList) {
		this.mDataList = mDataList;
	}

}
