/*
 * Money input that shows thousands separators as the user types: each edit strips commas into
 * inputMoney, parses inputAmount and writes back the formatted text, keeping the cursor the same
 * distance from the end. beforeTextChanged2 records that distance and whether the field was empty,
 * and onTextChanged2 and formatMoney rely on both, so the before-then-on order of the watcher
 * matters. As in MoneyByDotEditText, a KeyboardPopup2 replaces the system keyboard, and on dismiss
 * a value with a leading zero is reformatted through the isFormat branch before the
 * MoneyDismissListener is told.
 */
package com.galmerex.android.common.widget.droidparts;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.buy.BuyFlexActivity;
import com.galmerex.android.biz.creditor.buy.BuyHalfYearActivity;
import com.galmerex.android.biz.creditor.buy.BuyMonthActivity;
import com.galmerex.android.common.widget.view.KeyboardPopup2;

/**
 * 实现每隔三位加comma的编辑框
 *
 */
public class MoneyEditText extends ClearableEditText {
    private String inputMoney;
    private double inputAmount;
    /**
     * True when the text before the current edit was empty.
     */
    private boolean wasEmpty;
    /**
     * Cleared after the first focus in the buy screens, so their field is emptied only once per
     * view.
     */
    private boolean firstFocus = true;
    private String formattedText;
    /** 游标距离结尾的距离 */
    private int cursorOffset;

    private MoneyDismissListener amountListener = null;

