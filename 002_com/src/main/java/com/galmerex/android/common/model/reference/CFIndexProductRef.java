/*
 * Pairs an index product with an int state given at construction. STATE_DINGQI (1) and STATE_HUOQI
 * (0) are the named values, though the field accepts any int.
 */
package com.galmerex.android.common.model.reference;

import com.galmerex.android.service.model.CFIndexProduct;

import java.io.Serializable;

public class CFIndexProductRef implements Serializable {

    private CFIndexProduct data;
    private int state;

    public static final int STATE_DINGQI = 1;
    public static final int STATE_HUOQI = 0;

    public CFIndexProductRef(CFIndexProduct data, int state) {
        this.data = data;
        this.state = state;
    }

    public CFIndexProduct getData() {
        return data;
    }

    public void setData(CFIndexProduct data) {
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
