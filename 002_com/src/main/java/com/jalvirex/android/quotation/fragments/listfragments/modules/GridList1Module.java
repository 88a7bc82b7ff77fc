/*
 * Wraps a grid section with a title bar and a no-data text, and sets the grid's height itself from
 * measured item views. The constructor inflates the views, attaches the adapter over items and
 * applies the title, then forwards each grid click with the adapter's item at that position.
 * setData refills items, switches between the grid and the no-data view, and recomputes the
 * height. The subtitle-visibility, more-visibility and more-listener setters do nothing here, and
 * subtitles are only stored.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.GridList1Adapter;

import java.util.ArrayList;

public class GridList1Module implements ListModule {

	/**
	 * subtitleVisible is accepted but not stored. title and titleVisible are set before
	 * initAdapter reads them.
	 */
	protected GridList1Module(Context context, String title, boolean titleVisible, boolean subtitleVisible) {
		this.context = context;
		this.title = title;
		this.titleVisible = titleVisible;
		findViews();
		initAdapter();
		bindListeners();
	}

	private final int type = 5001;
	private View rootView = null;
	private Object tag = null;
	private String title = "";
	private String[] subtitles = null;
	private ArrayList items = new ArrayList();
	private GridList1Adapter adapter = null;
	private boolean titleVisible = false;
	private boolean hasData = false;
	private Context context = null;
	private ItemClickListener itemClickListener = null;
	private RelativeLayout titleLayout = null;
	private TextView titleView = null;
	private ImageView moreView = null;
	private TextView noDataView = null;
	private GridView gridView = null;
	/**
	 * 0 means not measured yet; the first non-zero result is cached for good.
	 */
	private int gridHeight=0;

	private void notifyItemClick(Object item) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(this, item);
		}
	}

	private void findViews() {
		rootView = LayoutInflater.from(context).inflate(R.layout.module_grid_list_1_layout, null);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.module_grid_list_1_title_layout);
		titleView = (TextView) rootView.findViewById(R.id.module_grid_list_1_title);
		moreView = (ImageView) rootView.findViewById(R.id.module_grid_list_1_more);
		noDataView = (TextView) rootView.findViewById(R.id.module_grid_list_1_datanone);
		gridView = (GridView) rootView.findViewById(R.id.module_grid_list_1_gridview);
	}

	private void initAdapter() {
		adapter = new GridList1Adapter(context, items);
		gridView.setAdapter(adapter);
		setTitle(title);
		setTitleVisible(titleVisible);
	}

	private void bindListeners() {

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked item is looked up by position through the adapter.
				notifyItemClick(adapter.getItem(position));
			}
		});
	}
  
	// Sizes the grid to the average item height, measured once
	private void updateGridHeight() {
		// Each item view is built fresh and measured with 0 specs, which means unspecified.
		// Example: items of 60, 60 and 90 px sum to 210, so the height is 70. With no items the
		// sum is 0 and count defaults to 3, which gives 0; gridHeight stays 0 and is measured
		// again on the next call.
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, gridView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			int count = adapter.getCount()==0?3:adapter.getCount();
			if(gridHeight==0){
				gridHeight=totalHeight / count ;
			}
			// Once cached, the height stays the same on later setData calls even if the item count
			// changes.
			params.height = gridHeight;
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

	/**
	 * Accepted and ignored; moreView gets no click handler in this class.
	 */
	@Override
	@Deprecated
	public void setMoreClickListener(MoreClickListener listener) {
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
		// data must be non-null; an empty list hides the grid and shows the no-data text.
		if (data.size() <= 0) {
			setHasData(false);
		} else {
			setHasData(true);
		}
		items.clear();
		items.addAll(data);
		// Runs after items is refilled, so measuring sees the new rows through the adapter.
		updateGridHeight();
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
