/*
 * Keeps a focus flag and passes each new value to an optional listener, while subclasses supply
 * the actions for gaining and losing focus.
 */
package com.jalvirex.android.trade_bz.interfaces;

public abstract class ExpandOnfocusChangeInterface {

    private boolean hasFocus;

    public boolean isHasFocus(){

        return hasFocus;
    }

    public void setHasFocus(boolean hasFocus){

        this.hasFocus=hasFocus;
        // The flag is stored before the listener runs, so a listener that calls isHasFocus sees
        // the new value.
        if (mOnHasFocusChangeListener!=null){

            mOnHasFocusChangeListener.onFocusChang(hasFocus);
        }
    }

    private OnHasFocusChangeListener mOnHasFocusChangeListener;

    public void setListener(OnHasFocusChangeListener listener){

        mOnHasFocusChangeListener=listener;
    }

    public interface OnHasFocusChangeListener{

        void onFocusChang(boolean hasFocus);
    }

    public abstract void onHasFocus();

    public abstract void onHasNotFocus();
}
