/*
 * Wraps the adapter given to setAdapter in an inner adapter that adds footer cells after the real
 * items. The wrapper listens to the wrapped adapter and passes on its change and invalidation
 * notices, so the grid recounts its cells when the data changes. Footers are kept in a plain list
 * that is read live by getCount and getView. A footer added later therefore appears only the next
 * time the grid asks for its count, such as after a data change.
 */
package com.galmerex.android.common.widget.gridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that shows footer views after its items: the last row of items is filled up with
 * empty cells, then each footer starts a row of its own.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    /**
     * Footers in the order they were added. Each one takes a whole row in the wrapper.
     */
    private final List<View> footers = new ArrayList<>();

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFooterView(View v) {
        footers.add(v);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // A null adapter is passed through as null, so the grid shows nothing.
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            {
                adapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                });
            }

            private int columns() {
                // At least 1, so that the divisions below never divide by zero when getNumColumns
                // gives zero or less.
                return Math.max(1, getNumColumns());
            }

            /** Items plus the empty cells that close their last row. */
            private int itemCells() {
                int n = adapter.getCount();
                // Rounds the item count up to whole rows: 7 items in 3 columns give 9 cells, 7
                // items and 2 empty ones.
                return (n + columns() - 1) / columns() * columns();
            }

            @Override
            public int getCount() {
                // Each footer adds a full row of cells: 7 items, 3 columns and 2 footers give 9 +
                // 6 = 15.
                return itemCells() + footers.size() * columns();
            }

            @Override
            public Object getItem(int position) {
                // Padding and footer cells have no item and an id of -1, and are disabled, so they
                // cannot be clicked.
                return position < adapter.getCount() ? adapter.getItem(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position < adapter.getCount() ? adapter.getItemId(position) : -1;
            }

            @Override
            public boolean isEnabled(int position) {
                return position < adapter.getCount() && adapter.isEnabled(position);
            }

            @Override
            public int getViewTypeCount() {
                // One more view type is declared for the extra cells. They report
                // IGNORE_ITEM_VIEW_TYPE, so they are never recycled into item views.
                return adapter.getViewTypeCount() + 1;
            }

            @Override
            public int getItemViewType(int position) {
                return position < adapter.getCount() ? adapter.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position < adapter.getCount()) {
                    return adapter.getView(position, convertView, parent);
                }
                // rest is the cell index past the padded item rows. With 3 columns, rest 0 is the
                // first footer and rest 3 the second, while rest 1, 2, 4 and 5 are empty cells
                // that fill out their rows. Positions between the last item and itemCells give a
                // negative rest and also get empty cells.
                int rest = position - itemCells();
                if (rest >= 0 && rest % columns() == 0) {
                    View footer = footers.get(rest / columns());
                    // A footer still attached to another parent is detached first, because a View
                    // can have only one parent. A footer already in this grid is returned as it
                    // is.
                    if (footer.getParent() instanceof ViewGroup && footer.getParent() != parent) {
                        ((ViewGroup) footer.getParent()).removeView(footer);
                    }
                    return footer;
                }
                // A new invisible View is made on every call, since these cells are not recycled.
                // It holds its cell's slot so that the next footer starts a fresh row.
                View empty = new View(parent.getContext());
                empty.setVisibility(INVISIBLE);
                return empty;
            }
        });
    }
}
