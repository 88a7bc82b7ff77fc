/*
 * Wraps a grid inside an expandable layout. The handle view holds the title, the "more" icon and
 * the expand control, and the content view holds the grid. Clicking the expand control toggles the
 * layout and swaps the icon. More clicks and grid clicks go to optional listeners with this module
 * as the source. setData refills items, switches between the grid and the no-data view, then sets
 * the grid to twice the cached average item height.
 */
package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.GridList2Adapter;
import com.jalvirex.android.quotation.views.HQListExpandableLayout;

import java.util.ArrayList;

public class GridList2Module implements ListModule {

	private final int type = 5001;
	private View rootView = null;
	private Object tag = null;
	private String title = "";
	private String[] subtitles = null;
	private ArrayList items = new ArrayList();
	private GridList2Adapter adapter = null;
	private boolean titleVisible = false;
	private boolean hasData = false;
	private Context context = null;
	private ItemClickListener itemClickListener = null;
	private MoreClickListener moreClickListener = null;
	private ImageView expandIcon;
	private RelativeLayout titleLayout = null;
	private TextView titleView = null;
	private ImageView moreView = null;
	private TextView noDataView = null;
	private GridView gridView = null;
	/**
	 * 0 means not measured yet; the first non-zero average is kept.
	 */
	private int gridHeight = 0;
	private HQListExpandableLayout expandableLayout;
	private LinearLayout expandLayout;

	/**
	 * subtitleVisible is accepted but not stored. title and titleVisible are set before
	 * initAdapter reads them.
	 */
	protected GridList2Module(Context context, String title, boolean titleVisible, boolean subtitleVisible) {
		this.context = context;
		this.title = title;
		this.titleVisible = titleVisible;
		findViews();
		initAdapter();
		bindListeners();
	}

	private void notifyMoreClick(View view) {
		if (moreClickListener != null) {
			moreClickListener.onMoreClick(this, view, title);
		}
	}

	private void notifyItemClick(Object item) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(this, item);
		}
	}

	private void findViews() {
		rootView = LayoutInflater.from(context).inflate(R.layout.module_grid_list_2_layout, null);
		// Title, more and expand views are looked up inside the handle view and the grid inside
		// the content view, while noDataView comes from the root.
		expandableLayout = (HQListExpandableLayout) rootView.findViewById(R.id.module_grid_list_2_expandLayout);
		expandIcon = (ImageView) expandableLayout.getHandleView().findViewById(R.id.module_expand_list_title_expandimg);
		expandLayout = (LinearLayout) expandableLayout.getHandleView().findViewById(R.id.module_expand_list_title_expand);
		titleLayout = (RelativeLayout) expandableLayout.getHandleView().findViewById(R.id.module_expand_list_title_layout);
		titleView = (TextView) expandableLayout.getHandleView().findViewById(R.id.module_expand_list_title_title);
		moreView = (ImageView) expandableLayout.getHandleView().findViewById(R.id.module_expand_list_title_more);
		noDataView = (TextView) rootView.findViewById(R.id.module_grid_list_2_datanone);
		gridView = (GridView) expandableLayout.getContentView().findViewById(R.id.module_grid_list_2_gridview);
	}

	private void initAdapter() {
		adapter = new GridList2Adapter(context, items);
		gridView.setAdapter(adapter);
		setTitle(title);
		setTitleVisible(titleVisible);
	}

	private void bindListeners() {
		moreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyMoreClick(v);
			}
		});
		expandLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The boolean that toggle returns picks the icon: true sets hq_market_expand,
				// false sets hq_market_received.
				if (expandableLayout.toggle()) {
					expandIcon.setImageResource(R.drawable.hq_market_expand);
				} else {
					expandIcon.setImageResource(R.drawable.hq_market_received);
				}

			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked item is looked up by position through the adapter.
				notifyItemClick(adapter.getItem(position));
			}
		});
	}

	// Sizes the grid to two rows of the average item height, measured once
	private void updateGridHeight() {
		// Each item view is built fresh and measured with unspecified specs. Example: four items
		// of 50 px sum to 200, an average of 50, so the grid becomes 100 px tall. With no items, 0
		// divided by the default 3 is 0, the height is set to 0 and measuring runs again next
		// time.
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, gridView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			int count = adapter.getCount() == 0 ? 3 : adapter.getCount();
			if (gridHeight == 0) {
				gridHeight = totalHeight / count;
			}
			// Always twice the cached average, whatever the item count.
			params.height = 2 * gridHeight;
			gridView.setLayoutParams(params);
		}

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
		// Used by notifyMoreClick, which also passes the current title.
		this.moreClickListener = listener;
	}

	@Override
	public void setTag(Object tag) {
		this.tag = tag;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
		titleView.setText(title);
	}

	@Override
	public void setData(ArrayList data) {
		if (data.size() <= 0) {
			setHasData(false);
		} else {
			setHasData(true);
		}
		items.clear();
		items.addAll(data);
		// The adapter is notified before measuring. updateGridHeight builds its own item views
		// from the adapter, so it sees the new rows.
		adapter.notifyDataSetChanged();
		updateGridHeight();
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
		// Stored only for getSubtitles; nothing is shown.
		this.subtitles = subtitles;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	@Deprecated
	public void setSubtitleVisible(boolean visible) {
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
			gridView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}
	}

	@Override
	public BaseAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setMoreVisible(boolean visible) {
	}

	@Override
	public String[] getSubtitles() {
		return subtitles;
	}
}
