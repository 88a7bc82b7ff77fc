/*
 * Shows the user's watch-list of quotes as one sortable three-column section inside a
 * pull-to-refresh scroll view, or an empty-state layout when the list has no entries. onCreateView
 * builds the screen once, in a fixed order: find views, build the content container, create the
 * service, create sections from config, register listeners, then load data. After that, data
 * reaches the section from three sources: the service's cache through loadDataDelayed, a server
 * query, and a data-change observer. The row binder and switchSortMode share the sortMode field,
 * which chooses whether the fourth column shows change ratio, change value or total value.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.thinkive.framework.util.PreferencesUtil;
import com.android.thinkive.framework.util.ScreenUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.OptionalListController2;
import com.jalvirex.android.quotation.adapters.ThreeColList2Adapter;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ThreeColList2Section;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.info.utils.StringUtils;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionalListFragment extends BasicListFragment
{

    /**
     * Set to the most recent instance on every onCreateView, so getInstance returns null until the
     * first view has been created.
     */
    private static OptionalListFragment currentInstance = null;
    /**
     * 自选控制类(响应处理事件)
     */
    private OptionalListController2 eventHandler;

    /**
     * 自选服务(处理数据)
     */
    private OptionalServiceImpl service;

    /**
     * Index of the value shown in each row's fourth column: 0 is change ratio, 1 is change value,
     * 2 is total value. It cycles modulo clickSwitchCount.
     */
    private int sortMode = 0;

    private View rootView; // 自选界面根view

    private PullToRefreshScrollView refreshView = null;

    private ScrollView scrollView = null;

    private View optionalLayout;

    private LinearLayout contentLayout = null;

    /**
     * Sections keyed by the module type that initModule resolved. Only key 1, the sort header, is
     * ever put here, and updateModule and setListeners both read from this map.
     */
    private Map<Integer, ListModule> modulesByType = new HashMap<Integer, ListModule>();


    /**
     * Scratch fields that the row binder overwrites for every row it binds. The binder's helper
     * methods read these fields instead of taking parameters.
     */
    private OptionalBean currentBean;

    private ThreeColList2Adapter.ViewHolder currentHolder;

    /**
     * Pixel distance for the pause animation, computed from 120dp in initData.
     */
    private int slideOffset;

    private int smallMargin;

    private int rowHeight;

    private int lastRowHeight;

    private ImageView addButton;

    private LinearLayout tagView;

    private ThreeColList2Section sortHeader;

    private ImageView activeImage; //激活图片

    private LinearLayout activePhoneLayout; //激活手机布局

    private TextView activePhoneText; //激活手机文本

    private static int clickSwitchCount; //列表点击切换的条数

    /**
     * Returns the static instance set in onCreateView, or null before any view has been created.
     */
    public static OptionalListFragment getInstance()
    {
        return currentInstance;
    }

    /**
     * Passes the service's change notifications to the section registered under the result code.
     * The code must match a key in modulesByType, which in practice means 1.
     */
    private BasicQuntationService.DataChangeObserver dataObserver = new BasicQuntationService.DataChangeObserver()
    {
        @Override
        public void onDataChanged(int resultCode, Object data)
        {
            updateModule(resultCode, (ArrayList<OptionalBean>) data);
        }
    };

    /**
     * Posts a read of cached page 1 to the calling thread's Handler and pushes the result into the
     * sort header. sortHeader must already exist when the delay ends. A delay of 0 still defers
     * the read until after the current message finishes.
     */
    private void loadDataDelayed(int millis)
    {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                service.getDataCache(1, new ICallBack()
                {
                    @Override
                    public void successCallBack(Object arg)
                    {
                        sortHeader.setData((ArrayList<OptionalBean>) arg);

                    }

                    @Override
                    public void failCallBack(String errno, String errmsg)
                    {

                    }
                });
            }
        }, millis);
    }

    private void updateModule(int moduleType, ArrayList<OptionalBean> data)
    {
        modulesByType.get(moduleType).setData(data);
    }

    /**
     * Creates the service only once, from this fragment class's configured module list. This
     * guards against repeated calls.
     */
    private void initService()
    {
        if (service == null)
        {
            FragmentConfig fragmentConfig = QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
            service = new OptionalServiceImpl(mActivity, fragmentConfig.getModulesList());
        }
    }

    /**
     * Builds the sort-header section from module type 1002, adds it to the content layout and
     * installs the row binder. The section is then registered under key 1. Tag 0 on the column-3
     * header matches the initial sortMode of 0.
     */
    private void initSortHeader()
    {
        ListModule newSortHeader = ModuleFactory.createModule(mActivity, 1002);
        sortHeader = (ThreeColList2Section) newSortHeader;
        sortHeader.getCol3Text().setTag(0);//根据设置的sortMode来确定下标变量
        contentLayout.addView(sortHeader.getView());
        ((ThreeColList2Adapter) sortHeader.getAdapter()).setOnGetViewListener(new ThreeColList2Adapter.OnGetViewListener()
        {
            @Override
            public void onGetView(Object data, int position, ThreeColList2Adapter.ViewHolder holder, View convertView)
            {
                // The row fields must be assigned first, because every helper below reads
                // currentHolder and currentBean.
                currentHolder = holder;
                currentBean = (OptionalBean) data;

                //点击涨跌百分比或者涨跌额或总市值反复切换
                holder.col4.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        switchSortMode();
                    }
                });
                //显示红色或者绿色跌额或跌幅
                updatePriceColor();
                //显示涨跌百分比或者涨跌额或总市值
                updateChangeText();
                //根据类型显示或隐藏coll1
                updateColumnVisibility();


                // Runs after the color and change-text helpers, so for a suspended stock it
                // overwrites the fourth column's text and background.
                if (currentBean.getIsSuspend() == 1)//如果是停牌的，显示停牌
                {
                    currentHolder.col4.setText("停牌");
                    currentHolder.col4.setBackgroundColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                }
                // A null name or code leaves that text view untouched.
                if (currentBean.getName() != null)
                {
                    currentHolder.col2_1.setText(currentBean.getName()); //名称
                }
                if (currentBean.getCode() != null)
                {
                    currentHolder.col2_2.setText(currentBean.getCode());//代码
                }
                currentHolder.col3.setText(NumberUtils.format(
                        currentBean.getNow(), currentBean.getType())); //最新价

            }

            /**
             * 类型为18或-2时显示coll1，否则隐藏
             */
            private void updateColumnVisibility()
            {
                // Types 18 and -2 show coll1. Every other type keeps the view invisible, so it
                // still takes up its layout space.
                int type = currentBean.getType();
                if (type == 18)
                {
                    currentHolder.coll1.setVisibility(View.VISIBLE);
                }
                else if(type == -2)
                {
                    currentHolder.coll1.setVisibility(View.VISIBLE);
                }
                else
                {
                    currentHolder.coll1.setVisibility(View.INVISIBLE);
                }
            }

            /**
             * 点击切换显示涨跌幅，涨跌额，总市值
             */
            private void switchSortMode()
            {
                // Pre-increments the value, then wraps it. With a count of 3 the cycle is 0→1→2→0,
                // and with a count of 2 it is 0→1→0. Any index above 2 matches no case below.
                sortMode = ++sortMode % clickSwitchCount;
                // The direction is captured before setSortCol and written back afterwards, so
                // changing the column keeps the current ascending or descending order.
                int sortDirection = service.getSortDirection();
                switch (sortMode)
                {
                    case 0: //涨跌幅
                        sortHeader.getCol3Text().setTag(0);
                        service.setSortCol(0);
                        break;
                    case 1: //涨跌额
                        sortHeader.getCol3Text().setTag(1);
                        service.setSortCol(1);
                        break;
                    case 2: //总市值
                        sortHeader.getCol3Text().setTag(2);
                        service.setSortCol(2);
                        break;
                }
                // When a name or industry arrow is showing, sorting stays on that column (3 or 4)
                // even though the displayed value has changed.
                if (sortHeader.getCol2Image().getVisibility() == View.VISIBLE)//判断股票或是行业点击标签所显示的箭头表示
                {
                    service.setSortCol(3);
                }
                else if (sortHeader.getCol1Image().getVisibility() == View.VISIBLE)
                {
                    service.setSortCol(4);
                }
                //设置是降序还是升序
                service.setSortDirection(sortDirection);
                // Reloads cached page 1 so that the rows are re-sorted and rebound with the new
                // sortMode.
                service.getDataCache(1, new ICallBack()
                {
                    @Override
                    public void successCallBack(Object arg)
                    {
                        sortHeader.setData((ArrayList<OptionalBean>) arg);//设置集合显示数据
                    }

                    @Override
                    public void failCallBack(String errcode, String errmsg)
                    {
                    }
                });

            }

            /**
             * 设置字体颜色
             */
            private void updatePriceColor()
            {
                // Positive, negative and zero ratios each pick the up, down or flat color for both
                // the price text and the change background.
                if (currentBean.getChangeRatio() > 0.0)
                {
                    currentHolder.col4.setBackgroundColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));//设置涨跌幅，涨跌价的背景颜色
                    currentHolder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));//设置最新价的字体的颜色
                }
                else if (currentBean.getChangeRatio() < 0.0)
                {
                    currentHolder.col4.setBackgroundColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    currentHolder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                }
                else if (currentBean.getChangeRatio() == 0.0)
                {
                    currentHolder.col4.setBackgroundColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                    currentHolder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                }
            }

            /**
             * @Title: updateChangeText
             * @Description:显示涨跌百分比或者涨跌额或总市值
             */
            private void updateChangeText()
            {
                // The ratio is scaled by 100 before formatting. For example, 0.0142 becomes 1.42,
                // and because it is positive it is shown as +1.42%.
                if (sortMode == 0/*切换的模式，默认为涨跌百分比*/)
                {
                    String value = NumberUtils.format(currentBean.getChangeRatio() * 100, 2, true);
                    if (currentBean.getChangeRatio() > 0)   //涨时3+1.42等前面加上+
                    {
                        value = "+" + value;
                    }
                    currentHolder.col4.setText(value + "%"); //涨幅
                    // The header label is rewritten on every row bind, so it always names the
                    // value the rows are currently showing.
                    sortHeader.getCol3Text().setText("涨跌幅");
                }
                else if (1 == sortMode /*切换的模式，点击为涨跌额*/)
                {
                    String text = NumberUtils.format(currentBean.getChangeValue(), 2, true);
                    if (currentBean.getChangeValue() > 0)
                    {
                        text = "+" + text;
                    }
                    currentHolder.col4.setText(text); //涨额
                    sortHeader.getCol3Text().setText("涨跌额");
                }
                else if (2 == sortMode /*切换的模式，点击为总市值*/)
                {
                    // The total value is formatted by a Chinese-unit formatter, and no sign is
                    // added.
                    String text = NumberUtils.formatToChinese(currentBean.getTotalValue(), 1, true);
                    currentHolder.col4.setText(text); //总市值
                    sortHeader.getCol3Text().setText("总市值");
                }
            }
        });
        modulesByType.put(1, newSortHeader);
    }

    /**
     * Closes the pull-to-refresh spinner and stamps the update time at once. The parent list's
     * refresh indicator is stopped 800 ms later on this thread's Handler.
     */
    public void finishRefresh()
    {
        refreshView.onRefreshComplete();
        refreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));

        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mListFragment.stopRefresh();
            }
        }, 800);
    }

    /**
     * @Title: loadServerOptional
     * @Description:加载服务器的自选股数据
     */
    public void loadServerOptional()
    {
        // On success, shows the server list, lets the service reconcile it, and then calls
        // onFragmentResume again. This switches between the list and the empty layout based on the
        // new count. Failures are ignored.
        service.queryServerOptional(new ICallBack()
        {
            @Override
            public void successCallBack(Object arg)
            {
                sortHeader.setData((ArrayList<OptionalBean>) arg);
                service.updateServerOptional();
                onFragmentResume();
            }

            @Override
            public void failCallBack(String errno, String errmsg)
            {

            }
        });
    }


    /**
     * @return the service
     */
    public OptionalServiceImpl getService()
    {
        return service;
    }


    /**
     * Runs once per class load. A non-empty value must parse as an integer, because it becomes the
     * modulus in switchSortMode. For example, 2 limits the cycle to change ratio and change value.
     */
    static
    {
        //配置为空时，默认点击切换3种
        clickSwitchCount = "".equals(QuotationConfigUtils.getConfigValue("CLICK_SWITCH_VALUE_COUNT"))?3:Integer.parseInt(QuotationConfigUtils.getConfigValue("CLICK_SWITCH_VALUE_COUNT"));
    }

    /**
     * @Title: findViews
     * @Description:查找界面控件
     */
    @Override
    protected void findViews(View root)
    {
        //激活
        activeImage = (ImageView) rootView.findViewById(R.id.img_active);
        // These three lookups use the field rootView rather than the root parameter, so rootView
        // must be assigned before this is called, as onCreateView does.
        activePhoneText = (TextView) rootView.findViewById(R.id.tv_active);
        activePhoneLayout = (LinearLayout) rootView.findViewById(R.id.active_phone_ll); //激活手机-访客登陆
        optionalLayout = root.findViewById(R.id.optional_layout);
        addButton = (ImageView) root.findViewById(R.id.optional_add);
        refreshView = (PullToRefreshScrollView) root.findViewById(R.id.optional_refreshview);
        // The scroll view inside the refresh widget is the container that initViews fills.
        scrollView = (ScrollView) refreshView.getRefreshableView(); // 可刷新控件内部的滚动视图
        refreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    /**
     * @Title: getName
     * @Description:返回界面名称
     */
    @Override
    public String getName()
    {
        return "自选股";
    }

    /**
     * @Title: initData
     * @Description:初始化数据
     */
    @Override
    protected void initData()
    {
        // Dimensions are converted from dp to pixels once, using the activity's display metrics.
        slideOffset = (int) ScreenUtil.dpToPx(mActivity, 120F);
        smallMargin = (int) ScreenUtil.dpToPx(mActivity, 10F);
        rowHeight = (int) ScreenUtil.dpToPx(mActivity, 60F);
        lastRowHeight = rowHeight;
        // A zero delay still defers the cache read, so the sort header created in initModule
        // exists by the time it runs.
        loadDataDelayed(0);
    }

    /**
     * @Title: initModule
     * @Description:根据配置初始化模块
     */
    @Override
    protected void initModule()
    {
        // Each configured field name is mapped by the service to an integer type. Only type 1
        // builds a section, and other types are skipped. The service must already exist, which is
        // why initService runs first.
        List<String> consList = QuotationConfigUtils.getModuleList(mActivity, getClass());
        for (int i = 0; i < consList.size(); i++)
        {
            String field = consList.get(i);
            int type = (Integer) service.getFieldValue(field);
            switch (type)
            {
                case 1: //3类型自选股
                    initSortHeader();
                    break;
            }
        }
    }

    /**
     * @Title: initViews
     * @Description:自选股初始化界面
     */
    @Override
    protected void initViews()
    {
        // 内容部分，一个LinearLayout就行
        contentLayout = new LinearLayout(mActivity);
        // A ScrollView holds a single direct child, so every section is added to this vertical
        // layout rather than to the scroll view itself.
        ViewGroup.LayoutParams force_fill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        contentLayout.setLayoutParams(force_fill);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout);
    }

    @Override
    public void lazyLoad()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is inflated and initialized only once. Later calls return the cached rootView
        // without re-running the setup, though currentInstance is still refreshed.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_optional_list_layout, null);

            // The order matters. initViews needs scrollView from findViews, initModule needs the
            // service and contentLayout, setListeners needs sortHeader and the service, and
            // initData reads the service's cache into sortHeader.
            findViews(rootView);

            initViews();

            initService();

            initModule();

            setListeners();

            initData();

        }
        currentInstance = this;
        return rootView;
    }

    @TargetApi(11)
    @Override
    public void onFragmentPause()
    {
        // Plays the slide-back only when the tag is 0. The tag is then set to View.GONE, so a
        // second pause does not replay the animation.
        if (tagView != null && (Integer) tagView.getTag() == 0)
        {
            // 自选股添加的图标动画----->
            ObjectAnimator animator = ObjectAnimator.ofFloat(tagView, "translationX", -1 * slideOffset, 0);
            animator.setDuration(300);
            animator.start();
            tagView.setTag(View.GONE);
        }
        if (service != null)
        {
            service.onStop();
        }
    }

    @Override
    public void onFragmentResume()
    {
        // 是否需要添加自选股,代表是否有自选股
        if (service != null && service.getOptionalCount() > 0)
        {
            mListFragment.showOptionalEdit();
            refreshView.setVisibility(View.VISIBLE);
            optionalLayout.setVisibility(View.GONE);
            // 延时加载数据
            loadDataDelayed(500);
            service.onResume();
        }
        else if (mActivity != null && optionalLayout != null && refreshView != null)
        {
            // Empty state: the list and the edit action are hidden, and the add-prompt layout is
            // shown in their place.
            sortHeader.getListView().setVisibility(View.GONE);
            mListFragment.hideOptionalEdit();
            optionalLayout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }
        //手机激活
        if (mActivity != null)
        {
            // A stored, non-empty phone number hides the activation image. Without one, the image
            // is shown and the layout prompts the user to verify a number.
            String conector = PreferencesUtil.getString(mActivity, "KEY_ACTIVATE_PHOEN");
            //判断存在手机号
            if (StringUtils.isNotEmptyAsString(conector))
            {
                if (activeImage != null)
                {
                    activeImage.setVisibility(View.GONE);
                }
                if (activePhoneLayout != null && activePhoneLayout.getVisibility() == View.VISIBLE && activePhoneText != null)
                {
                    if (conector.length() == 11)
                    {
                        // Only 11-character values are masked. The first slice has length 11 minus
                        // 8, which is 3, so 12345678901 is shown as 123****8901.
                        activePhoneText.setText("您已绑定手机号" + conector.substring(0, conector.length() - conector.substring(3).length()) + "****" + conector.substring(7));
                    }
                }
            }
            else
            {
                //手机激活
                if (activeImage != null)
                {
                    activeImage.setVisibility(View.VISIBLE);
                }

                if (activePhoneLayout != null && activePhoneLayout.getVisibility() == View.VISIBLE && activePhoneText != null)
                {
                    activePhoneText.setText("验证手机号码" + " 多终端同步自选股");
                }
            }
        }

    }

    @Override
    public void onRefresh()
    {
        // finishRefresh is called straight after requesting the refresh, without waiting for the
        // service callback. Both callbacks are empty.
        mListFragment.startRefresh();
        if (service != null)
        {
            service.refreshData(new ICallBack()
            {
                @Override
                public void successCallBack(Object arg)
                {
                }

                @Override
                public void failCallBack(String errno, String errmsg)
                {
                }
            });
        }
        finishRefresh();
    }

    @Override
    protected void setListeners()
    {

        // One controller instance is created and shared by every registration below. It receives
        // this fragment, the sort header and the service, so it must be created after initModule.
        if (eventHandler == null)
        {
            eventHandler = new OptionalListController2(this, sortHeader, mActivity, service);
        }
        // Each section is registered under both codes 1002 and 1001.
        for (ListModule module : modulesByType.values())
        {
            registerListener(1002, module, eventHandler);
        }
        for (ListModule module : modulesByType.values())
        {
            registerListener(1001, module, eventHandler);
        }
        //激活或者验证手机
        mActivity.registerListener(7974913, activePhoneLayout, eventHandler);

        // 当前用户没有自选股
        mActivity.registerListener(7974913, addButton, eventHandler);
        mActivity.registerListener(999, refreshView, eventHandler);
        // 注册数据变化监听
        service.registDataObserver(dataObserver);
    }

    @Override
    public void setTheme()
    {
        // A null theme plan leaves the add button's background unchanged, and the arrows fall back
        // to the blue drawables.
        ThemePlan plan = QuotationConfigUtils.getCurrentTheme();
        if (plan != null)
        {
            addButton.setBackgroundResource(plan.getAddOptionalBigImgResourcesId());
        }
        int sortDirection = service.getSortDirection();
        // Only the first visible arrow is themed, checked in the order column 1, then 2, then 3.
        // Direction 1 selects the down arrow and 2 the up arrow, and any other value leaves the
        // image as it is.
        if (sortHeader.getCol1Image().getVisibility() == View.VISIBLE)
        {
            //行业名称下箭头
            if (sortDirection == 1)
            {
                if (plan != null)
                {
                    sortHeader.getCol1Image().setImageResource(plan.getArrowDownImgResourcesId());
                }
                else
                {
                    sortHeader.getCol1Image().setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
                }
            }
            else
                if (sortDirection == 2)
            {
                if (plan != null)
                {
                    sortHeader.getCol1Image().setImageResource(plan.getArrowUpImgResourcesId());
                }
                else
                {
                    sortHeader.getCol1Image().setImageResource(
                            R.drawable.theme_blue_common_functionbar_arrow_up);
                }

            }
        }
        else if (sortHeader.getCol2Image().getVisibility() == View.VISIBLE)
        {
            if (sortDirection == 1)
            {
                if (plan != null)
                {
                    sortHeader.getCol2Image().setImageResource(plan.getArrowDownImgResourcesId());
                }
                else
                {
                    sortHeader.getCol2Image().setImageResource(
                            R.drawable.theme_blue_common_functionbar_arrow_down);
                }
            }
            else if (sortDirection == 2)
            {
                if (plan != null)
                {
                    sortHeader.getCol2Image().setImageResource(plan.getArrowUpImgResourcesId());
                }
                else
                {
                    sortHeader.getCol2Image().setImageResource(
                            R.drawable.theme_blue_common_functionbar_arrow_up);
                }
            }
        }
        else if (sortHeader.getCol3Image().getVisibility() == View.VISIBLE)
        {
            //涨跌幅
            if (sortDirection == 1)
            {
                if (plan != null)
                {
                    sortHeader.getCol3Image().setImageResource(plan.getArrowDownImgResourcesId());
                }
                else
                {
                    sortHeader.getCol3Image().setImageResource(
                            R.drawable.theme_blue_common_functionbar_arrow_down);
                }
            }
            else if (sortDirection == 2)
            {
                if (plan != null)
                {
                    sortHeader.getCol3Image().setImageResource(plan.getArrowUpImgResourcesId());
                }
                else
                {
                    sortHeader.getCol3Image().setImageResource(
                            R.drawable.theme_blue_common_functionbar_arrow_up);
                }
            }
        }

    }

}
