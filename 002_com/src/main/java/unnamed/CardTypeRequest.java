package unnamed;

import com.galmerex.android.service.param.CFBankCardParam;

/**
 * Looks up the bank of a card number, sent to encrypt/login/m/bank_info.
 */
public class CardTypeRequest extends CFBankCardParam {
    public CardTypeRequest(String login_id, String login_token, String bankCardNum) {
        super(bankCardNum, 0);
        this.login_id = login_id;
        this.login_token = login_token;
    }
}
