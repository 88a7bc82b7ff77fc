/*
 * Wraps the list of selected fund details. The setter keeps the caller's list reference, so the
 * getter returns that same list, or null until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFundProSelectedData  implements Serializable {

    private List<CFFundProSelectedDetail> selectedFunds;

    public void setSelectedFunds(List<CFFundProSelectedDetail> selectedFunds) {
        this.selectedFunds = selectedFunds;
    }
    public List<CFFundProSelectedDetail> getSelectedFunds() {
        return this.selectedFunds;
    }

}
