package com.galmerex.android.common.widget.infoflow;

/**
 * Item types of the multi-type list.
 */
public enum E_MultiTypesDefine {
    INDEX_CREDITOR
}
