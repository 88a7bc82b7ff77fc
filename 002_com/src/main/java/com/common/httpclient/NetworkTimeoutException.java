/*
 * Checked exception for a network timeout, constructible only from inside this package.
 */
package com.common.httpclient;

/**
 * 网络超时
 */

public class NetworkTimeoutException extends Exception {

	private static final long serialVersionUID = -8400402866132227939L;

	NetworkTimeoutException(String detailMessage) {
		super(detailMessage);
	}

	NetworkTimeoutException() {
		super("");
	}
}
