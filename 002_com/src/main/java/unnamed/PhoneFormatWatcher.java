/*
 * Formats an EditText's digits as a mobile number grouped 3-4-4 with spaces while the user types.
 * The cursor keeps its distance from the end of the text, and a listener is told after each
 * change. beforeTextChanged records that distance, onTextChanged rewrites the text, and
 * afterTextChanged notifies. TextWatcher's call order makes the recorded offset available to the
 * rewrite.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneFormatWatcher implements TextWatcher {

    private EditText editText;
    private OnInputChangedListener listener;
    private int lastCursorOffset;

    public PhoneFormatWatcher(EditText editText, OnInputChangedListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Counts the characters after the cursor: text of length 13 with the cursor at 8 gives 5.
        lastCursorOffset = s.length() - editText.getSelectionEnd();
    }

    @Override
    public void onTextChanged(CharSequence chars, int start, int before, int count) {
        String input = chars.toString();
        // Text containing '*' whose length is neither 11 nor 13 is emptied completely.
        if(input.contains("*") && input.length() != 11 && input.length() != 13){//清空原始输入数据
            editText.getEditableText().delete(0, input.length());
            return;
        }

        String str = formatPhone(removeSpaces(chars.toString()));
        // setText calls this watcher again. On that second pass the text is already formatted, so
        // the check fails and the recursion stops.
        if (!str.equals(chars.toString())) {
            //当输入到第4或8个字符后删除光标左侧的一个字符会触发onTextChanged时(此时光标无字符)再删除一个字符
            if ((start == 3 || start == 8) && before == 1 && count == 0) {
                editText.getEditableText().delete(start - 1, start);
                editText.setSelection(start - 1);
            } else {
                editText.setText(str);
                //保持光标与文本末尾的距离不变
                editText.setSelection(
                        str.length() >= lastCursorOffset ? str.length() - lastCursorOffset : 0
                );
            }
        }
    }

    //在TextWatcher.afterTextChanged()中通知调用者完成了输入事件
    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.onChanged();
        }
    }

    public static String removeSpaces(String s) {
        return s.replace(" ", "");
    }

    /**
     * Keeps at most 11 characters, then inserts spaces after the 3rd and 7th. "12345678901"
     * becomes "123 4567 8901", "12345" becomes "123 45", and fewer than 4 characters stay
     * unchanged.
     */
    public static String formatPhone(String s) {
        if (s.length() > 11) {
            s = s.substring(0, 11);
        }
        if (s.length() >= 8) {
            s = s.substring(0, 3) + " " + s.substring(3, 7) + " " + s.substring(7, s.length());
        } else if (s.length() >= 4) {
            s = s.substring(0, 3) + " " + s.substring(3, s.length());
        }
        return s;
    }

    //接口OnInputChangedListener定义一个事件
    public interface OnInputChangedListener {
        void onChanged();
    }
}
