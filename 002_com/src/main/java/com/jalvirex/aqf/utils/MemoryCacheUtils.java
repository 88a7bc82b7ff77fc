/*
 * Keeps three bounded in-memory caches of quote data keyed by stock code, plus a helper that reads
 * a stored value through the framework message bus. Each cache is an access-ordered LinkedHashMap
 * that drops its least recently used entry once it grows past 20 codes. All cache access goes
 * through synchronized static methods, so one class lock covers every map, including reads.
 */
package com.jalvirex.aqf.utils;

import android.content.Context;
import android.util.Log;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.aqf.bean.DealDetailsBean;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.TimeSharingBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作内存缓存的类
 */
public class MemoryCacheUtils {
    /**
     * Reads need the lock too, because a get on an access-ordered map reorders its entries.
     */
    private static LruCache<String, ArrayList<StockDetailPanKouBean>> pankouMap;
    private static LruCache<String, TimeSharingBean> fenshiMap;
    private static LruCache<String, DealDetailsBean> wudangMap;

    private MemoryCacheUtils() {
    }

    static {
        // Each cache holds at most 20 codes; putting a 21st distinct code evicts the one accessed
        // longest ago.
        int MAX_CAPACITY = 20;

        pankouMap = new LruCache<>(MAX_CAPACITY);
        fenshiMap = new LruCache<>(MAX_CAPACITY);
        wudangMap = new LruCache<>(MAX_CAPACITY);
    }

    public synchronized static void savePankouCach(String code, ArrayList<StockDetailPanKouBean> list) {
        // Removing first makes the re-put entry the newest, so a refreshed code is the last one to
        // be evicted.
        if (pankouMap.containsKey(code)) {
            pankouMap.remove(code);
        }
        pankouMap.put(code, list);
    }

    /**
     * Returns null when the code was never saved or has been evicted; the lookup also marks the
     * code as recently used.
     */
    public synchronized static ArrayList<StockDetailPanKouBean> getPankouCach(String code) {
        return pankouMap.get(code);
    }

    public synchronized static void saveFenshiCach(String code, TimeSharingBean timeSharingBean) {
        if (fenshiMap.containsKey(code)) {
            fenshiMap.remove(code);
        }
        fenshiMap.put(code, timeSharingBean);
    }

    public synchronized static TimeSharingBean getFenshiCach(String code) {
        return fenshiMap.get(code);
    }

    public synchronized static void saveWudangCach(String code, DealDetailsBean dealDetailsBean) {
        if (wudangMap.containsKey(code)) {
            wudangMap.remove(code);
        }
        wudangMap.put(code, dealDetailsBean);
    }

    public synchronized static DealDetailsBean getWudangCach(String code) {
        return wudangMap.get(code);
    }

    /**
     * 从内存中拿数据，key代表要拿的数据对应的name值
     *
     * @return String
     */
    public static String getDataToMemoryByMsg(Context context, String key) {
        // Returned unchanged when the lookup fails or the reply cannot be parsed.
        String savedValue = "";
        try {
            JSONObject paramJson = new JSONObject();
            paramJson.put("key", key);
            // Sends message 50041 with the key and blocks until sendMessage returns the reply as a
            // JSON string.
            AppMessage saveMsg = new AppMessage(50041, paramJson);
            String result = MessageManager.getInstance(context).sendMessage(saveMsg);
            JSONObject resultJson = new JSONObject(result);
            String errorNo = resultJson.optString("error_no");
            // Only error_no "0" counts as success; the value is read from the first element of
            // results.
            if (errorNo.equals("0")) {
                JSONArray results = resultJson.getJSONArray("results");
                JSONObject object = results.getJSONObject(0);
                savedValue = object.getString("value");
            } else {
                Log.e("e", "ActivateFragment.sendMsgToSavePhoneNum方法调用50041功能号出错！错误信息：" + resultJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return savedValue;
    }


    /**
     * Access order (the third constructor argument) moves every read or written entry to the tail,
     * so the head is always the least recently used entry.
     */
    private static class LruCache<k, v> extends LinkedHashMap<k, v> {
        private int maxCapacity;

        public LruCache(int maxCapacity) {
            super(16, 0.75f, true);
            this.maxCapacity = maxCapacity;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            // Called after each insert; returning true drops the head, which keeps the size at
            // maxCapacity.
            return super.size() > maxCapacity;
        }
    }

}
