/*
 * Collects the device type and picture size into a string-keyed map on top of the base login map.
 * All three values are kept as strings.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFAppStartUpPicParam extends CFBaseParam {
    /** {\'mobile_type\':\'手机类型 0:ios 1:安卓手机 2:WP手机\'} <br>必填 */
    public String mobile_type;
    /** {\'pic_height\':\'图片高度\'} 非必填 */
    public String pic_height;
    /** {\'pic_width\':\'图片宽度\'} <br>必填 */
    public String pic_width;

    public CFAppStartUpPicParam() {}

    public CFAppStartUpPicParam(String mobile_type, String pic_height, String pic_width) {
        this.mobile_type = mobile_type;
        this.pic_height = pic_height;
        this.pic_width = pic_width;
    }

    /**
     * Sets only mobile_type, leaving pic_height and pic_width null.
     */
    public CFAppStartUpPicParam(String mobile_type) {
        this.mobile_type = mobile_type;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();

        // All three keys are written even when the one-argument constructor left two of them null,
        // so the map always has them, possibly with null values.
        map.put("mobile_type", mobile_type);
        map.put("pic_height", pic_height);
        map.put("pic_width", pic_width);

        return map;
    }
}
