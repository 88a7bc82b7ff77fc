/*
 * Bundles the settings of one day or night theme: a display name, a color string, and Android
 * resource ids for backgrounds, borders, icons and text colors. It is a plain mutable holder with
 * no logic or parceling. Callers fill an instance through the setters and read the ids back, and
 * nothing here checks that an id is valid.
 */
package com.jalvirex.aqf.bean;

public class ThemePlan {

    /**
     * Both strings start as null; mThemeColor is kept as raw text, and nothing here parses or
     * checks its color format.
     */
    private String mThemePlanName;//日夜切换文字
    private String mThemeColor;//日夜切换浮栏颜色

    /**
     * Every resource id starts at 0 until set, and Android uses 0 to mean no resource, so a lookup
     * with an unfilled field fails.
     */
    private int noCornnerBorderLineResourcesId;//无圆角的描边色块（适用于首页功能区）
    private int cancelImgResourcesId;//删除图片资源文件
    private int cornnerSolidResourcesId;//圆角实心色块，适用于点评页“情绪投资股票”
    private int cornnerBorderLineSolidResourcesId;//圆角描边实心色块，用于首页和最新资讯快讯右上角和"APP下载好礼选择会员"
    private int cornnerBorderLineResourcesId;//圆角描边色块，用于大资金流和中盘观察-量比异动 底部的按钮
    private int refreshResourcesId;//刷新控件刷新图标
    private int radioBgResourcesId;//日夜切换灰色底色
    private int radioTextResourcesId;//日夜切换灰色底色上文字颜色
    /**
     * The small-add, delete and big-add image ids are separate fields, so a theme must set each
     * one; setting one does not fill the others.
     */
    private int addOptionalSmallImgResourcesId;//添加自选的小加号图片
    private int deleteOptionalSmallImgResourcesId;//删除自选的图片
    private int addOptionalBigImgResourcesId;//添加自选的大加号图片
    /**
     * The up and down arrow ids are independent fields; nothing ties them together, so a theme can
     * leave one at 0 while setting the other.
     */
    private int arrowUpImgResourcesId;//自选表格第一列上箭头
    private int arrowDownImgResourcesId;//自选表格第一列下箭头
    private int selectImgResourcesId;//更多搜索类型 右边的对号
    /**
     * The left column's selected background id and selected text color id are set separately; a
     * theme that sets only one leaves the other at 0.
     */
    private int selectLvBgResourcesId;//左侧栏选中的背景
    private int selectLvTcResourcesId;//左侧栏选中的字体颜色


    public int getNoCornnerBorderLineResourcesId() {
        return noCornnerBorderLineResourcesId;
    }

    public void setNoCornnerBorderLineResourcesId(int noCornnerBorderLineResourcesId) {
        this.noCornnerBorderLineResourcesId = noCornnerBorderLineResourcesId;
    }

    public int getCancelImgResourcesId() {
        return cancelImgResourcesId;
    }

    public void setCancelImgResourcesId(int cancelImgResourcesId) {
        this.cancelImgResourcesId = cancelImgResourcesId;
    }

    public int getCornnerSolidResourcesId() {
        return cornnerSolidResourcesId;
    }

    public void setCornnerSolidResourcesId(int cornnerSolidResourcesId) {
        this.cornnerSolidResourcesId = cornnerSolidResourcesId;
    }

    public int getCornnerBorderLineSolidResourcesId() {
        return cornnerBorderLineSolidResourcesId;
    }

    public void setCornnerBorderLineSolidResourcesId(int cornnerBorderLineSolidResourcesId) {
        this.cornnerBorderLineSolidResourcesId = cornnerBorderLineSolidResourcesId;
    }

    public int getCornnerBorderLineResourcesId() {
        return cornnerBorderLineResourcesId;
    }

    public void setCornnerBorderLineResourcesId(int cornnerBorderLineResourcesId) {
        this.cornnerBorderLineResourcesId = cornnerBorderLineResourcesId;
    }

    public int getRefreshResourcesId() {
        return refreshResourcesId;
    }

    public void setRefreshResourcesId(int refreshResourcesId) {
        this.refreshResourcesId = refreshResourcesId;
    }

    public int getRadioBgResourcesId() {
        return radioBgResourcesId;
    }

    public void setRadioBgResourcesId(int radioBgResourcesId) {
        this.radioBgResourcesId = radioBgResourcesId;
    }

    public int getRadioTextResourcesId() {
        return radioTextResourcesId;
    }

    public void setRadioTextResourcesId(int radioTextResourcesId) {
        this.radioTextResourcesId = radioTextResourcesId;
    }

    public int getAddOptionalSmallImgResourcesId() {
        return addOptionalSmallImgResourcesId;
    }

    public void setAddOptionalSmallImgResourcesId(int addOptionalSmallImgResourcesId) {
        this.addOptionalSmallImgResourcesId = addOptionalSmallImgResourcesId;
    }

    public int getDeleteOptionalSmallImgResourcesId() {
        return deleteOptionalSmallImgResourcesId;
    }

    public void setDeleteOptionalSmallImgResourcesId(int deleteOptionalSmallImgResourcesId) {
        this.deleteOptionalSmallImgResourcesId = deleteOptionalSmallImgResourcesId;
    }

    public int getAddOptionalBigImgResourcesId() {
        return addOptionalBigImgResourcesId;
    }

    public void setAddOptionalBigImgResourcesId(int addOptionalBigImgResourcesId) {
        this.addOptionalBigImgResourcesId = addOptionalBigImgResourcesId;
    }

    public int getArrowUpImgResourcesId() {
        return arrowUpImgResourcesId;
    }

    public void setArrowUpImgResourcesId(int arrowUpImgResourcesId) {
        this.arrowUpImgResourcesId = arrowUpImgResourcesId;
    }

    public int getArrowDownImgResourcesId() {
        return arrowDownImgResourcesId;
    }

    public void setArrowDownImgResourcesId(int arrowDownImgResourcesId) {
        this.arrowDownImgResourcesId = arrowDownImgResourcesId;
    }

    /**
     * Accessors for the m-prefixed fields drop the prefix in their names, so getThemePlanName
     * reads mThemePlanName.
     */
    public String getThemePlanName() {
        return mThemePlanName;
    }

    public void setThemePlanName(String themePlanName) {
        mThemePlanName = themePlanName;
    }

    public String getThemeColor() {
        return mThemeColor;
    }

    /**
     * Stores the text as given, with no trimming or validation; an empty or malformed color string
     * is kept unchanged.
     */
    public void setThemeColor(String themeColor) {
        mThemeColor = themeColor;
    }

    public int getSelectImgResourcesId() {
        return selectImgResourcesId;
    }

    public void setSelectImgResourcesId(int selectImgResourcesId) {
        this.selectImgResourcesId = selectImgResourcesId;
    }

    public int getSelectLvBgResourcesId() {
        return selectLvBgResourcesId;
    }

    public void setSelectLvBgResourcesId(int selectLvBgResourcesId) {
        this.selectLvBgResourcesId = selectLvBgResourcesId;
    }

    public int getSelectLvTcResourcesId() {
        return selectLvTcResourcesId;
    }

    /**
     * Like every setter here, this overwrites the field with no range check, so a negative or
     * stale id is stored as given.
     */
    public void setSelectLvTcResourcesId(int selectLvTcResourcesId) {
        this.selectLvTcResourcesId = selectLvTcResourcesId;
    }

}
