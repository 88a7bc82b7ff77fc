/*
 * Carries a single execution time as a long, which stays 0 until setExecuteTime runs.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWageExecuteData implements Serializable {
    private long executeTime;//执行时间。

    public void setExecuteTime(long executeTime) {
        this.executeTime = executeTime;
    }

    public long getExecuteTime() {
        return executeTime;
    }

}
