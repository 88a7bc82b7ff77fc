/*
 * Holds one page of HotGroupData results plus its paging counters, bound by Jackson 1.x from
 * camelCase JSON keys such as "currentPage" onto all-lowercase fields. The counters are stored
 * exactly as received, and nothing here checks that they agree with each other or with the size of
 * data.
 */
package com.android.jalvirex.invest_sd.beans;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class HotGroupBean {
    /**
     * The annotation is needed because the getter name getCurrentpage alone would bind this field
     * to the key "currentpage".
     */
    @JsonProperty("currentPage")
    private int currentpage;
    /**
     * Stays null when the JSON has no "data" key, while the int counters default to 0.
     */
    private List<HotGroupData> data;
    @JsonProperty("lastIndex")
    private int lastindex;
    @JsonProperty("numPerPage")
    private int numperpage;
    @JsonProperty("startIndex")
    private int startindex;
    @JsonProperty("totalPages")
    private int totalpages;
    @JsonProperty("totalRows")
    private int totalrows;

    public int getCurrentpage() {
        return this.currentpage;
    }

    public List<HotGroupData> getData() {
        return this.data;
    }

    public int getLastindex() {
        return this.lastindex;
    }

    public int getNumperpage() {
        return this.numperpage;
    }

    public int getStartindex() {
        return this.startindex;
    }

    public int getTotalpages() {
        return this.totalpages;
    }

    public int getTotalrows() {
        return this.totalrows;
    }

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public void setData(List<HotGroupData> data) {
        this.data = data;
    }

    public void setLastindex(int lastindex) {
        this.lastindex = lastindex;
    }

    public void setNumperpage(int numperpage) {
        this.numperpage = numperpage;
    }

    public void setStartindex(int startindex) {
        this.startindex = startindex;
    }

    public void setTotalpages(int totalpages) {
        this.totalpages = totalpages;
    }

    public void setTotalrows(int totalrows) {
        this.totalrows = totalrows;
    }
}
