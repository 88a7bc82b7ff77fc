package com.android.thinkive.framework.message.handler;

/**
 * 50223：把原生的通讯录联系人交给来源模块的网页（同50262）
 */
public class Message50223 extends Message50262 {
}
