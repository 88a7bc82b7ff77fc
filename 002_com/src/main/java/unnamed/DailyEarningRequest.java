package unnamed;

import com.galmerex.android.service.param.CFDailyEarningListParam;

/**
 * A page of the daily earnings of one product type (invest_type chooses the range), sent to encrypt/login/m/invest/list.
 */
public class DailyEarningRequest extends CFDailyEarningListParam {
    public DailyEarningRequest(int product_type, int page_size, int invest_type, int page_no, String order_id, String login_id, String login_token) {
        super(invest_type, order_id, page_no, page_size, product_type);
        this.login_id = login_id;
        this.login_token = login_token;
    }
}
