/*
 * Shows the result of a transfer. initData reads a CFTransferConfirmData and an order id from the
 * intent and writes the apply time, trade ending tip and fund-return tip into the bound text
 * views. onClick opens the order detail, starts the share screen with text and link taken from the
 * transfer's share content, or goes to the index page. Back also goes to the index page.
 */
package com.galmerex.android.biz.creditor.out;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.order.MineOrderDetailActivity;
import com.galmerex.android.biz.share.ShareNewActivity;
import com.galmerex.android.biz.share.model.ShareOriginInfo;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.model.CFTransferConfirmData;

public class OutResultZhuanrangActivity extends BaseActivity implements View.OnClickListener{

    private CFTransferConfirmData transferData;
    private String orderId;

    @Bind(R.id.text_goumai_date)
    TextView text_goumai_date;
    @Bind(R.id.text_shouyi_date)
    TextView text_shouyi_date;
    @Bind(R.id.text_daozhang_date)
    TextView text_daozhang_date;
    @Bind(R.id.see_order)
    TextView see_order;
    @Bind(R.id.share)
    TextView share;
    @Bind(R.id.text_daozhang_hint)
    TextView text_daozhang_hint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_result_zhuanrang;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.hideLeftImage();
        titleBar.setLeftText("转让结果");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        transferData = (CFTransferConfirmData) intent.getSerializableExtra("data");
        orderId = intent.getStringExtra("orderId");
        showTransferData();
    }

    private void showTransferData() {
        if (transferData != null) {
            text_goumai_date.setText(transferData.getApplyTime());
            text_shouyi_date.setText(transferData.getTradeEndingTip());
            try {
                // The fund-return tip carries the hint and the date joined by a literal '|', which
                // is escaped because split takes a regex; "A|B" gives hint A and date B. Without a
                // '|', the hint gets the whole tip and split[1] throws, leaving the date view
                // untouched. A null tip throws before either view is set, and the catch keeps both
                // cases from ending the screen.
                String[] split = transferData.getFundReturnTip().split("\\|");
                text_daozhang_hint.setText(split[0]);
                text_daozhang_date.setText(split[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @OnClick({R.id.see_order, R.id.share, R.id.hone_pager_text})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // hone_pager_text has no bound field, so it is matched by id, while see_order and share
        // are matched by identity.
        int id = v.getId();
        if (v == see_order) {
            openOrderDetail();
        } else if (v == share) {
            MobileAnalysis.onEvent("cl_transfer_result");
            ShareOriginInfo shareInfo = new ShareOriginInfo();
            shareInfo.setTitle("分享到");
            shareInfo.setBitmapFile("");
            String wbJumpUrl = "";
            String shareContent = "";
            String shareTitle = "";
            // Without share content, the title, content and link stay empty, so the WB text is
            // just a newline. With content C and url U, the WB text is C, a newline and U, while
            // WX and YX get C alone and all three use U as the jump url.
            if (transferData.getShareContent() != null) {
                shareTitle = transferData.getShareContent().getTitle();
                shareContent = transferData.getShareContent().getContent();
                wbJumpUrl = transferData.getShareContent().getUrl();
            }
            Intent intent = new Intent(this, ShareNewActivity.class);//跳转到分享页面
            shareInfo.setStateTitle(shareTitle);
            shareInfo.setContent(shareContent);
            shareInfo.setStateWB(shareContent + "\n" + wbJumpUrl);//新浪
            shareInfo.setStateWX(shareContent);//微信
            shareInfo.setStateYX(shareContent);//易信
            shareInfo.setYxJumpUrl(wbJumpUrl);
            shareInfo.setWxJumpUrl(wbJumpUrl);
            shareInfo.setWbJumpUrl(wbJumpUrl);
            intent.putExtra("shareInfo", shareInfo);
            startActivity(intent);

        } else if (id == R.id.hone_pager_text) {
            openIndexPage();
        }

    }

    @Override
    public void onBackPressed() {
        // The inherited back handling is not called, so back only runs openIndexPage.
        openIndexPage();
    }

    private void openOrderDetail() {
        Intent intent = new Intent(this, MineOrderDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("orderId", orderId);//传递订单ID
        startActivity(intent);
        // This result screen is finished after the detail page starts, so back from the detail
        // page does not return here.
        finish();
    }
}
