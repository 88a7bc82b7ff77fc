/*
 * Requests wage state and delivers the CFWageStateInfoResponse to the given listener.
 */
package unnamed;

import com.galmerex.android.service.response.CFWageStateInfoResponse;

public interface WageStateLoader {

    interface WageStateListener {
        void onWageStateLoaded(CFWageStateInfoResponse response);
    }

    void requestWageState(WageStateListener listener);
}
