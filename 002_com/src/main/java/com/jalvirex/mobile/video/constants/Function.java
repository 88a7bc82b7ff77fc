/*
 * Holds the two string keys for function-number parameters.
 */
package com.jalvirex.mobile.video.constants;

/**
 * 功能号
 */
public class Function {
   
	/**
     * 功能号
     */
    public static final String FUNC_ID = "funcid";

    public static final String FUNC_NO = "funcNo";
}
