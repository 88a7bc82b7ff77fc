/*
 * Shows a centred, full-width dialog asking the user to complete a risk evaluation before
 * investing, with the first sentence of its description in bold dark grey. The evaluate button
 * runs a listener the caller supplies, either before or after creation, and the cancel button
 * dismisses. Outside taps are ignored.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galmerex.android.R;

public class RiskEvaluateDialog extends Dialog {
    
    private TextView descText;

    private TextView evaluateButton;

    private TextView cancelButton;

    private View.OnClickListener evaluateListener;

    /**
     * Stored by the constructor but not read by the code here.
     */
    private Context context;

    public RiskEvaluateDialog(Context context) {
        this(context, R.style.NormalDialog);
    }

    public RiskEvaluateDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_risk_evaluate);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(params);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initViews() {
        descText = (TextView) findViewById(R.id.text_desc);
        evaluateButton = (TextView) findViewById(R.id.text_evaluate);
        cancelButton = (TextView) findViewById(R.id.text_cancel);
        setupDescription();
        // Handles a listener set before onCreate; setEvaluateListener attaches one set later.
        if (evaluateButton != null && evaluateListener != null) {
            evaluateButton.setOnClickListener(evaluateListener);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Exceptions from dismiss are printed and swallowed.
                    try {
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void setupDescription() {
        String str = "投资前，请先完成风险评估。完成评估有利于判断您是否适合购买该产品，以防买入超出您风险承受能力范围的产品。";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // Opaque dark grey, ARGB 0xFF333333.
        ColorStateList colors = ColorStateList.valueOf(0xFF333333);
        // Size 0 keeps the view's own text size; only weight and colour change.
        TextAppearanceSpan boldSpan = new TextAppearanceSpan(null, Typeface.BOLD, 0,
                colors, null);
        // Indices 0 to 12 are the first sentence, up to and including its full-width full stop,
        // which is 13 characters long. Changing the wording means recounting this end offset.
        builder.setSpan(boldSpan, 0, 13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        descText.setText(builder);
    }

    public void setEvaluateListener(View.OnClickListener evaluateListener) {
        this.evaluateListener = evaluateListener;
        // Attaches at once when the view already exists; passing null removes any earlier
        // listener.
        if (evaluateButton != null) {
            evaluateButton.setOnClickListener(evaluateListener);
        }
    }

}
