package com.jalvirex.android.trade_bz.request;

import com.jalvirex.android.trade_bz.interfaces.IRequestAction;

/**
 * A request of the credit (margin) account; sent and answered like a normal trade request.
 */
public abstract class BaseCreditRequest extends BaseNormalRequest {

    public BaseCreditRequest(IRequestAction requestAction) {
        super(requestAction);
    }
}
