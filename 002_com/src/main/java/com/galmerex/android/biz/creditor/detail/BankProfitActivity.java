/*
 * Lists earned profit entries under a header that shows the total; the caller passes in both.
 * start puts the total string and the entry list into the intent. initData inflates and fills the
 * header, keeps only entries whose status is 1, and attaches the adapter. The inner adapter reads
 * interestList, which the activity owns, and reuses rows through a ViewHolder bound with
 * ButterKnife.
 */
package com.galmerex.android.biz.creditor.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFBankInterests;

import java.util.ArrayList;

import unnamed.DateFormatter;

public class BankProfitActivity extends BaseActivity {

    @Bind(R.id.listview)
    ListView listview;
    /**
     * Not bound by annotation: it lives in the header layout and injectViews finds it there.
     */
    TextView allProfitView;


    /**
     * Backs the adapter; initData fills it with only the entries from the intent list that have
     * status 1.
     */
    private ArrayList<CFBankInterests> interestList = new ArrayList<>();


    public static void start(Activity activity, String allProfit, ArrayList<CFBankInterests> itemList) {
        Intent intent = new Intent(activity, BankProfitActivity.class);
        intent.putExtra("allProfit", allProfit);
        // ArrayList goes in as a Serializable extra, and initData reads it back under the same
        // key.
        intent.putExtra("interestses", itemList);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_bank_profit;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("已获收益");
        titleBar.bindBackButton();
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData(Bundle b) {
        // injectViews must run first: it sets allProfitView, used on the next line, and adds the
        // header before setAdapter.
        injectViews();
        String profit = getIntent().getStringExtra("allProfit");
        allProfitView.setText(profit);
        ArrayList<CFBankInterests> itemList = (ArrayList<CFBankInterests>) getIntent().getSerializableExtra("interestses");
        // Example: entries with statuses [1, 0, 1] plus a null entry leave two items in
        // interestList; a missing extra leaves the list empty, so only the header shows.
        if (itemList != null) {
            interestList.clear();
            for (CFBankInterests cfBankInterests : itemList) {
                if (cfBankInterests != null) {
                    if (cfBankInterests.getStatus() == 1) {
                        interestList.add(cfBankInterests);
                    }
                }
            }
        }
        BankProfitAdapter adapter = new BankProfitAdapter();
        listview.setAdapter(adapter);
    }

    private void injectViews() {
        View infoBarView = LayoutInflater.from(this).inflate(R.layout.header_bank_profit, null);
        allProfitView = ((TextView) infoBarView.findViewById(R.id.text_all_profit));
        // The header is added before listview.setAdapter is called in initData, an order older
        // ListView versions require for headers.
        listview.addHeaderView(infoBarView);
    }

    class BankProfitAdapter extends BaseAdapter {
        /**
         * One formatter per adapter, reused for every row; the pattern puts two spaces between the
         * date and the time.
         */
        DateFormatter dateFormatter = new DateFormatter("yyyy-MM-dd  HH:mm");
        @Override
        public int getCount() {
            return interestList.size();
        }

        @Override
        public Object getItem(int position) {
            return interestList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions; the header is outside this adapter's range because
            // ListView wraps the adapter with its own when a header is present.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are reused: a new row inflates the item layout and stores its holder in the
            // tag, and a recycled row takes the holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(BankProfitActivity.this).inflate(R.layout.item_bank_profit, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CFBankInterests entity = interestList.get(position);
            if (entity.getStatus() == 1) {
                // NumberUtil formats the profit, and the yuan sign is appended.
                holder.textProfit.setText(NumberUtil.getDisplayNumberFraction2(entity.getProfit()) + "元");
            } else {
                holder.textProfit.setText("0.00元");
            }
            holder.textEndTime.setText(dateFormatter.format(entity.getProfitSettleTime()));
            // Both branches set the divider, because a recycled row may still be GONE from when it
            // was the last row. Example: with 3 entries, positions 0 and 1 show the line and
            // position 2 hides it.
            if(interestList.size() > 0){
                if(position == interestList.size() - 1){
                    holder.lineBottom.setVisibility(View.GONE);
                }else{
                    holder.lineBottom.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.text_profit)
            TextView textProfit;
            @Bind(R.id.text_end_time)
            TextView textEndTime;
            @Bind(R.id.line_bottom)
            View lineBottom;

            /**
             * Fills the three fields from the row view through the matching ViewBinder.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
