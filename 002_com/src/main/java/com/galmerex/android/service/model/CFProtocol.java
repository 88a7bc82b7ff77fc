/*
 * Wraps a single list of protocol entries. The getter hands back the same list object that was
 * set, or null before any set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * 协议书
 */
public class CFProtocol implements Serializable {

    private List<CFProtocolListData> list;

    public void setList(List<CFProtocolListData> list) {
        this.list = list;
    }

    public List<CFProtocolListData> getList() {
        return list;
    }
}
