/*
 * Carries coupon and rate-plus lists plus one of four tag values, and maps that tag to a prompt
 * string, a preference key and an analysis number. getPrompt reads string resources through the
 * application held by AppManager, so that application must be available when it runs. For
 * TAG_COUPON_INVALID the prompt includes couponTotalAmount, which stays 0.0 unless
 * setCouponTotalAmount is called before getPrompt. A tag outside 1 to 4 yields an empty prompt, an
 * empty key and 0.
 */
package com.galmerex.android.common.model.eventtype;

import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.service.model.CFCouponPlusCodeList;
import com.galmerex.android.service.model.CFCouponPlusList;

import java.util.List;

/**
 * 主页加息券及刷卡卡券的消息提示
 */
public class MainCouponListEvent {

    public static final int TAG_COUPON_NEW = 1;

    public static final int TAG_COUPON_INVALID = 2;

    public static final int TAG_PLUS_NEW = 3;

    public static final int TAG_PLUS_INVALID = 4;

    /**
     * Preference keys returned by getInvalidPrefFromTag, one for each invalid tag.
     */
    public static final String PREF_INVALID_COUPON = "mine_coupon_almost_Invalid";
    public static final String PREF_INVALID_PLUS = "mine_plus_almost_Invalid";

    private List<CFCouponPlusCodeList> couponList;
    private List<CFCouponPlusList> plusList;
    private int tag;
    /**
     * Used only by the TAG_COUPON_INVALID prompt.
     */
    private double couponTotalAmount;

    public MainCouponListEvent(
            List<CFCouponPlusCodeList> mCouponList, List<CFCouponPlusList> mPlusList, int tag
    ) {
        this.couponList = mCouponList;
        this.plusList = mPlusList;
        this.tag = tag;
    }

    public String getPrompt() {
        if (tag == TAG_COUPON_NEW) {
            return AppManager.getInstance().getApplication().getResources().getString(
                    R.string.coupon_new);
        } else if (tag == TAG_COUPON_INVALID) {
            // String.format fills the template with couponTotalAmount, so the resource must hold a
            // specifier that accepts a double.
            return String.format(AppManager.getInstance().getApplication().getResources().getString(
                    R.string.coupon_invalid), couponTotalAmount);
        } else if (tag == TAG_PLUS_NEW) {
            return AppManager.getInstance().getApplication().getResources().getString(R.string.plus_new);
        } else if (tag == TAG_PLUS_INVALID) {
            return AppManager.getInstance().getApplication().getResources().getString(R.string.plus_invalid);
        }

        return "";
    }

    public void setCouponTotalAmount(double couponTotalAmount) {
        this.couponTotalAmount = couponTotalAmount;
    }

    public int getTag() {
        return tag;
    }

    public List<CFCouponPlusCodeList> getCouponList() {
        return couponList;
    }

    public List<CFCouponPlusList> getPlusList() {
        return plusList;
    }

    /**
     * Only the two invalid tags map to a key; both "new" tags return an empty string.
     */
    public String getInvalidPrefFromTag() {
        if (tag == TAG_COUPON_INVALID) {
            return PREF_INVALID_COUPON;
        } else if (tag == TAG_PLUS_INVALID) {
            return PREF_INVALID_PLUS;
        }
        return "";
    }

    /**
     * Each tag maps to its own constant value; for example, TAG_PLUS_NEW (3) returns 3.
     */
    public int getAnalysisParam() {
        if (tag == TAG_COUPON_NEW) {
            return 1;
        } else if (tag == TAG_COUPON_INVALID) {
            return 2;
        } else if (tag == TAG_PLUS_NEW) {
            return 3;
        } else if (tag == TAG_PLUS_INVALID) {
            return 4;
        }
        return 0;
    }
}
