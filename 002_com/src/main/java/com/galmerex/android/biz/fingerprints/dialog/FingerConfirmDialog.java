/*
 * A centered, non-editable dialog that shows a fingerprint check in one of three states: checking,
 * failed with the remaining attempts, or locked. showChecking, showWarning and showLocked each
 * store the state and call updateView. updateView rewrites the texts, visibility, icon and cancel
 * label for that state. These calls may come before onCreate: updateView does nothing while the
 * views are unbound, and onCreate replays the stored state. The single cancel button dismisses the
 * dialog.
 */
package com.galmerex.android.biz.fingerprints.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmerex.android.R;

/**
 * 进行指纹验证的弹窗
 *
 */
public class FingerConfirmDialog extends Dialog {

    @Bind(R.id.image_finger)
    ImageView imageFinger;
    @Bind(R.id.text_check)
    TextView textCheck;
    @Bind(R.id.text_warn)
    TextView textWarn;
    @Bind(R.id.text_warn_time)
    TextView textWarnTime;
    @Bind(R.id.text_cancel)
    TextView textCancel;

    //当前状态:0--指纹验证中，1--验证失败（带次数），2--已被锁定
    private int state = 0;

    /**
     * These colors are 0 until initResources runs.
     */
    private int blueColor,grayColor;

    /**
     * Set only by showWarning and shown only in state 1.
     */
    private int remainingTimes;

    /**
     * A fraction of the screen width; the product is truncated to int by the cast in onCreate.
     */
    private final double widthRatio = 0.7833333333333333;

    public FingerConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public FingerConfirmDialog(Context context) {
        this(context, R.style.NormalDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_finger_confirm);

        Window window = getWindow();
        WindowManager.LayoutParams params =getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio);
        // Setting FLAG_ALT_FOCUSABLE_IM, unlike the nickname dialog which clears it, keeps this
        // window from interacting with the soft keyboard.
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(params);

        setCanceledOnTouchOutside(false);
        // initResources must come first because it binds the views and loads the colors. Without
        // it, updateView would return early or use 0 colors.
        initResources();
        updateView();
    }

    private void updateView(){
        // Skipped before ButterKnife.bind or after unbind, so the state setters can be called at
        // any time.
        if (textCheck == null || textWarn == null || textWarnTime == null || imageFinger==null || textCancel==null){
            return;
        }
        // A state outside 0 to 2 leaves the views unchanged.
        switch (state){
            case 0:
                textCheck.setVisibility(View.VISIBLE);
                textCheck.setText(R.string.finger_check);
                textWarn.setVisibility(View.GONE);
                textWarnTime.setVisibility(View.GONE);
                imageFinger.setImageResource(R.drawable.finger_dialog_check);
                textCancel.setTextColor(blueColor);
                textCancel.setText("取消");
                break;
            case 1:
                textCheck.setVisibility(View.GONE);
                textWarn.setVisibility(View.VISIBLE);
                textWarnTime.setVisibility(View.VISIBLE);
                imageFinger.setImageResource(R.drawable.finger_dialog_warn);
                textWarnTime.setText(String.format("还可以再尝试%d次",remainingTimes));
                textCancel.setTextColor(blueColor);
                textCancel.setText("取消");
                break;
            case 2:
                textCheck.setVisibility(View.VISIBLE);
                textCheck.setText(R.string.finger_device_locked);
                textWarn.setVisibility(View.GONE);
                textWarnTime.setVisibility(View.GONE);
                imageFinger.setImageResource(R.drawable.finger_dialog_warn);
                // Only the locked state greys the button and relabels it, since the user can only
                // acknowledge it.
                textCancel.setTextColor(grayColor);
                textCancel.setText("我知道了");
                break;
        }
    }

    private void initResources(){
        grayColor = getContext().getResources().getColor(R.color.b2_666);
        blueColor = getContext().getResources().getColor(R.color.text_color_blue);
        ButterKnife.bind(this);
    }

    /**
     * Exceptions from showing or dismissing are printed rather than thrown to the caller.
     */
    @Override
    public void show() {
        try {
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

    @OnClick(R.id.text_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the cancel view has a click binding here, and it just closes the dialog.
            case R.id.text_cancel:
                dismiss();
                break;
        }
    }

    public void showChecking(){
        state = 0;
        updateView();
    }
    /**
     * remain is shown as the count of attempts left, for example 2 becomes "还可以再尝试2次".
     */
    public void showWarning(int remain){
        state = 1;
        remainingTimes = remain;
        updateView();
    }
    public void showLocked(){
        state = 2;
        updateView();
    }


}
