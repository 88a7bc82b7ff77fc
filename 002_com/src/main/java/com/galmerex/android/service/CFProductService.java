/*
 * Wraps each server endpoint the app calls in one Java method that names the endpoint string,
 * builds a fresh HashMap of request fields and passes the path, the map, the expected response
 * class and the caller's listener to the inherited postPathRetrofit helper. Fields come either
 * from a parameter object's toMap(), copied in with putAll, or from one argument put under a fixed
 * key. Most endpoints are relative paths, while the fund and news calls pass complete https
 * addresses on separate hosts. A single shared instance is reached through getInstance, and no
 * method stores per-call data on it. Callers invoke a method and keep the returned Retrofit Call
 * if they later want to cancel it.
 */
package com.galmerex.android.service;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.param.CFActivityListParam;
import com.galmerex.android.service.param.CFAddOrderParam;
import com.galmerex.android.service.param.CFAppSlideParam;
import com.galmerex.android.service.param.CFAppStartUpPicParam;
import com.galmerex.android.service.param.CFAvailCouponListParam;
import com.galmerex.android.service.param.CFBalanceTradeRecordParam;
import com.galmerex.android.service.param.CFBankCardParam;
import com.galmerex.android.service.param.CFBankOrderAddInfoParam;
import com.galmerex.android.service.param.CFBankOrderPayInfoParam;
import com.galmerex.android.service.param.CFBankPrdRedeemInfoParam;
import com.galmerex.android.service.param.CFBankProductListInfoParam;
import com.galmerex.android.service.param.CFBindBankCardParam;
import com.galmerex.android.service.param.CFBindCardMessageParam;
import com.galmerex.android.service.param.CFChargeOrderParam;
import com.galmerex.android.service.param.CFChargeSignSmsParam;
import com.galmerex.android.service.param.CFChoosePayParam;
import com.galmerex.android.service.param.CFClientLoginParam;
import com.galmerex.android.service.param.CFCodeBindParam;
import com.galmerex.android.service.param.CFCommitIDInfoParam;
import com.galmerex.android.service.param.CFCommonEmailParam;
import com.galmerex.android.service.param.CFCouponAssignParam;
import com.galmerex.android.service.param.CFCouponPlusListParam;
import com.galmerex.android.service.param.CFExchangeCommitInfoParam;
import com.galmerex.android.service.param.CFFamilyFinanceBindInfoParam;
import com.galmerex.android.service.param.CFFamilyTrusteeModifyInfoParam;
import com.galmerex.android.service.param.CFFamilyUnbindInfoParam;
import com.galmerex.android.service.param.CFFeedBackDataParam;
import com.galmerex.android.service.param.CFFixProductParam;
import com.galmerex.android.service.param.CFForgetTradePasswordParam;
import com.galmerex.android.service.param.CFFundCardApplyInfoParam;
import com.galmerex.android.service.param.CFFundCardVerifyInfoParam;
import com.galmerex.android.service.param.CFFundCountInfoParam;
import com.galmerex.android.service.param.CFFundDividentSwitchInfoParam;
import com.galmerex.android.service.param.CFFundHistoryNavsInfoParam;
import com.galmerex.android.service.param.CFFundMonetaryMoreInfoParam;
import com.galmerex.android.service.param.CFFundOpenAccountActiveVerifyInfoParam;
import com.galmerex.android.service.param.CFFundOrderAddInfoParam;
import com.galmerex.android.service.param.CFFundOrderRedeemAddInfoParam;
import com.galmerex.android.service.param.CFFundProSelectedOprateInfoParam;
import com.galmerex.android.service.param.CFFundRankInfoParam;
import com.galmerex.android.service.param.CFFundRateRankInfoParam;
import com.galmerex.android.service.param.CFFundRedeemConfirmInfoParam;
import com.galmerex.android.service.param.CFFundRiskAnswerParam;
import com.galmerex.android.service.param.CFFundRiskDetailInfoParam;
import com.galmerex.android.service.param.CFFundSearchInfoParam;
import com.galmerex.android.service.param.CFFundTrendInfoParam;
import com.galmerex.android.service.param.CFHistroyProductParam;
import com.galmerex.android.service.param.CFIndexPicParam;
import com.galmerex.android.service.param.CFInfoConfirmParam;
import com.galmerex.android.service.param.CFMessageListParam;
import com.galmerex.android.service.param.CFNewsListInfoParam;
import com.galmerex.android.service.param.CFOrderListParam;
import com.galmerex.android.service.param.CFOrderUserNoteInfoParam;
import com.galmerex.android.service.param.CFPayOrderParam;
import com.galmerex.android.service.param.CFPayStatusParam;
import com.galmerex.android.service.param.CFPhoneUnbindParam;
import com.galmerex.android.service.param.CFProductDetailParam;
import com.galmerex.android.service.param.CFProductSellHistoryParam;
import com.galmerex.android.service.param.CFQuickNewsInfoParam;
import com.galmerex.android.service.param.CFRegDeviceParam;
import com.galmerex.android.service.param.CFSecurityPhoneParam;
import com.galmerex.android.service.param.CFSendSignSMSParam;
import com.galmerex.android.service.param.CFTradeProductListInfoParam;
import com.galmerex.android.service.param.CFTradeRecordsParam;
import com.galmerex.android.service.param.CFTransfeAddInfoParam;
import com.galmerex.android.service.param.CFTransferConfirmParam;
import com.galmerex.android.service.param.CFUnBindBankParam;
import com.galmerex.android.service.param.CFUpdatePasswordMessageParam;
import com.galmerex.android.service.param.CFUpdateTradePasswordParam;
import com.galmerex.android.service.param.CFUploadIDInfoParam;
import com.galmerex.android.service.param.CFVerityMessageParam;
import com.galmerex.android.service.param.CFWageDeleteInfoParam;
import com.galmerex.android.service.param.CFWageManualExecuteParam;
import com.galmerex.android.service.param.CFWageSubmitInfoParam;
import com.galmerex.android.service.response.CFActivityListResponse;
import com.galmerex.android.service.response.CFAddOrderResponse;
import com.galmerex.android.service.response.CFAppSlideResponse;
import com.galmerex.android.service.response.CFAppStartUpPicResponse;
import com.galmerex.android.service.response.CFAvailCouponListResponse;
import com.galmerex.android.service.response.CFAvailCouponPlusListResponse;
import com.galmerex.android.service.response.CFBalanceInfoResponse;
import com.galmerex.android.service.response.CFBalanceTradeRecordResponse;
import com.galmerex.android.service.response.CFBalanceTradeRecordsResponse;
import com.galmerex.android.service.response.CFBankCardResponse;
import com.galmerex.android.service.response.CFBankLimitResponse;
import com.galmerex.android.service.response.CFBankOrderAddInfoResponse;
import com.galmerex.android.service.response.CFBankOrderPayInfoResponse;
import com.galmerex.android.service.response.CFBankOrderPreInfoResponse;
import com.galmerex.android.service.response.CFBankOrderRedeemReserveTimeInfoResponse;
import com.galmerex.android.service.response.CFBankProductListInfoResponse;
import com.galmerex.android.service.response.CFBindBankCardResponse;
import com.galmerex.android.service.response.CFBindCardCouponInfoResponse;
import com.galmerex.android.service.response.CFCancelOrderResponse;
import com.galmerex.android.service.response.CFChargeOrderResponse;
import com.galmerex.android.service.response.CFChargeOrderStatusInfoResponse;
import com.galmerex.android.service.response.CFChargeTipsResponse;
import com.galmerex.android.service.response.CFChoosePayResponse;
import com.galmerex.android.service.response.CFClientLoginResponse;
import com.galmerex.android.service.response.CFClientUpdateinfoResponse;
import com.galmerex.android.service.response.CFCouponPlusListResponse;
import com.galmerex.android.service.response.CFCurrentApiInfoResponse;
import com.galmerex.android.service.response.CFDailyIncomeResponse;
import com.galmerex.android.service.response.CFFamilyTrusteeDetailInfoResponse;
import com.galmerex.android.service.response.CFFeedBackInfoResponse;
import com.galmerex.android.service.response.CFFinanceCalendarInfoResponse;
import com.galmerex.android.service.response.CFFixProductResponse;
import com.galmerex.android.service.response.CFFixProductUnloginResponse;
import com.galmerex.android.service.response.CFFundAccumulativeProfitInfoResponse;
import com.galmerex.android.service.response.CFFundCardApplyInfoResponse;
import com.galmerex.android.service.response.CFFundCheckUserStatusInfoResponse;
import com.galmerex.android.service.response.CFFundHistoryNavsInfoResponse;
import com.galmerex.android.service.response.CFFundHotSearchInfoResponse;
import com.galmerex.android.service.response.CFFundMonetaryMoreInfoResponse;
import com.galmerex.android.service.response.CFFundOpenAccountActiveVerifyInfoResponse;
import com.galmerex.android.service.response.CFFundOrderAddInfoResponse;
import com.galmerex.android.service.response.CFFundOrderRedeemAddInfoResponse;
import com.galmerex.android.service.response.CFFundOrderRedeemInfoResponse;
import com.galmerex.android.service.response.CFFundPreOrderInfoResponse;
import com.galmerex.android.service.response.CFFundProSelectedInfoResponse;
import com.galmerex.android.service.response.CFFundProductDetailInfoResponse;
import com.galmerex.android.service.response.CFFundProtocolInfoResponse;
import com.galmerex.android.service.response.CFFundPurchaseInfoResponse;
import com.galmerex.android.service.response.CFFundRankInfoResponse;
import com.galmerex.android.service.response.CFFundRateRankInfoResponse;
import com.galmerex.android.service.response.CFFundRedeemConfirmInfoResponse;
import com.galmerex.android.service.response.CFFundRedeemInfoResponse;
import com.galmerex.android.service.response.CFFundRiskDetailInfoResponse;
import com.galmerex.android.service.response.CFFundRiskPaperListResponse;
import com.galmerex.android.service.response.CFFundSearchInfoResponse;
import com.galmerex.android.service.response.CFFundThemeDetailInfoResponse;
import com.galmerex.android.service.response.CFFundThemeListInfoResponse;
import com.galmerex.android.service.response.CFFundTrendInfoResponse;
import com.galmerex.android.service.response.CFGetPayLimitResponse;
import com.galmerex.android.service.response.CFGoldBubbleResponse;
import com.galmerex.android.service.response.CFHistroyProductResponse;
import com.galmerex.android.service.response.CFHomeTaskResponse;
import com.galmerex.android.service.response.CFIndexBaseInfoResponse;
import com.galmerex.android.service.response.CFIndexPageInfoResponse;
import com.galmerex.android.service.response.CFIndexPicResponse;
import com.galmerex.android.service.response.CFInvestAdviceResponse;
import com.galmerex.android.service.response.CFInvestPageInfoResponse;
import com.galmerex.android.service.response.CFJsFundInfoResponse;
import com.galmerex.android.service.response.CFJsfundTradeInInfoResponse;
import com.galmerex.android.service.response.CFJsfundTradeOutInfoResponse;
import com.galmerex.android.service.response.CFMessageCenterInfoResponse;
import com.galmerex.android.service.response.CFMessageListResponse;
import com.galmerex.android.service.response.CFNewProductOrderInfoResponse;
import com.galmerex.android.service.response.CFNewsDetailInfoResponse;
import com.galmerex.android.service.response.CFNewsListInfoResponse;
import com.galmerex.android.service.response.CFOrderCountResponse;
import com.galmerex.android.service.response.CFOrderListResponse;
import com.galmerex.android.service.response.CFOrderUserNoteInfoResponse;
import com.galmerex.android.service.response.CFPayOrderResponse;
import com.galmerex.android.service.response.CFPhoneAccountTypeInfoResponse;
import com.galmerex.android.service.response.CFPreFixedOrderResponse;
import com.galmerex.android.service.response.CFProductActivityInfoResponse;
import com.galmerex.android.service.response.CFProductDetailResponse;
import com.galmerex.android.service.response.CFProductListResponse;
import com.galmerex.android.service.response.CFProductRedeemPopupsResponse;
import com.galmerex.android.service.response.CFProductSellHistoryResponse;
import com.galmerex.android.service.response.CFProfitInfoResponse;
import com.galmerex.android.service.response.CFQuickNewsInfoResponse;
import com.galmerex.android.service.response.CFRedDotListResponse;
import com.galmerex.android.service.response.CFRedeemProductInfoResponse;
import com.galmerex.android.service.response.CFSurveyConfigInfoResponse;
import com.galmerex.android.service.response.CFSystemTimeResponse;
import com.galmerex.android.service.response.CFTradeProductDetailInfoResponse;
import com.galmerex.android.service.response.CFTradeProductListInfoResponse;
import com.galmerex.android.service.response.CFTradeRecordsResponse;
import com.galmerex.android.service.response.CFTransfeAddInfoResponse;
import com.galmerex.android.service.response.CFTransfeRecordInfoResponse;
import com.galmerex.android.service.response.CFTransferConfirmResponse;
import com.galmerex.android.service.response.CFTransferInfoResponse;
import com.galmerex.android.service.response.CFUpdatePicResponse;
import com.galmerex.android.service.response.CFUpdateTradePasswordResponse;
import com.galmerex.android.service.response.CFUploadIDInfoResponse;
import com.galmerex.android.service.response.CFUserFundDetailInfoResponse;
import com.galmerex.android.service.response.CFUserFundInfoResponse;
import com.galmerex.android.service.response.CFUserInfoResponse;
import com.galmerex.android.service.response.CFVerifyTradePassResponse;
import com.galmerex.android.service.response.CFWageDetailInfoResponse;
import com.galmerex.android.service.response.CFWageExecuteInfoResponse;
import com.galmerex.android.service.response.CFWageManualExecuteResponse;
import com.galmerex.android.service.response.CFWagePlanAwardInfoResponse;
import com.galmerex.android.service.response.CFWagePlanTipsInfoResponse;
import com.galmerex.android.service.response.CFWageScheduleInfoResponse;
import com.galmerex.android.service.response.CFWageStateInfoResponse;
import com.galmerex.android.service.response.CFWageSubmitInfoResponse;
import com.galmerex.android.service.response.CFWithDrawCardListResponse;
import com.galmerex.android.service.response.CFWxInfoResponse;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds no request data of its own: each method is a self-contained request builder whose only
 * shared dependency is postPathRetrofit from CFBaseService. To add an endpoint, copy the pattern
 * of path string, new map, fields and the helper's returned Call, with a response class that
 * matches the listener's type parameter.
 */
