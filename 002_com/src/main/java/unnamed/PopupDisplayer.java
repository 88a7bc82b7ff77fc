/*
 * Declares how popups are shown: a plain popup on an Activity, a pull-down popup using a
 * TextStore, and image loads sized to a target width.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.galmerex.android.common.widget.view.PopupActivityView;
import com.galmerex.android.service.model.CFPullDownPopupPic;

public interface PopupDisplayer {

    void showPopup(Activity activity, PopupActivityView data, View view);

    void showPullDownPopup(CFPullDownPopupPic pullDownPopupPic, PopupActivityView data, View view, TextStore textStore);

    void loadImage(String imageUrl, Activity activity, ImageView imageView, int targetWidth);

    void loadPopupImage(String imageUrl, Activity activity, PopupActivityView popupView, int targetWidth);
}
