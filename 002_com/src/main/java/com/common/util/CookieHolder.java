/*
 * Process-wide, eagerly created singleton holding one cookie name and value pair. The fields are
 * plain, unsynchronized and null until set, and clear() resets both together.
 */
package com.common.util;

/**
 * 保存 H5 页面交给客户端的自定义 Cookie, 每个请求都带上它
 */
public class CookieHolder {

    private static final CookieHolder instance = new CookieHolder();

    private String name;
    private String value;

    public static CookieHolder getInstance() {
        return instance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void clear() {
        name = null;
        value = null;
    }
}
