/*
 * Holds process-wide network settings in a lazily created singleton and reports whether mobile or
 * Wi-Fi is connected. setContext must be called before hasNetwork, which reports false without a
 * context. The other members are plain getters and setters.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkStatus {
    private static NetworkStatus instance = null;
    private Context context = null;
    private int networkType = 0;
    private String appKey = null;
    private String secret = null;

    /**
     * Created on the first call. The lock and the second check stop two threads from each creating
     * an instance.
     */
    static NetworkStatus getInstance() {
        if (instance == null) {
            synchronized (NetworkStatus.class) {
                if (instance == null) {
                    instance = new NetworkStatus();
                }
            }
        }
        return instance;
    }

    private NetworkStatus() {
    }

    void setContext(Context context) {
        this.context = context;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    /**
     * An unset key reads back as an empty string instead of null.
     */
    String getAppKey() {
        return this.appKey == null ? "" : this.appKey;
    }

    void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    String getSecret() {
        return secret;
    }

    void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * 获取网络状态，wifi或移动网络是否已连接
     *
     * @return true：有可用网络 false：没有网络
     */
    boolean hasNetwork() {
        boolean result = false;

        // The do/while(false) loop lets break jump to the single return at the end. A null
        // manager, or no active network, returns false at once instead.
        do {
            if (null == context) {
                result = false;
                break;
            }

            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                result = false;
                return result;
            }

            // 获取当前网络中活动的网络状态信息
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            if (networkinfo == null) {
                result = false;
                return result;
            }

            NetworkInfo mobileInfo = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = manager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // 检测当前可用的网络连接wifi和mobile是否连接，网络是否可用
            result = isNetworkConnected(mobileInfo)
                    || isNetworkConnected(wifiInfo);

            break;
        } while (false);

        return result;
    }

    /**
     * 判断网络是否连接
     *
     * @param info 网络信息
     * @return 是否联网,true为已联网
     */
    private static boolean isNetworkConnected(NetworkInfo info) {
        // A null info counts as not connected.
        return info != null && info.getState() == NetworkInfo.State.CONNECTED;
    }
}
