/*
 * Parcelable record of one bank-broker transfer. Its seven string fields default to empty, carry
 * JsonKey annotations with keys matching their names, and are written and read back in one fixed
 * order by writeToParcel and the Parcel constructor. Only getters are offered, so in this code the
 * values change only through unparceling.
 */
package com.jalvirex.android.trade_bz.a_stock.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvirex.android.trade_bz.others.JsonKey;

/**
 * One bank-broker transfer record.
 */
public class BankTransferSelectBean extends BaseBean {
    @JsonKey("fund_account")
    private String fund_account = "";
    @JsonKey("transfer_direction")
    private String transfer_direction = "";
    @JsonKey("transfer_direction_name")
    private String transfer_direction_name = "";
    @JsonKey("tranamt")
    private String tranamt = "";
    @JsonKey("business_date")
    private String business_date = "";
    @JsonKey("business_time")
    private String business_time = "";
    @JsonKey("remark")
    private String remark = "";

    public BankTransferSelectBean() {
    }

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them; reordering either
     * side shifts every later field.
     */
    protected BankTransferSelectBean(Parcel in) {
        fund_account = in.readString();
        transfer_direction = in.readString();
        transfer_direction_name = in.readString();
        tranamt = in.readString();
        business_date = in.readString();
        business_time = in.readString();
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(fund_account);
        dest.writeString(transfer_direction);
        dest.writeString(transfer_direction_name);
        dest.writeString(tranamt);
        dest.writeString(business_date);
        dest.writeString(business_time);
        dest.writeString(remark);
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the bean from a
     * Parcel, and it calls the Parcel constructor.
     */
    public static final Parcelable.Creator<BankTransferSelectBean> CREATOR = new Parcelable.Creator<BankTransferSelectBean>() {
        @Override
        public BankTransferSelectBean createFromParcel(Parcel in) {
            return new BankTransferSelectBean(in);
        }

        @Override
        public BankTransferSelectBean[] newArray(int size) {
            return new BankTransferSelectBean[size];
        }
    };

    /**
     * A getter can return null if a null string was parceled, because readString gives it back as
     * null.
     */
    public String getFund_account() {
        return fund_account;
    }

    public String getTransfer_direction() {
        return transfer_direction;
    }

    public String getTransfer_direction_name() {
        return transfer_direction_name;
    }

    public String getTranamt() {
        return tranamt;
    }

    public String getBusiness_date() {
        return business_date;
    }

    public String getBusiness_time() {
        return business_time;
    }

    public String getRemark() {
        return remark;
    }
}
