/*
 * Maps an integer type code to a ListModule implementation, so callers pick a section layout by
 * number: 1001 and 1002 build the two three-column sections, 1003 the four-column list, and 5001
 * and 5002 the two grids.
 */
package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.content.Context;

public class ModuleFactory {

	public static final ListModule createModule(Context context, int type) {
		// Short form with an empty title, the title shown and subtitles hidden.
		return createModule(context, type, "", true, false);
	}

	// 创建模块（Section）
	public static final ListModule createModule(Context context, int type, String title, boolean titleVisible, boolean subtitleVisible) {
		ListModule module = null;
		// A null context returns null without checking type. An unknown type throws
		// IllegalArgumentException. Type 1002 passes only titleVisible, so title and
		// subtitleVisible have no effect for it.
		if (context != null) {
			switch (type) {
			case 1001:
				module = new ThreeColList1Section(context, title, titleVisible, subtitleVisible);
				break;
			case 1002:
				module = new ThreeColList2Section(context, titleVisible);
				break;
			case 1003:
				module = new FourColListModule(context, title, titleVisible, subtitleVisible);
				break;
			case 5001:
				module = new GridList1Module(context, title, titleVisible, subtitleVisible);
				break;
			case 5002:
				module = new GridList2Module(context, title, titleVisible, subtitleVisible);
				break;
			default:
				throw new IllegalArgumentException("Illegal module type , please use IModule static field");
			}
		}
		return module;
	}
}
