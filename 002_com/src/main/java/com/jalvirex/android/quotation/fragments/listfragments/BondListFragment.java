/*
 * Shows up to four bond lists stacked vertically inside a pull-to-refresh scroll view, one for
 * each configured module whose type resolves to 1 to 4. onCreateView builds everything once: it
 * creates the service and controller, finds the scroll views, adds a vertical container, creates a
 * ListModule for each configured module, and then wires the listeners and the data observer. Rows
 * reach each section by two paths, the cached list fetched by initData and the lists pushed to the
 * service's observer, and both end in setData on the matching entry in sections. Pulling to
 * refresh asks the service to refresh and closes the pull indicator after a fixed 500 ms delay,
 * while resume and pause are forwarded to the service.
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
import com.jalvirex.android.quotation.listeners.BondListController;
import com.jalvirex.android.quotation.adapters.ThreeColList1Adapter;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.BondListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 债券列表
 */
public class BondListFragment extends BasicListFragment {
    /**
     * Created once in initServices from this class's FragmentConfig. It maps configured module
     * names to int types and supplies cached data, refreshes and change notifications.
     */
    private BondListServiceImpl			service		= null;
    /**
     * Receives the refresh-view and section events registered in setListeners; it is built with a
     * reference to this fragment.
     */
    private BondListController			helper		= null;

    /**
     * Filled by findViews. scrollView is its inner refreshable view, and container is the only
     * child that initViews adds to scrollView, so every section view goes inside it.
     */
    private PullToRefreshScrollView		refreshView	= null;

    private ScrollView					scrollView	= null;

    private LinearLayout				container	= null;

    private LayoutInflater				inflater	= null;

    /**
     * Kept across onCreateView calls so the layout, sections and listeners are built only once per
     * fragment instance.
     */
    private View						rootView	= null;

    /**
     * Maps a module type (1 to 4) to its section, filled by initModule. Cache and observer
     * callbacks look up their target here by the type they receive, so a type with no section
     * yields null from get.
     */
    private Map<Integer, ListModule>	sections	= new HashMap<Integer, ListModule>();

    /**
     * Pushed updates are routed by type to the same section that loadCache fills, replacing that
     * section's rows with the new list.
     */
    private BasicQuntationService.DataChangeObserver	dataObserver	= new BasicQuntationService.DataChangeObserver()
														{
                                                              public void onDataChanged(int type, Object data) {
                                                                  sections.get(type).setData((ArrayList<ListCacheBean>)data);
                                                              }
                                                          };

