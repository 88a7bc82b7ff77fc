/*
 * Plain holder for one business-system configuration tag, with its names, priority, list of values
 * and a routing flag, exposed through getters and setters that do no checks.
 */
package com.jalvirex.android.trade_bz.a_stock.bean;

import java.util.ArrayList;

/**
 * <业务系统配置针对的tag bean实体类>
 */
public class ConfigurationTagBean {

    private String description;//中文英文

    private String name;//中文名称

    /**
     * The priority is kept as a string, and no parsing or ordering is done in this class.
     */
    private String priorityValue;//配置的优先级别

    /**
     * The list is stored and returned by reference, so changes made to it by a caller after
     * setValue, or through getValue, show up in this bean.
     */
    private ArrayList<String> value;//配置的值

    private String tagName;//tag名称

    /**
     * Defaults to false until setRoute is called.
     */
    private boolean route;//是否需要跳转

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getPriorityValue() {
        return priorityValue;
    }

    public String getTagName() {
        return tagName;
    }

    public ArrayList<String> getValue() {
        return value;
    }

    public boolean isRoute() {
        return route;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriorityValue(String priorityValue) {
        this.priorityValue = priorityValue;
    }

    public void setRoute(boolean route) {
        this.route = route;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setValue(ArrayList<String> value) {
        this.value = value;
    }
}
