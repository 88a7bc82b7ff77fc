/*
 * Lays out a row of single-character boxes for entering a verification code and moves focus from
 * box to box as characters are typed or deleted. The constructor reads size, drawable, color and
 * input-type attributes, then createBoxes builds the boxes with gap views between them and makes
 * only the box at currentIndex focusable. Typing goes through onTextChanged, which advances
 * currentIndex and fires onInputComplete at the last box; backspace arrives via each
 * WiseEditText's soft-key hook in onKey, which steps back. setNextNumber and deleteLast drive the
 * same state from outside, and getVerifyCode joins the boxes' text.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.common.util.Tools;
import com.galmerex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码框
 *
 */
public class VerifyCodeView extends LinearLayout implements TextWatcher, View.OnKeyListener {
    public VerifyCodeView(Context context) {
        this(context, null);
    }

    private List<EditText> editTexts = new ArrayList<EditText>();
    private Context context;
    /**
     * Index of the only focusable box; every touch, typed character and external call acts on the
     * box it points at.
     */
    private int currentIndex = 0;//记录当前获取焦点的Edittext
    private int gapWidth = 0;  //   每个输入框间的间距
    private int inputType = InputType.TYPE_CLASS_NUMBER;
    private boolean openInput = true;

    private InputCompleteListener inputCompleteListener;
    private int codeLength;     //密码位数
    private Drawable emptyDrawable; //颜色空框样式
    private Drawable filledDrawable; //有颜色输入框的样式
    private int boxWidth;    //  方框宽度
    private int boxHeight;   //  方框高度
    private float textSize;  //  字体大小
    private int textColor;   //  字体颜色
    private LinearLayout.LayoutParams boxParams;//  输入框布局参数
    private LinearLayout.LayoutParams gapParams;//  间距布局参数

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.verifyCode);
        // Attributes are read by position in the verifyCode styleable; the defaults are 6 boxes,
        // 30 by 40 dp boxes, 35 dp text and a numeric input type.
        codeLength = array.getInteger(0, 6);
        emptyDrawable = array.getDrawable(1);
        filledDrawable = array.getDrawable(2);
        boxWidth = array.getInteger(3, 30);
        boxHeight = array.getInteger(4, 40);
        textSize = array.getFloat(5, 35);
        textColor = array.getColor(6, getResources().getColor(R.color.b1_333));
        inputType = array.getInteger(7, InputType.TYPE_CLASS_NUMBER);

        // 格子、间隔的尺寸
        boxParams = new LayoutParams(Tools.getPixelByDip(this.context, boxWidth), Tools.getPixelByDip(this.context, boxHeight));
        // One LayoutParams object is shared by every gap view, so widening it in onLayout resizes
        // all gaps at once; its width stays 0 until then.
        gapParams = new LayoutParams(0, Tools.getPixelByDip(this.context, boxHeight));

        //  先设置 drawableBound 再setCompoundDrawables()，否则图片不显示
        if (emptyDrawable != null) {
            emptyDrawable.setBounds(0, 0, emptyDrawable.getMinimumWidth(), emptyDrawable.getMinimumHeight());
        }
        if (filledDrawable != null) {
            filledDrawable.setBounds(0, 0, filledDrawable.getMinimumWidth(), filledDrawable.getMinimumHeight());
        }
        // 创建格子
        createBoxes();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 首次布局时按可用宽度计算间隔
        if (gapWidth == 0) {
            // Spreads the width left after six boxes over five gaps: with a 1080 px measured width
            // and 90 px boxes, (1080 - 540) / 5 = 108 px per gap. The zero check limits this to
            // the first layout that yields a non-zero width.
            gapWidth = (getMeasuredWidth() - Tools.getPixelByDip(context, boxWidth) * 6) / 5;
            gapParams.width = gapWidth;
        }
    }

    /**
     * 创建输入框
     */
    private void createBoxes() {
        for (int i = 0; i < codeLength; i++) {

            //文本框
            WiseEditText passWordEt = new WiseEditText(context);
            // Each box is a WiseEditText so that soft-keyboard key events, backspace included,
            // reach onKey; the length filter keeps its text either empty or a single character.
            passWordEt.setCursorVisible(false); //  隐藏光标

            passWordEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            passWordEt.setInputType(inputType);
            passWordEt.setTextColor(textColor);
            passWordEt.setPadding(0, 0, 0, 0);
            passWordEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            //   布局参数
            passWordEt.setLayoutParams(boxParams);

            // 居中
            passWordEt.setGravity(Gravity.CENTER);

            // 底部设置一张未聚焦背景图
            passWordEt.setCompoundDrawables(null, null, null, emptyDrawable);
            passWordEt.setSoftKeyListener(this);
            passWordEt.addTextChangedListener(this);
            passWordEt.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Whichever box is touched, the keyboard and caret go to the box at
                    // currentIndex, and returning true consumes the touch so the touched box
                    // cannot take focus itself. With openInput false no keyboard is shown, leaving
                    // input to setNextNumber and deleteLast.
                    if (openInput) {
                        showSoftInput(editTexts.get(currentIndex));
                    }

                    //  将光标移至文字末尾
                    editTexts.get(currentIndex).setSelection(editTexts.get(currentIndex).length());
                    return true;
                }
            });
            // 　取消AcitionMode
            disableActionMenu(passWordEt);
            // 　将文本框添加到容器
            addView(passWordEt);
            //  将文本框的引用存储到集合中去
            editTexts.add(passWordEt);
            //  除最后一个外，每个输入框后添加间隔
            if (i != codeLength - 1) {
                View view = new View(context);
                view.setLayoutParams(gapParams);
                addView(view);
            }
        }

        // Touches on the row itself also open the keyboard for the current box. Focusing the first
        // box at the end needs codeLength of at least 1.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (openInput) {
                    showSoftInput(editTexts.get(currentIndex));
                }

                return true;
            }
        });
        //  让第一个文本框获取焦点
        setBoxFocused(editTexts.get(0), true);
    }

    private void disableActionMenu(EditText editText) {
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        editText.setLongClickable(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // start == 0 with count >= 1 means text went into an empty box, which is the moment to
        // move on. With 6 boxes, typing into box 2 marks it filled and focuses box 3; typing into
        // box 5 marks it filled and fires onInputComplete without moving.
        if (start == 0 && count >= 1) {
            if (currentIndex != editTexts.size() - 1) {

                //  当前文本框失去焦点
                setBoxFocused(editTexts.get(currentIndex), false);
                //  设置对应文本框背景图片
                editTexts.get(currentIndex).setCompoundDrawables(null, null, null, filledDrawable);

                currentIndex++;
                //  给下一个文本框设置焦点
                setBoxFocused(editTexts.get(currentIndex), true);
            } else {
                //  最后一个文本框的时候
                //  设置对应文本框背景图片
                editTexts.get(currentIndex).setCompoundDrawables(null, null, null, filledDrawable);
                // 回调
                if (inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete();
                }

            }
        }

        //  单个字符被输入或删除时回调
        if ((count == 0 && before == 1) || (count == 1 && before == 0)) {
            // This fires for any one-character insert or removal, so onDeleteEmpty also runs for
            // each typed digit and for setText("") on a filled box.
            if (inputCompleteListener != null) {
                inputCompleteListener.onDeleteEmpty();
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 拦截软键盘删除键
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        EditText editText = (EditText) view;
        // WiseEditText calls this before the key is delivered, once for the down and once for the
        // up event. On an already empty box only the down event steps back and clears the previous
        // box: with "123" typed, currentIndex is 3, and one backspace moves it to 2 and empties
        // the box holding "3".
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            //删除的时候要考虑当光标还未消失的时候就按了删除键
            if (editText.getText().length() == 0) {
                if (currentIndex != 0) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        //  删除时,当前执行删除的控件改变样式
                        setBoxFocused(editTexts.get(currentIndex), false);
                        currentIndex--;
                        setBoxFocused(editTexts.get(currentIndex), true);
                        editTexts.get(currentIndex).setText("");
                        // 设置为空图背景
                        editTexts.get(currentIndex).setCompoundDrawables(null, null, null, emptyDrawable);
                    }
                }
            } else {
                // On a filled box only the drawable is reset; the character itself is removed by
                // the key event, which continues because this returns false.
                editTexts.get(currentIndex).setCompoundDrawables(null, null, null, emptyDrawable);
            }
        }
        return false;
    }

    /**
     * 获取输入完成的密码
     */
    public String getVerifyCode() {
        StringBuffer buffer = new StringBuffer();
        for (EditText editText : editTexts) {
            buffer.append(editText.getText().toString());
        }
        return buffer.toString();
    }

    /**
     *  清空密码框
     */
    public void clear() {
        for (EditText editText : editTexts) {
            // Clearing a filled box also runs onTextChanged, which fires onDeleteEmpty for it.
            editText.setText("");
            setBoxFocused(editText, false);
            // 设置为空图背景
            editText.setCompoundDrawables(null, null, null, emptyDrawable);
        }
        setBoxFocused(editTexts.get(0), true);
        currentIndex = 0;
    }

    /**
     * 设置输入框是否获取焦点
     *
     * @param editText
     * @param focus
     */
    private void setBoxFocused(EditText editText, boolean focus) {
        editText.setFocusable(focus);
        editText.setFocusableInTouchMode(focus);
        if (focus) {
            editText.requestFocus();
        } else {
            editText.clearFocus();
        }
    }

    /**
     * Any exception from the input method service is swallowed, so failing to show the keyboard is
     * silent.
     */
    public void showSoftInput(View view) {
        try {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view,
                    InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
        }

    }

    /**
     *  接口回调
     */
    public interface InputCompleteListener {
        void onInputComplete();
        void onDeleteEmpty();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public void setOpenInput(boolean openInput) {
        this.openInput = openInput;
    }

    public void setNextNumber(int num) {
        // lastEt is the box at currentIndex and currentEt the final box. Writing into the current
        // box triggers onTextChanged, which advances currentIndex; the final box is written only
        // while empty, so a completed code is not overwritten.
        EditText lastEt = editTexts.get(currentIndex);
        EditText currentEt = editTexts.get(editTexts.size() - 1);
        if (lastEt != null) {
            if (lastEt == currentEt) {
                if (TextUtils.isEmpty(lastEt.getText().toString())) {
                    lastEt.setText(num + "");
                }
            } else {
                lastEt.setText(num + "");
            }
        }

    }

    public void deleteLast() {
        // After the final box fills, currentIndex stays on it, so a filled final box is cleared in
        // place; otherwise the previous box is focused and cleared. With "12" in six boxes,
        // currentIndex 2 moves to 1 and "2" is removed.
        EditText lastEt = editTexts.get(editTexts.size() - 1);

        if (lastEt != null && !TextUtils.isEmpty(lastEt.getText().toString())) {
            lastEt.setText("");
            lastEt.setCompoundDrawables(null, null, null, emptyDrawable);
        } else {
            if (currentIndex != 0) {
                setBoxFocused(editTexts.get(currentIndex), false);
                currentIndex--;
                setBoxFocused(editTexts.get(currentIndex), true);
                // 设置为空的背景
                editTexts.get(currentIndex).setText("");
                editTexts.get(currentIndex).setCompoundDrawables(null, null, null, emptyDrawable);
            }
        }

    }
}
