/*
 * Declares an empty interface that has no methods for implementers to supply.
 */
package com.jalvirex.quotation_chart.viewbeans;

public interface ChartView {
}
