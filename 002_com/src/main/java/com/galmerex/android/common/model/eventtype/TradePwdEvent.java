/*
 * Passes a trade password string in a public, reassignable field.
 */
package com.galmerex.android.common.model.eventtype;

/**
 * 交易密码
 */
public class TradePwdEvent {

    public String trade_pass;

    public TradePwdEvent(String pwd) {
        this.trade_pass = pwd;

    }

}