public class CFProductService extends CFBaseService {
	
	/**
	 * Filled lazily by getInstance: it stays null until the first call and then holds the object
	 * that every later call returns.
	 */
	private static CFProductService instance = null;
	
	/**
	 * Returns the shared service and creates it on first use. This is the only accessor shown, so
	 * callers wanting the common object should go through it rather than constructing their own.
	 */
	public static CFProductService getInstance() {
		// The null check is the only guard, so the first caller to find the field empty is the one
		// that creates the object.
		if(null == instance) {
			// Runs only while the field is still null. After it, later calls skip straight to the
			// return with the stored object.
			instance = new CFProductService();
		}
		// Every call after creation gets this same reference, so the service must not hold
		// per-call data in fields.
		return instance;
	}
	
	// 设置安全手机号码
	public Call<ResponseBody> setSecurityPhone(CFSecurityPhoneParam param, CFServiceListener<CFBaseResponse> listener) {
		// The path is relative and begins with encrypt/login/, like most account calls here. The
		// string goes to the helper verbatim, so its exact spelling, including the band segment,
		// has to match the server route.
		String pathString = "encrypt/login/m/band/phone";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Every request field comes from the param object's toMap(). A null param throws
		// NullPointerException here, and putAll also throws if toMap() returns null.
		map.putAll(param.toMap());
		
		// The listener is typed to CFBaseResponse, so a success callback gets only the common base
		// fields. The class argument must stay in step with the listener's type parameter or the
		// two will disagree about the payload type.
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//发送验证短信息
	public Call<ResponseBody> sendVerifyMessage(CFVerityMessageParam param, CFServiceListener<CFBaseResponse> listener) {
		// Same encrypt/login/m/ prefix as the phone setup above. Only the final send_msg segment
		// tells this route apart from the bank-card message route further down.
		String pathString = "encrypt/login/m/send_msg";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The message parameters are copied into a new map, so the helper receives plain key/value
		// pairs rather than the param object itself.
		map.putAll(param.toMap());

		// Returns the Call straight from the helper. The outcome arrives through the listener, not
		// through this return value.
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//更新用户头像
	public Call<ResponseBody> updateUserPic(String picUrl, CFServiceListener<CFUpdatePicResponse> listener) {
		// Unlike its neighbours, this path has no encrypt/ segment. Keep it as written, because
		// the helper receives exactly this string.
		String pathString = "login/m/update_user_pic";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The picture address is sent under user_photo. A null picUrl is stored as a null value,
		// since HashMap accepts null values.
		map.put("user_photo", picUrl);
		
		// The response is parsed as CFUpdatePicResponse, so the listener can read whatever that
		// type adds beyond the base response.
		return this.postPathRetrofit(pathString, map, CFUpdatePicResponse.class, listener);
	}
	
	//获取银行卡限额/充值限制列表
	public Call<ResponseBody> getPayLimit(String bankCardName, CFServiceListener<CFGetPayLimitResponse> listener) {
		// Sits under encrypt/login/m/ like the other card and payment lookups. Only the bank name
		// distinguishes one limit query from another.
		String pathString = "encrypt/login/m/get_pay_limit";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// bankCardName goes out under bank_name. The method only forwards it, so any trimming or
		// validation of the name has to happen in the caller.
		map.put("bank_name", bankCardName);
		
		return this.postPathRetrofit(pathString, map, CFGetPayLimitResponse.class, listener);
	}
	
	//忘记交易密码
	public Call<ResponseBody> forgetTradePassword(CFForgetTradePasswordParam param, CFServiceListener<CFBaseResponse> listener) {
		// Note the byinfo segment. updateTradePassword below uses bypass in the same position, so
		// the two trade-password routes differ only in that part of the path.
		String pathString = "encrypt/login/m/byinfo/update_trade_pass";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Whatever identity fields the reset needs are supplied by the param's toMap(). This
		// method adds none of its own.
		map.putAll(param.toMap());

		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//发送修改密码短信息
	public Call<ResponseBody> sendMsgForUpdatePassword(CFUpdatePasswordMessageParam param, CFServiceListener<CFBaseResponse> listener) {
		// A message-sending route kept apart from send_msg above. Choose this one when the code is
		// meant for a password change.
		String pathString = "encrypt/login/m/msg/update_pass";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Field names are decided inside the param class, so changing a server field name means
		// editing that class, not this method.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//修改交易密码
	public Call<ResponseBody> updateTradePassword(CFUpdateTradePasswordParam param, CFServiceListener<CFUpdateTradePasswordResponse> listener) {
		// The bypass route for changing the trade password, which is the counterpart of the byinfo
		// reset route above.
		String pathString = "encrypt/login/m/bypass/update_trade_pass";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.putAll(param.toMap());
		
		// Unlike the reset call, this one expects CFUpdateTradePasswordResponse, so the listener
		// receives a typed result rather than the bare base response.
		return this.postPathRetrofit(pathString, map, CFUpdateTradePasswordResponse.class, listener);
	}
	
	//发送绑定银行卡短信息
	public Call<ResponseBody> sendMsgForBindCard(CFBindCardMessageParam param, CFServiceListener<CFBaseResponse> listener) {
		// The bank/send_msg route sends the code used when binding a card. bindBankCard later
		// posts to the sibling bank/bind path.
		String pathString = "encrypt/login/m/bank/send_msg";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Card and phone details come only from the param object. Nothing is added here.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//检查是否有版本更新
	public Call<ResponseBody> clientUpdateInfo(CFServiceListener<CFClientUpdateinfoResponse> listener) {
		// Begins with encrypt/m/ rather than encrypt/login/m/, and is one of the calls in this
		// class whose path has no login segment.
		String pathString = "encrypt/m/client/update_info";
		// No fields are added, so an empty but non-null map is passed. The helper receives the
		// same map shape as for any other call.
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		// The update details come back typed as CFClientUpdateinfoResponse. Note the lower-case
		// info in that class name when referring to it.
		return this.postPathRetrofit(pathString, map, CFClientUpdateinfoResponse.class, listener);
	}
	
	//校验交易密码
	public Call<ResponseBody> verifyTradePass(String password, CFServiceListener<CFVerifyTradePassResponse> listener) {
		// Checks the trade password on its own route, separate from the two update routes above.
		String pathString = "encrypt/login/m/verify_trade_pass";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The password travels under the camelCase key tradePassword, while most single-argument
		// calls here use snake_case keys. Copy the exact key the server expects.
		map.put("tradePassword", password);
		
		return this.postPathRetrofit(pathString, map, CFVerifyTradePassResponse.class, listener);
	}
	
	//获取当前接口相关信息
	public Call<ResponseBody> getCurrentApiInfo(CFServiceListener<CFCurrentApiInfoResponse> listener) {
		// Despite the method name, the route is order/compatibility, and the call carries no
		// fields at all.
		String pathString = "encrypt/login/m/order/compatibility";
		// The map stays empty. Any context the server needs has to come from whatever
		// postPathRetrofit adds.
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFCurrentApiInfoResponse.class, listener);
	}
	
	//获取可用优惠劵列表
	public Call<ResponseBody> getAvailCouponList(CFAvailCouponListParam param, CFServiceListener<CFAvailCouponListResponse> listener) {
		// Uses the singular available_code path. getAvailCouponPlusList further down posts to the
		// plural available_codes, so the two must not be swapped.
		String pathString = "encrypt/login/coupon/available_code";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Filtering fields such as product or amount come only from
		// CFAvailCouponListParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFAvailCouponListResponse.class, listener);
	}
	
	//发送银行卡签约短信
	public Call<ResponseBody> sendSignSMS(CFSendSignSMSParam param, CFServiceListener<CFBaseResponse> listener) {
		// Sits under order/, beside send_charge_sign_sms below. The two signing-SMS routes differ
		// only in the charge part of their names.
		String pathString = "encrypt/login/m/order/send_sign_sms";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The parameters for the signing message come entirely from the param object.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//设置常用邮箱
	public Call<ResponseBody> setCommonEmail(CFCommonEmailParam param, CFServiceListener<CFBaseResponse> listener) {
		// A short encrypt/login/m/email route. The param supplies the address and any confirmation
		// fields.
		String pathString = "encrypt/login/m/email";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Copies the email parameters into a fresh map, the same way as the other setter calls.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//获取app启动页面图片
	public Call<ResponseBody> getAppStartUpPic(CFAppStartUpPicParam param, CFServiceListener<CFAppStartUpPicResponse> listener) {
		// Starts with m/ and has no encrypt/ segment. The param supplies the fields the server
		// uses to choose the start-up picture.
		String pathString = "m/lmlc/app_startup_pic";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Whatever screen or device fields the image choice depends on are produced by
		// CFAppStartUpPicParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFAppStartUpPicResponse.class, listener);
	}
	
	//获取新产品签约信息
	public Call<ResponseBody> getNewProductOrderInfo(CFServiceListener<CFNewProductOrderInfoResponse> listener) {
		// Posts to order/unsupport with no fields and expects CFNewProductOrderInfoResponse back.
		// The route name and the method name differ, so search by path when tracing the server
		// side.
		String pathString = "encrypt/login/m/order/unsupport";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFNewProductOrderInfoResponse.class, listener);
	}
	
	//获取服务器端当前时间戳
	public Call<ResponseBody> getSystemTime(CFServiceListener<CFSystemTimeResponse> listener) {
		// A plain m/common path that needs no encrypt/ or login/ segment and sends no fields.
		String pathString = "m/common/systime";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		// The timestamp comes back inside CFSystemTimeResponse. Any clock comparison has to be
		// done by the listener.
		return this.postPathRetrofit(pathString, map, CFSystemTimeResponse.class, listener);
	}
	
	//获取产品销售历史
	public Call<ResponseBody> showProductSellHistory(CFProductSellHistoryParam param, CFServiceListener<CFProductSellHistoryResponse> listener) {
		// A public product path under m/product/. Paging or product selection fields come from the
		// param object.
		String pathString = "m/product/selling_history";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The selling-history query fields are produced only by CFProductSellHistoryParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFProductSellHistoryResponse.class, listener);
	}
	
	//定期预签名
	public Call<ResponseBody> doPreFixedOrder(String productId, CFServiceListener<CFPreFixedOrderResponse> listener) {
		// The order/pre route runs before an order is created. addOrder further down uses the
		// sibling order/add path.
		String pathString = "encrypt/login/m/order/pre";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The product id is sent as a String under product_id. A null id is stored as a null map
		// value and forwarded unchanged.
		map.put("product_id", productId);
		
		return this.postPathRetrofit(pathString, map, CFPreFixedOrderResponse.class, listener);
	}
	
	//获取帮助反馈信息
	public Call<ResponseBody> getFeedBackInfo(CFServiceListener<CFFeedBackInfoResponse> listener) {
		// Reads feedback details with no fields. doFeedBackSubmit below writes to the sibling
		// feedback/submit path.
		String pathString = "encrypt/login/m/feedback/detail";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFFeedBackInfoResponse.class, listener);
	}
	
	//发送充值短信验证码
	public Call<ResponseBody> sendChargeSignSms(CFChargeSignSmsParam param, CFServiceListener<CFBaseResponse> listener) {
		// The charge-specific sibling of send_sign_sms above, kept under the same order/ segment.
		String pathString = "encrypt/login/m/order/send_charge_sign_sms";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Charge amount and card fields, whatever the server needs, are built in
		// CFChargeSignSmsParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//分配优惠码
	public Call<ResponseBody> couponAssign(CFCouponAssignParam param, CFServiceListener<CFBaseResponse> listener) {
		// The only path here ending in a /v6 segment. It must stay exactly as written for the
		// helper to reach the same route.
		String pathString = "encrypt/login/coupon/assign_code/v6";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The coupon code and target fields are copied in from the param object unchanged.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//获取银行卡信息
	public Call<ResponseBody> getBankCardInfo(CFBankCardParam param, CFServiceListener<CFBankCardResponse> listener) {
		// Card lookup under encrypt/login/m/. The param decides which card or cards are requested.
		String pathString = "encrypt/login/m/bank_info";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The lookup fields come from the param. This method adds none of its own.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBankCardResponse.class, listener);
	}
	
	//获取小红点信息
	public Call<ResponseBody> getRedDotList(CFServiceListener<CFRedDotListResponse> listener) {
		// A camelCase path, redDot/getRedDotList, unlike the snake_case routes around it. Keep the
		// casing exactly.
		String pathString = "encrypt/login/m/redDot/getRedDotList";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFRedDotListResponse.class, listener);
	}
	
	//注册设备
	public Call<ResponseBody> regDevice(CFRegDeviceParam param, CFServiceListener<CFBaseResponse> listener) {
		// Uses the encrypt/m/ prefix without login, so it is one of the calls whose path has no
		// login segment.
		String pathString = "encrypt/m/reg";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Device identifiers and tokens are whatever CFRegDeviceParam.toMap() emits. This method
		// adds nothing.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//获取充值内容提示
	public Call<ResponseBody> chargeTips(CFServiceListener<CFChargeTipsResponse> listener) {
		// The shortest path in the class, with no m/, encrypt/ or login/ segment, and no fields
		// are sent.
		String pathString = "charge/tips";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFChargeTipsResponse.class, listener);
	}
	
	//获取投资建议
	public Call<ResponseBody> getInvestAdvice(CFServiceListener<CFInvestAdviceResponse> listener) {
		// Sits under user/ with the login prefix and sends an empty map.
		String pathString = "encrypt/login/m/user/investment_advice";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFInvestAdviceResponse.class, listener);
	}
	
	//零钱计划提示信息
	public Call<ResponseBody> getWagePlanTips(CFServiceListener<CFWagePlanTipsInfoResponse> listener) {
		// A camelCase wagePlan route. The other wage calls below share this encrypt/login/wagePlan
		// prefix, except wageExecTime.
		String pathString = "encrypt/login/wagePlan/tips";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFWagePlanTipsInfoResponse.class, listener);
	}
	
	//获取绑卡优惠信息
	public Call<ResponseBody> getBindCardCouponInfo(CFServiceListener<CFBindCardCouponInfoResponse> listener) {
		// Fetches coupon details tied to card binding, with no fields, ahead of the bank/bind
		// flow.
		String pathString = "encrypt/login/m/bind_card_coupon_info";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFBindCardCouponInfoResponse.class, listener);
	}
	
