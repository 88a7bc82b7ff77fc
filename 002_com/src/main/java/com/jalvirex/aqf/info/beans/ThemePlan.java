/*
 * Holds a named set of values: a plan name, a color string and fifteen int ids, each exposed
 * through a plain getter and setter. There is no constructor logic, validation or Parcel support,
 * so a caller builds a plan by calling setters and later reads the ids back. Ids never set stay at
 * 0 and the two strings stay null.
 */
package com.jalvirex.aqf.info.beans;

public class ThemePlan {
    /**
     * Name and color are kept as given; nothing here checks or parses the color string.
     */
    private String mThemePlanName;
    
    private String mThemeColor;
    
    /**
     * The int fields default to 0 until a setter runs, so a reader cannot tell an unset id from
     * one explicitly set to 0.
     */
    private int deleteOptionalSmallImgResourcesId;
    
    /**
     * Small and big add variants are separate fields, so each size must be set on its own.
     */
    private int addOptionalSmallImgResourcesId;
    private int addOptionalBigImgResourcesId;
    
    private int selectImgResourcesId;
    private int cancelImgResourcesId;
    /**
     * The three cornner fields are independent; setting one does not fill the others.
     */
    private int cornnerSolidResourcesId;
    private int cornnerBorderLineSolidResourcesId;
    private int cornnerBorderLineResourcesId;
    
    private int refreshResourcesId;
    
    /**
     * The Lv background and text ids form a pair but are set and read separately.
     */
    private int selectLvBgResourcesId;
    private int selectLvTcResourcesId;
    
    /**
     * The arrow up and down ids, like the radio pair below, are stored independently with no link
     * between them.
     */
    private int arrowUpImgResourcesId;
    private int arrowDownImgResourcesId;
    private int radioBgResourcesId;
    private int radioTextResourcesId;
    
    /**
     * Getters return the stored value directly, with no fallback to a default when the field is 0
     * or null.
     */
    public int getAddOptionalBigImgResourcesId() {
        return addOptionalBigImgResourcesId;
    }
   public int getAddOptionalSmallImgResourcesId() {
        return addOptionalSmallImgResourcesId;
    }
    public int getArrowDownImgResourcesId() {
        return arrowDownImgResourcesId;
    }
    public int getArrowUpImgResourcesId() {
        return arrowUpImgResourcesId;
    }
    public int getCancelImgResourcesId() {
        return cancelImgResourcesId;
    }
    public int getCornnerBorderLineResourcesId() {
        return cornnerBorderLineResourcesId;
    }
    public int getCornnerBorderLineSolidResourcesId() {
        return cornnerBorderLineSolidResourcesId;
    }
    public int getCornnerSolidResourcesId() {
        return cornnerSolidResourcesId;
    }
    public int getDeleteOptionalSmallImgResourcesId() {
        return deleteOptionalSmallImgResourcesId;
    }
    public int getRadioBgResourcesId() {
        return radioBgResourcesId;
    }
    public int getRadioTextResourcesId() {
        return radioTextResourcesId;
    }
    public int getRefreshResourcesId() {
        return refreshResourcesId;
    }
    
    public int getSelectImgResourcesId() {
        return selectImgResourcesId;
    }
    public int getSelectLvBgResourcesId() {
        return selectLvBgResourcesId;
    }
    public int getSelectLvTcResourcesId() {
        return selectLvTcResourcesId;
    }
    /**
     * getThemeColor and getThemePlanName read the m-prefixed fields that setThemeColor and
     * setThemePlanName write.
     */
    public String getThemeColor() {
        return mThemeColor;
    }
    
    public String getThemePlanName() {
        return mThemePlanName;
    }
    
    /**
     * Setters accept any int, including 0 or negative values, and overwrite without checking.
     */
    public void setAddOptionalBigImgResourcesId(int addOptionalBigImgResourcesId) {
        this.addOptionalBigImgResourcesId = addOptionalBigImgResourcesId;
    }
    
    public void setAddOptionalSmallImgResourcesId(int addOptionalSmallImgResourcesId) {
        this.addOptionalSmallImgResourcesId = addOptionalSmallImgResourcesId;
    }
    public void setArrowDownImgResourcesId(int arrowDownImgResourcesId) {
        this.arrowDownImgResourcesId = arrowDownImgResourcesId;
    }
    public void setArrowUpImgResourcesId(int arrowUpImgResourcesId) {
        this.arrowUpImgResourcesId = arrowUpImgResourcesId;
    }
    public void setCancelImgResourcesId(int cancelImgResourcesId) {
        this.cancelImgResourcesId = cancelImgResourcesId;
    }
    public void setCornnerBorderLineResourcesId(int cornnerBorderLineResourcesId) {
        this.cornnerBorderLineResourcesId = cornnerBorderLineResourcesId;
    }
    public void setCornnerBorderLineSolidResourcesId(int cornnerBorderLineSolidResourcesId) {
        this.cornnerBorderLineSolidResourcesId = cornnerBorderLineSolidResourcesId;
    }
    public void setCornnerSolidResourcesId(int cornnerSolidResourcesId) {
        this.cornnerSolidResourcesId = cornnerSolidResourcesId;
    }
    public void setDeleteOptionalSmallImgResourcesId(int deleteOptionalSmallImgResourcesId) {
        this.deleteOptionalSmallImgResourcesId = deleteOptionalSmallImgResourcesId;
    }
    public void setRadioBgResourcesId(int radioBgResourcesId) {
        this.radioBgResourcesId = radioBgResourcesId;
    }
    public void setRadioTextResourcesId(int radioTextResourcesId) {
        this.radioTextResourcesId = radioTextResourcesId;
    }
    public void setRefreshResourcesId(int refreshResourcesId) {
        this.refreshResourcesId = refreshResourcesId;
    }
    
    public void setSelectImgResourcesId(int selectImgResourcesId) {
        this.selectImgResourcesId = selectImgResourcesId;
    }
    public void setSelectLvBgResourcesId(int selectLvBgResourcesId) {
        this.selectLvBgResourcesId = selectLvBgResourcesId;
    }
    
    public void setSelectLvTcResourcesId(int selectLvTcResourcesId) {
        this.selectLvTcResourcesId = selectLvTcResourcesId;
    }
    public void setThemeColor(String themeColor) {
        mThemeColor = themeColor;
    }
    
    public void setThemePlanName(String themePlanName) {
        mThemePlanName = themePlanName;
    }
}
