/*
 * Lists cancellable orders, one row per bean, and opens a cancel confirmation for the row that is
 * tapped. Each fill writes the name, code, order type name, time, and the entrust and business
 * price/amount pairs. It then attaches a fresh click listener to the row's bottom strip. A click
 * builds an RRevocationConfirmDialog from the adapter's context and the RRevocationServiceImpl
 * given to the constructor, so every dialog shares the service instance passed in by the creator
 * of the adapter.
 */
package com.jalvirex.android.trade_bz.a_rr.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_rr.bean.RRevocationBean;
import com.jalvirex.android.trade_bz.a_rr.bll.RRevocationServiceImpl;
import com.jalvirex.android.trade_bz.a_stock.adapter.AbsBaseAdapter;
import com.jalvirex.android.trade_bz.dialog.RRevocationConfirmDialog;
import com.jalvirex.android.trade_bz.utils.TradeUtils;

/**
 * 撤单
 */
public class RRevocationAdapter extends AbsBaseAdapter<RRevocationBean> {
    /**
     * Context and service are package-private fields. They are set once in the constructor and
     * handed to every confirmation dialog.
     */
    Context mSubContext;
    RRevocationServiceImpl mServices;

    public RRevocationAdapter(Context context,RRevocationServiceImpl services) {
        super(context, R.layout.item_r_revocation);
        mSubContext=context;
        mServices=services;
    }

    @Override
    protected void onFillComponentData(ViewHolder holder, final RRevocationBean item) {

        TextView tvName = (TextView) holder.getComponentById(R.id.tv_name);
        TextView tvCode = (TextView) holder.getComponentById(R.id.tv_code);

        TextView tvtitleStatus = (TextView) holder.getComponentById(R.id.tv_title_status);
        item.getEntrust_bs();
        tvtitleStatus.setText(item.getEntrust_type_name());

        TextView tvTime = (TextView) holder.getComponentById(R.id.tv_time);
        TextView tvPrice = (TextView) holder.getComponentById(R.id.tv_entrust_info);
        TextView tvNum = (TextView) holder.getComponentById(R.id.tv_trunover_info);

        //设置内容

        tvName.setText(item.getStock_name());
        tvCode.setText(item.getStock_code());
        // Appending "" turns whatever type the getter returns into a String for setText.
        tvTime.setText(item.getEntrust_time() + "");
        // Both cells show "price/amount". For example, a price of 10.5 and an amount of 200 give
        // "10.5/200". The next line does the same with the business (filled) values.
        tvPrice.setText(item.getEntrust_price() + "/" + item.getEntrust_amount());
        tvNum.setText(item.getBusiness_price() + "/" + item.getBusiness_amount());

        LinearLayout llBottom = (LinearLayout) holder.getComponentById(R.id.lin_bottom_revocation);

        // The listener is replaced on every fill and captures this fill's item, so a reused row
        // opens the dialog for the item it currently shows.
        llBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap for which TradeUtils.isFastClick returns true opens nothing.
                if (!TradeUtils.isFastClick()) {
                    // A new dialog is built for each accepted tap. It receives the item, fills its
                    // views from it, and is then shown.
                    RRevocationConfirmDialog revocationConfirmDialog=new RRevocationConfirmDialog(mSubContext,mServices);
                    revocationConfirmDialog.setDataBean(item);
                    revocationConfirmDialog.setDataToViews();
                    revocationConfirmDialog.show();

                }
            }
        });
    }
}
