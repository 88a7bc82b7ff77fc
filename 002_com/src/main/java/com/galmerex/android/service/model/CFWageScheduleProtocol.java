/*
 * Lists the agreement entries for a schedule and whether they start out selected.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFWageScheduleProtocol implements Serializable {
    private List<CFWageScheduleProtocolDetail> list;//协议列表节点
    /**
     * A boolean named select, so its getter is isSelect; it reads false until set.
     */
    private boolean select;//协议是否默认选定

    public void setList(List<CFWageScheduleProtocolDetail> list) {
        this.list = list;
    }

    public List<CFWageScheduleProtocolDetail> getList() {
        return list;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

}
