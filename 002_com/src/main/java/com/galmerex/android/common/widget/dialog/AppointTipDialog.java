/*
 * Shows a centred, full-width tip dialog whose fixed message contains a reserved amount, with that
 * amount highlighted in blue. The caller sets the amount and the bottom-button listener, then
 * shows the dialog. onCreate sizes the window and calls initViews, which wires the three controls
 * and builds the message from those two fields. The top button and the close image only dismiss.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmerex.android.R;

/**
 * 预约提示对话框
 * 
 */
public class AppointTipDialog extends Dialog {

    /**
     * Kept so initViews can read the highlight colour from resources.
     */
    private Context context;

    private View.OnClickListener bottomClickListener;

    private TextView topButton;

    private TextView bottomButton;

    private ImageView closeImage;
    
    private TextView contentText;
    
    /**
     * Only the whole-number part is shown, because initViews casts it to int: 1999.9 appears as
     * 1999. It must be set before the first show, since the text is built once in onCreate.
     */
    private double amount;

    public AppointTipDialog(Context context) {
        this(context, R.style.NormalDialog);
    }

    public AppointTipDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_appoint_tip);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Full screen width; it takes effect only through setAttributes below.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Lets the window behave as if it needs no input method, so it may cover a soft keyboard
        // rather than make room for it.
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(params);
        // Outside taps do nothing, so the dialog closes only through its controls or the back key.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {

        topButton = (TextView) findViewById(R.id.btn_top);
        bottomButton = (TextView) findViewById(R.id.btn_bottom);
        closeImage = (ImageView) findViewById(R.id.img_close);
        contentText = (TextView) findViewById(R.id.content);
        if (topButton != null) {
            topButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (bottomButton != null) {
            // Reads the field at create time, so a listener passed to setBottomClickListener after
            // the first show never reaches the button.
            bottomButton.setOnClickListener(bottomClickListener);
        }
        if (closeImage != null) {
            closeImage.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        
        // Example: an amount of 5000.75 is formatted as 5000, giving a text of length 10 + 4 + 33
        // = 47.
        String str = String.format("您预约的银行理财产品%s元需要使用金库支付，现在转出将导致预约产品购买失败，是否确认转出？", (int)amount);
        SpannableStringBuilder builder = new SpannableStringBuilder(str);  
        
        ColorStateList colors = ColorStateList.valueOf(context.getResources().getColor(R.color.a2_blue));  
        TextAppearanceSpan blueSpan = new TextAppearanceSpan(null, 0, 0, colors, null);  
        // The template has a fixed 10-character prefix and a 33-character suffix around the
        // amount, so [10, length - 33) covers exactly its digits: [10, 14) for 5000. Changing the
        // template wording means updating both offsets.
        builder.setSpan(blueSpan, 10, builder.length()-33, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  
        contentText.setText(builder);
    }

    @Override
    public void dismiss() {
        // Exceptions from the framework dismiss are printed and swallowed, so callers never see
        // them.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBottomClickListener(View.OnClickListener bottomClickListener) {
        this.bottomClickListener = bottomClickListener;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
