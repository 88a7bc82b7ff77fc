/*
 * Lists the states a download can be in, and turns a stored integer code back into one of them.
 */
package com.android.jalvirex.framework.download;

public enum DownloadStatus {
	// 等待
	STATUS_PENDDING,
	// 下载中
	STATUS_RUNNING,
	// 暂停
	STATUS_PAUSED,
	// 取消
	STATUS_CANCELED,
	// 完成
	STATUS_FINISHED,
	// 错误
	STATUS_ERROR,;

	/**
	 * Codes 0 to 5 follow declaration order, so 2 gives STATUS_PAUSED; any other code returns
	 * null.
	 */
	public static DownloadStatus valueOf(int value) {
		switch (value) {
		case 0:
			return STATUS_PENDDING;
		case 1:
			return STATUS_RUNNING;
		case 2:
			return STATUS_PAUSED;
		case 3:
			return STATUS_CANCELED;
		case 4:
			return STATUS_FINISHED;
		case 5:
			return STATUS_ERROR;
		default:
			return null;
		}
	}
}
