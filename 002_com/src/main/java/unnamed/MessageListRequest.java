package unnamed;

import com.galmerex.android.service.param.CFMessageListParam;

/**
 * A page of the user's messages of one category (0: all), sent to encrypt/login/m/message_list.
 */
public class MessageListRequest extends CFMessageListParam {
    public MessageListRequest(String login_id, int pageSize, String login_token, int pageNo, int category, int important) {
        super(category, important, pageNo, pageSize);
        this.login_id = login_id;
        this.login_token = login_token;
    }
}
