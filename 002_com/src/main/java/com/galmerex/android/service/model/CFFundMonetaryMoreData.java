/*
 * Holds one page of monetary history points with a page count and a total size. The two ints are
 * stored as set and are not derived from the list, which is kept by reference and is null until
 * set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFundMonetaryMoreData  implements Serializable {

    private List<CFFundMonetaryHistoryNavs> historyNavs;

    private int totalPage;

    private int totalSize;

    public void setHistoryNavs(List<CFFundMonetaryHistoryNavs> historyNavs) {
        this.historyNavs = historyNavs;
    }
    public List<CFFundMonetaryHistoryNavs> getHistoryNavs() {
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
