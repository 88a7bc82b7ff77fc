/*
 * Base for Tencent QQ UI callbacks. A completed call passes its result to the subclass's
 * handleResult, and a cancel does nothing. showMessage shows an alert using the session manager's
 * context.
 */
package unnamed;

import com.common.util.AlertMessage;
import com.galmerex.android.app.UserSessionManager;
import com.tencent.tauth.IUiListener;

public abstract class AbstractQQListener implements IUiListener {

    @Override
    public void onComplete(Object result) {
        handleResult(result);
    }

    @Override
    public void onCancel() {
    }

    protected void showMessage(String msg) {
        AlertMessage.show(UserSessionManager.getInstance().getContext(), msg, false);
    }

    protected abstract void handleResult(Object result);

}
