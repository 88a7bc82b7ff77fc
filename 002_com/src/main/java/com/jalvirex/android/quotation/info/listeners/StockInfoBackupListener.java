/*
 * Serves StockInfoFragmentBackup, where a radio group switches between ranking lists, news,
 * reports, notices, profile, financial, shareholder and fund tabs. onCheckedChanged builds a
 * request InfoParam for the chosen tab from the fragment's market, stock code and paging state,
 * then hands it to one of the fragment's three loaders. A row tap in a ListInScrollView opens
 * either a stock detail screen or an article screen, chosen by whether the fragment's index-list
 * radio group is visible. The fragment must therefore keep that visibility in step with the rows
 * it shows. A tap in a plain ListView opens FinanceDetailFragmentActivity, using the list's tag as
 * the table title.
 */
package com.jalvirex.android.quotation.info.listeners;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.activities.FinanceDetailFragmentActivity;
import com.jalvirex.android.quotation.info.activities.InfoListDetailsActivity;
import com.jalvirex.android.quotation.info.fragments.StockInfoFragmentBackup;
import com.jalvirex.android.quotation.info.views.ListInScrollView;
import com.jalvirex.aqf.info.beans.InfoBean;
import com.jalvirex.aqf.info.beans.ListCacheBean;
import com.jalvirex.aqf.info.beans.parameter.InfoParam;

