/*
 * Checks two list-in-scroll views, one from the views package and one from info.views, against an
 * adapter shared by both. The adapter builds a new row on every getView call, so a rebuild is
 * visible as new child objects. After setAdapter, a notifyDataSetChanged should leave each adapter
 * item once in the view as read by Quotation.rows. Two notifications still give two rows, an
 * emptied list gives none, and a notification from a replaced adapter leaves the current child in
 * place.
 */
package com.jalvirex.android.quotation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvirex.android.quotation.views.ListInScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Both list-in-scroll views: a refresh shows each row of the adapter once, and no row that it no longer has. */
@RunWith(RobolectricTestRunner.class)
public class ListInScrollViewTest {

    /** An adapter of the texts, which builds a new row at each refresh. */
    private static BaseAdapter adapter(Context context, List<String> texts) {
        return new BaseAdapter() {
            public int getCount() {
                return texts.size();
            }

            public Object getItem(int i) {
                return texts.get(i);
            }

            public long getItemId(int i) {
                return i;
            }

            public View getView(int i, View convertView, ViewGroup parent) {
                // A fresh TextView on each call, with convertView ignored, makes any rebuild
                // produce new child objects; the assertSame checks in the last test rely on this.
                TextView row = new TextView(context);
                row.setText(texts.get(i));
                return row;
            }
        };
    }

    @Test
    public void refreshWithNewRowsReplacesTheOldOnes() {
        Context context = RuntimeEnvironment.getApplication();
        BaseAdapter adapter = adapter(context, Arrays.asList("row 0", "row 1"));
        ListInScrollView list = new ListInScrollView(context);
        com.jalvirex.android.quotation.info.views.ListInScrollView infoList = new com.jalvirex.android.quotation.info.views.ListInScrollView(context);
        list.setAdapter(adapter);
        infoList.setAdapter(adapter);
        // Two notifications in a row: a refresh that added rows without dropping the earlier ones
        // would show four rows instead of two.
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        // Each row is one TextView, so Quotation.rows yields a one-element list per adapter item.
        List<List<String>> rows = Arrays.asList(Arrays.asList("row 0"), Arrays.asList("row 1"));
        assertEquals(rows, Quotation.rows(list));
        assertEquals(rows, Quotation.rows(infoList));
    }

    @Test
    public void emptiedAdapterLeavesNoRows() {
        Context context = RuntimeEnvironment.getApplication();
        // A mutable copy, so that clear() can empty the data behind the adapter; the fixed-size
        // list from Arrays.asList would throw on clear.
        List<String> texts = new ArrayList<>(Arrays.asList("row 0", "row 1"));
        BaseAdapter adapter = adapter(context, texts);
        ListInScrollView list = new ListInScrollView(context);
        com.jalvirex.android.quotation.info.views.ListInScrollView infoList = new com.jalvirex.android.quotation.info.views.ListInScrollView(context);
        list.setAdapter(adapter);
        infoList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // With the texts cleared, getCount drops to 0, so any row still showing after the next
        // notification is a stale one.
        texts.clear();
        adapter.notifyDataSetChanged();
        assertEquals(Collections.emptyList(), Quotation.rows(list));
        assertEquals(Collections.emptyList(), Quotation.rows(infoList));
    }

    @Test
    public void replacedAdapterNoLongerRefreshesTheRows() {
        Context context = RuntimeEnvironment.getApplication();
        BaseAdapter old = adapter(context, Arrays.asList("old row"));
        BaseAdapter adapter = adapter(context, Arrays.asList("row 0"));
        ListInScrollView list = new ListInScrollView(context);
        com.jalvirex.android.quotation.info.views.ListInScrollView infoList = new com.jalvirex.android.quotation.info.views.ListInScrollView(context);
        list.setAdapter(old);
        infoList.setAdapter(old);
        list.setAdapter(adapter);
        infoList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Read after the new adapter's notification, so these hold the rows that the new adapter
        // built.
        View row = list.getChildAt(0);
        View infoRow = infoList.getChildAt(0);
        // a change of the adapter set before doesn't build the rows anew
        old.notifyDataSetChanged();
        // The check is for the same object, not just the same text, because a rebuild would create
        // a new TextView.
        assertSame(row, list.getChildAt(0));
        assertSame(infoRow, infoList.getChildAt(0));
    }
}
