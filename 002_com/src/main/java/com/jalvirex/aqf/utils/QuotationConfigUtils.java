/*
 * Reads the quotation XML resource into static state: fragment entries, each a class loaded by
 * name with an optional list of module strings, go into two lists, and item name/value pairs go
 * into a string map. Every lookup method calls loadQuotationConfig first, so callers need no
 * separate initialisation step, and then scans the lists by class name. The class also holds
 * process-wide quotation settings: refresh interval, colour strings, theme plans and the current
 * theme index. It also keeps the registry of quotation services that restartQuotationTimer
 * restarts after the interval changes.
 */
package com.jalvirex.aqf.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.android.thinkive.framework.util.ResourceUtil;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.services.BasicQuntationService;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 解析行情配置文件工具类
 */
public class QuotationConfigUtils
{
    private static final String FRAGMENTS_TAG_NAME = "fragments";
    private static final String MODULES_FRAGMENT_TAG_NAME = "moduleFragment";
    private static final String FRAGMENT_TAG_NAME = "fragment";
    private static final String MODULES_TAG_NAME = "modules";
    private static final String MODULE_TAG_NAME = "module";

    private static final String ITEM_TAG = "item";

    /**
     * Parser for the configuration resource. It is created lazily in loadQuotationConfig, and
     * closed and reset to null when a parse ends, so each parse opens a fresh parser.
     */
    private static XmlResourceParser xmlParser = null;

    /**
     * Entries from moduleFragment elements. getModuleList searches only this list, and
     * getFragmentConfig searches it before mFragmentsList.
     */
    private static List<FragmentConfig> mModuleFragmentsList = new ArrayList<FragmentConfig>();
    /**
     * Entries from fragment elements, in document order.
     */
    private static List<FragmentConfig> mFragmentsList = new ArrayList<FragmentConfig>();
    /**
     * Item name/value pairs from the XML; a repeated name keeps the last value parsed.
     */
    private static HashMap<String, String> config = new HashMap<>();

    /**
     *
     * 默认行情刷新时间3s
     */
    public static int sPriceRefreshInterval = 1000 * 3;
    /**
     * 价格是否有变化
     */
    public static boolean sPriceChage = false;

    /**
     * 主题颜色
     */
    public static String sThemeColor = "#dd3434";
    /**
     * 上涨颜色
     */
    public static String sPriceUpColor = "#ff3300";
    /**
     * 下跌颜色
     */
    public static String sPriceDownColor = "#388f3c";
    /**
     * 无涨跌颜色
     */
    public static String sPriceNorColor = "#999999";
    /**
     * 灰色color
     */
    public static String sPricelowColor = "#666666";
    public static long time = 0;

    /**
     *
     * 当前主题在主题配置中的下标
     */
    public static int sCurThemeIndex = 0;
    /**
     * 主题配置
     */
    public static ArrayList<ThemePlan> sThemePlans = new ArrayList<>();


    public static HashMap<String, String> getConfig() {
        return config;
    }

    /**
     * Replaces the map object itself, so items parsed afterwards are put into the new map and
     * getConfigValue reads from it.
     */
    public static void setConfig(HashMap<String, String> config) {
        QuotationConfigUtils.config = config;
    }
    public static QuotationConfigUtils quotationConfigUtils = null;


