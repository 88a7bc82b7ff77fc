package com.galmerex.android.common.model.reference;

import java.io.Serializable;

/**
 * A coupon id that the user has seen, with the server time it was seen at. Two refs are equal when
 * their ids are, whatever their time.
 */
public class CouponPlusIdRef implements Serializable {

    private String id;
    private long timeStamp;

    public CouponPlusIdRef(String id, long timeStamp) {
        this.id = id;
        this.timeStamp = timeStamp;
    }

    public String getId() {
        return id;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CouponPlusIdRef && (id == null ? ((CouponPlusIdRef) o).id == null : id.equals(((CouponPlusIdRef) o).id));
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
