/*
 * Pairs an order with a boxed visibility flag that starts false, so each list entry keeps its own
 * shown or hidden state; setVisibility accepts null.
 */
package com.galmerex.android.common.model.reference;

import com.galmerex.android.service.model.CFHKOrder;

public class CFHKOrderRef {
    CFHKOrder mCfHKOrder;
    Boolean visibility;

    public CFHKOrderRef(CFHKOrder cfHKOrder) {
        this.mCfHKOrder = cfHKOrder;
        this.visibility = false;
    }

    public CFHKOrder getmCfHKOrder() {
        return mCfHKOrder;
    }

    public void setmCfHKOrder(CFHKOrder mCfHKOrder) {
        this.mCfHKOrder = mCfHKOrder;
    }

    public Boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(Boolean visibility) {
        this.visibility = visibility;
    }
}
