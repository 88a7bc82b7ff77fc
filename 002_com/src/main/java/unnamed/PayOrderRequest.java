package unnamed;

import com.galmerex.android.service.param.CFPayOrderParam;

/**
 * Pays an order with a bank card and the trade password, sent to encrypt/login/m/order/pay.
 */
public class PayOrderRequest extends CFPayOrderParam {
    public PayOrderRequest(String codeId, String bank_card_id, String pay_password, String order_id, String login_id, String login_token) {
        super(bank_card_id, codeId, 0, order_id, pay_password, null, 0);
        this.login_id = login_id;
        this.login_token = login_token;
    }
}