    /** {@inheritDoc} */
    @Override
    protected void findViews(View view) {

        // Needs a view inflated from a layout that contains this id. The cast requires the
        // refreshable view to be a ScrollView, because initViews adds the container to it.
        refreshView = (PullToRefreshScrollView)view.findViewById(R.id.fragment_bondslist_scroll);
        scrollView = (ScrollView)refreshView.getRefreshableView();
        refreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    /** {@inheritDoc} */
    @Override
    protected void setListeners() {
        // 注册点击监听器
        mActivity.registerListener(999, refreshView, helper);
        // Iterates only the sections already in the map, so initModule must run before this method
        // or the sections get no listeners.
        for (ListModule section : sections.values()) {
            registerListener(1002, section, helper);
            registerListener(1001, section, helper);
        }

        // From here on the service can deliver updates to dataObserver, which assumes that
        // sections is already filled.
        service.registDataObserver(dataObserver);
    }

    /**
     * Reads the same module list as initModule and requests the cache for each type in
     * configuration order. For example, a list resolving to 3 and 1 loads type 3 first and then
     * type 1.
     */
    @Override
    protected void initData() {
        List<String> fragmentList = QuotationConfigUtils.getModuleList(mActivity, getClass());
        for (int i = 0; i < fragmentList.size(); i++) {
            String fragmentStr = fragmentList.get(i);
            // getFieldValue returns an Object, and this cast plus unboxing requires it to be a
            // non-null Integer for every configured name.
            int moduleInt = (Integer)service.getFieldValue(fragmentStr);
            loadCache(moduleInt);
        }
    }

    /**
     * Final so the anonymous callback can use the type to find its section when the cached list
     * arrives.
     */
    private void loadCache(final int moduleType) {
        service.getDataCache(moduleType, new ICallBack()
        {
            @Override
            public void successCallBack(Object obj) {
                ArrayList<ListCacheBean> data = (ArrayList<ListCacheBean>)obj;
                // The callback's object must be an ArrayList of ListCacheBean, or the cast above
                // throws ClassCastException.
                sections.get(moduleType).setData(data);
            }

            // A failed cache read is ignored, so the section keeps whatever rows it already had.
            @Override
            public void failCallBack(String errorNo, String errorMsg) {
            }

        });
    }

    @Override
    protected void initViews() {
        // Built in code rather than taken from the layout. It is vertical so sections stack in the
        // order initModule adds them.
        container = new LinearLayout(mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container);
    }

    @Override
    protected void initModule() {
        List<String> fragmentList = QuotationConfigUtils.getModuleList(mActivity, getClass());
        for (int i = 0; i < fragmentList.size(); i++) {
            String fragmentStr = fragmentList.get(i);
            int moduleInt = (Integer)service.getFieldValue(fragmentStr);
            // Only types 1 to 4 create a section. Any other value adds nothing to the screen or to
            // sections.
            switch (moduleInt) {
                case 1:
                    addTreasurySection();
                    break;
                case 2:
                    addCorporateSection();
                    break;
                case 3:
                    addConvertibleSection();
                    break;
                case 4:
                    addRepoSection();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 创建国债板块
     */
    private void addTreasurySection() {
        // The cast of getAdapter below requires the module made for this argument to use a
        // ThreeColList1Adapter.
        ListModule section = ModuleFactory.createModule(mActivity, 1001);

        // Added before being configured, so on-screen order follows the module list order.
        container.addView(section.getView());

        // 设置数据绑定器
        ((ThreeColList1Adapter)section.getAdapter()).setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener()
        {
            // Binds one row: name and code in the first column, a price formatted according to the
            // bean's type in the second, and a signed percentage in the third.
            @Override
            public void onGetView(Object dataItem, int position, ThreeColList1Adapter.ViewHolder holder) {
                ListCacheBean bean = (ListCacheBean)dataItem;

                // Cache column 2 decides both the plus sign and the color of the percentage, even
                // though the percentage text comes from column 3.
                float result = NumberUtils.parseFloat(bean.getCacheCol2());

                holder.col1_1.setText(bean.getName());

                holder.col1_2.setText(bean.getCode());

                holder.col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
                // Column 3 holds a ratio that is scaled by 100 before formatting, so 0.0123
                // becomes 1.23, which NumberUtils.format renders before "%" is appended.
                String cache3Str = NumberUtils.format(NumberUtils.parseDouble(bean.getCacheCol3()) * 100,
                    2, true)
                        + "%";
                // The "+" depends on column 2 being positive, not on the sign of the formatted
                // column 3 value.
                if (result > 0) {
                    cache3Str = "+" + cache3Str;
                }
                holder.col3.setText(cache3Str);

                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
                // 设置涨跌色
                if (result > 0) {
                    // A positive column 2 uses the up color and a negative one the down color.
                    // Exactly zero, or any value that is neither, falls to the third color.
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (result < 0) {
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                }
            }
        });

        section.setTitle("国债");

        section.setSubtitles("名称代码", "最新价", "涨跌幅");

        // The section's tag carries its type, which equals the key used in sections, along with
        // sort settings. Those are only stored here and are read elsewhere.
        Map<String, Object> tag = new HashMap<String, Object>();
        tag.put("type", 1);
        tag.put("sortBy", 1);
        tag.put("order", 0);
        tag.put("sortByColIndex", 4);

        section.setTag(tag);

        // Column subtitles are set but kept hidden for this list.
        section.setSubtitleVisible(false);

        // From now on cache and observer data for type 1 reach this section.
        sections.put(1, section);
    }

    /**
     * Same row binding, subtitles and sort tag as addTreasurySection; only the title and the type
     * used in the tag and the map key (2) differ.
     */
    private void addCorporateSection() {
        ListModule section = ModuleFactory.createModule(mActivity, 1001);

        container.addView(section.getView());

        ((ThreeColList1Adapter)section.getAdapter()).setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener()
        {
            @Override
            public void onGetView(Object dataItem, int position, ThreeColList1Adapter.ViewHolder holder) {
                ListCacheBean bean = (ListCacheBean)dataItem;
                float result = NumberUtils.parseFloat(bean.getCacheCol2());
                holder.col1_1.setText(bean.getName());

                holder.col1_2.setText(bean.getCode());

                holder.col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
                String cache3Str = NumberUtils.format(NumberUtils.parseDouble(bean.getCacheCol3()) * 100,
                    2, true)
                        + "%";
                if (result > 0) {
                    cache3Str = "+" + cache3Str;
                }
                holder.col3.setText(cache3Str);

                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);

                if (result > 0) {
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (result < 0) {
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                }
            }
        });

        section.setTitle("企债");

        section.setSubtitles("名称代码", "最新价", "涨跌幅");

        Map<String, Object> tag = new HashMap<String, Object>();
        tag.put("type", 2);
        tag.put("sortBy", 1);
        tag.put("order", 0);
        tag.put("sortByColIndex", 4);

        section.setTag(tag);

        section.setSubtitleVisible(false);

        sections.put(2, section);
    }

    /**
     * Identical to the other sections except for its title and type 3 in both the tag and
     * sections.
     */
    private void addConvertibleSection() {
        ListModule section = ModuleFactory.createModule(mActivity, 1001);

        container.addView(section.getView());

        ((ThreeColList1Adapter)section.getAdapter()).setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener()
        {
            @Override
            public void onGetView(Object dataItem, int position, ThreeColList1Adapter.ViewHolder holder) {
                ListCacheBean bean = (ListCacheBean)dataItem;
                float result = NumberUtils.parseFloat(bean.getCacheCol2());
                holder.col1_1.setText(bean.getName());

                holder.col1_2.setText(bean.getCode());

                holder.col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
                String cache3Str = NumberUtils.format(NumberUtils.parseDouble(bean.getCacheCol3()) * 100,
                    2, true)
                        + "%";
                if (result > 0) {
                    cache3Str = "+" + cache3Str;
                }
                holder.col3.setText(cache3Str);

                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);

                if (result > 0) {
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (result < 0) {
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                }
            }
        });

        section.setTitle("可转债");

        section.setSubtitles("名称代码", "最新价", "涨跌幅");

        Map<String, Object> tag = new HashMap<String, Object>();
        tag.put("type", 3);
        tag.put("sortBy", 1);
        tag.put("order", 0);
        tag.put("sortByColIndex", 4);

        section.setTag(tag);

        section.setSubtitleVisible(false);

        sections.put(3, section);
    }

    /**
     * Identical to the other sections except for its title and type 4 in both the tag and
     * sections.
     */
    private void addRepoSection() {
        ListModule section = ModuleFactory.createModule(mActivity, 1001);

        container.addView(section.getView());

        ((ThreeColList1Adapter)section.getAdapter()).setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener()
        {
            @Override
            public void onGetView(Object dataItem, int position, ThreeColList1Adapter.ViewHolder holder) {
                ListCacheBean bean = (ListCacheBean)dataItem;
                float result = NumberUtils.parseFloat(bean.getCacheCol2());
                holder.col1_1.setText(bean.getName());

                holder.col1_2.setText(bean.getCode());

                holder.col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
                String cache3Str = NumberUtils.format(NumberUtils.parseDouble(bean.getCacheCol3()) * 100,
                    2, true)
                        + "%";
                if (result > 0) {
                    cache3Str = "+" + cache3Str;
                }
                holder.col3.setText(cache3Str);

                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);

                if (result > 0) {
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (result < 0) {
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                }
            }
        });

        section.setTitle("回购");

        section.setSubtitles("名称代码", "最新价", "涨跌幅");

        Map<String, Object> tag = new HashMap<String, Object>();
        tag.put("type", 4);
        tag.put("sortBy", 1);
        tag.put("order", 0);
        tag.put("sortByColIndex", 4);

        section.setTag(tag);

        section.setSubtitleVisible(false);

        sections.put(4, section);
    }

    /**
     * Each object is created only when still null, so repeated calls keep the existing service and
     * controller. The config supplies the module list and the refresh interval that the service is
     * built with.
     */
    private void initServices() {

        if (service == null) {
            FragmentConfig fragmentConfig = QuotationConfigUtils.getFragmentConfig(mActivity, this.getClass());
            service = new BondListServiceImpl(mActivity, fragmentConfig.getModulesList(),
                fragmentConfig.getRefreshInterval());
        }
        if (helper == null) {
            helper = new BondListController(this);
        }
    }

    @Override
    public void setTheme() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On later calls the cached rootView is returned unchanged, and none of the setup below
        // runs again.
        if (rootView == null) {
            this.inflater = inflater;
            // Inflated without a parent; the framework attaches the returned view.
            rootView = inflater.inflate(R.layout.fragment_bonds_list_layout, null);
            // The order matters: the service is needed by initModule and setListeners, findViews
            // supplies scrollView for initViews, initViews supplies the container for initModule,
            // and initModule fills the sections that setListeners iterates.
            initServices();
            findViews(rootView);
            initViews();
            initModule();
            setListeners();
            // Set before lazyLoad so its isPrepared check passes; data loads now only if the
            // fragment is also visible.
            isPrepared = true;
            lazyLoad();
        }

        return rootView;
    }

