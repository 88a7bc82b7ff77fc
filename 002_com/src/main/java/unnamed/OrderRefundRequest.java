/*
 * Carries the four string fields of a withdrawal on top of the login id and token, and adds them
 * to the base parameter map under their own names.
 */
package unnamed;

import com.galmerex.android.service.param.CFBaseParam;

import java.util.HashMap;

/**
 * A withdrawal from a flexible insurance product with the trade password, sent to encrypt/login/m/hk/order/refund.
 */
public class OrderRefundRequest extends CFBaseParam {

    public final String payPassword;
    public final String isWithdrawAll;
    public final String withdrawMoney;
    public final String productId;

    public OrderRefundRequest(String payPassword, String isWithdrawAll, String withdrawMoney, String productId, String login_token, String login_id) {
        super(login_id, login_token);
        this.payPassword = payPassword;
        this.isWithdrawAll = isWithdrawAll;
        this.withdrawMoney = withdrawMoney;
        this.productId = productId;
    }

    @Override
    public HashMap<String, Object> toMap() {
        // Starting from the base map keeps the login fields, and the four fields are added after
        // them; a null field is put as a null value.
        HashMap<String, Object> map = super.toMap();
        map.put("payPassword", payPassword);
        map.put("isWithdrawAll", isWithdrawAll);
        map.put("withdrawMoney", withdrawMoney);
        map.put("productId", productId);
        return map;
    }
}
