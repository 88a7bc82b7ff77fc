package unnamed;

import com.galmerex.android.service.param.CFBaseParam;

/**
 * The detail of a fixed insurance order, sent to encrypt/login/m/ym/order/detail.
 */
public class FixedOrderDetailRequest extends CFBaseParam {

    public final String orderId;

    public FixedOrderDetailRequest(String orderId, String login_id, String login_token) {
        super(login_id, login_token);
        this.orderId = orderId;
    }
}
