/*
 * Draws a small 3×3 preview grid of dots that shows which cells of a gesture pattern are set.
 * setPatternPwd clears the boolean cell grid, marks the cells decoded from the pattern string and
 * requests a redraw. onLayout sizes the cells and builds two filled-circle bitmaps, one for each
 * state. onDraw then places one of those bitmaps in each cell through a shared Matrix. The bitmaps
 * exist only after a layout pass with changed bounds, and clear() releases them.
 */
package com.android.thinkive.gesturelock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.android.thinkive.gesturelock.util.ByteUtils;

/** 解锁过程中的上方解锁指示器 */
public class LockPatternIndicator extends View {

  private static final String TAG = "GestureLock";

  /** 默认的解锁点指示器 */
  private Bitmap mIndicatorDefault;

  /** 高亮的解锁点指示器 */
  private Bitmap mIndicatorHighLight;

  /** 解锁点指示器的宽度 */
  private int mIndicatorWidth;

  /** 解锁点指示器的高度 */
  private int mIndicatorHeight;

  /** 默认的解锁点指示器颜色 */
  private int mIndicatorDefaultColor;

  /** 高亮的解锁点指示器颜色 */
  private int mIndicatorHighLightColor;

  /** 每个方格的宽度 */
  private int mSquareWidth;

  /** 每个方格的高度 */
  private int mSquareHeight;

  /** 最小手势解锁指示器的宽度 */
  private final int MIN_LOCK_INDICATOR_VIEW_WIDTH = 40;

  /**
   * Reused for every cell on each draw; drawCricleIndicator resets it with setTranslate before
   * adding the other steps, so no transform carries over from one cell to the next.
   */
  private Matrix mIndicatorMatrix;
  private Paint mPaint;
  private String mPatternPwd;
  /** 当前选中的单元格 */
  private boolean[][] mSelectedCell = new boolean[3][3];

  public LockPatternIndicator(Context context) {
    super(context);
    mIndicatorMatrix = new Matrix();
    initData();
  }

