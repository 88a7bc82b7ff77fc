/*
 * Shows up to four futures lists stacked vertically in a pull-to-refresh scroll view, one for each
 * configured module whose type resolves to 1 to 4, all built by a single addSection method.
 * onCreateView creates the service, controller and colors, finds the views, adds a container,
 * builds the sections, wires listeners and the data observer, and then loads cached data at once.
 * Cache results and observer updates both replace a section's rows through setData, with the
 * section found by type in sections. A manual refresh asks the service to refresh and ends the
 * pull animation after a fixed 500 ms.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.FuturesListController;
import com.jalvirex.android.quotation.adapters.ThreeColList1Adapter;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.FuturesListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 期货列表
 */
public class FuturesListFragment extends BasicListFragment {
    /**
     * Created once in initServices; it maps configured module names to types and supplies cached
     * and pushed data.
     */
    private FuturesListServiceImpl		service		= null;
    private FuturesListController		helper		= null;

    private PullToRefreshScrollView		refreshView	= null;

    private ScrollView					scrollView	= null;

    private LinearLayout				container	= null;

    private LayoutInflater				inflater	= null;

    /**
     * Read from resources in initServices. Both color fields stay 0 if mActivity is null at that
     * point.
     */
    private int							nameColor	= 0;

    /**
     * Applied to the code text of every row. As 0 it would be fully transparent, so initServices
     * must run before any row is bound.
     */
    private int							subtitleColor	= 0;

    private View						rootView	= null;

    /**
     * Maps a module type to its section. Lookups by a type that has no section return null.
     */
    private Map<Integer, ListModule>	sections	= new HashMap<Integer, ListModule>();

    /**
     * Routes a pushed list to the section registered under the same type, replacing its rows.
     */
    private BasicQuntationService.DataChangeObserver	dataObserver	= new BasicQuntationService.DataChangeObserver()
														{
                                                              public void onDataChanged(int type, Object data) {
                                                                  sections.get(type).setData((ArrayList<ListCacheBean>)data);
                                                              }
                                                          };

    /**
     * Requests the cache for each configured module in list order. The cast requires getFieldValue
     * to return a non-null Integer for each name.
     */
    @Override
    protected void initData() {
        List<String> fragmentList = QuotationConfigUtils.getModuleList(mActivity, this.getClass());
        for (int i = 0; i < fragmentList.size(); i++) {
            String fragmentStr = fragmentList.get(i);
            int moduleInt = (Integer)service.getFieldValue(fragmentStr);
            loadCache(moduleInt);
        }
    }

    /**
     * The null guard skips the request when the service is not created yet; a failure leaves the
     * section's current rows unchanged.
     */
    private void loadCache(final int moduleType) {
        if (service != null) {
            service.getDataCache(moduleType, new ICallBack()
            {
                @Override
                public void successCallBack(Object obj) {
                    ArrayList<ListCacheBean> data = (ArrayList<ListCacheBean>)obj;
                    (sections.get(moduleType)).setData(data);
                }

                @Override
                public void failCallBack(String errorNo, String errorMsg) {
                }

            });
        }
    }

    @Override
    protected void initViews() {
        // Vertical, so sections appear in the order initModule creates them.
        container = new LinearLayout(mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container);
    }

