/*
 * Defines the app's deep-link strings: each HOST_ constant is a path segment, and each URL_
 * constant joins one to a private header made of SCHEME_163, "://", DOMAIN_LMLC and "/". Some
 * hosts have no URL_ form and exist only as bare segments. PARAMS_TRANSFER is a query key that is
 * appended to the creditor URL to form URL_MAIN_TRANSFER. Every value is a compile-time constant,
 * so Java inlines it into the classes that read it, and those classes must be recompiled after a
 * change.
 */
package com.galmerex.android.plugin.config;

public class URLConfig {
	
	//规则基本组成
	public static final String SCHEME_163 = "cf163";
	/**
	 * Sits between the scheme and the domain in the shared header, so changing it alters every
	 * URL_ constant at once.
	 */
	public static final String SEPARATOR_SCHEME = "://";
	/**
	 * Added once after the domain in the header, so each URL_ value is the header plus the host,
	 * with exactly one slash between them and none at the end.
	 */
	public static final String SEPARATOR_HOST = "/";
	/**
	 * Every URL_ constant in this class reaches this domain through the header.
	 */
	public static final String DOMAIN_LMLC = "www.galmerex.com";
	/**
	 * A query key rather than a host: URL_MAIN_TRANSFER places it after "?" and follows it with
	 * "=1".
	 */
	public static final String PARAMS_TRANSFER = "transfer";
	
	//服务头
	private static final String HEADER_URL = SCHEME_163 + SEPARATOR_SCHEME + DOMAIN_LMLC + SEPARATOR_HOST;
	
	//webView 页面
	public static final String HOST_WEBVIEW = "webview";
	/**
	 * Shows the pattern the other URL_ constants follow: the header followed by "webview", so the
	 * value ends in "/webview" and has no query string.
	 */
	public static final String URL_WEBVIEW = HEADER_URL + HOST_WEBVIEW;

	//主页面-首页
	public static final String HOST_MAIN_INDEX = "mainIndex";
	/**
	 * Each host string in this class is distinct, so each URL_ constant is a distinct address; new
	 * hosts need to stay distinct too.
	 */
	public static final String URL_MAIN_INDEX = HEADER_URL + HOST_MAIN_INDEX;

	//创建主页面
	public static final String HOST_MAIN_INVEST = "mainInvest";
	public static final String URL_MAIN_INVEST = HEADER_URL + HOST_MAIN_INVEST;
	
	//主页面-债权
	public static final String HOST_MAIN_CREDITOR = "mainCreditor";
	/**
	 * Also the base of URL_MAIN_TRANSFER, which appends "?", PARAMS_TRANSFER and "=1" to give an
	 * address ending "mainCreditor?transfer=1"; renaming this host changes both URLs.
	 */
	public static final String URL_MAIN_CREDITOR = HEADER_URL + HOST_MAIN_CREDITOR;
	//创建债权转让入口url
	public static final String URL_MAIN_TRANSFER = URL_MAIN_CREDITOR + "?" + PARAMS_TRANSFER +"=1";
	
	//创建主页面-我的
	public static final String HOST_MAIN_USER = "mainUser";
	public static final String URL_MAIN_USER = HEADER_URL + HOST_MAIN_USER;
	
	//设置页
	public static final String HOST_SETTING = "setting";
	
	//活动列表Host
	public static final String HOST_ACTIVITYLIST = "activityList";
	public static final String URL_ACTIVITYLIST = HEADER_URL + HOST_ACTIVITYLIST;
	
	//产品详情
	public static final String HOST_PRODUCT_DETAIL = "productDetail";
	public static final String URL_PRODUCT_DETAIL = HEADER_URL + HOST_PRODUCT_DETAIL;

	//基金订单详情Host
	public static final String HOST_JIJIN_ORDER_DETAIL = "fundOrderDetail";
	
	//保险保障
	public static final String HOST_INSURANCE_DETAIL = "insuranceDetail";
	public static final String URL_INSURANCE_DETAIL = HEADER_URL + HOST_INSURANCE_DETAIL;
	
	// 债权转让列表Host
	public static final String HOST_CREDITORFORSALE = "creditorListForSale";
	public static final String URL_CREDITORFORSALE = HEADER_URL + HOST_CREDITORFORSALE;
	
	// 债权详情Host
	public static final String HOST_CREDITOR_DETAIL = "creditorDetail";
	public static final String URL_CREDITOR_DETAIL = HEADER_URL + HOST_CREDITOR_DETAIL;
	
	// 证券开户
	public static final String HOST_STOCK_OPEN = "stockOpen";
	
	// 证券交易
	public static final String HOST_STOCK_TRADE = "stockTrade";
	
