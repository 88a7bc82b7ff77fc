/*
 * Callback that reports an integer change, such as a new stock count.
 */
package com.jalvirex.android.quotation.listeners2;

public interface OnIntChangeListener {
	public void chage(int stockCount);

}
