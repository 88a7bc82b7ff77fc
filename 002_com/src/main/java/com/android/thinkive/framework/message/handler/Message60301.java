package com.android.thinkive.framework.message.handler;

/**
 * 60301：把原生的消息交给来源模块的网页（同50262）
 */
public class Message60301 extends Message50262 {
}
