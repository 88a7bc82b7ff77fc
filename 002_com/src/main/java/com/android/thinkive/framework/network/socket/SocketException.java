/*
 * Socket error that can carry a type and a server response code.
 */
package com.android.thinkive.framework.network.socket;

public class SocketException extends Exception {
	/**
	 * Set only by the two-argument constructor that takes a type. The other constructors leave it
	 * null.
	 */
	private ExceptionType mExceptionType;
	/**
	 * -1 means no server code has been set.
	 */
	private int responseCode = -1;

	public SocketException(String detailMessage) {
		super(detailMessage);
	}

	public SocketException(String detailMessage, ExceptionType exceptionType) {
		super(detailMessage);
		this.mExceptionType = exceptionType;
	}

	public SocketException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SocketException(Throwable throwable) {
		super(throwable);
	}

	public ExceptionType getExceptionType() {
		return mExceptionType;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public enum ExceptionType {
		DATA, NETWORK, IO
	}

}
