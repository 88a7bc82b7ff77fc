/*
 * Holds one portfolio entry: user id and name, portfolio id and name, small face image, fans, sub
 * status, and day, week, month and total yields. All are Strings bound from snake_case JSON keys
 * through Jackson 1.x JsonProperty annotations. The class only stores and returns values and does
 * no parsing, formatting or validation.
 */
package com.android.jalvirex.invest_sd.beans;

import org.codehaus.jackson.annotate.JsonProperty;

public class HotGroupData {
    /**
     * Yields are text, so whatever the server sends, even an empty string, passes through
     * untouched, and callers must parse before ranking or summing.
     */
    @JsonProperty("day_yield")
    private String dayYield;
    /**
     * Holds the image reference as given, and nothing here loads or checks it.
     */
    @JsonProperty("face_image_small")
    private String faceImageSmall;
    /**
     * Fans has no annotation, so it binds from a key named "fans", and as a String it needs
     * parsing before any arithmetic.
     */
    private String fans;
    @JsonProperty("month_yield")
    private String monthYield;
    @JsonProperty("portfolio_id")
    private String portfolioId;
    @JsonProperty("portfolio_name")
    private String portfolioName;
    /**
     * Sub status is kept as a raw String, and this class defines no set of allowed values.
     */
    @JsonProperty("sub_status")
    private String subStatus;
    @JsonProperty("total_yield")
    private String totalYield;
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("week_yield")
    private String weekYield;

    public String getDayYield() {
        return this.dayYield;
    }

    public String getFaceImageSmall() {
        return this.faceImageSmall;
    }

    public String getFans() {
        return this.fans;
    }

    public String getMonthYield() {
        return this.monthYield;
    }

    public String getPortfolioId() {
        return this.portfolioId;
    }

    public String getPortfolioName() {
        return this.portfolioName;
    }

    public String getSubStatus() {
        return this.subStatus;
    }

    public String getTotalYield() {
        return this.totalYield;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getWeekYield() {
        return this.weekYield;
    }

    public void setDayYield(String dayYield) {
        this.dayYield = dayYield;
    }

    public void setFaceImageSmall(String faceImageSmall) {
        this.faceImageSmall = faceImageSmall;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setMonthYield(String monthYield) {
        this.monthYield = monthYield;
    }

    public void setPortfolioId(String portfolioId) {
        this.portfolioId = portfolioId;
    }

    public void setPortfolioName(String portfolioName) {
        this.portfolioName = portfolioName;
    }

    public void setSubStatus(String subStatus) {
        this.subStatus = subStatus;
    }

    public void setTotalYield(String totalYield) {
        this.totalYield = totalYield;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWeekYield(String weekYield) {
        this.weekYield = weekYield;
    }
}
