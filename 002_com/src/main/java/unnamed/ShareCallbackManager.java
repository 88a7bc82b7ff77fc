/*
 * Holds one share listener for the whole process, so a share result reported from elsewhere can
 * reach it. notifyShare delivers at most once per setListener, because the listener is cleared
 * after it fires.
 */
package unnamed;

import com.galmerex.android.common.share.OnShareListener;

public class ShareCallbackManager {
    private OnShareListener listener;

    private ShareCallbackManager() {
    }

    public static class SingletonHolder {
        private static ShareCallbackManager INSTANCE = new ShareCallbackManager();
    }

    public static ShareCallbackManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setListener(OnShareListener listener) {
        this.listener = listener;
    }

    public void notifyShare(int status, String hint) {
        if (listener != null) {
            listener.onShare(status, hint);
            listener = null;
        }
    }
}
