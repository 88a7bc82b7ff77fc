/*
 * Holds one page of historical net value points together with the page count and total size
 * reported with it.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFundHistoryNavsData  implements Serializable {

    private List<CFFundHistoryNavs> historyNavs;

    /**
     * totalPage and totalSize are never checked against historyNavs.size(), so a list of 20 items
     * can sit beside a totalSize of 0.
     */
    private int totalPage;

    private int totalSize;

    public void setHistoryNavs(List<CFFundHistoryNavs> historyNavs) {
        this.historyNavs = historyNavs;
    }
    public List<CFFundHistoryNavs> getHistoryNavs() {
        return this.historyNavs;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
    public int getTotalPage() {
        return this.totalPage;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
    public int getTotalSize() {
        return this.totalSize;
    }

}
