/*
 * Wraps one CFInvestHotTheme so page data reaches the theme list.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFInvestPageData implements Serializable {
    /**
     * Null until set; check it before calling getThemes on it.
     */
    private CFInvestHotTheme hotthemes;

    public CFInvestHotTheme getHotthemes() {
        return hotthemes;
    }

    public void setHotthemes(CFInvestHotTheme hotthemes) {
        this.hotthemes = hotthemes;
    }
}
