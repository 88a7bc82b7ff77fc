/*
 * Flattens a fund-card application into a string-keyed map over the base login map. It holds the
 * document value, city and province code and name pairs, and an open-type code.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFundCardApplyInfoParam extends CFBaseParam {
    /**   证件类型（0：身份证号码，1：营业执照，2：组织机构代码证，3：户口本，4：护照，5：军官证） <br>必填 */
    public String cardId;
    /** 城市编码 <br>必填 */
    public String cityCode;
    /** 城市名 <br>必填 */
    public String cityName;
    /** 省份编码 <br>必填 */
    public String provCode;
    /** 开户行省份 <br>必填 */
    public String provName;
    /** 开通类型（0：定期，1：活期） <br>必填 */
    public int type;

    public CFFundCardApplyInfoParam() {}

    /**
     * Five strings precede the int, so swapping a code with its name, such as cityCode and
     * cityName, compiles silently.
     */
    public CFFundCardApplyInfoParam(String cardId, String cityCode, String cityName, String provCode, String provName, int type) {
        this.cardId = cardId;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.provCode = provCode;
        this.provName = provName;
        this.type = type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        // Starts from the base map and adds six keys after it.
        HashMap<String, Object> map = super.toMap();

        map.put("cardId", cardId);
        map.put("cityCode", cityCode);
        map.put("cityName", cityName);
        map.put("provCode", provCode);
        map.put("provName", provName);
        // type stays a raw int, 0 or 1 per the note, and defaults to 0 when unset.
        map.put("type", type);

        return map;
    }
}