    public MoneyEditText(Context context, AttributeSet attrs) {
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
        // Updates the clear icon before the text is reformatted.
        super.onTextChanged2(editText, text);
        // 去掉输入框内容中的逗号，按double计算
        inputMoney = stripCommas(editText.getText().toString());
        // 输入金额=0的时候，清空输入框
        if (wasEmpty && (inputMoney.equals("0") || inputMoney.equals("00"))) {
            editText.setText("");
        } else {
            try {
                if (!TextUtils.isEmpty(inputMoney)) {
                    inputAmount = Double.parseDouble(inputMoney);
                    formattedText = formatMoney(inputMoney, false);
                    // setText re-enters the watcher; on that pass the text already equals the
                    // formatted form, so no further setText happens.
                    if (!editText.getText().toString().equals(formattedText)) {
                        editText.setText(formattedText);
                    }
                } else {
                    inputAmount = 0;
                }

            } catch (Exception e) {
                // Any parse or formatting failure only prints the trace and leaves inputAmount at
                // its previous value.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void beforeTextChanged2(EditText editText, String text) {
        super.beforeTextChanged2(editText, text);
        if ("".equals(text)) {
            wasEmpty = true;
        } else {
            wasEmpty = false;
        }
        // Distance of the cursor from the end before the edit, 0 when typing at the end.
        cursorOffset = editText.getText().length() - editText.getSelectionEnd();
    }

    /**
     * 格式化金额的时候，3位加一个逗号隔开
     *
     * @param text     要格式化的文本
     * @param isFormat true：金额为0时返回空串，否则用NumberUtil格式化；false：以0开头时每三位加逗号，否则用NumberUtil格式化
     * @return 格式后的文本
     */
    public String formatMoney(String text, boolean isFormat) {
        String result = "";
        // Places the cursor cursorOffset from the end of the current text. Trace: "1,234" with the
        // cursor at the end gives offset 0; typing 5 makes "1,2345" and the cursor stays at 6; the
        // reformat to "12,345" re-enters the watcher, which records offset 0 again and puts the
        // cursor at 6 on the new text.
        setSelection(getText().length() - cursorOffset);
        // Text that is not a number throws NumberFormatException here, which onTextChanged2
        // catches.
        double money = Double.valueOf(text);
        if (isFormat) {
            if (money == 0) {
                result = "";
            } else {
                result = NumberUtil.formatAmount(money);
            }
        } else {
            // Leading-zero text is grouped from the string itself rather than from money, so its
            // zeros are kept.
            if (text.charAt(0) == '0') {
                // Groups the integer digits from the right by hand, keeping leading zeros: "01234" becomes
                // "01,234". The i != 0 check stops a comma before the first character, so "012345"
                // gives "012,345".
                int point = text.indexOf('.');
                String intPart = point < 0 ? text : text.substring(0, point);
                for (int i = intPart.length() - 1; i >= 0; i--) {
                    result = intPart.charAt(i) + result;
                    if ((((intPart.length() - i)) % 3 == 0) && (i != 0)) {
                        result = "," + result;
                    }
                }
                // Any fraction is appended unchanged: "01234.5" gives "01,234.5".
                result += text.substring(intPart.length());
            } else {
                result = NumberUtil.formatAmount(money);
            }
        }

        return result;
    }

    /**
     * 去掉输入框中的逗号
     *
     * @param text 要去掉逗号的字符串
     * @return 去掉逗号后的字符串
     */
    private String stripCommas(String text) {
        return text.replace(",", "");
    }

    /**
     * 使系统自带键盘设置为不弹出，点击edittext时弹出自定义键盘
     *
     * @param activity  上下文引用
     * @param editText  要设置的edittext
     * @param popupView 弹出键盘的view
     * @param viewRoot  键盘弹出时定位的view
     */
    public void setShowKeyboardDialog(final Activity activity, final EditText editText,
                                      final KeyboardPopup2 popupView, final View viewRoot) {
        // The activity must be a BaseActivity; any other type fails this cast.
        final BaseActivity baseActivity = (BaseActivity) activity;
        setCursorVisible(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handles taps on an already focused field, where no focus change fires.
                if (isFocusable()) {
                    baseActivity.hideSoftInputFromBinder(MoneyEditText.this.getWindowToken());
                    baseActivity.setSoftInputOnFocus(editText, false);
                    if (null != popupView && !popupView.isShowing()) {
                        popupView.showAsDropDown(viewRoot, 0,
                                (int) (activity.getResources().getDimension(R.dimen.keyboard_money_height) * -1));
                    }
                }

            }
        });
        // Goes through the overridden setter, so ClearableEditText updates the icon before calling
        // this listener.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    MoneyEditText.this.setCursorVisible(true);
                    baseActivity.hideSoftInputFromBinder(MoneyEditText.this.getWindowToken());
                    baseActivity.setSoftInputOnFocus(editText, false);
                    if (null != popupView && !popupView.isShowing()) {
                        popupView.showAsDropDown(viewRoot, 0,
                                (int) (activity.getResources().getDimension(R.dimen.keyboard_money_height) * -1));
                    }
                    // 在这几个购买界面首次获得焦点时，清空文本框内容
                    if ((baseActivity instanceof BuyFlexActivity) || (baseActivity instanceof BuyMonthActivity)
                            || baseActivity instanceof BuyHalfYearActivity) {
                        // Only the first focus after construction, and only in those three
                        // activities, clears the field.
                        if (firstFocus) {
                            firstFocus = false;
                            MoneyEditText.this.setText("");
                        }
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
     * @param popupView 弹出窗
     */
    public void setKeyboardDismissListener(KeyboardPopup2 popupView) {
        if (null != popupView) {
            popupView.setDismissCallback(new KeyboardPopup2.KeyboardListener() {
                @Override
                public void onDismissed() {
                    if (!TextUtils.isEmpty(MoneyEditText.this.getText().toString())) {
                        // Only text starting with '0' is reformatted here; with isFormat true a
                        // zero value becomes empty.
                        if (MoneyEditText.this.getText().toString().charAt(0) == '0') {
                            // Refreshed from the current cursor because formatMoney positions the
                            // cursor with it.
                            cursorOffset = getText().length() - getSelectionEnd();
                            // Uses inputMoney, the comma-free text from the last change, rather
                            // than the displayed text.
                            MoneyEditText.this.setText(formatMoney(inputMoney, true));
                        }
                    }
                    // Called on every dismiss, whether or not the text was reformatted.
                    if (null != amountListener) {
                        amountListener.onDismiss();
                    }
                }
            });
        }
    }

    /**
     * 设置键盘消失后回调的监听器
     *
     * @param listener 键盘消失时通知的监听器
     */
    public void setAmountMultipleListener(MoneyDismissListener listener) {
        amountListener = listener;
    }

    /**
     * 键盘消失时的回调
     */
    public interface MoneyDismissListener {
        void onDismiss();
    }

}
