/*
 * Plain holder that ConfigManager fills for one address entry. It keeps the name, the socket type,
 * the list of addresses split from the configured value, and the address to use first, which
 * ConfigManager sets to the first entry in the list.
 */
package com.android.thinkive.framework.config;

import java.util.ArrayList;

/**
 * 配置中的一个服务地址：名称、socket类型、地址列表和当前优先使用的地址
 */
public class AddressConfigBean {
    private String name;
    private String socketType;
    /**
     * Starts as an empty list rather than null, so getValue returns a list even before setValue is
     * called.
     */
    private ArrayList<String> value = new ArrayList<String>();
    private String priorityValue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSocketType() {
        return socketType;
    }

    public void setSocketType(String socketType) {
        this.socketType = socketType;
    }

    public ArrayList<String> getValue() {
        return value;
    }

    public void setValue(ArrayList<String> value) {
        this.value = value;
    }

    public String getPriorityValue() {
        return priorityValue;
    }

    public void setPriorityValue(String priorityValue) {
        this.priorityValue = priorityValue;
    }
}
