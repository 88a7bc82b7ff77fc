/*
 * Holds global quote-display settings in mutable static fields: price rise and fall colors, a list
 * of theme plans, and the index of the current plan. initThemePlan builds two ThemePlan objects,
 * blue then red. It fills each with a color string and drawable resource ids found by name through
 * ResourceUtil.getResourceID with the given Context. getCurrentTheme reads the list at
 * sCurThemeIndex, so initThemePlan must run before any theme is available; until then it returns
 * null. None of these fields is synchronized.
 */
package com.jalvirex.aqf.info.utils;

import android.content.Context;

import com.android.thinkive.framework.util.ResourceUtil;
import com.jalvirex.aqf.info.beans.ThemePlan;

import java.util.ArrayList;

/**
 * 行情配置
 *
 */
public class QuotationConfigUtils {

    //上涨红
    public static String sPriceUpColor = "#f13e00";
    //下跌绿
    public static String sPriceDownColor = "#33cc00";

    /**
     * Must be non-negative. After one initThemePlan call, 0 selects blue and 1 selects red.
     * getCurrentTheme reads this on every call, so changing it switches the theme for later
     * callers.
     */
    public static int sCurThemeIndex = 0;
    /**
     * Empty until initThemePlan runs, and filled only by appending.
     */
    public static ArrayList<ThemePlan> sThemePlans = new ArrayList<ThemePlan>();//主题方案；

    //获取当前主题方案;
    public static ThemePlan getCurrentTheme() {
        // The size check covers the uninitialized and too-large cases. Example: with two plans,
        // index 1 returns red and index 2 returns null.
        return sThemePlans.size() > sCurThemeIndex ? sThemePlans.get(sCurThemeIndex) : null;
    }

    //初始化主题方案;
    public static void initThemePlan(Context context) {
//		初始化蓝色主题;
        ThemePlan themePlan1 = new ThemePlan();
        // Each setter stores an id looked up by drawable name in the Context's resources. Only the
        // theme_blue_ name prefix ties these ids to this plan.
        themePlan1.setThemePlanName("blue_theme");
        themePlan1.setThemeColor("#009be7");
        themePlan1.setArrowUpImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_common_functionbar_arrow_up"));
        themePlan1.setArrowDownImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_common_functionbar_arrow_down"));
        themePlan1.setAddOptionalBigImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_add_zxg_big"));
        themePlan1.setAddOptionalSmallImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_add_zxg"));
        themePlan1.setDeleteOptionalSmallImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_unadd_zxg"));
        themePlan1.setRadioBgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_selector_radiobutton_threeline_bg"));
        themePlan1.setRadioTextResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_selector_radiobutton_textcolor"));
        themePlan1.setRefreshResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_price_refresh_progressbar_drawable"));
        themePlan1.setCornnerBorderLineResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_shape_round_border"));
        themePlan1.setCornnerBorderLineSolidResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_cornner_borderline_solid"));
        themePlan1.setCornnerSolidResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_cornner_solid"));
        themePlan1.setCancelImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_cancel"));
        themePlan1.setSelectImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_select"));
        themePlan1.setSelectLvBgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_selector_ndo_target_contract_lv_item_bg"));
        themePlan1.setSelectLvTcResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_blue_selector_ndo_target_contract_lv_item_tc"));

        // Added first, so it sits at index 0. The list is never cleared, so a second initThemePlan
        // call appends two more plans, with blue again at index 2.
        sThemePlans.add(themePlan1);

//		初始化红色主题;
        ThemePlan themePlan2 = new ThemePlan();
        // Mirrors the blue plan field for field, with its own color and theme_red_ resource names.
        themePlan2.setThemePlanName("red_theme");
        themePlan2.setThemeColor("#d70b17");
        themePlan2.setArrowUpImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_common_functionbar_arrow_up"));
        themePlan2.setArrowDownImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_common_functionbar_arrow_down"));
        themePlan2.setAddOptionalBigImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_add_zxg_big"));
        themePlan2.setAddOptionalSmallImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_add_zxg"));
        themePlan2.setDeleteOptionalSmallImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_unadd_zxg"));
        themePlan2.setRadioBgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_selector_radiobutton_threeline_bg"));
        themePlan2.setRadioTextResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_selector_radiobutton_textcolor"));
        themePlan2.setRefreshResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_price_refresh_progressbar_drawable"));
        themePlan2.setCornnerBorderLineResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_shape_round_border"));
        themePlan2.setCornnerBorderLineSolidResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_cornner_borderline_solid"));
        themePlan2.setCornnerSolidResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_cornner_solid"));
        themePlan2.setCancelImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_cancel"));
        themePlan2.setSelectImgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_select"));
        themePlan2.setSelectLvBgResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_selector_ndo_target_contract_lv_item_bg"));
        themePlan2.setSelectLvTcResourcesId(ResourceUtil.getResourceID(context, "drawable", "theme_red_selector_ndo_target_contract_lv_item_tc"));

        // Added second, so it sits at index 1.
        sThemePlans.add(themePlan2);
    }
}