    @Override
    protected void initModule() {
        // Only types 1 to 4 add a section, each with its exchange title; other values are skipped.
        List<String> fragmentList = QuotationConfigUtils.getModuleList(mActivity, this.getClass());
        for (int i = 0; i < fragmentList.size(); i++) {
            String fragmentStr = fragmentList.get(i);
            int moduleInt = (Integer)service.getFieldValue(fragmentStr);
            switch (moduleInt) {
                case 1:
                    addSection(1, "中金所");
                    break;
                case 2:
                    addSection(2, "上海期货交易所");
                    break;
                case 3:
                    addSection(3, "大连期货交易所");
                    break;
                case 4:
                    addSection(4, "郑州期货交易所");
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 创建交易所板块
     */
    private void addSection(int moduleType, String title) {
        // The cast of getAdapter below requires this module to use a ThreeColList1Adapter. The
        // view is added before configuration, so screen order follows call order.
        ListModule section = ModuleFactory.createModule(mActivity, 1001);

        container.addView(section.getView());

        // 设置数据绑定器
        ((ThreeColList1Adapter)section.getAdapter()).setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener()
        {
            @Override
            public void onGetView(Object dataItem, int position, ThreeColList1Adapter.ViewHolder holder) {
                ListCacheBean bean = (ListCacheBean)dataItem;

                // Column 2 of the cache drives the plus sign and the color of both the price and
                // the percentage.
                float result = NumberUtils.parseFloat(bean.getCacheCol2());

                holder.col1_1.setText(bean.getName());

                holder.col1_2.setText(bean.getCode());

                holder.col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
                // Column 3 is scaled by 100 before formatting, so 0.0123 becomes 1.23, and then
                // "%" is appended.
                String cache3Str = NumberUtils.format(NumberUtils.parseDouble(bean.getCacheCol3()) * 100,
                    2, true)
                        + "%";
                if (result > 0) {
                    cache3Str = "+" + cache3Str;
                }
                holder.col3.setText(cache3Str);

                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
                // subtitleColor comes from initServices, which onCreateView runs before this
                // binder is set.
                holder.col1_2.setTextColor(subtitleColor);
                // 设置涨跌色
                if (result > 0) {
                    // Unlike a single-color percentage, here the price column is colored too: up
                    // for positive, down for negative, and the third color otherwise.
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (result < 0) {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                }
            }
        });

        section.setTitle(title);

        section.setSubtitles("名称", "现价", "涨跌幅");

        // The tag records this section's type, matching its key in sections, plus sort settings
        // that are only stored here and read elsewhere.
        Map<String, Object> tag = new HashMap<String, Object>();
        tag.put("type", moduleType);
        tag.put("sortBy", 0);
        tag.put("order", 24);
        tag.put("sortByColIndex", 3);

        section.setTag(tag);

        // Column subtitles are shown for these lists.
        section.setSubtitleVisible(true);

        sections.put(moduleType, section);
    }

    /**
     * The service and controller are created only when null. Colors are read on every call when
     * mActivity is present.
     */
    private void initServices() {

        if (service == null) {
            FragmentConfig fragmentConfig = QuotationConfigUtils
                .getFragmentConfig(mActivity, this.getClass());
            service = new FuturesListServiceImpl(mActivity, fragmentConfig.getModulesList(),
                fragmentConfig.getRefreshInterval());
        }
        if (helper == null) {
            helper = new FuturesListController(this);
        }
        if (null != mActivity) {

            nameColor = mActivity.getResources().getColor(R.color.FuturesListFragment_tv_name);
            subtitleColor = mActivity.getResources().getColor(R.color.FuturesListFragment_tv_subtitle);
        }
    }

    @Override
    public void setTheme() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Setup runs once; later calls return the cached rootView.
        if (rootView == null) {
            this.inflater = inflater;
            rootView = inflater.inflate(
                R.layout.fragment_futures_list_layout, null);
            // initModule needs the service and the container, and setListeners needs the filled
            // sections, so this order must be kept.
            initServices();
            findViews(rootView);
            initViews();
            initModule();
            setListeners();
            isPrepared = true;
            // Loads cached data right away without checking isVisible; lazyLoad may call initData
            // again later.
            initData();
        }

        return rootView;
    }

    /**
     * Hides the parent's optional edit control and resumes the service, pairing with onStop in
     * onFragmentPause.
     */
    @Override
    public void onFragmentResume() {
        if (mListFragment != null) {
            mListFragment.hideOptionalEdit();
        }
        if (service != null) {
            service.onResume();
        }
    }

    @Override
    public void onRefresh() {
        // 刷新数据
        if (service != null) {
            // The result callbacks are empty, so this method does not react to the refresh
            // outcome.
            service.refreshData(new ICallBack()
            {

                @Override
                public void successCallBack(Object result) {
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {

                }

            });
        }
        // Starts the parent's refresh state; the delayed task below stops it after 500 ms on the
        // calling thread's Looper.
        mListFragment.startRefresh();
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run() {
                refreshComplete();
                mListFragment.stopRefresh();
            }
        }, 500L);
    }

    /**
     * Ends the pull animation and updates the label to the current time.
     */
    public void refreshComplete() {
        refreshView.onRefreshComplete();
        refreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    @Override
    public void lazyLoad() {
        // Needs both the prepared flag from onCreateView and visibility from the base class.
        if (isPrepared && isVisible) {
            initData();
        }
    }

    @Override
    protected void findViews(View view) {

        // The cast requires the refreshable view to be a ScrollView, because initViews adds the
        // container to it.
        refreshView = (PullToRefreshScrollView)view.findViewById(R.id.fragment_futureslist_scroll);
        scrollView = (ScrollView)refreshView.getRefreshableView();
        refreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    @Override
    protected void setListeners() {
        // 注册点击监听器
        mActivity.registerListener(999, refreshView, helper);
        // Covers only the sections already created, so it relies on initModule having run first.
        for (ListModule section : sections.values()) {
            registerListener(1002, section, helper);
            registerListener(1001, section, helper);
        }

        // After this the service can push lists that dataObserver routes by type.
        service.registDataObserver(dataObserver);
    }

    @Override
    public String getName() {
        return "期货";
    }

    @Override
    public void onFragmentPause() {
        // Stops the service while paused; onFragmentResume resumes it.
        if (service != null) {
            service.onStop();
        }
    }
}
