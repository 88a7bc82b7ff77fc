/*
 * Holds one mobile entry with its verification app code, both Strings stored as given. It is the
 * element type of the mobile list in the user-status data.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundCheckMobileList  implements Serializable {

    private String mobile;

    private String vrfyAppCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getMobile() {
        return this.mobile;
    }

    public void setVrfyAppCode(String vrfyAppCode) {
        this.vrfyAppCode = vrfyAppCode;
    }
    public String getVrfyAppCode() {
        return this.vrfyAppCode;
    }

}
