/*
 * Describes one configurable trade module: its configured value and whether the module is
 * supported.
 */
package com.jalvirex.android.trade_bz.a_stock.bean;

public class TradeModuleBean {
  private String value; // 配置项的值
  private boolean usable; // 是否支持该功能模块,true:支持，false:不支持

  public String getValue() {
    return value;
  }

  public boolean isUsable() {
    return usable;
  }

  public void setUsable(boolean usable) {
    this.usable = usable;
  }

  public void setValue(String value) {
    this.value = value;
  }
}
