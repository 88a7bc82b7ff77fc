package com.android.thinkive.framework.message.handler;

/**
 * 50272：把原生的二维码识别结果交给来源模块的网页（同50262）
 */
public class Message50272 extends Message50262 {
}
