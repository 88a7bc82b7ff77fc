/*
 * Holds the list of configuration entries returned by the configuration endpoint inside
 * CFConfigResponse.
 */
package com.galmerex.android.service.serviceother.model;

import java.io.Serializable;
import java.util.List;

public class CFConfigData implements Serializable {
    private List<CFConfig> params; //参数

    public List<CFConfig> getParams() {
        return params;
    }

    public void setParams(List<CFConfig> params) {
        this.params = params;
    }
}
