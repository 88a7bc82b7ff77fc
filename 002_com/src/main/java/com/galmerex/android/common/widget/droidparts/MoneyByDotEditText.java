/*
 * Decimal money input built on ClearableEditText: each text change parses the text into
 * inputAmount and corrects it in place, rejecting a leading dot or "00" in an empty field, cutting
 * decimals past two places and collapsing extra leading zeros. beforeTextChanged2 must run before
 * onTextChanged2 for each edit, because it records the previous text those corrections compare
 * against. setShowKeyboardDialog swaps the system keyboard for a KeyboardPopup2, and the dismiss
 * callback set by setKeyboardDismissListener tidies the final text before telling the
 * ByDotDismissListener.
 */
package com.galmerex.android.common.widget.droidparts;

import java.math.BigDecimal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.view.KeyboardPopup2;

/**
 * 可输入小数点的金额输入框，最多保留小数点后两位小数
 *
 */
public class MoneyByDotEditText extends ClearableEditText {
    /**
     * Raw text from the last change; null until the first edit.
     */
    private String inputMoney;
    private double inputAmount;
    private boolean inputEmpty;

    /**
     * Text before the current edit, set in beforeTextChanged2.
     */
    String last = "";

    private ByDotDismissListener amountListener = null;

    public MoneyByDotEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取输入框内容
     */
    public String getInputMoney() {
        return inputMoney;
    }

    /**
     * 获取输入金额
     */
    public double getInputAmount() {
        return inputAmount;
    }

    @Override
    public void onTextChanged2(EditText editText, String text) {
        // Keeps the clear icon in step with the text before the corrections below.
        super.onTextChanged2(editText, text);
        inputMoney = getText().toString();
        // Empty text or a lone "." counts as zero, and other unparsable text also falls back to 0.
        if (TextUtils.isEmpty(inputMoney) || ".".equals(inputMoney)) {
            inputAmount = 0;
        } else {
            try {
                inputAmount = Double.parseDouble(inputMoney);
            } catch (NumberFormatException e) {
                inputAmount = 0;
                e.printStackTrace();
            }
        }

        // Starting from an empty field, "00" or anything beginning with '.' is wiped, so the
        // amount cannot start with a dot.
        if (inputEmpty && text.length() > 0 && ("00".equals(text) || '.' == text.charAt(0))) {
            // Each setText here re-enters both watcher callbacks with the corrected text, which
            // passes these checks, so a correction runs only once.
            editText.setText("");
            editText.setSelection(0);
        } else if (text.length() > 0 && text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
            String newText = text.subSequence(0, text.indexOf(".") + 3).toString();
            editText.setText(newText);
            editText.setSelection(newText.length());
        } else if ("0".equals(last) && inputMoney.startsWith("0") && !inputMoney.startsWith("0.")
                && inputMoney.length() >= 2) {
            editText.setText("0");
            editText.setSelection(1);
        }
    }

    @Override
    public void beforeTextChanged2(EditText editText, String text) {
        super.beforeTextChanged2(editText, text);

        inputEmpty = "".equals(text);
        last = text;
    }

