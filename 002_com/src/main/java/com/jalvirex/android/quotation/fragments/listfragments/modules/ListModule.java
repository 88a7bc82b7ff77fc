/*
 * Shared contract for sections that own their inflated view and adapter: callers add getView to a
 * layout, push rows with setData and get clicks back through the two nested listener types, with
 * the module passed as the source.
 */
package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public interface ListModule {

	public int getModuleType();

	public void setItemClickListener(ItemClickListener listener);

	public void setMoreClickListener(MoreClickListener listener);

	public void setTag(Object tag);

	public void setTitle(String title);

	public void setData(ArrayList data);

	public void setTitleVisible(boolean visible);

	public void setSubtitles(String... subtitles);

	public View getView();

	public void setSubtitleVisible(boolean visible);

	public Object getTag();

	public BaseAdapter getAdapter();

	public void setMoreVisible(boolean visible);

	public String[] getSubtitles();

	public interface MoreClickListener {
		/**
		 * Receives the clicked view and the module's current title.
		 */
		public void onMoreClick(ListModule module, View view, String title);
	}

	public interface ItemClickListener {
		public void onItemClick(ListModule module, Object item);
	}
}
