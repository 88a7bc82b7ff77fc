/*
 * Serializable container that holds six CFProductsByPeriod groups and one CFProductListTransfer
 * group as separate fields. Each group has its own getter and setter, and none is derived from
 * another, so a page may carry any subset of groups.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFProductListPage implements Serializable {
    /**
     * Every group field starts null; a group whose setter is never called stays null rather than
     * empty, so each getter result needs its own null check.
     */
    private CFProductsByPeriod currentProducts;
    private CFProductsByPeriod shortProducts;
    private CFProductsByPeriod mediumProducts;
    private CFProductsByPeriod longProducts;
    private CFProductsByPeriod supplyProducts;
    private CFProductsByPeriod bankProducts;
    /**
     * Typed differently from the other groups, so code that loops over all groups cannot treat it
     * as a CFProductsByPeriod.
     */
    private CFProductListTransfer transferProducts;

    public CFProductsByPeriod getCurrentProducts() {
        return currentProducts;
    }

    public void setCurrentProducts(CFProductsByPeriod currentProducts) {
        this.currentProducts = currentProducts;
    }

    public CFProductsByPeriod getShortProducts() {
        return shortProducts;
    }

    public void setShortProducts(CFProductsByPeriod shortProducts) {
        this.shortProducts = shortProducts;
    }

    public CFProductsByPeriod getMediumProducts() {
        return mediumProducts;
    }

    public void setMediumProducts(CFProductsByPeriod mediumProducts) {
        this.mediumProducts = mediumProducts;
    }

    public CFProductsByPeriod getLongProducts() {
        return longProducts;
    }

    public void setLongProducts(CFProductsByPeriod longProducts) {
        this.longProducts = longProducts;
    }

    public CFProductsByPeriod getSupplyProducts() {
        return supplyProducts;
    }

    public void setSupplyProducts(CFProductsByPeriod supplyProducts) {
        this.supplyProducts = supplyProducts;
    }

    public CFProductsByPeriod getBankProducts() {
        return bankProducts;
    }

    public void setBankProducts(CFProductsByPeriod bankProducts) {
        this.bankProducts = bankProducts;
    }

    public CFProductListTransfer getTransferProducts() {
        return transferProducts;
    }

    public void setTransferProducts(CFProductListTransfer transferProducts) {
        this.transferProducts = transferProducts;
    }
}
