/*
 * Callback that receives either a CFUserInfo with a result code, or a failure code with a message.
 */
package unnamed;

import com.galmerex.android.service.model.CFUserInfo;

public interface UserInfoCallback {
    void onSuccess(int resultCode, CFUserInfo CFUserInfo);
    void onFail(int resultCode, String msg);
}
