/*
 * Serializable holder for one list of theme detail records.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFInvestHotTheme implements Serializable {
    /**
     * Stays null until set; callers share the stored list instance, not a copy.
     */
    private List<CFInvestHotThemeDetail> themes;

    public List<CFInvestHotThemeDetail> getThemes() {
        return themes;
    }

    public void setThemes(List<CFInvestHotThemeDetail> themes) {
        this.themes = themes;
    }
}
