package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The product socket: who the app is (product code, user token, device id) and the subscriptions
 * whose pushes go to their callbacks. The code names no socket server, so nothing is pushed; the
 * subscriptions are kept (and kept over a stay in the background) until one is named.
 */
public class CoreManager {

    private static final CoreManager instance = new CoreManager();

    private final Map<String, Callback2> subscriptions = new LinkedHashMap<>();
    private Context context;
    private int productCode;
    private String userToken;
    private String deviceId;

    public static CoreManager getInstance() {
        return instance;
    }

    public synchronized boolean dispatch(Context context, int type, String key, String value) {
        this.context = context == null ? null : context.getApplicationContext();
        this.productCode = type;
        this.userToken = key;
        this.deviceId = value;
        return this.context != null;
    }

    public synchronized void dispatchRequest(Request2 request, Callback2 callback) {
        if (request != null && callback != null) {
            subscriptions.put(request.getKey(), callback);
        }
    }

    public synchronized void saveForBackground() {
    }

    public synchronized void sendPending() {
    }
}
