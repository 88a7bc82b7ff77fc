/*
 * Orders coupon records for the expired list by comparing their value holders field by field. If
 * either argument is not a CouponPlusCompare, the pair compares as equal.
 */
package unnamed;

import com.galmerex.android.common.model.reference.CouponPlusCompare;

import java.util.Comparator;

/**
 * 我的红包失效列表排序规则：
 * 1、失效时间由近到远
 * 2、在相同失效时间的情况下，按invalidTag由大到小
 * 3、在以上都相同的情况下，按cpTag由小到大
 * <p/>
 */
public class CouponPlusInvalidComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        int compareResult = 0;
        if ((lhs instanceof CouponPlusCompare) && (rhs instanceof CouponPlusCompare)) {
            CouponPlusCompare lcpc = (CouponPlusCompare) lhs;
            CouponPlusCompare rcpc = (CouponPlusCompare) rhs;
            CouponPlusCompare.CPValueHolder lholder = lcpc.valueHolder;
            CouponPlusCompare.CPValueHolder rholder = rcpc.valueHolder;
            //1、 失效时间由近到远
            if (lholder.invalidUsedTime <= rholder.invalidUsedTime) {
                if (lholder.invalidUsedTime < rholder.invalidUsedTime) {
                    compareResult = 1;
                } else {
                    //2.根据invalidTag进行比较
                    if (lholder.invalidTag <= rholder.invalidTag) {
                        if (lholder.invalidTag < rholder.invalidTag) {
                            compareResult = 1;
                        } else {
                            //3.同时失效红包、根据tag标签进行比较
                            if (lholder.cpTag > rholder.cpTag) {
                                compareResult = 1;
                            } else {
                                if (lholder.cpTag >= rholder.cpTag) {
                                    compareResult = 0;
                                } else {
                                    compareResult = -1;
                                }
                            }
                        }
                    } else {
                        compareResult = -1;
                    }
                }
            } else {
                compareResult = -1;
            }


        }

        return compareResult;
    }
}
