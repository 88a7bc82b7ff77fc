/*
 * Wraps either a plus coupon or a coupon code record and copies the fields needed for comparison
 * into one CPValueHolder, so both kinds can be sorted through the same public fields. cpTag
 * records which kind was given. An object of any other type leaves every holder field at its
 * default of zero.
 */
package com.galmerex.android.common.model.reference;

import com.galmerex.android.service.model.CFCouponPlusCodeList;
import com.galmerex.android.service.model.CFCouponPlusList;

public class CouponPlusCompare {
    public Object object;

    public CPValueHolder valueHolder;

    public CouponPlusCompare(Object obj) {
        object = obj;
        valueHolder = new CPValueHolder(obj);
    }

    public static class CPValueHolder {
        /**
         * Kind tags written to cpTag: 0 for a coupon code record, 1 for a plus coupon.
         */
        final int TAG_COUPON = 0;
        final int TAG_PLUS = 1;

        public int cpTag;

        public int status;

        /**
         * Values for invalidTag: status 0 maps to 0 with the invalid time, and status 3 maps to 1
         * with the use time.
         */
        final int INVALID_TAG_INVALID = 0;
        final int INVALID_TAG_USE = 1;
        /**
         * 失效时间
         */
        public long invalidTime;
        /**
         * Filled from assignTime in both setters.
         */
        public long getTime;
        public long startTime;

        public int invalidTag;
        public long invalidUsedTime;

        /**
         * Branches on the runtime type; null or any other type matches neither test, so the holder
         * keeps Java defaults.
         */
        public CPValueHolder(Object object) {
            if (object instanceof CFCouponPlusList) {
                setPlus((CFCouponPlusList) object);
            } else if (object instanceof CFCouponPlusCodeList) {
                setCoupon((CFCouponPlusCodeList) object);
            }
        }

        void setPlus(CFCouponPlusList coupon) {
            cpTag = TAG_PLUS;
            status = coupon.getStatus();
            invalidTime = coupon.getInvalidTime();
            getTime = coupon.getAssignTime();
            startTime = coupon.getStartTime();
            // Any status other than 0 or 3 leaves invalidTag and invalidUsedTime at 0, so such
            // entries read as invalid with no time.
            if (coupon.getStatus() == 0) {
                invalidTag = INVALID_TAG_INVALID;
                invalidUsedTime = coupon.getInvalidTime();
            } else if (coupon.getStatus() == 3) {
                invalidTag = INVALID_TAG_USE;
                invalidUsedTime = coupon.getUseTime();
            }
        }

        /**
         * Same mapping as setPlus; only the cpTag value differs.
         */
        void setCoupon(CFCouponPlusCodeList coupon) {
            cpTag = TAG_COUPON;
            status = coupon.getStatus();
            invalidTime = coupon.getInvalidTime();
            getTime = coupon.getAssignTime();
            startTime = coupon.getStartTime();
            if (coupon.getStatus() == 0) {
                invalidTag = INVALID_TAG_INVALID;
                invalidUsedTime = coupon.getInvalidTime();
            } else if (coupon.getStatus() == 3) {
                invalidTag = INVALID_TAG_USE;
                invalidUsedTime = coupon.getUseTime();
            }
        }
    }

}
