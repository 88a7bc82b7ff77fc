/*
 * Describes one fund shown with a title, fund name and code, a pct string with its pctDesc, and a
 * list of tag strings.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFInvestHotFunds implements Serializable {
    private String title;
    private String fundName;
    /**
     * pct is text, so any numeric use needs parsing by the caller.
     */
    private String pct;
    private String pctDesc;
    /**
     * The tags list is returned by reference and is null until setTags runs, so callers iterating
     * it must check for null.
     */
    private List<String> tags;
    private String fundCode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getPct() {
        return pct;
    }

    public void setPct(String pct) {
        this.pct = pct;
    }

    public String getPctDesc() {
        return pctDesc;
    }

    public void setPctDesc(String pctDesc) {
        this.pctDesc = pctDesc;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }
}
