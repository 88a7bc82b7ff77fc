/*
 * Holds string constants keyed by numeric push codes, where each code has an action string and a
 * data key with the same suffix, so code 10000 pairs ACTION_PUSH_QUOTATION_10000 with
 * PUSH_DATA_KEY_10000. The codes 10000, 10003, 10004 and 10005 equal the decimal values of the
 * message types 0x2710, 0x2713, 0x2714 and 0x2715 in IPriceProtocolMsg.
 */
package com.jalvirex.android.quotation_push.constants;

public class PushConstant {
	public static final String ACTION_PUSH_QUOTATION_10000 = "action.push.quotation.10000";//沪深实时行情
	public static final String ACTION_PUSH_QUOTATION_10001 = "action.push.quotation.10001";//沪深一分钟分时成交
	public static final String ACTION_PUSH_QUOTATION_10003 = "action.push.quotation.10003";//沪深均价分时数据
	public static final String ACTION_PUSH_QUOTATION_10004 = "action.push.quotation.10004";
	public static final String ACTION_PUSH_QUOTATION_10005 = "action.push.quotation.10005";//上海市场统计

	public static final String ACTION_PUSH_QUOTATION_50000 = "action.push.quotation.50000";//期权实时行情	
	public static final String ACTION_PUSH_QUOTATION_50001 = "action.push.quotation.50001";//期权分笔行情
	public static final String ACTION_PUSH_QUOTATION_50003 = "action.push.quotation.50003";//期权均价分时数据
	
	/**
	 * The codes 10010 and 10011 share their numbers with parse10010 and parse10011 in
	 * DataParsingTools, each of which reads a 19-byte time string.
	 */
	public static final String ACTION_PUSH_QUOTATION_10010 = "action.push.quotation.10010";
	public static final String ACTION_PUSH_QUOTATION_10011 = "action.push.quotation.10011";
	
	public static final String PUSH_DATA_KEY_10000 = "pushData10000";//沪深实时行情
	public static final String PUSH_DATA_KEY_10001 = "pushData10001";//沪深一分钟分时成交
	public static final String PUSH_DATA_KEY_10003 = "pushData10003";//沪深均价分时数据
	public static final String PUSH_DATA_KEY_10004 = "pushData10004";
	public static final String PUSH_DATA_KEY_10005 = "pushData10005";//上海市场统计
	
	public static final String PUSH_DATA_KEY_50000 = "pushData50000";//期权实时行情
	public static final String PUSH_DATA_KEY_50001 = "pushData50001";//期权分笔行情
	public static final String PUSH_DATA_KEY_50003 = "pushData50003";//期权均价分时数据
	
	public static final String PUSH_DATA_KEY_10010 = "pushData10010";
    public static final String PUSH_DATA_KEY_10011 = "pushData10011";
	
	/**
	 * This is the same text as SubscribePrice.TAG, so log lines from both classes carry one tag.
	 */
	public static final String TAG = "======socket=======";
	public static final String SUBSCRIBESTOCK_KEY = "subscribestock";
}
