/*
 * Hands bank card info to receivers through a public field that can be reassigned.
 */
package com.galmerex.android.common.model.eventtype;

import com.galmerex.android.service.model.CFBankCardInfo;

public class BindSucEvent {

    public CFBankCardInfo cardInfo;

    public BindSucEvent(CFBankCardInfo bankCardInfo){
        super();
        this.cardInfo=bankCardInfo;

    }
}
