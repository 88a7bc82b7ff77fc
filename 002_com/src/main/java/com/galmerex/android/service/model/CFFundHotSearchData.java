/*
 * Pairs a login flag with a list of search results. The flag's getter is isIsLogin, and the list
 * reference is kept as passed, so it is null until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFundHotSearchData  implements Serializable {

    private boolean isLogin;

    private List<CFFundSearchResult> result;

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
    public boolean isIsLogin() {
        return this.isLogin;
    }

    public void setResult(List<CFFundSearchResult> result) {
        this.result = result;
    }
    public List<CFFundSearchResult> getResult() {
        return this.result;
    }

}
