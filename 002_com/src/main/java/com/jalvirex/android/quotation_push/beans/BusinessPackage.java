/*
 * Pairs a frame header with its body buffer; both stay null until set, and the packing code takes
 * the body's capacity as its length.
 */
package com.jalvirex.android.quotation_push.beans;

import java.nio.ByteBuffer;

/**
 * @desc 报文总实体类
 */
public class BusinessPackage {
	private BusinessPackHead head = null;    //数据头
	private ByteBuffer body = null;          //数据体
	public ByteBuffer getBody() {
		return body;
	}
	public BusinessPackHead getHead() {
		return head;
	}
	public void setBody(ByteBuffer body) {
		this.body = body;
	}
	public void setHead(BusinessPackHead head) {
		this.head = head;
	}
}
