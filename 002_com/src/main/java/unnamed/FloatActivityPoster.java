/*
 * Turns a home-page picture payload into an IndexFloatActEvent posted on the default EventBus. The
 * event carries the float activity's large picture path and jump path, or null for both when that
 * picture is absent. A null payload posts nothing.
 */
package unnamed;

import com.galmerex.android.common.model.eventtype.IndexFloatActEvent;
import com.galmerex.android.service.model.CFFloatActivityPic;
import com.galmerex.android.service.model.CFIndexPic;

import org.greenrobot.eventbus.EventBus;

public class FloatActivityPoster {

    public void postFloatActivity(CFIndexPic indexPic) {
        if(indexPic != null) {
            CFFloatActivityPic floatActivityPic = indexPic.getFloatActivityPic();
            if(floatActivityPic != null) {
                postFloatActivityEvent(floatActivityPic.getPicLargePath(), floatActivityPic.getJumpPath());
            } else {
                postFloatActivityEvent(null,null);
            }
        }
    }

    private void postFloatActivityEvent(String picUrl, String jumpUrl) {
        IndexFloatActEvent event = new IndexFloatActEvent();
        event.setJumpUrl(jumpUrl);
        event.setPicUrl(picUrl);
        EventBus.getDefault().post(event);
    }

}
