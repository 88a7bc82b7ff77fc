/*
 * Draws a donut-style pie chart: a grey base circle, one filled arc per item, a dark inner disc
 * with the title text, and for each slice a two-part leader line ending beside its percentage and
 * label. setPieItems prepares the data first. It drops non-positive values, raises tiny shares to
 * 0.1%, sometimes reorders three- or four-item sets, and computes per-mille shares that add up to
 * 1000. onMeasure supplies the centre, radius and arc bounds, and onDraw reads both together with
 * the start angle. PieChartAnimator progress values scale the arcs, text alpha and leader lines,
 * and where ValueAnimator exists each animation update triggers a redraw.
 */
package com.jalvirex.android.quotation.info.views;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * description:饼图
 */
public class PieChartView extends View {
    /** 扇形及圆形的填充画笔 */
    private Paint fillPaint;
    /** 引导线画笔 */
    private Paint strokePaint;
    /**
     * Draws both the percentage at 18 dp and the label at 11 dp. Its size and colour are switched
     * back and forth inside onDraw for every slice, so code using it must set both first.
     */
    private Paint textPaint;
    /**
     * Used only for the title in the centre of the chart.
     */
    private Paint labelPaint;
    private Context context;


    private float viewHeight, viewWidth;
    private float centerX, centerY;
    /**
     * Sum of the positive item values and the denominator of every share and sweep angle. It stays
     * 0 when no item is positive, and then no slice is drawn.
     */
    private float totalValue;// 总值
    private float radius;// 半径

    /**
     * Leader line length in dp, converted to pixels at each use.
     */
    private float lineLength = 30;
    /**
     * Degrees in Canvas convention, where 0 is three o'clock and angles grow clockwise, so the
     * default 90 starts the first slice at six o'clock.
     */
    private float startAngle = 90;
    private RectF pieBounds;
    private List<PieItem> pieItems = new ArrayList<PieItem>();
    /**
     * Pixel gap between the leader line's elbow and the texts, and between the percentage baseline
     * and the line.
     */
    private float labelGap;
    /**
     * Reused for the animated part of each leader line and reset for every slice.
     */
    private Path slicePath = new Path();



    public String title = "今日资金";

