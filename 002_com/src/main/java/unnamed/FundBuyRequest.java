package unnamed;

import com.galmerex.android.service.param.CFAvailCouponListParam;

/**
 * The coupons that can be used for an order amount, sent to encrypt/login/coupon/available_code.
 */
public class FundBuyRequest extends CFAvailCouponListParam {
    public FundBuyRequest(String login_id, String login_token, double orderAmount, int type) {
        super(orderAmount, type);
        this.login_id = login_id;
        this.login_token = login_token;
    }
}
