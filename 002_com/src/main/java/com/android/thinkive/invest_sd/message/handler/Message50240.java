/*
 * Declares an empty class with no fields or methods.
 */
package com.android.thinkive.invest_sd.message.handler;

public class Message50240 {
}