public class StockInfoBackupListener extends ListenerControllerAdapter
						implements View.OnClickListener,AdapterView.OnItemClickListener
						,RadioGroup.OnCheckedChangeListener,ListInScrollView.OnListItemClickListener{
	/**
	 * fragment supplies the stock identity, paging state and loaders. activity is only used to
	 * build and start the finance detail intent.
	 */
	private StockInfoFragmentBackup fragment = null;
	private TKFragmentActivity activity = null;
	public StockInfoBackupListener(StockInfoFragmentBackup fragment,TKFragmentActivity activity){
		this.fragment = fragment;
		this.activity = activity;
	}
	@Override
	public void register(int id, View viewById) {
		switch (id){
			case 7974913:
				viewById.setOnClickListener(this);
				break;
			case 10066321:
				((RadioGroup)viewById).setOnCheckedChangeListener(this);
				break;
			case 7974916:
				// This id may carry a ListInScrollView, whose callback passes the row object, or a
				// plain ListView, which uses the AdapterView callback.
				if(viewById instanceof ListInScrollView){
					((ListInScrollView)viewById).setOnItemClickListener(this);
				}else{
					((ListView)viewById).setOnItemClickListener(this);
				}
				break;
		}
	}

	@Override
	public void onItemClick(View parent, int position, Object obj) {
		// While the index-list group is visible, the row object is taken as a ListCacheBean stock
		// entry; otherwise it is taken as an InfoBean article. Any other type throws
		// ClassCastException.
		if(fragment.getmIndexListRadioGroup().getVisibility()==View.VISIBLE){
            ListCacheBean cacheBean = (ListCacheBean) obj;
            Intent intent = new Intent();
            // The stock detail activity is named by package and a class-name string, so a wrong or
            // renamed class is only found when startActivity runs.
            intent.setComponent(new ComponentName(fragment.getActivity().getPackageName(), "com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity"));
            intent.putExtra("stockName", cacheBean.getName());
            intent.putExtra("stockCode", cacheBean.getCode());
            intent.putExtra("stockMarket", cacheBean.getMarket());
            // Appending "" turns the numeric stock type into a String extra.
            intent.putExtra("stockType", cacheBean.getType() + "");
            fragment.getActivity().startActivity(intent);
        }else{
            // The service type of the list the fragment last requested decides the detail type: 1,
            // 3 and 5 become 2, 4 and 6, and other values add no serviceType extra.
            int currentServiceType = fragment.getListInfoParam().getServiceType();
            Intent intent = new Intent(fragment.getActivity(), InfoListDetailsActivity.class);
            InfoBean bean = (InfoBean) obj;
            intent.putExtra("id", bean.getId());
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("media", bean.getMedia());
            intent.putExtra("updateTime", ((bean.getInfopubldate() == null) || (bean.getInfopubldate().equals(""))) ? bean.getPubldate() : bean.getInfopubldate());
            if (currentServiceType == 1) {
                intent.putExtra("serviceType", 2);
            } else if (currentServiceType == 3) {
                intent.putExtra("serviceType", 4);
            } else if (currentServiceType == 5) {
                intent.putExtra("serviceType", 6);
            }
            fragment.getActivity().startActivity(intent);
        }
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Index requests carry one combined "market:code" string. For example, market "SH" with
		// code "123456" gives "SH:123456".
		InfoParam indexParam=new InfoParam();
		indexParam.setStockCode(fragment.getMarket()+":"+fragment.getStockCode());

		// Paged list requests are cached and take the fragment's current page and page size, with
		// query flag 2.
		InfoParam infoParam = new InfoParam();
		infoParam.setIsNeedCach(true);
		infoParam.setMarket(fragment.getMarket());
		infoParam.setStockCode(fragment.getStockCode());
		infoParam.setCurPage(fragment.getCurPage());
		infoParam.setPageSize(fragment.getPageSize());
		infoParam.setQueryFlag(2);

		// All three parameter objects are built on every change, but only the one matching
		// checkedId is sent.
		InfoParam f10Param = new InfoParam();
		f10Param.setMarket(fragment.getMarket());
		f10Param.setStockCode(fragment.getStockCode());
		// The three ranking tabs send service types 10, 11 and 12 through getInfoIndexListData.
		if (checkedId == R.id.fragment_info_radio_zfb) {
			indexParam.setServiceType(10);
            fragment.getInfoIndexListData(indexParam);
		} else if (checkedId == R.id.fragment_info_radio_dfb) {
			indexParam.setServiceType(11);
            fragment.getInfoIndexListData(indexParam);
		} else if (checkedId == R.id.fragment_info_radio_hslb) {
			indexParam.setServiceType(12);
            fragment.getInfoIndexListData(indexParam);
		} else if (checkedId == R.id.fragment_info_radio_new) {
			// The news, report and notice tabs use service types 1, 3 and 5, catalog ids "4", "6"
			// and "2", and types 1, 2 and 3. These list types are the ones onItemClick maps to
			// detail types.
			infoParam.setServiceType(1);
			infoParam.setCatalogId("4");
			infoParam.setType(1);
			infoParam.setStockName(fragment.getStockName());
            fragment.getInfoListData(infoParam);
		} else if (checkedId == R.id.fragment_info_radio_report) {
			infoParam.setServiceType(3);
			infoParam.setCatalogId("6");
			infoParam.setType(2);
			infoParam.setStockName(fragment.getStockName());
            fragment.getInfoListData(infoParam);
		} else if (checkedId == R.id.fragment_info_radio_notice) {
			infoParam.setServiceType(5);
			infoParam.setCatalogId("2");
			infoParam.setType(3);
			infoParam.setStockName(fragment.getStockName());
            fragment.getInfoListData(infoParam);
		} else if (checkedId == R.id.fragment_info_radio_profile) {
			// The profile, financial and shareholder tabs use service types 7, 8 and 9 and load
			// through getInfoF10Data.
			f10Param.setServiceType(7);
            fragment.getInfoF10Data(f10Param);
		} else if (checkedId == R.id.fragment_info_radio_financial_affairs) {
			f10Param.setServiceType(8);
            fragment.getInfoF10Data(f10Param);
		} else if (checkedId == R.id.fragment_info_radio_shareholder) {
			f10Param.setServiceType(9);
            fragment.getInfoF10Data(f10Param);
		} else if (checkedId == R.id.fragment_info_radio_zijin) {
			// The fund tab reuses the paged parameters with service type 14 but sets no stock name
			// or catalog id.
			infoParam.setServiceType(14);
            fragment.getInfoListData(infoParam);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The ListView's tag must be set, because toString on a null tag throws. Its text becomes
		// the finance table title.
		startFinanceDetail(((ListView) parent).getTag().toString());
	}

	private void startFinanceDetail(String tableTitle) {
		Intent intent = new Intent(activity, FinanceDetailFragmentActivity.class);
		intent.putExtra("tableTitle", tableTitle);
		intent.putExtra("stockName", this.fragment.getStockName());
		intent.putExtra("market", this.fragment.getMarket());
		intent.putExtra("stockCode", this.fragment.getStockCode());
		this.activity.startActivity(intent);

	}

}
