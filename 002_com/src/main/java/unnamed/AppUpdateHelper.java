package unnamed;

import android.app.Activity;
import android.content.Context;

import com.common.config.AppConfig;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.response.CFClientUpdateinfoResponse;

/**
 * Asks the backend for the newest client version and hands it to UpdateManager. A failed request
 * changes nothing.
 */
public class AppUpdateHelper {

    public static String getVersionName(Context context) {
        return AppConfig.versionName;
    }

    /**
     * Tells the listener whether the backend's version is newer, forced, or not newer.
     */
    public static void checkForUpdate(final Activity activity, final UpdateManager.UpdateListener listener) {
        CFProductService.getInstance().clientUpdateInfo(new CFBaseService.CFServiceListener<CFClientUpdateinfoResponse>() {
            @Override
            public void onRequestComplete(CFClientUpdateinfoResponse response) {
                if (response.isSuccess()) {
                    new UpdateManager(activity).checkUpdate(response.getData(), listener, false);
                }
            }
        });
    }

    /**
     * Offers a newer version in UpdateManager's dialog (a forced one in its force dialog).
     */
    public static void checkUpdate(final Activity activity, final boolean hideDialog) {
        CFProductService.getInstance().clientUpdateInfo(new CFBaseService.CFServiceListener<CFClientUpdateinfoResponse>() {
            @Override
            public void onRequestComplete(CFClientUpdateinfoResponse response) {
                if (response.isSuccess()) {
                    new UpdateManager(activity).autoCheckUpdate(response.getData(), hideDialog);
                }
            }
        });
    }

    public static void startUpdate(Activity activity, boolean hideDialog) {
        checkUpdate(activity, hideDialog);
    }
}
