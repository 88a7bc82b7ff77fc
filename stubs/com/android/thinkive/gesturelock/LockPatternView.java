/*
 * Stand-in for the lock pattern view of the thinkive view library (no registry serves it): a 3x3
 * grid of circles that collects the cells a finger passes over and reports the pattern when the
 * finger lifts.
 */
package com.android.thinkive.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.thinkive.gesturelock.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class LockPatternView extends View {

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    public static final class Cell {
        private static final Cell[][] sCells = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    sCells[i][j] = new Cell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return sCells[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final ArrayList<Cell> mPattern = new ArrayList<Cell>();
    private final boolean[][] mSelected = new boolean[3][3];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener mListener;
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private boolean mInputEnabled = true;
    private int mDefaultInnerColor = Color.LTGRAY;
    private int mDefaultOuterColor = Color.LTGRAY;
    private int mTouchedInnerColor = Color.BLUE;
    private int mTouchedOuterColor = Color.BLUE;
    private int mErrorInnerColor = Color.RED;
    private int mErrorOuterColor = Color.RED;
    private int mMoveArrowColor = Color.BLUE;
    private int mErrorArrowColor = Color.RED;
    private float mPathWidth = 4;

    public LockPatternView(Context context) {
        super(context);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 每个格子一个字节(行*3+列)，十六进制串 */
    public static String patternToString(List<Cell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < pattern.size(); i++) {
            bytes[i] = (byte) (pattern.get(i).getRow() * 3 + pattern.get(i).getColumn());
        }
        return ByteUtils.byteArray2HexString(bytes);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mDisplayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        mPattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                mSelected[i][j] = false;
            }
        }
        mDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    public void clear() {
        clearPattern();
        mListener = null;
    }

    public void disableInput() {
        mInputEnabled = false;
    }

    public void enableInput() {
        mInputEnabled = true;
    }

    public void setDefaultInnerCircleColor(int color) {
        mDefaultInnerColor = color;
    }

    public void setDefaultOuterCircleColor(int color) {
        mDefaultOuterColor = color;
    }

    public void setTouchedInnerCircleColor(int color) {
        mTouchedInnerColor = color;
    }

    public void setTouchedOuterCircleColor(int color) {
        mTouchedOuterColor = color;
    }

    public void setErrorInnerCircleColor(int color) {
        mErrorInnerColor = color;
    }

    public void setErrorOuterCircleColor(int color) {
        mErrorOuterColor = color;
    }

    public void setMoveAspectArrowColor(int color) {
        mMoveArrowColor = color;
    }

    public void setErrorAspectArrorColor(int color) {
        mErrorArrowColor = color;
    }

    public void setMovePathLineWidth(float width) {
        mPathWidth = width;
    }

    private Cell cellAt(float x, float y) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        if (cellWidth <= 0 || cellHeight <= 0) {
            return null;
        }
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        // 只认圆内（格子中心三分之一半径以内）
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        float radius = Math.min(cellWidth, cellHeight) / 3f;
        return dx * dx + dy * dy <= radius * radius ? Cell.of(row, column) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mInputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                if (mListener != null) {
                    mListener.onPatternStart();
                }
                addCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCell(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCell(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addCell(event.getX(), event.getY());
                if (mListener != null) {
                    if (mPattern.isEmpty()) {
                        mListener.onPatternCleared();
                    } else {
                        mListener.onPatternDetected(new ArrayList<Cell>(mPattern));
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private void addCell(float x, float y) {
        Cell cell = cellAt(x, y);
        if (cell != null && !mSelected[cell.getRow()][cell.getColumn()]) {
            mSelected[cell.getRow()][cell.getColumn()] = true;
            mPattern.add(cell);
            if (mListener != null) {
                mListener.onPatternCellAdded(new ArrayList<Cell>(mPattern));
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        float radius = Math.min(cellWidth, cellHeight) / 3f;
        boolean wrong = mDisplayMode == DisplayMode.Wrong;
        mPaint.setStrokeWidth(mPathWidth);
        mPaint.setColor(wrong ? mErrorArrowColor : mMoveArrowColor);
        for (int i = 1; i < mPattern.size(); i++) {
            Cell a = mPattern.get(i - 1);
            Cell b = mPattern.get(i);
            canvas.drawLine((a.getColumn() + 0.5f) * cellWidth, (a.getRow() + 0.5f) * cellHeight,
                    (b.getColumn() + 0.5f) * cellWidth, (b.getRow() + 0.5f) * cellHeight, mPaint);
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                float cx = (j + 0.5f) * cellWidth;
                float cy = (i + 0.5f) * cellHeight;
                boolean touched = mSelected[i][j];
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(touched ? (wrong ? mErrorOuterColor : mTouchedOuterColor) : mDefaultOuterColor);
                canvas.drawCircle(cx, cy, radius, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(touched ? (wrong ? mErrorInnerColor : mTouchedInnerColor) : mDefaultInnerColor);
                canvas.drawCircle(cx, cy, radius / 3f, mPaint);
            }
        }
    }
}
