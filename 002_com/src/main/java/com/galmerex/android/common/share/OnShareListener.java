package com.galmerex.android.common.share;

/**
 * Told once how a share ended: the result code and the share type or message.
 */
public interface OnShareListener {
    void onShare(int resultCode, String shareType);
}
