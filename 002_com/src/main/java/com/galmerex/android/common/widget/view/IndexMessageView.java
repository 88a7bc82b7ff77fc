/*
 * Shows one message banner at a time. showMessage binds the title and a category icon (or a scaled
 * thumbnail for category 2), slides the content up from below, and schedules an automatic hide
 * after 5 seconds through a Handler that holds the view weakly. Tapping opens the message's jump
 * URL or the information screen for its category, then hides the banner. MessageCache keeps
 * per-account state: the last shown id when the show animation starts and, for URL jumps, the
 * newest start time per category. hide fades the content and sets the view GONE.
 */
package com.galmerex.android.common.widget.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.DeviceInfo;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.message.InformationActivity;
import com.galmerex.android.common.model.CFMessageInfo;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFMessageDetail;
import com.common.util.Tools;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.lang.ref.WeakReference;

import unnamed.MessageCache;
import unnamed.AnimatorEndListener;

public class IndexMessageView extends LinearLayout {

  private ImageView imageView;
  private TextView textView;
  private LinearLayout contentLayout;

  /**
   * Created lazily on the first showMessage and reused for every later auto-hide.
   */
  private MessageHandler handler;
  private ObjectAnimator showAnimator;
  private ObjectAnimator hideAnimator;

  /**
   * The message currently bound. Its id suppresses re-showing the same message until clearMessage
   * sets it to null.
   */
  private CFMessageDetail message;
  /**
   * Pixel height used as the starting translationY of the show animation.
   */
  private int messageHeight;
  private Context context;

  public IndexMessageView(Context context) {
    this(context, null);
    this.context = context;
  }

