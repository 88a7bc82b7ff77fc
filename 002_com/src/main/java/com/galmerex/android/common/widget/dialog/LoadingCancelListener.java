package com.galmerex.android.common.widget.dialog;

/**
 * desc   : 加载对话框被取消的回调
 */
public interface LoadingCancelListener {

    /**
     * 处理加载对话框被取消之后的事件
     */
    public abstract void onCancel();

}
