/*
 * Serializable wrapper over a list of CFNewsListRow entries, null until set and shared by
 * reference.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFNewsListData implements Serializable {
    private List<CFNewsListRow> rows;

    public List<CFNewsListRow> getRows() {
        return rows;
    }

    public void setRows(List<CFNewsListRow> rows) {
        this.rows = rows;
    }
}