    /**
     * 加载行情配置文件
     *
     * @param context
     */
    public static void loadQuotationConfig(Context context)
    {
        // Parsing runs only while both fragment lists are empty, so once any fragment is stored,
        // later calls return at once. An XML with no fragment elements is parsed again on each
        // call, putting the same items again.
        if(mModuleFragmentsList.size()+mFragmentsList.size()==0){
            if (xmlParser == null)
            {
                // The resource is looked up by its name "quotation_configuration" under the xml
                // type through ResourceUtil.
                xmlParser = context.getResources().getXml(ResourceUtil.getResourceID(context, "xml", "quotation_configuration"));
            }
            // These two variables carry state between events: a fragment start tag opens an entry,
            // a modules start tag opens a list, and the matching end tags attach or store them.
            // Elements are therefore expected to nest as fragment, then modules, then module.
            FragmentConfig mCurrentFragment = null;
            List<String> modulesList = null;
            try
            {
                while (true)
                {
                    // 每次先向下走一步
                    xmlParser.next();
                    // For events that are not tags the name is null, and the equalsIgnoreCase
                    // checks below then simply fail.
                    String tagName = xmlParser.getName();
                    switch (xmlParser.getEventType())
                    {
                        case XmlPullParser.START_TAG:
                            // The fragments wrapper is recognised but needs no action.
                            if (FRAGMENTS_TAG_NAME.equalsIgnoreCase(tagName))
                            {
                            }
                            else if (MODULES_FRAGMENT_TAG_NAME.equalsIgnoreCase(tagName) ||FRAGMENT_TAG_NAME.equalsIgnoreCase(tagName))
                            {
                                mCurrentFragment = new FragmentConfig();
                                String classPath = xmlParser.getAttributeValue(null, "classPath");
                                // The class is loaded by name while parsing. A missing classPath
                                // or an unknown class throws, which ends the whole parse through
                                // the catch below.
                                mCurrentFragment.setFragmentClz(Class.forName(classPath));
                            }
                            else if (MODULES_TAG_NAME.equalsIgnoreCase(tagName))
                            {
                                modulesList = new ArrayList<String>();
                            }
                            else if (MODULE_TAG_NAME.equalsIgnoreCase(tagName))
                            {
                                String module = xmlParser.getAttributeValue(null, "value");
                                modulesList.add(module);
                            }
                            else if(ITEM_TAG.equalsIgnoreCase(tagName)){
                                String key = xmlParser.getAttributeValue(null,"name");
                                String value = xmlParser.getAttributeValue(null,"value");
                                // Items are taken wherever they appear, inside or outside fragment
                                // elements.
                                config.put(key,value);
                            }
                            break;

                        case XmlPullParser.END_TAG:
                            if (MODULES_TAG_NAME.equalsIgnoreCase(tagName))
                            {
                                // Attaches the most recently opened module list to the fragment
                                // currently being built.
                                mCurrentFragment.setModulesList(modulesList);
                            }
                            else if (MODULES_FRAGMENT_TAG_NAME.equalsIgnoreCase(tagName))
                            {
                                // Which list an entry joins is decided by its closing tag, not by
                                // its opening one.
                                mModuleFragmentsList.add(mCurrentFragment);
                            }
                            else if(FRAGMENT_TAG_NAME.equalsIgnoreCase(tagName)){
                                mFragmentsList.add(mCurrentFragment);
                            }
                            break;
                    }
                    // Checked after the switch so the loop stops once the parser reports
                    // END_DOCUMENT.
                    if (xmlParser.getEventType() == XmlPullParser.END_DOCUMENT)
                    {
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception stops parsing and is only logged. Entries stored before the
                // failure stay in the lists, so a later call sees non-empty lists and does not
                // parse again.
                Log.d("解析行情配置文件失败", "解析行情配置文件失败");
            }
            finally
            {
                // Closing and clearing the parser here means the cached field never keeps a parser
                // that has already been read through.
                if (xmlParser != null)
                {
                    xmlParser.close();
                    xmlParser = null;
                }
            }
        }

    }

    /**
     * 根据Class获得该Frgment配置
     *
     * @param context
     * @param clazz
     * @return
     */
    public static FragmentConfig getFragmentConfig(Context context, Class clazz)
    {
        try
        {
            loadQuotationConfig(context);
            // Canonical names are compared ignoring case, module fragments first, so a class
            // listed in both lists returns its moduleFragment entry. Any exception is printed and
            // leads to null.
            for (int i = 0; i < mModuleFragmentsList.size(); i++)
            {
                FragmentConfig config = mModuleFragmentsList.get(i);
                if (config.getFragmentClz().getCanonicalName().equalsIgnoreCase(clazz.getCanonicalName()))
                {
                    return config;
                }
            }
            for (int i = 0; i < mFragmentsList.size(); i++)
            {
                FragmentConfig config = mFragmentsList.get(i);
                if (config.getFragmentClz().getCanonicalName().equalsIgnoreCase(clazz.getCanonicalName()))
                {
                    return config;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获得该Fragment下的Modules
     *
     * @param context
     * @param clazz
     * @return Modules
     */
    public static List<String> getModuleList(Context context, Class clazz)
    {
        loadQuotationConfig(context);
        if (mModuleFragmentsList != null)
        {
            for (int i = 0; i < mModuleFragmentsList.size(); i++)
            {
                FragmentConfig config = mModuleFragmentsList.get(i);
                if (config.getFragmentClz().getCanonicalName().equalsIgnoreCase(clazz.getCanonicalName()))
                {
                    // Returns the entry's list as stored. Null comes back when no moduleFragment
                    // matches; plain fragment entries are not searched.
                    return config.getModulesList();
                }
            }
        }

        return null;
    }


    /**
     * Builds a new list of classes in document order on each call, so changing the result does not
     * touch the stored entries.
     */
    public static List<Class> getFragmentList(Context context)
    {
        List<Class> classList = new ArrayList<Class>();
        loadQuotationConfig(context);
        for (int i = 0; i < mFragmentsList.size(); i++)
        {
            classList.add(mFragmentsList.get(i).getFragmentClz());
        }

        return classList;
    }

    /**
     * Same as getFragmentList, but over the moduleFragment entries.
     */
    public static List<Class> getModuleFragmentList(Context context)
    {
        List<Class> classList = new ArrayList<Class>();
        loadQuotationConfig(context);
        for (int i = 0; i < mModuleFragmentsList.size(); i++)
        {
            classList.add(mModuleFragmentsList.get(i).getFragmentClz());
        }
        return classList;
    }

    /**
     * 读取行情配置项，没有时返回空串
     *
     * @param key
     * @return
     */
    public static String getConfigValue(String key)
    {
        // A missing key gives "" rather than null; for example, with no item named x,
        // getConfigValue("x") returns "".
        return config.get(key) == null?"":config.get(key);
    }

    /**
     * 重启行情定时器
     * @param delay
     */
    public static void restartQuotationTimer(int delay) {
        //切换定时间隔
        QuotationConfigUtils.sPriceRefreshInterval = delay;
        // The new interval is stored first, then each service whose isActive() is true is stopped
        // and resumed; inactive services are left as they are.
        for (BasicQuntationService service : sServiceArrayList) {
            if (service.isActive()) {
                //取消定时器、重新定时
                service.onStop();
                service.onResume();
            }
        }
    }

    /**
     * 所有行情的Service集合
     */
    public static ArrayList<BasicQuntationService> sServiceArrayList = new ArrayList<>();
    /**
     * Appends a blue plan and then a red plan, so on an empty list index 0 is blue and index 1 is
     * red. Each call appends two more plans. Drawable ids are resolved by name through
     * ResourceUtil.
     */
    public static void initThemePlan(Context context){
        ThemePlan themePlan_blue = new ThemePlan();
        themePlan_blue.setThemePlanName("blue_theme");
        themePlan_blue.setThemeColor("#009be7");
        themePlan_blue.setArrowUpImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_common_functionbar_arrow_up"));
        themePlan_blue.setArrowDownImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_common_functionbar_arrow_down"));
        themePlan_blue.setAddOptionalBigImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_add_zxg_big"));
        themePlan_blue.setAddOptionalSmallImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_add_zxg"));
        themePlan_blue.setDeleteOptionalSmallImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_unadd_zxg"));
        themePlan_blue.setRadioBgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_selector_radiobutton_threeline_bg"));
        themePlan_blue.setRadioTextResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_selector_radiobutton_textcolor"));
        themePlan_blue.setRefreshResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_price_refresh_progressbar_drawable"));
        themePlan_blue.setCornnerBorderLineResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_shape_round_border"));
        themePlan_blue.setCornnerBorderLineSolidResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_cornner_borderline_solid"));
        themePlan_blue.setCornnerSolidResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_cornner_solid"));
        themePlan_blue.setNoCornnerBorderLineResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_no_cornner_borderline"));
        themePlan_blue.setCancelImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_cancel"));
        themePlan_blue.setSelectImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_select"));
        themePlan_blue.setSelectLvBgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_selector_ndo_target_contract_lv_item_bg"));
        themePlan_blue.setSelectLvTcResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_selector_ndo_target_contract_lv_item_tc"));
        sThemePlans.add(themePlan_blue);

        ThemePlan themePlan_red = new ThemePlan();
        themePlan_red.setThemePlanName("red_theme");
        themePlan_red.setThemeColor("#d70b17");
        themePlan_red.setArrowUpImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_common_functionbar_arrow_up"));
        themePlan_red.setArrowDownImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_common_functionbar_arrow_down"));
        themePlan_red.setAddOptionalBigImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_add_zxg_big"));
        themePlan_red.setAddOptionalSmallImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_add_zxg"));
        themePlan_red.setDeleteOptionalSmallImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_unadd_zxg"));
        themePlan_red.setRadioBgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_selector_radiobutton_threeline_bg"));
        themePlan_red.setRadioTextResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_selector_radiobutton_textcolor"));
        themePlan_red.setRefreshResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_price_refresh_progressbar_drawable"));
        themePlan_red.setCornnerBorderLineResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_shape_round_border"));
        themePlan_red.setCornnerBorderLineSolidResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_cornner_borderline_solid"));
        themePlan_red.setCornnerSolidResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_cornner_solid"));
        themePlan_red.setNoCornnerBorderLineResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_no_cornner_borderline"));
        themePlan_red.setCancelImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_cancel"));
        themePlan_red.setSelectImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_select"));
        themePlan_red.setSelectLvBgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_selector_ndo_target_contract_lv_item_bg"));
        themePlan_red.setSelectLvTcResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_selector_ndo_target_contract_lv_item_tc"));
        sThemePlans.add(themePlan_red);
    }

    public static ThemePlan getCurrentTheme() {
        ThemePlan themePlan = null;
        // Gives null while sCurThemeIndex is not below the plan count, for example when the list
        // is still empty before initThemePlan has run.
        if (sThemePlans.size() > sCurThemeIndex) {
            themePlan = sThemePlans.get(sCurThemeIndex);
        }

        return themePlan;
    }

}
