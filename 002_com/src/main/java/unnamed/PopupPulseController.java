/*
 * Bobs a popup view up and down and decides whether it should be shown. startPulse lazily builds
 * one infinite, reversing translationY animator and starts it unless it is already running;
 * stopPulse cancels it. updatePopupVisibility shows the view only when the event carries a popup
 * whose image-path-plus-jump-path key is absent from the list in UserPreferences.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.common.model.eventtype.IndexPullDownPopEvent;
import com.galmerex.android.service.model.CFPullDownPopupPic;
import com.common.util.Tools;

import java.util.List;

public class PopupPulseController {

    private ObjectAnimator pulseAnimator;

    public void startPulse(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (pulseAnimator == null) {
            // 4 dip converted to pixels, so the view moves between -4 and +4 dip, 600 ms each way.
            int pixelByDip = Tools.getPixelByDip(UserSessionManager.getInstance().getContext(), 4);
            // Built once against the first view passed; later calls reuse it for that same view.
            pulseAnimator = ObjectAnimator.ofFloat(view, "translationY", -pixelByDip, pixelByDip);
            pulseAnimator.setDuration(600);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        }
        if (!pulseAnimator.isRunning()) {
            pulseAnimator.start();
        }
    }

    public void stopPulse() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
    }

    public void updatePopupVisibility(IndexPullDownPopEvent event, View view) {
        if (event == null || event.getPullDownPopupPic() == null) {
            view.setVisibility(View.GONE);
            return;
        }
        CFPullDownPopupPic pullDownPopupPic = event.getPullDownPopupPic();
        // Plain concatenation: "a.png" and "/p" give "a.png/p", and a null part becomes the text
        // "null".
        String flag = pullDownPopupPic.getPicLargePath() + pullDownPopupPic.getJumpPath();

        List<String> idArray = UserPreferences.getInstance().getPullActIndex();
        if (idArray == null || !idArray.contains(flag)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Skips the set when the view is already GONE.
     */
    public void hideView(View view) {
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }
}
