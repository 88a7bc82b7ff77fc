/*
 * Holds one money-flow row of the credit account: date and time, order number, business and
 * currency names, price, quantity, the amount moved and the balance after it. The nine string
 * fields are filled through @JsonKey during parsing, or rebuilt from a Parcel through CREATOR and
 * the Parcel constructor, which must read them in the order writeToParcel writes them.
 */
package com.jalvirex.android.trade_bz.a_rr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.trade_bz.a_stock.bean.BaseBean;
import com.jalvirex.android.trade_bz.others.JsonKey;

/**
 * One entry of the credit account's money flow.
 */
public class RSelectHistoryWaterMoneyBean extends BaseBean {
    /**
     * All fields start as "", so an unset value reads as "" and not null.
     */
    @JsonKey("init_date")
    private String init_date = "";
    @JsonKey("init_time")
    private String init_time = "";
    @JsonKey("entrust_no")
    private String entrust_no = "";
    @JsonKey("business_name")
    private String business_name = "";
    @JsonKey("money_type_name")
    private String money_type_name = "";
    @JsonKey("business_price")
    private String business_price = "";
    @JsonKey("occur_amount")
    private String occur_amount = "";
    @JsonKey("occur_balance")
    private String occur_balance = "";
    @JsonKey("post_balance")
    private String post_balance = "";

    /**
     * Builds an empty bean with all nine fields at "".
     */
    public RSelectHistoryWaterMoneyBean() {
    }

    /**
     * The order is fixed by writeToParcel: init_date, init_time, entrust_no, then the two names,
     * the price, occur_amount, occur_balance and post_balance. A mismatch shifts values into the
     * wrong fields.
     */
    protected RSelectHistoryWaterMoneyBean(Parcel in) {
        init_date = in.readString();
        init_time = in.readString();
        entrust_no = in.readString();
        business_name = in.readString();
        money_type_name = in.readString();
        business_price = in.readString();
        occur_amount = in.readString();
        occur_balance = in.readString();
        post_balance = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseBean's part goes first, then the nine strings of this class.
        super.writeToParcel(dest, flags);
        dest.writeString(init_date);
        dest.writeString(init_time);
        dest.writeString(entrust_no);
        dest.writeString(business_name);
        dest.writeString(money_type_name);
        dest.writeString(business_price);
        dest.writeString(occur_amount);
        dest.writeString(occur_balance);
        dest.writeString(post_balance);
    }

    /**
     * The Parcelable contract needs this static CREATOR to rebuild beans and bean arrays.
     */
    public static final Parcelable.Creator<RSelectHistoryWaterMoneyBean> CREATOR = new Parcelable.Creator<RSelectHistoryWaterMoneyBean>() {
        @Override
        public RSelectHistoryWaterMoneyBean createFromParcel(Parcel in) {
            return new RSelectHistoryWaterMoneyBean(in);
        }

        @Override
        public RSelectHistoryWaterMoneyBean[] newArray(int size) {
            return new RSelectHistoryWaterMoneyBean[size];
        }
    };

    public String getInit_date() {
        return init_date;
    }

    public String getInit_time() {
        return init_time;
    }

    public String getEntrust_no() {
        return entrust_no;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getMoney_type_name() {
        return money_type_name;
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
