package unnamed;

import com.common.model.PushMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands a received push message on to the screens that listen for it.
 */
public class OrderCallback {

    public static void handleMessage(PushMessage msg) {
        EventBus.getDefault().post(msg);
    }
}
