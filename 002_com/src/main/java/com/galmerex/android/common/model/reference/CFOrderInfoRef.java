/*
 * Pairs an order info record with a boxed visibility flag that starts false, letting each list row
 * keep its own shown or hidden state apart from the wrapped data.
 */
package com.galmerex.android.common.model.reference;

import com.galmerex.android.service.model.CFOrderInfo;

public class CFOrderInfoRef {
    CFOrderInfo mCfOrderInfo;
    Boolean visibility;

    public CFOrderInfoRef(CFOrderInfo cfOrderInfo) {
        this.mCfOrderInfo = cfOrderInfo;
        this.visibility = false;
    }

    public CFOrderInfo getmCfOrderInfo() {
        return mCfOrderInfo;
    }

    public void setmCfOrderInfo(CFOrderInfo mCfOrderInfo) {
        this.mCfOrderInfo = mCfOrderInfo;
    }

    public Boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(Boolean visibility) {
        this.visibility = visibility;
    }
}
