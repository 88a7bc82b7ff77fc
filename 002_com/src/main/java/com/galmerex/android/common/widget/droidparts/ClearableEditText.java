/*
 * Adds a clear button to an EditText: the right compound drawable doubles as an icon that shows
 * only while the field has focus and non-empty text, and a touch release on it empties the field
 * and notifies a ClearListener. The view registers itself as its own touch, focus and text-change
 * listener in init, so the overridden setters only store outside listeners, which onTouch and
 * onFocusChange call after their own handling. Whether getCompoundDrawables()[2] is non-null is
 * the only record of whether the icon shows.
 */
package com.galmerex.android.common.widget.droidparts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带有清除图标x的EditText，只有在输入内容时显示
 *
 */
public class ClearableEditText extends EditText implements View.OnFocusChangeListener, View.OnTouchListener,
        EditTextWatcher.TextChangeListener {

    /**
     * X图标
     */
    private Drawable clearIcon;
    /**
     * 其他地方设置的onTouch
     */
    private View.OnTouchListener touchListener;
    /**
     * 其他地方设置的onFocusChange
     */
    private View.OnFocusChangeListener focusListener;
    /**
     * 点击x时, 需要回调通知
     */
    private ClearListener clearListener;

    /**
     * 外部设置监听器
     */
    public void setListener(ClearListener listener) {
        clearListener = listener;
    }

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // ============================== override ================================
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Only stored; the view itself stays the registered listener and hands events outside the
        // icon area on to this one.
        touchListener = l;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusListener = l;
    }

    /**
     * 焦点改变的时候，有焦点的位置并且text不为空，我们显示清除按钮，否则不显示。
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }

        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 当触摸事件的时候，我们判断用户是否触摸的是我们的清除按钮，如果是并且抬起手指即清除内容
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            // The hit zone runs from the icon's left edge to the right padding: with width 300,
            // right padding 10 and a 40-pixel icon, any x above 250 counts.
            boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth());
            if (touchable) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 清空文字
                    this.setText("");

                    if (null != clearListener) {
                        clearListener.onClear();
                    }
                }
                // Every event in the zone is consumed, not just ACTION_UP, so the outside touch
                // listener never sees presses on the icon; only the release clears.
                return true;
            }
        }

        // Outside the zone, or while the icon is hidden, the event goes to the outside listener,
        // and false lets the EditText handle it normally.
        return touchListener != null ? touchListener.onTouch(v, event) : false;
    }

    /**
     * 监听输入内容的变化
     */
    @Override
    public void onTextChanged2(EditText editText, String text) {
        // Only a focused field shows the icon, so text set on an unfocused field leaves it hidden.
        if (isFocused()) {
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        }
    }

    @Override
    public void beforeTextChanged2(EditText editText, String text) {

    }

    /**
     * 初始化，主要是设置清除图标的Drawable
     */
    private void init() {
        // A drawableRight from the layout is kept as the icon; otherwise a platform drawable is
        // used.
        clearIcon = getCompoundDrawables()[2];
        if (null == clearIcon) {
            clearIcon = ResourcesCompat.getDrawable(this.getResources(), android.R.drawable.presence_offline,
                    this.getContext().getTheme());
        }
        // setCompoundDrawables needs bounds on the drawable, so they are fixed once here to the
        // intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        setClearIconVisible(false);
        // super setters are used because the overrides in this class would only store the
        // listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new EditTextWatcher(this, this));
    }

    /**
     * 设置图标显示还是隐藏，根据不同状态设置 setCompoundDrawables 的。
     *
     * @param visible 是否显示
     */
    public void setClearIconVisible(boolean visible) {
        // The drawables are only reset when the state actually changes; the left, top and bottom
        // drawables are passed through unchanged.
        boolean oldVisible = null != getCompoundDrawables()[2];
        if (visible != oldVisible) {
            Drawable right = visible ? clearIcon : null;

            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
                    getCompoundDrawables()[3]);
        }
    }

    /**
     * 清除文字的监听器
     */
    public interface ClearListener {
        void onClear();
    }
}
