/*
 * Wraps a product list item with preformatted text: the buy start time, the yearly return rate via
 * NumberUtil.formatDouble2Delete0, and a special note taken from the item's JSON extendStr. These
 * are computed once in the constructor, so replacing the item through its setter leaves them
 * unchanged. Equality compares wrapped item ids, letting two wrappers for the same product match
 * in list lookups. transferProduct is not filled by the constructor and stays null until its
 * setter runs.
 */
package com.galmerex.android.common.model.reference;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.common.json.JsonSerializer;
import com.common.util.NumberUtil;
import com.galmerex.android.service.model.CFProductListDetail;
import com.galmerex.android.service.model.CFTransferProduct;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CFProductListDetailRef {
    private CFProductListDetail mCfProductListDetail;
    private String startTime;
    private String returnRate;
    private String specialNote;
    private CFTransferProduct transferProduct;

    public CFProductListDetailRef(CFProductListDetail item) {
        mCfProductListDetail = item;
        startTime = formatDate(item.getBuyStartTime());
        returnRate = NumberUtil.formatDouble2Delete0(item.getYearReturnRate());
        specialNote = initSpecialNote(item);
    }

    /**
     * Formats in the default time zone, with a fresh formatter per call because SimpleDateFormat
     * keeps per-instance state.
     */
    @SuppressLint("SimpleDateFormat")
    private static String formatDate(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm");
        return formatter.format(date);
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getReturnRate() {
        return returnRate;
    }

    public void setReturnRate(String returnRate) {
        this.returnRate = returnRate;
    }

    public CFProductListDetail getmCfProductListDetail() {
        return mCfProductListDetail;
    }

    public void setmCfProductListDetail(CFProductListDetail mCfProductListDetail) {
        this.mCfProductListDetail = mCfProductListDetail;
    }

    public String getSpecialNote() {
        return specialNote;
    }

    public void setSpecialNote(String specialNote) {
        this.specialNote = specialNote;
    }

    /**
     * Returns an empty string when extendStr is empty, when it deserializes to null, or when it
     * has no specialNote key. Otherwise the value is cast to String, so a non-string value under
     * that key throws ClassCastException. Example: {"specialNote":"New"} gives New, and {} gives
     * the empty string.
     */
    public String initSpecialNote(CFProductListDetail productDetail) {
        Map hashMap = null;
        String specialNote = "";
        if (!TextUtils.isEmpty(productDetail.getExtendStr())) {
            hashMap = JsonSerializer.getInstance().deserialize(productDetail.getExtendStr(), Map.class);
        }
        if (hashMap != null && hashMap.get("specialNote") != null) {
            specialNote = (String) hashMap.get("specialNote");
        }
        return specialNote;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        // Compares getClass rather than using instanceof, so a subclass wrapper never equals a
        // plain one.
        if (obj == null || getClass() != obj.getClass()) {
            return ret;
        }
        CFProductListDetailRef ref = (CFProductListDetailRef) obj;
        if (ref == null || mCfProductListDetail == null || ref.mCfProductListDetail == null) {
            return ret;
        }
        String id = mCfProductListDetail.getId();
        String id2 = ref.mCfProductListDetail.getId();
        // An empty or null id on this side never matches, so two items that both lack ids are
        // still unequal.
        if (TextUtils.isEmpty(id) || !id.equals(id2)) {
            return ret;
        }
        ret = true;
        return ret;
    }

    public CFTransferProduct getTransferProduct() {
        return transferProduct;
    }

    public void setTransferProduct(CFTransferProduct transferProduct) {
        this.transferProduct = transferProduct;
    }
}
