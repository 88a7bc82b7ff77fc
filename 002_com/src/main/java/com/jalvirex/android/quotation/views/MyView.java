/*
 * Draws a three-column grid straight onto the Canvas: an optional title row followed by the data
 * rows, each row taking an equal share of the view's height. The constructor seeds ten placeholder
 * rows, onLayout caches the size, and onDraw chooses what to draw from whether row data and title
 * data are set. drawTitle sets titleDrawn, which drawRows reads to push every data row down by one
 * row height. Callers set data or the highlight row and then call refresh, which only invalidates
 * the view.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.android.thinkive.framework.util.ScreenUtil;
import com.jalvirex.aqf.bean.ItemData;
import com.jalvirex.aqf.bean.RowItemData;
import com.jalvirex.aqf.bean.TitleItemData;

import java.util.ArrayList;

public class MyView extends View
{
    private Context context;
    private int textSize = 9;// 默认文字大小
    private int titleTextSize = 11;// 默认标题文字大小
    /**
     * Number of cells drawn per row. drawRows reads exactly this many items from each row, so
     * every row's item list needs at least three entries.
     */
    private final int rowCount = 3;// 一行有3个单元格
    /**
     * The default of 6 is used as raw pixels; setPaddingLeft stores a value already converted from
     * dip.
     */
    private int paddingLeft = 6;// 默认左内边距
    private int paddingRight = 0;// 默认右内边距
    private boolean titleDrawn;// 标志 在绘制内容时判断标题是否绘制
    private int viewWidth;// view的宽度
    private int viewHeight;// view高度
    /**
     * Index into rowData, not the drawn slot; -1 matches no row, so no highlight line is drawn.
     */
    private int highlightRow = -1;// 默认下标为-1的行不显示高亮
    private ArrayList<RowItemData> rowData;// 每行的数据
    private TitleItemData titleData;// 标题数据
    private Paint linePaint;// 线画笔
    private Paint textPaint;// 文字画笔
    private Paint backgroundPaint;// 背景画笔
    private float textX = 0;// 文字X轴的坐标
    private float textY = 0;// 文字Y轴的坐标
    
    public MyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        textPaint = new Paint();
        setupPaint(textPaint);
        linePaint = new Paint();
        setupPaint(linePaint);
        backgroundPaint = new Paint();
        setupPaint(backgroundPaint);
        initRowData();
    }
    
    /*
     * 文字画笔，线画笔，背景画笔做一些相同的设置
     */
    private void setupPaint(Paint paint)
    {
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // With center alignment each drawText x is the middle of the string, which is why the cell
        // code adds or subtracts half the measured width.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }
    
    /*
     * 把dip 转化为px
     */
    private int toPx(int dip)
    {
        return (int)ScreenUtil.dpToPx(context, dip);
    }
    
    /*
     * 绘制行
     */
    private void drawRows(int rowHeight, int colWidth, int rowCount, Canvas canvas)
    {
        int drawRow = 0;// 实际绘制所在的行
        for (int row = 0; row < rowCount; row++)
        {
            for (int col = 0; col < this.rowCount; col++)
            {
                // 获取内容单元格的数据
                ItemData itemData = (ItemData)rowData.get(row).getItemDataList().get(col);
                // 设置文字的颜色
                int textColor = itemData.getTextColor();
                textPaint.setColor(textColor);
                textPaint.setStrokeWidth(1);
                String text = itemData.getContent();
                // 设置文字的大小
                textPaint.setTextSize(toPx(textSize));
                // 获取字体的基本信息
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // 计算出字体的宽度
                float textWidth = textPaint.measureText(text), textHeightDiff = fontMetrics.descent - fontMetrics.ascent;
                // 计算Y的位置--这里是根据基线的位置来计算的 并且水平是居中的
                float textBaselineY = rowHeight / 2 - fontMetrics.descent + textHeightDiff / 2;
                // The baseline centers the text in its row: with rowHeight 40, ascent -10 and
                // descent 3 it is 40/2 - 3 + 13/2 = 23.5 from the row top. Data row r lands in
                // slot r, or in slot r + 1 once a title has been drawn.
                if (titleDrawn)
                {
                    // 如果绘制了标题则单元格的位置增加1;
                    drawRow = row + 1;
                }
                else
                {
                    drawRow = row;
                }
                if (col == 0)
                {
                    // Left-aligned: with paddingLeft 6 and text 30 px wide, the center is at 6 +
                    // 15 = 21.
                    textY = rowHeight * drawRow + textBaselineY;// 根据文字的左对齐
                    textX = paddingLeft + textWidth / 2;// 根据文字的左对齐
                    canvas.drawText(text, textX, textY, textPaint);
                }
                else if (col == 1)
                {
                    // 计算Y轴的位置
                    textY = rowHeight * drawRow + textBaselineY;
                    // 计算出X轴的位置---文字是居于中间的
                    textX = colWidth * col + colWidth / 2;
                    // Centered in the middle column: with colWidth 120 the center is at 120 + 60 =
                    // 180.
                    canvas.drawText(text, textX, textY, textPaint);
                }
                else if (col == 2)
                {
                    // 右边的单元格的文字有两种情况--有图片的和没有的
                    int rightPadding = toPx(6);// 右边边距
                    // The image box is 6 dp wide and 10 dp tall, flush with the right edge less
                    // paddingRight and centered vertically in the row; the text's right edge meets
                    // the box's left edge.
                    int bitmapHeight = toPx(10);// 图片的高度
                    Bitmap bitmap = rowData.get(row).getBitmap();
                    if (bitmap != null)
                    {
                        //一行有图片：那文字的X坐标= 单元格的最右边坐标-边距-文字宽度的一半-内边距
                        textX = viewWidth - rightPadding - textWidth / 2 - paddingRight;
                        //计算出Y坐标
                        textY = rowHeight * drawRow + textBaselineY;// 根据文字的左对齐--计算出Y的坐标
                        //绘制图片
                        RectF rectF = new RectF();
                        // Example: rowHeight 40 in slot 2 with a 10 px image gives top 80 + 15 =
                        // 95 and bottom 80 + 10 + 15 = 105.
                        rectF.top = rowHeight * drawRow + (rowHeight - bitmapHeight) / 2;
                        rectF.left = viewWidth - rightPadding - paddingRight;
                        rectF.right = viewWidth - paddingRight;
                        rectF.bottom = rowHeight * drawRow + bitmapHeight + (rowHeight - bitmapHeight) / 2;
                        // 绘制箭头图片
                        canvas.drawBitmap(bitmap, null, rectF, null);
                    }
                    else
                    {
                        // Without an image the text's right edge sits paddingRight from the view's
                        // right edge.
                        textX = viewWidth - textWidth / 2 - paddingRight;
                        textY = rowHeight * drawRow + textBaselineY;// 根据文字的左对齐--计算出Y的坐标
                    }
                    canvas.drawText(text, textX, textY, textPaint);
                }
            }
            // drawRow still holds this row's slot from the cell loop, so the line lies on the top
            // edge of that slot.
            if (highlightRow == row)
            {
                // 绘制高亮线 row是数据行的下标
                int color = Color.parseColor("#cccccc");
                textPaint.setColor(color);
                textPaint.setStrokeWidth(2);
                canvas.drawLine(0, rowHeight * drawRow, viewWidth, rowHeight * drawRow, textPaint);
            }
        }
    }
    
    /*
     * 绘制标题单元格
     */
    private void drawTitle(int rowHeight, int colWidth, Canvas canvas)
    {
        
        // Each title is centered in its column, the same way as the middle data column, so
        // titleData's list needs at least three strings.
        for (int col = 0; col < rowCount; col++)
        {
            // 获取标题文字
            String text = titleData.getTitleDataList().get(col);
            // 设置文字的大小
            textPaint.setTextSize(toPx(textSize));
            // 设置文字的颜色
            textPaint.setColor(Color.parseColor("#8f8f8f"));
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float w = textPaint.measureText(text), x = colWidth / 2, y = rowHeight / 2, bh = fontMetrics.descent
                - fontMetrics.ascent;
            // These two steps give the same centered baseline as drawRows: rowHeight/2 - descent +
            // (descent - ascent)/2.
            y -= fontMetrics.descent;
            y += bh / 2;
            // 单元格是3
            if (col == 0)
            {
                // 绘制标题第一个单元格--从左向右绘制
                textY = y;
                textX = colWidth * col + x;
                canvas.drawText(text, textX, textY, textPaint);
            }
            else if (col == 1)
            {
                // 绘制第2个单元格
                textY = y;
                textX = colWidth * col + x;
                canvas.drawText(text, textX, textY, textPaint);
            }
            else if (col == 2)
            {
                // 绘制第3个单元格
                textY = y;
                textX = colWidth * col + x;
                canvas.drawText(text, textX, textY, textPaint);
            }
            
        }
        // 绘制标题的下面的线
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setStrokeWidth(1);
        // The separator lies at y = rowHeight, the bottom of the title slot and the top of data
        // slot 1.
        canvas.drawLine(0, rowHeight, viewWidth, rowHeight, textPaint);
        // From here on drawRows shifts every data row down by one slot.
        titleDrawn = true;
    }
    
    /*
     * 刷新view
     */
    public void refresh()
    {
        invalidate();
    }
    
    /*
     * 设置高亮线的位置
     */
    public void setHighlightRow(int row)
    {
        highlightRow = row;
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (rowData == null && titleData == null)
        {
            // 两者都为空，则直接返回
            return;
        }
        else if (titleData == null && rowData != null)
        {
            // 仅仅有行的数据，没有标题数据
            int rc = rowData.size(), row = rc == 0 ? 0 : viewHeight / rc, col = viewWidth / 3;
            drawRows(row, col, rc, canvas);
        }
        else if (titleData != null && rowData == null)
        {
            // 仅有标题数据时不绘制
        }
        else
        {
            // 两者都存在
            int rc = rowData.size(), row = viewHeight / (rc + 1), col = viewWidth / 3;
            drawTitle(row, col, canvas);
            drawRows(row, col, rc, canvas);
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // 获取控件真实的宽度与高度
        viewWidth = getWidth();
        viewHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }
    
    public void setPaddingLeft(int dip)
    {
        paddingLeft = toPx(dip);
    }
    
    public void setPaddingRight(int dip)
    {
        paddingRight = toPx(dip);
    }
    
    public void setRowData(ArrayList<RowItemData> list)
    {
        // The list is stored by reference; call refresh to redraw after setting or changing it.
        this.rowData = list;
    }
    
    /*
     * 初始化10行默认数据，每个单元格显示"--"
     */
    private void initRowData()
    {
        // Gives the grid something to draw before setRowData replaces this list.
        rowData = new ArrayList<RowItemData>();
        for (int i = 0; i < 10; i++)
        {
            RowItemData rowItemData = new RowItemData();
            ArrayList<ItemData> itemDataList = new ArrayList<ItemData>();
            for (int j = 0; j < 3; j++)
            {
                ItemData itemData = new ItemData();
                itemData.setContent("--");
                itemData.setTextColor(Color.parseColor("#8f8f8f"));
                itemDataList.add(itemData);
            }
            rowItemData.setItemDataList(itemDataList);
            rowItemData.setBitmap(null);
            rowData.add(rowItemData);
        }
    }
    
    public void setTextSize(int size)
    {
        this.textSize = size;
    }
    
    /*
     * 只能包含3个标题
     */
    public void setTitleData(TitleItemData titleItemData)
    {
        this.titleData = titleItemData;
    }
    
    public void setTitleTextSize(int size)
    {
        this.titleTextSize = size;
    }
    
}
