/*
 * Orders coupon records for the default list. Lower status comes first. Only among records that
 * share status 2 or 5 does a chain of tie-breakers apply, returning as soon as one field differs.
 * Equal-status pairs left undecided log a message and compare as 0. Pairs that are not both
 * CouponPlusCompare also compare as 0.
 */
package unnamed;

import com.common.Log.AppLog;
import com.galmerex.android.common.model.reference.CouponPlusCompare;

import java.util.Comparator;

/**
 * 我的红包默认列表排序规则：
 * 1、按红包状态status由小到大排序
 * 2、status为2时，按invalidTime由小到大，再按getTime由大到小，再按cpTag由小到大
 * 3、status为5时，按startTime由小到大，再按getTime由大到小，再按cpTag由小到大
 * <p/>
 */
public class CouponPlusStatusComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        int compareResult = 0;
        if ((lhs instanceof CouponPlusCompare) && (rhs instanceof CouponPlusCompare)) {
            CouponPlusCompare lcpc = (CouponPlusCompare) lhs;
            CouponPlusCompare rcpc = (CouponPlusCompare) rhs;
            CouponPlusCompare.CPValueHolder lholder = lcpc.valueHolder;
            CouponPlusCompare.CPValueHolder rholder = rcpc.valueHolder;
            //1.先根据status判断
            if (lholder.status <= rholder.status) {
                if (lholder.status < rholder.status) {
                    compareResult = -1;
                } else {
                    //status为2时对比
                    if (lholder.status == 2) {
                        //1.根据invalidTime进行对比
                        if (lholder.invalidTime > rholder.invalidTime) {
                            compareResult = 1;
                            return compareResult;
                        } else {
                            if (lholder.invalidTime < rholder.invalidTime) {
                                compareResult = -1;
                                return compareResult;
                            } else {
                                // 2.根据获取时间进行对比
                                if (lholder.getTime > rholder.getTime) {
                                    compareResult = -1;
                                    return compareResult;
                                } else {
                                    if (lholder.getTime < rholder.getTime) {
                                        compareResult = 1;
                                        return compareResult;
                                    } else {
                                        // cpTag is ascending. Equal cpTag values fall out of the
                                        // chain to the shared log-and-zero step below.
                                        if (lholder.cpTag > rholder.cpTag) {
                                            compareResult = 1;
                                            return compareResult;
                                        } else {
                                            if (lholder.cpTag < rholder.cpTag) {
                                                compareResult = -1;
                                                return compareResult;
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    } else if (lholder.status == 5) {
                        //status为5时，根据开始时间进行对比
                        if (lholder.startTime > rholder.startTime) {
                            compareResult = 1;
                            return compareResult;
                        } else {
                            if (lholder.startTime < rholder.startTime) {
                                compareResult = -1;
                                return compareResult;
                            } else {
                                // 2.根据获取时间进行对比
                                if (lholder.getTime > rholder.getTime) {
                                    compareResult = -1;
                                    return compareResult;
                                } else {
                                    if (lholder.getTime < rholder.getTime) {
                                        compareResult = 1;
                                        return compareResult;
                                    } else {
                                        if (lholder.cpTag > rholder.cpTag) {
                                            compareResult = 1;
                                            return compareResult;
                                        } else {
                                            if (lholder.cpTag < rholder.cpTag) {
                                                compareResult = -1;
                                                return compareResult;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached for equal statuses other than 2 and 5, and for status 2 or 5 pairs
                    // that match on every compared field.
                    AppLog.info("info", "unuse:0");
                    compareResult = 0;
                }
            } else {
                // A larger lhs status makes lhs sort after rhs.
                compareResult = 1;
            }
        }
        return compareResult;
    }
}
