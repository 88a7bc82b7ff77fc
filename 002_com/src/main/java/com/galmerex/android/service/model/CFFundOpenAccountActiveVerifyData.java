/*
 * Wraps only a province list for an account verification step. Its element type is the same as the
 * province list in the user-status data.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFundOpenAccountActiveVerifyData  implements Serializable {

    private List<CFFundCheckProvinceList> provinceList;

    public void setProvinceList(List<CFFundCheckProvinceList> provinceList) {
        this.provinceList = provinceList;
    }
    public List<CFFundCheckProvinceList> getProvinceList() {
        return this.provinceList;
    }

}
