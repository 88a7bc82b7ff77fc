/*
 * Holds one line of the account statement as eight strings parsed from JSON by their JsonKey
 * names, and travels as a Parcelable. writeToParcel writes BaseBean's part and then the fields.
 * CREATOR hands a parcel to the protected constructor, which reads the fields in the matching
 * order. Amounts and balances stay as text and are not checked or converted here.
 */
package com.jalvirex.android.trade_bz.a_stock.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.trade_bz.others.JsonKey;

/**
 * One entry of the account statement (history money flow).
 */
public class StatementAccountBean extends BaseBean {
    /**
     * Defaults are "", so an entry missing a key shows an empty string.
     */
    @JsonKey("business_name")
    private String business_name = "";
    @JsonKey("business_date")
    private String business_date = "";
    @JsonKey("lsh")
    private String lsh = "";
    @JsonKey("stock_code")
    private String stock_code = "";
    @JsonKey("business_price")
    private String business_price = "";
    @JsonKey("occur_amount")
    private String occur_amount = "";
    @JsonKey("occur_balance")
    private String occur_balance = "";
    @JsonKey("post_balance")
    private String post_balance = "";

    public StatementAccountBean() {
    }

    /**
     * Eight readString calls in the order the fields are written below. Keep the two lists
     * identical when adding or moving a field, or values shift onto the wrong fields.
     */
    protected StatementAccountBean(Parcel in) {
        business_name = in.readString();
        business_date = in.readString();
        lsh = in.readString();
        stock_code = in.readString();
        business_price = in.readString();
        occur_amount = in.readString();
        occur_balance = in.readString();
        post_balance = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part goes first, ahead of business_name.
        super.writeToParcel(dest, flags);
        dest.writeString(business_name);
        dest.writeString(business_date);
        dest.writeString(lsh);
        dest.writeString(stock_code);
        dest.writeString(business_price);
        dest.writeString(occur_amount);
        dest.writeString(occur_balance);
        dest.writeString(post_balance);
    }

    /**
     * This is the static factory that Parcelable requires; newArray only allocates an empty array
     * of the given size.
     */
    public static final Parcelable.Creator<StatementAccountBean> CREATOR = new Parcelable.Creator<StatementAccountBean>() {
        @Override
        public StatementAccountBean createFromParcel(Parcel in) {
            return new StatementAccountBean(in);
        }

        @Override
        public StatementAccountBean[] newArray(int size) {
            return new StatementAccountBean[size];
        }
    };

    public String getBusiness_name() {
        return business_name;
    }

    public String getBusiness_date() {
        return business_date;
    }

    public String getLsh() {
        return lsh;
    }

    public String getStock_code() {
        return stock_code;
    }

    public String getBusiness_price() {
        return business_price;
    }

    public String getOccur_amount() {
        return occur_amount;
    }

    public String getOccur_balance() {
        return occur_balance;
    }

    public String getPost_balance() {
        return post_balance;
    }
}
