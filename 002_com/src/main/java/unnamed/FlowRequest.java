package unnamed;

import com.galmerex.android.service.param.CFHKOrderPageDetailParam;

/**
 * A page of the money in (type 2) or out (type 1) of a flexible insurance product, sent to encrypt/login/m/hk/order/page_detail.
 */
public class FlowRequest extends CFHKOrderPageDetailParam {
    public FlowRequest(String pageNo, String type, String productId, String login_token, String login_id) {
        super(null, pageNo, null, productId, type);
        this.login_id = login_id;
        this.login_token = login_token;
    }
}
