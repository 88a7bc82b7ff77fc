/*
 * Declares SignAgreementImpl, a class whose body has no members.
 */
package com.jalvirex.android.trade_bz.a_stock.bll;

public class SignAgreementImpl {
}
