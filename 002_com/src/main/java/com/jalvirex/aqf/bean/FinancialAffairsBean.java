/*
 * Carries one stock's financial summary: earnings per share, business income, main business,
 * operating, other and investment profit, net profit and its growth. All of these are strings, so
 * the values keep whatever text format they were set with and no numeric parsing happens here.
 * writeToParcel writes the inherited name, code, market and type first, then the eight figures.
 * The private Parcel constructor reads the same twelve values in the same order for CREATOR.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FinancialAffairsBean extends BasicStockBean {

    /**
     * Every figure field is a String with no initialiser, so getters return null until set. They
     * are parcelled with writeString, which carries a null through as null.
     */
    private String earningsPerShare;

    private String businessIncome;

    private String mainBusiness;

    private String operatingProfit;

    private String otherProfit;

    private String incomeFromInvestment;

    private String netProfit;

    private String netProfitGrowth;


    public String getEarningsPerShare() {
        return earningsPerShare;
    }

    public void setEarningsPerShare(String earningsPerShare) {
        this.earningsPerShare = earningsPerShare;
    }

    public String getBusinessIncome() {
        return businessIncome;
    }

    public void setBusinessIncome(String businessIncome) {
        this.businessIncome = businessIncome;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public String getOperatingProfit() {
        return operatingProfit;
    }

    public void setOperatingProfit(String operatingProfit) {
        this.operatingProfit = operatingProfit;
    }

    public String getOtherProfit() {
        return otherProfit;
    }

    public void setOtherProfit(String otherProfit) {
        this.otherProfit = otherProfit;
    }

    public String getIncomeFromInvestment() {
        return incomeFromInvestment;
    }

    public void setIncomeFromInvestment(String incomeFromInvestment) {
        this.incomeFromInvestment = incomeFromInvestment;
    }

    public String getNetProfit() {
        return netProfit;
    }

    public void setNetProfit(String netProfit) {
        this.netProfit = netProfit;
    }

    public String getNetProfitGrowth() {
        return netProfitGrowth;
    }

    public void setNetProfitGrowth(String netProfitGrowth) {
        this.netProfitGrowth = netProfitGrowth;
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Parcelable.Creator<FinancialAffairsBean> CREATOR = new Creator<FinancialAffairsBean>() {
        @Override
        public FinancialAffairsBean createFromParcel(Parcel source) {
            return new FinancialAffairsBean(source);
        }

        @Override
        public FinancialAffairsBean[] newArray(int size) {
            return new FinancialAffairsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 12;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited identity fields go first, as three strings then an int. The constructor
        // below depends on this exact order.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);

        dest.writeString(earningsPerShare);
        dest.writeString(businessIncome);
        dest.writeString(mainBusiness);
        dest.writeString(operatingProfit);
        dest.writeString(otherProfit);
        dest.writeString(incomeFromInvestment);
        dest.writeString(netProfit);
        dest.writeString(netProfitGrowth);
    }

    /**
     * Leaves every field at its default, for callers that fill the bean through setters.
     */
    public FinancialAffairsBean() {
    }

    /**
     * Private, so instances come from a parcel only through CREATOR. Each read consumes the next
     * value in the sequence writeToParcel produced, so adding a field means inserting it at the
     * same position in both methods.
     */
    private FinancialAffairsBean(Parcel src) {
        name=src.readString();
        code=src.readString();
        market=src.readString();
        type=src.readInt();
        earningsPerShare = src.readString();
        businessIncome = src.readString();
        mainBusiness = src.readString();
        operatingProfit = src.readString();
        otherProfit = src.readString();
        incomeFromInvestment = src.readString();
        netProfit = src.readString();
        netProfitGrowth = src.readString();
    }
}