	//我的 账户异常
	public static final String HOST_ACCOUNT_EXCEPTION = "accountException";
	public static final String URL_ACCOUNT_EXCEPTION =HEADER_URL + HOST_ACCOUNT_EXCEPTION;
	
	//订单详情
	public static final String HOST_HKNNY_ORDER_DETAIL = "hknnyOrderDetail";
	public static final String URL_HKNNY_ORDER_DETAIL = HEADER_URL + HOST_HKNNY_ORDER_DETAIL;
	
	//订单详情
	public static final String HOST_YYZ_ORDER_DETAIL = "yyzOrderDetail";
	public static final String URL_YYZ_ORDER_DETAIL = HEADER_URL + HOST_YYZ_ORDER_DETAIL;
	
	//银行产品订单详情
	public static final String HOST_BANK_ORDER_DETAIL = "bankOrderDetail";
	public static final String URL_BANK_ORDER_DETAIL = HEADER_URL + HOST_BANK_ORDER_DETAIL;
	
	//订单详情
	public static final String HOST_HKBNY_ORDER_DETAIL = "hkbnyOrderDetail";
	public static final String URL_HKBNY_ORDER_DETAIL = HEADER_URL + HOST_HKBNY_ORDER_DETAIL;
	
	//个人债权
	public static final String HOST_USER_CREDITOR = "userCreditor";
	public static final String URL_USER_CREDITOR = HEADER_URL + HOST_USER_CREDITOR;

	//个人银行卡
	public static final String HOST_USER_CARD = "userCard";
	public static final String URL_USER_CARD = HEADER_URL + HOST_USER_CARD;

	//个人基金
	public static final String HOST_USER_FUND = "userFund";
	public static final String URL_USER_FUND = HEADER_URL + HOST_USER_FUND;
	
	//消息中心
	public static final String HOST_MESSAGE_CENTER = "messageCenter";
	public static final String URL_MESSAGE_CENTER = HEADER_URL + HOST_MESSAGE_CENTER;
	
	//注册登录
	public static final String HOST_LOGIN = "urslogin";
	/**
	 * The path segment comes from the value "urslogin", not from the constant name, so this URL
	 * ends in "/urslogin".
	 */
	public static final String URL_LOGIN = HEADER_URL + HOST_LOGIN;
	
	//我的个人债权详情
	public static final String HOST_USER_CREDITOR_DETAIL = "userCreditorDetail";
	public static final String URL_USER_CREDITOR_DETAIL = HEADER_URL + HOST_USER_CREDITOR_DETAIL;
	
	//我的个人保险详情
	public static final String HOST_USER_INSURANCE_DETAIL = "userInsuranceDetail";
	public static final String URL_USER_INSURANCE_DETAIL = HEADER_URL + HOST_USER_INSURANCE_DETAIL;
	
	//调整绑定银行
	public static final String HOST_BIND_CARD = "bindCard";
	public static final String URL_BIND_CARD = HEADER_URL + HOST_BIND_CARD;
	
	/**
	 * Differs from HOST_HKBNY_ORDER_DETAIL only by lacking "Order", so the two URLs end in
	 * "/hkbnyDetail" and "/hkbnyOrderDetail"; take care to pick the right one.
	 */
	public static final String HOST_HKBNY_DETAIL = "hkbnyDetail";
	public static final String URL_HKBNY_DETAIL = HEADER_URL + HOST_HKBNY_DETAIL;
	
	//扫描二维码
	public static final String HOST_SCAN_QR = "scanQRCode";
	public static final String URL_SCAN_QR = HEADER_URL + HOST_SCAN_QR;

	//分享
	public static final String HOST_COMMON_SHARE = "commonShare";
	
	//优惠券
	public static final String HOST_COUPON= "userCoupon";
	/**
	 * The value is "userCoupon", so this URL ends in "/userCoupon" and not "/coupon".
	 */
	public static final String URL_COUPON = HEADER_URL + HOST_COUPON;

	//余额
	public static final String HOST_BALANCE= "balance";
	public static final String URL_BALANCE = HEADER_URL + HOST_BALANCE;
	
	//定投计划
	public static final String HOST_SALARY_PLAN= "salaryPlan";
	public static final String URL_SALARY_PLAN = HEADER_URL + HOST_SALARY_PLAN;

	//定投设置
	public static final String HOST_SALARY_SET = "salarySetting";
	
	//转账详情
	public static final String HOST_TRANSFER_DETAIL= "transferDetail";
	public static final String URL_TRANSFER_DETAIL = HEADER_URL + HOST_TRANSFER_DETAIL;
	
