/*
 * Serializable bean that, despite its name, holds one city: an int id and a String name, which
 * default to 0 and null.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFCityList implements Serializable {
    private int id;
    private String name;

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
}
