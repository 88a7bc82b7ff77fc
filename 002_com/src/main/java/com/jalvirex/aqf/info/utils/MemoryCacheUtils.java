/*
 * Keeps three process-wide, size-bounded caches of bean lists keyed by a string name: one for
 * ProfileBean lists and two for InfoBean lists. Every get and save is static synchronized, so all
 * three caches share the class lock. A lookup miss returns null. A saved list is kept by
 * reference.
 */
package com.jalvirex.aqf.info.utils;

import com.jalvirex.aqf.info.beans.InfoBean;
import com.jalvirex.aqf.info.beans.ProfileBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * MemoryCache缓存工具
 *
 */
public class MemoryCacheUtils {

    /**
     * Each cache keeps at most 20 names; storing a 21st evicts the least recently read or written
     * one.
     */
    private static LruCache<String, ArrayList<ProfileBean>> profileMap = new LruCache<String, ArrayList<ProfileBean>>(
            20);
    private static LruCache<String, ArrayList<InfoBean>> newListMap = new LruCache<String, ArrayList<InfoBean>>(20);
    private static LruCache<String, ArrayList<InfoBean>> indexListMap = new LruCache<String, ArrayList<InfoBean>>(20);

    private MemoryCacheUtils() {

    }

    /**
     * A hit counts as an access and moves the entry to the newest position, which protects it from
     * the next eviction.
     */
    public static synchronized ArrayList<ProfileBean> getProfileCach(String name) {
        return profileMap.get(name);
    }

    public static synchronized ArrayList<InfoBean> getNewListCach(String name) {
        return newListMap.get(name);
    }

    public static synchronized ArrayList<InfoBean> getIndexListCach(String name) {
        return indexListMap.get(name);
    }

    /**
     * Removing an existing key before putting it makes the entry the newest, and it replaces the
     * old list rather than merging with it.
     */
    public static synchronized void saveProfileCach(String name, ArrayList<ProfileBean> list) {
        if (profileMap.containsKey(name)) {
            profileMap.remove(name);
        }
        profileMap.put(name, list);
    }

    public static synchronized void saveNewListCach(String name, ArrayList<InfoBean> list) {
        if (newListMap.containsKey(name)) {
            newListMap.remove(name);
        }
        newListMap.put(name, list);
    }

    public static synchronized void saveIndexListCach(String name, ArrayList<InfoBean> list) {
        if (indexListMap.containsKey(name)) {
            indexListMap.remove(name);
        }
        indexListMap.put(name, list);
    }

    /**
     * The third constructor argument true puts LinkedHashMap in access order. removeEldestEntry
     * runs after each put and returns true once size exceeds maxCapacity, so the least recently
     * used entry is dropped.
     */
    private static class LruCache<K, V> extends LinkedHashMap<K, V> {
        private int maxCapacity;

        public LruCache(int maxCapacity) {
            super(16, 0.75f, true);
            this.maxCapacity = maxCapacity;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return super.size() > maxCapacity;
        }
    }

}
