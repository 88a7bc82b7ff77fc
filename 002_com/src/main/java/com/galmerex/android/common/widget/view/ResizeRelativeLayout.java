/*
 * Notifies one optional listener whenever this RelativeLayout's size changes, passing the new and
 * old width and height after the base class has handled the change.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout {
    private OnResizeListener resizeListener;

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * Per the View contract, old sizes are 0 the first time the view is laid out.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if(resizeListener!=null){
            resizeListener.onResize(w,h,oldw,oldh);
        }
    }

    public void setOnResizeListener(OnResizeListener listener){
        resizeListener=listener;
    }

    public interface OnResizeListener{
        public void onResize(int w,int h,int oldW,int oldH);
    }
}
