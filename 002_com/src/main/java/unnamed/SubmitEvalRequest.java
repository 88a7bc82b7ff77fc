package unnamed;

import com.galmerex.android.service.param.CFRiskAnswerParam;

/**
 * The answers of the risk test, sent to encrypt/login/m/risk/submit.
 */
public class SubmitEvalRequest extends CFRiskAnswerParam {
    public SubmitEvalRequest(String login_id, String answers, String login_token) {
        super(null, answers);
        this.login_id = login_id;
        this.login_token = login_token;
    }
}
