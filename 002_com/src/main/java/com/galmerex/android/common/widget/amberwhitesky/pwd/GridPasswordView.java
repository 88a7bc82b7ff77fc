/*
 * Shows a six-box password field and keeps the digits typed so far in a StringBuilder. Callers
 * change it with appendNumber, deleteNumber and clearPassword. Every change redraws the view and
 * reports the whole text through onTextChanged. Reaching six digits also calls onInputFinish.
 */
package com.galmerex.android.common.widget.amberwhitesky.pwd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of password boxes filled one digit at a time from the app's own keypad; each box shows a
 * dot, never the digit.
 */
public class GridPasswordView extends View {

    public interface OnPasswordChangedListener {
        void onTextChanged(String password);

        void onInputFinish(String password);
    }

    private static final int PASSWORD_LENGTH = 6;
    private final StringBuilder password = new StringBuilder();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(0xFF333333);
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void setEditOnClickListener(OnClickListener onClickListener) {
        setOnClickListener(onClickListener);
    }

    /**
     * Once six characters are held, further digits are ignored. onTextChanged fires before
     * onInputFinish. onInputFinish fires again each time the length comes back to six, for example
     * after one delete and a new digit.
     */
    public void appendNumber(int number) {
        if (password.length() >= PASSWORD_LENGTH) {
            return;
        }
        password.append(number);
        notifyChanged();
        if (password.length() == PASSWORD_LENGTH && listener != null) {
            listener.onInputFinish(password.toString());
        }
    }

    public void deleteNumber() {
        // An empty password is left alone, so no change is reported.
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            notifyChanged();
        }
    }

    /**
     * Notifies even when the password was already empty.
     */
    public void clearPassword() {
        password.setLength(0);
        notifyChanged();
    }

    public String getPassWord() {
        return password.toString();
    }

    private void notifyChanged() {
        invalidate();
        if (listener != null) {
            listener.onTextChanged(password.toString());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is one sixth of the width, so each box is square: a width of 600 px gives a
        // height of 100 px. The height spec is ignored.
        setMeasuredDimension(width, width / PASSWORD_LENGTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The box width is a float so that the six boxes span the full width without rounding
        // gaps. Each filled box gets a centred dot whose radius is one eighth of the box: a 100 px
        // box gives a radius of 12.5.
        float box = getWidth() / (float) PASSWORD_LENGTH;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            canvas.drawRect(i * box, 0, (i + 1) * box, getHeight(), linePaint);
            if (i < password.length()) {
                canvas.drawCircle(i * box + box / 2, getHeight() / 2f, box / 8, dotPaint);
            }
        }
    }
}
