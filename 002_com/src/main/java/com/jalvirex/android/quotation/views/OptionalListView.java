/*
 * A ListView that, after each layout pass, tells a footer listener whether the adapter holds more
 * items than there are child rows.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.widget.ListView;

/**
 * 自选页面的listview
 *
 */
public class OptionalListView extends ListView
{
    private OptionalFooterListener footerListener;
    
    public OptionalListView(Context context)
    {
        super(context);
    }

    public OptionalFooterListener getOptinalListViewFooterListener()
    {
        return footerListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Runs on every layout: fewer children than items, such as 8 rows showing out of 20, calls
        // onLoadMore, otherwise onListEnd. An adapter must be set before layout, and without a
        // listener nothing is called.
        if (getChildCount() < getAdapter().getCount())
        {
            if ( footerListener != null){
                footerListener.onLoadMore();
            }
        } else
        {
            if ( footerListener != null){
                footerListener.onListEnd();
            }
        }
    }

    public void setOptinalListViewFooterListener(OptionalFooterListener listener) {
        footerListener = listener;
    }

    public interface OptionalFooterListener
    {
        public void onLoadMore();
        public void onListEnd();
    }
}
