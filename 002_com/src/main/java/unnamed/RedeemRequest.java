package unnamed;

import com.galmerex.android.service.param.CFYMRedeemCostParam;

/**
 * The cost of redeeming an amount of a fixed insurance order, sent to encrypt/login/m/ym/redeem/cost.
 */
public class RedeemRequest extends CFYMRedeemCostParam {
    public RedeemRequest(double redemption_amount, String order_id, String login_token, String login_id, double policy_value) {
        super(order_id, policy_value, redemption_amount);
        this.login_id = login_id;
        this.login_token = login_token;
    }
}
