package unnamed;

import com.galmerex.android.service.param.CFHKRefundApplyPageParam;

/**
 * The withdrawal page of a flexible insurance product, sent to encrypt/login/m/hk/order/refund_page.
 */
public class PolicyInfoRequest extends CFHKRefundApplyPageParam {
    public PolicyInfoRequest(String productId, String login_id, String login_token) {
        super(null, productId);
        this.login_id = login_id;
        this.login_token = login_token;
    }
}
