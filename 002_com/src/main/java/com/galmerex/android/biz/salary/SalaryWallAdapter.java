/*
 * Feeds a horizontal strip of wage records to a RecyclerView. Each item shows a month label, a
 * status icon, a connector line and edge spacers. setRecords swaps in a new list, never keeping
 * null, and refreshes the view. onCreateViewHolder and onBindViewHolder delegate to the public
 * inflateViewHolder and bindRecord. Each holder captures clickListener at construction.
 */
package com.galmerex.android.biz.salary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.service.model.CFWageWallRecord;

import java.util.ArrayList;

public class SalaryWallAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<CFWageWallRecord> records = new ArrayList<>();
    /**
     * Read only when a holder is built. Holders created before setClickListener keep the older
     * listener.
     */
    private View.OnClickListener clickListener;

    public SalaryWallAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(ArrayList<CFWageWallRecord> records) {
        this.records = records;
        // A null list becomes an empty one, so getItemCount and bindRecord never see null.
        if (this.records == null) {
            this.records = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a WallViewHolder.
        bindRecord((WallViewHolder) holder, position);
    }

    public WallViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new WallViewHolder(LayoutInflater.from(context).inflate(R.layout.item_salary_detail_recycler, parent, false));
    }

    public void bindRecord(WallViewHolder holder, int position) {
        CFWageWallRecord item = records.get(position);
        // A null record binds nothing, so a recycled holder keeps the previous record's month,
        // icon and spacers.
        if (item != null) {
            // The last item has no following record, so its connector line is removed entirely.
            if (position == records.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            String execMonth = item.getExecMonth();
            if (execMonth == null || execMonth.length() < 2) {
                holder.month.setText("");
            } else {
                // The last two characters become the month. For example, "201911" becomes "11",
                // then 11, and shows as "11月". A non-numeric tail leaves the text unchanged.
                execMonth = execMonth.substring(execMonth.length() - 2, execMonth.length());
                try {
                    holder.month.setText(Integer.parseInt(execMonth) + "月");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 按状态码选择图标
            switch (item.getStatus()) {
                case 11:
                case 12:
                    holder.icon.setImageResource(R.drawable.salary_recycler_duihao2);
                    break;
                case 21:
                    holder.icon.setImageResource(R.drawable.salary_recycler_hongbao2);
                    break;
                case 22:
                case 41:
                case 42:
                case 51:
                case 52:
                    holder.icon.setImageResource(R.drawable.salary_recycler_hongbao1);
                    break;
                case 31:
                    holder.icon.setImageResource(R.drawable.salary_recycler_duihao1);
                    break;
                default:
                    break;
            }

            // The first item shows only the left spacer and the last item shows only the right
            // one. With a single record, position 0 takes the first branch, so only the left
            // spacer appears.
            if (position == 0) {
                holder.marginLeft.setVisibility(View.VISIBLE);
                holder.marginRight.setVisibility(View.GONE);
            } else if (position == records.size() - 1) {
                holder.marginLeft.setVisibility(View.GONE);
                holder.marginRight.setVisibility(View.VISIBLE);
            } else {
                holder.marginLeft.setVisibility(View.GONE);
                holder.marginRight.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    class WallViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView month;
        View line;
        View marginLeft;
        View marginRight;

        WallViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.recycler_img);
            month = (TextView) itemView.findViewById(R.id.recycler_month);
            line = itemView.findViewById(R.id.recycler_line);
            marginLeft = itemView.findViewById(R.id.item_margin_left);
            marginRight = itemView.findViewById(R.id.item_margin_right);
            // The whole item view is clickable. The same listener serves every item, so the
            // listener must find the position from the view itself.
            itemView.setOnClickListener(clickListener);
        }
    }
}
