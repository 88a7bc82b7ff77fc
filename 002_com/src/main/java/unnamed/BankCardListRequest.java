package unnamed;

import com.galmerex.android.service.param.CFBaseParam;

/**
 * The signed-in user's own request (login id and token) for the lists that ApiManager fetches for the user.
 */
public class BankCardListRequest extends CFBaseParam {
    public BankCardListRequest(String login_id, String login_token) {
        super();
        this.login_id = login_id;
        this.login_token = login_token;
    }
}
