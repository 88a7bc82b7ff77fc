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

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Both list-in-scroll views: a refresh whose adapter builds new rows shows each row once. */
@RunWith(RobolectricTestRunner.class)
public class ListInScrollViewTest {

    @Test
    public void refreshWithNewRowsReplacesTheOldOnes() {
        Context context = RuntimeEnvironment.getApplication();
        BaseAdapter adapter = new BaseAdapter() {
            public int getCount() {
                return 2;
            }

            public Object getItem(int i) {
                return "row " + i;
            }

            public long getItemId(int i) {
                return i;
            }

            public View getView(int i, View convertView, ViewGroup parent) {
                TextView row = new TextView(context);
                row.setText("row " + i);
                return row;
            }
        };
        ListInScrollView list = new ListInScrollView(context);
        com.jalvirex.android.quotation.info.views.ListInScrollView infoList = new com.jalvirex.android.quotation.info.views.ListInScrollView(context);
        list.setAdapter(adapter);
        infoList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        List<List<String>> rows = Arrays.asList(Arrays.asList("row 0"), Arrays.asList("row 1"));
        assertEquals(rows, Quotation.rows(list));
        assertEquals(rows, Quotation.rows(infoList));
    }
}