    public PieChartView(Context context) {
        super(context);
        initPaints(context);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    @SuppressLint("ObsoleteSdkInt")
    private void initPaints(Context context) {
        this.context = context;

        // ValueAnimator only exists from API 11, so older devices get an animator without the
        // update callback that triggers redraws.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
            animator = new PieChartAnimator();
        } else {
            animator = new PieChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PieChartView.this.postInvalidate();
                }
            });
        }

        // 引导线留白设置
        labelGap = DimensionUtil.dpToPx(context, 5);

        pieBounds = new RectF();

        textPaint = new Paint();

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DimensionUtil.dpToPx(context, 18));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DimensionUtil.dpToPx(context, 0.5f));

        labelPaint = new Paint();
        labelPaint.setColor(Color.parseColor("#333333"));
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(DimensionUtil.dpToPx(context, 16));
    }

    /**
     * Always one decimal, e.g. 7 becomes 7.0.
     */
    public String formatPercent(double d){
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(d);
    }


    private PieChartAnimator animator;
    public void startAnimation(int duration, int delay, TimeInterpolator interpolator){
        animator.startAnimation(duration, delay, interpolator);
    }

    /**
     * Returns the live list, so outside changes show on the next draw without totals or per-mille
     * being recomputed.
     */
    public List<PieItem> getPieItems() {
        return pieItems;
    }

    public float getStartPic() {
        return startAngle;
    }


    private boolean enabled = true;
    private float midAngle = 0;
    private float lastSliceAngle = 0;
    private int selectedIndex = 0;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The grey base circle at full radius shows wherever the arcs do not yet cover it during
        // the animation, and with no items it is the only ring drawn.
        fillPaint.setColor(Color.parseColor("#DCDBDB"));
        canvas.drawCircle(centerX, centerY, radius, fillPaint);

        // 开始绘制第一个扇形的起始角度
        float startAngle = getStartPic();
        if(pieItems != null && pieItems.size() > 0){
            for (int i = 0; i < pieItems.size(); i++) {
                // 每个扇形的颜色与其边线的颜色
                fillPaint.setColor(pieItems.get(i).getColor());
                textPaint.setColor(pieItems.get(i).getColor());
                strokePaint.setColor(pieItems.get(i).getColor());
                textPaint.setAlpha((int)(0xff * animator.getProgress()));

                // 每个扇形所占角度
                float sweepAngle = (pieItems.get(i).getValue() / totalValue) * 360;
                // Middle of the slice, where the leader line leaves the rim. For example, a start
                // of 90 and a sweep of 108 give 144.
                float oAngle = startAngle + sweepAngle / 2;

                // Both start and sweep are multiplied by progress values, so the slices begin
                // collapsed at 0° and grow into place as the animation runs.
                canvas.drawArc(pieBounds, (startAngle + 0 / 2) * animator.getProgress(),
                        (sweepAngle - 0 / 2) * animator.getSweepProgress(), true, fillPaint);

                // 引导线起点
                float x1 = centerX + radius * (float) Math.cos((float) (oAngle / 180 * Math.PI));
                // Screen y grows downward, so a positive sine puts the point below the centre,
                // which matches the clockwise Canvas angles.
                float y1 = centerY + radius * (float) Math.sin((float) (oAngle / 180 * Math.PI));

                // 引导线拐点
                float linePontX = 0, linePontY = 0,  lineEndX, yreat;
                boolean reat = false;
                // Start angles accumulate past 360, so the middle is wrapped before a case is
                // chosen; e.g. 450 becomes 90.
                midAngle = (oAngle) % 360;
                yreat = 1 - Math.abs((y1 - centerY) / radius);

                // On the four axes the elbow sits lineLength dp straight out. Inside a quadrant it
                // sits 25 dp sideways and 35 dp vertically from the rim point, and the 0 to 90
                // case is the lower right because y points down. reat is set for 0° and for the
                // two right-hand quadrants, and it selects right-aligned text further down.
                if(Math.abs(midAngle - 90) < 0.01f){
                    // 90°
                    linePontX = x1;
                    linePontY = y1 + DimensionUtil.dpToPx(context, lineLength);
                    reat = false;
                } else if(Math.abs(midAngle - 0) < 0.01f || Math.abs(midAngle - 360) < 0.01f){
                    // 0°/360°
                    linePontX = x1 + DimensionUtil.dpToPx(context, lineLength);
                    linePontY = y1;
                    reat = true;
                } else if(Math.abs(midAngle - 270) < 0.01f){
                    // 270°
                    linePontX = x1;
                    linePontY = y1 - DimensionUtil.dpToPx(context, lineLength);
                    reat = false;
                } else if(Math.abs(midAngle - 180) < 0.01f){
                    // 180°
                    linePontX = x1 - DimensionUtil.dpToPx(context, lineLength);
                    linePontY = y1;
                    reat = false;
                } else if(0 < midAngle && midAngle < 90){
                    // 第一象限
                    linePontX = x1 + DimensionUtil.dpToPx(context, lineLength - 5);
                    linePontY = y1 + DimensionUtil.dpToPx(context, lineLength + 5);
                    reat = true;
                } else if(90 < midAngle && midAngle < 180){
                    // 第二象限
                    linePontX = x1 - DimensionUtil.dpToPx(context, lineLength - 5);
                    linePontY = y1 + DimensionUtil.dpToPx(context, lineLength + 5);
                    reat = false;
                } else if(180 < midAngle && midAngle < 270){
                    // 第三象限
                    linePontX = x1 - DimensionUtil.dpToPx(context, lineLength - 5);
                    linePontY = y1 - DimensionUtil.dpToPx(context, lineLength + 5);
                    reat = false;
                } else if(270 < midAngle && midAngle < 360){
                    // 第四象限
                    linePontX = x1 + DimensionUtil.dpToPx(context, lineLength - 5);
                    linePontY = y1 - DimensionUtil.dpToPx(context, lineLength + 5);
                    reat = true;
                }

                float startX = 0, startY = 0;
                // 绘制引导线和文字，先计算出引导线的终点
                String label = pieItems.get(i).getLabel();
                // Per-mille divided by ten, e.g. 253 gives 25.3%.
                String percentStr = formatPercent(pieItems.get(i).getPermille() / 10f) + "%";
                textPaint.setTextSize(DimensionUtil.dpToPx(context, 18));
                // Each text is measured at the size it is drawn with, 18 dp for the percentage and
                // 11 dp for the label. textMaxWidth is the width of the wider one.
                float textWidth0 = textPaint.measureText(percentStr);
                textPaint.setTextSize(DimensionUtil.dpToPx(context, 11));
                float textWidth1 = textPaint.measureText(label);
                float textMaxWidth = Math.max(textWidth0, textWidth1);

                float offsetStartY = 0;
                startY = linePontY - labelGap;
                // The paint is at 11 dp at this point, so the label baseline sits one label size
                // below the line, while the percentage baseline sits labelGap above it.
                offsetStartY = linePontY + textPaint.getTextSize();

                // startX: x of the label text, percentX: x of the percentage text
                float percentX;
                // Texts go to the right of the elbow for slices whose rim point lies right of the
                // centre. Otherwise they end labelGap short of the elbow, on its left.
                if(x1 > centerX){
                    if(reat){
                        // 引导线向右转时
                        float diffWidth = Math.abs(textWidth0 - textWidth1);
                        // With reat set, the two texts are right-aligned: the narrower one is
                        // pushed right by the width difference. For widths 60 and 40, the 40-wide
                        // text moves 20 px.
                        if(textWidth1 < textWidth0){
                            startX = linePontX + labelGap + diffWidth;
                            percentX = linePontX + labelGap;
                        } else {
                            startX = linePontX + labelGap;
                            percentX = linePontX + diffWidth + labelGap;
                        }
                    } else {
                        // 引导线向右拐
                        startX = linePontX + labelGap;
                        percentX = linePontX + labelGap;
                    }

                } else {
                    if(reat){
                        // 引导线向右转时
                        float diffWidth = Math.abs(textWidth0 - textWidth1);
                        if(textWidth1 < textWidth0){
                            startX = linePontX + labelGap + diffWidth;
                            percentX = linePontX + labelGap;
                        } else {
                            startX = linePontX + labelGap;
                            percentX = linePontX + diffWidth + labelGap;
                        }
                    } else {
                        // 引导线向左拐
                        startX = linePontX - (labelGap + textMaxWidth);
                        // Both texts start at the same x, textMaxWidth plus labelGap left of the
                        // elbow, so they are left-aligned and the wider one ends labelGap from the
                        // elbow.
                        percentX = linePontX - (labelGap + textMaxWidth);
                    }
                }

                // 绘制文字
                textPaint.setAlpha((int)(0xff * animator.getProgress()));
                textPaint.setTextSize(DimensionUtil.dpToPx(context, 18));
                canvas.drawText(percentStr, percentX, startY, textPaint);
                textPaint.setTextSize(DimensionUtil.dpToPx(context, 11));
                // The percentage keeps the slice colour and the label is drawn in grey; the next
                // slice restores its own colour at the top of the loop.
                textPaint.setColor(Color.parseColor("#666666"));
                canvas.drawText(label, startX, offsetStartY, textPaint);

                if(x1 > centerX){
                    // The horizontal segment runs under the texts, labelGap plus the wider text
                    // width, toward the same side as the texts.
                    lineEndX = linePontX + labelGap + textMaxWidth;
                } else {
                    lineEndX = linePontX - (labelGap + textMaxWidth);
                }

                slicePath.reset();
                slicePath.moveTo(x1, y1);
                float linePontX_ = 0, linePontY_ = 0;
                // First half: the radial segment grows from the rim, x with twice the progress and
                // y with twice the sweep progress, so it reaches the elbow at 0.5.
                if(animator.getSweepProgress() <= 0.5){
                    linePontX_ = 2 * (linePontX - x1) * animator.getProgress() + x1;
                    linePontY_ = 2 * (linePontY - y1) * animator.getSweepProgress() + y1;
                    slicePath.lineTo(linePontX_, linePontY_);
                }
                // Second half: the radial segment is drawn whole, and the path is replaced by the
                // horizontal segment, which grows from half to full length as progress goes from
                // 0.5 to 1.
                if(animator.getProgress() > 0.5 && animator.getProgress() <= 1){
                    canvas.drawLine(x1, y1, linePontX, linePontY, strokePaint);
                    slicePath.reset();
                    slicePath.moveTo(linePontX, linePontY);
                    linePontX_ = (lineEndX - linePontX) * animator.getProgress() + linePontX;
                    linePontY_ = linePontY;
                    slicePath.lineTo(linePontX_, linePontY_);
                }


                canvas.drawPath(slicePath, strokePaint);

                lastSliceAngle = oAngle;
                // The next slice starts where this one ends.
                startAngle += sweepAngle;
            }
        }

        // 饼图内部填充
        fillPaint.setColor(Color.parseColor("#101419"));
        // A dark disc with two thirds of the radius covers the slice centres and leaves a ring.
        canvas.drawCircle(centerX, centerY, radius/3*2, fillPaint);
        labelPaint.setColor(Color.parseColor("#ffffff"));
        String half = title.substring(0, title.length() / 2);
        // x moves left by the width of the first half of the title's characters, e.g. the first
        // two of a four-character title, so the text is roughly centred. The baseline sits 10 px
        // below the centre.
        canvas.drawText(title, centerX - labelPaint.measureText(half), centerY + 10, labelPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        float viewRadius = Math.min(viewWidth, viewHeight);
        // The radius is a quarter of the shorter side, which leaves room around the pie for leader
        // lines and labels. A 400 by 300 view gives centre (200, 150) and radius 75.
        radius = viewRadius / 4;
        pieBounds.left = centerX - radius;
        pieBounds.top = centerY - radius;
        pieBounds.right = centerX + radius;
        pieBounds.bottom = centerY + radius;
    }


    /**
     * A null list leaves the chart unchanged. Items are held by reference, so the value changes
     * below are written into the caller's PieItem objects. Only invalidate is called at the end;
     * the animation is started separately by startAnimation.
     */
    public void setPieItems(List<PieItem> allPieItems){
        if(allPieItems != null){
            // Every call starts over at six o'clock, and the reordering below may replace this
            // angle.
            setStartPic(90);
            totalValue = 0;

            List<PieItem> pieItems0 = new ArrayList<PieItem>();
            for(int i = 0; i < allPieItems.size(); i++){
                // Zero and negative values are dropped, so shares and sweep angles are never
                // negative.
                if(allPieItems.get(i).getValue() > 0){
                    totalValue += allPieItems.get(i).getValue();
                    pieItems0.add(allPieItems.get(i));
                }
            }
            pieItems.clear();
            pieItems.addAll(pieItems0);
            int size = pieItems.size();
            float totalVar = 0;
            float totalMax = 0;
            float[] proportions = new float[size];
            for(int i = 0; i < size; i++){
                proportions[i] = pieItems.get(i).getValue() / totalValue ;
            }

            for(int i = 0; i < size; i++){
                // Shares below 0.1% are raised to exactly 0.1% of the total, and the larger shares
                // are scaled down below so the total stays the same. Example: for values 1, 999
                // and 9000 (total 10000), the 1 becomes 10, totalVar is 10 and totalMax is 9999.
                if(proportions[i] > 0 && proportions[i] < 0.001f){
                    pieItems.get(i).setValue(0.001f * totalValue);
                    totalVar += pieItems.get(i).getValue();
                } else {
                    totalMax += pieItems.get(i).getValue();
                }
            }
            for(int i = 0; i < size; i++){
                if(proportions[i] > 0.001f){
                    // Continuing the example, 999 becomes 9990 × 999 / 9999 ≈ 998.1 and 9000
                    // becomes ≈ 8991.9, so the three again add up to 10000.
                    float currentVar = (totalValue - totalVar) * (pieItems.get(i).getValue() / totalMax);
                    pieItems.get(i).setValue(currentVar);
                }
            }
            boolean over_half = false;
            boolean under_fourth = false;
            int itemIndex = -1;
            // With four items, a share above 60% sends that item to the end, as handled below.
            // Otherwise the first neighbouring pair, items 1 and 2 or else items 2 and 3, whose
            // joint share is under 25% has its first item put first and centred at 180°.
            if(size == 4){
                for(int i = 0; i < size; i++){
                    if(pieItems.get(i).getValue() / totalValue > 0.60){
                        over_half = true;
                        under_fourth = true;
                        itemIndex = i;
                        break;
                    }
                }

                if(!under_fourth){
                    for(int i = 0; i < size; i++){
                        if(i == 1 ){
                            float tmpValue = pieItems.get(i).getValue() + pieItems.get(i + 1).getValue();
                            if(tmpValue / totalValue < 0.25){
                                over_half = false;
                                under_fourth = true;
                                itemIndex = i;
                            }
                            if(under_fourth){
                                // Starts the pie so this item's middle lands at 180°, nine
                                // o'clock; a 10% item gives 180 − 18 = 162. The reorder below
                                // makes this item the first slice.
                                setStartPic(180 - pieItems.get(i).getValue() / totalValue * 360 / 2);
                                break;
                            }
                        } else if(i == 2){
                            float tmpValue = pieItems.get(i).getValue() + pieItems.get(i + 1).getValue();
                            if(tmpValue / totalValue < 0.25){
                                over_half = false;
                                under_fourth = true;
                                itemIndex = i;
                            }
                            if(under_fourth){
                                setStartPic(180 - pieItems.get(i).getValue() / totalValue * 360 / 2);
                                break;
                            }
                        }
                    }
                }
            } else if(size == 3){
                // Three items get only the test on items 1 and 2.
                for(int i = 0; i < size; i++){
                    if(i == 1 ){
                        float tmpValue = pieItems.get(i).getValue() + pieItems.get(i + 1).getValue();
                        if(tmpValue / totalValue < 0.25){
                            over_half = false;
                            under_fourth = true;
                            itemIndex = i;
                        }
                        if(under_fourth){
                            setStartPic(180 - pieItems.get(i).getValue() / totalValue * 360 / 2);
                            break;
                        }
                    }
                }
            }
            if(under_fourth){
                float firstItemValue = 0;
                if(over_half){
                    List<PieItem> tmpItemList = new ArrayList<PieItem>();
                    // Rotates the list so the items after the dominant one come first and the
                    // dominant one comes last, e.g. A, B(70%), C, D becomes C, D, A, B.
                    for(int k = itemIndex + 1; k < size; k++) {
                        tmpItemList.add(pieItems.get(k));
                    }
                    for(int str = 0; str <= itemIndex; str++){
                        tmpItemList.add(pieItems.get(str));
                    }
                    pieItems.clear();
                    pieItems.addAll(tmpItemList);
                    firstItemValue = pieItems.get(0).getValue();
                    // Centres the second slice on 180°. Values 10, 10, 10, 70 give 180 − (5 + 10)
                    // / 100 × 360 = 126, so slice two spans 162 to 198.
                    float tmpAngle = (pieItems.get(1).getValue() / 2 + firstItemValue) / totalValue * 360;
                    setStartPic(180 - tmpAngle);
                } else {
                    // Moves the items before itemIndex to the end in reverse order; with itemIndex
                    // 2, A, B, C, D becomes C, D, B, A.
                    for(int k = itemIndex - 1; k >= 0; k--){
                        PieItem tmpPieItem = pieItems.get(k);
                        pieItems.remove(k);
                        pieItems.add(tmpPieItem);
                    }
                }
            }

            int[] pieItemsPermille = new int[size];
            int currMax = 0;

            for(int i = 0; i < size; i++){
                // Each share is rounded to thousandths, so the rounded values need not add up to
                // 1000.
                pieItemsPermille[i] = Math.round(pieItems.get(i).getValue() / totalValue * 1000);
            }

            int index = 0;
            for(int i = 0; i < size; i++){
                // Because of the <=, the last of several equal maximums takes the remainder; three
                // equal items round to 333 each and the third becomes 334.
                if(currMax <= pieItemsPermille[i]){
                    currMax = pieItemsPermille[i];
                    index = i;
                }
            }

            int totalPemille = 0;
            for(int i = 0; i < size; i++){
                if(i != index){
                    totalPemille += pieItemsPermille[i];
                }
                pieItems.get(i).setPermille(pieItemsPermille[i]);
            }
            // The largest slice absorbs the rounding error so the total is exactly 1000
            if(size > 0){
                pieItems.get(index).setPermille(1000 - totalPemille);
            }

            invalidate();
        }
    }


    /**
     * Canvas angle in degrees where the first slice begins; setPieItems overwrites it on every
     * call.
     */
    public void setStartPic(float mStartPic){
        this.startAngle = mStartPic;
    }


    /**
     *  内部类，饼图对象实体
     */
    public static class PieItem {
        /** 该项值所占千分比 */
        private int permille;
        private String label;
        /**
         * setPieItems may rewrite this when small shares are raised and the others rescaled.
         */
        private float value;
        private int color;

        public PieItem(String label, float value, int color){
            this.label = label;
            this.value = value;
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public void setPermille(int permille) {
            this.permille = permille;
        }

        /**
         * Stays 0 until setPieItems fills it; onDraw divides it by 10 for the percentage text.
         */
        public int getPermille() {
            return permille;
        }

        public String getLabel() {
            return label;
        }

        public float getValue() {
            return value;
        }
    }
}
