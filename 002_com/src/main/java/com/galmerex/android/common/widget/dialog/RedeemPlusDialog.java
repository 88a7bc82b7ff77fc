/*
 * Shows a centred dialog reporting a number of repaid investments, the repaid total in the money
 * colour, and an extra rate in larger text. Its view button opens ProductDetailActivity for a
 * stored product id, and its cancel image dismisses. setPopups turns the popups object into
 * display strings, which bindTexts places into the views during onCreate. For that reason,
 * setPopups must be called with a non-null object before the first show, since bindTexts needs
 * amount and rate. The window width is a fixed fraction of the screen width.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.service.model.CFProductRedeemPopups;

public class RedeemPlusDialog extends Dialog {
    private TextView numText;
    private TextView moneyText;
    private TextView viewButton;
    private TextView plusText;
    private ImageView cancelImage;
    private Context context;
    private String num;
    private String amount;
    private String rate;
    private String productId;

    public RedeemPlusDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public RedeemPlusDialog(Context context) {
        this(context, R.style.NormalDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_redeem_plus);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        double w = getContext().getResources().getDisplayMetrics().widthPixels;
        // The width is 306/360 of the screen width: 1080 px gives 918 px. The double keeps the
        // fraction until the final truncating cast.
        params.width = (int) (w * 306 / 360);
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        initViews();
        setupListeners();
        updateContent();
    }

    private void updateContent() {
        bindTexts();
    }

    private void bindTexts() {
        String str = "您有" + num + "笔投资到期还款啦！";
        numText.setText(str);

        str = "本息共计" + amount + "元";
        SpannableString sp = new SpannableString(str);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(
                R.color.money_color));
        // The four-character prefix holds no digits, so the highlight always starts at index 4 and
        // spans the whole amount string.
        int start = str.indexOf(amount);
        int end = start + amount.length();
        sp.setSpan(redSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        moneyText.setText(sp);

        // Example: a rate string of 1.5 gives +1.5%. The size span covers indices 1 to 4, so only
        // 1.5 is enlarged, and + and % keep the view's size.
        str = "+" + rate + "%";
        sp = new SpannableString(str);
        // AbsoluteSizeSpan takes pixels, here the value Tools.getPixelByDip returns for 21.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(Tools.getPixelByDip(context, 21));
        start = str.indexOf(rate);
        end = start + rate.length();
        sp.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        plusText.setText(sp);
    }

    private void setupListeners() {
        if (viewButton != null) {
            viewButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes the stored productId, which is null if setPopups was never called or
                    // the popups object carried no id.
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("productId", productId);
                    context.startActivity(intent);
                    dismiss();
                }
            });
        }
        if (cancelImage != null) {
            cancelImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private void initViews() {
        numText = (TextView) findViewById(R.id.text_num);
        moneyText = (TextView) findViewById(R.id.text_money);
        viewButton = (TextView) findViewById(R.id.text_chakan);
        plusText = (TextView) findViewById(R.id.text_plus);
        cancelImage = (ImageView) findViewById(R.id.image_cancel);
    }

    /**
     * A null argument leaves the earlier values in place, or nulls if no values were ever set.
     */
    public void setPopups(CFProductRedeemPopups popups) {
        if (popups != null) {
            this.num = Integer.toString(popups.getNum());
            this.amount = NumberUtil.getDisplayNumberFraction2(popups.getAmount());
            this.rate = NumberUtil.formatDouble2Delete0(popups.getRedeemPlusRate());
            this.productId = popups.getRedeemPlusPrdouctId();
        }
    }

    @Override
    public void show() {
        try {
            // Exceptions from the framework show are printed and swallowed.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
