/*
 * Process-wide holder for the last captured image bytes, created on the first getState call;
 * setByteImage keeps the array reference it is given.
 */
package com.jalvirex.mobile.account.base;

/**
 * 拍照结果：相机视图拍下的jpeg数据
 */
public class State {
    private static State sState;
    private byte[] mByteImage;

    public static synchronized State getState() {
        if (sState == null) {
            sState = new State();
        }
        return sState;
    }

    public void setByteImage(byte[] byteImage) {
        mByteImage = byteImage;
    }
}
