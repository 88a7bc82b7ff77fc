/*
 * Keeps string values by key in one static concurrent map, so every instance reads and writes the
 * same data for the life of the process.
 */
package com.android.thinkive.framework.storage;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 进程内的键值存储，各实例共用同一份数据
 */
public class MemoryStorage {
    private static final ConcurrentHashMap<String, String> sData = new ConcurrentHashMap<String, String>();

    public void saveData(String key, String value) {
        // ConcurrentHashMap rejects null values, so saving null removes the key instead.
        if (value == null) {
            sData.remove(key);
        } else {
            sData.put(key, value);
        }
    }

    public String loadData(String key) {
        return sData.get(key);
    }

    public void removeData(String key) {
        sData.remove(key);
    }

    public void clear() {
        sData.clear();
    }
}
