/*
 * Draws a fund line chart, either the seven-day annualized rate or the revenue per ten thousand
 * depending on chartType, over five horizontal grid lines with a gradient fill under the line.
 * Callers should set the scale with setCoordinateInfo before setDataList, because computeLayout
 * turns each value into pixel coordinates at once; onMeasure runs computeLayout again with the
 * measured size. While animating, each onDraw posts a message to animationHandler, which moves the
 * line's head forward and redraws until the last visible point is reached. Once the animation has
 * ended, drawSelection shows either crosshair lines for the touched point or a value bubble over
 * the last point. It reports the result to the PointSelectListener, so that listener must be set
 * by then.
 */
package com.galmerex.android.common.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.common.util.DeviceInfo;
import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.service.model.CFMfNetValueListData;

import java.util.ArrayList;

/**
 * 折线图
 */
public class LineChartJinku extends View {
    /**
     * Optional enclosing scroll view; touches on the chart stop it from taking over the gesture.
     */
    private ScrollView scrollView;

    public ScrollView getScrollView() {
        return scrollView;
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Pixel position of each entry in dataList, at the same index; rebuilt by computePoints.
     */
    private ArrayList<Point> pointList = new ArrayList<>();
    private ArrayList<CFMfNetValueListData> dataList = new ArrayList<>();
    /**
     * Horizontal center of each data slot, one per entry in dataList.
     */
    private ArrayList<Integer> xPositions = new ArrayList<>();
    /**
     * Y of each of the five grid lines, from the baseline up to the top of the plot.
     */
    private ArrayList<Integer> gridYPositions = new ArrayList<>();
    private int lineWidth;
    private int gridLineWidth;

    private final int gridColor = Color.parseColor("#EEEEEE");
    private final int labelColor = Color.parseColor("#999999");

    private int lineColor;
    private int shadowColor;
    private Paint markerPaint;
    private Rect textBounds = new Rect();
    /**
     * Width of one slot, chartWidth divided by visibleSlots. It is also the number of animation
     * ticks per segment.
     */
    private int stepX;
    /**
     * Height of the value area above the baseline, fixed at 100dp.
     */
    private int plotHeight;
    private int gridSpacing;
    private int chartWidth;
    private int chartHeight;
    private int dotRadius;
    private int pointRadius;
    private Paint linePaint;

    private Paint fillPaint;
    private Path fillPath;
    /**
     * Space kept below the baseline, equal to pointRadius, so a marker circle drawn at the
     * baseline still fits inside the view.
     */
    private int bottomOffset;
    private Paint labelPaint;

    private Context context;
    /**
     * 已绘制的段的个数
     */
    private int drawnSegments = 1;
    /**
     * 当前段绘制的进度
     */
    private int segmentProgress = 1;
    /**
     * 是否在绘制
     */
    private boolean animating = true;

    private boolean animationEnded;

    /**
     * The width is split into this many slots. Only this many points are animated and fit across
     * the chart.
     */
    private int visibleSlots = 7;

    /**
     * minValue maps to the baseline, and valueRange is the value span of one of the four grid
     * steps, so the top line stands for minValue + 4 * valueRange.
     */
    private double valueRange, minValue;
    /**
     * 折线图类型，1-七日年化率， 2-万存收益
     */
    private int chartType = 1;

    /**
     * Drives the reveal animation, one step about every 10 ms, by advancing segmentProgress and
     * then drawnSegments.
     */
    @SuppressLint("HandlerLeak")
    private Handler animationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Within a segment, the head moves one unit per tick until it has moved stepX units,
            // which is the segment's full length.
            if (segmentProgress < stepX) {
                segmentProgress++;
                invalidate();
                animationHandler.sendEmptyMessageDelayed(1, 10);
            } else if (drawnSegments < Math.min(visibleSlots, pointList.size()) - 1) {
                segmentProgress = 1;
                drawnSegments++;
                invalidate();
                animationHandler.sendEmptyMessageDelayed(1, 10);
            } else {
                animationEnded = true;
                invalidate();
            }
        }
    };

    /**
     * Point currently under the finger, or null. A non-null value draws a marker and crosshair
     * lines.
     */
    private Point selectedPoint;

    private PointSelectListener listener = null;

    /**
     * 折线图选择监听
     */
    public interface PointSelectListener {
        public abstract void onPointSelected(int position);
    }

    public void setLineChartClickListener(PointSelectListener listener) {
        this.listener = listener;
    }

    public LineChartJinku(Context context) {
        this(context, null);
    }

    private Paint paint = null;

    public LineChartJinku(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        lineColor = getResources().getColor(R.color.assets_chart_line);
        shadowColor = getResources().getColor(R.color.assets_chart_line_shadow);

        markerPaint = new Paint();
        markerPaint.setAntiAlias(true);
        markerPaint.setTextAlign(Paint.Align.CENTER);
        markerPaint.setStrokeWidth(2);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(Tools.getPixelByDip(context, 11));
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(labelColor);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(shadowColor);
        fillPaint.setAntiAlias(true);

        fillPath = new Path();

        // The plot is 100dp tall and split into four equal grid steps.
        plotHeight = Tools.getPixelByDip(context, 100);
        gridSpacing = (int) (plotHeight * 1.0 / 4);
        dotRadius = Tools.getPixelFByDip(context, 5.5f);
        pointRadius = Tools.getPixelByDip(context, 8);
        lineWidth = Tools.getPixelFByDip(context, 1);
        gridLineWidth = Tools.getPixelFByDip(context, 1);

        bottomOffset = pointRadius;
        screenWidth = DeviceInfo.getScreenWidth(this.context);

    }

    /**
     * 重置制定点
     */
    private void reset2() {
        // Restarts the animation from the first segment and drops pending ticks, so new data is
        // drawn from the start.
        drawnSegments = 1;
        segmentProgress = 1;
        animating = true;
        animationEnded = false;
        selectedPoint = null;
        if (animationHandler != null) {
            animationHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * 
     * @param list
     * @param chartType
     *            折线图类型，1-七日年化率， 2-万存收益
     */
    public void setDataList(ArrayList<CFMfNetValueListData> list, int chartType) {
        // At least two points are needed, because the animation always reads pointList at index
        // drawnSegments, which starts at 1. Shorter lists leave the previous chart in place.
        if (list == null || list.size() <= 1) {
            return;
        }

        reset2();
        this.chartType = chartType;
        this.dataList = list;
        computeLayout();

        invalidate();
    }

    /**
     * Must come before setDataList, because the points are computed from these values when the
     * data is set.
     */
    public void setCoordinateInfo(double minValue, double valueRange) {
        this.minValue = minValue;
        this.valueRange = valueRange;
    }

    private void computeLayout() {
        // Example: with a chart 700 px wide, stepX is 100, and the slot centers fall at 50, 150,
        // 250 and so on.
        stepX = (int) (chartWidth * 1.0 / visibleSlots);
        computeXPositions(getHorizontalGridNum());
        computeGridLines(4);
        computePoints();
    }

    private int getHorizontalGridNum() {
        return dataList.size();
    }

    private void computeXPositions(int gridNum) {
        xPositions.clear();
        for (int i = 0; i < gridNum; i++) {
            int x = (int) (stepX * (i + 0.5));
            xPositions.add(x);
        }
    }

    /**
     * 计算网格位置
     */
    private void computeGridLines(int gridNum) {
        gridYPositions.clear();
        for (int i = 0; i < gridNum + 1; i++) {
            // i = 0 gives the baseline, because 4 * gridSpacing equals plotHeight apart from
            // rounding; i = 4 gives the top of the plot.
            int y = chartHeight - bottomOffset - plotHeight + gridSpacing * (gridNum - i);
            gridYPositions.add(y);
        }
    }

    private void computePoints() {
        pointList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            int x = xPositions.get(i);
            // （chartHeight - bottomOffset） 获得底部位置，右边是点view在y轴的位置作为像素值单位的减数
            int y;
            // Height above the baseline is plotHeight * (value - minValue) / (4 * valueRange).
            // With plotHeight 300, minValue 2.0, valueRange 0.5 and value 3.0, the point sits 150
            // px above the baseline.
            if (1 == chartType) {
                y = (int) (chartHeight - bottomOffset - plotHeight * (dataList.get(i).getAnnualRate7ds() - minValue)
                        / (valueRange * 4));
            } else {
                y = (int) (chartHeight - bottomOffset - plotHeight * (dataList.get(i).getRevenue() - minValue)
                        / (valueRange * 4));
            }
            Point p = new Point(x, y);
            pointList.add(p);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Nothing is drawn until data is set, which also keeps the animation from reading an empty
        // point list.
        if (dataList == null || dataList.isEmpty())
            return;

        drawGrid(canvas);

        if (animating) {
            drawAnimatedLine(canvas);
        } else {
            drawStaticLine(canvas);
        }

        drawSelectedPoint(canvas);

    }

    int screenWidth = 0;

    /**
     * Runs only after the animation has ended. A selected point gets a vertical line from the top
     * of the plot to the baseline and a horizontal line across the plot at its height, and the
     * listener is given its index. With no selection, the value bubble is drawn over the last
     * point and the listener is given -1.
     */
    private void drawSelection(Canvas canvas) {
        if (null != selectedPoint) {
            int drawX = selectedPoint.x;

            markerPaint.setColor(lineColor);
            // 画从顶点到底部的最上面一条线
            canvas.drawLine(drawX, chartHeight - bottomOffset - plotHeight, drawX, chartHeight - bottomOffset,
                    markerPaint);

            canvas.drawLine((int) (stepX * 0.5), selectedPoint.y, chartWidth - (int) (stepX * 0.5), selectedPoint.y,
                    markerPaint);
            listener.onPointSelected(pointList.indexOf(selectedPoint));
        } else if (dataList.size() > 1) {
            int sizePoint = dataList.size() - 1;
            // The bubble sits 8dp above the top grid line over the last slot. A null point selects
            // the second bubble style.
            drawPopup(canvas, dataList.get(sizePoint), xPositions.get(xPositions.size() - 1),
                    chartHeight - bottomOffset - plotHeight - Tools.getPixelByDip(context, 8), selectedPoint);
            listener.onPointSelected(-1);
        }

    }

    private Drawable popDrawable;
    private Drawable stopDrawable;

    /**
     * The bubble is at least 60dp wide, or as wide as the text plus 20 px. It is first centered on
     * centerX and kept within the padding. With a point, it uses the first drawable and ends at
     * the right edge. Without one, it uses the second drawable, placed so that its right edge is
     * at centerX. The text is centered in the bubble and roughly centered vertically.
     */
    private void drawPopup(Canvas canvas, CFMfNetValueListData info, int centerX, int y, Point p) {
        markerPaint.setColor(Color.WHITE);

        int textSize = Tools.getPixelByDip(context, 11);
        markerPaint.setTextSize(textSize);

        int wDip = Tools.getPixelByDip(context, 60);
        int hDip = context.getResources().getDimensionPixelSize(R.dimen.jinku_chart_pop_height);
        String text = "";
        if (1 == chartType) {
            text = NumberUtil.formatDouble4(info.getAnnualRate7ds()) + "%";
        } else {
            text = NumberUtil.formatDouble4(info.getRevenue());
        }
        markerPaint.getTextBounds(text, 0, text.length(), textBounds);

        if (textBounds.width() + 20 > wDip) {
            wDip = textBounds.width() + 20;
        }

        Drawable pop;
        int left, right, top, bottom;
        left = centerX - wDip / 2;
        right = centerX + wDip / 2;
        top = y - hDip;
        bottom = y;

        if (left < getPaddingLeft()) {
            left = getPaddingLeft();
            right = left + wDip;
        } else if (right > getWidth() - getPaddingRight()) {
            right = getWidth() - getPaddingRight();
            left = right - wDip;
        }
        if (null != p) {
            if (null == popDrawable) {
                popDrawable = getResources().getDrawable(R.drawable.da_pop_assets);
            }
            pop = popDrawable;
            centerX = right;
        } else {
            if (null == stopDrawable) {
                stopDrawable = getResources().getDrawable(R.drawable.bg_assets_stop);
            }
            pop = stopDrawable;
            // In this branch the bubble ends at centerX, so the left edge set by the clamp above
            // is replaced.
            left = centerX - wDip;

        }
        pop.setBounds(left, top, centerX, bottom);
        pop.draw(canvas);

        int drawX = left + wDip / 2;
        int drawY = (int) (y - (hDip - markerPaint.getTextSize()) / 2.0f - 4.0f);
        canvas.drawText(text, drawX, drawY, markerPaint);

    }

    /**
     * Marker made of three circles: a grey ring 2 px wider than pointRadius, a white disc, and an
     * inner dot in the line color.
     */
    private void drawSelectedPoint(Canvas canvas) {
        if (null != selectedPoint) {
            linePaint.setColor(Color.parseColor("#e3e3e3"));
            canvas.drawCircle(selectedPoint.x, selectedPoint.y, pointRadius + 2, linePaint);
            linePaint.setColor(Color.WHITE);
            canvas.drawCircle(selectedPoint.x, selectedPoint.y, pointRadius, linePaint);
            linePaint.setColor(lineColor);
            canvas.drawCircle(selectedPoint.x, selectedPoint.y, dotRadius, linePaint);

        }
    }

    /**
     * Paint shared by the animated drawing; it is reset after each use so the shader and style do
     * not carry over.
     */
    private Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
        }
        return paint;
    }

    /**
     * Draws the line through the completed points and then to the head, which is part of the way
     * along the current segment. The same path is then closed down to the baseline and back, and
     * filled with the gradient. A marker follows the head. While the animation is running, the
     * method posts the next tick itself.
     */
    private void drawAnimatedLine(Canvas canvas) {
        Path p = new Path();
        for (int i = 0; i < drawnSegments; i++) {
            if (i == 0) {
                p.moveTo(pointList.get(i).x, pointList.get(i).y);
            } else {

                p.lineTo(pointList.get(i).x, pointList.get(i).y);
            }
        }
        // 当前绘制到的终点x坐标
        float tempEndX = pointList.get(drawnSegments - 1).x
                + (pointList.get(drawnSegments).x - pointList.get(drawnSegments - 1).x) * segmentProgress / stepX;

        // 当前绘制到的终点y坐标
        float tempEndY = pointList.get(drawnSegments - 1).y
                + (pointList.get(drawnSegments).y - pointList.get(drawnSegments - 1).y) * segmentProgress / stepX;

        // The head is linear interpolation in integer arithmetic. Example: from x 50 to 150 with
        // stepX 100 and progress 30 gives 50 + 100 * 30 / 100 = 80.
        p.lineTo(tempEndX, tempEndY);

        getPaint().setColor(lineColor);
        getPaint().setStrokeWidth(lineWidth);
        getPaint().setAntiAlias(true);
        getPaint().setStyle(Paint.Style.STROKE);
        canvas.drawPath(p, getPaint());

        // Closes the area straight down from the head to the baseline, then back to the first
        // point, so only the revealed part is filled.
        p.lineTo(pointList.get(drawnSegments - 1).x + (pointList.get(drawnSegments).x
                - pointList.get(drawnSegments - 1).x) * segmentProgress / stepX, chartHeight - bottomOffset);

        p.lineTo(pointList.get(0).x, chartHeight - bottomOffset);
        p.lineTo(pointList.get(0).x, pointList.get(0).y);

        getPaint().setStyle(Paint.Style.FILL);
        int top = chartHeight - bottomOffset;
        // Vertical gradient from shadowColor at the top of the plot to transparent at the
        // baseline. Its x coordinate has no effect.
        LinearGradient linearGradient = new LinearGradient(50, top - plotHeight, 50, top,

                new int[] { shadowColor, 0 }, null, Shader.TileMode.CLAMP);

        getPaint().setShader(linearGradient);
        canvas.drawPath(p, getPaint());

        getPaint().reset();
        // The head marker stays invisible over the first three slots, then fades in as the head
        // moves right. With chartWidth 700, stepX 100 and the head at x 500, alpha is (500 - 300)
        // / (700 - 300) * 255 = 127.
        if (!animationEnded || selectedPoint == null) {
            int unPointW = stepX * 3;
            linePaint.setColor(Color.parseColor("#e3e3e3"));
            if (tempEndX < unPointW) {
                linePaint.setAlpha(0);
            } else {
                int alpha = (int) ((tempEndX - unPointW) / (chartWidth - unPointW) * 255);
                linePaint.setAlpha(alpha);
            }
            canvas.drawCircle(
                    pointList.get(drawnSegments - 1).x + (pointList.get(drawnSegments).x
                            - pointList.get(drawnSegments - 1).x) * segmentProgress / stepX,
                    tempEndY, pointRadius + 2, linePaint); // 白边3
            linePaint.setColor(Color.WHITE);
            if (tempEndX < unPointW) {
                linePaint.setAlpha(0);
            } else {
                int alpha = (int) ((tempEndX - unPointW) / (chartWidth - unPointW) * 255);
                linePaint.setAlpha(alpha);
            }
            canvas.drawCircle(
                    pointList.get(drawnSegments - 1).x + (pointList.get(drawnSegments).x
                            - pointList.get(drawnSegments - 1).x) * segmentProgress / stepX,
                    tempEndY, pointRadius, linePaint); // 白边
            linePaint.setColor(lineColor);
            if (tempEndX < unPointW) {
                linePaint.setAlpha(0);
            } else {
                int alpha = (int) ((tempEndX - unPointW) / (chartWidth - unPointW) * 255);
                linePaint.setAlpha(alpha);
            }
            canvas.drawCircle(
                    pointList.get(drawnSegments - 1).x + (pointList.get(drawnSegments).x
                            - pointList.get(drawnSegments - 1).x) * segmentProgress / stepX,
                    tempEndY, dotRadius, linePaint); // 画内圆
        }

        // After the end, pending ticks are removed so the chart stops redrawing itself.
        if (animationEnded) {
            drawSelection(canvas);
            animationHandler.removeCallbacksAndMessages(null);
        } else {
            animationHandler.sendEmptyMessage(1);
        }

    }

    /**
     * Draws each segment as a straight line plus a trapezoid filled down to the baseline, without
     * the head marker.
     */
    private void drawStaticLine(Canvas canvas) {

        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);

        for (int i = 0; i < pointList.size() - 1; i++) {
            int startX = pointList.get(i).x;
            int startY = pointList.get(i).y;
            int stopX = pointList.get(i + 1).x;
            int stopY = pointList.get(i + 1).y;
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);

            int top = chartHeight - bottomOffset;
            LinearGradient linearGradient = new LinearGradient(50, top - plotHeight, 50, top,
                    new int[] { shadowColor, 0 }, null, Shader.TileMode.CLAMP);
            fillPaint.setShader(linearGradient);

            fillPath.reset();
            fillPath.moveTo(startX, top);
            fillPath.lineTo(startX, startY);
            fillPath.lineTo(stopX, stopY);
            fillPath.lineTo(stopX, top);
            fillPath.close();
            canvas.drawPath(fillPath, fillPaint);
        }

    }

    /**
     * Grid lines stop a quarter slot short of each side.
     */
    private void drawGrid(Canvas canvas) {

        linePaint.setStrokeWidth(gridLineWidth);
        linePaint.setColor(gridColor);

        for (int i = 0; i < gridYPositions.size(); i++) {
            canvas.drawLine((int) (stepX * 0.25), gridYPositions.get(i), chartWidth - (int) (stepX * 0.25),
                    gridYPositions.get(i), linePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each size is 0 unless the mode is EXACTLY, so the layout must give the chart a fixed
        // width and height.
        chartWidth = measureWidth(widthMeasureSpec);
        chartHeight = measureHeight(heightMeasureSpec);

        computeLayout();
        setMeasuredDimension(chartWidth, chartHeight);
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int defaultWidth = 0;
        result = measureSize(measureSpec, defaultWidth);
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int defaultHeight = 0;
        result = measureSize(measureSpec, defaultHeight);
        return result;
    }

    /**
     * Returns the spec size for EXACTLY, the smaller of the spec size and size for AT_MOST, and
     * size for UNSPECIFIED.
     */
    private int measureSize(int measureSpec, int size) {
        int result = size;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
        case MeasureSpec.UNSPECIFIED:
            result = size;
            break;
        case MeasureSpec.AT_MOST:
            result = Math.min(size, specSize);
            break;
        case MeasureSpec.EXACTLY:
            result = specSize;
            break;
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Keeps the parent ScrollView from taking the gesture, so dragging across the chart moves
        // the selection instead of scrolling.
        if (scrollView != null) {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }

        float x = 0;
        float y = 0;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_MOVE:
            if ((Math.abs(event.getY() - y)) > (Math.abs(event.getX() - x))) {

            }
            break;
        // DOWN and MOVE both go on to the hit test below, so the selection follows the finger.
        case MotionEvent.ACTION_DOWN:
            x = event.getX();
            y = event.getY();
            break;

        case MotionEvent.ACTION_CANCEL:
        // Lifting or cancelling clears the selection and redraws without the markers.
        case MotionEvent.ACTION_UP:
            selectedPoint = null;
            invalidate();
            return true;

        default:
            return true;
        }

        // 相对于本视图的触摸坐标
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        // A miss also clears selectedPoint, but the view only redraws when a point was found.
        selectedPoint = findPointAt(touchX, touchY);
        if (null != selectedPoint) {
            invalidate();
        }
        return true;
    }

    /**
     * Touches left of the padding pick the first point. Touches right of the screen width minus
     * the padding pick the last point. Otherwise the first point whose column of width stepX,
     * centered on it and spanning the full height, contains the touch is chosen. Example: with
     * stepX 100, the point at x 150 covers x 100 to 200.
     */
    private Point findPointAt(int touchX, int touchY) {
        Point temp = null;
        if (pointList.isEmpty()) {
            return null;
        }

        int wLead = stepX / 2;
        Region r = new Region();
        if (touchX < getPaddingLeft()) {
            temp = pointList.get(0);

        } else if (touchX > screenWidth - getPaddingRight()) {
            temp = pointList.get(pointList.size() - 1);

        } else {
            for (Point p : pointList) {
                int centralX = p.x;
                int centralY = p.y;
                int left = centralX - wLead;
                int right = centralX + wLead;
                int top = 0;
                int bottom = chartHeight;
                r.set(left, top, right, bottom);
                if (r.contains(touchX, touchY)) {
                    temp = p;
                    break;
                }

            }
        }

        return temp;
    }
}