    /**
     * 使系统自带键盘设置为不弹出，点击edittext时弹出自定义键盘
     *
     * @param activity  上下文引用
     * @param editText  要设置的edittext
     * @param popupView 弹出键盘的view
     * @param viewRoot  键盘弹出时定位的view
     */
    public void setShowKeyboardDialog(final Activity activity, final EditText editText, final KeyboardPopup2 popupView,
                                      final View viewRoot) {
        // The activity must be a BaseActivity; any other type fails this cast.
        final BaseActivity baseActivity = (BaseActivity) activity;
        setCursorVisible(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler covers taps on an already focused field, where no focus change
                // fires to reopen the popup.
                if (isFocusable()) {
                    baseActivity.hideSoftInputFromBinder(MoneyByDotEditText.this.getWindowToken());
                    baseActivity.setSoftInputOnFocus(editText, false);
                    if (null != popupView && !popupView.isShowing()) {
                        // The negative y offset lifts the popup by keyboard_money_height relative
                        // to viewRoot.
                        popupView.showAsDropDown(viewRoot, 0,
                                (int) (activity.getResources().getDimension(R.dimen.keyboard_money_height) * -1));
                    }
                }

            }
        });
        // This goes through the overridden setter, so ClearableEditText still updates the icon
        // before calling this listener.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    MoneyByDotEditText.this.setCursorVisible(true);
                    baseActivity.hideSoftInputFromBinder(MoneyByDotEditText.this.getWindowToken());
                    baseActivity.setSoftInputOnFocus(editText, false);
                    if (null != popupView && !popupView.isShowing()) {
                        popupView.showAsDropDown(viewRoot, 0,
                                (int) (activity.getResources().getDimension(R.dimen.keyboard_money_height) * -1));
                    }
                } else {
                    if (null != popupView) {
                        popupView.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 设置键盘消失回调，键盘消失的时候格式化输入框内容
     *
     * @param popupView 弹出框
     */
    public void setKeyboardDismissListener(KeyboardPopup2 popupView) {
        if (null != popupView) {
            popupView.setDismissCallback(new KeyboardPopup2.KeyboardListener() {
                @Override
                public void onDismissed() {
                    try {
                        // Normalises the text once input ends: "." and any value that parses to
                        // zero, such as "0.00", become empty.
                        String inputMoney = MoneyByDotEditText.this.getText().toString();
                        if (!TextUtils.isEmpty(inputMoney)) {
                            if (".".equals(inputMoney)) {
                                MoneyByDotEditText.this.setText("");
                            }
                            else if (Double.parseDouble(inputMoney) == 0) {
                                MoneyByDotEditText.this.setText("");
                            }
                            else {
                                if (inputMoney.contains(".")) {
                                    // A trailing dot on a 12-character text is dropped through a
                                    // long cast, so "12345678901." gives "12345678901".
                                    if (inputMoney.endsWith(".") && inputMoney.length() == 12) {
                                        MoneyByDotEditText.this.setText(String.valueOf((long) Double
                                                .parseDouble(inputMoney)));
                                    }
                                    else if (inputMoney.endsWith(".")) {
                                        // Other trailing dots go through BigDecimal.valueOf, so
                                        // "12." becomes "12.0".
                                        MoneyByDotEditText.this.setText(BigDecimal.valueOf(Double.parseDouble(inputMoney))
                                                .toPlainString());
                                    }
                                    else if (inputMoney.startsWith(".")) {
                                        // A leading dot gains a zero through Double.toString: ".5"
                                        // becomes "0.5".
                                        MoneyByDotEditText.this.setText(String.valueOf(Double.parseDouble(inputMoney)));
                                    }
                                    else {
                                        MoneyByDotEditText.this.setText(inputMoney);
                                    }
                                }
                                else {
                                    MoneyByDotEditText.this.setText(inputMoney);
                                }
                                // Moves the cursor to the end of the rewritten text; the emptying
                                // branches skip this.
                                MoneyByDotEditText.this.setSelection(MoneyByDotEditText.this.getText().toString()
                                        .length());
                            }
                        }
                    } catch (NumberFormatException e) {
                        // Unparsable text is left as typed, and the listener below is still
                        // notified.
                        e.printStackTrace();
                    }
                    // Called on every dismiss, whether or not the text changed.
                    if (null != amountListener)
                        amountListener.onDismiss();
                }
            });
        }
    }

    /**
     * 设置键盘消失后回调的监听器
     *
     * @param listener 键盘消失时通知的监听器
     */
    public void setAmountMultipleListener(ByDotDismissListener listener) {
        amountListener = listener;
    }

    /**
     * 键盘消失时的回调
     */
    public interface ByDotDismissListener {
        void onDismiss();
    }

}
