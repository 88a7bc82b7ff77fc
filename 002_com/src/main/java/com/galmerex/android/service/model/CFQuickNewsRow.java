/*
 * One news row: text content, an id string and a numeric timestamp. None of them is validated.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFQuickNewsRow implements Serializable {

    private String content;
    private String dId;
    private long dateTime;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Accessor names keep the field's lowercase first letter, so they read setdId and getdId.
     */
    public void setdId(String dId) {
        this.dId = dId;
    }

    public String getdId() {
        return dId;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public long getDateTime() {
        return dateTime;
    }
}
