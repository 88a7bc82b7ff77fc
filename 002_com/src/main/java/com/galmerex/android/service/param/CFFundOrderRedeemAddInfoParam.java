/*
 * Flattens a fund redemption into a string-keyed map over the base login map. It holds the card
 * id, fund code and share amount.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFundOrderRedeemAddInfoParam extends CFBaseParam {
    /** 绑定卡ID <br>必填 */
    public String bankCardId;
    /** 基金代码 <br>必填 */
    public String fundCode;
    /** 赎回份额 <br>必填 */
    public String share;

    public CFFundOrderRedeemAddInfoParam() {}

    public CFFundOrderRedeemAddInfoParam(String bankCardId, String fundCode, String share) {
        this.bankCardId = bankCardId;
        this.fundCode = fundCode;
        this.share = share;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();

        map.put("bankCardId", bankCardId);
        map.put("fundCode", fundCode);
        // share is kept as text, so the amount goes into the map exactly as entered, with no
        // numeric parsing or rounding.
        map.put("share", share);

        return map;
    }
}
