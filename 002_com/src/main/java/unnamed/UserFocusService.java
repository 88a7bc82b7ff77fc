/*
 * Holds one focus-change listener that callers read back with getListener; setting a new one
 * replaces the old.
 */
package unnamed;

/**
 * 用户关注(自选)变化的通知: 持有一个监听者, 设为 null 即不再通知。
 */
public class UserFocusService {

    public interface Listener {
        void onFocusChanged();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }
}