	//微信
	public static final String HOST_WECHAT= "wechat";
	public static final String URL_WECHAT = HEADER_URL + HOST_WECHAT;
	
	//基金详情
	public static final String HOST_FUND_DETAIL = "fundDetail";
	public static final String URL_FUND_DETAIL = HEADER_URL + HOST_FUND_DETAIL;

	//基金费率
	public static final String HOST_FUND_RATE = "fundRate";
	
	/**
	 * Pairs with HOST_YYZ_ORDER_DETAIL in the same way the hkbny pair does; the two differ only by
	 * "Order".
	 */
	public static final String HOST_YYZ_DETAIL = "yyzDetail";
	public static final String URL_YYZ_DETAIL = HEADER_URL + HOST_YYZ_DETAIL;
	
	//风险测评
	public static final String HOST_RISK_EVAL = "riskEval";
	public static final String URL_RISK_EVAL = HEADER_URL + HOST_RISK_EVAL;
	
	//定投详情
	public static final String HOST_SALARY_DETAIL = "salaryDetail";
	
	/**
	 * The constant is named LIMAJINKU but its value is "goldBalance", so URL_LIMAJINKU ends in
	 * "/goldBalance".
	 */
	public static final String HOST_LIMAJINKU = "goldBalance";
	public static final String URL_LIMAJINKU = HEADER_URL + HOST_LIMAJINKU;
	
	//基金业绩排行
	public static final String HOST_FUND_PERFORMANCE_RANK = "fundPerformanceRank";
	
	//基金热点
	public static final String HOST_FUND_HOT_TOPIC = "fundHotTopic";
	
	//精选基金
	public static final String HOST_FUND_SELECTED = "fundSelected";
	
	//基金记录列表
	public static final String HOST_FUND_RECORD_LIST = "fundRecordList";
	
	//基金热点详情
	public static final String HOST_FUND_HOT_TOPIC_DETAIL = "fundHotTopicDetail";
	
	//基金记录详情
	public static final String HOST_FUND_RECORD_DETAIL = "fundRecordDetail";
	
	/**
	 * A bare host with no URL_ counterpart in this class; because the header is private, a full
	 * address has to be rebuilt from the public scheme, separator and domain constants.
	 */
	public static final String HOST_LAKALA = "lakala";
	
	//邮箱检验
	public static final String HOST_EMAIL_SET = "emailSet";
	public static final String URL_EMAIL_SET = HEADER_URL + HOST_EMAIL_SET;
	
	//手机验证
	public static final String HOST_MOBILEPHONE_SET = "mobilePhoneSet";
	public static final String URL_MOBILEPHONE_SET = HEADER_URL + HOST_MOBILEPHONE_SET;
	
	//设置交易密码
	public static final String HOST_SET_TRADE_PWD = "setTradePwd";
	public static final String URL_SET_TRADE_PWD = HEADER_URL + HOST_SET_TRADE_PWD;
	
	//验证身份证
	public static final String HOST_VERIFY_ID_CARD = "verifyIDCard";
	
	//吐槽/客服界面(对话框)
	public static final String HOST_CUSTOM_SERVICE_DIALOG = "customServiceDialog";
	/**
	 * This is the address LDPAppInfo opens for its showFeedbackActionSheet action.
	 */
	public static final String URL_CUSTOM_SERVICE_DIALOG = HEADER_URL + HOST_CUSTOM_SERVICE_DIALOG;
	
	//吐槽
	public static final String HOST_TUCAO = "lmtucao";
	/**
	 * The value is "lmtucao", so this URL ends in "/lmtucao" even though the constant name says
	 * TUCAO.
	 */
	public static final String URL_TUCAO = HEADER_URL + HOST_TUCAO;
	
	//说明
	public static final String HOST_EXPLAIN = "explain";
	public static final String URL_EXPLAIN = HEADER_URL + HOST_EXPLAIN ;
	
	//自动转入
	public static final String HOST_JINKU_AUTO = "autoTransferIn";
	
	//银行产品详情
	public static final String HOST_BANK_PRODUCT_DETAIL = "bankProductDetail";
	public static final String URL_BANK_PRODUCT_DETAIL = HEADER_URL + HOST_BANK_PRODUCT_DETAIL;
	
	// 手机登录
	public static final String HOST_LOGIN_PHONE =  "loginPhone";
	
	/**
	 * Like HOST_LOGIN_PHONE above, a bare host with no URL_ form in this class.
	 */
	public static final String HOST_LOGIN_163 =  "login163";

	//手机注册
	public static final String HOST_PHONE_REGISTER = "phoneRegister";

	//家庭理财
	public static final String HOST_FAMILY_FINANCE = "familyFinance";
}
