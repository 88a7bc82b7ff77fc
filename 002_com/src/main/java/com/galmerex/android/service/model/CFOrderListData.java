package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFOrderListData implements Serializable {
    private List orders;
    private String totalPage;
    private String invest;
    private String hkOrder;
    private String newHkOrder;

    public List getOrders() {
        return orders;
    }

    public void setOrders(List orders) {
        this.orders = orders;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getInvest() {
        return invest;
    }

    public void setInvest(String invest) {
        this.invest = invest;
    }

    public String getHkOrder() {
        return hkOrder;
    }

    public void setHkOrder(String hkOrder) {
        this.hkOrder = hkOrder;
    }

    public String getNewHkOrder() {
        return newHkOrder;
    }

    public void setNewHkOrder(String newHkOrder) {
        this.newHkOrder = newHkOrder;
    }
}
