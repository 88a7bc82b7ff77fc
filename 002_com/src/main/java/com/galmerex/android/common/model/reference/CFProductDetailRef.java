/*
 * Derives display values for a product detail once, in the constructor: the buy start time as a
 * month-day hour-minute string, and a statusCode from 0 to 3 computed by initStatusCode. Replacing
 * the detail through setmCFProductDetail recomputes neither value; initStatusCode must be called
 * again to refresh the code.
 */
package com.galmerex.android.common.model.reference;

import android.annotation.SuppressLint;

import com.galmerex.android.service.model.CFProductDetail;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CFProductDetailRef {
    private CFProductDetail mCFProductDetail;
    private int statusCode;
    private String startTime;

    public CFProductDetailRef(CFProductDetail item) {
        mCFProductDetail = item;
        setStartTime(formatDate(item.getBuyStartTime()));
        initStatusCode();
    }

    /**
     * Checks run in priority order: status 5 or 6 first, then a positive remainTime, then whether
     * the buy window has ended, then remaining capacity. Example: status 1, remainTime 0, not
     * ended, total 100 and bought 100 gives 3; bought 60 with canBuyAmount 0 and productType 0
     * gives 2.
     */
    public void initStatusCode() {
        //产品状态
        double canBuyAmount = this.mCFProductDetail.getCanBuyAmount();
        double alreadyBuyAmount = this.mCFProductDetail.getAlreadyBuyAmount();
        double financeTotalAmount = this.mCFProductDetail.getFinanceTotalAmount();
        long remainTime = this.mCFProductDetail.getRemainTime();
        int status = this.mCFProductDetail.getStatus();
        if (status == 5 || status == 6) {
            //不可购买
            statusCode = 3;
        } else if (remainTime > 0) {  //未开始
            statusCode = 0;
        } else {
            if (this.mCFProductDetail.getIsAfterBuyEndTime() == 0) { //未结束
                // Both conditions are required: room left under the total and a positive
                // canBuyAmount.
                if (financeTotalAmount > alreadyBuyAmount && canBuyAmount > 0) {
                    statusCode = 1;  //可购买
                } else if ((financeTotalAmount > alreadyBuyAmount && canBuyAmount <= 0)) {
                    if (this.mCFProductDetail.getProductType() == 0) {  //0 活期， 1 定期
                        statusCode = 2;  //可预约
                    } else {
                        statusCode = 3;  //不可购买
                    }
                } else {
                    statusCode = 3;  //不可购买
                }
            } else {
                statusCode = 3;  //不可购买
            }
        }
    }


    @SuppressLint("SimpleDateFormat")
    private static String formatDate(long timestamp) {
        Date date = new Date(timestamp);
        // Formats in the device's default time zone and locale; a new formatter is made per call
        // because SimpleDateFormat is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
        return formatter.format(date);
    }


    public CFProductDetail getmCFProductDetail() {
        return mCFProductDetail;
    }

    public void setmCFProductDetail(CFProductDetail mCFProductDetail) {
        this.mCFProductDetail = mCFProductDetail;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
