package unnamed;

import com.galmerex.android.service.param.CFOrderListParam;

/**
 * A page of the user's orders of one type (order_id narrows it to one order), sent to encrypt/login/m/order/order_list2.
 */
public class FinanceListRequest extends CFOrderListParam {
    public FinanceListRequest(int page_no, int page_size, int order_type, String login_id, String login_token, String order_id) {
        super(0, order_id, order_type, page_no, page_size);
        this.login_id = login_id;
        this.login_token = login_token;
    }
}
