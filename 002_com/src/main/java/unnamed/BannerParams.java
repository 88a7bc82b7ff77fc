package unnamed;

import com.common.data.CFBaseRequestData;
import com.galmerex.android.service.param.CFAppSlideParam;

/**
 * The banners of the home page (type 1) for this kind of phone.
 */
public class BannerParams {

    public static CFAppSlideParam create() {
        return new CFAppSlideParam(CFBaseRequestData.getMobileType(), 1);
    }
}
