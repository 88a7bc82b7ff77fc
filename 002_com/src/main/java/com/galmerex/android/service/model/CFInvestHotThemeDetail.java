/*
 * Serializable record of an int id and two strings, exposed through plain accessors with no
 * checks.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFInvestHotThemeDetail implements Serializable {
    private int id;
    private String name;
    /**
     * Kept as text, not a number; any string or null is accepted as given.
     */
    private String pct;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPct() {
        return pct;
    }

    public void setPct(String pct) {
        this.pct = pct;
    }
}