	//解绑微信
	public Call<ResponseBody> unbindWx(CFServiceListener<CFBaseResponse> listener) {
		// Sends an empty map. The server has to work out which binding to remove without any field
		// from this call.
		String pathString = "encrypt/login/m/unbind_wx";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//获取首页气泡提示信息
	public Call<ResponseBody> indexGoldBubble(CFServiceListener<CFGoldBubbleResponse> listener) {
		// Posts to practice_gold_bubble with no fields and expects CFGoldBubbleResponse back.
		String pathString = "encrypt/login/m/practice_gold_bubble";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFGoldBubbleResponse.class, listener);
	}
	
	//取消转让
	public Call<ResponseBody> cancelTransfer(String orderId, CFServiceListener<CFBaseResponse> listener) {
		// Sits under order/transfer/ next to confirm, add and pre below. Only the last segment
		// picks the action.
		String pathString = "encrypt/login/m/order/transfer/cancel";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The order id is sent under camelCase orderId, whereas cancelOrder below uses order_id.
		// Each endpoint's key has to be copied as written.
		map.put("orderId", orderId);
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//转让记录
	public Call<ResponseBody> transfeRecord(String order, CFServiceListener<CFTransfeRecordInfoResponse> listener) {
		// The route name is transfer_record, while the method name is spelled transfeRecord.
		// Search by either name when tracing it.
		String pathString = "encrypt/login/m/order/transfer_record";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The String argument is sent under the orderId key, the same key cancelTransfer uses.
		map.put("orderId", order);
		
		return this.postPathRetrofit(pathString, map, CFTransfeRecordInfoResponse.class, listener);
	}
	
	//上传身份证信息
	public Call<ResponseBody> uploadID(CFUploadIDInfoParam param, CFServiceListener<CFUploadIDInfoResponse> listener) {
		// The upload step of a two-step identity flow. commitID below posts to the sibling
		// id_card/commit path.
		String pathString = "encrypt/login/m/id_card/upload";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Image or document fields come from CFUploadIDInfoParam. What its toMap() returns is sent
		// unchanged.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFUploadIDInfoResponse.class, listener);
	}
	
	//提交身份证信息
	public Call<ResponseBody> commitID(CFCommitIDInfoParam param, CFServiceListener<CFBaseResponse> listener) {
		// The commit step that follows uploadID. It expects only the base response.
		String pathString = "encrypt/login/m/id_card/commit";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The committed identity fields are copied from the param object.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//获取微信相关信息
	public Call<ResponseBody> getWxInfo(CFServiceListener<CFWxInfoResponse> listener) {
		// Reads binding details with no fields, the read-side counterpart to unbindWx above.
		String pathString = "encrypt/login/m/bind_wx_info";
		// The map stays empty, and this method has no blank line before the return.
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Returns the helper's Call typed for CFWxInfoResponse, like every other method here.
		return this.postPathRetrofit(pathString, map, CFWxInfoResponse.class, listener);
	}
	
	//获取赎回产品列表
	public Call<ResponseBody> getRedeemPlusProduct(CFServiceListener<CFRedeemProductInfoResponse> listener) {
		// A public product route in camelCase, product/redeemPlusProduct, with no fields sent.
		String pathString = "m/product/redeemPlusProduct";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFRedeemProductInfoResponse.class, listener);
	}
	
	//获取定期宝列表(非登录时的)
	public Call<ResponseBody> getFixProductListUnlogin(CFServiceListener<CFFixProductUnloginResponse> listener) {
		// The logged-out product list, with no encrypt/ or login/ segment. getFixProductList below
		// is the logged-in version with a param.
		String pathString = "m/fixProduct_list";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFFixProductUnloginResponse.class, listener);
	}
	
