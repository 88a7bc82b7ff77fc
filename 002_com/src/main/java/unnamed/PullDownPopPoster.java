/*
 * Posts an IndexPullDownPopEvent for the home-page pull-down. When both the popup and back
 * pictures have large paths, it loads both bitmaps and posts the filled event, marked open, once
 * both loads have succeeded. Otherwise it posts an empty event at once. The two flags are instance
 * fields shared by every call on the same instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.galmerex.android.common.model.eventtype.IndexPullDownPopEvent;
import com.galmerex.android.service.model.CFIndexPic;
import com.galmerex.android.service.model.CFPullDownBackPic;
import com.galmerex.android.service.model.CFPullDownPopupPic;

import org.greenrobot.eventbus.EventBus;

public class PullDownPopPoster {

    /**
     * Set by the loadPic callbacks; the event is posted by whichever success arrives second.
     */
    private boolean popupLoaded;
    private boolean backLoaded;
    public void postPullDownPop(CFIndexPic indexPic) {
        if(indexPic != null) {
            CFPullDownPopupPic pullDownPopupPic = indexPic.getPullDownPopupPic();
            CFPullDownBackPic pullDownBackPic = indexPic.getPullDownBackPic();
            if(pullDownPopupPic != null
                && !TextUtils.isEmpty(pullDownPopupPic.getPicLargePath())
                && pullDownBackPic != null
                && !TextUtils.isEmpty(pullDownBackPic.getPicLargePath())) {
                final IndexPullDownPopEvent event = new IndexPullDownPopEvent();
                event.setPullDownBackPic(pullDownBackPic);
                event.setPullDownPopupPic(pullDownPopupPic);
                final String popupPicPath = pullDownPopupPic.getPicLargePath();
                final String backPicPath = pullDownBackPic.getPicLargePath();
                loadPic(popupPicPath, 1, event);
                loadPic(backPicPath, 2, event);
            } else {
                EventBus.getDefault().post(new IndexPullDownPopEvent());
            }
        }
    }

    private void loadPic(String picUrl, final int which, final IndexPullDownPopEvent event) {
        BitmapLoader.getInstance().load(picUrl, new BitmapLoader.BitmapLoadCallback() {
            @Override
            public void onSuccess(String imageUri, Bitmap bitmap) {
                // which is 1 for the popup and 2 for the back picture. The event is posted only
                // when this success finds the other flag already true.
                if(which == 1) {
                    popupLoaded = true;
                } else if(which == 2) {
                    backLoaded = true;
                }
                if(popupLoaded && backLoaded) {
                    event.setPullDownOpen(true);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onFail(String imageUri) {
                // A failure only clears its own flag, so no event is posted until both flags are
                // true again.
                if(which == 1) {
                    popupLoaded = false;
                } else if(which == 2) {
                    backLoaded = false;
                }
            }
        });
    }

}
