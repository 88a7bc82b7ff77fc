package unnamed;

import com.galmerex.android.service.param.CFTradeRecordsParam;

/**
 * The user's trade records of one type (1 current, 2 earlier), sent to encrypt/login/m/page_trade_record.
 */
public class TradeRecordsRequest extends CFTradeRecordsParam {
    public TradeRecordsRequest(String login_id, String login_token, int type) {
        super(null, 0, 0, 0, 0, type);
        this.login_id = login_id;
        this.login_token = login_token;
    }
}
