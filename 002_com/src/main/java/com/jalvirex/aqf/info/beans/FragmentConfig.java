/*
 * Plain holder that ties a Fragment class to a refresh interval and a list of module names. It is
 * filled either through the three-argument constructor or through the no-argument constructor
 * followed by the setters. The class and list are stored as the references passed in, with no copy
 * or check.
 */
package com.jalvirex.aqf.info.beans;

import java.util.List;

public class FragmentConfig {

    private Class fragmentClz;// Fragment类

    /**
     * No unit or range is applied here; the interval is kept exactly as given.
     */
    private long refreshInterval;// 刷新间隔

    private List<String> modulesList;// 模块列表

    public FragmentConfig() {

    }

    public FragmentConfig(Class fragmentClz, long refreshInterval,
            List<String> modulesList) {
        super();
        this.fragmentClz = fragmentClz;
        this.refreshInterval = refreshInterval;
        this.modulesList = modulesList;
    }

    public Class getFragmentClz() {
        return fragmentClz;
    }

    public List<String> getModulesList() {
        return modulesList;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setFragmentClz(Class fragmentClz) {
        this.fragmentClz = fragmentClz;
    }

    public void setModulesList(List<String> modulesList) {
        this.modulesList = modulesList;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

}
