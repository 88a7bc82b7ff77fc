package unnamed;

import com.galmerex.android.service.param.CFBaseParam;

/**
 * The policy value that can be claimed from a fixed insurance order, sent to encrypt/login/m/ym/redeem/policy_value.
 */
public class ClaimRequest extends CFBaseParam {

    public final String orderId;

    public ClaimRequest(String orderId, String login_token, String login_id) {
        super(login_id, login_token);
        this.orderId = orderId;
    }
}
