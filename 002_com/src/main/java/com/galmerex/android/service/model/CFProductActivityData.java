/*
 * Wraps one list of CFProductActivityDetail, stored and returned by reference with no copy; it is
 * null until setList runs.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFProductActivityData implements Serializable {
    private List<CFProductActivityDetail> list;

    public void setList(List<CFProductActivityDetail> list) {
        this.list = list;
    }

    public List<CFProductActivityDetail> getList() {
        return list;
    }
}
