/*
 * Draws a fixed-height chart of one or three percentage-change series over a shared date axis,
 * with five horizontal gridlines, Y labels on the left, up to three date labels below and a dashed
 * vertical line at the middle date. setDataList derives the Y range from all series, then computes
 * the label widths, the pixel points and the line paths in that order. onMeasure repeats the point
 * and path steps because every coordinate depends on the view size. Secondary and tertiary points
 * take their x from the primary series by date, so entries whose date is missing from the primary
 * list are removed from the caller's lists. When animation is on, a ValueAnimator moves
 * animProgress from 0 to 1 and onDraw strokes only that fraction of each path's measured length.
 */
package com.galmerex.android.common.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.service.model.CFFundTrendPctChange;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LineChartJijin extends View{
	
	/**
	 * Series of dated percentage changes; the primary list also supplies the X positions and the
	 * date labels for every line.
	 */
	private List<CFFundTrendPctChange> primaryData;
	/**
	 * Drawn only in mode 3; entries without a matching primary date are removed from it in
	 * computePoints2.
	 */
	private List<CFFundTrendPctChange> secondaryData;
	private List<CFFundTrendPctChange> tertiaryData;
	
	/** 
	 * 动画
	 */
	private ValueAnimator animator;
	/** 
	 * 动画进度 
	 */
	private float animProgress;

	/**
	 * Full lengths of the three built paths, measured in buildLinePaths; the animation draws
	 * pathLength times animProgress of each.
	 */
	private float pathLength1;
	private float pathLength2;
	private float pathLength3;
	
	/**
	 * Formats the millisecond dates of the first, middle and last entries as month-day labels.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
	/**
	 * Only the values 1 and 3 are handled by the layout and drawing branches.
	 */
	private int mode = 1;
	
	/**
	 * Delays the animation start by 100 ms; its pending callbacks are cleared before each new
	 * start.
	 */
	private Handler handler = new Handler();
	
	/* 存放坐标轴上的数据 */
	private String yLabel0 = "";
	/**
	 * yLabel0 to yLabel4 hold the values at the bottom through top gridlines, that is minPct plus
	 * 0 to 4 times yStep.
	 */
	private String yLabel1 = "";
	private String yLabel2 = "";
	private String yLabel3 = "";
	private String yLabel4 = "";
	
	private ArrayList<Point> points1 = new ArrayList<Point>();// 线1 的坐标点
	private ArrayList<Point> points2 = new ArrayList<Point>();// 线2 的坐标点
	private ArrayList<Point> points3 = new ArrayList<Point>();// 线3 的坐标点

	private ArrayList<Integer> xCoords = new ArrayList<Integer>();// 存放 X 坐标轴数据（经过布置以后的真实坐标轴数据）
	/**
	 * Index 0 is the bottom gridline, which matches minPct, and index 4 is the top one.
	 */
	private ArrayList<Integer> yGridCoords = new ArrayList<Integer>();// 存放 Y 轴网格线坐标
	
    //true动画  
    private boolean animate = true;

	/** 颜色 **/
	private int line1Color;// 折线一颜色
	private int line2Color;// 折线二颜色
	private int line3Color;// 折线三颜色
	private int gridColor;// 背景分割色
	private int textColor;// 文字颜色

	/** 路径 **/
	private Path linePath1;// 折线路径一
	private Path linePath2;// 折线路径二
	private Path linePath3;// 折线路径三
	// 动画路径
	private Path animPath1;
	private Path animPath2;
	private Path animPath3;
	
	/* 用来计算笔迹长度 */
	private PathMeasure measure1;
	private PathMeasure measure2;
	private PathMeasure measure3;

	private int line1Width;// 前台线路 粗细
	private int line2Width;// 后台线路 粗细
	private int line3Width;// 后台线路 粗细
	private int gridWidth;// 分割线粗细

	/* 画笔属性 */
	private Paint line1Paint;
	private Paint line2Paint;
	private Paint line3Paint;
	private Paint gridPaint;
	private Paint textPaint;

	/**
	 * The wider of the bottom and top Y labels; labelWidth plus paddingX is the left edge of the
	 * plot area for gridlines, points and date labels.
	 */
	private int labelWidth;//Y轴标签宽度
	private int paddingX;//Y轴标签与图表的间距
	private int labelGap;//日期标签与图表底部的间距
	private int paddingBottom;//图表底部留白
	private Context context;

	/**
	 * Fixed plot height of 130 dp; gridSpacing is a quarter of it, truncated to whole pixels.
	 */
	private int chartHeight;
	private int gridSpacing;
	// 高度 宽度
	private int viewHeight;
	private int viewWidth;
	
	//计算xStep，yStep
	private double xStep;
	/**
	 * Value per gridline step and value at the bottom gridline; a point's height above the bottom
	 * is (pct minus minPct) over 4 times yStep, scaled to chartHeight.
	 */
	private double yStep;
	private double minPct;
	
	/**
	 * Maps each primary date to its x pixel so the other two series can be aligned by date;
	 * computePoints1 fills it and nothing clears it, so dates from earlier data stay in it.
	 */
	private HashMap<Long,Integer> dateToX = new HashMap<Long, Integer>();

	/**
	 * 直接在xml布局文件引用view的时候会调用的构造方法。
	 * 
	 * @param context
	 * @param attrs
	 */
	public LineChartJijin(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		this.linePath1 = new Path();
		this.linePath2 = new Path();
		this.linePath3 = new Path();
		this.animPath1 = new Path();
		this.animPath2 = new Path();
		this.animPath3 = new Path();
		this.measure1 = new PathMeasure();
		this.measure2 = new PathMeasure();
		this.measure3 = new PathMeasure();
		line1Color = getResources().getColor(R.color.jijin_line1);
		line2Color = getResources().getColor(R.color.jijin_line2);
		line3Color = getResources().getColor(R.color.jijin_line3);
		gridColor = getResources().getColor(R.color.jijin_line_bg);// 背景分割边距
		textColor = getResources().getColor(R.color.b3_999);

		line1Width = Tools.getPixelByDip(this.context, 2);
		line2Width = Tools.getPixelByDip(this.context, 1);
		line3Width = Tools.getPixelByDip(this.context, 1);
		gridWidth = Tools.getPixelByDip(this.context, 1);

		line1Paint = new Paint();
		line1Paint.setColor(line1Color);
		line1Paint.setStrokeWidth(line1Width);
		line1Paint.setAntiAlias(true);
		line1Paint.setStyle(Paint.Style.STROKE);

		line2Paint = new Paint();
		line2Paint.setColor(line2Color);
		line2Paint.setStrokeWidth(line2Width);
		line2Paint.setAntiAlias(true);
		line2Paint.setStyle(Paint.Style.STROKE);
		
		line3Paint = new Paint();
		line3Paint.setColor(line3Color);
		line3Paint.setStrokeWidth(line3Width);
		line3Paint.setAntiAlias(true);
		line3Paint.setStyle(Paint.Style.STROKE);

		gridPaint = new Paint();
		gridPaint.setColor(gridColor);
		gridPaint.setStrokeWidth(gridWidth);
		gridPaint.setAntiAlias(true);
		gridPaint.setStyle(Paint.Style.STROKE);
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(Tools.getPixelByDip(context, 13));
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setColor(textColor);
		
		paddingX = Tools.getPixelByDip(this.context, 10);
		labelGap = Tools.getPixelByDip(this.context, 7);
		paddingBottom = Tools.getPixelByDip(this.context, 20);
		chartHeight = Tools.getPixelByDip(context, 130);
		// Integer division: with chartHeight 390 px, gridSpacing is 97, and the five gridlines
		// span 388 px.
		gridSpacing = (int)(chartHeight*1.0/4);

	}
	
	public LineChartJijin(Context context) {
		this(context, null);
	}
	
	/**
	 * 传入数据
	 * @param primaryData		主线数据
	 * @param secondaryData		第二条线数据
	 * @param tertiaryData		第三条线数据
	 * @param mode				1:单线  3:三线
	 * @param animate			是否播放动画
	 */
	public void setDataList(List<CFFundTrendPctChange> primaryData,
			List<CFFundTrendPctChange> secondaryData,
			List<CFFundTrendPctChange> tertiaryData, 
			int mode, boolean animate) {
		
		this.mode = mode;
		
		// Runs before the null checks, so with missing data it returns early and the previous
		// minPct and yStep stay in place.
		computeAxisRange(primaryData, secondaryData, tertiaryData, mode);
		
		if (mode == 3){
			if (primaryData == null || secondaryData == null 
					|| tertiaryData == null) {
				return;
			}
		}else if (mode == 1){
			if (primaryData == null) {
				return;
			}
		}
		

		this.primaryData = primaryData;
		this.secondaryData = secondaryData;
		this.tertiaryData = tertiaryData;
		
		this.animate = animate;

		// Order matters: labelWidth from computeYLabels sets the left margin used by
		// computeLayout, and buildLinePaths joins the points that computeLayout produces.
		computeYLabels();
		computeLayout();
		buildLinePaths();
		
		startAnimation();
	}
	
	private void startAnimation(){
		if (animate){
			// Drops any start still pending from an earlier call, so only the latest delayed start
			// stays queued.
			handler.removeCallbacksAndMessages(null);
			animator = ValueAnimator.ofFloat(0, 1);
			animator.setInterpolator(new LinearInterpolator());
			animator.setDuration(1000);
			animator
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							// Each frame stores the fraction and redraws; drawAnimatedLines turns
							// it into a segment length.
							animProgress = (Float) animation.getAnimatedValue();
							invalidate();
						}
					});
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					animator.start();
				}
			},100);
		}else{
			// Without animation, drawAnimatedLines strokes the complete paths, so one redraw is
			// enough.
			invalidate();
		}
	}
	
	/**
	 * 设置 Y 轴最小值及刻度间距
	 * 
	 * @param minPct
	 * @param yLabelSpacing
	 */
	public void setCoordinateInfo(double minPct,double yLabelSpacing) {
		// setDataList recomputes both values from the data before laying out, so its next call
		// with usable data in mode 1 or 3 replaces what is set here; this method neither relabels
		// nor redraws.
		this.minPct = minPct;
		this.yStep = yLabelSpacing;
	}

	/**
	 * 计算点距及 X、Y 坐标轴。
	 */
	private void computeLayout() {
		
		if (mode == 1){
			if (this.primaryData != null && this.primaryData.size() > 1) {
				// Set only when there are at least two entries; a single point sits at the left
				// edge whatever xStep holds. Example: viewWidth 500, labelWidth 40, paddingX 10
				// and 10 entries give xStep 450 / 9 = 50.
				xStep = (viewWidth - (labelWidth + paddingX)) * (1.0) / (this.primaryData.size() - 1);
			}
		}else if (mode == 3){
			if (this.primaryData != null && this.primaryData.size() > 1) {
				xStep = (viewWidth - (labelWidth + paddingX)) * (1.0) / (this.primaryData.size() - 1);
			}
		}
		computeXCoords();
		computeYGridCoords();
		computePoints();
	}

	/**
	 * 设置 X 轴坐标，并计算好对应x轴每一个的位置信息
	 */
	private void computeXCoords() {
		// X轴坐标点对应的 真实 X 坐标轴
		xCoords.clear();
		if (mode == 1){
			if (primaryData != null && primaryData.size() > 0){
				for (int j = 0; j < primaryData.size(); j++) {
					// Continuing the example, the x values are 50, 100, up to 500, truncated to
					// int, so the last point lands on the right edge.
					xCoords.add((int) (0 + xStep * (0 + j) + (labelWidth + paddingX)));
				}
			}
		}else if (mode == 3){
			if (primaryData != null && primaryData.size() > 0){
				for (int j = 0; j < primaryData.size(); j++) {
					xCoords.add((int) (0 + xStep * (0 + j) + (labelWidth + paddingX)));
				}
			}
		}
	}

	/**
	 * 设置 Y 轴坐标，并计算好对应y轴每一个的位置信息<br>
	 * 
	 * 绘图时所用的 Y 坐标轴
	 */
	private void computeYGridCoords() {
		// Y轴坐标点对应的 真实 Y 坐标轴
		yGridCoords.clear();
		for (int j=0; j<5; j++) {
			// j = 4 gives the top, viewHeight - paddingBottom - chartHeight; each lower index adds
			// gridSpacing, so j = 0 is the bottom line.
			yGridCoords.add(viewHeight-paddingBottom-chartHeight+(gridSpacing*(4-j)));
		}
	}

	/**
	 * 计算每个点的 x,y 坐标
	 */
	private void computePoints() {
		if (mode == 1){
			computePoints1();
		}else if (mode == 3){
			// computePoints1 must run first because it fills dateToX, which computePoints2 and
			// computePoints3 look up.
			computePoints1();
			computePoints2();
			computePoints3();
		}

	}

	private void computePoints1() {
		// 计算曲线的点
		// 转换成某个点的y轴坐标。
		
		points1.clear();
		if (primaryData != null && primaryData.size() > 0){
			for (int j = 0; j < primaryData.size(); j++) {
				int x1 = xCoords.get(j);
	
				// Screen y grows downward, so the scaled offset is subtracted from the chart
				// bottom: pct equal to minPct lands on the bottom gridline, and minPct plus 4
				// yStep lands on the top one.
				int y1 = (int) (viewHeight - paddingBottom - (primaryData.get(j).getPctChange()-minPct) * chartHeight / (yStep*4));
				points1.add(new Point(x1, y1));
				dateToX.put(primaryData.get(j).getDate(), x1);
			}
		}
		
		
	}
	
	private void computePoints2() {
		// 计算曲线的点，去掉主线上没有对应日期的数据
		// 转换成某个点的y轴坐标。
		
		points2.clear();
		if (secondaryData != null && secondaryData.size() > 0){
			for (int j = 0; j < secondaryData.size(); j++) {
				Integer x2 = getXForDate(secondaryData.get(j).getDate());
				// The removal changes the caller's list; stepping j back re-checks the entry that
				// slid into this index. Afterwards points2 and secondaryData have the same length,
				// which buildLinePaths relies on.
				if (x2 < 0){
					secondaryData.remove(j);
					j--;
					continue;
				}else{
					int y2 = (int) (viewHeight - paddingBottom - (secondaryData.get(j).getPctChange()-minPct) * chartHeight / (yStep*4));
					points2.add(new Point(x2, y2));
				}
				
			}
		}
		
	}
	
	private void computePoints3() {
		// 计算曲线的点，去掉主线上没有对应日期的数据
		// 转换成某个点的y轴坐标。
		
		points3.clear();
		if (tertiaryData != null && tertiaryData.size() > 0){
			for (int j = 0; j < tertiaryData.size(); j++) {
				Integer x3 = getXForDate(tertiaryData.get(j).getDate());
				// Same rule as for the secondary series: unmatched dates are removed so points3
				// and tertiaryData stay index-aligned.
				if (x3 < 0){
					tertiaryData.remove(j);
					j--;
					continue;
				}else{
					int y3 = (int) (viewHeight - paddingBottom - (tertiaryData.get(j).getPctChange()-minPct) * chartHeight / (yStep*4));
					points3.add(new Point(x3, y3));
				}
			}
		}
		
	}
	
	private Integer getXForDate(long date){
		// Returns -1 when the date is not in the map; real x values are never negative because
		// they start at labelWidth plus paddingX.
		if (dateToX == null || dateToX.get(date) == null){
			return -1;
		}else{
			return dateToX.get(date);
		}
	}

	/**
	 * 计算Y轴标签及其宽度
	 */
	private void computeYLabels() {
		
		String suffix = "";
		if (mode == 3){
			// The percent sign is appended only for the three-line view.
			suffix = "%";
		}
		
		yLabel0 = NumberUtil.formatDouble2(minPct) + suffix;
		yLabel1 = NumberUtil.formatDouble2(minPct + yStep) + suffix;
		yLabel2 = NumberUtil.formatDouble2(minPct + yStep*2) + suffix;
		yLabel3 = NumberUtil.formatDouble2(minPct + yStep*3) + suffix;
		yLabel4 = NumberUtil.formatDouble2(minPct + yStep*4) + suffix;
		
		Rect bounds = new Rect();
		textPaint.getTextBounds(yLabel0, 0, yLabel0.length(), bounds);
		int yLabelWidth0 = bounds.width();
		textPaint.getTextBounds(yLabel4, 0, yLabel4.length(), bounds);
		int yLabelWidth1 = bounds.width();
		// Only the bottom and top labels are measured; the wider one sets the left margin.
		labelWidth = (yLabelWidth0 <= yLabelWidth1) ? yLabelWidth1 : yLabelWidth0;

	}

	/**
	 * 开始绘制
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Later calls paint over earlier ones: the lines cover the grid, and the dashed centre
		// line is drawn last.
		super.onDraw(canvas);
		
		//绘制只有固定数轴的网格
		drawGrid(canvas);
		
		//绘制动画
		drawAnimatedLines(canvas);
		
		//绘制X轴坐标
		drawDateLabels(canvas);

		//绘制Y轴坐标
		drawYLabels(canvas);
		
		//绘制分解线
		drawCenterDashLine(canvas);
		
	}
	
	private void drawGrid(Canvas canvas){
		// 画横向网格线
		for (int j = 0; j < yGridCoords.size(); j++) {
			// Gridlines run from the plot's left edge to the full view width.
			canvas.drawLine(labelWidth+paddingX, yGridCoords.get(j), viewWidth,
					yGridCoords.get(j), gridPaint);
		} 
	}
	
	private void drawAnimatedLines(Canvas canvas){
		if (animate) {
			// 动画区域
			if (mode == 1){
				animPath1.reset();
				animPath1.lineTo(0, 0);
				float stop1 = pathLength1 * animProgress;
				// After the reset, getSegment with startWithMoveTo true appends the first stop1
				// pixels of the measured path; with animProgress 0.5 and pathLength1 800, that is
				// the first 400 px.
				measure1.getSegment(0, stop1, animPath1, true);
				// 画折线1
				canvas.drawPath(animPath1, line1Paint);
				
			}else if (mode == 3){
				// The primary line is drawn last in mode 3 so it stays on top of the other two.
				animPath2.reset();
				animPath2.lineTo(0, 0);
				float stop2 = pathLength2 * animProgress;
				measure2.getSegment(0, stop2, animPath2, true);
				// 画折线2
				canvas.drawPath(animPath2, line2Paint);
				
				animPath3.reset();
				animPath3.lineTo(0, 0);
				float stop3 = pathLength3 * animProgress;
				measure3.getSegment(0, stop3, animPath3, true);
				// 画折线3
				canvas.drawPath(animPath3, line3Paint);
				
				animPath1.reset();
				animPath1.lineTo(0, 0);
				float stop1 = pathLength1 * animProgress;
				measure1.getSegment(0, stop1, animPath1, true);
				// 画折线1
				canvas.drawPath(animPath1, line1Paint);
			}
		}else{
			if (mode == 1){
				// 画折线1
				canvas.drawPath(linePath1, line1Paint);
			}else if (mode == 3){
				// 画折线2、3、1
				canvas.drawPath(linePath2, line2Paint);
				canvas.drawPath(linePath3, line3Paint);
				canvas.drawPath(linePath1, line1Paint);
			}
		}
	}

	/**
	 * 计算 linePath，将每条线的所有点依次用直线连接，并计算路径长度。
	 */
	private void buildLinePaths() {
		linePath1.reset();
		
		if (primaryData != null && primaryData.size() > 0){
			for (int i = 0; i < primaryData.size(); i++) {
				if (i == 0) {
					// points1 has one entry per primary item, so indexing it by i matches
					// primaryData.
					linePath1.moveTo(points1.get(i).x, points1.get(i).y);
				} else {
					linePath1.lineTo(points1.get(i).x, points1.get(i).y);
				}
			}
			
			//计算笔迹长度
			measure1.setPath(linePath1, false);
			pathLength1 = measure1.getLength();
		}
		// In mode 1 the second and third paths are left as they were and are not drawn.
		if (mode != 1){
			linePath2.reset();
			if (secondaryData != null && secondaryData.size() > 0){
				for (int i = 0; i < secondaryData.size(); i++) {
					if (i == 0) {
						linePath2.moveTo(points2.get(i).x, points2.get(i).y);
					} else {
						linePath2.lineTo(points2.get(i).x, points2.get(i).y);
					}
				}
				//计算笔迹长度
				measure2.setPath(linePath2, false);
				pathLength2 = measure2.getLength();
			}
			
			linePath3.reset();
			if (tertiaryData != null && tertiaryData.size() > 0){
				for (int i = 0; i < tertiaryData.size(); i++) {
					if (i == 0) {
						linePath3.moveTo(points3.get(i).x, points3.get(i).y);
					} else {
						linePath3.lineTo(points3.get(i).x, points3.get(i).y);
					}
				}
				
				//计算笔迹长度
				measure3.setPath(linePath3, false);
				pathLength3 = measure3.getLength();
			}
		}
	}
	
	/**
	 * 绘制日期标签
	 * @param canvas
	 */
	private void drawDateLabels(Canvas canvas){
		List<CFFundTrendPctChange> dateBase = null;
		
		if (mode == 1){
			dateBase = primaryData;
		}else if (mode == 3){
			dateBase = primaryData;
		}
		
		if (dateBase == null){
			return;
		}
		
		Rect bounds = new Rect();
		
		if (dateBase.size() >= 3){
			// 画X轴刻度
			String label1 = dateFormat.format(new Date(dateBase.get(0).getDate()));
			// (size - 1) / 2 picks the middle entry: index 4 for 10 entries, index 2 for 5
			// entries.
			String label2 = dateFormat.format(new Date(dateBase.get((dateBase.size() - 1)/2).getDate()));
			String label3 = dateFormat.format(new Date(dateBase.get(dateBase.size() - 1).getDate()));
			
			//绘制最左边日期
			textPaint.getTextBounds(label1, 0, label1.length(), bounds);
			// The baseline is the text height plus labelGap below the chart bottom, so the label
			// sits under the bottom gridline.
			canvas.drawText(label1, labelWidth+paddingX, viewHeight
					- paddingBottom + (bounds.height() + labelGap),
					textPaint);
						
			//绘制最中间日期
			textPaint.getTextBounds(label2, 0, label2.length(), bounds);
			int index = dateBase.size();
			// Even count: x is computed for index size/2 - 1, which equals (size - 1) / 2, using
			// int arithmetic; a plot width of 450 and 10 entries give 450 * 4 / 9 = 200, so x =
			// 250 before the text is centred.
			if ((index & 1) == 0){
				canvas.drawText(label2, 
						(float)((labelWidth+paddingX) + (viewWidth - (labelWidth+paddingX)) * (index / 2 - 1) / (index - 1)
								- bounds.width()/2), 
						viewHeight - paddingBottom + (bounds.height() + labelGap), 
						textPaint);
			}else{
				// Odd count: the middle entry sits exactly at half the plot width, e.g. 5 entries
				// over 450 px put it 225 px from the left edge.
				canvas.drawText(label2, 
						(float)((labelWidth+paddingX) + (viewWidth - (labelWidth+paddingX)) / (2)
								- bounds.width()/2), 
						viewHeight - paddingBottom + (bounds.height() + labelGap), 
						textPaint);
			}
			
			
			//绘制最右边日期
			textPaint.getTextBounds(label3, 0, label3.length(), bounds);
			// Right-aligned, with the label's end 3 px inside the right edge.
			canvas.drawText(label3, viewWidth- bounds.width()- 3, viewHeight
					- paddingBottom + (bounds.height() + labelGap),
					textPaint);
			
		}else if (dateBase.size() == 2){
			// 画X轴刻度
			String label1 = dateFormat.format(new Date(dateBase.get(0).getDate()));
			String label2 = dateFormat.format(new Date(dateBase.get(1).getDate()));
			
			//绘制最左边日期
			textPaint.getTextBounds(label1, 0, label1.length(), bounds);
			canvas.drawText(label1, labelWidth+paddingX, viewHeight
					- paddingBottom + (bounds.height() + labelGap),
					textPaint);
						
			//绘制最右边日期
			textPaint.getTextBounds(label2, 0, label2.length(), bounds);
			canvas.drawText(label2, viewWidth- bounds.width()- 3, viewHeight
					- paddingBottom + (bounds.height() + labelGap),
					textPaint);
		}else if (dateBase.size() == 1){
			// 画X轴刻度
			String label1 = dateFormat.format(new Date(dateBase.get(0).getDate()));
			
			//绘制最左边日期
			textPaint.getTextBounds(label1, 0, label1.length(), bounds);
			canvas.drawText(label1, labelWidth+paddingX, viewHeight
					- paddingBottom + (bounds.height() + labelGap),
					textPaint);
			
			Paint paint = new Paint();

			paint.setStrokeWidth(5f);
			paint.setColor(line1Color);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			
			// A single point makes no visible path, so a dot of radius 6 px marks it, centred
			// horizontally on the date label.
			canvas.drawCircle(labelWidth
					+ paddingX + bounds.width()/2, points1.get(0).y, 6, paint);
		}
	}
	
	/**
	 * 绘制Y轴坐标值
	 * @param canvas
	 */
	private void drawYLabels(Canvas canvas){
		if (mode == 1){
			// Needs at least one primary entry; yGridCoords holds five entries once
			// computeYGridCoords has run.
			if (primaryData == null || primaryData.size() <= 0){
				return;
			}
		}else if (mode == 3){
			if (primaryData == null || primaryData.size() <= 0){
				return;
			}
		}
		//画Y轴刻度
		Rect bounds = new Rect();
		textPaint.getTextBounds(yLabel0, 0, yLabel0.length(), bounds);
		// Labels are left-aligned at x 0, with the baseline half the text height below the
		// gridline, which centres them vertically; the height measured on yLabel0 is reused for
		// all five.
		canvas.drawText(yLabel0, 0, yGridCoords.get(0)+bounds.height()/2,
				textPaint);
		canvas.drawText(yLabel1, 0, yGridCoords.get(1)+bounds.height()/2,
				textPaint);
		canvas.drawText(yLabel2, 0, yGridCoords.get(2)+bounds.height()/2,
				textPaint);
		canvas.drawText(yLabel3, 0, yGridCoords.get(3)+bounds.height()/2,
				textPaint);
		canvas.drawText(yLabel4, 0, yGridCoords.get(4)+bounds.height()/2,
				textPaint);
	}
	
	
	/**
	 * 绘制分隔线
	 * @param canvas
	 */
	private void drawCenterDashLine(Canvas canvas){
		// Reuses one lazily created Paint across frames; its settings are reapplied on every draw.
		Paint paint = getPaint();
		paint.setColor(gridColor);
		paint.setStrokeWidth(gridWidth);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		// Dashes are 8 px drawn and 8 px skipped, starting 1 px into the pattern.
		PathEffect effects = new DashPathEffect(new float[] { 8, 8, 8, 8 }, 1);
		paint.setPathEffect(effects);
		List<CFFundTrendPctChange> dateBase = null;
		
		if (mode == 1){
			dateBase = primaryData;
		}else if (mode == 3){
			dateBase = primaryData;
		}
		
		if (dateBase != null && dateBase.size() >= 3){
				
			int index = dateBase.size();
			float x;
			if ((index & 1) == 0){
				// Same x formula as the middle date label, without the half-width offset, so the
				// dashed line passes through the middle date.
				x = (float)((labelWidth+paddingX) + (viewWidth - (labelWidth+paddingX)) * (index / 2 - 1) / (index - 1));
			}else{
				x = (float)((labelWidth+paddingX) + (viewWidth - (labelWidth+paddingX)) / 2);
			}
			Path path = new Path();
			path.moveTo(x, yGridCoords.get(0));
			path.lineTo(x, yGridCoords.get(4));
			canvas.drawPath(path, paint);
		}
	}

	/**
	 * 测量宽高。 不测量没有显示
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Coordinates depend on the view size, so points and paths are rebuilt on each measure
		// pass.
		viewWidth = measureWidth(widthMeasureSpec);
		viewHeight = measureHeight(heightMeasureSpec);

		computeLayout();
		buildLinePaths();
		setMeasuredDimension(viewWidth, viewHeight);

	}

	private int measureWidth(int widthMeasureSpec) {
		int defaultWidth = 0;
		return resolveMeasureSize(widthMeasureSpec, defaultWidth);
	}

	private int measureHeight(int heightMeasureSpec) {
		int defaultHeight = 0;
		return resolveMeasureSize(heightMeasureSpec, defaultHeight);
	}

	/**
	 * With a default of 0, only an EXACTLY spec gives a non-zero size: UNSPECIFIED returns 0, and
	 * AT_MOST returns min(0, size).
	 */
	private int resolveMeasureSize(int measureSpee, int defalutSize) {
		int result = defalutSize;
		int size = MeasureSpec.getSize(measureSpee);
		int mode = MeasureSpec.getMode(measureSpee);

		switch (mode) {
		case MeasureSpec.UNSPECIFIED:
			result = defalutSize;
			break;
		case MeasureSpec.EXACTLY:
			result = size;
			break;
		case MeasureSpec.AT_MOST:
			// 不超出父视图范围
			result = Math.min(defalutSize, size);
			break;
		}
		return result;
	}

	private Paint sharedPaint = null;

	private Paint getPaint() {
		if (sharedPaint == null) {
			sharedPaint = new Paint();
		}
		return sharedPaint;
	}
	
	/*
	 * 计算Y轴的最小值及刻度间距
	 */
	private void computeAxisRange(List<CFFundTrendPctChange> primaryData,
			List<CFFundTrendPctChange> secondaryData,
			List<CFFundTrendPctChange> tertiaryData,
			int mode) {
		List<CFFundTrendPctChange> mergeData = new ArrayList<CFFundTrendPctChange>();
		
		// The range is taken over all series together so the three lines share one Y scale.
		if (mode == 3){
			if (primaryData == null || secondaryData == null 
					|| tertiaryData == null) {
				return;
			}
			mergeData.addAll(primaryData);
			mergeData.addAll(secondaryData);
			mergeData.addAll(tertiaryData);
		}else if (mode == 1){
			if (primaryData == null) {
				return;
			}
			mergeData.addAll(primaryData);
		}
		
		
		if (mergeData.size() > 0){
			double maxValue = mergeData.get(0).getPctChange();
			double minValue = maxValue;
			
			for (CFFundTrendPctChange item : mergeData) {
				if (item.getPctChange() > maxValue) {
					maxValue = item.getPctChange();
				}
				minValue = (item.getPctChange() < minValue) ?
						item.getPctChange() : minValue;
			}
			
			double valueRange = maxValue - minValue;
			// Pads by a sixth of the range on each side. Values from 0 to 3 give range 3, a top of
			// 3.5 and axisMin -0.5, so yStep = roundUp(4 / 4) = 1.0 and the labels are -0.5, 0.5,
			// 1.5, 2.5 and 3.5.
			maxValue = maxValue + valueRange/6;
			double axisMin = minValue - valueRange/6;
			
			
			// Narrow ranges use a fixed step of 0.01, starting 0.01 below the minimum; values from
			// 1.00 to 1.03 give labels 0.99 through 1.03.
			if (valueRange <= 0.04){
				yStep = 0.01;
				axisMin = minValue - 0.01;
			}else{
				yStep = roundUp((maxValue - axisMin)/4, 2);
			}
			
			// Rounding is toward zero, so a negative axisMin such as -0.567 becomes -0.56.
			minPct = roundDown(axisMin, 2);
			
		}

	}
	
	private double roundUp(double pct, int decimal){
		// Counts the digits after the point in the double's string form. The value is rounded,
		// away from zero, through its exact binary value in BigDecimal only when it has more than
		// decimal digits: 0.123 with decimal 2 gives 0.13, while 0.2 is returned unchanged.
		String fundPct = String.valueOf(pct);
		String decimalStr = fundPct.substring(fundPct.
        		indexOf(".") + 1, 
        		fundPct.length());
		if (decimalStr == null || decimalStr.length() > decimal){
	        BigDecimal b = new BigDecimal(pct);  
	        return b.setScale(decimal,
	                BigDecimal.ROUND_UP).doubleValue();
		}else{
			return pct;
		}  
	}
	
	
	private double roundDown(double pct, int decimal){
		// Same digit test as roundUp, but it truncates toward zero: 0.987 gives 0.98.
		String fundPct = String.valueOf(pct);
		String decimalStr = fundPct.substring(fundPct.
        		indexOf(".") + 1, 
        		fundPct.length());
		if (decimalStr == null || decimalStr.length() > decimal){
	        BigDecimal b = new BigDecimal(pct);  
	        return b.setScale(decimal,
	                BigDecimal.ROUND_DOWN).doubleValue();
		}else{
			return pct;
		}  
	}

}
