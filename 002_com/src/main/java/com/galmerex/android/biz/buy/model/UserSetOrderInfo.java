/*
 * Empty serializable type; it declares no fields, so its instances carry no state.
 */
package com.galmerex.android.biz.buy.model;

import java.io.Serializable;

public class UserSetOrderInfo implements Serializable {

}
