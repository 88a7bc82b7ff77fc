/*
 * Carries a stock's company profile (region, listing date, registered address, main business and
 * company description) on top of the base name, code, market and type. The five extra fields are
 * strings with no defaults, so they stay null until set. writeToParcel and the private Parcel
 * constructor handle the same nine values in the same order, and CREATOR is the only way outside
 * code reaches that constructor.
 */
package com.jalvirex.aqf.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileBean extends BasicStockBean {
    public static final Parcelable.Creator<ProfileBean> CREATOR = new Parcelable.Creator<ProfileBean>() {
        @Override
        public ProfileBean createFromParcel(Parcel parcel) {
            return new ProfileBean(parcel);
        }

        @Override
        public ProfileBean[] newArray(int i) {
            return new ProfileBean[i];
        }
    };

    private String chiname;//所在地区
    private String marketTime;//上市日期
    private String registerAdress;//注册地址
    private String mainBussiness;//主营业务
    private String companyProfile;//公司简介

    public String getChiname() {
        return chiname;
    }

    public void setChiname(String chiname) {
        this.chiname = chiname;
    }

    public String getMarketTime() {
        return marketTime;
    }

    public void setMarketTime(String marketTime) {
        this.marketTime = marketTime;
    }

    public String getRegisterAdress() {
        return registerAdress;
    }

    public void setRegisterAdress(String registerAdress) {
        this.registerAdress = registerAdress;
    }

    public String getMainBussiness() {
        return mainBussiness;
    }

    public void setMainBussiness(String mainBussiness) {
        this.mainBussiness = mainBussiness;
    }

    public String getCompanyProfile() {
        return companyProfile;
    }

    public void setCompanyProfile(String companyProfile) {
        this.companyProfile = companyProfile;
    }

    @Override
    public int describeContents() {
        // Returns the usual 0 mask.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: base fields first, then the five profile strings, and the
        // constructor below must read them back in this sequence.
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(market);
        dest.writeInt(type);
        dest.writeString(chiname);
        dest.writeString(marketTime);
        dest.writeString(registerAdress);
        dest.writeString(mainBussiness);
        dest.writeString(companyProfile);

    }

    public ProfileBean() {
    }

    /**
     * Private, so rebuilding from a Parcel goes through CREATOR; each null string written earlier
     * comes back as null.
     */
    private ProfileBean(Parcel in) {
        this.name = in.readString();//股票名
        this.code = in.readString();//股票代码
        this.market = in.readString();//股票市场
        this.type = in.readInt();//股票类型
        this.chiname = in.readString();//所在地区
        this.marketTime = in.readString();//上市日期
        this.registerAdress = in.readString();//注册地址
        this.mainBussiness = in.readString();//主营业务
        this.companyProfile = in.readString();//公司简介
    }
}
