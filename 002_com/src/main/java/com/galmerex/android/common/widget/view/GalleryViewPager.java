/*
 * Turns a tap on the pager into an item click. dispatchTouchEvent records where the finger went
 * down. On release, if the finger moved less than the system touch slop on both axes, handleClick
 * finds the child under the finger and passes it and its child index to the registered
 * ItemClickListener. The event is always forwarded to the superclass afterwards, so paging and
 * swiping still work.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class GalleryViewPager extends ViewPager {

  private float downX, downY;
  /**
   * Scaled touch slop in pixels, set by both constructors through initTouchSlop.
   */
  private int touchSlop;
  private ItemClickListener itemClickListener;

  public GalleryViewPager(Context context) {
    super(context);
    initTouchSlop(context);
  }

  public GalleryViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    initTouchSlop(context);
  }

  private void initTouchSlop(Context context) {
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        break;
      case MotionEvent.ACTION_UP:
        float upX = Math.abs(event.getX() - downX);
        float upY = Math.abs(event.getY() - downY);
        // With a slop of 16, a press at (100,200) released at (110,205) moves 10 and 5 and counts
        // as a click. Released at (130,200), it moves 30 and is treated as a swipe.
        if (upX < touchSlop && upY < touchSlop) {
          handleClick(event);
        }
        break;
    }
    return super.dispatchTouchEvent(event);
  }

  private void handleClick(MotionEvent event) {
    View view = findChildAt(event);
    if (view != null) {
      // The index counts among the pager's attached children, and the listener is only called when
      // a child was hit.
      int index = indexOfChild(view);
      if (itemClickListener != null) {
        itemClickListener.onItemClick(view, index);
      }
    }
  }

  private View findChildAt(MotionEvent event) {
    View result = null;
    int childCount = getChildCount();
    int[] point = new int[2];
    // The first child whose on-screen horizontal span contains the raw X wins. The vertical test
    // compares local Y against the pager's own height from 0.
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);
      child.getLocationOnScreen(point);
      int left = point[0];
      int top = 0;
      int right = point[0] + child.getWidth();
      int bottom = this.getHeight();

      float eventX = event.getRawX();
      float eventY = event.getY();
      // The comparisons are strict, so a touch exactly on an edge matches no child, null is
      // returned and no callback fires.
      if (eventX > left && eventX < right && eventY > top && eventY < bottom) {
        result = child;
        break;
      }
    }
    return result;
  }

  public void setOnViewPagerItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface ItemClickListener {
    void onItemClick(View view, int position);
  }
}
