/*
 * Groups what a redeem step needs into one value: a list of card entries, one fund info object and
 * a tips String. Setters keep the references they are given without copying, so later changes to
 * the list show through the getter.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFundOrderRedeemData  implements Serializable {

    private List<CFRedeemCardList> redeemCardList;

    private CFRedeemFundInfo redeemFundInfo;

    private String tips;

    public void setRedeemCardList(List<CFRedeemCardList> redeemCardList) {
        this.redeemCardList = redeemCardList;
    }
    public List<CFRedeemCardList> getRedeemCardList() {
        return this.redeemCardList;
    }

    public void setRedeemFundInfo(CFRedeemFundInfo redeemFundInfo) {
        this.redeemFundInfo = redeemFundInfo;
    }
    public CFRedeemFundInfo getRedeemFundInfo() {
        return this.redeemFundInfo;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
    public String getTips() {
        return this.tips;
    }

}
