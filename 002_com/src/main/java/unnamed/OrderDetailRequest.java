package unnamed;

import com.galmerex.android.service.param.CFBaseParam;

/**
 * The detail of one of the user's orders, sent to encrypt/login/m/order/order_detail.
 */
public class OrderDetailRequest extends CFBaseParam {

    public final String orderId;

    public OrderDetailRequest(String orderId, String login_id, String login_token) {
        super(login_id, login_token);
        this.orderId = orderId;
    }
}
