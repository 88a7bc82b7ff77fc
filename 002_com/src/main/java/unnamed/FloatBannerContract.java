/*
 * Declares the two sides of the Mine tab's floating banner screen. The presenter receives the
 * survey config, the user info and refresh or load requests. The view offers the GIF view, the
 * mail dot, the activity list and the phone input, and reports whether the page is resumed and
 * visible. Each side holds the other only through these interfaces.
 */
package unnamed;

import android.app.Activity;

import com.galmerex.android.service.model.CFActivityDetail;
import com.galmerex.android.service.model.CFSurveyConfig;
import com.galmerex.android.service.model.CFUserInfo;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * The Mine tab's floating survey banner, messages and activities: the tab is the view, and
 * FloatBannerPresenter the presenter.
 */
public interface FloatBannerContract {

    interface Presenter {
        void setSurveyConfig(CFSurveyConfig config);

        void refreshBanner();

        void clear();

        void requestRefresh();

        void requestLoad();

        void checkUser(CFUserInfo userInfo);
    }

    interface FloatBannerView {
        Activity createLoadingDialog();

        void setPresenter(Presenter presenter);

        GifImageView getGifView();

        boolean isPageResumed();

        boolean isUserVisible();

        void showMailDot();

        void hideMailDot();

        void showActivities(List<CFActivityDetail> data);

        void onRefreshComplete();

        void setInputPhone(String phone);
    }
}
