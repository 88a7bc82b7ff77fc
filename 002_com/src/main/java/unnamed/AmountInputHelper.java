/*
 * Cleans up amount text in an input field, and binds an EditText to a KeyboardPopup2 amount
 * keyboard that replaces the system soft keyboard. bindAmountInput can show the popup at once and
 * installs click, focus and touch listeners. Each listener hides the soft keyboard and turns off
 * soft input on focus through setSoftInputShownOnFocus before it shows the popup. Losing focus
 * dismisses the popup. dismissPopup and updatePopupPosition act only while the popup is showing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.view.KeyboardPopup2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AmountInputHelper {

    // 格式化钱文本
    public static void formatAmountText(ClearableEditText edit) {
        String amountTextStr = edit.getText().toString();
        // Non-empty text must parse as a double. Otherwise parseDouble throws
        // NumberFormatException, and this method does not catch it.
        if (!TextUtils.isEmpty(amountTextStr)) {
            // A lone "." cannot be parsed, so the field is cleared before parsing.
            if (".".equals(amountTextStr)) {
                edit.setText("");
                return;
            }
            double amountNum = Double.parseDouble(amountTextStr);
            // Any zero value, such as "0" or "0.00", also clears the field.
            if (amountNum == 0) {
                edit.setText("");
                return;
            }

            double amount = Double.parseDouble(amountTextStr);
            if (amountTextStr.contains(".")) {
                // A 12-character text ending in a dot loses the dot through the long cast:
                // "12345678901." becomes "12345678901".
                if (amountTextStr.endsWith(".") && amountTextStr.length() == 12) {
                    edit.setText(String.valueOf((long) amount));
                } else if (amountTextStr.startsWith(".") || amountTextStr.endsWith(".")) {
                    edit.setText(String.valueOf(amount));
                } else {
                    // Text with an inner dot, such as "12.50", is kept as typed, trailing zeros
                    // included.
                    edit.setText(amountTextStr);
                }
            } else {
                // Without a dot, the long cast drops leading zeros: "007" becomes "7".
                edit.setText(String.valueOf((long) amount));
            }
            // setText moves the cursor, so it is put back at the end of the new text.
            edit.setSelection(edit.getText().toString().length());
        }
    }

    // 绑定金额输入框
    public static void bindAmountInput(final EditText editText, KeyboardPopup2 popup, View showParent, final Activity activity,
                                       boolean isShowPopup) {
        // An exception thrown while binding is printed and swallowed, so any listeners set before
        // it stay installed.
        try {
            // With isShowPopup the popup appears right away instead of waiting for a click or
            // focus.
            if (isShowPopup) {
                hideKeyboard(activity, editText.getWindowToken());
                setSoftInputShownOnFocus(activity, editText, false);
                if (popup != null && !popup.isShowing()) {
                    // The negative keyboard_money_height dimension moves the popup up by that
                    // height from its drop-down spot below showParent.
                    popup.showAsDropDown(showParent, 0,
                            (int) activity.getResources().getDimension(R.dimen.keyboard_money_height) * -1);
                }
            }
            editText.setCursorVisible(true);
            // The anonymous listeners below can capture only final variables, so the parameters
            // are copied into final locals.
            final KeyboardPopup2 finalPopup = popup;
            final View finalShowParent = showParent;
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard(activity, editText.getWindowToken());
                    setSoftInputShownOnFocus(activity, editText, false);
                    if (finalPopup != null && !finalPopup.isShowing()) {
                        finalPopup.showAsDropDown(finalShowParent, 0,
                                (int) activity.getResources().getDimension(R.dimen.keyboard_money_height) * -1);
                    }
                }
            });

            // Gaining focus shows the popup; losing focus dismisses it.
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        hideKeyboard(activity, editText.getWindowToken());
                        setSoftInputShownOnFocus(activity, editText, false);
                        if (finalPopup != null && !finalPopup.isShowing()) {
                            finalPopup.showAsDropDown(finalShowParent, 0,
                                    (int) activity.getResources().getDimension(R.dimen.keyboard_money_height) * -1);
                        }
                    } else {
                        if (finalPopup != null) {
                            finalPopup.dismiss();
                        }
                    }
                }
            });
            // Returning false lets the EditText still handle the touch, for cursor placement and
            // focus. The listener only keeps the system keyboard hidden.
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(activity, editText.getWindowToken());
                    setSoftInputShownOnFocus(activity, editText, false);
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 隐藏popup 组件
    public static void dismissPopup(KeyboardPopup2 popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    // 更新popup 位置
    public static void updatePopupPosition(KeyboardPopup2 popup, View showParent) {
        if (popup != null && popup.isShowing()) {
            popup.update(showParent, -1, -1);
        }
    }

    /**
     * Sets the window to always hide soft input. It then calls EditText's setShowSoftInputOnFocus
     * (API 16+) or setSoftInputShownOnFocus (API 14–15) by reflection, passing setClick. Below API
     * 14 it sets input type TYPE_NULL instead. Reflection failures, including a null setClick that
     * cannot become a primitive boolean, are only printed. Nothing happens when activity is null.
     */
    public static void setSoftInputShownOnFocus(Activity activity, EditText editText, Boolean setClick) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            String methodName = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                methodName = "setShowSoftInputOnFocus";
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                methodName = "setSoftInputShownOnFocus";
            }

            if (methodName == null) {
                editText.setInputType(InputType.TYPE_NULL);
            } else {
                Class<EditText> editTextSdkClass = EditText.class;
                Method method;
                try {
                    method = editTextSdkClass.getMethod(methodName, boolean.class);
                    method.setAccessible(true);
                    method.invoke(editText, setClick);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen. Any exception
     * here is silently ignored.
     */
    private static void hideKeyboard(Activity content, IBinder token) {
        try {
            InputMethodManager mInputMethodManager = (InputMethodManager) content.getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

}
