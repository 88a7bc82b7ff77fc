package com.galmerex.android.common.model.eventtype;

/**
 * 转让点击事件
 */
public class TransferClickEvent {
}