  public IndexMessageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init();
  }

  /**
   * The layout must be inflated before findViews looks up its children, and initPadding sets
   * messageHeight before any animator reads it.
   */
  private void init() {
    inflateLayout();
    initPadding();
    findViews();
    setClickListener();
  }

  private void setClickListener() {
    contentLayout.setOnClickListener(new OnClickListener() {
      // hide runs after every tap, whether or not a message is bound and whichever branch was
      // taken.
      @Override public void onClick(View v) {
        if (message != null) {
          // An empty jump URL opens the category's information screen. Otherwise the URL is
          // followed and only that branch records the start time.
          if (TextUtils.isEmpty(message.getJumpUrl())) {
            InformationActivity.start(context, message.getCatagory());
          } else {
            BundleUtil.jumpByUrl(context, message.getJumpUrl());
            markMessageShown(message);
          }
        }
        hide();
      }
    });
  }

  /**
   * Each category from 1 to 4 has its own start-time field in the cached CFMessageInfo. The field
   * is overwritten and saved only when the message starts later: cached 1000 and message 1500
   * saves 1500, while message 800 saves nothing. Other categories change nothing.
   */
  private void markMessageShown(CFMessageDetail message) {
    if (message == null) {
      return;
    }

    String accountId = UserSessionManager.getInstance().getAccountId2();
    CFMessageInfo info = MessageCache.getInstance().getMessage(accountId);
    if (info == null) {
      info = new CFMessageInfo();
    }

    switch (message.getCatagory()) {
      case 1: {
        long dongtai = info.getStartTimeDongTai();
        long start_time = message.getStartTime();
        if (start_time > dongtai) {
          info.setStartTimeDongTai(message.getStartTime());
          MessageCache.getInstance().saveMessage(accountId, info);
        }
      }

      break;
      case 2: {
        long huodong = info.getStartTimeHuoDong();
        long start_time = message.getStartTime();
        if (start_time > huodong) {
          info.setStartTimeHuoDong(message.getStartTime());
          MessageCache.getInstance().saveMessage(accountId, info);
        }
      }
      break;
      case 3: {
        long gonggao = info.getStartTimeGongGao();
        long start_time = message.getStartTime();
        if (start_time > gonggao) {
          info.setStartTimeGongGao(message.getStartTime());
          MessageCache.getInstance().saveMessage(accountId, info);
        }
      }
      break;
      case 4: {
        long touzi = info.getStartTimeTouZi();
        long start_time = message.getStartTime();
        if (start_time > touzi) {
          info.setStartTimeTouZi(message.getStartTime());
          MessageCache.getInstance().saveMessage(accountId, info);
        }
      }
      break;
    }
  }

  private void initPadding() {
    int padding = Tools.getPixelByDip(context, 10);
    setPadding(padding, padding, padding, padding);
    // Adds 10dp of padding on every side and reads the banner height from resources.
    messageHeight = context.getResources().getDimensionPixelSize(R.dimen.height_index_message);
  }

  private void findViews() {
    // In the layout editor the child views are not looked up and stay null.
    if (isInEditMode()) return;
    contentLayout = (LinearLayout) findViewById(R.id.layout_content_message);
    imageView = (ImageView) findViewById(R.id.image_message);
    textView = (TextView) findViewById(R.id.text_message);
  }

  private void inflateLayout() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_index_message, this, true);
  }

  public void showMessage(CFMessageDetail message) {
    if (message == null) {
      return;
    }

    // The same id as the bound message returns early without touching the timer, so repeated
    // pushes of one message do not extend its display.
    if (this.message != null && this.message.getId() == message.getId()) {
      return;
    }

    if (handler == null) {
      handler = new MessageHandler(this);
    }
    // Drops any pending hide (what 0) before scheduling a new one, so each new message gets a full
    // 5000 ms.
    handler.removeMessages(0);
    handler.sendEmptyMessageDelayed(0, 5000);

    this.message = message;
    bindMessage();

    if (showAnimator == null) {
      createShowAnimator();
    }

    // While the show animation is running, the new content is bound but the animation is not
    // restarted.
    if (!showAnimator.isRunning()) {
      showAnimator.start();
    }
  }

  private void bindMessage() {
    if (message != null) {
      textView.setText(message.getTitle());
      int drawableResource = getIconResource(message.getCatagory());
      String url = message.getThumbnailUrl();
      // Only category 2 with a non-empty thumbnail URL loads a remote image, using the category
      // icon as placeholder and error image. Every other case uses the icon directly.
      if (message.getCatagory() == 2 && !TextUtils.isEmpty(url)) {
        Picasso.with(context)
            .load(url)
            .placeholder(drawableResource)
            .error(drawableResource)
            .config(Bitmap.Config.RGB_565)
            .transform(new ScaleTransformation(url + "index_message_view"))
            .into(imageView);
      } else {
        imageView.setImageResource(drawableResource);
      }
    }
  }

  private int getIconResource(int catagory) {
    // Category 1 and any unlisted category fall back to this icon.
    int resId = R.drawable.message_dongtai;
    switch (catagory) {
      case 2:
        resId = R.drawable.message_huodong;
        break;
      case 3:
        resId = R.drawable.message_gonggao;
        break;

      case 4:
        resId = R.drawable.message_touzi;
        break;
    }

    return resId;
  }

  public void hide() {
    // Already GONE means nothing to hide, so the timed hide after a tap is a no-op.
    if (getVisibility() == GONE) {
      return;
    }

    if (hideAnimator == null) {
      createHideAnimator();
    }

    if (!hideAnimator.isRunning()) {
      hideAnimator.start();
    }
  }

  /**
   * 清除当前消息，使下一条消息即使ID相同也会显示
   */
  public void clearMessage() {
    message = null;
  }

  private static class MessageHandler extends Handler {

    /**
     * Held weakly so a pending delayed message does not keep the view alive. Once the view is
     * collected, all pending messages are dropped.
     */
    private WeakReference<IndexMessageView> viewRef = null;

    public MessageHandler(IndexMessageView view) {
      viewRef = new WeakReference<IndexMessageView>(view);
    }

    @Override public void handleMessage(Message msg) {
      if (viewRef != null) {
        IndexMessageView view = viewRef.get();
        if (view == null) {
          removeCallbacksAndMessages(null);
        } else {
          view.hide();
        }
      }
    }
  }

  private void createShowAnimator() {
    // Moves the content from messageHeight pixels below to its resting place over 500 ms, after a
    // 500 ms delay. Visibility only becomes VISIBLE when the animation actually starts.
    showAnimator = ObjectAnimator.ofFloat(contentLayout, View.TRANSLATION_Y, messageHeight, 0);
    showAnimator.setDuration(500);
    showAnimator.setStartDelay(500);
    showAnimator.addListener(new AnimatorEndListener() {
      @Override public void onAnimationStart(Animator animation) {
        setVisibility(VISIBLE);
        // The shown id is written at animation start, not on bind, and only when the account id is
        // non-empty.
        saveLatestShownId();
      }
    });
  }

  private void createHideAnimator() {
    // Fades the content from opaque to transparent over 500 ms.
    hideAnimator = ObjectAnimator.ofFloat(contentLayout, View.ALPHA, 1, 0);
    hideAnimator.setDuration(500);
    hideAnimator.addListener(new AnimatorEndListener() {
      @Override public void onAnimationEnd(Animator animation) {
        setVisibility(GONE);
        // Alpha is reset after hiding because the show animator only moves translation and would
        // otherwise reveal a transparent banner.
        contentLayout.setAlpha(1f);
      }
    });
  }

  private void saveLatestShownId() {
    if (message != null) {
      int id = message.getId();
      String accountId = UserSessionManager.getInstance().getAccountId2();
      if (!TextUtils.isEmpty(accountId)) {
        CFMessageInfo info = MessageCache.getInstance().getMessage(accountId);
        if (info == null) {
          info = new CFMessageInfo();
        }
        info.setLatestShowedMsgId(id);
        MessageCache.getInstance().saveMessage(accountId, info);
      }
    }
  }

  public class ScaleTransformation implements Transformation {
    String cacheKey;

    ScaleTransformation(String cacheKey) {
      this.cacheKey = cacheKey;
    }

    @Override public final Bitmap transform(Bitmap input) {
      return scaleBitmap(input);
    }

    @Override public String key() {
      return cacheKey;
    }

    private Bitmap scaleBitmap(Bitmap input) {
      Bitmap output = input;
      if (input != null) {
        Context context = UserSessionManager.getInstance().getContext();
        if (context != null) {
          // Scale depends on density: 1 gives 0.3, 2 gives 0.35 and any other density 0.38. A
          // 100x100 bitmap at density 2 becomes about 35x35.
          float scale = 0.38f;
          float density = DeviceInfo.getScreenDensity(context);
          if (density == 1f) {
            scale = 0.3f;
          } else if (density == 2f) {
            scale = 0.35f;
          }
          Matrix matrix = new Matrix();
          matrix.postScale(scale, scale);
          // The input is recycled once the scaled copy replaces it. Without a context the input is
          // returned unchanged.
          output = Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true);
          if (input != null) {
            input.recycle();
          }
        }
      }
      return output;
    }
  }
}