	//设置指纹开关状态
	public Call<ResponseBody> fingerprintStatus(int status, CFServiceListener<CFBaseResponse> listener) {
		// Sends a single integer switch value and gets back only the base response.
		String pathString = "encrypt/login/m/fingerprint_status";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The int is autoboxed to Integer under status. For example, fingerprintStatus(1) produces
		// the map {status=1}.
		map.put("status", status);
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//获取首页任务信息
	public Call<ResponseBody> getHomeTask(CFServiceListener<CFHomeTaskResponse> listener) {
		// Sits under encrypt/home/ with no m/ or login/ segment, and sends an empty map.
		String pathString = "encrypt/home/task";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFHomeTaskResponse.class, listener);
	}
	
	//获取用户提现银行卡信息列表
	public Call<ResponseBody> getWithDrawCardList(int type, CFServiceListener<CFWithDrawCardListResponse> listener) {
		// The list depends on one integer type that the caller passes in.
		String pathString = "encrypt/login/m/withdraw_card_list";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The int is boxed under withdraw_type. For example, getWithDrawCardList(2) sends
		// {withdraw_type=2}, and the value is not checked here.
		map.put("withdraw_type", type);
		
		return this.postPathRetrofit(pathString, map, CFWithDrawCardListResponse.class, listener);
	}
	
	//获取收益
	public Call<ResponseBody> getProfit(int type, CFServiceListener<CFProfitInfoResponse> listener) {
		// Sits under encrypt/login/user/ without the m/ segment used by most account routes.
		String pathString = "encrypt/login/user/profit";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The int is boxed under the generic key type. The method does not check its range.
		map.put("type", type);
		
		return this.postPathRetrofit(pathString, map, CFProfitInfoResponse.class, listener);
	}
	
	//获取充值订单充值状态
	public Call<ResponseBody> chargeOrderStatus(String orderId, CFServiceListener<CFChargeOrderStatusInfoResponse> listener) {
		// A status lookup for one charge order, normally made after chargeOrder has returned an
		// order id.
		String pathString = "encrypt/login/m/order/charge_status";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The order id is sent under charge_order_id, a key different from the orderId and
		// order_id used elsewhere.
		map.put("charge_order_id", orderId);
		
		return this.postPathRetrofit(pathString, map, CFChargeOrderStatusInfoResponse.class, listener);
	}
	
