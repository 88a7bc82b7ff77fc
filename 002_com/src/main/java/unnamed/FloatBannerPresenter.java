/*
 * Drives a floating GIF banner and several home-screen tasks behind a view contract. GifLoader
 * loads the banner image from the survey config and the banner is parked at hiddenOffset.
 * showAnimator slides it to translationX 0, and a delayed handler message slides it back with
 * hideAnimator 3 seconds later. A tap on the hidden banner shows it, and a tap on the shown banner
 * opens the jump URL and hides it; canAnimate lets refreshBanner show it once until clear() is
 * called. Separately, requestRefresh toggles the mail dot from message-center times, requestLoad
 * lists activities with status 1, and checkUser may open a shared bind-phone dialog.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.common.async_http.CFBaseResponse;
import com.common.util.Tools;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.bankcard.PasswordVerificationActivity;
import com.galmerex.android.common.annotation.AccountTypeHelper;
import com.galmerex.android.common.model.CFMessageInfo;
import com.galmerex.android.common.widget.dialog.BindPhoneDialog;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFActivityDetail;
import com.galmerex.android.service.model.CFMessageCategory;
import com.galmerex.android.service.model.CFMessageCenterData;
import com.galmerex.android.service.model.CFSurveyConfig;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFActivityListParam;
import com.galmerex.android.service.response.CFActivityListResponse;
import com.galmerex.android.service.response.CFMessageCenterInfoResponse;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FloatBannerPresenter implements FloatBannerContract.Presenter {
  /**
   * Both animators are built lazily on first use and then reused; their listeners drive the
   * auto-hide timer and GIF playback.
   */
  ObjectAnimator showAnimator;
  ObjectAnimator hideAnimator;
  private final FloatBannerContract.FloatBannerView view;
  private final Activity activity;
  /**
   * The parked position in pixels; every hidden-or-shown check compares translationX with exactly
   * this value or with 0.
   */
  private int hiddenOffset;
  private boolean canAnimate = true;
  private MainHandler handler;
  private BindPhoneDialog dialog;

  /**
   * Holds the presenter weakly so a pending delayed message does not keep it alive; once the
   * presenter is collected, all queued messages are dropped.
   */
  private static class MainHandler extends Handler {
    private WeakReference<FloatBannerPresenter> presenterRef = null;

    public MainHandler(FloatBannerPresenter presenter) {
      presenterRef = new WeakReference<>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {

      if (presenterRef == null) return;

      FloatBannerPresenter presenter = presenterRef.get();

      if (presenter == null) {
        removeCallbacksAndMessages(null);
        return;
      }

      // Message 0 is the auto-hide timer posted when the show animation ends.
      switch (msg.what) {
        case 0:
          removeMessages(0);
          presenter.startHide();
          break;
      }
    }
  }

  public FloatBannerPresenter(FloatBannerContract.FloatBannerView view) {
    // The Activity used for dip conversion, jumps and dialogs is whatever the view returns from
    // createLoadingDialog.
    this.activity = view.createLoadingDialog();
    this.view = view;
    this.view.setPresenter(this);
    // 10 dip converted to pixels: how far along X the banner sits when hidden.
    hiddenOffset = Tools.getPixelByDip(activity, 10);
  }

  @Override
  public void setSurveyConfig(CFSurveyConfig config) {

    GifImageView bannerView = view.getGifView();

    if (bannerView == null) return;

    // The banner is loaded only while a session is active; otherwise it is hidden.
    if (UserSessionManager.getInstance().isSessionActive()) {
      loadBanner(config, bannerView);
    } else {
      bannerView.setVisibility(View.GONE);
    }
  }

  @Override
  public void refreshBanner() {

    GifImageView bannerView = view.getGifView();

    if (bannerView == null) return;

    // The show animation runs only if all of these hold: the view allows it, a GIF has been bound
    // (the tag is set), and the banner sits exactly at the hidden offset. canAnimate then blocks
    // repeats until clear() is called.
    if (canAnimate && view.isPageResumed() && view.isUserVisible() && bannerView != null
        && bannerView.getVisibility() == View.VISIBLE && bannerView.getTag() != null && bannerView
        .getTranslationX() == hiddenOffset) {

      // canAnimate turns false only when a show actually starts; if an animation is already
      // running, it stays true for a later call.
      if (showAnimator == null) createShowAnimator();
      if (!showAnimator.isRunning()) {
        showAnimator.start();
        canAnimate = false;
      }
    }
  }

  @Override
  public void clear() {
    // Re-arms refreshBanner so that its next qualifying call may slide the banner in again.
    canAnimate = true;
  }

  /**
   * Runs once GifLoader has the file. It returns false only when the file cannot be decoded as a
   * GIF, and true when the banner view is gone or the session is inactive.
   */
  FileCheckListener gifCallback = new FileCheckListener() {
    @Override public boolean verify(File file, String url) {

      boolean ret = true;
      GifImageView bannerView = view.getGifView();

      if (bannerView == null) {
        return ret;
      }

      if (UserSessionManager.getInstance().isSessionActive()) {
        try {
          GifDrawable gifDrawable = new GifDrawable(file);
          // A loop count of 0 loops forever. The drawable is stopped here and started by the show
          // animation's end listener, so it plays only once the banner is out.
          gifDrawable.setLoopCount(0);
          gifDrawable.stop();
          bannerView.setImageDrawable(gifDrawable);
          // The URL tag marks the banner as bound: loadBanner compares it to skip reloading the
          // same image, and refreshBanner requires it before showing.
          bannerView.setTag(url);
          bannerView.setVisibility(View.VISIBLE);
          // Parking at hiddenOffset is what lets refreshBanner's exact position check pass and
          // slide the banner in.
          bannerView.setTranslationX(hiddenOffset);
          refreshBanner();
        } catch (Exception e) {
          ret = false;
          e.printStackTrace();
        }
      } else {
        bannerView.setVisibility(View.GONE);
      }

      return ret;
    }

    @Override public void reset() {

    }
  };

  private void loadBanner(CFSurveyConfig config, GifImageView bannerView) {

    // A missing image or jump URL, or status 0, hides the banner and clears the tag, so the next
    // valid config loads again whatever its URL.
    if (config == null || TextUtils.isEmpty(config.getImgUrl()) || TextUtils.isEmpty(
        config.getJumpUrl()) || config.getStatus() == 0) {
      bannerView.setVisibility(View.GONE);
      bannerView.setTag(null);
      return;
    }

    String tag = (String) bannerView.getTag();

    // Rebinds the click and loads only when the image URL changed; a repeat config with the same
    // URL leaves the current banner as it is.
    if (tag == null || !tag.equals(config.getImgUrl())) {
      bindClick(config);
      GifLoader.getInstance().load(config.getImgUrl(), gifCallback);
    }
  }

  private void bindClick(CFSurveyConfig config) {

    final GifImageView bannerView = view.getGifView();

    if (bannerView == null) return;

    bannerView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Hidden: the tap only slides the banner in. Shown with no show running: it opens the jump
        // URL and slides out, and the jump happens only when no hide is running. A tap during
        // either animation therefore does nothing.
        if (bannerView.getTranslationX() == hiddenOffset) {
          if (showAnimator == null) createShowAnimator();
          if (!showAnimator.isRunning()) {
            showAnimator.start();
          }
        } else if (showAnimator == null || !showAnimator.isRunning()) {
          if (hideAnimator == null) createHideAnimator();
          if (!hideAnimator.isRunning()) {
            BundleUtil.jumpByUrl(activity, appendCustId(config.getJumpUrl()));
            hideAnimator.start();
          }
        }
      }

      /**
       * 追加客户ID唯一标识
       */
      private String appendCustId(String url) {

        // Adds custid as a new query ("page" becomes "page?custid=ID") or as an extra parameter
        // ("page?a=1" becomes "page?a=1&custid=ID"); an empty URL yields an empty string.
        if (TextUtils.isEmpty(url)) {
          return "";
        }

        return url.contains("?") ? url.concat("&custid=" + UserSessionManager.getInstance().getAccountId2())
            : url.concat("?custid=" + UserSessionManager.getInstance().getAccountId2());
      }
    });
  }

  private void startHide() {

    GifImageView bannerView = view.getGifView();

    if (bannerView == null) return;

    // Hides only when fully shown at 0 with no show in progress; otherwise the timer message is
    // just consumed.
    if ((bannerView.getTranslationX() == 0) && (showAnimator == null || !showAnimator.isRunning())) {
      if (hideAnimator == null) createHideAnimator();
      if (!hideAnimator.isRunning()) {
        hideAnimator.start();
      }
    }
  }

  private void createHideAnimator() {

    GifImageView bannerView = view.getGifView();

    if (bannerView == null) return;

    // Slides from 0 out to hiddenOffset in 400 ms.
    hideAnimator =
        ObjectAnimator.ofFloat(bannerView, View.TRANSLATION_X, 0, hiddenOffset).setDuration(400);

    hideAnimator.addListener(new AnimatorEndListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // A hide started by a tap cancels any pending auto-hide message, and the GIF is paused as
        // the banner leaves.
        if (handler != null) {
          handler.removeMessages(0);
        }
        GifDrawable drawable = getGifDrawable();
        if (drawable != null && drawable.isRunning()) {
          drawable.stop();
        }
      }
    });
  }

  private void createShowAnimator() {

    GifImageView bannerView = view.getGifView();

    if (bannerView == null) return;

    // Slides from hiddenOffset in to 0 in 400 ms.
    showAnimator =
        ObjectAnimator.ofFloat(bannerView, View.TRANSLATION_X, hiddenOffset, 0).setDuration(400);
    showAnimator.addListener(new AnimatorEndListener() {
      @Override public void onAnimationEnd(Animator animation) {
        if (handler == null) {
          handler = new MainHandler(FloatBannerPresenter.this);
        }
        // Schedules the auto-hide 3000 ms after the banner is fully shown; the handler is created
        // the first time it is needed.
        handler.sendEmptyMessageDelayed(0, 3000);
        GifDrawable drawable = getGifDrawable();
        if (drawable != null && !drawable.isRunning()) {
          drawable.start();
        }
      }
    });
  }

  /**
   * Null when the view is gone or its current drawable is not a GifDrawable; callers check for
   * null before starting or stopping.
   */
  private GifDrawable getGifDrawable() {

    GifImageView bannerView = view.getGifView();
    GifDrawable drawable = null;

    if (bannerView == null) return drawable;

    if (bannerView.getDrawable() instanceof GifDrawable) {
      drawable = (GifDrawable) bannerView.getDrawable();
    }

    return drawable;
  }

  @Override public void requestRefresh() {

    CFProductService.getInstance().messageCenter(new CFBaseService.CFServiceListener() {
      @Override public void onRequestComplete(CFBaseResponse response) {
        // The cast expects messageCenter to complete with a CFMessageCenterInfoResponse; a failed
        // or empty response leaves the dot as it was.
        handleMessageCenterResponse((CFMessageCenterInfoResponse) response);
      }

      public void handleMessageCenterResponse(CFMessageCenterInfoResponse response) {

        if (response.isSuccess() && response.getData() != null) {
          handleMessageCenterData(response.getData());
        }
      }

      private void handleMessageCenterData(CFMessageCenterData data) {

        if (hasNewMessage(data.getCategoryList())) {
          view.showMailDot();
        } else {
          view.hideMailDot();
        }
      }

      private boolean hasNewMessage(List<CFMessageCategory> categoryList) {

        if (categoryList == null || categoryList.isEmpty()) {
          return false;
        } else {
          String accountId = UserSessionManager.getInstance().getAccountId2();
          CFMessageInfo savedMessage = MessageCache.getInstance().getMessage(accountId);
          // With no saved message for this account, any non-empty category list counts as new.
          if (savedMessage == null) {
            return true;
          }

          for (CFMessageCategory category : categoryList) {

            // A null entry ends the scan with false, even when a later category holds newer
            // messages.
            if (category == null) {
              return false;
            }

            long lastestMessageTime = category.getNewestMessageStartTime();

            // Categories 1 to 4 each compare against their own saved start time. For example,
            // category 2 with a newest time of 200 against a saved getStartTimeHuoDong of 150
            // returns true. Other category values are skipped.
            switch (category.getCategory()) {
              case 2:
                if (lastestMessageTime > savedMessage.getStartTimeHuoDong()) {
                  return true;
                }
                break;
              case 1:
                if (lastestMessageTime > savedMessage.getStartTimeDongTai()) {
                  return true;
                }
                break;
              case 3:
                if (lastestMessageTime > savedMessage.getStartTimeGongGao()) {
                  return true;
                }
                break;
              case 4:
                if (lastestMessageTime > savedMessage.getStartTimeTouZi()) {
                  return true;
                }
                break;
            }
          }
        }

        return false;
      }
    });
  }

  @Override public void requestLoad() {

    CFActivityListParam param = new CFActivityListParam(1, 20, 1);
    CFProductService.getInstance()
        .getActivityList(param, new CFBaseService.CFServiceListener() {
          @Override public void onRequestComplete(CFBaseResponse response) {
            handleActivityResponse((CFActivityListResponse) response);
          }

          public void handleActivityResponse(CFActivityListResponse response) {

            if (response.isSuccess() && response.getData() != null) {
              // Only the success branch updates the list; onRefreshComplete below runs in either
              // case.
              List<CFActivityDetail> list = filterActiveActivities(response.getData().getResult());
              view.showActivities(list);
            }

            view.onRefreshComplete();
          }

          private List<CFActivityDetail> filterActiveActivities(List<CFActivityDetail> rawData) {

            List<CFActivityDetail> list = null;

            // Null or empty input returns null rather than an empty list, and that null is what
            // showActivities receives.
            if (rawData == null || rawData.isEmpty()) {
              return list;
            } else {
              list = new ArrayList<>();

              for (CFActivityDetail detail : rawData) {
                // Keeps non-null entries with status 1, in their original order.
                if (detail != null && detail.getStatus() == 1) {
                  list.add(detail);
                }
              }
            }

            return list;
          }
        });
  }

  @Override
  public void checkUser(CFUserInfo userInfo) {

    // Prompts only when the user has bound cards, no lmlc phone and a non-empty account id.
    // Third-party accounts are reminded on a day interval, and other accounts are prompted once.
    if (UserSessionManager.getInstance().hasBoundCards() && TextUtils.isEmpty(
        userInfo.getLmlcPhone())
        && !TextUtils.isEmpty(userInfo.getAccountId())) {

      if (AccountTypeHelper.isThirdPartyAccount(userInfo)) {
        promptBindPhoneAfterDays(userInfo);
      } else {
        promptBindPhone(userInfo);
      }
    }
  }

  private void promptBindPhoneAfterDays(CFUserInfo userInfo) {

    int bindPhoneThirdDay = AppManager.getGlobalText().getMainUser().getBindPhoneThirdDay();
    long millis = UserPreferences.getInstance().getMineBindphoneDialogThird(userInfo.getAccountId());

    long now = UserSessionManager.getInstance().getServerTime();

    // 24L makes the product long, so large day counts do not overflow int; 7 days gives
    // 604,800,000 ms. The dialog shows once more than that has passed since the stored time.
    if ((now - millis) > (bindPhoneThirdDay * 24L * 60 * 60 * 1000)) {

      if (dialog == null) {
        createPasswordDialog();
      }

      // The dialog is shared, so each prompt replaces its dismiss listener. The time stored on
      // dismiss is the server time read before showing, keyed by getAccountId2.
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface dialog) {
          UserPreferences.getInstance().setMineBindphoneDialogThird(UserSessionManager.getInstance().getAccountId2(), now);
        }
      });

      showPasswordDialog(userInfo);
    }
  }

  private void promptBindPhone(CFUserInfo userInfo) {

    // The flag is set only on dismiss, so this prompt comes back until the user closes it once.
    if (!UserPreferences.getInstance().isMineBindphoneDialog(userInfo.getAccountId())) {

      if (dialog == null) {
        createPasswordDialog();
      }

      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          UserPreferences.getInstance().setMineBindphoneDialog(UserSessionManager.getInstance().getAccountId2());
        }
      });

      showPasswordDialog(userInfo);
    }
  }

  private void createPasswordDialog() {
    dialog = new BindPhoneDialog(activity) {
      @Override
      protected void onPhoneBind(String phone) {
        view.setInputPhone(phone);
        // Request codes 561 and 562 let the activity's result handling tell a supplied phone apart
        // from a bind request without one. The view keeps the phone, or null, for that step.
        PasswordVerificationActivity.startWithTitleForResult(activity, "请输入交易密码以验证身份", 561);
      }

      @Override
      protected void onBindRequest() {
        view.setInputPhone(null);
        PasswordVerificationActivity.startWithTitleForResult(activity, "请输入交易密码以验证身份", 562);
      }
    };
  }

  private void showPasswordDialog(CFUserInfo userInfo) {

    // Third-party accounts are labelled by nickname, others by account id.
    String account = AccountTypeHelper.isThirdPartyAccount(userInfo) ?
        userInfo.getNickName() : userInfo.getAccountId();

    dialog.setBindInfo(userInfo.getTarget(), account);

    // A dialog that is already open is refreshed in place instead of being shown again.
    if (!dialog.isShowing()) {
      dialog.show();
    } else {
      dialog.updateView();
    }
  }
}
