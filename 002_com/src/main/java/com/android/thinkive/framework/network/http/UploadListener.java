package com.android.thinkive.framework.network.http;

/**
 * Callback for upload progress; byteNum grows toward totalNum.
 */
public interface UploadListener {
    /**
     * 上传进度回调函数
     * @param byteNum 已写入大小
     * @param totalNum 总大小
     */
    void onProgressUpdate(long byteNum, long totalNum);
}
