/*
 * Container for a list of news rows. Each row is a CFQuickNewsRow, which is itself serializable.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 快讯
 */

public class CFQuickNewsData implements Serializable {

    private List<CFQuickNewsRow> rows;

    public void setRows(List<CFQuickNewsRow> rows) {
        this.rows = rows;
    }

    public List<CFQuickNewsRow> getRows() {
        return rows;
    }
}