  public LockPatternIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    mIndicatorMatrix = new Matrix();
    initData();
  }

  /**
   * Only colors and the paint are set here; bitmaps are not built yet because their size depends
   * on the view size, which is known only after layout.
   */
  private void initData() {
    mIndicatorDefaultColor = Color.GRAY;
    mIndicatorHighLightColor = Color.BLUE;
    mPaint = new Paint();
    mPaint.setAntiAlias(true);
  }

  private void initBitmap() {
    mIndicatorDefault = drawIndicatorDefault();
    mIndicatorHighLight = drawIndicatorHighLight();
  }

  /**
   * Allocates a new ARGB bitmap of the current indicator size and fills a circle centered in it,
   * with a diameter equal to the indicator width. drawIndicatorHighLight does the same with the
   * highlight color.
   */
  private Bitmap drawIndicatorDefault() {
    mIndicatorDefault =
        Bitmap.createBitmap(mIndicatorWidth, mIndicatorHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas();
    canvas.setBitmap(mIndicatorDefault);

    Paint p = new Paint();
    p.setStyle(Paint.Style.FILL);
    p.setAntiAlias(true);
    p.setColor(mIndicatorDefaultColor);

    canvas.drawCircle(mIndicatorWidth / 2, mIndicatorHeight / 2, mIndicatorWidth / 2, p);

    return mIndicatorDefault;
  }

  private Bitmap drawIndicatorHighLight() {
    mIndicatorHighLight =
        Bitmap.createBitmap(mIndicatorWidth, mIndicatorHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas();
    canvas.setBitmap(mIndicatorHighLight);

    Paint p = new Paint();
    p.setStyle(Paint.Style.FILL);
    p.setAntiAlias(true);
    p.setColor(mIndicatorHighLightColor);

    canvas.drawCircle(mIndicatorWidth / 2, mIndicatorWidth / 2, mIndicatorHeight / 2, p);

    return mIndicatorHighLight;
  }

  /**
   * Picks the size for one dimension: the desired size when the parent sets no limit, the larger
   * of the spec size and the desired size under AT_MOST, and the spec size otherwise. Example:
   * AT_MOST 200 with desired 40 gives 200.
   */
  private int resolveMeasured(int measureSpec, int desired) {
    int result = 0;
    int specSize = MeasureSpec.getSize(measureSpec);
    switch (MeasureSpec.getMode(measureSpec)) {
      case MeasureSpec.UNSPECIFIED:
        result = desired;
        break;
      case MeasureSpec.AT_MOST:
        result = Math.max(specSize, desired);
        break;
      case MeasureSpec.EXACTLY:
      default:
        result = specSize;
    }
    return result;
  }

  /**
   * Draws one state bitmap in the cell whose top-left corner is (x, y). The matrix moves the
   * bitmap to the cell's center, then scales it about its own center with the factor capped at 1,
   * so it never grows. Example: a 100 px cell and an 80 px bitmap at x = 0 give a 10 px offset.
   */
  private void drawCricleIndicator(Canvas canvas, int x, int y, boolean state) {
    Bitmap bitmap = state ? mIndicatorHighLight : mIndicatorDefault;
    int bitmapWidth = mIndicatorWidth;
    int bitmapHeight = mIndicatorHeight;
    float squareWidth = mSquareWidth;
    float squareHeight = mSquareHeight;
    float scaleX = Math.min(mSquareWidth / bitmapWidth, 1.0f);
    float scaleY = Math.min(mSquareHeight / bitmapHeight, 1.0f);
    float translateX = (int) ((squareWidth - bitmapWidth) / 2.0f) + x;
    float translateY = (int) ((squareHeight - bitmapHeight) / 2.0f) + y;

    mIndicatorMatrix.setTranslate(translateX, translateY);
    mIndicatorMatrix.preTranslate(mIndicatorWidth / 2, mIndicatorHeight / 2);
    mIndicatorMatrix.preScale(scaleX, scaleY);
    mIndicatorMatrix.preTranslate(-mIndicatorWidth / 2, -mIndicatorHeight / 2);
    canvas.drawBitmap(bitmap, mIndicatorMatrix, mPaint);
  }

  /** 清零 */
  public void clearLockPatternIndicator() {
    // Resets all nine cells without redrawing, so callers invalidate afterwards, as setPatternPwd
    // does.
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 3; j++) {
        mSelectedCell[i][j] = false;
      }
    }
  }

  /**
   * Decodes the pattern string with ByteUtils and reads each byte as a cell index 0–8. Example:
   * byte 7 gives row 2, column 1. A byte outside 0–8 makes checkRange throw, and the cells marked
   * before it stay marked.
   */
  private void setSelectedCell(String patternPwd) {
    byte[] pattern = ByteUtils.hexString2ByteArray(patternPwd);
    Log.e(TAG, "set selected cells");
    int row;
    int column;
    for (int i = 0; i < pattern.length; i++) {
      row = pattern[i] / 3;
      column = pattern[i] % 3;
      checkRange(row, column);
      Log.e(TAG, "cell selected");
      mSelectedCell[row][column] = true;
    }
  }

  private void checkRange(int row, int column) {
    if (row < 0 || row > 2) {
      throw new IllegalArgumentException("row must be in range 0-2");
    }
    if (column < 0 || column > 2) {
      throw new IllegalArgumentException("column must be in range 0-2");
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int paddingTop = getPaddingTop();
    int paddingLeft = getPaddingLeft();
    // Walks rows i and columns j in the same [row][column] order as mSelectedCell, so cell index n
    // is drawn at row n / 3, column n % 3.
    for (int i = 0; i < 3; i++) {
      float topY = paddingTop + mSquareWidth * i;
      for (int j = 0; j < 3; j++) {
        float leftX = paddingLeft + mSquareWidth * j;
        drawCricleIndicator(
            canvas, (int) leftX, (int) topY, mSelectedCell[i][j]);
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Sizes are recomputed and bitmaps rebuilt only when the bounds change. Example: 300 × 240 px
    // gives 100 × 80 px squares and 64 px indicators, which is 80% of the smaller side.
    if (changed) {
      mSquareWidth = getWidth() / 3;
      mSquareHeight = getHeight() / 3;
      float minSize = Math.min(mSquareWidth, mSquareHeight);
      mIndicatorWidth = (int) (minSize * 0.8);
      mIndicatorHeight = (int) (minSize * 0.8);
      initBitmap();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Both dimensions use 40 px as the desired size, which decides the result when the parent
    // imposes no limit.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(
        resolveMeasured(widthMeasureSpec, MIN_LOCK_INDICATOR_VIEW_WIDTH),
        resolveMeasured(heightMeasureSpec, MIN_LOCK_INDICATOR_VIEW_WIDTH));
  }

  /** 回收图片 */
  public void clear() {
    // Recycled bitmaps are set to null; onLayout is the only place that recreates them.
    if (mIndicatorDefault != null) {
      mIndicatorDefault.recycle();
      mIndicatorDefault = null;
    }
    if (mIndicatorHighLight != null) {
      mIndicatorHighLight.recycle();
      mIndicatorHighLight = null;
    }
  }

  /** 设置当前的解锁密码 */
  public void setPatternPwd(String patternPwd) {
    // Clearing first drops the cells of the previous pattern; postInvalidate queues the redraw and
    // may be called off the UI thread.
    mPatternPwd = patternPwd;
    clearLockPatternIndicator();
    setSelectedCell(patternPwd);
    postInvalidate();
  }

  /** 获取解锁点指示器高亮颜色 */
  public int getIndicatorHighLightColor() {
    return mIndicatorHighLightColor;
  }

  /** 设置解锁点指示器高亮颜色 */
  public void setIndicatorHighLightColor(int mLockIndicatorViewHighLightColor) {
    // The value is only stored; it reaches the screen when onLayout next rebuilds the bitmaps, and
    // the same holds for the default color setter.
    this.mIndicatorHighLightColor = mLockIndicatorViewHighLightColor;
  }

  /** 获取解锁点指示器默认颜色 */
  public int getIndicatorDefaultColor() {
    return mIndicatorDefaultColor;
  }

  /** 设置解锁点指示器默认颜色 */
  public void setIndicatorDefaultColor(int mLockIndicatorViewDefaultColor) {
    this.mIndicatorDefaultColor = mLockIndicatorViewDefaultColor;
  }
}
