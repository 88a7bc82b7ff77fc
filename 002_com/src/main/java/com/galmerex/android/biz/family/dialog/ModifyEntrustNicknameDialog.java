/*
 * A centered dialog for editing a short note, capped by a weighted character length, with the soft
 * keyboard raised shortly after it is shown. onCreate binds the views, sizes the window and
 * registers a dismiss listener that clears the text and restores the length hint. It then fills
 * the box from the stored nickname and only then attaches the length-limiting watcher. OK passes
 * the typed text to the OnConfirmListener without closing or checking it, so the caller decides
 * between showEmptyError and dismiss. Cancel clears the text and dismisses.
 */
package com.galmerex.android.biz.family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmerex.android.R;

/**
 * 修改委托人备注
 */

public class ModifyEntrustNicknameDialog extends Dialog {
    @Bind(R.id.edit_content)
    EditText editContent;
    @Bind(R.id.text_hint)
    TextView text_hint;


    /**
     * Counted by measureLength, where ASCII characters weigh half, so 3 allows six ASCII
     * characters or three others.
     */
    private final int maxLength = 3;
    private final String lengthHint = "最多可输入"+maxLength+"个字";
    private final String emptyHint = "关系不能为空";

    //用来存储昵称
    private String nickname="";

    /**
     * Kept for the color lookups in showEmptyError and showLengthHint.
     */
    private Context context;
    public ModifyEntrustNicknameDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The back key closes the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    public ModifyEntrustNicknameDialog(Context context) {
        this(context, R.style.NormalDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_entrust_nickname);
        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams params =getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Integer math multiplies before dividing: a 1080 px wide screen gives 1080 * 288 / 360 =
        // 864 px.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels * 288 / 360;
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the edit box interact with the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(params);
        // Each later show starts empty with the grey length hint, even after showEmptyError.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                clearContent();
                showLengthHint();
            }
        });
        // setNickname called before onCreate only stores the value, because editContent is still
        // null, so the stored value is applied here. The watcher is not attached yet, so this text
        // is not trimmed.
        updateContent();
        editContent.addTextChangedListener(textWatcher);
    }



    /**
     * The nickname is applied immediately if the views are bound; otherwise it is applied when
     * onCreate runs.
     */
    public void setNickname(String nick){
        this.nickname = nick;
        updateContent();
    }

    private void updateContent(){
        if (editContent != null){
            editContent.setText(nickname);
            //光标放到末尾
            if (!TextUtils.isEmpty(nickname)){
                editContent.setSelection(nickname.length());
            }
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            // showSoftInput is posted 100 ms later on a Handler tied to the calling thread's
            // looper, so it runs after show returns. Exceptions from show are printed, not
            // rethrown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(editContent);
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 弹出键盘
     *
     * @param view
     */
    public void showKeyboard(View view) {
        // Any failure to get or use the input method service is silently ignored.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(getContext().INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(view,
                    InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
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
    @OnClick({R.id.text_cancel, R.id.text_ok})
    public void onViewClicked(View view) {
        // Cancel clears the text itself, and the dismiss listener clears it again. OK leaves the
        // dialog open and passes the raw text, empty or not.
        switch (view.getId()) {
            case R.id.text_cancel://取消
                clearContent();
                dismiss();
                break;
            case R.id.text_ok:
                if (listener != null){
                    listener.onConfirm(editContent.getText().toString());
                }
                break;
        }
    }

    private void clearContent(){
        editContent.getText().clear();
    }

    /**
     * Switches the hint to the error text and color; showLengthHint restores the normal text and
     * grey color.
     */
    public void showEmptyError(){
        text_hint.setText(emptyHint);
        text_hint.setTextColor(context.getResources().getColor(R.color.text_color_error_hint));
    }

    public void showLengthHint(){
        text_hint.setText(lengthHint);
        text_hint.setTextColor(context.getResources().getColor(R.color.b2_666));
    }

    public interface OnConfirmListener{
        public void onConfirm(String content);
    }

    public void setOnConfirmListener(OnConfirmListener listeners){
        this.listener = listeners;
    }

    private OnConfirmListener listener;

    /**
     * Enforces maxLength by deleting characters around the cursor after each edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The cursor is read before trimming. The watcher is then removed so the s.delete
            // calls below do not re-enter afterTextChanged.
            selectionStart = editContent.getSelectionStart();
            selectionEnd = editContent.getSelectionEnd();
            editContent.removeTextChangedListener(textWatcher);
            // Example: with "中文字" and the cursor at 3, typing "x" gives a weight of 3.5, which
            // rounds to 4. The cursor is at 4, so delete(3, 4) removes the x and the weight
            // returns to 3.
            while (measureLength(s.toString()) > maxLength) {
                // With the cursor at position 0 there is nothing before it, so the text from the
                // start up to selectionEnd is deleted instead, or the last character if nothing
                // is selected.
                if (selectionStart <=0){
                    if (selectionEnd > 0){
                        s.delete(0, selectionEnd);
                    }else{
                        s.delete(s.length()-1, s.length());
                    }
                    selectionStart = 0;
                    selectionEnd = 0;
                }else{
                    // Removes the character before the cursor, plus any selected range, and moves
                    // the cursor back by one.
                    s.delete(selectionStart-1, selectionEnd);
                    selectionStart--;
                    selectionEnd--;
                }
            }
            // Puts the cursor where the deletions left it, not at the end of the text.
            editContent.setSelection(selectionStart);

            editContent.addTextChangedListener(textWatcher);

        }
    };

    /**
     * Each char strictly between 0x0000 and 0x007F adds 0.5; every other char, including NUL and
     * 0x7F, adds 1. The sum is rounded half up, so "abc" is 1.5 and returns 2.
     */
    private long measureLength(CharSequence s){
        double len = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c > 0x0000) && (c < 0x007F)){
                len += 0.5;
            } else {
                len++;
            }
        }
        return  Math.round(len);

    }


}
