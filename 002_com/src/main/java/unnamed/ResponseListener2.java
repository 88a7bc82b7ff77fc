package unnamed;

import com.galmerex.android.service.response.CFWageStateInfoResponse;

public interface ResponseListener2 {
    void onWageStateLoaded(CFWageStateInfoResponse response);
}
