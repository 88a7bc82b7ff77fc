/*
 * Builds a redemption order parameter from its fields, then sets the login id and token on it.
 */
package unnamed;

import com.galmerex.android.service.param.CFYMRedeemOrderParam;

/**
 * A redemption of a fixed insurance order, sent to encrypt/login/m/ym/redeem/order.
 */
public class RedeemOrderRequest extends CFYMRedeemOrderParam {
    public RedeemOrderRequest(String trade_password, String policy_no, String order_id, int is_withdraw_all, int is_cancel_policy,
            double withdraw_money, double policy_value, double available_money, String login_token, String login_id) {
        // The values go to the base constructor in the alphabetical order of their names, not in
        // the order this constructor takes them.
        super(available_money, is_cancel_policy, is_withdraw_all, order_id, policy_no, policy_value, trade_password, withdraw_money);
        this.login_id = login_id;
        this.login_token = login_token;
    }
}
