/*
 * A plain holder pairing a class with a refresh interval and a list of module names. It is built
 * either all at once through the three-argument constructor or piece by piece through setters, and
 * it does no checking.
 */
package com.jalvirex.aqf.bean;

import java.util.List;

public class FragmentConfig {

    /**
     * A raw Class type: nothing here restricts it to a particular subclass, and the no-argument
     * constructor leaves it null.
     */
    private Class fragmentClz;

    private long refreshInterval;

    /**
     * Stored as given, not copied, so later changes to the caller's list show through
     * getModulesList.
     */
    private List<String> modulesList;

    public FragmentConfig() {
    }

    public FragmentConfig(Class fragmentClz, long refreshInterval, List<String> modulesList) {
        this.fragmentClz = fragmentClz;
        this.refreshInterval = refreshInterval;
        this.modulesList = modulesList;
    }

    public Class getFragmentClz() {
        return fragmentClz;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public List<String> getModulesList() {
        return modulesList;
    }

    public void setFragmentClz(Class fragmentClz) {
        this.fragmentClz = fragmentClz;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setModulesList(List<String> modulesList) {
        this.modulesList = modulesList;
    }
}
