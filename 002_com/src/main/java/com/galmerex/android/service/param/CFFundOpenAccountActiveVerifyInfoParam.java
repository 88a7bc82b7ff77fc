/*
 * Gathers the identity number and two verification codes into a string-keyed map over the base
 * login map.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFFundOpenAccountActiveVerifyInfoParam extends CFBaseParam {
    /** 身份证号 <br>必填 */
    public String cardId;
    /** 恒丰验证码（定期：由AddBank获取的appCode,活期：由获取短信验证码API获取） <br>必填 */
    public String vrfyAppCode;
    /** 验证码 <br>必填 */
    public String vrfyCode;

    public CFFundOpenAccountActiveVerifyInfoParam() {}

    /**
     * All three arguments are strings, so vrfyAppCode and vrfyCode can be swapped without a
     * compile error.
     */
    public CFFundOpenAccountActiveVerifyInfoParam(String cardId, String vrfyAppCode, String vrfyCode) {
        this.cardId = cardId;
        this.vrfyAppCode = vrfyAppCode;
        this.vrfyCode = vrfyCode;
    }

    @Override
    public HashMap<String, Object> toMap() {
        // Keys are added after the base map, replacing same-named extra entries.
        HashMap<String, Object> map = super.toMap();

        map.put("cardId", cardId);
        map.put("vrfyAppCode", vrfyAppCode);
        map.put("vrfyCode", vrfyCode);

        return map;
    }
}
