/*
 * Serves StockInfoFragment, whose radio group switches between ranking lists, news, reports,
 * notices, an F10 tab and a fund tab. onCheckedChanged fills an InfoParam for the chosen tab from
 * the fragment's market, stock code and paging state, then calls either getInfoIndexListData or
 * getInfoListData. In this listener every non-ranking tab goes through the paged list loader. Row
 * taps in a ListInScrollView open a stock detail screen or an article screen, depending on whether
 * the fragment's index-list radio group is visible. Taps in a plain ListView open
 * FinanceDetailFragmentActivity. A click on the F10 report button opens a diagnosis screen for the
 * current stock.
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
import com.jalvirex.android.quotation.info.fragments.StockInfoFragment;
import com.jalvirex.android.quotation.info.views.ListInScrollView;
import com.jalvirex.aqf.info.beans.InfoBean;
import com.jalvirex.aqf.info.beans.ListCacheBean;
import com.jalvirex.aqf.info.beans.parameter.InfoParam;

public class StockInfoListener extends ListenerControllerAdapter
        implements View.OnClickListener, AdapterView.OnItemClickListener
        , RadioGroup.OnCheckedChangeListener, ListInScrollView.OnListItemClickListener {
    /**
     * fragment supplies the stock identity, paging state and loaders. activity is only used to
     * start the finance detail screen.
     */
    private StockInfoFragment fragment = null;
    private TKFragmentActivity activity = null;

    public StockInfoListener(StockInfoFragment fragment, TKFragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void register(int id, View viewById) {
        switch (id) {
            case 7974913:
                viewById.setOnClickListener(this);
                break;
            case 10066321:
                ((RadioGroup) viewById).setOnCheckedChangeListener(this);
                break;
            case 7974916:
                // The same id may carry a ListInScrollView, whose callback hands over the row
                // object, or a plain ListView, which uses the AdapterView callback.
                if (viewById instanceof ListInScrollView) {
                    ((ListInScrollView) viewById).setOnItemClickListener(this);
                } else {
                    ((ListView) viewById).setOnItemClickListener(this);
                }
                break;
        }
    }


    @Override
    public void onItemClick(View parent, int position, Object obj) {
        // The row's type follows the visible group: a ListCacheBean stock entry while the
        // index-list group shows, otherwise an InfoBean article. A mismatched object throws
        // ClassCastException at the cast.
        if(fragment.getmIndexListRadioGroup().getVisibility()==View.VISIBLE){
            ListCacheBean cacheBean = (ListCacheBean) obj;
            Intent intent = new Intent();
            // The target activity is named by package and class-name string, so a wrong name only
            // fails when startActivity runs.
            intent.setComponent(new ComponentName(fragment.getActivity().getPackageName(), "com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity"));
            intent.putExtra("stockName", cacheBean.getName());
            intent.putExtra("stockCode", cacheBean.getCode());
            intent.putExtra("stockMarket", cacheBean.getMarket());
            // Prefixing "" turns the numeric stock type into a String extra.
            intent.putExtra("stockType", "" + cacheBean.getType());
            fragment.getActivity().startActivity(intent);
        }else{
            // The type of the list the fragment last requested chooses the detail type: 1→2, 3→4,
            // 5→6. Other types send no serviceType extra.
            int currentServiceType = fragment.getListInfoParam().getServiceType();
            Intent intent = new Intent(fragment.getActivity(), InfoListDetailsActivity.class);
            InfoBean bean = (InfoBean) obj;
            intent.putExtra("id", bean.getId());
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("media", bean.getMedia());
            // Uses infopubldate unless it is null or empty, in which case publdate is sent as the
            // update time.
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
        InfoParam indexParam = new InfoParam();
        // Ranking requests join market and code with a colon. For example, "SZ" and "123456" give
        // "SZ:123456".
        indexParam.setStockCode(fragment.getMarket() + ":" + fragment.getStockCode());

        // Paged list requests are cached and reuse the fragment's current page and page size, with
        // query flag 2.
        InfoParam infoParam = new InfoParam();
        infoParam.setIsNeedCach(true);
        infoParam.setMarket(fragment.getMarket());
        infoParam.setStockCode(fragment.getStockCode());
        infoParam.setCurPage(fragment.getCurPage());
        infoParam.setPageSize(fragment.getPageSize());
        infoParam.setQueryFlag(2);

        InfoParam f10Param = new InfoParam();
        f10Param.setMarket(fragment.getMarket());
        f10Param.setStockCode(fragment.getStockCode());
        // Only the parameter object matching checkedId is sent; the other two are built and
        // dropped.
        if (checkedId == R.id.fragment_info_radio_zfb) {
            indexParam.setServiceType(10);
            // The ranking tabs send service types 10, 11 and 12, and pass true as the loader's
            // second argument.
            fragment.getInfoIndexListData(indexParam,true);
        } else if (checkedId == R.id.fragment_info_radio_dfb) {
            indexParam.setServiceType(11);
            fragment.getInfoIndexListData(indexParam,true);
        } else if (checkedId == R.id.fragment_info_radio_hslb) {
            indexParam.setServiceType(12);
            fragment.getInfoIndexListData(indexParam,true);
        } else if (checkedId == R.id.fragment_info_radio_new) {
            // The news, report and notice tabs use service types 1, 3 and 5, catalog ids "4", "6"
            // and "2", and types 1, 2 and 3. These match the list types mapped in onItemClick.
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
        } else if (checkedId == R.id.fragment_info_radio_f10) {
            // The F10 tab loads through the paged list loader with service type 15 and the stock
            // name, not through a separate F10 loader.
            infoParam.setServiceType(15);
            infoParam.setStockName(fragment.getStockName());
            fragment.getInfoListData(infoParam);
        } else if (checkedId == R.id.fragment_info_radio_zijin) {
            // The fund tab uses service type 14 without a stock name or catalog id.
            infoParam.setServiceType(14);
            fragment.getInfoListData(infoParam);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the F10 report button reacts. It opens the diagnosis activity by class-name string,
        // passing the stock's name, code and market.
        if (v.getId() == R.id.fragment_f10info_radio_report) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(fragment.getActivity().getPackageName(), "com.jalvirex.android.quotation.activities.DiagnoseActivity"));
            intent.putExtra("name", fragment.getStockName());
            intent.putExtra("code", fragment.getStockCode());
            intent.putExtra("market", fragment.getMarket());
            fragment.getActivity().startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView's tag must be non-null, since toString on it would throw. Its text becomes
        // the finance table title.
        startFinanceDetail(((ListView) parent).getTag().toString());
    }

    /**
     * Passes the table title with the fragment's stock name, market and code, and starts the
     * screen from the hosting activity rather than the fragment.
     */
    private void startFinanceDetail(String tableTitle) {
        Intent intent = new Intent(activity, FinanceDetailFragmentActivity.class);
        intent.putExtra("tableTitle", tableTitle);
        intent.putExtra("stockName", this.fragment.getStockName());
        intent.putExtra("market", this.fragment.getMarket());
        intent.putExtra("stockCode", this.fragment.getStockCode());
        this.activity.startActivity(intent);
    }

}
