package unnamed;

import com.galmerex.android.service.param.CFHKOrderDetailParam;

/**
 * The user's holding of a flexible insurance product, sent to encrypt/login/m/hk/order/detail.
 */
public class PolicyQueryRequest extends CFHKOrderDetailParam {
    public PolicyQueryRequest(String productId, String login_id, String login_token) {
        super(null, productId);
        this.login_id = login_id;
        this.login_token = login_token;
    }
}
