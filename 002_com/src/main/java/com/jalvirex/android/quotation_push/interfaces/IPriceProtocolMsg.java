/*
 * Declares the message-type codes of the quote protocol and a single work() method for
 * implementors. Each request code is even and its response is the next odd value, as with 0x64 and
 * 0x65.
 */
package com.jalvirex.android.quotation_push.interfaces;

/**
* @description 行情协议相关信息描述
*/
public interface IPriceProtocolMsg {
	public static final int MSG_SUB_PRICE_REQUEST = 0x64;//行情订阅(request)
	public static final int MSG_SUB_PRICE_RESPONSE = 0x65;//行情订阅应答(response)
	public static final int MSG_CANCEL_PRICE_REQUEST = 0x66;//取消行情订阅(request)
	public static final int MSG_CANCEL_PRICE_RESPONSE = 0x67;//取消行情订阅应答(response)
	public static final int MSG_TEST_SPEED_REQUEST = 0x62;//行情测速(request)
	public static final int MSG_TEST_SPEED_RESPONSE = 0x63;//行情测速应答(response)
	
	/**
	 * In decimal these four codes are 10000, 10003, 10005 and 10004.
	 */
	public static final int MSG_REAL_TIME_PRICE = 0x2710;//沪深实时行情
	public static final int MSG_FenShi_TIME_PRICE =   0x2713;	   //沪深均价分时数据
	public static final int MSG_SH_MARKET = 0x2715;   //上海市场统计
	public static final int MSG_SZ_MARKET = 0x2714;
	
	public void work();
}
