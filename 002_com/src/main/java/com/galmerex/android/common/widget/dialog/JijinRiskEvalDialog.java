/*
 * Shows a full-width, centered fund risk-evaluation prompt with an evaluate button and a close
 * button. The evaluate listener can be set before or after the dialog is created: bindViews
 * attaches a stored listener in onCreate, and setEvaluateListener attaches it at once when the
 * button already exists. The evaluate button does not dismiss the dialog itself; that is left to
 * the listener.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmerex.android.R;

/**
 * 基金风险测评弹框
 */
public class JijinRiskEvalDialog extends Dialog {

    // 关闭按钮
    private ImageView closeButton;
    // 去评估按钮
    private TextView evaluateButton;

    // 去评估的回调
    private View.OnClickListener evaluateListener;

    // 上下文
    private Context context;

    public JijinRiskEvalDialog(Context context) {
        // Uses the NormalDialog style by default.
        this(context, R.style.NormalDialog);
    }

    public JijinRiskEvalDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_jijin_risk_eval);
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 设置宽度为屏幕宽度
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        w.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        w.setAttributes(lp);
        // Touching outside does not close the dialog; the close button or back key must be used.
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    private void bindViews() {
        evaluateButton = (TextView) findViewById(R.id.btn_evaluate);
        closeButton = (ImageView) findViewById(R.id.img_close);
        // If no listener is set yet, setEvaluateListener attaches one later.
        if (evaluateButton != null && evaluateListener != null) {
            evaluateButton.setOnClickListener(evaluateListener);
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 关闭弹框，不进行风险测评
                    try {
                        // Dialog.dismiss is not overridden here, so the close handler catches and
                        // prints any exception itself.
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 设置评估的回调
     *
     * @param listener 点击去评估按钮时的回调
     */
    public void setEvaluateListener(View.OnClickListener listener) {
        // The listener is stored so onCreate can attach it if the button does not exist yet; once
        // the views exist, passing null removes the click handler.
        this.evaluateListener = listener;
        if (evaluateButton != null) {
            evaluateButton.setOnClickListener(listener);
        }
    }

}
