/*
 * Shows a centred dialog announcing a count of orders and an amount, with a view button that opens
 * MineFinanceActivity and a cancel control. It has two states. With no data, show does nothing;
 * setPopups with a non-null object switches to the redeem state and stores formatted numbers.
 * onCreate finds the views and wires the clicks. In the redeem state it also restyles the
 * background, the head image and the texts using those stored values. setPopups must therefore
 * come before the first show.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.DeviceInfo;
import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.biz.mine.activity.MineFinanceActivity;
import com.galmerex.android.service.model.CFProductRedeemPopups;

public class ProductRedeemDialog extends Dialog {
    /**
     * Used for colours, for the screen-width check and to start the finance activity.
     */
    private Context context;
    private LinearLayout contentBottom;
    private ImageView headImage;
    private TextView numText;
    private TextView benxiText;
    private TextView amountText;
    private TextView viewButton;
    private TextView cancelText;
    private String transferNum;
    private String transferAmount;
    private View redeemContent;

    private final int STATE_NONE = 0;
    private final int STATE_REDEEM = 1;
    /**
     * show is ignored while this stays STATE_NONE. Only setPopups with a non-null value moves it
     * to STATE_REDEEM, and no code moves it back.
     */
    private int dataState = STATE_NONE;

    public ProductRedeemDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public ProductRedeemDialog(Context context) {
        this(context, R.style.NormalDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_product_redeem);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        initViews();
        setupListeners();
        applyState();
    }

    private void applyState() {
        // Only STATE_REDEEM changes the layout; any other state leaves it as inflated.
        switch (dataState) {
        case STATE_REDEEM:
            showRedeemedState();
            break;

        default:
            break;
        }
    }

    private void showRedeemedState() {
        contentBottom.setBackgroundResource(R.drawable.da_transfer_pop_bg);
        headImage.setImageResource(R.drawable.pop_zhuanran_head);
        String str = "您有" + transferNum + "笔订单转让成功啦！";
        SpannableString sp = new SpannableString(str);

        // Finds the count by searching for its text. The two-character prefix holds no digits, so
        // indexOf lands on the count itself. Example: a count of 3 gives a span over index 2 only.
        int start = str.indexOf(transferNum);
        int end = start + transferNum.length();
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(
                R.color.money_color));
        sp.setSpan(redSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        numText.setText(sp);
        // In this state, the count and label lines use a fixed dark text colour.
        int textColor = Color.parseColor("#1d1d1d");
        numText.setTextColor(textColor);
        benxiText.setTextColor(textColor);
        // transferAmount already comes from NumberUtil.getDisplayNumberFraction2 in setData; only
        // the unit character is appended here.
        String temp = transferAmount + "元";
        amountText.setText(temp);
        amountText.setTextColor(context.getResources().getColor(R.color.money_color));
        cancelText.setTextColor(context.getResources().getColor(
                R.color.selector_btn_text_yellow));
    }

    private void setupListeners() {
        if (viewButton != null) {
            viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the finance screen with the tab extra set to 2, started from the
                    // constructor's context, then dismisses.
                    Intent intent = new Intent(context, MineFinanceActivity.class);
                    intent.putExtra("tab", 2);
                    context.startActivity(intent);
                    dismiss();
                }
            });
        }
        if (cancelText != null) {
            cancelText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initViews() {

        contentBottom = (LinearLayout) findViewById(R.id.layout_content_bottom);

        headImage = (ImageView) findViewById(R.id.image_head_shuhui);
        numText = (TextView) findViewById(R.id.text_num);
        benxiText = (TextView) findViewById(R.id.text_benxi);
        amountText = (TextView) findViewById(R.id.text_amount);
        viewButton = (TextView) findViewById(R.id.text_chakan);
        cancelText = (TextView) findViewById(R.id.text_cancel);
        redeemContent = findViewById(R.id.layout_content_shuhui);
        // The bottom padding is Tools.getPixelByDip(context, 50), dropped to the value for 20 when
        // DeviceInfo.getScreenWidth returns 480 or less.
        int bottomPadding = Tools.getPixelByDip(context, 50);
        int width = DeviceInfo.getScreenWidth(context);
        if (width <= 480) {
            bottomPadding = Tools.getPixelByDip(context, 20);
        }
        redeemContent.setPadding(0, 0, 0, bottomPadding);
        
    }

    /**
     * Stores display strings only, which onCreate reads later. Calling this alone leaves the state
     * at STATE_NONE, so show still does nothing.
     */
    public void setData(int num, double amount) {
        this.transferNum = Integer.toString(num);
        this.transferAmount = NumberUtil.getDisplayNumberFraction2(amount);
    }

    /**
     * A null argument is ignored and leaves the state unchanged.
     */
    public void setPopups(CFProductRedeemPopups popups){
        if (popups != null) {
            dataState = STATE_REDEEM;
            setData(popups.getTransferNum(), popups.getTransferAmount());
        }
    }
    
    @Override
    public void show() {
        // A dialog without data is never shown. Exceptions from the framework show are printed and
        // swallowed.
        if (dataState != STATE_NONE) {
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        // Exceptions from the framework dismiss are printed and swallowed.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
