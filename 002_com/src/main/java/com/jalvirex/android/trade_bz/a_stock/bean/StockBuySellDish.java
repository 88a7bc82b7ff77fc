/*
 * Holds the price shown at each level of the buy and sell book, together with a parallel list that
 * records the color for each level's price.
 */
package com.jalvirex.android.trade_bz.a_stock.bean;

import java.util.ArrayList;

/**
 * 买卖盘中每一档赋值
 */
public class StockBuySellDish extends BaseBean {
  private ArrayList<String> valueBuySale; //买卖盘每档价格
  private ArrayList<String> priceColorsList;//记录每档价格的颜色

  public ArrayList<String> getPriceColorsList() {
    return priceColorsList;
  }

  public ArrayList<String> getValueBuySale() {
    return valueBuySale;
  }

  public void setPriceColorsList(ArrayList<String> priceColorsList) {
    this.priceColorsList = priceColorsList;
  }

  public void setValueBuySale(ArrayList<String> valueBuySale) {
    this.valueBuySale = valueBuySale;
  }

  /**
   * Calls toString on both lists, so both must be set first; an unset list throws
   * NullPointerException here.
   */
  @Override
  public String toString() {
    return "StockBuySellDish{" +
        "valueBuySale=" + valueBuySale.toString() +
        ", priceColorsList=" + priceColorsList.toString() +
        '}';
  }
}
