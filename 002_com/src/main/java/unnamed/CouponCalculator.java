/*
 * Declares coupon bookkeeping: saving coupon and code lists per user id, testing them for
 * available, expired or any codes, summing code amounts and counting codes matched against
 * coupons.
 */
package unnamed;

import com.galmerex.android.service.model.CFCouponPlusCodeList;
import com.galmerex.android.service.model.CFCouponPlusList;

import java.util.List;

public interface CouponCalculator {

    void saveCoupons(String userId, List<CFCouponPlusList> record);

    boolean hasAvailable(List<CFCouponPlusList> record);

    boolean hasExpired(List<CFCouponPlusList> record);

    void saveCodes(String userId, List<CFCouponPlusCodeList> record);

    boolean hasCodes(List<CFCouponPlusCodeList> record);

    double sumAmount(List<CFCouponPlusCodeList> result);

    int countMatched(List<CFCouponPlusCodeList> list, List<CFCouponPlusList> coupon);
}
