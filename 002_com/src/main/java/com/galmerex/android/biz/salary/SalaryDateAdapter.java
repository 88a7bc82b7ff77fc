/*
 * Supplies list rows for a set of date strings and marks one of them with a check icon. setData
 * replaces both the list and the checked index, and getView reads them. getView reuses a row
 * through the holder stored in the view's tag, then sets the title, the check icon and the
 * divider.
 */
package com.galmerex.android.biz.salary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmerex.android.R;

import java.util.ArrayList;
import java.util.List;

public class SalaryDateAdapter extends BaseAdapter {

    private Context context;
    /**
     * One-based: the row at position checkedIndex - 1 is checked, so 0 checks no row and 3 checks
     * the third row (position 2).
     */
    private int checkedIndex;
    private List<String> dates = new ArrayList<>();

    public SalaryDateAdapter(Context context) {
        this.context = context;
    }

    public void setData(int checkedIndex, List<String> dates) {
        this.checkedIndex = checkedIndex;
        // The caller's list is kept as passed. A null list would make getCount throw.
        this.dates = dates;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DateViewHolder holder;
        // A fresh row is inflated and its holder is stored in the tag. A recycled row reads that
        // holder back, so the findViewById lookups run only once per row view.
        if (convertView == null) {
            holder = new DateViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_salary_date, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.item_duihao);
            holder.line = convertView.findViewById(R.id.item_line);
            convertView.setTag(holder);
        } else {
            holder = (DateViewHolder) convertView.getTag();
        }
        String title = (String) getItem(position);
        holder.title.setText(title);
        // Each bind sets the icon to either VISIBLE or GONE. A recycled row therefore never keeps
        // the previous row's check mark.
        if (position == checkedIndex - 1) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        // The last row's divider is INVISIBLE rather than GONE, so it still keeps its space in the
        // layout.
        if (position == getCount() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class DateViewHolder {
        TextView title;
        ImageView checkIcon;
        View line;
    }
}
