/*
 * Serializable page of CFOrderInfo entries with a total page count, a CFInvestOrderAssets summary
 * and two CFHKOrder objects.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFOrderListData implements Serializable {
    private List<CFOrderInfo> orders;
    /**
     * Independent of orders.size(); the class does not count pages itself.
     */
    private int totalPage;
    private CFInvestOrderAssets invest;
    /**
     * hkOrder and newHkOrder share a type but are distinct fields, each set and read on its own
     * and null until set.
     */
    private CFHKOrder hkOrder;
    private CFHKOrder newHkOrder;

    public List<CFOrderInfo> getOrders() {
        return orders;
    }

    public void setOrders(List<CFOrderInfo> orders) {
        this.orders = orders;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public CFInvestOrderAssets getInvest() {
        return invest;
    }

    public void setInvest(CFInvestOrderAssets invest) {
        this.invest = invest;
    }

    public CFHKOrder getHkOrder() {
        return hkOrder;
    }

    public void setHkOrder(CFHKOrder hkOrder) {
        this.hkOrder = hkOrder;
    }

    public CFHKOrder getNewHkOrder() {
        return newHkOrder;
    }

    public void setNewHkOrder(CFHKOrder newHkOrder) {
        this.newHkOrder = newHkOrder;
    }
}
