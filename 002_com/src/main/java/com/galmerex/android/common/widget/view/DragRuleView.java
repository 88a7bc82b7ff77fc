/*
 * Draws a horizontal money ruler whose ticks run from minMoney to maxMoney in stepMoney steps, and
 * lets the user drag or fling it past a fixed x at half the display width. Touches and flings only
 * move offsetX. computeLayout turns offsetX into startX, the x of the minMoney tick, and drawScale
 * paints from there, so snapping, drawing and value reading all work from that one offset. When a
 * drag or fling ends, snapToStep puts offsetX on a tick and the OnUpActionListener is called,
 * after which getChoiseMoney reads the amount at that x. Coupons are reduced to a tick-index map
 * that drawScale labels above the matching ticks.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.galmerex.android.R;
import com.galmerex.android.service.model.CFAvailCouponPlusCodeList;
import com.common.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class DragRuleView extends ViewGroup {
  /**
   * Called each time a gesture settles: after a slow release, when a fling stops, or when a new
   * touch interrupts a fling.
   */
  public interface OnUpActionListener {
    void onUpAction();
  }

  /**
   * Tick count including both ends: whole steps plus one, plus one more when the range leaves a
   * remainder, e.g. 1000 to 10500 by 1000 gives 11, the last tick half a spacing past 10000.
   */
  private int scaleCount;
  private int lineWidth;

  /**
   * Width of the whole display, not of this view; half of it minus one is the reference x used by
   * every position calculation.
   */
  private int screenWidth;

  /**
   * X of the minMoney tick, recomputed from offsetX before each use.
   */
  private int startX;


  private int lineLeft;

  private int lineRight;

  private int lineTop;

  private int lineBottom;

  private int startIndex;

  /**
   * With these defaults the ruler has 10 ticks from 1000 to 10000, and scrollLimitMoney is the
   * amount at the reference x when offsetX is 0.
   */
  private int minMoney = 1000;
  private int maxMoney = 10000;
  private int scrollLimitMoney = 10000;
  private int stepMoney = 1000;
  private int downX = 0;
  private int offsetX = 0;
  /**
   * Offset committed when the last gesture or fling ended; a drag adds to it and snapToStep
   * adjusts it and copies it into offsetX.
   */
  private int lastOffsetX = 0;
  /**
   * Fling travel in pixels after which the fling settles.
   */
  private int settleThreshold;
  private Bitmap couponIcon;
  private ArrayList<CFAvailCouponPlusCodeList> coupons = null;

  /**
   * Tick index to the largest coupon code amount mapped to that tick.
   */
  private HashMap<Integer, Integer> couponAmounts = new HashMap<Integer, Integer>();
  private OnUpActionListener onUpActionListener = null;


  private Paint paint;
  private VelocityTracker velocityTracker;
  private ViewConfiguration viewConfiguration;
  private int minFlingVelocity;
  private int maxFlingVelocity;
  private FlingRunnable flingRunnable;
  private int longLineHeight;
  private int shortLineHeight;
  private int scaleSpacing;
  private Context context;

  public DragRuleView(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    this.context = context;
    longLineHeight = Tools.getPixelByDip(context, 13);
    shortLineHeight = Tools.getPixelByDip(context, 6);
    lineWidth = Tools.getPixelByDip(context, 1);
    scaleSpacing = Tools.getPixelByDip(context, 13);
    screenWidth = getResources().getDisplayMetrics().widthPixels;
    paint = new Paint();
    paint.setColor(getResources().getColor(R.color.rule_value_grey));
    paint.setTextSize(Tools.getPixelByDip(context, 10));
    setBackgroundColor(getResources().getColor(R.color.transparent));
    velocityTracker = VelocityTracker.obtain();
    viewConfiguration = ViewConfiguration.get(context);
    minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
    maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    flingRunnable = new FlingRunnable();
  }

  /**
   * 设置优惠券列表并计算绘制优惠券的参数
   *
   * @param coupons
   */

  public void setCoupon(ArrayList<CFAvailCouponPlusCodeList> coupons) {
    // applyCoupons rebuilds the label map from this list; null or an empty list clears all coupon
    // labels.
    this.coupons = coupons;
    applyCoupons();
  }

  public DragRuleView(Context context) {
    this(context, null);
  }

  /**
   * The distance d from the minMoney tick to the reference x is divided by scaleSpacing; with the
   * defaults and d = 4 spacings the result is 4 × 1000 + 1000 = 5000. When d is not a whole number
   * of spacings, as mid-gesture or in a partial last interval, maxMoney is returned instead.
   */
  public int getChoiseMoney() {
    startX = offsetX + screenWidth / 2 - 1
        - scaleSpacing * (scrollLimitMoney - minMoney)
        / stepMoney;

    // 计算选择所对应的金钱
    int i = (screenWidth / 2 - 1 - startX)
        / scaleSpacing * stepMoney + minMoney;
    // 当前区间没有刻度
    if ((screenWidth / 2 - 1 - startX) % scaleSpacing != 0)
      i = maxMoney;
    if (i > maxMoney)
      i = maxMoney;
    return i;
  }


  public DragRuleView(final Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  /**
   * Children are never laid out; the view only paints in onDraw.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // 计算相关参数
    computeLayout();
    // Layout is recomputed first because drawScale moves lineLeft, lineRight and lineTop as it
    // paints.
    drawScale(canvas);
  }

  /**
   * 计算标尺的相关布局,即每个刻度的位置坐标
   */
  private void computeLayout() {
    // 计算滑动位置 当滑动到最大的时候，滑动部分取到最大
    startX = offsetX + screenWidth / 2 - 1
        - scaleSpacing * (scrollLimitMoney - minMoney)
        / stepMoney;
    // 当区间无法平均分配,则最后一个区间为其他余数部分
    if ((maxMoney - minMoney) % stepMoney != 0)
      scaleCount = (maxMoney - minMoney) / stepMoney + 2;
    else
      scaleCount = (maxMoney - minMoney) / stepMoney + 1;
    // 当前画笔的开始位置
    lineLeft = startX;
    // Line tops are measured up from the view's bottom edge.
    lineRight = lineLeft + lineWidth;
    lineTop = getHeight() - longLineHeight;
    lineBottom = getHeight();
  }


  /**
   * 绘制标尺
   *
   * @param canvas
   */
  private void drawScale(Canvas canvas) {
    // 用来确定当前开始绘制的位置
    if (startX < 0) {
      // 如果当前刻度已经向左滑出去了,从当前可见的最近的一个刻度开始绘制
      startIndex = 1 - startX / scaleSpacing;
    } else {
      // 非滑出状态绘制第一个,设置画笔颜色
      paint.setColor(getResources().getColor(
          R.color.common_line_color));
      // Tick 0 is drawn with its labels only when startX is not negative; otherwise integer
      // division truncating toward zero picks the first visible tick, e.g. startX = -30 and
      // spacing 13 give 1 - (-2) = 3, which lands at x = 9.
      canvas.drawRect(lineLeft, lineTop, lineRight, lineBottom,
          paint);
      paint.setColor(getResources().getColor(
          R.color.text_color_blue));
      if (couponAmounts.get(0) != null) {
        // Icon and text are centred as a pair on the tick: the icon starts half their combined
        // width left of it, less 2, and the text starts 4 px after the icon's right edge.
        canvas.drawBitmap(couponIcon, lineLeft
            - (int) ((paint.measureText("减"
            + couponAmounts.get(0)) + couponIcon
            .getWidth()) / 2 + 2),
            lineTop - Tools.getPixelByDip(context, 34), null);
        canvas.drawText("减" + couponAmounts.get(0), lineLeft
                - (int) ((paint.measureText("减"
                + couponAmounts.get(0)) - couponIcon
                .getWidth()) / 2 - 2),
            lineTop - Tools.getPixelByDip(context, 24), paint);
      } else {
        // With no coupon at tick 0, a fixed start label is centred over it.
        canvas.drawText("起购", lineLeft
                - (int) (paint.measureText("起购") / 2),
            lineTop - Tools.getPixelByDip(context, 24), paint);
      }
      paint.setColor(getResources().getColor(
          R.color.rule_value_grey));
      canvas.drawText(minMoney + "", lineLeft
              - (int) (paint.measureText("" + minMoney) / 2),
          lineTop - Tools.getPixelByDip(context, 9), paint);
      startIndex = 1;
    }

    // 如果最左侧出界,直接计算当前的左边和右边
    // 计算当前边界
    lineLeft = lineLeft + (startIndex - 1) * scaleSpacing;
    // Moves lineLeft and lineRight to the tick before startIndex so the first loop step lands on
    // it; adds nothing when tick 0 was drawn.
    lineRight = lineRight + (startIndex - 1) * scaleSpacing;
    // 从开始刻度依次绘制
    for (int i = startIndex; i < scaleCount; i++) {
      // 最后一个区间不完整时,按余数计算宽度
      if (i == scaleCount - 1
          && (maxMoney - minMoney) % stepMoney != 0) {
        // 当前边界
        lineLeft = (int) (lineLeft + (maxMoney - minMoney) % stepMoney
            * 1.0 / stepMoney * scaleSpacing);
        lineRight = (int) (lineRight + (maxMoney - minMoney) % stepMoney
            * 1.0 / stepMoney * scaleSpacing);
      } else {
        lineLeft += scaleSpacing;
        lineRight += scaleSpacing;
      }
      // Later ticks lie further right, so the loop stops at the first one past the display edge.
      if (lineLeft > screenWidth) {
        break;
      }
      // 线段的上下界
      if (i == scaleCount - 1) {
        // 绘制优惠券减
        lineTop = getHeight() - longLineHeight;
        // The last tick is always long and shows its coupon or a fixed limit label, with maxMoney
        // beneath.
        paint.setColor(getResources().getColor(
            R.color.text_color_blue));
        if (couponAmounts.get(i) != null) {
          //绘制优惠券图片
          canvas.drawBitmap(couponIcon, lineLeft
              - (int) ((paint.measureText("减"
              + couponAmounts.get(i)) + couponIcon
              .getWidth()) / 2 + 2),
              lineTop - Tools.getPixelByDip(context, 34), null);
          //绘制减封顶值
          canvas.drawText("减" + couponAmounts.get(i), lineLeft
                  - (int) ((paint.measureText("减"
                  + couponAmounts.get(i)) - couponIcon
                  .getWidth()) / 2 - 2),
              lineTop - Tools.getPixelByDip(context, 24), paint);
        } else {
          canvas.drawText("限额", lineLeft
                  - (int) (paint.measureText("限额") / 2),
              lineTop - Tools.getPixelByDip(context, 24), paint);
        }
        paint.setColor(getResources().getColor(
            R.color.rule_value_grey));
        canvas.drawText(maxMoney + "", lineLeft
                - (int) (paint.measureText("" + maxMoney) / 2),
            lineTop - Tools.getPixelByDip(context, 9), paint);
      } else if ((minMoney + stepMoney * i) % 5000 == 0) {
        // Ticks whose amount is a multiple of 5000 are long and show their amount, plus a coupon
        // label if one maps to that index.
        lineTop = getHeight() - longLineHeight;
        paint.setColor(getResources().getColor(
            R.color.text_color_blue));
        if (couponAmounts.get(i) != null) {
          //绘制优惠券图片
          canvas.drawBitmap(couponIcon, lineLeft
              - (int) ((paint.measureText("减"
              + couponAmounts.get(i)) + couponIcon
              .getWidth()) / 2 + 2),
              lineTop - Tools.getPixelByDip(context, 34), null);
          //绘制减封顶值
          canvas.drawText("减" + couponAmounts.get(i), lineLeft
                  - (int) ((paint.measureText("减"
                  + couponAmounts.get(i)) - couponIcon
                  .getWidth()) / 2 - 2),
              lineTop - Tools.getPixelByDip(context, 24), paint);
        }
        paint.setColor(getResources().getColor(
            R.color.rule_value_grey));
        canvas.drawText((minMoney + stepMoney * i) + "",
            lineLeft
                - (int) (paint.measureText(""
                + (minMoney + stepMoney * i)) / 2),
            lineTop - Tools.getPixelByDip(context, 9), paint);
      } else {

        lineTop = getHeight() - shortLineHeight;

      }
      // Every visited tick gets its line, between the chosen lineTop and the bottom edge.
      paint.setColor(getResources().getColor(
          R.color.common_line_color));
      canvas.drawRect(lineLeft, lineTop, lineRight,
          lineBottom, paint);
    }
  }

  /**
   * 计算绘制优惠券的参数
   */
  private void applyCoupons() {
    // computeLayout runs before the loop because the last-tick index depends on scaleCount.
    couponAmounts.clear();
    computeLayout();
    invalidate();
    if (coupons != null && !coupons.isEmpty()) {
      for (CFAvailCouponPlusCodeList couponPlusCode : coupons) {
        // The buy limit is truncated and matched to a tick: at or below minMoney to tick 0,
        // exactly maxMoney to the last tick, and a multiple of 5000 on a step to its index, e.g.
        // 5000 to index 4 with the defaults. Any other limit is ignored.
        int b = (int) couponPlusCode.getBuyAmountLimit();
        if (b <= this.minMoney) {
          //第一个刻度
          if (couponAmounts.get(0) == null || (couponPlusCode.getCodeAmount() > couponAmounts.get(0))) {
            couponAmounts.put(0, (int) couponPlusCode.getCodeAmount());
          }
        } else if (b == this.maxMoney) {
          //最后一个刻度
          if (couponAmounts.get(scaleCount - 1) == null || (couponPlusCode.getCodeAmount() > couponAmounts.get(scaleCount - 1))) {
            couponAmounts.put(scaleCount - 1, (int) couponPlusCode.getCodeAmount());
          }
        } else if (b % 5000 == 0 && (b - this.minMoney) % stepMoney == 0) {
          //起购额先定为5000的整数倍 并且在显示的刻度上
          if (couponAmounts.get((b - this.minMoney) / stepMoney) == null || (couponPlusCode.getCodeAmount() > couponAmounts.get((b - this.minMoney) / stepMoney))) {
            couponAmounts.put((b - this.minMoney) / stepMoney, (int) couponPlusCode.getCodeAmount());
          }

        }

      }

    }
    // The icon is decoded only when some label needs it, then scaled to 70%.
    if (!couponAmounts.isEmpty()) {
      //加载优惠券图标
      couponIcon = BitmapFactory.decodeResource(getResources(), R.drawable.index_coupon);
      Matrix matrix = new Matrix();
      matrix.postScale(0.7f, 0.7f); //长和宽放大缩小的比例
      couponIcon = Bitmap.createBitmap(couponIcon, 0, 0, couponIcon.getWidth(), couponIcon.getHeight(), matrix, true);
      invalidate();
    }

  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    // The tracker is released on detach, so it is obtained again here.
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(motionEvent);
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A new touch stops a running fling and settles it before the drag starts.
        flingRunnable.finishScroll();
        // 获取相对父元素的坐标
        downX = (int) motionEvent.getX();
        break;
      case MotionEvent.ACTION_MOVE:
        // 获得偏移量
        offsetX = (int) motionEvent.getX() + lastOffsetX - downX;

        // Clamps offsetX to -spacing × (maxMoney − scrollLimitMoney) / stepMoney up to spacing ×
        // (scrollLimitMoney − minMoney) / stepMoney; with the defaults that is 0 to 9 spacings,
        // i.e. 10000 down to 1000.
        if (isOutOfBounds()) {
          if (offsetX >= 0)
            offsetX = scaleSpacing * (scrollLimitMoney - minMoney)
                / stepMoney;
          else
            offsetX = -scaleSpacing
                * (maxMoney - scrollLimitMoney)
                / stepMoney;
        }

        // Stops a scrolling parent from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        break;
      case MotionEvent.ACTION_UP:
        // snapToStep and the fling both expect lastOffsetX to equal offsetX at this point.
        lastOffsetX = offsetX;
        // 检测快速滑动
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        float velocityX = velocityTracker.getXVelocity();
        if (Math.abs(velocityX) > minFlingVelocity * 8) {
          flingRunnable.fling((int) velocityX);
        } else {
          snapToStep();
          onUpActionListener.onUpAction();
        }
        break;
    }
    return true;
  }

  /**
   * A value exactly on a limit counts as out and is clamped to itself, which also ends a fling
   * there.
   */
  private boolean isOutOfBounds() {
    if (offsetX >= 0 && offsetX >= scaleSpacing * (scrollLimitMoney - minMoney) / stepMoney) {
      return true;
    }
    if (offsetX < 0 && -offsetX >= scaleSpacing * (maxMoney - scrollLimitMoney) / stepMoney) {
      return true;
    }
    return false;

  }

  /**
   * 滑动结束时，让滑块停在一个刻度上
   */
  private void snapToStep() {
    // 计算当前刻度的位置
    startX = offsetX + screenWidth / 2 - 1
        - scaleSpacing * (scrollLimitMoney - minMoney)
        / stepMoney;
    // 计算选择所对应的金钱
    if ((screenWidth / 2 - 1 - startX) % scaleSpacing != 0) {
      // 判断是否在最后一个区间内，因为该区间没有刻度，需要特殊处理
      if ((screenWidth / 2 - 1 - startX) >= (int) ((maxMoney - minMoney)
          / stepMoney * scaleSpacing + (maxMoney - minMoney) % stepMoney
          * 1.0 / stepMoney * scaleSpacing / 2.0)) {
        // In a partial last interval, a d at or past its midpoint goes to the end tick: the offset
        // drops by the interval width minus d's remainder, raising d to the maxMoney tick.
        lastOffsetX -= (int) ((maxMoney - minMoney) % stepMoney
            * 1.0 / stepMoney * scaleSpacing - (screenWidth / 2 - 1 - startX)
            % scaleSpacing);
      } else {
        // 判断该区间的中点线，小于从左侧滑动，大于从右侧滑动
        if ((screenWidth / 2 - 1 - startX) % scaleSpacing <= scaleSpacing / 2) {
          // Otherwise the nearer whole tick wins: with spacing 13 and d = 30, the remainder 4 is
          // at most 6, so the offset rises by 4 and d becomes 26. With d = 35 the remainder 9 is
          // over 6, so the offset falls by 4 and d becomes 39.
          lastOffsetX += (screenWidth / 2 - 1 - startX) % scaleSpacing;
        } else {
          lastOffsetX -= scaleSpacing - (screenWidth / 2 - 1 - startX)
              % scaleSpacing;
        }
      }
      // Only an off-tick position is changed and redrawn.
      offsetX = lastOffsetX;
      invalidate();
    }
  }

  /**
   * Must be set before the first gesture ends, since every settle calls it directly.
   */
  public void setOnUpActionListener(OnUpActionListener listener) {
    onUpActionListener = listener;
  }

  /**
   * 惯性滑动
   */
  private class FlingRunnable implements Runnable {
    private int velocity = 0;

    private boolean finished = true;

    public void fling(int velocityX) {
      velocity = velocityX;
      // A release at 5000 px/s allows 500 px of travel.
      settleThreshold = (int) ((velocityX * 0.1));
      finished = false;
      post(this);
    }

    @Override
    public void run() {
      // Each step moves a fixed 1% of the velocity with no slowing, so 5000 px/s moves 50 px per
      // step and settles after about ten steps.
      int step = (int) Math.abs((velocity * 0.01));
      if (velocity > 0)
        offsetX = step + offsetX;
      else
        offsetX = offsetX - step;
      // 设置边界,使滑动不要让滑动块跑出去
      if (isOutOfBounds()) {
        if (offsetX > 0) {
          offsetX = scaleSpacing * (scrollLimitMoney - minMoney)
              / stepMoney;
        } else {
          offsetX = -scaleSpacing
              * (maxMoney - scrollLimitMoney)
              / stepMoney;
        }
      }

      invalidate();
      // Reposts itself while travel since release is under the threshold and no limit was hit;
      // otherwise it commits, snaps and notifies like a slow release.
      if (Math.abs(offsetX - lastOffsetX) < Math.abs(settleThreshold) && !isOutOfBounds()) {
        if (!finished) {
          post(this);
        }
      } else {
        finished = true;
        lastOffsetX = offsetX;
        snapToStep();
        onUpActionListener.onUpAction();
      }
    }

    /**
     * Does nothing unless a fling is running.
     */
    public void finishScroll() {
      if (!finished) {
        finished = true;
        lastOffsetX = offsetX;
        snapToStep();
        onUpActionListener.onUpAction();
      }
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (velocityTracker != null) {
      velocityTracker.recycle();
      velocityTracker = null;
    }
    super.onDetachedFromWindow();
  }
}
