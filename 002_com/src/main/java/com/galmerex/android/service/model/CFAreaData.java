/*
 * Pairs a located position with a list of provinces. Both fields start null, and the setters keep
 * the references passed in, so getProvinceList returns the same list object that was set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFAreaData implements Serializable {

    private CFLocateInfo locate;
    private List<CFProvinceList> provinceList;

    public void setLocate(CFLocateInfo locate) {
        this.locate = locate;
    }

    public CFLocateInfo getLocate() {
        return locate;
    }

    public void setProvinceList(List<CFProvinceList> provinceList) {
        this.provinceList = provinceList;
    }

    public List<CFProvinceList> getProvinceList() {
        return provinceList;
    }
}
