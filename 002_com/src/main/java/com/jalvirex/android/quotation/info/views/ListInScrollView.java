/*
 * Lays adapter items out as plain vertical children of a LinearLayout, so they move with an
 * enclosing ScrollView instead of scrolling on their own. Each item view from the adapter is
 * wrapped together with an inflated divider row and added at its position. A parallel list keeps
 * the bare item views in the same order, so refreshItems can hand them back to getView for reuse.
 * Rows are rebuilt only when the registered observer reports a change or invalidation. A click on
 * a row goes to the item-click listener along with the adapter's current item at that position.
 */
package com.jalvirex.android.quotation.info.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.android.thinkive.framework.util.ScreenUtil;
import com.jalvirex.android.quotation.info.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 嵌套在ScrollView中的ListView, 由于ListView本身含有滚动条所以在ScrollView中会有滚动冲突问题
 * 所以，需要把ListView改成普通的Container一样，无滚动效果。
 *
 */
public class ListInScrollView extends LinearLayout {
    private Context context;
    private int dividerColor = 0;
    private float dividerHeight = 0;
    private BaseAdapter adapter = null;
    /**
     * Holds the bare item views by position, at the same index as the wrapper row that contains
     * each one. refreshItems relies on this alignment to find, reuse and replace rows.
     */
    private List<View> children = new ArrayList<View>();
    private OnListItemClickListener itemClickListener = null;

    public ListInScrollView(Context context) {
        super(context);
        init(context);
    }

    public ListInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            refreshItems();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            refreshItems();
        }
    };


    private LinearLayout wrapItem(View itemView){
        // The root of the divider layout must be a LinearLayout or the cast throws. Inflating with
        // a null parent drops that root's own layout params.
        LinearLayout divider = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.listdim, null);
        LinearLayout wrapper = new LinearLayout(context);

        // Vertical, so the divider sits directly below the item.
        wrapper.setOrientation(VERTICAL);
        wrapper.addView(itemView, 0);
        wrapper.addView(divider, 1);

        return wrapper;
    }



    /**
     * Does nothing for a missing adapter, and an empty one removes every row. It throws above 400
     * items, because every item is inflated and kept as a live view. Items are matched to children
     * by position.
     */
    private void refreshItems(){
        if(adapter != null && adapter.getCount() <= 400){
            int count = adapter.getCount();
            LinearLayout child = null;
            View view = null;
            View itemView = null;
            // When the adapter now has fewer items than there are rows, this pass drops every row
            // whose wrapper still holds its tracked item view, not only the surplus rows. The fill
            // loop below then rebuilds those rows with a null convert view.
            if(count < getChildCount()){
                for(int i = 0; i < getChildCount(); i++){
                    if(children.size() > i){
                        view = children.get(i);
                    } else {
                        view = null;
                    }
                    child = ((LinearLayout)getChildAt(i));
                    if(child.indexOfChild(view) != -1){
                        removeViewAt(i);
                        if(children.size() > i){
                            children.remove(i);
                        }
                        // Steps back so that the row which shifted into index i is checked as
                        // well.
                        i--;
                    }
                }
            }

            for(int i = 0; i < count; i++){
                if(children.size() > i){
                    view = children.get(i);
                } else {
                    view = null;
                }

                // The tracked view is passed back for reuse. If the adapter returns that same
                // view, it is only invalidated and keeps its wrapper and click binding; a new view
                // replaces the row at i.
                itemView = adapter.getView(i, view, null);
                if(itemView != null && !children.contains(itemView)){
                    final int index = i;
                    final LinearLayout itemView0 = wrapItem((itemView));
                    // A replaced row is removed from both lists before the new wrapper goes in at
                    // the same index, which keeps the two lists aligned. When no view was tracked
                    // at i, the wrapper is simply inserted there.
                    if(view != null){
                        removeViewAt(i);
                        children.remove(i);
                    }
                    children.add(i, itemView);

                    bindItemClick(itemView, index);
                    itemView.setBackgroundResource(R.drawable.theme_blue_selector_list_item_gray);
                    addView(itemView0, i);
                } else if(itemView != null && children.contains(itemView)){
                    itemView.invalidate();
                }
            }
        } else if(adapter != null && adapter.getCount() > 400){
            throw new IllegalArgumentException("This is CustomListView can not load too many item, max over flow");
        }
    }


    private void init(Context context){
        this.context = context;
        // Vertical, so each wrapper row stacks below the previous one.
        setOrientation(LinearLayout.VERTICAL);
        dividerHeight = 0.5f;
        dividerColor = Color.parseColor("#101419");
    }

    private void bindItemClick(final View itemView, final int pos){
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter != null){
                    // pos is fixed when the row is built, but getItem is read at click time, so
                    // the listener receives whatever the adapter now holds at that position. A
                    // reused view keeps its binding, and reuse only happens at the same index.
                    dispatchItemClick(itemView, pos, adapter.getItem(pos));
                }
            }
        });
    }


    private void dispatchItemClick(final View itemView, final int pos, Object itemData){
        if(itemClickListener != null){
            itemClickListener.onItemClick(itemView, pos, itemData);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    public void setAdapter(BaseAdapter adapter){
        try{
            // The observer leaves the adapter set before, so the same adapter set again does not
            // hold it twice and a replaced one no longer refreshes this view. The exception thrown
            // while no adapter has been set yet is ignored.
            this.adapter.unregisterDataSetObserver(adapterObserver);
        } catch(Exception e){}
        this.adapter = adapter;
        // A null adapter throws here. Registering does not fill the rows: they appear on the
        // adapter's first notifyDataSetChanged or notifyDataSetInvalidated.
        adapter.registerDataSetObserver(adapterObserver);
    }


    public void setDividerColor(int color){
        dividerColor = color;
    }


    public void setDividerHeight(float height){
        this.dividerHeight = ScreenUtil.pxToDp(context, height);
    }


    public interface OnListItemClickListener{
        public void onItemClick(View itemView, int pos, Object itemData);
    }

    public void setOnItemClickListener(OnListItemClickListener listener){
        this.itemClickListener = listener;
    }
}
