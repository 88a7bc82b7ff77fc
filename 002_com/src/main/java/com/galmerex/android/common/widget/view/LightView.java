/*
 * Draws a guide overlay with three parts: a light drawable centred on a target view, a dim mask
 * covering the rest of the screen in four rectangles around it, and optional caption and footer
 * drawables stacked below. Drawables and offsets come from the LightView styleable attributes, and
 * the mask falls back to a translucent black ColorDrawable. setLightTarget supplies the centre,
 * waiting for the target's first layout if it has no size yet, then invalidates so onDraw
 * repaints.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import com.common.util.DeviceInfo;
import com.galmerex.android.R;

/**
 * 引导视觉
 */

public class LightView extends View {

  private final String maskColor = "#c0000000";
  private Paint paint = new Paint();
  /**
   * Reused for the mask pieces and the caption so onDraw allocates nothing.
   */
  private Rect maskRect = new Rect();
  private int screenWidth;
  private int screenHeight;

  private Drawable lightDrawable;
  private int lightX;
  private int lightY;
  private int lightWidth;
  private int lightHeight;
  private Rect lightBounds = new Rect();

  private Drawable maskDrawable;

  private Rect tipRect = new Rect();
  private Drawable captionDrawable;
  private Drawable footerDrawable;

  private int captionOffset;
  private int footerOffset;

  private OnKnowClickListener knowClickListener;
  private int touchSlop;

  public LightView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Positions 0 to 5 hold the light, caption, footer and mask drawables, then the caption and
    // footer offsets. A resource id of 0 leaves that drawable unset.
    if (attrs != null) {
      TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LightView);
      int lightId = typedArray.getResourceId(0, 0);
      if (lightId != 0) {
        lightDrawable = ResourcesCompat.getDrawable(context.getResources(), lightId, context.getTheme());
      }

      int captionId = typedArray.getResourceId(1, 0);
      if (captionId != 0) {
        captionDrawable = ResourcesCompat.getDrawable(context.getResources(), captionId, context.getTheme());
      }

      int footerId = typedArray.getResourceId(2, 0);
      if (footerId != 0) {
        footerDrawable = ResourcesCompat.getDrawable(context.getResources(), footerId, context.getTheme());
      }

      int maskId = typedArray.getResourceId(3, 0);
      if (maskId != 0){
        maskDrawable = ResourcesCompat.getDrawable(context.getResources(), maskId, context.getTheme());
      }else {
        // The translucent fallback applies only when attributes were supplied.
        maskDrawable = new ColorDrawable(Color.parseColor(maskColor));
      }

      captionOffset = typedArray.getDimensionPixelOffset(4, 0);
      footerOffset = typedArray.getDimensionPixelOffset(5, 0);

      typedArray.recycle();
    }

    initSizes(context);
  }

  private void initSizes(Context context) {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;

    // lightDrawable is dereferenced here, so the light attribute has to be given. Its intrinsic
    // size is read once and reused for every draw.
    lightWidth = lightDrawable.getIntrinsicWidth();
    lightHeight = lightDrawable.getIntrinsicHeight();

    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  /**
   * The light is drawn first and the mask only around its bounds, so the light stays undimmed.
   * Caption and footer are painted over the mask.
   */
  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    //画灯泡
    drawLight(canvas);
    //画阴影
    drawMask(canvas);
    //画标题
    drawCaption(canvas);
    //画底部标识
    drawFooter(canvas);
  }

  private void drawLight(Canvas canvas) {
    if (lightDrawable != null){
      // A light of 80x60 centred at (200,300) gets bounds (160,270,240,330). Integer halving loses
      // a pixel for odd sizes: width 81 spans 80.
      lightBounds.left = lightX - lightWidth/2;
      lightBounds.top = lightY - lightHeight/2;
      lightBounds.right = lightX + lightWidth/2;
      lightBounds.bottom = lightY + lightHeight/2;

      lightDrawable.setBounds(lightBounds);
      lightDrawable.draw(canvas);
    }else {
      throw  new RuntimeException("light drawable can not be null !");
    }
  }

  /**
   * The top and bottom pieces span the full width, and the side strips fill the light's rows.
   * Together they cover the screen except the light bounds.
   */
  private void drawMask(Canvas canvas) {
    if (maskDrawable != null) {
      //上部
      maskRect.set(0, 0, screenWidth, lightBounds.top);
      maskDrawable.setBounds(maskRect);
      maskDrawable.draw(canvas);
      //左侧
      maskRect.set(0, lightBounds.top, lightBounds.left, lightBounds.bottom);
      maskDrawable.setBounds(maskRect);
      maskDrawable.draw(canvas);
      //右侧
      maskRect.set(lightBounds.right, lightBounds.top, screenWidth, lightBounds.bottom);
      maskDrawable.setBounds(maskRect);
      maskDrawable.draw(canvas);
      //下方
      maskRect.set(0, lightBounds.bottom, screenWidth, screenHeight);

      maskDrawable.setBounds(maskRect);
      maskDrawable.draw(canvas);
    }
  }

  private void drawCaption(Canvas canvas) {
    if (captionDrawable != null) {
      // Centred on the screen width, captionOffset pixels below the light.
      maskRect.left = (screenWidth-captionDrawable.getIntrinsicWidth())/2;
      maskRect.top = lightBounds.bottom + captionOffset;
      maskRect.right = maskRect.left + captionDrawable.getIntrinsicWidth();
      maskRect.bottom = maskRect.top + captionDrawable.getIntrinsicHeight();

      captionDrawable.setBounds(maskRect);
      captionDrawable.draw(canvas);
    }
  }

  private void drawFooter(Canvas canvas) {
    if (footerDrawable != null) {
      // This local holds the caption height and shadows the field, which is reached through
      // LightView.this. Light bottom 330, caption height 40, captionOffset 20 and footerOffset 10
      // put the footer top at 400.
      int captionOffset = captionDrawable != null ? captionDrawable.getIntrinsicHeight() : 0;

      tipRect.left = (screenWidth - footerDrawable.getIntrinsicWidth())/2;
      tipRect.top = lightBounds.bottom + captionOffset + LightView.this.captionOffset + footerOffset;
      tipRect.right = tipRect.left + footerDrawable.getIntrinsicWidth();
      tipRect.bottom = tipRect.top + footerDrawable.getIntrinsicHeight();

      // The footer is drawn only when it ends above the screen bottom.
      if (tipRect.bottom < screenHeight) {
        footerDrawable.setBounds(tipRect);
        footerDrawable.draw(canvas);
      }
    }
  }

  private void setLightCenter(int x, int y) {
    lightX = x;
    lightY = y;
  }

  public void setLightTarget(final View target) {
    // A target with zero size has not been laid out. A one-shot layout listener removes itself and
    // measures after layout.
    if (target.getWidth() != 0 && target.getHeight() != 0) {
      setLigitViewCenter(target);
    } else {
      target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
          target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
          setLigitViewCenter(target);
        }
      });
    }
  }

  private void setLigitViewCenter(View target) {
    int[] p = new int[2];
    target.getLocationOnScreen(p);
    int x = p[0] + target.getWidth() / 2;
    // Subtracting the status bar height turns the screen y into coordinates for an overlay whose
    // top sits just below the status bar.
    int y = p[1] + target.getHeight() / 2 - DeviceInfo.getStatusBarHeight(getContext());
    setLightCenter(x, y);
    invalidate();
  }

  public void setOnKnowClickListener(OnKnowClickListener listener) {
    this.knowClickListener = listener;
  }

  public interface OnKnowClickListener {

  }
}
