/*
 * Holds one set of company financial figures for a stock and passes it between components as a
 * Parcelable. Apart from the inherited type, every figure, identifier and date is a String. Values
 * stay in whatever text form the setter received, and no parsing or arithmetic happens here.
 * writeToParcel and the private Parcel constructor share one order of twenty values. CREATOR, also
 * exposed by getCreator, rebuilds a bean from a parcel through that constructor.
 */
package com.jalvirex.aqf.info.beans;

import com.jalvirex.aqf.bean.BasicStockBean;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoFinanceBean extends BasicStockBean {

    private String id;
    private String companycode;
    private String enddate;
    private String basiceps;
    /**
     * stock_code and stock_name are separate from the inherited code and name. Both pairs go into
     * the parcel, and neither is derived from the other here.
     */
    private String stock_code;
    private String stock_name;
    private String total_assets;
    private String bvps;

    /**
     * This second block follows bvps in both the parcel write and the read. A new field must be
     * inserted at the same position in writeToParcel and in the Parcel constructor.
     */
    private String business_income;
    private String business_cost;
    private String business_profit;
    private String total_profit;
    private String net_profit;
    private String netcashflowoperps;
    private String netcashflowps;
    private String weightedroe;

    public InfoFinanceBean() {
    }

    /**
     * Reads the four inherited values first, then the sixteen fields in declaration order,
     * matching writeToParcel. A string written as null reads back as null.
     */
    private InfoFinanceBean(Parcel parcel) {
        name = parcel.readString();
        code = parcel.readString();
        market = parcel.readString();
        type = parcel.readInt();
        id = parcel.readString();
        companycode = parcel.readString();
        enddate = parcel.readString();
        basiceps = parcel.readString();
        stock_code = parcel.readString();
        stock_name = parcel.readString();
        total_assets = parcel.readString();
        bvps = parcel.readString();

        business_income = parcel.readString();
        business_cost = parcel.readString();
        business_profit = parcel.readString();
        total_profit = parcel.readString();
        net_profit = parcel.readString();
        netcashflowoperps = parcel.readString();
        netcashflowps = parcel.readString();
        weightedroe = parcel.readString();
    }

    /**
     * Static accessor that returns the CREATOR field, for code that reaches the creator through a
     * method.
     */
    public static Parcelable.Creator<InfoFinanceBean> getCreator() {
        return CREATOR;
    }

    /**
     * Android finds this public static CREATOR field by name when unparcelling, so its name and
     * modifiers must stay as they are.
     */
    public static final Parcelable.Creator<InfoFinanceBean> CREATOR = new Parcelable.Creator<InfoFinanceBean>() {

        @Override
        public InfoFinanceBean createFromParcel(Parcel source) {
            return new InfoFinanceBean(source);
        }

        @Override
        public InfoFinanceBean[] newArray(int size) {
            // Only allocates the array; its slots stay null until filled.
            return new InfoFinanceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return  12;
    }

    public String getBasiceps() {
        return basiceps;
    }

    public String getBvps() {
        return bvps;
    }

    public String getCompanycode() {
        return companycode;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getId() {
        return id;
    }

    public String getStock_code() {
        return stock_code;
    }

    public String getStock_name() {
        return stock_name;
    }

    public String getTotal_assets() {
        return total_assets;
    }

    public String getBusiness_income() {
        return business_income;
    }

    public String getBusiness_cost() {
        return business_cost;
    }

    public String getBusiness_profit() {
        return business_profit;
    }

    public String getTotal_profit() {
        return total_profit;
    }

    public String getNet_profit() {
        return net_profit;
    }

    public String getNetcashflowoperps() {
        return netcashflowoperps;
    }

    public String getNetcashflowps() {
        return netcashflowps;
    }

    public String getWeightedroe() {
        return weightedroe;
    }

    public void setBasiceps(String basiceps) {
        this.basiceps = basiceps;
    }

    public void setBvps(String bvps) {
        this.bvps = bvps;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public void setTotal_assets(String total_assets) {
        this.total_assets = total_assets;
    }

    public void setBusiness_income(String business_income) {
        this.business_income = business_income;
    }

    public void setBusiness_cost(String business_cost) {
        this.business_cost = business_cost;
    }

    public void setBusiness_profit(String business_profit) {
        this.business_profit = business_profit;
    }

    public void setTotal_profit(String total_profit) {
        this.total_profit = total_profit;
    }

    public void setNet_profit(String net_profit) {
        this.net_profit = net_profit;
    }

    public void setNetcashflowoperps(String netcashflowoperps) {
        this.netcashflowoperps = netcashflowoperps;
    }

    public void setNetcashflowps(String netcashflowps) {
        this.netcashflowps = netcashflowps;
    }

    public void setWeightedroe(String weightedroe) {
        this.weightedroe = weightedroe;
    }

    /**
     * Writes the same twenty values in the order the Parcel constructor reads them. The flags
     * argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeString(id);
        dest.writeString(companycode);
        dest.writeString(enddate);
        dest.writeString(basiceps);
        dest.writeString(stock_code);
        dest.writeString(stock_name);
        dest.writeString(total_assets);
        dest.writeString(bvps);

        dest.writeString(business_income);
        dest.writeString(business_cost);
        dest.writeString(business_profit);
        dest.writeString(total_profit);
        dest.writeString(net_profit);
        dest.writeString(netcashflowoperps);
        dest.writeString(netcashflowps);
        dest.writeString(weightedroe);

    }

}