    /**
     * Hides the parent list fragment's optional edit control and lets the service resume. It pairs
     * with onStop in onFragmentPause.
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
            // Both callbacks are empty, so nothing here waits for the refresh result.
            service.refreshData(new ICallBack()
            {

                @Override
                public void successCallBack(Object result) {
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {

                }

            });
            if (mListFragment != null) {
                mListFragment.startRefresh();
            }
            // Uses a Handler on the calling thread's Looper. The pull indicator and the parent's
            // refresh state are stopped 500 ms later, whether or not the refresh has finished.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    refreshComplete();
                    if (mListFragment != null) {
                        mListFragment.stopRefresh();
                    }
                }
            }, 500L);
        }
    }

    /**
     * Ends the pull animation and stamps the label with the current time in month/day
     * hour:minute:second form.
     */
    public void refreshComplete() {
        refreshView.onRefreshComplete();
        refreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    /**
     * Runs initData only after onCreateView has set isPrepared and the base class reports the
     * fragment as visible.
     */
    @Override
    public void lazyLoad() {
        if (isPrepared && isVisible) {
            initData();
        }
    }

    @Override
    public String getName() {
        return "债券";
    }

    /**
     * Counterpart of onFragmentResume, telling the service to stop while the fragment is paused.
     */
    @Override
    public void onFragmentPause() {
        if (service != null) {
            service.onStop();
        }
    }
}
