/*
 * Shows an adapter's rows inside a vertical LinearLayout instead of a scrolling list, so they can
 * sit in a ScrollView. setAdapter registers a DataSetObserver, and each change or invalidation
 * runs refreshItems. refreshItems asks getView for every position, wraps each new view with a
 * divider row and adds it here. childViews keeps the adapter views at the same indices as their
 * wrapper rows and hands them back to getView as convert views. setAdapter builds no rows itself,
 * so nothing appears until the adapter reports a change.
 */
package com.jalvirex.android.quotation.views;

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
import com.jalvirex.android.quotation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 嵌套的listview 其中每个item的视图映射在scrollview里面的一个线性布局的孩子里面
 * 
 */
public class ListInScrollView extends LinearLayout {
    
    private Context context;
    private int dividerColor = 0;
    private float dividerHeight = 0;
    private BaseAdapter adapter = null;
    /**
     * Adapter views as getView returned them, index-aligned with the wrapper rows that hold them;
     * each one is passed back as convertView for its position.
     */
    private List<View> childViews = new ArrayList<View>();
    private ListInScrollItemClickCallBack onItemClickListener = null;
    
    /**
     * Both callbacks rebuild through refreshItems, so notifyDataSetChanged and
     * notifyDataSetInvalidated have the same effect here.
     */
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        public void onChanged() {
            super.onChanged();
            refreshItems();
        }
        
        public void onInvalidated() {
            super.onInvalidated();
            refreshItems();
        }
        
       
    };
    
    /**
     * Builds one row: the adapter view at index 0 and the listdim divider layout below it, in a
     * vertical wrapper. The wrapper, not the adapter view, becomes the child of this layout.
     */
    private LinearLayout wrapWithDivider(View child) {
       
        LinearLayout dim = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listdim, null);
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.addView(child, 0);
        wrapper.addView(dim, 1);
        return wrapper;
    }
    
    /**
     * 根据适配器的数据重新生成或刷新子视图
     */
    private void refreshItems() {
        // Counts up to 400 are processed, so an empty adapter removes every row. More than 400
        // items throws below.
        if (adapter != null && adapter.getCount() <= 400) {
            int count = adapter.getCount();
            int oldCount = getChildCount();
            // When the adapter shrinks, each row whose wrapper holds the tracked view at its index
            // is removed together with that view. i steps back because the next row has moved into
            // slot i. While rows and childViews stay aligned this empties both, and the loop below
            // then rebuilds every row without convert views.
            if (count < oldCount) {
                for (int i = 0; i < getChildCount(); i++) {
                    
                    View oldchildView;
                    if (childViews.size() > i) {
                        oldchildView = childViews.get(i);
                    } else {
                        oldchildView = null;
                    }
                    if (((LinearLayout) getChildAt(i)).indexOfChild(oldchildView) != -1) {
                        removeViewAt(i);
                        if (childViews.size() > i) {
                            childViews.remove(i);
                        }
                        i--;
                    }
                }
            }
            for (int i = 0; i < count; i++) {
                View childconverters;
                if (childViews.size() > i) {
                    childconverters = childViews.get(i);
                    
                } else {
                    childconverters = null;
                }
                View child = adapter.getView(i, childconverters, null);
                // A view that is not yet tracked is wrapped and tracked, replacing the row at i if
                // there is one. Its click position is fixed to i at this point.
                if (child != null && (!childViews.contains(child))) {
                	LinearLayout wrapper = wrapWithDivider(child);
                    // A non-null convert view means row i already exists, so its old wrapper and
                    // view are dropped before the new ones take index i; otherwise the row is
                    // inserted at i.
                    if (childconverters != null) {
                        removeViewAt(i);
                        childViews.remove(i);
                    }
                    childViews.add(i, child);
                    bindClick(child, i);
                    child.setBackgroundResource(R.drawable.theme_blue_selector_list_item_gray);
                    addView(wrapper, i);
                } else if (child != null && childViews.contains(child)) {
                    child.invalidate();
                }
            }
            
        } else if (adapter != null && adapter.getCount() > 400) {
            throw new IllegalArgumentException("This is CustomListView can not load too many item, max over flow");
        }
    }
    
    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        dividerHeight = 0.5f;
        dividerColor = Color.parseColor("#101419");
    }
    
    public ListInScrollView(Context context) {
        super(context);
        init(context);
    }
    
    public ListInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    public ListInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private void bindClick(final View target, final int position) {
        
        target.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    // The item is read from the adapter at click time, so it is whatever sits at
                    // the bound position at that moment.
                    dispatchItemClick(target, position, adapter.getItem(position));
                }
            }
        });
    }
    
    private void dispatchItemClick(View target, int position, Object item) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(target, position, item);
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    
    public void setAdapter(BaseAdapter adapter) {
        try {
            // The observer leaves the adapter set before, so the same adapter set again does not
            // hold it twice and a replaced one no longer refreshes this view. While no adapter has
            // been set yet this throws, and that exception is swallowed here.
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        } catch (Exception e) {
            
        }
        this.adapter = adapter;
        
        // adapter must not be null here. Registering does not call onChanged, so the caller still
        // has to notify a change before any rows appear.
        adapter.registerDataSetObserver(dataSetObserver);
    }
    
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }
    
    public void setDividerHeight(float dividerHeight) {
        this.dividerHeight = ScreenUtil.pxToDp(context, dividerHeight);
    }
    
    public void setOnItemClickListener(ListInScrollItemClickCallBack onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    public static interface ListInScrollItemClickCallBack {
        public void onItemClick(View v, int postion, Object data);
    }
    
}
