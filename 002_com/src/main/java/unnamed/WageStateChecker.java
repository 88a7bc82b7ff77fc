/*
 * Requests the wage state for an active session and delivers the response to the given listener
 * or, when the listener is null, posts it on the default EventBus. The wageRequesting flag drops
 * calls made while a request is pending and is cleared when the response is delivered or when no
 * session is active.
 */
package unnamed;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.response.CFWageStateInfoResponse;

import org.greenrobot.eventbus.EventBus;

public class WageStateChecker implements WageStateLoader {

    boolean wageRequesting;

    @Override
    public void requestWageState(WageStateListener listener) {
        if (!wageRequesting) {
            wageRequesting = true;
            // Without an active session the flag is reset and nothing is delivered, not even to
            // the listener.
            if (UserSessionManager.getInstance().isSessionActive()) {
                requestWageState2(listener);
            } else {
                wageRequesting = false;
            }
        }
    }

    private void requestWageState2(final WageStateListener listener) {
        CFProductService.getInstance().wageState(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse baseResponse) {
                handleResponse((CFWageStateInfoResponse) baseResponse);
            }

            public void handleResponse(CFWageStateInfoResponse wageResponse) {
                if (listener != null) {
                    listener.onWageStateLoaded(wageResponse);
                } else {
                    EventBus.getDefault().post(wageResponse);
                }
                // The flag is cleared only here, after delivery, so a request that never completes
                // keeps every later call dropped.
                wageRequesting = false;
            }
        });
    }
}
