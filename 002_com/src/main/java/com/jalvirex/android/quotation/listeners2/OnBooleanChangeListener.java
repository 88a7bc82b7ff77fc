/*
 * Callback that reports a boolean change, such as whether the no-data state shows.
 */
package com.jalvirex.android.quotation.listeners2;

public interface OnBooleanChangeListener {
	public void chage(boolean isShowNoData);
}
