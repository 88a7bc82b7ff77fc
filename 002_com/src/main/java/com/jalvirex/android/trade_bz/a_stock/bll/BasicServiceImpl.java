/*
 * Abstract base that makes subclasses supply onResume and onStop hooks.
 */
package com.jalvirex.android.trade_bz.a_stock.bll;

public abstract class BasicServiceImpl {

    public BasicServiceImpl() {
    }

    public abstract void onResume();

    public abstract void onStop();

}
