/*
 * Stores a name, a pct string and an int id; id is declared below the name and pct accessors,
 * which in Java has no effect on how it is used.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundThemeListDetail implements Serializable {
    private String name;
    private String pct;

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
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
