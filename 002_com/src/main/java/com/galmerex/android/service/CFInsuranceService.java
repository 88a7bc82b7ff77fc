/*
 * Wraps the app's insurance and product endpoints as thin request builders that keep no state
 * between calls. Each method fills a new HashMap, either with one hand-written key or with every
 * entry of a parameter object's toMap(). It then passes that map, a relative path, a response
 * class and the caller's CFServiceListener to the inherited postPathRetrofit and returns the Call
 * it gets back. In every method the response class matches the listener's type parameter, so
 * changing one means changing the other. The only field is the shared instance handed out by
 * getInstance.
 */
package com.galmerex.android.service;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.param.CFBalanceRedeemParam;
import com.galmerex.android.service.param.CFDailyEarningListParam;
import com.galmerex.android.service.param.CFHKAddOrderParam;
import com.galmerex.android.service.param.CFHKCallbackParam;
import com.galmerex.android.service.param.CFHKOrderDetailParam;
import com.galmerex.android.service.param.CFHKOrderFeeParam;
import com.galmerex.android.service.param.CFHKOrderPageDetailParam;
import com.galmerex.android.service.param.CFHKOrderReFundParam;
import com.galmerex.android.service.param.CFHKPurchaseOrderParam;
import com.galmerex.android.service.param.CFHKRefundApplyPageParam;
import com.galmerex.android.service.param.CFRefundWeekOrderInfoParam;
import com.galmerex.android.service.param.CFRiskAnswerParam;
import com.galmerex.android.service.param.CFRiskPaperListParam;
import com.galmerex.android.service.param.CFValidateHkAddressParam;
import com.galmerex.android.service.param.CFYMAddOrderParam;
import com.galmerex.android.service.param.CFYMPayOrderParam;
import com.galmerex.android.service.param.CFYMPurchaseOrderParam;
import com.galmerex.android.service.param.CFYMRedeemCostParam;
import com.galmerex.android.service.param.CFYMRedeemListParam;
import com.galmerex.android.service.param.CFYMRedeemOrderParam;
import com.galmerex.android.service.param.CFYYYFeeParam;
import com.galmerex.android.service.param.CFYYYRecordParam;
import com.galmerex.android.service.response.CFAreaListResponse;
import com.galmerex.android.service.response.CFBalanceRedeemResponse;
import com.galmerex.android.service.response.CFDailyEarningListResponse;
import com.galmerex.android.service.response.CFHKAddOrderResponse;
import com.galmerex.android.service.response.CFHKCallbackResponse;
import com.galmerex.android.service.response.CFHKOrderDetailResponse;
import com.galmerex.android.service.response.CFHKOrderFeeResponse;
import com.galmerex.android.service.response.CFHKOrderPageDetailResponse;
import com.galmerex.android.service.response.CFHKOrderReFundResponse;
import com.galmerex.android.service.response.CFHKPurchaseOrderResponse;
import com.galmerex.android.service.response.CFHKRefundApplyPageResponse;
import com.galmerex.android.service.response.CFRefundWeekOrderInfoResponse;
import com.galmerex.android.service.response.CFRefundWeekOrderPageInfoResponse;
import com.galmerex.android.service.response.CFRiskIndexResponse;
import com.galmerex.android.service.response.CFRiskPaperListResponse;
import com.galmerex.android.service.response.CFRiskResultResponse;
import com.galmerex.android.service.response.CFWeekOrderRefundRecordResponse;
import com.galmerex.android.service.response.CFYMAddOrderResponse;
import com.galmerex.android.service.response.CFYMOrderDetailResponse;
import com.galmerex.android.service.response.CFYMPayOrderResponse;
import com.galmerex.android.service.response.CFYMRedeemCostResponse;
import com.galmerex.android.service.response.CFYMRedeemListResponse;
import com.galmerex.android.service.response.CFYMRedeemOrderResponse;
import com.galmerex.android.service.response.CFYMRedeemPolicyValueResponse;
import com.galmerex.android.service.response.CFYMRedeemResultResponse;
import com.galmerex.android.service.response.CFYYYFeeResponse;
import com.galmerex.android.service.response.CFYYYOrderDetailResponse;
import com.galmerex.android.service.response.CFYYYRecordResponse;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CFInsuranceService extends CFBaseService {
    /**
     * Holds the one object getInstance hands out; it stays null until the first call.
     */
    private static CFInsuranceService     instance           = null;

    public static CFInsuranceService getInstance() {
        // Lazy creation: the first call builds the object, and every later call skips this branch
        // and gets the same one.
        if (instance == null) {
            instance = new CFInsuranceService();
        }
        return instance;
    }

    /**
     * The int is boxed into the Object-valued map. This and validateHkAddress are the two paths
     * here that do not start with encrypt/login; this one sits under web/insurance.
     */
    public Call<ResponseBody> getAreaList(int productType, final CFServiceListener<CFAreaListResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productType", productType);
        return postPathRetrofit("web/insurance/city_list", params, CFAreaListResponse.class, callback);
    }

    /**
     * 判断是否首次购买
     * @param productId
     * @param callback
     * @return
     */
    public Call<ResponseBody> HKIsFirstOrder(String productId, final CFServiceListener<CFBaseResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The id goes under the camelCase key productId, while getRiskResult sends a product id
        // under product_id, so keys must be checked per endpoint rather than copied between
        // methods.
        params.put("productId", productId);
        // The reply is read as a plain CFBaseResponse, so the caller sees only the fields that
        // base type carries.
        return postPathRetrofit("encrypt/login/m/hk/is_first_order", params, CFBaseResponse.class, callback);
    }

    /**
     * 周周赚下单接口
     *
     * @param param
     * @param callback
     * @return
     */
    public Call<ResponseBody> YMPurchaseOrder(CFYMPurchaseOrderParam param, final CFServiceListener<CFBaseResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // A null param fails here with a NullPointerException before any request is built, because
        // toMap() is called on it directly.
        params.putAll(param.toMap());
        // Unlike HKPurchaseOrder, which gets its own response type, this purchase result is read
        // as a bare CFBaseResponse.
        return postPathRetrofit("encrypt/login/m/ym/order/purchase", params, CFBaseResponse.class, callback);
    }

    /**
     * 一期一周周赚支付接口
     *
     * @param param
     * @param callback
     * @return
     */
    public Call<ResponseBody> YMPayOrder(CFYMPayOrderParam param, final CFServiceListener<CFYMPayOrderResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(param.toMap());
        // Pay, add and purchase all post under encrypt/login/m/ym/order/ and differ only in the
        // last path segment and the response class.
        return postPathRetrofit("encrypt/login/m/ym/order/pay", params, CFYMPayOrderResponse.class, callback);
    }

    /**
     * 一期一周周赚投保接口
     *
     * @param param
     * @param callback
     * @return
     */
    public Call<ResponseBody> YMAddOrder(CFYMAddOrderParam param, final CFServiceListener<CFYMAddOrderResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(param.toMap());
        // The whole request body is whatever CFYMAddOrderParam.toMap() returns; this method adds
        // no keys of its own.
        return postPathRetrofit("encrypt/login/m/ym/order/add", params, CFYMAddOrderResponse.class, callback);
    }

    /**
     * 周周赚退保列表
     *
     * @param param
     * @param callback
     * @return
     */
    public Call<ResponseBody> YMRedeemList(CFYMRedeemListParam param, final CFServiceListener<CFYMRedeemListResponse> callback){
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(param.toMap());
        // The redeem calls share the encrypt/login/m/ym/redeem/ prefix and end in list, cost,
        // policy_value, order and result.
        return postPathRetrofit("encrypt/login/m/ym/redeem/list", params, CFYMRedeemListResponse.class, callback);
    }

    /**
     * 周周赚退保价格
     *
     * @param param
     * @param callback
     * @return
     */
    public Call<ResponseBody> YMRedeemCost(CFYMRedeemCostParam param, final CFServiceListener<CFYMRedeemCostResponse> callback){
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(param.toMap());
        return postPathRetrofit("encrypt/login/m/ym/redeem/cost", params, CFYMRedeemCostResponse.class, callback);
    }

    /**
     * 周周赚保单价值
     *
     * @param orderId
     * @param callback
     * @return
     */
    public Call<ResponseBody> YMRedeemPolicyValue(String orderId, final CFServiceListener<CFYMRedeemPolicyValueResponse> callback){
        HashMap<String, Object> params = new HashMap<>();
        // Only the order id is sent, under the snake_case key order_id; the order-detail and
        // week-order calls below use the same key.
        params.put("order_id", orderId);
        return postPathRetrofit("encrypt/login/m/ym/redeem/policy_value", params, CFYMRedeemPolicyValueResponse.class, callback);
    }

    /**
     * 周周赚订单详情
     *
     * @param orderId
     * @param callback
     * @return
     */
    public Call<ResponseBody> YMOrderDetail(String orderId, final CFServiceListener<CFYMOrderDetailResponse> callback){
        HashMap<String, Object> params = new HashMap<>();
        // A null orderId is stored as a null map value rather than left out; what the request then
        // carries depends on postPathRetrofit.
        params.put("order_id", orderId);
        return postPathRetrofit("encrypt/login/m/ym/order/detail", params, CFYMOrderDetailResponse.class, callback);
    }

    /**
     * 周周赚退保保单
     *
     * @param param
     * @param callback
     * @return
     */
    public Call<ResponseBody> YMRedeemOrder(CFYMRedeemOrderParam param, final CFServiceListener<CFYMRedeemOrderResponse> callback){
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(param.toMap());
        // The Call comes back from postPathRetrofit unchanged, so a caller can keep it, for
        // example to cancel it, while the listener gets the outcome.
        return postPathRetrofit("encrypt/login/m/ym/redeem/order", params, CFYMRedeemOrderResponse.class, callback);
    }

    /**
     * 周周赚退保状态
     *
     * @param refundId
     * @param callback
     * @return
     */
    public Call<ResponseBody> YMRedeemResult(String refundId, final CFServiceListener<CFYMRedeemResultResponse> callback){
        HashMap<String, Object> params = new HashMap<>();
        // This is the only method here keyed by a refund id, under refund_id, rather than by an
        // order or product id.
        params.put("refund_id", refundId);
        return postPathRetrofit("encrypt/login/m/ym/redeem/result", params, CFYMRedeemResultResponse.class, callback);
    }

    /**
     * 香港地址校验
     *
     * @param param
     * @param callback
     * @return
     */
    public Call<ResponseBody> validateHkAddress(CFValidateHkAddressParam param, final CFServiceListener<CFBaseResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The address check reads only a CFBaseResponse, so the caller learns the outcome from the
        // base fields alone.
        params.putAll(param.toMap());
        return postPathRetrofit("ajax/validate/hk/address", params, CFBaseResponse.class, callback);
    }

    /**
     * 周周赚退保信息
     *
     * @param orderId
     * @param callback
     * @return
     */
    public Call<ResponseBody> refundWeekOrderPageInfo(String orderId, final CFServiceListener<CFRefundWeekOrderPageInfoResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Week-order calls post under encrypt/login/m/week/order/: refund_page here, then refund
        // and refund_record below; all of them except refund send only order_id.
        params.put("order_id",orderId);
        return postPathRetrofit("encrypt/login/m/week/order/refund_page", params, CFRefundWeekOrderPageInfoResponse.class, callback);
    }

    /**
     * 周周赚退保
     *
     * @param param
     * @param callback
     * @return
     */
    public Call<ResponseBody> refundWeekOrderInfo(CFRefundWeekOrderInfoParam param, final CFServiceListener<CFRefundWeekOrderInfoResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(param.toMap());
        // The refund request body is built entirely from the param object's map.
        return postPathRetrofit("encrypt/login/m/week/order/refund", params, CFRefundWeekOrderInfoResponse.class, callback);
    }

    /**
     * 退保记录
     *
     * @param orderId
     * @param callback
     * @return
     */
    public Call<ResponseBody> getWeekOrderRefundRecord(String orderId, final CFServiceListener<CFWeekOrderRefundRecordResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("order_id",orderId);
        // This uses the same order_id key as the page call above, but the reply is parsed as
        // CFWeekOrderRefundRecordResponse.
        return postPathRetrofit("encrypt/login/m/week/order/refund_record", params, CFWeekOrderRefundRecordResponse.class, callback);
    }

    /**
     * 获取YYY费用
     *
     * @param order
     * @param callback
     * @return
     */
    public Call<ResponseBody> getYYYFee(CFYYYFeeParam order, final CFServiceListener<CFYYYFeeResponse> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Although the argument is named order, it is the fee param object, and its toMap()
        // entries make up the whole request map.
        params.putAll(order.toMap());
        return postPathRetrofit("encrypt/login/m/yyy/fee", params, CFYYYFeeResponse.class, callback);
    }

    /**
     * Unlike the fee and record calls, this path has no yyy segment: it posts to
     * encrypt/login/m/order/order_detail with only order_id.
     */
    public Call<ResponseBody> getYYYOrderDetail(String orderId, final CFServiceListener<CFYYYOrderDetailResponse> callback){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("order_id", orderId);
        return postPathRetrofit("encrypt/login/m/order/order_detail", params, CFYYYOrderDetailResponse.class, callback);
    }

    public Call<ResponseBody> showYYYRecord(CFYYYRecordParam recordParam, final CFServiceListener<CFYYYRecordResponse> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The record query's fields come only from the param's map, sent to the yyy out_record
        // path.
        params.putAll(recordParam.toMap());
        return postPathRetrofit("encrypt/login/m/yyy/out_record", params, CFYYYRecordResponse.class, callback);
    }

    /**
     * 香港极速赔HK订单回调
     *
     * @param order
     * @param callback
     * @return
     */
    public Call<ResponseBody> HKCallback(CFHKCallbackParam order, final CFServiceListener<CFHKCallbackResponse> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The callback data is copied from the param's map, and the reply comes back as
        // CFHKCallbackResponse.
        params.putAll(order.toMap());
        return postPathRetrofit("encrypt/login/m/hk/order/callback", params, CFHKCallbackResponse.class, callback);
    }

    /**
     * 风险申明书
     *
     * @param callback
     * @return
     */
    public Call<ResponseBody> riskIndex(CFServiceListener<CFRiskIndexResponse> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // There are no arguments, but an empty map is still created and passed, so every method
        // here hands postPathRetrofit a non-null map.
        return postPathRetrofit("encrypt/login/m/risk/index", params, CFRiskIndexResponse.class, callback);
    }

    /**
     * 香港赔退保表单界面
     *
     * @param param
     * @param callback
     * @return
     */
    public Call<ResponseBody> HKRefundApplyPage(CFHKRefundApplyPageParam param, final CFServiceListener<CFHKRefundApplyPageResponse> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(param.toMap());
        // The refund form page is fetched from hk/order/refund_page, separately from the refund
        // itself, which doHKOrderReFund posts to hk/order/refund.
        return postPathRetrofit("encrypt/login/m/hk/order/refund_page", params, CFHKRefundApplyPageResponse.class, callback);
    }

    /**
     * 香港订单页面详情
     *
     * @param param
     * @param callback
     * @return
     */
    public Call<ResponseBody> HKGetOrderPageDetail(CFHKOrderPageDetailParam param, final CFServiceListener<CFHKOrderPageDetailResponse> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(param.toMap());
        // This is built the same way as HKOrderDetail but posts to hk/order/page_detail and gets
        // its own response type.
        return postPathRetrofit("encrypt/login/m/hk/order/page_detail", params, CFHKOrderPageDetailResponse.class, callback);
    }

    /**
     * 转让开关
     *
     * @param at_sign
     * @param callback
     * @return
     */
    public Call<ResponseBody> transferSwitch(int at_sign, final CFServiceListener<CFBaseResponse> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The int at_sign is boxed into the map. This path sits under encrypt/login/treasury
        // rather than the m/ group that every other encrypt/login path here uses.
        params.put("at_sign", at_sign);
        return postPathRetrofit("encrypt/login/treasury/transfer/switch", params, CFBaseResponse.class, callback);
    }

    /**
     * Posts the order-detail param's map to hk/order/detail and reads the reply as
     * CFHKOrderDetailResponse.
     */
    public Call<ResponseBody> HKOrderDetail(CFHKOrderDetailParam orderDetail, final CFServiceListener<CFHKOrderDetailResponse> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(orderDetail.toMap());
        return postPathRetrofit("encrypt/login/m/hk/order/detail", params, CFHKOrderDetailResponse.class, callback);
    }

    /**
     * The risk calls riskIndex, getRiskPaperList, getRiskResult and submitRiskAnswer all post
     * under encrypt/login/m/risk/.
     */
    public Call<ResponseBody> getRiskPaperList(CFRiskPaperListParam riskPaperList, final CFServiceListener<CFRiskPaperListResponse> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(riskPaperList.toMap());
        return postPathRetrofit("encrypt/login/m/risk/riskpaper_list", params, CFRiskPaperListResponse.class, callback);
    }

    /**
     * The result is looked up by product, with the id under product_id, and not by any answer or
     * paper id.
     */
    public Call<ResponseBody> getRiskResult(String productId, final CFServiceListener<CFRiskResultResponse> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("product_id", productId);
        return postPathRetrofit("encrypt/login/m/risk/detail", params, CFRiskResultResponse.class, callback);
    }

    /**
     * The submitted answers come only from the param's map, and the reply is read as a bare
     * CFBaseResponse.
     */
    public Call<ResponseBody> submitRiskAnswer(CFRiskAnswerParam riskPaperSubmit, final CFServiceListener<CFBaseResponse> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(riskPaperSubmit.toMap());
        return postPathRetrofit("encrypt/login/m/risk/submit", params, CFBaseResponse.class, callback);
    }

    /**
     * 余额赎回
     *
     * @param balanceRedeemParam
     * @param callback
     * @return
     */
    public Call<ResponseBody> doBalanceRedeem(CFBalanceRedeemParam balanceRedeemParam, final CFServiceListener<CFBalanceRedeemResponse> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(balanceRedeemParam.toMap());
        // The redemption amount and other fields come from CFBalanceRedeemParam.toMap(); this
        // method adds nothing.
        return postPathRetrofit("encrypt/login/m/balance/redeem", params, CFBalanceRedeemResponse.class, callback);
    }

    /**
     * The earnings list is posted to m/invest/list, a path outside the insurance-named groups,
     * with the param's map as its only content.
     */
    public Call<ResponseBody> getDailyEarningList(CFDailyEarningListParam dailyEarningListParam, final CFServiceListener<CFDailyEarningListResponse> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(dailyEarningListParam.toMap());
        return postPathRetrofit("encrypt/login/m/invest/list", params, CFDailyEarningListResponse.class, callback);
    }

    /**
     * 获取香港极速赔费用
     *
     * @param order
     * @param callback
     * @return
     */
    public Call<ResponseBody> HKOrderFee(CFHKOrderFeeParam order, final CFServiceListener<CFHKOrderFeeResponse> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.putAll(order.toMap());
        // The fee query goes to hk/order/fee and returns CFHKOrderFeeResponse.
        return postPathRetrofit("encrypt/login/m/hk/order/fee", params, CFHKOrderFeeResponse.class, callback);
    }

    /**
     * 香港极速赔退保接口
     *
     * @param order
     * @param callback
     * @return
     */
    public Call<ResponseBody> doHKOrderReFund(CFHKOrderReFundParam order, final CFServiceListener<CFHKOrderReFundResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(order.toMap());
        // The refund body is the param's map as it stands, posted to hk/order/refund.
        return postPathRetrofit("encrypt/login/m/hk/order/refund", params, CFHKOrderReFundResponse.class, callback);
    }

    /**
     * 香港极速赔添加订单接口
     *
     * @param order
     * @param callback
     * @return
     */
    public Call<ResponseBody> HKAddOrder(CFHKAddOrderParam order, final CFServiceListener<CFHKAddOrderResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(order.toMap());
        // The HK add call mirrors YMAddOrder but posts under m/hk/order/ with its own param and
        // response types.
        return postPathRetrofit("encrypt/login/m/hk/order/add", params, CFHKAddOrderResponse.class, callback);
    }

    /**
     * 香港极速赔下单
     *
     * @param order
     * @param callback
     * @return
     */
    public Call<ResponseBody> HKPurchaseOrder(CFHKPurchaseOrderParam order, final CFServiceListener<CFHKPurchaseOrderResponse> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(order.toMap());
        // The purchase posts to hk/order/purchase and, unlike YMPurchaseOrder, reads a dedicated
        // CFHKPurchaseOrderResponse.
        return postPathRetrofit("encrypt/login/m/hk/order/purchase", params, CFHKPurchaseOrderResponse.class, callback);
    }
}
