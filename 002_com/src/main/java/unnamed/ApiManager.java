/*
 * One shared instance whose methods each forward a request to CFProductService or
 * CFInsuranceService and return the service's Retrofit Call; only submit wraps the call, in an
 * EvalRequestHandle. Many methods share the names send, request and query, so the compiler picks
 * the endpoint from the static types of the request and listener, and changing a request's class
 * can move a call to another overload. Three requests go by path through postPathRetrofit with
 * request.toMap(); the others use named service methods. The class keeps no state of its own.
 */
package unnamed;

import com.galmerex.android.service.CFBaseService.CFServiceListener;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFAppSlideParam;
import com.galmerex.android.service.param.CFRiskPaperListParam;
import com.galmerex.android.service.response.CFAppSlideResponse;
import com.galmerex.android.service.response.CFAvailCouponListResponse;
import com.galmerex.android.service.response.CFBankCardListResponse;
import com.galmerex.android.service.response.CFBankCardResponse;
import com.galmerex.android.service.response.CFDailyEarningListResponse;
import com.galmerex.android.service.response.CFHKOrderDetailResponse;
import com.galmerex.android.service.response.CFHKOrderPageDetailResponse;
import com.galmerex.android.service.response.CFHKOrderRefundResponse;
import com.galmerex.android.service.response.CFHKRefundApplyPageResponse;
import com.galmerex.android.service.response.CFMessageListResponse;
import com.galmerex.android.service.response.CFOrderListResponse;
import com.galmerex.android.service.response.CFPayOrderResponse;
import com.galmerex.android.service.response.CFRiskPaperListResponse;
import com.galmerex.android.service.response.CFRiskResultResponse;
import com.galmerex.android.service.response.CFTradeRecordsResponse;
import com.galmerex.android.service.response.CFUserAssetsResponse;
import com.galmerex.android.service.response.CFYMOrderDetailResponse;
import com.galmerex.android.service.response.CFYMRedeemCostResponse;
import com.galmerex.android.service.response.CFYMRedeemListResponse;
import com.galmerex.android.service.response.CFYMRedeemOrderResponse;
import com.galmerex.android.service.response.CFYMRedeemPolicyValueResponse;
import com.galmerex.android.service.response.CFYYYOrderDetailResponse;
import com.common.async_http.CFBaseResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Sends the request objects of the mine screens to their paths through the product and insurance
 * services; each listener gets the typed answer (or a failure code) from CFBaseService.
 */
public class ApiManager {

    /** No service names a path for the card list; this one follows the name of its answer. */
    static final String PATH_BANK_CARD_LIST = "encrypt/login/m/bank_card_list";
    /** The user's assets (total, today's and all interest) come with the daily income. */
    static final String PATH_USER_ASSETS = "encrypt/login/m/user/daily_income2";

    /**
     * Created eagerly and holds no fields, so the same instance is shared by every caller.
     */
    private static final ApiManager instance = new ApiManager();

    public static ApiManager getInstance() {
        return instance;
    }

    /**
     * The service instance is looked up on each call and not kept here.
     */
    private static CFProductService product() {
        return CFProductService.getInstance();
    }

    private static CFInsuranceService insurance() {
        return CFInsuranceService.getInstance();
    }

    // ---- the user's own lists ----

    public Call<ResponseBody> queryBankCardList(BankCardListRequest request, CFServiceListener<CFBankCardListResponse> listener) {
        // A POST to the path; the map from toMap supplies the parameters, and
        // CFBankCardListResponse tells the service which class the answer parses into.
        return product().postPathRetrofit(PATH_BANK_CARD_LIST, request.toMap(), CFBankCardListResponse.class, listener);
    }

    /**
     * This request overload takes a BankCardListRequest, like queryBankCardList, but asks for the
     * user's assets at PATH_USER_ASSETS and parses a CFUserAssetsResponse.
     */
    public Call<ResponseBody> request(BankCardListRequest request, CFServiceListener<CFUserAssetsResponse> listener) {
        return product().postPathRetrofit(PATH_USER_ASSETS, request.toMap(), CFUserAssetsResponse.class, listener);
    }

    public Call<ResponseBody> query(BankCardListRequest request, CFServiceListener<CFRiskPaperListResponse> listener) {
        // Only login_id and login_token are copied from the request into the risk paper parameter.
        CFRiskPaperListParam param = new CFRiskPaperListParam();
        param.login_id = request.login_id;
        param.login_token = request.login_token;
        return insurance().getRiskPaperList(param, listener);
    }

