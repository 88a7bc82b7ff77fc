/*
 * Serializable base for parsed API answers holding retcode and retdesc. isSuccess looks only at
 * retcode, and a fresh instance has retcode 0, so it reports failure until the code is set.
 */
package com.common.async_http;

import java.io.Serializable;

/**
 * 接口返回的公共部分: retcode 200 表示成功, retdesc 为描述
 */
public class CFBaseResponse implements Serializable {

    private int retcode;

    private String retdesc;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getRetdesc() {
        return retdesc;
    }

    public void setRetdesc(String retdesc) {
        this.retdesc = retdesc;
    }

    public boolean isSuccess() {
        return retcode == 200;
    }
}
