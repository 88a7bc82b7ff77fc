/*
 * Flattens client login details into a string-keyed map over the base login map. Two constructors
 * cover full and shorter forms, and every key is written either way.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFClientLoginParam extends CFBaseParam {
    /** 渠道id <br>非必填 */
    public String app_id;
    /** 设备Id <br>必填 */
    public String device_id;
    /** 手机类型 <br>非必填 */
    public String mobile_os_type;
    /** 昵称 <br>非必填 */
    public String nick_name;
    /**  必填 */
    public String target;
    /** 头像 <br>非必填 */
    public String user_photo;

    public CFClientLoginParam() {}

    public CFClientLoginParam(String app_id, String device_id, String mobile_os_type, String nick_name, String target, String user_photo) {
        this.app_id = app_id;
        this.device_id = device_id;
        this.mobile_os_type = mobile_os_type;
        this.nick_name = nick_name;
        this.target = target;
        this.user_photo = user_photo;
    }

    /**
     * Shorter form leaves app_id and mobile_os_type null.
     */
    public CFClientLoginParam(String device_id, String nick_name, String target, String user_photo) {
        this.device_id = device_id;
        this.nick_name = nick_name;
        this.target = target;
        this.user_photo = user_photo;
    }

    @Override
    public HashMap<String, Object> toMap() {
        // No constructor here sets login_id or login_token, so unless they are assigned afterwards
        // the base map holds both as null.
        HashMap<String, Object> map = super.toMap();

        // All six keys are written, so values skipped by the shorter constructor appear as null
        // entries.
        map.put("app_id", app_id);
        map.put("device_id", device_id);
        map.put("mobile_os_type", mobile_os_type);
        map.put("nick_name", nick_name);
        map.put("target", target);
        map.put("user_photo", user_photo);

        return map;
    }
}
