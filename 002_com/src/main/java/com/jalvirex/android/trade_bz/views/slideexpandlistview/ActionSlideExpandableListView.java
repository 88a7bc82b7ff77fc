/*
 * A ListView whose rows each hide a view with id expandable, shown or hidden by an item click.
 * Action buttons inside the rows report to OnActionClickListener with the row, the button and the
 * position. setAdapter wraps the caller's adapter to attach those button listeners and to pass its
 * change notifications on to the list.
 */
package com.jalvirex.android.trade_bz.views.slideexpandlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalvirex.android.trade_bz.R;

/**
 * 点一行展开它的操作栏（行里 id 为 expandable 的部分），操作栏里的按钮报给 OnActionClickListener；
 * 放在滚动视图里，所以量出全部行的高度
 */
public class ActionSlideExpandableListView extends ListView {
    public interface OnActionClickListener {
        void onClick(View parent, View view, int position);
    }

    private OnActionClickListener mActionListener;
    /**
     * Starts empty so getView can loop before setItemActionListener is ever called.
     */
    private int[] mButtonIds = new int[0];

    public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor; a later setOnItemClickListener call replaces this toggle. Rows
        // without an expandable view are left as they are.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                View expandable = view.findViewById(R.id.expandable);
                if (expandable != null) {
                    expandable.setVisibility(expandable.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    /**
     * Both are read later: the ids each time getView runs, and the listener at click time. So they
     * can be set before or after setAdapter, but ids set later only affect rows built afterwards.
     */
    public void setItemActionListener(OnActionClickListener listener, int... buttonIds) {
        mActionListener = listener;
        mButtonIds = buttonIds;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size makes the ListView measure all rows. The value is shifted
        // right by 2 because MeasureSpec keeps the mode in the top two bits, leaving 30 bits for
        // the size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Forwards every adapter query to the wrapped adapter and only changes getView.
        final BaseAdapter wrapper = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public int getViewTypeCount() {
                return adapter.getViewTypeCount();
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getItemViewType(position);
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Listeners are attached again on every getView, so a recycled row always reports
                // its current position. A button id missing from a row is skipped.
                final View row = adapter.getView(position, convertView, parent);
                for (int id : mButtonIds) {
                    View button = row.findViewById(id);
                    if (button != null) {
                        button.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mActionListener != null) {
                                    // The listener is read when the click happens, so a null
                                    // listener makes the click do nothing.
                                    mActionListener.onClick(row, v, position);
                                }
                            }
                        });
                    }
                }
                return row;
            }
        };
        // 数据变化时列表跟着刷新
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                wrapper.notifyDataSetInvalidated();
            }
        });
        // The ListView registers its observer with the wrapper, not with the caller's adapter.
        // Without the observer above, notifyDataSetChanged on the caller's adapter would never
        // refresh the list.
        super.setAdapter(wrapper);
    }
}
