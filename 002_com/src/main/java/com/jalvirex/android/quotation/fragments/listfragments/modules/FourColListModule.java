/*
 * Shows one titled section that holds a four-column list: a title bar with a "more" view, an
 * optional row of four column headers, the list and a no-data text. The constructor stores its
 * arguments, inflates and looks up the views, builds the adapter over items and applies the title
 * and visibility, then wires the clicks. setTitle and the visibility setters touch views, so they
 * depend on findViews having run. setData refills items in place, notifies the adapter and
 * switches between the list and the no-data view. Clicks go to optional listeners with this module
 * as the source.
 */
package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.FourColList1Adapter;
import com.jalvirex.android.quotation.views.ListInScrollView;

import java.util.ArrayList;

public class FourColListModule implements ListModule {

	/**
	 * Field initializers run before this body, so items is already a list when initAdapter passes
	 * it to the adapter. The four assignments must come before initAdapter, which reads them.
	 */
	protected FourColListModule(Context context, String title, boolean titleVisible, boolean subtitleVisible) {
		this.context = context;
		this.title = title;
		this.subtitleVisible = subtitleVisible;
		this.titleVisible = titleVisible;
		findViews();
		initAdapter();
		bindListeners();
	}

	/**
	 * Fixed type code, the same value ModuleFactory uses to build this class.
	 */
	private final int type = 1003;
	private View rootView = null;
	private Object tag = null;
	private String title = "";
	private String[] subtitles = null;
	/**
	 * Raw list handed to the adapter; setData refills this same instance.
	 */
	private ArrayList items = new ArrayList();
	private FourColList1Adapter adapter = null;
	private boolean titleVisible = false;
	private boolean subtitleVisible = false;
	private boolean hasData = false;
	private Context context = null;
	private ItemClickListener itemClickListener = null;
	private MoreClickListener moreClickListener = null;
	private RelativeLayout titleLayout = null;
	private LinearLayout subtitleLayout = null;
	private TextView subtitle1 = null;
	private TextView subtitle2 = null;
	private TextView subtitle3 = null;
	private TextView subtitle4 = null;
	private TextView titleView = null;
	private TextView moreView = null;
	private TextView noDataView = null;
	private ListInScrollView listView = null;

	private void notifyMoreClick(View view) {
		if (moreClickListener != null) {
			// Passes the current title, so the listener sees the latest setTitle value.
			moreClickListener.onMoreClick(this, view, title);
		}
	}

	private void notifyItemClick(Object item) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(this, item);
		}
	}

	private void findViews() {
		// Inflated without a parent; the caller adds getView to its own layout.
		rootView = LayoutInflater.from(context).inflate(R.layout.module_four_col_list_1_layout, null);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.module_four_col_1_title_layout);
		titleView = (TextView) rootView.findViewById(R.id.module_four_col_1_title);
		moreView = (TextView) rootView.findViewById(R.id.module_four_col_1_more);
		listView = (ListInScrollView) rootView.findViewById(R.id.module_four_col_1_listview);
		subtitleLayout = (LinearLayout) rootView.findViewById(R.id.module_four_col_1_subtitle_layout);
		subtitle1 = (TextView) rootView.findViewById(R.id.module_four_col_1_subtitle1);
		subtitle2 = (TextView) rootView.findViewById(R.id.module_four_col_1_subtitle2);
		subtitle3 = (TextView) rootView.findViewById(R.id.module_four_col_1_subtitle3);
		subtitle4 = (TextView) rootView.findViewById(R.id.module_four_col_1_subtitle4);
		noDataView = (TextView) rootView.findViewById(R.id.module_four_col_1_datanone);
	}

	private void initAdapter() {
		adapter = new FourColList1Adapter(context, items);
		listView.setAdapter(adapter);
		setTitle(title);
		setTitleVisible(titleVisible);
		setSubtitleVisible(subtitleVisible);
	}

	private void bindListeners() {
		moreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyMoreClick(v);
			}
		});

		// A row click reports the object the list passes back, not its position.
		listView.setOnItemClickListener(new ListInScrollView.ListInScrollItemClickCallBack() {

			@Override
			public void onItemClick(View rootView, int position, Object obj) {
				notifyItemClick(obj);
			}
		});
	}

	@Override
	public int getModuleType() {
		return type;
	}

	@Override
	public void setItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;

	}

	@Override
	public void setMoreClickListener(MoreClickListener listener) {
		moreClickListener = listener;
	}

	@Override
	public void setTag(Object tag) {
		this.tag = tag;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
		titleView.setText(this.title);
	}

	@Override
	public void setData(ArrayList data) {
		// data must be non-null. An empty list shows the no-data view and hides the list; any
		// non-empty list does the reverse.
		if (data.size() <= 0) {
			setHasData(false);
		} else {
			setHasData(true);
		}
		// clear plus addAll keeps the same list instance the adapter was given, so the notify that
		// follows shows the new rows.
		items.clear();
		items.addAll(data);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setTitleVisible(boolean visible) {
		this.titleVisible = visible;
		if (titleVisible) {
			titleLayout.setVisibility(View.VISIBLE);
		} else {
			titleLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setSubtitles(String... subtitles) {
		// Titles apply only when there are four or more: the first four fill the headers and make
		// the row visible, and any extras are kept but not shown. With fewer than four, the header
		// texts and visibility are left as they were, yet the array is still stored for
		// getSubtitles.
		if(subtitles.length >= 4) {
			setSubtitleVisible(true);
			subtitle1.setText(subtitles[0]);
			subtitle2.setText(subtitles[1]);
			subtitle3.setText(subtitles[2]);
			subtitle4.setText(subtitles[3]);
		}
		this.subtitles = subtitles;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void setSubtitleVisible(boolean visible) {
		this.subtitleVisible = visible;
		if (subtitleVisible) {
			subtitleLayout.setVisibility(View.VISIBLE);
		} else {
			subtitleLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public Object getTag() {
		return tag;
	}

	/**
	 * Not part of ListModule; setData drives it from the size of the incoming list.
	 */
	public void setHasData(boolean hasData) {
		this.hasData = hasData;
		if (this.hasData) {
			noDataView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public BaseAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setMoreVisible(boolean visible) {
		if (visible) {
			moreView.setVisibility(View.VISIBLE);
		} else {
			moreView.setVisibility(View.GONE);
		}
	}

	@Override
	public String[] getSubtitles() {
		return subtitles;
	}
}
