/*
 * Serializable wrapper around one list of CFMessageCategory entries.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFMessageCenterData implements Serializable {
    /**
     * Null until set; the getter returns the stored list, not a copy.
     */
    private List<CFMessageCategory> categoryList;

    public List<CFMessageCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CFMessageCategory> categoryList) {
        this.categoryList = categoryList;
    }
}
