/*
 * Wraps a single list of percent-change trend points. The setter keeps the caller's list
 * reference, so later edits to that list show through the getter.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFundAccumulatedProfits  implements Serializable {

    private List<CFFundTrendPctChange> historyProfits;

    public void setHistoryProfits(List<CFFundTrendPctChange> historyProfits) {
        this.historyProfits = historyProfits;
    }
    public List<CFFundTrendPctChange> getHistoryProfits() {
        return this.historyProfits;
    }

}
