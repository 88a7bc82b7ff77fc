package com.galmerex.android.common.widget.view;

/**
 * The refresh listener of RefreshableView under the name its callers import.
 */
public interface RefreshListener extends RefreshableView.RefreshListener {
}
