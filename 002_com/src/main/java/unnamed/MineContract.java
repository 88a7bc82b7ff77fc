/*
 * Contract for a screen and its presenter. The view receives an ActivityPresenterCallback through
 * ResultCallback, which it uses to report closing, clicks, retries and loaded survey and user
 * data. The view in turn exposes methods to show activities, messages and loading state, and to
 * refresh.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.galmerex.android.service.model.CFActivityDetail;
import com.galmerex.android.service.model.CFSurveyConfig;
import com.galmerex.android.service.model.CFUserInfo;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public interface MineContract {

    interface ActivityPresenterCallback {

        void onClose();

        void onSurveyConfigLoaded(CFSurveyConfig cfSurveyConfig);

        void onUserInfoLoaded(CFUserInfo userInfo);

        void onLoginClicked();

        void onSurveyClicked();

        void onRetry();
    }

    interface ActivityView extends ResultCallback<MineContract.ActivityPresenterCallback> {

        void showActivities(List<CFActivityDetail> activities);

        /**
         * A null message is allowed.
         */
        void showMessage(@Nullable String message);

        Activity getActivity();

        GifImageView getGifView();

        boolean isSurveyEnabled();

        boolean isLoggedIn();

        void showLoading();

        void hideLoading();

        void refresh();
    }
}
