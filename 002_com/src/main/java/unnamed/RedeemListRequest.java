package unnamed;

import com.galmerex.android.service.param.CFYMRedeemListParam;

/**
 * A page of the redemptions of an insurance order, sent to encrypt/login/m/ym/redeem/list.
 */
public class RedeemListRequest extends CFYMRedeemListParam {
    public RedeemListRequest(String order_id, int page_size, int page_no, String login_id, String login_token) {
        super(order_id, page_no, page_size);
        this.login_id = login_id;
        this.login_token = login_token;
    }
}
