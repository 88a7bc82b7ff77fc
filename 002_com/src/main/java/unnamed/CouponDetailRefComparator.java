/*
 * Orders coupon detail references by code amount, largest first, and breaks ties by invalid time,
 * earliest first. compare casts both arguments to CFCouponDetailRef, so any other element type
 * throws ClassCastException.
 */
package unnamed;

import com.galmerex.android.common.model.reference.CFCouponDetailRef;

import java.util.Comparator;

public class CouponDetailRefComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareCoupons((CFCouponDetailRef)o1, (CFCouponDetailRef)o2);
    }
    public int compareCoupons(CFCouponDetailRef data1, CFCouponDetailRef data2) {
        // Amounts 50 and 20 give a positive difference of 30, so the 50 coupon sorts first.
        double i = data1.getCfCouponDetail().getCodeAmount() - data2.getCfCouponDetail().getCodeAmount();
        if(i > 0) {
            return -1;
        } else if(i < 0) {
            return 1;
        } else {
            long l = data1.getCfCouponDetail().getInvalidTime() - data2.getCfCouponDetail().getInvalidTime();
            if(l > 0) {
                return 1;
            } else if(l < 0) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
