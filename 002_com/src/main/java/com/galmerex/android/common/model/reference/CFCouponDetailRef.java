/*
 * Wraps a coupon detail with list display state: a checked flag, an almost-invalid flag and the
 * coupon's invalid time preformatted as yyyy-MM-dd. Setting the coupon through setCfCouponDetail
 * keeps formatDate in step with it. Equality depends only on the wrapped coupon's id. Being
 * Serializable, it serializes only if the wrapped CFCouponDetail is serializable too.
 */
package com.galmerex.android.common.model.reference;

import com.common.util.DateUtil;
import com.galmerex.android.service.model.CFCouponDetail;

import java.io.Serializable;

public class CFCouponDetailRef implements Serializable {

    private CFCouponDetail cfCouponDetail;

    public CFCouponDetailRef() {
    }

    public CFCouponDetailRef(CFCouponDetail cfCouponDetail) {
        setCfCouponDetail(cfCouponDetail);
    }

    /**
     * With isUseSetMethod false the coupon is stored directly, so the date is not formatted and
     * formatDate stays null.
     */
    public CFCouponDetailRef(CFCouponDetail cfCouponDetail, boolean isUseSetMethod) {
        if (isUseSetMethod) {
            setCfCouponDetail(cfCouponDetail);
        } else {
            this.cfCouponDetail = cfCouponDetail;
        }
    }

    public CFCouponDetail getCfCouponDetail() {
        return cfCouponDetail;
    }

    public void setCfCouponDetail(CFCouponDetail cfCouponDetail) {
        this.cfCouponDetail = cfCouponDetail;
        // A null coupon gives an empty date string, not null, so display code can bind it without
        // a check.
        if (cfCouponDetail != null) {
            setFormatDate(DateUtil.formatDate(cfCouponDetail.getInvalidTime(), "yyyy-MM-dd"));
        } else {
            setFormatDate("");
        }
    }

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    private String formatDate;

    public String getFormatDate() {
        return formatDate;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    private boolean isAlmostInvalid;

    public boolean isAlmostInvalid() {
        return isAlmostInvalid;
    }

    public void setAlmostInvalid(boolean almostInvalid) {
        isAlmostInvalid = almostInvalid;
    }

    @Override
    public boolean equals(Object o) {
        boolean isSame = false;
        // Equal only when both wrappers hold a coupon and the ids match; a wrapper whose coupon is
        // null equals nothing, not even itself.
        if (o instanceof CFCouponDetailRef) {
            CFCouponDetailRef or = (CFCouponDetailRef) o;
            if (or.getCfCouponDetail() != null && getCfCouponDetail() != null) {
                if (or.getCfCouponDetail().getId().equals(getCfCouponDetail().getId())) {
                    isSame = true;
                }
            }
        }
        return isSame;
    }
}
