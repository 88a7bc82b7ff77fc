/*
 * Holds device values: an app id, a client version, two device ids, an OS type and two push
 * tokens. toMap writes all seven into the map from CFBaseParam.toMap under snake_case keys.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFRegDeviceParam extends CFBaseParam
{
    public int app_id;
    public String client_version;
    public String device_id;
    public String mobile_os_type;
    public String old_device_id;
    public String push_token;
    public String xg_push_token;

    public CFRegDeviceParam()
    {
    }

    public CFRegDeviceParam(int app_id, String client_version, String device_id, String mobile_os_type, String old_device_id, String push_token, String xg_push_token)
    {
        this.app_id = app_id;
        this.client_version = client_version;
        this.device_id = device_id;
        this.mobile_os_type = mobile_os_type;
        this.old_device_id = old_device_id;
        this.push_token = push_token;
        this.xg_push_token = xg_push_token;
    }

    /**
     * Four-argument form that sets only client_version, device_id, mobile_os_type and
     * xg_push_token. app_id stays 0 and old_device_id and push_token stay null, and toMap still
     * sends those three keys with those values.
     */
    public CFRegDeviceParam(String client_version, String device_id, String mobile_os_type, String xg_push_token)
    {
        this.client_version = client_version;
        this.device_id = device_id;
        this.mobile_os_type = mobile_os_type;
        this.xg_push_token = xg_push_token;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        // app_id goes in as an Integer, 0 when the short constructor was used.
        params.put("app_id", this.app_id);
        params.put("client_version", this.client_version);
        params.put("device_id", this.device_id);
        params.put("mobile_os_type", this.mobile_os_type);
        params.put("old_device_id", this.old_device_id);
        params.put("push_token", this.push_token);
        params.put("xg_push_token", this.xg_push_token);
        return params;
    }
}
