/*
 * Returns the outcome of an apply call as a success flag and a mobile String. The flag defaults to
 * false, and both values are read back unchanged.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundCardApplyData  implements Serializable {

    private boolean hasSucceed;

    private String mobile;

    public void setHasSucceed(boolean hasSucceed) {
        this.hasSucceed = hasSucceed;
    }
    public boolean isHasSucceed() {
        return this.hasSucceed;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getMobile() {
        return this.mobile;
    }

}
