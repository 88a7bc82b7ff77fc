package unnamed;

import com.common.urs.NTESAuth;

/**
 * The URS login side of the account: readable texts for its error codes, and its logout.
 */
public class ErrorTextResolver {

    private static final ErrorTextResolver instance = new ErrorTextResolver();

    public static ErrorTextResolver getInstance() {
        return instance;
    }

    public String getErrorText(int errCode, Object descObj) {
        switch (errCode) {
            case 420:
                return "帐号不存在";
            case 460:
                return "帐号或密码错误";
            default:
                return descObj != null ? String.valueOf(descObj) : "登录失败(" + errCode + ")";
        }
    }

    /** Ends the URS session: its token is dropped on the server and here. */
    public void logout() {
        NTESAuth.getInstance().removeMobToken(null);
        NTESAuth.getInstance().delCachedToken();
    }

    /** Forgets the account id of a third-party (WeChat, QQ...) login. */
    public void logoutThirdParty() {
        NTESAuth.getInstance().delCachedID();
    }
}