	//获取首页轮播图
	public Call<ResponseBody> getAppSlide(CFAppSlideParam param, CFServiceListener<CFAppSlideResponse> listener) {
		// Uses encrypt/m/finance/ without login. The param supplies the selection fields for the
		// slides.
		String pathString = "encrypt/m/finance/app_slide";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The slide query fields are copied from CFAppSlideParam unchanged.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFAppSlideResponse.class, listener);
	}
	
	//基金:搜索接口
	public Call<ResponseBody> fundSearch(CFFundSearchInfoParam param, CFServiceListener<CFFundSearchInfoResponse> listener) {
		// Unlike the relative paths above, this string is a complete https address on a separate
		// fund host. Keep the scheme and host intact when editing it.
		String pathString = "https://fund.wealth.example/m/fund/seo/search";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Query text and paging fields come from CFFundSearchInfoParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFFundSearchInfoResponse.class, listener);
	}
	
	//基金:搜索接口(热门查询)
	public Call<ResponseBody> fundHotSearch(CFServiceListener<CFFundHotSearchInfoResponse> listener) {
		// Another absolute fund-host address, the hot-search sibling of fundSearch. It sends an
		// empty map.
		String pathString = "https://fund.wealth.example/m/fund/seo/hotSearch";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFFundHotSearchInfoResponse.class, listener);
	}
	
	//基金: 基金浏览量统计接口
	public Call<ResponseBody> fundCount(CFFundCountInfoParam param, CFServiceListener<CFBaseResponse> listener) {
		// A fund-host counting route that sends the param's fields and gets back only the base
		// response.
		String pathString = "https://fund.wealth.example/m/fund/seo/hotCount";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Which fund is being counted is decided entirely by CFFundCountInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//基金: 基金排行页面
	public Call<ResponseBody> fundRank(CFFundRankInfoParam param, CFServiceListener<CFFundRankInfoResponse> listener) {
		// An absolute fund-host address for the performance ranking. Sort and paging fields come
		// from the param.
		String pathString = "https://fund.wealth.example/m/fund/performance/rank";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Ranking filters are copied from CFFundRankInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFFundRankInfoResponse.class, listener);
	}
	
	//基金净值历史查询更多接口
	public Call<ResponseBody> fundHistoryNavs(CFFundHistoryNavsInfoParam param, CFServiceListener<CFFundHistoryNavsInfoResponse> listener) {
		// The net-value history route on the fund host. fundMonetaryMore below posts to the
		// sibling monetary/more path.
		String pathString = "https://fund.wealth.example/m/fund/history/netValue/more";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The fund code and page fields come from the param object.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFFundHistoryNavsInfoResponse.class, listener);
	}
	
	//基金:登陆后自选列表
	public Call<ResponseBody> fundProductSelected(CFServiceListener<CFFundProSelectedInfoResponse> listener) {
		// A fund-host route with encrypt/login/ inside the full address. It sends no fields.
		String pathString = "https://fund.wealth.example/encrypt/login/m/fund/product/selected";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFFundProSelectedInfoResponse.class, listener);
	}
	
	//基金:自选操作
	public Call<ResponseBody> fundProductSelectedOprate(CFFundProSelectedOprateInfoParam param, CFServiceListener<CFBaseResponse> listener) {
		// The write-side sibling of fundProductSelected. The param carries the fund and the
		// operation.
		String pathString = "https://fund.wealth.example/encrypt/login/m/fund/product/selected/operate";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Operation details are copied from CFFundProSelectedOprateInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//收益权列表
	public Call<ResponseBody> getTradeProductList(CFTradeProductListInfoParam param, CFServiceListener<CFTradeProductListInfoResponse> listener) {
		// A relative public route in camelCase, tradeProduct/list. tradeProductDetail below uses
		// tradeProduct/detail.
		String pathString = "m/tradeProduct/list";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Paging and filter fields come from CFTradeProductListInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFTradeProductListInfoResponse.class, listener);
	}

	//基金:三率排行
	public Call<ResponseBody> fundRateRank(CFFundRateRankInfoParam param, CFServiceListener<CFFundRateRankInfoResponse> listener) {
		// The fund-host ranking under srlevel/rank, separate from the performance/rank route used
		// by fundRank.
		String pathString = "https://fund.wealth.example/m/fund/srlevel/rank";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Ranking fields come from CFFundRateRankInfoParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFFundRateRankInfoResponse.class, listener);
	}
	
	//基金:浮动收益与基金首页
	public Call<ResponseBody> fundInvestPage(CFServiceListener<CFInvestPageInfoResponse> listener) {
		// A fund-host address under encrypt/fund/ with no login segment, and no fields are sent.
		String pathString = "https://fund.wealth.example/encrypt/fund/invest_page";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFInvestPageInfoResponse.class, listener);
	}
	
	//基金:获取基金专辑列表
	public Call<ResponseBody> fundThemeList(CFServiceListener<CFFundThemeListInfoResponse> listener) {
		// The theme list on the fund host. fundThemeDetail below reads one entry by id.
		String pathString = "https://fund.wealth.example/encrypt/fund/theme_list";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFFundThemeListInfoResponse.class, listener);
	}
	
	//基金:基金专辑详情
	public Call<ResponseBody> fundThemeDetail(int albumId, CFServiceListener<CFFundThemeDetailInfoResponse> listener) {
		// The detail route that goes with fundThemeList, taking one integer id.
		String pathString = "https://fund.wealth.example/encrypt/fund/theme_detail";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// albumId is boxed to Integer under id. For example, fundThemeDetail(7) sends {id=7}.
		map.put("id", albumId);
		
		return this.postPathRetrofit(pathString, map, CFFundThemeDetailInfoResponse.class, listener);
	}
	
	//获取订单提醒
	public Call<ResponseBody> orderUserNote(CFOrderUserNoteInfoParam param, CFServiceListener<CFOrderUserNoteInfoResponse> listener) {
		// Sits under order/ and takes its selection fields from the param.
		String pathString = "encrypt/login/m/order/user_note";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The note query fields come from CFOrderUserNoteInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFOrderUserNoteInfoResponse.class, listener);
	}
	
	//获取零钱计划执行时间信息
	public Call<ResponseBody> wageExecTime(int productId, CFServiceListener<CFWageExecuteInfoResponse> listener) {
		// A relative m/wagePlan/ path without encrypt/ or login/, unlike the other wage calls,
		// which all sit under encrypt/login/wagePlan.
		String pathString = "m/wagePlan/execTime";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("day_of_month", productId);
		
		return this.postPathRetrofit(pathString, map, CFWageExecuteInfoResponse.class, listener);
	}
	
	//删除零钱计划
	public Call<ResponseBody> wageDelete(CFWageDeleteInfoParam param, CFServiceListener<CFBaseResponse> listener) {
		// Deletes a plan. The param supplies which plan, and only the base response comes back.
		String pathString = "encrypt/login/wagePlan/del";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Plan identity fields come from CFWageDeleteInfoParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//生成订单
	public Call<ResponseBody> addOrder(CFAddOrderParam param, CFServiceListener<CFAddOrderResponse> listener) {
		// The order/add route. doPreFixedOrder posts to order/pre and payOrder to order/pay, all
		// sharing the order/ segment.
		String pathString = "encrypt/login/m/order/add";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Product, amount and coupon fields, whatever the server needs, are produced by
		// CFAddOrderParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFAddOrderResponse.class, listener);
	}
	
	//获取产品活动信息
	public Call<ResponseBody> productActivities(String productId, CFServiceListener<CFProductActivityInfoResponse> listener) {
		// Uses encrypt/m/product/ without login and sends one product id.
		String pathString = "encrypt/m/product/activities";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The product id goes under snake_case product_id, the same key doPreFixedOrder uses.
		map.put("product_id", productId);
		
		return this.postPathRetrofit(pathString, map, CFProductActivityInfoResponse.class, listener);
	}
	
	//基金:货币基金历史收益查询更多接口
	public Call<ResponseBody> fundMonetaryMore(CFFundMonetaryMoreInfoParam param, CFServiceListener<CFFundMonetaryMoreInfoResponse> listener) {
		// The monetary-fund counterpart of fundHistoryNavs on the same fund host.
		String pathString = "https://fund.wealth.example/m/fund/history/monetary/more";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Fund code and paging come from CFFundMonetaryMoreInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFFundMonetaryMoreInfoResponse.class, listener);
	}
	
	//提交开户申请
	public Call<ResponseBody> bankExchangeCommit(CFExchangeCommitInfoParam param, CFServiceListener<CFBaseResponse> listener) {
		// Sits under bank/exchange/ and takes all of its fields from the param, returning only the
		// base response.
		String pathString = "encrypt/login/m/bank/exchange/commit";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Application fields are copied from CFExchangeCommitInfoParam unchanged.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//绑定银行卡
	public Call<ResponseBody> bindBankCard(CFBindBankCardParam param, CFServiceListener<CFBindBankCardResponse> listener) {
		// The bind step that normally follows sendMsgForBindCard, posting to the sibling bank/bind
		// path.
		String pathString = "encrypt/login/m/bank/bind";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Card number, code and identity fields are whatever CFBindBankCardParam.toMap() yields.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBindBankCardResponse.class, listener);
	}
	
	//发送信息确认短信息
	public Call<ResponseBody> infoConfirmSendMsg(String bankCardId, CFServiceListener<CFBaseResponse> listener) {
		// The send step for info_confirm. infoConfirm below posts to info_confirm/confirm.
		String pathString = "encrypt/login/m/info_confirm/send_msg";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The card id goes under camelCase bankCardId. The String is not checked here.
		map.put("bankCardId", bankCardId);
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//信息确认
	public Call<ResponseBody> infoConfirm(CFInfoConfirmParam param, CFServiceListener<CFBaseResponse> listener) {
		// The confirm step that follows infoConfirmSendMsg, with fields from the param.
		String pathString = "encrypt/login/m/info_confirm/confirm";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Confirmation fields come from CFInfoConfirmParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//生成充值订单
	public Call<ResponseBody> chargeOrder(CFChargeOrderParam param, CFServiceListener<CFChargeOrderResponse> listener) {
		// Creates the charge order whose id chargeOrderStatus later queries.
		String pathString = "encrypt/login/m/order/charge";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Amount and payment fields come from CFChargeOrderParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFChargeOrderResponse.class, listener);
	}
	
	//基金:基金走势接口
	public Call<ResponseBody> fundTrend(CFFundTrendInfoParam param, CFServiceListener<CFFundTrendInfoResponse> listener) {
		// The fund-host trend route, whose path ends in adjNav/trendV2. Keep the V2 suffix
		// exactly.
		String pathString = "https://fund.wealth.example/m/fund/product/adjNav/trendV2";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Fund code and time-range fields come from CFFundTrendInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFFundTrendInfoResponse.class, listener);
	}
	
	//确定转让
	public Call<ResponseBody> transferConfirm(CFTransferConfirmParam param, CFServiceListener<CFTransferConfirmResponse> listener) {
		// The confirm action under order/transfer/, returning CFTransferConfirmResponse.
		String pathString = "encrypt/login/m/order/transfer/confirm";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Transfer details are copied from CFTransferConfirmParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFTransferConfirmResponse.class, listener);
	}
	
	//解绑银行卡
	public Call<ResponseBody> unBindBank(CFUnBindBankParam param, CFServiceListener<CFBaseResponse> listener) {
		// Uses the new_unbind route. checkUnbind below only asks whether unbinding is allowed and
		// posts to check_unbind.
		String pathString = "encrypt/login/m/bank/new_unbind";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Card and verification fields come from CFUnBindBankParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//接口仅用于检查是否能够解绑
	public Call<ResponseBody> checkUnbind(String bankId, CFServiceListener<CFBaseResponse> listener) {
		// A pre-check that returns only the base response, separate from the actual unbind call
		// above.
		String pathString = "encrypt/login/m/bank/check_unbind";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The bank id is sent under the short key id.
		map.put("id", bankId);
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//绑卡前检查证件号
	public Call<ResponseBody> bindCheck(String cardId, CFServiceListener<CFBaseResponse> listener) {
		// The certificate check, which runs before the bind route.
		String pathString = "encrypt/login/m/bank/bind_check";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// cardId is sent under certificate_num, so the argument is forwarded under that key rather
		// than a card key.
		map.put("certificate_num", cardId);
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//银行理财产品列表
	public Call<ResponseBody> bankProductList(CFBankProductListInfoParam param, CFServiceListener<CFBankProductListInfoResponse> listener) {
		// Uses encrypt/m/bank/ without login. Paging or filters come from the param.
		String pathString = "encrypt/m/bank/product/list";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// List query fields are copied from CFBankProductListInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBankProductListInfoResponse.class, listener);
	}
		
	//银行理财下单前获取相关信息
	public Call<ResponseBody> bankOrderPre(String productId, CFServiceListener<CFBankOrderPreInfoResponse> listener) {
		// The pre-order read for bank products. bankOrderAdd and bankOrderPay below share the same
		// bank/finance/order/ prefix.
		String pathString = "encrypt/login/m/bank/finance/order/pre";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The id goes under camelCase productId, not the product_id used by the other product
		// calls.
		map.put("productId", productId);
		
		return this.postPathRetrofit(pathString, map, CFBankOrderPreInfoResponse.class, listener);
	}
	
	//获取银行理财订单赎回到帐时间
	public Call<ResponseBody> bankOrderRedeemReserveTime(String orderId, CFServiceListener<CFBankOrderRedeemReserveTimeInfoResponse> listener) {
		// The redemption timing route, which sits under order/ebank/ rather than bank/finance/.
		String pathString = "encrypt/login/m/order/ebank/redeemReserveTime";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("orderId", orderId);
		
		return this.postPathRetrofit(pathString, map, CFBankOrderRedeemReserveTimeInfoResponse.class, listener);
	}
	
	//开通电子签约账户
	public Call<ResponseBody> openeSignAccount(String syncString, CFServiceListener<CFBaseResponse> listener) {
		// Sits directly under encrypt/login/ with no m/ segment, and sends one string field.
		String pathString = "encrypt/login/open_account";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The String argument is stored under sync exactly as passed, with no formatting applied
		// here.
		map.put("sync", syncString);
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//取消订单
	public Call<ResponseBody> cancelOrder(String orderId, CFServiceListener<CFCancelOrderResponse> listener) {
		// Cancels an order and returns CFCancelOrderResponse rather than the bare base response.
		String pathString = "encrypt/login/m/order/cancel";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Uses snake_case order_id, while the transfer and redeem calls send orderId.
		map.put("order_id", orderId);
		
		return this.postPathRetrofit(pathString, map, CFCancelOrderResponse.class, listener);
	}
	
	//联系请求
	public Call<ResponseBody> contactRequest(CFServiceListener<CFBaseResponse> listener) {
		// Sends an empty map and expects only the base response.
		String pathString = "encrypt/login/m/contact_request";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//提交意见反馈或建议
	public Call<ResponseBody> doFeedBackSubmit(CFFeedBackDataParam param, CFServiceListener<CFBaseResponse> listener) {
		// The write-side sibling of getFeedBackInfo, with the submitted content coming from the
		// param.
		String pathString = "encrypt/login/m/feedback/submit";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The feedback text and contact fields are copied from CFFeedBackDataParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//获取指定模块的图片列表
	public Call<ResponseBody> getIndexPic(CFIndexPicParam param, CFServiceListener<CFIndexPicResponse> listener) {
		// Uses encrypt/m/ without login. The param chooses which module's pictures are returned.
		String pathString = "encrypt/m/lmlc/index_pic";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The module selection fields come from CFIndexPicParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFIndexPicResponse.class, listener);
	}
	
	//查询订单支付状态
	public Call<ResponseBody> getPayStatus(CFPayStatusParam param, CFServiceListener<CFBaseResponse> listener) {
		// Polls an order's payment status and returns only the base response, so any status value
		// has to be read from those base fields.
		String pathString = "encrypt/login/m/order/pay_status";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Order identity fields come from CFPayStatusParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//查询零钱计划状态
	public Call<ResponseBody> wageState(CFServiceListener<CFWageStateInfoResponse> listener) {
		// The wagePlan/info route, returning CFWageStateInfoResponse, and it sends no fields.
		String pathString = "encrypt/login/wagePlan/info";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFWageStateInfoResponse.class, listener);
	}
	
	//基金:登陆用户购买基金前获取相关信息
	public Call<ResponseBody> fundPreOrder(String fundCode, CFServiceListener<CFFundPreOrderInfoResponse> listener) {
		// A fund-host address for the pre-purchase read. fundOrderAdd below creates the actual
		// order.
		String pathString = "https://fund.wealth.example/encrypt/login/fund/order/pre";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The fund code goes under camelCase fundCode, the same key used by the other single-fund
		// reads on that host.
		map.put("fundCode", fundCode);
		
		return this.postPathRetrofit(pathString, map, CFFundPreOrderInfoResponse.class, listener);
	}
	
	//获取消息中心内容
	public Call<ResponseBody> messageCenter(CFServiceListener<CFMessageCenterInfoResponse> listener) {
		// The overview read for messages. getMessageList below fetches the paged list.
		String pathString = "encrypt/login/m/message_center";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFMessageCenterInfoResponse.class, listener);
	}
	
	//获取赎回方式提示信息
	public Call<ResponseBody> productRedeemPopups(CFServiceListener<CFProductRedeemPopupsResponse> listener) {
		// Sits directly under encrypt/login/ with no m/ segment, and sends no fields.
		String pathString = "encrypt/login/product_redeem_popups";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFProductRedeemPopupsResponse.class, listener);
	}
	
	//获取消息中心列表
	public Call<ResponseBody> getMessageList(CFMessageListParam param, CFServiceListener<CFMessageListResponse> listener) {
		// The paged list behind messageCenter, with paging fields from the param.
		String pathString = "encrypt/login/m/message_list";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Category and paging fields come from CFMessageListParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFMessageListResponse.class, listener);
	}
	
	//获取新首页相关信息
	public Call<ResponseBody> getIndexPageInfo(CFServiceListener<CFIndexPageInfoResponse> listener) {
		// The bare m/home path, with no encrypt/ or login/ segment, and an empty map.
		String pathString = "m/home";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFIndexPageInfoResponse.class, listener);
	}
	
	//获取可投定期宝列表
	public Call<ResponseBody> getFixProductList(CFFixProductParam param, CFServiceListener<CFFixProductResponse> listener) {
		// The logged-in list under coupon/, whose path ends in new2. getFixProductListUnlogin
		// above is the logged-out form.
		String pathString = "encrypt/login/coupon/fixProduct_list/new2";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Filters come from CFFixProductParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFFixProductResponse.class, listener);
	}
	
	//获取礼金宝列表
	public Call<ResponseBody> getCouponPlusList(CFCouponPlusListParam param, CFServiceListener<CFCouponPlusListResponse> listener) {
		// Also ends in new2 under coupon/. Keep that suffix, because code_list without it is a
		// different route string.
		String pathString = "encrypt/login/coupon/code_list/new2";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Paging and status filters come from CFCouponPlusListParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFCouponPlusListResponse.class, listener);
	}
	
	//基金协议
	public Call<ResponseBody> getFundProtocol(CFServiceListener<CFFundProtocolInfoResponse> listener) {
		// Uses encrypt/jsfund/ without login, and sends no fields.
		String pathString = "encrypt/jsfund/protocol";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFFundProtocolInfoResponse.class, listener);
	}
	
	//发送绑定账号验证码
	public Call<ResponseBody> sendBindCode(String phone , CFServiceListener<CFBaseResponse> listener) {
		// One of two bind-code routes. The camelCase phoneAccount segment must be kept as written.
		String pathString = "encrypt/login/phoneAccount/sendBindCode";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The phone number is sent raw under phone. Formatting is left to the caller.
		map.put("phone", phone);
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
		
	//login client
	public Call<ResponseBody> clientLogin(CFClientLoginParam param, CFServiceListener<CFClientLoginResponse> listener) {
		// Posts to encrypt/login/init, and the login fields come from the param.
		String pathString = "encrypt/login/init";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Credentials and device fields are whatever CFClientLoginParam.toMap() produces.
		map.putAll(param.toMap());
		
		// The response is parsed as CFClientLoginResponse, which the listener receives on success.
		return this.postPathRetrofit(pathString, map, CFClientLoginResponse.class, listener);
	}
		
	//发送解绑验证码
	public Call<ResponseBody> sendUnbindCode(CFServiceListener<CFBaseResponse> listener) {
		// Sits under account/, not phoneAccount/ like sendBindCode, and sends no fields.
		String pathString = "encrypt/login/account/sendUnbindCode";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//获取零钱计划
	public Call<ResponseBody> wageSchedule(long schduleId, CFServiceListener<CFWageScheduleInfoResponse> listener) {
		// Reads one plan on the bare wagePlan route. wageDetail below uses wagePlan/detail with
		// the same key.
		String pathString = "encrypt/login/wagePlan";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The long is boxed to Long under schedule_id. For example, wageSchedule(42L) sends
		// {schedule_id=42}.
		map.put("schedule_id", schduleId);
		
		return this.postPathRetrofit(pathString, map, CFWageScheduleInfoResponse.class, listener);
	}
	
	//提交零钱计划
	public Call<ResponseBody> wageSubmit(CFWageSubmitInfoParam param, CFServiceListener<CFWageSubmitInfoResponse> listener) {
		// Submits a plan from the param and expects CFWageSubmitInfoResponse back.
		String pathString = "encrypt/login/wagePlan/submit";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Plan settings are copied from CFWageSubmitInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFWageSubmitInfoResponse.class, listener);
	}
		
	//获取零钱计划详情
	public Call<ResponseBody> wageDetail(long planId, CFServiceListener<CFWageDetailInfoResponse> listener) {
		// The detail route that shares the schedule_id key with wageSchedule above.
		String pathString = "encrypt/login/wagePlan/detail";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// planId is sent under schedule_id, so a plan id and a schedule id travel under the same
		// key here.
		map.put("schedule_id", planId);
		
		return this.postPathRetrofit(pathString, map, CFWageDetailInfoResponse.class, listener);
	}
	
	//执行一次零钱计划
	public Call<ResponseBody> wageExecute(CFWageManualExecuteParam param, CFServiceListener<CFWageManualExecuteResponse> listener) {
		// Triggers one manual run. wageExecuteStatus below then polls using a record id.
		String pathString = "encrypt/login/wagePlan/manual_exec";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The run's fields come from CFWageManualExecuteParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFWageManualExecuteResponse.class, listener);
	}
	
	//获取零钱计划执行的状态
	public Call<ResponseBody> wageExecuteStatus(long recordId, CFServiceListener<CFBaseResponse> listener) {
		// A status poll that returns only the base response after a manual run.
		String pathString = "encrypt/login/wagePlan/exec_status";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The id is boxed to Long under camelCase scheduleRecordId, unlike the snake_case
		// schedule_id used above.
		map.put("scheduleRecordId", recordId);
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//获取零钱计划奖励
	public Call<ResponseBody> wagePlanAward(long planId, CFServiceListener<CFWagePlanAwardInfoResponse> listener) {
		// Reads award details for a plan under wagePlan/award.
		String pathString = "encrypt/login/wagePlan/award";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Uses camelCase scheduleId. The wage calls use three different id keys, so copy the exact
		// one for each route.
		map.put("scheduleId", planId);
		
		return this.postPathRetrofit(pathString, map, CFWagePlanAwardInfoResponse.class, listener);
	}
	
	//交易记录列表(余额相关)
	public Call<ResponseBody> getBalanceTradeRecord(CFBalanceTradeRecordParam param, CFServiceListener<CFBalanceTradeRecordResponse> listener) {
		// A balance-specific paged list. tradeRecords below posts to the general page_trade_record
		// route without balance/.
		String pathString = "encrypt/login/m/balance/page_trade_record";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Paging fields come from CFBalanceTradeRecordParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBalanceTradeRecordResponse.class, listener);
	}
	
	//获取调查问卷相关信息
	public Call<ResponseBody> surveyConfig(CFServiceListener<CFSurveyConfigInfoResponse> listener) {
		// A camelCase surveyConfig route directly under encrypt/login/, and it sends no fields.
		String pathString = "encrypt/login/surveyConfig";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFSurveyConfigInfoResponse.class, listener);
	}
	
	//交易记录详情
	public Call<ResponseBody> balanceTradeRecords(String orderId, CFServiceListener<CFBalanceTradeRecordsResponse> listener) {
		// A single-record detail route. The method name and the response class are both plural.
		String pathString = "encrypt/login/m/trade_record/detail";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The String argument named orderId is sent under the tradeId key.
		map.put("tradeId", orderId);
		
		return this.postPathRetrofit(pathString, map, CFBalanceTradeRecordsResponse.class, listener);
	}
	
	//获取活动列表
	public Call<ResponseBody> getActivityList(CFActivityListParam param, CFServiceListener<CFActivityListResponse> listener) {
		// A public m/activity/ path with its filters in the param.
		String pathString = "m/activity/list";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Activity filters come from CFActivityListParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFActivityListResponse.class, listener);
	}
	
	//获取用户信息
	public Call<ResponseBody> getUserInfo(CFServiceListener<CFUserInfoResponse> listener) {
		// The user_info read, with no fields sent.
		String pathString = "encrypt/login/m/user_info";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFUserInfoResponse.class, listener);
	}
	
	//家族理财绑定
	public Call<ResponseBody> familyFinanceBind(CFFamilyFinanceBindInfoParam param, CFServiceListener<CFBaseResponse> listener) {
		// Uses encrypt/family/ with no login or m/ segment, like the other family calls below.
		String pathString = "encrypt/family/finance/bind";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Binding details come from CFFamilyFinanceBindInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
		
	//获取管家详细信息
	public Call<ResponseBody> familyTrusteeDetail(CFServiceListener<CFFamilyTrusteeDetailInfoResponse> listener) {
		// The read side of the trustee settings, sending no fields.
		String pathString = "encrypt/family/finance/trustee_detail";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFFamilyTrusteeDetailInfoResponse.class, listener);
	}
			
	//管家设置修改
	public Call<ResponseBody> familyTrusteeModify(CFFamilyTrusteeModifyInfoParam param, CFServiceListener<CFBaseResponse> listener) {
		// The write side of familyTrusteeDetail, with new settings from the param.
		String pathString = "encrypt/family/finance/trustee_modify";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Changed fields are copied from CFFamilyTrusteeModifyInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
			
	//管家解绑
	public Call<ResponseBody> familyUnbind(CFFamilyUnbindInfoParam param, CFServiceListener<CFBaseResponse> listener) {
		// Unbinding under family/finance/, returning only the base response.
		String pathString = "encrypt/family/finance/unbind";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The fields for the unbind come from CFFamilyUnbindInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
			
	//管家账户通知
	public Call<ResponseBody> familyTrusteeNotify(String trusteeId, CFServiceListener<CFBaseResponse> listener) {
		// Sends one identifier and returns only the base response.
		String pathString = "encrypt/family/finance/trustee_notify";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// trusteeId is sent under entrustAccountId, so the parameter name and the server key
		// differ.
		map.put("entrustAccountId", trusteeId);
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//收益权转让下单
	public Call<ResponseBody> transferAdd(CFTransfeAddInfoParam param, CFServiceListener<CFTransfeAddInfoResponse> listener) {
		// The add action under order/transfer/, returning CFTransfeAddInfoResponse. Note the
		// transfe spelling in that class name.
		String pathString = "encrypt/login/m/order/transfer/add";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Transfer terms come from CFTransfeAddInfoParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFTransfeAddInfoResponse.class, listener);
	}
	
	//通过产品id获取可用的礼金宝列表
	public Call<ResponseBody> getAvailCouponPlusList(String productId, CFServiceListener<CFAvailCouponPlusListResponse> listener) {
		// The plural available_codes route, distinct from available_code used by
		// getAvailCouponList.
		String pathString = "encrypt/login/coupon/available_codes";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The product id goes under snake_case product_id.
		map.put("product_id", productId);
		
		return this.postPathRetrofit(pathString, map, CFAvailCouponPlusListResponse.class, listener);
	}
	
	//查询该手机号是否为URS账户
	public Call<ResponseBody> isUrsPhoneAccount(String phone, CFServiceListener<CFPhoneAccountTypeInfoResponse> listener) {
		// A public m/user/phone/ path with no login segment, so it can be called before sign-in.
		String pathString = "m/user/phone/is_urs_account";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The phone is sent under phone, the same key sendBindCode uses.
		map.put("phone", phone);
		
		return this.postPathRetrofit(pathString, map, CFPhoneAccountTypeInfoResponse.class, listener);
	}
	
	//获取产品列表
	public Call<ResponseBody> getProductList(CFServiceListener<CFProductListResponse> listener) {
		// A public product_list read with an empty map.
		String pathString = "m/product/product_list";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFProductListResponse.class, listener);
	}
	
	//历史产品列表
	public Call<ResponseBody> getHistroyProduct(CFHistroyProductParam param, CFServiceListener<CFHistroyProductResponse> listener) {
		// A public history route. The misspelled histroy in the class and method names is kept as
		// it stands.
		String pathString = "m/product/history_product";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Paging fields come from CFHistroyProductParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFHistroyProductResponse.class, listener);
	}
	
	//收益权详情
	public Call<ResponseBody> tradeProductDetail(String productId, CFServiceListener<CFTradeProductDetailInfoResponse> listener) {
		// A public tradeProduct detail read that takes one id.
		String pathString = "m/tradeProduct/detail";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// productId is sent under the short key id.
		map.put("id", productId);
		
		return this.postPathRetrofit(pathString, map, CFTradeProductDetailInfoResponse.class, listener);
	}
	
	//收益权转让预购买
	public Call<ResponseBody> transferPrePurchase(String transProductId, CFServiceListener<CFBaseResponse> listener) {
		// The pre action under order/transfer/, returning only the base response.
		String pathString = "encrypt/login/m/order/transfer/pre";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The id goes under camelCase transferProductId.
		map.put("transferProductId", transProductId);
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//获取转让信息
	public Call<ResponseBody> transfer(String productId, CFServiceListener<CFTransferInfoResponse> listener) {
		// The bare order/transfer route. Its confirm, add, pre and cancel siblings all extend this
		// path.
		String pathString = "encrypt/login/m/order/transfer";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("orderId", productId);
		
		return this.postPathRetrofit(pathString, map, CFTransferInfoResponse.class, listener);
	}
	
	//获取jsfund转入信息
	public Call<ResponseBody> jsfundTradeIn(CFServiceListener<CFJsfundTradeInInfoResponse> listener) {
		// Sits under encrypt/login/jsfund/page/trade/. jsfundTradeOut below posts to the out
		// sibling.
		String pathString = "encrypt/login/jsfund/page/trade/in";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFJsfundTradeInInfoResponse.class, listener);
	}
	
	//支付订单
	public Call<ResponseBody> payOrder(CFPayOrderParam param, CFServiceListener<CFPayOrderResponse> listener) {
		// The order/pay step, which normally follows addOrder.
		String pathString = "encrypt/login/m/order/pay";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Payment fields come from CFPayOrderParam.toMap().
		map.putAll(param.toMap());
		
		// The result is typed as CFPayOrderResponse. getPayStatus can be used afterwards to poll.
		return this.postPathRetrofit(pathString, map, CFPayOrderResponse.class, listener);
	}
	
	//通过验证码绑定账号
	public Call<ResponseBody> codeBind(CFCodeBindParam param, CFServiceListener<CFBaseResponse> listener) {
		// A camelCase codeBind route under its own phone segment, with code and phone taken from
		// the param.
		String pathString = "encrypt/login/lmlcPhone/codeBind";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Binding fields come from CFCodeBindParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//解绑手机账号
	public Call<ResponseBody> lmlcPhoneUnbind(CFPhoneUnbindParam param, CFServiceListener<CFBaseResponse> listener) {
		// The unbind sibling of codeBind under the same path segment.
		String pathString = "encrypt/login/lmlcPhone/unbind";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Unbind fields come from CFPhoneUnbindParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//基金:赎回确认页面
	public Call<ResponseBody> fundRedeemConfirm(CFFundRedeemConfirmInfoParam param, CFServiceListener<CFFundRedeemConfirmInfoResponse> listener) {
		// A fund-host address under redm/order/. fundOrderRedeemAdd below posts to redm/order/add.
		String pathString = "https://fund.wealth.example/encrypt/login/redm/order/confirm";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Redemption amount and fund fields come from CFFundRedeemConfirmInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFFundRedeemConfirmInfoResponse.class, listener);
	}
	
	//基金：赎回页面
	public Call<ResponseBody> fundOrderRedeem(String fundCode, CFServiceListener<CFFundOrderRedeemInfoResponse> listener) {
		// The redm/page read on the fund host that precedes confirm and add.
		String pathString = "https://fund.wealth.example/encrypt/login/redm/page";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// fundCode goes under the same camelCase key as the other single-fund calls.
		map.put("fundCode", fundCode);
		
		return this.postPathRetrofit(pathString, map, CFFundOrderRedeemInfoResponse.class, listener);
	}
	
	//登录用户赎回基金
	public Call<ResponseBody> fundOrderRedeemAdd(CFFundOrderRedeemAddInfoParam param, CFServiceListener<CFFundOrderRedeemAddInfoResponse> listener) {
		// The final redm/order/add step that places the redemption.
		String pathString = "https://fund.wealth.example/encrypt/login/redm/order/add";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Order fields come from CFFundOrderRedeemAddInfoParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFFundOrderRedeemAddInfoResponse.class, listener);
	}
	
	//交易记录列表
	public Call<ResponseBody> tradeRecords(CFTradeRecordsParam param, CFServiceListener<CFTradeRecordsResponse> listener) {
		// The general paged record list, without the balance/ segment used above.
		String pathString = "encrypt/login/m/page_trade_record";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Filter and paging fields come from CFTradeRecordsParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFTradeRecordsResponse.class, listener);
	}
	
	//获取充值支付方式列表
	public Call<ResponseBody> choosePay(CFChoosePayParam param, CFServiceListener<CFChoosePayResponse> listener) {
		// Lists payment options, with the selection context taken from the param.
		String pathString = "encrypt/login/m/choose_pay";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Amount or product fields come from CFChoosePayParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFChoosePayResponse.class, listener);
	}
	
	//银行卡支持列表
	public Call<ResponseBody> bankSupportList(String productType, CFServiceListener<CFBankLimitResponse> listener) {
		// Uses encrypt/m/bank/ without login and returns CFBankLimitResponse.
		String pathString = "encrypt/m/bank/support_list";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The type is sent under prodType, a camelCase abbreviation and not product_type.
		map.put("prodType", productType);
		
		return this.postPathRetrofit(pathString, map, CFBankLimitResponse.class, listener);
	}
	
	//基金:生成购买订单
	public Call<ResponseBody> fundOrderAdd(CFFundOrderAddInfoParam param, CFServiceListener<CFFundOrderAddInfoResponse> listener) {
		// A fund-host order/add route whose path segment differs from the other fund routes. Copy
		// it exactly.
		String pathString = "https://fund.wealth.example/encrypt/login/howbuy/order/add";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Order fields come from CFFundOrderAddInfoParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFFundOrderAddInfoResponse.class, listener);
	}
	
	//基金开户检查用户状态
	public Call<ResponseBody> fundCheckUserStatus(String cardId, CFServiceListener<CFFundCheckUserStatusInfoResponse> listener) {
		// The first step of the account-opening routes on the fund host, all sharing one path
		// prefix.
		String pathString = "https://fund.wealth.example/encrypt/login/m/openHowBuyAccount/checkUserStatus";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The id is sent under camelCase cardId.
		map.put("cardId", cardId);
		
		return this.postPathRetrofit(pathString, map, CFFundCheckUserStatusInfoResponse.class, listener);
	}
	
	//基金开户与绑卡申请
	public Call<ResponseBody> fundCardApply(CFFundCardApplyInfoParam param, CFServiceListener<CFFundCardApplyInfoResponse> listener) {
		// The bindCard/apply step. fundCardVerify below posts to bindCard/verify.
		String pathString = "https://fund.wealth.example/encrypt/login/m/openHowBuyAccount/bindCard/apply";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Applicant and card fields come from CFFundCardApplyInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFFundCardApplyInfoResponse.class, listener);
	}
	
	//基金开户与绑卡验证银行卡
	public Call<ResponseBody> fundCardVerify(CFFundCardVerifyInfoParam param, CFServiceListener<CFBaseResponse> listener) {
		// The verify step after fundCardApply, returning only the base response.
		String pathString = "https://fund.wealth.example/encrypt/login/m/openHowBuyAccount/bindCard/verify";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The verification code and related fields come from CFFundCardVerifyInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
				
	//基金开户申请重新激活
	public Call<ResponseBody> fundOpenAccountActiveApply(String vrFyAppCode, CFServiceListener<CFBaseResponse> listener) {
		// The active/apply step. fundOpenAccountActiveVerify below posts to active/verify.
		String pathString = "https://fund.wealth.example/encrypt/login/m/openHowBuyAccount/active/apply";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The argument vrFyAppCode is sent under vrfyAppCode. The casing of the key differs from
		// the parameter name.
		map.put("vrfyAppCode", vrFyAppCode);
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
		
	//基金开户申请重新激活验证
	public Call<ResponseBody> fundOpenAccountActiveVerify(CFFundOpenAccountActiveVerifyInfoParam param, CFServiceListener<CFFundOpenAccountActiveVerifyInfoResponse> listener) {
		// The verify step of the reactivation pair, returning a typed response.
		String pathString = "https://fund.wealth.example/encrypt/login/m/openHowBuyAccount/active/verify";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Verification fields come from CFFundOpenAccountActiveVerifyInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFFundOpenAccountActiveVerifyInfoResponse.class, listener);
	}
			
	//基金:用户持有的基金列表
	public Call<ResponseBody> userFund(CFServiceListener<CFUserFundInfoResponse> listener) {
		// The user_fund list on the fund host, sending no fields.
		String pathString = "https://fund.wealth.example/encrypt/login/m/fund/user_fund";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFUserFundInfoResponse.class, listener);
	}
			
	//基金:获取用户持有基金详情
	public Call<ResponseBody> userFundDetail(String fundCode, CFServiceListener<CFUserFundDetailInfoResponse> listener) {
		// The per-fund detail under user_fund/detail.
		String pathString = "https://fund.wealth.example/encrypt/login/m/fund/user_fund/detail";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// fundCode selects which holding is returned.
		map.put("fundCode", fundCode);
		
		return this.postPathRetrofit(pathString, map, CFUserFundDetailInfoResponse.class, listener);
	}
	
	//基金:用户累计收益
	public Call<ResponseBody> userFundAccumulativeProfit(CFServiceListener<CFFundAccumulativeProfitInfoResponse> listener) {
		// The accumulative_profit route under user_fund/, with an empty map.
		String pathString = "https://fund.wealth.example/encrypt/login/m/fund/user_fund/accumulative_profit";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFFundAccumulativeProfitInfoResponse.class, listener);
	}
	
	//基金:购买详情
	public Call<ResponseBody> fundPurchaseDetail(String orderId, CFServiceListener<CFFundPurchaseInfoResponse> listener) {
		// A purchase detail keyed by order id on the fund host.
		String pathString = "https://fund.wealth.example/encrypt/login/m/fund/purchase/detail";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("orderId", orderId);
		
		return this.postPathRetrofit(pathString, map, CFFundPurchaseInfoResponse.class, listener);
	}
			
	//基金:赎回详情
	public Call<ResponseBody> fundRedeemDetail(String orderId, CFServiceListener<CFFundRedeemInfoResponse> listener) {
		// The redeem detail path sits under m/order/redeem/ rather than the redm/ segment used by
		// the redemption steps.
		String pathString = "https://fund.wealth.example/encrypt/login/m/order/redeem/detail";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("orderId", orderId);
		
		return this.postPathRetrofit(pathString, map, CFFundRedeemInfoResponse.class, listener);
	}
		
	//基金:获取投资人问卷
	public Call<ResponseBody> getFundRiskPaperList(int cardId, CFServiceListener<CFFundRiskPaperListResponse> listener) {
		// The riskpaper_list route on the fund host, taking one integer.
		String pathString = "https://fund.wealth.example/encrypt/login/m/risk/riskpaper_list";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("paperId", cardId);
		
		return this.postPathRetrofit(pathString, map, CFFundRiskPaperListResponse.class, listener);
	}
		
	//提交基金投资风险调查问卷答案
	public Call<ResponseBody> submitFundRiskAnswer(CFFundRiskAnswerParam param, CFServiceListener<CFBaseResponse> listener) {
		// Submits answers for the risk questionnaire. fundRiskDetail below reads the stored
		// result.
		String pathString = "https://fund.wealth.example/encrypt/login/m/risk/submit";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Answer fields come from CFFundRiskAnswerParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
			
	//查询基金投资风险调查问卷详细结果
	public Call<ResponseBody> fundRiskDetail(CFFundRiskDetailInfoParam param, CFServiceListener<CFFundRiskDetailInfoResponse> listener) {
		// The risk/detail read that follows submission.
		String pathString = "https://fund.wealth.example/encrypt/login/m/risk/detail";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Query fields come from CFFundRiskDetailInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFFundRiskDetailInfoResponse.class, listener);
	}
			
	//开放式基金设置分红方式接口
	public Call<ResponseBody> fundDividentWaySwitch(CFFundDividentSwitchInfoParam param, CFServiceListener<CFBaseResponse> listener) {
		// Sits under user_fund/. The divident spelling in the path has to match the server route.
		String pathString = "https://fund.wealth.example/encrypt/login/m/fund/user_fund/divident_way_switch";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The fund and the chosen dividend mode come from CFFundDividentSwitchInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
			
	//查询基金产品详情
	public Call<ResponseBody> fundProductDetail(String fundCode, CFServiceListener<CFFundProductDetailInfoResponse> listener) {
		// A public fund-host route with no encrypt/ or login/ segment inside the address.
		String pathString = "https://fund.wealth.example/m/fund/product/detail";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// fundCode picks the product whose details are returned.
		map.put("fundCode", fundCode);
		
		return this.postPathRetrofit(pathString, map, CFFundProductDetailInfoResponse.class, listener);
	}
	
	//查询用户基金账户的基金信息
	public Call<ResponseBody> getJsFund(CFServiceListener<CFJsFundInfoResponse> listener) {
		// Uses encrypt/jsfund/ without login, next to the protocol call above, and sends no
		// fields.
		String pathString = "encrypt/jsfund/info";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFJsFundInfoResponse.class, listener);
	}
	
	//查询余额
	public Call<ResponseBody> getBalance(CFServiceListener<CFBalanceInfoResponse> listener) {
		// The account/balance read, sending an empty map.
		String pathString = "encrypt/login/m/account/balance";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFBalanceInfoResponse.class, listener);
	}
	
	//查询jsfund转出信息
	public Call<ResponseBody> jsfundTradeOut(CFServiceListener<CFJsfundTradeOutInfoResponse> listener) {
		// The out sibling of jsfundTradeIn, under the same page/trade/ prefix.
		String pathString = "encrypt/login/jsfund/page/trade/out";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFJsfundTradeOutInfoResponse.class, listener);
	}
	
	//获取产品详情
	public Call<ResponseBody> productDetail(CFProductDetailParam param, CFServiceListener<CFProductDetailResponse> listener) {
		// A public m/product/ route. Which product is returned is decided by the param.
		String pathString = "m/product/product_detail";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Product selection fields come from CFProductDetailParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFProductDetailResponse.class, listener);
	}
			
	//新闻列表
	public Call<ResponseBody> newsList(CFNewsListInfoParam param, CFServiceListener<CFNewsListInfoResponse> listener) {
		// A complete https address on a separate news host, whose path ends in v1. Keep the host
		// and suffix intact.
		String pathString = "https://news.wealth.example/m/list/v1";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Paging and category fields come from CFNewsListInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFNewsListInfoResponse.class, listener);
	}
			
	//新闻详情
	public Call<ResponseBody> newsDetail(String id, CFServiceListener<CFNewsDetailInfoResponse> listener) {
		// The news detail read on the same news host as newsList.
		String pathString = "https://news.wealth.example/m/news/detail";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The article id is sent as a String under id.
		map.put("id", id);
		
		return this.postPathRetrofit(pathString, map, CFNewsDetailInfoResponse.class, listener);
	}
	
	//获取快讯列表
	public Call<ResponseBody> quickInfoList(CFQuickNewsInfoParam param, CFServiceListener<CFQuickNewsInfoResponse> listener) {
		// The quick_info list on the news host.
		String pathString = "https://news.wealth.example/m/quick_info/list";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Paging fields come from CFQuickNewsInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFQuickNewsInfoResponse.class, listener);
	}
	
	//生成银行理财订单
	public Call<ResponseBody> bankOrderAdd(CFBankOrderAddInfoParam param, CFServiceListener<CFBankOrderAddInfoResponse> listener) {
		// The order/add step for bank products, after bankOrderPre.
		String pathString = "encrypt/login/m/bank/finance/order/add";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Order fields come from CFBankOrderAddInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBankOrderAddInfoResponse.class, listener);
	}
			
	//购买银行理财
	public Call<ResponseBody> bankOrderPay(CFBankOrderPayInfoParam param, CFServiceListener<CFBankOrderPayInfoResponse> listener) {
		// The order/pay step that follows bankOrderAdd.
		String pathString = "encrypt/login/m/bank/finance/order/pay";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Payment fields come from CFBankOrderPayInfoParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBankOrderPayInfoResponse.class, listener);
	}
		
	//银行理财赎回
	public Call<ResponseBody> bankprdRedeem(CFBankPrdRedeemInfoParam param, CFServiceListener<CFBaseResponse> listener) {
		// A bankprd/redeem path directly under encrypt/login/, outside the bank/finance/ prefix
		// used by the add and pay steps.
		String pathString = "encrypt/login/bankprd/redeem";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Redemption fields come from CFBankPrdRedeemInfoParam.
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFBaseResponse.class, listener);
	}
	
	//获取首页基本数据
	public Call<ResponseBody> getIndexBaseInfo(CFServiceListener<CFIndexBaseInfoResponse> listener) {
		// A public m/base_info read with an empty map.
		String pathString = "m/base_info";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFIndexBaseInfoResponse.class, listener);
	}
	
	//用户获取每天的收益
	public Call<ResponseBody> getDailyIncome(CFServiceListener<CFDailyIncomeResponse> listener) {
		// The path ends in daily_income2. The trailing 2 is part of the route and must be kept.
		String pathString = "encrypt/login/m/user/daily_income2";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFDailyIncomeResponse.class, listener);
	}
			
	//获取订单数量
	public Call<ResponseBody> getOrderCount(CFServiceListener<CFOrderCountResponse> listener) {
		// The path ends in count2. Like order_list2 below, it carries a numeric suffix.
		String pathString = "encrypt/login/m/order/count2";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFOrderCountResponse.class, listener);
	}
			
	//获取用户订单列表
	public Call<ResponseBody> getOrderList(CFOrderListParam param, CFServiceListener<CFOrderListResponse> listener) {
		// A paged order list on order_list2, with filters from the param.
		String pathString = "encrypt/login/m/order/order_list2";
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Status and paging fields come from CFOrderListParam.toMap().
		map.putAll(param.toMap());
		
		return this.postPathRetrofit(pathString, map, CFOrderListResponse.class, listener);
	}
			
	//理财日历
	public Call<ResponseBody> financeCalendar(CFServiceListener<CFFinanceCalendarInfoResponse> listener) {
		// The path ends in calendar2, and no fields are sent. The result comes back typed as
		// CFFinanceCalendarInfoResponse.
		String pathString = "encrypt/login/m/finance/calendar2";
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		return this.postPathRetrofit(pathString, map, CFFinanceCalendarInfoResponse.class, listener);
	}
}