    public Call<ResponseBody> send(BankCardListRequest request, CFServiceListener<CFRiskResultResponse> listener) {
        // The request is not read here; the risk result is asked for with a null parameter.
        return insurance().getRiskResult(null, listener);
    }

    public EvalRequestHandle submit(SubmitEvalRequest request, CFServiceListener<CFBaseResponse> listener) {
        // Only this method wraps the returned call instead of returning it directly.
        return new EvalRequestHandle(insurance().submitRiskAnswer(request, listener));
    }

    /**
     * The rest pass the request object straight to a named service method, except where only an
     * order id is taken.
     */
    public Call<ResponseBody> send(FinanceListRequest request, CFServiceListener<CFOrderListResponse> listener) {
        return product().getOrderList(request, listener);
    }

    public Call<ResponseBody> send(OrderDetailRequest request, CFServiceListener<CFYYYOrderDetailResponse> listener) {
        // Only orderId is passed; the service gets no other field of the request.
        return insurance().getYYYOrderDetail(request.orderId, listener);
    }

    public Call<ResponseBody> send(TradeRecordsRequest request, CFServiceListener<CFTradeRecordsResponse> listener) {
        return product().tradeRecords(request, listener);
    }

    public Call<ResponseBody> getMessageList(MessageListRequest request, CFServiceListener<CFMessageListResponse> listener) {
        return product().getMessageList(request, listener);
    }

    public Call<ResponseBody> request(CFAppSlideParam param, CFServiceListener<CFAppSlideResponse> listener) {
        return product().getAppSlide(param, listener);
    }

    // ---- cards and paying ----

    public Call<ResponseBody> send(CardTypeRequest request, CFServiceListener<CFBankCardResponse> listener) {
        return product().getBankCardInfo(request, listener);
    }

    public Call<ResponseBody> queryCouponList(FundBuyRequest request, CFServiceListener<CFAvailCouponListResponse> listener) {
        return product().getAvailCouponList(request, listener);
    }

    public Call<ResponseBody> payOrder(PayOrderRequest request, CFServiceListener<CFPayOrderResponse> listener) {
        return product().payOrder(request, listener);
    }

    public Call<ResponseBody> request(DailyEarningRequest request, CFServiceListener<CFDailyEarningListResponse> listener) {
        return insurance().getDailyEarningList(request, listener);
    }

    // ---- insurance orders ----

    public Call<ResponseBody> send(PolicyQueryRequest request, CFServiceListener<CFHKOrderDetailResponse> listener) {
        return insurance().HKOrderDetail(request, listener);
    }

    public Call<ResponseBody> send(FlowRequest request, CFServiceListener<CFHKOrderPageDetailResponse> listener) {
        return insurance().HKGetOrderPageDetail(request, listener);
    }

    public Call<ResponseBody> send(PolicyInfoRequest request, CFServiceListener<CFHKRefundApplyPageResponse> listener) {
        return insurance().HKRefundApplyPage(request, listener);
    }

    public Call<ResponseBody> submitOrderRefund(OrderRefundRequest request, CFServiceListener<CFHKOrderRefundResponse> listener) {
        // The only path written inline rather than as a constant; it goes through the insurance
        // service, not the product service.
        return insurance().postPathRetrofit("encrypt/login/m/hk/order/refund", request.toMap(), CFHKOrderRefundResponse.class, listener);
    }

    public Call<ResponseBody> send(FixedOrderDetailRequest request, CFServiceListener<CFYMOrderDetailResponse> listener) {
        // Only orderId is passed.
        return insurance().YMOrderDetail(request.orderId, listener);
    }

    public Call<ResponseBody> send(ClaimRequest request, CFServiceListener<CFYMRedeemPolicyValueResponse> listener) {
        // Only orderId is passed, as for the fixed order detail.
        return insurance().YMRedeemPolicyValue(request.orderId, listener);
    }

    public Call<ResponseBody> send(RedeemRequest request, CFServiceListener<CFYMRedeemCostResponse> listener) {
        return insurance().YMRedeemCost(request, listener);
    }

    public Call<ResponseBody> send(RedeemListRequest request, CFServiceListener<CFYMRedeemListResponse> listener) {
        return insurance().YMRedeemList(request, listener);
    }

    public Call<ResponseBody> submitRedeemOrder(RedeemOrderRequest request, CFServiceListener<CFYMRedeemOrderResponse> listener) {
        // The order is submitted through the insurance service, which passes the typed answer or a
        // failure code to the listener.
        return insurance().YMRedeemOrder(request, listener);
    }
}
