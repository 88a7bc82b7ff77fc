package com.galmerex.android.common.widget.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.common.util.Tools;
import com.galmerex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel-style picker that lays out visibleCount + 1 text rows and recycles them while scrolling,
 * so only one spare row is ever built beyond the visible ones. scrollIndex is the item index shown
 * in the top row; the selected item is the row at visibleCount / 2.
 */
public class SelectorView extends ViewGroup {

    /**
     * Whether use user touch drag the view.
     */
    private boolean dragging = false;
    /**
     * Used for recording last touch y-coordinate.
     */
    private float lastTouchY;
    /**
     * The minimum width of the view.
     */
    private int minWidth;

    /**
     * Used for track the velocity when user drag the view.
     */
    private VelocityTracker velocityTracker;
    /**
     * Used for calculates nice scroll motion when user flinged the view.
     */
    private Scroller scroller;

    /**
     * The minimum velocity to initialize the fling.
     */
    private int minFlingVelocity;
    /**
     * The maximum velocity to initialize the fling.
     */
    private int maxFlingVelocity;

    /**
     * The visible item count.
     */
    private int visibleCount = 5;
    /**
     * Index of the item shown at the top of the view.
     */
    private int scrollIndex;
    /**
     * Mark view.
     */
    private View markView = null;
    /**
     * Total Item of the list.
     */
    protected List<String> items = new ArrayList<String>();
    /**
     * CustomText list, make sure every item have value.
     */
    protected List<CustomText> itemViews = new ArrayList<CustomText>();
    /**
     * Current height of a single item.
     */
    private int itemHeight;
    /**
     * The default height of a single item.
     */
    private int defaultItemHeight;
    /**
     * Touch offset during view drag.
     */
    private float scrollOffset;
    /**
     * The last selected index that was notified.
     */
    private int selection = -1;
    /**
     * View listener that responsible for value changed.
     */
    private OnSelectionListener selectionListener;
    /*
     * Configurable values, some are read from xml.
     */
	/* Item margin in pixel. */
    private int itemMargin = 0;
    /* The type of the mark. */
    private int markType = 0;
    /* Item text size. */
    private float textSize = 16;
    /* Item text color. */
    private ColorStateList textColor;
    /* Looping item selection. */
    private boolean loop = true;
    /* Looping as configured, before a short item list turns it off. */
    private boolean loopEnabled = true;
    /* Normal drag velocity, the larger the number after greater velocity */
    private float normalDragFactor = 0.8f;
    /* After the drag speed, the smaller the number after the faster the speed */
    private float outOfRangeDragFactor = 0.5f;

    public SelectorView(Context context) {
        super(context);
        init();
    }

    public SelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectorView, defStyle, 0);

        if (ta != null) {
            final int count = ta.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = ta.getIndex(i);
                switch (attr) {
                    // Attributes are matched by raw index within R.styleable.SelectorView, so
                    // reordering the styleable entries changes which case reads which value. Index
                    // 4 is not handled here.
                    case 0: // visible count
                        visibleCount = ta.getInteger(attr, 5);
                        break;
                    case 1: // loop enable
                        loop = ta.getBoolean(attr, loop);
                        break;
                    case 2: // item margin
                        itemMargin = ta.getDimensionPixelSize(attr, itemMargin);
                        break;
                    case 3: // item text color
                        textColor = ta.getColorStateList(attr);
                        break;
                    case 5: // mark type
                        markType = ta.getInteger(attr, 0);
                        break;

                }
            }

        }

        if (ta != null)
            ta.recycle();
        // init() must run after the attributes are read, because it builds the default mark view
        // only when markType is 0.
        init();
    }

    public SelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.selectorViewStyle);
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * Set items
     *
     * @param itemList The items you want to put to the view.
     */
    public void setItems(List<String> itemList) {
        if (itemList != null) {
            items = itemList;
            rebuildItems(false);
            invalidate();
        }
    }

    /**
     * Set items
     *
     * @param arrays The items you want to put to the view.
     */
    public void setItems(String[] arrays) {
        // An empty array is ignored and the old items stay. A list argument instead replaces items
        // even when it is empty.
        if (arrays != null && arrays.length > 0) {
            // A new list is built, so a list a caller passed in earlier is left untouched.
            items = new ArrayList<String>();
            for (String item : arrays) {
                items.add(item);
            }
            rebuildItems(false);
            invalidate();
        }
    }

    /**
     * Set items
     *
     * @param itemList The items you want to put to the view.
     */
    public void setItems(List<String> itemList, boolean animate) {
        if (itemList != null) {
            items = itemList;
            rebuildItems(animate);
            invalidate();
        }
    }

    /**
     * Set items
     *
     * @param arrays The items you want to put to the view.
     */
    public void setItems(String[] arrays, boolean animate) {
        if (arrays != null && arrays.length > 0) {
            items = new ArrayList<String>();
            for (String item : arrays) {
                items.add(item);
            }
            rebuildItems(animate);
            invalidate();
        }
    }

    /**
     * Set visible item count
     *
     * @param count visible item count
     */
    public void setVisibleCount(int count) {
        // A count of 0 makes onMeasure report a 0x0 size. An even count has no true center row,
        // and the selected row is count / 2, for example row 2 of 0..3 when count is 4.
        visibleCount = count;
        rebuildItems(false);
        invalidate();
    }

    /**
     * Get you selection listener.
     *
     * @return selection listener
     */
    public OnSelectionListener getSelectionListener() {
        return selectionListener;
    }

    /**
     * Set the selection listener.
     *
     * @param selectionListener selection listener
     */
    public void setSelectionListener(OnSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Initialize all the global variables and set default value.
     */
    private void init() {
        // The Scroller drives both fling and snap animations. computeScroll feeds its position
        // into scrollOffset.
        scroller = new Scroller(getContext());
        setWillNotDraw(false);
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        // 40dp is the row height used when the parent gives no usable height, and also the upper
        // bound of a row under AT_MOST.
        defaultItemHeight = Tools.getPixelByDip(getContext(), 40);
        minWidth = Tools.getPixelByDip(getContext(), 40);
        scrollOffset = 0;
        scrollIndex = 0;
        loopEnabled = loop;
        // markType 1 means no mark view. Any other value leaves markView at whatever it already
        // held.
        if (markType == 0) {
            ImageView imgMarkView = new ImageView(getContext());
            imgMarkView.setImageResource(R.drawable.bet_selector_mark_bar);
            imgMarkView.setScaleType(ImageView.ScaleType.FIT_XY);
            markView = imgMarkView;
        } else if (markType == 1) {
            markView = null;
        }
    }

    /**
     * Set the item loop property.
     *
     * @param loop true if loop enable.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
        loopEnabled = loop;
        if (items != null && items.size() > 0) {
            rebuildItems(false);
            invalidate();
        }
    }

    /**
     * Rebuild the item view data
     *
     * @param animate Whether needs animation
     */
    private void rebuildItems(boolean animate) {
        itemViews.clear();
        removeAllViews();

        // Looping is switched off while there are fewer items than visible rows, and a later
        // rebuild with enough items restores the configured value. Calling setLoop(true) with
        // too few items is overridden again by the next rebuild.
        loop = loopEnabled;
        if (items.size() < visibleCount) {
            loop = false;
        }

        // One extra row covers the partly visible row at the bottom while a drag is in progress.
        for (int i = 0; i < visibleCount + 1; i++) {
            CustomText text = new CustomText(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            text.setLayoutParams(params);
            
            int padding = Tools.getPixelByDip(getContext(), 5);
            text.setPadding(padding, 0, padding, 0);
            if (textColor != null) {
                text.setTextColor(textColor);
            }
            itemViews.add(text);
            addView(text);
        }
        // The mark view is added after the rows so it draws on top of the selected row.
        if (markView != null) {
            addView(markView);
        }
        if (items.size() > 0) {
            // Every rebuild resets the selection to the first item and notifies the listener, even
            // when the index is unchanged, if animate is true.
            setSelection(0, animate);
        }
    }

    /**
     * Get the mark view.
     *
     * @return Mark view
     */
    public View getMarkView() {
        return markView;
    }

    /**
     * Set the mark view, shown over the selected item.
     *
     * @param markView Mark view
     */
    public void setMarkView(View markView) {
        if (markView != null) {
            if (this.markView != null) {
                // A null argument is ignored, so the mark cannot be removed through this method.
                removeView(this.markView);
            }
            this.markView = markView;
            addView(markView);
        }
    }

    public void setMarkRes(int resId) {
        ImageView imgMarkView = new ImageView(getContext());
        imgMarkView.setImageResource(resId);
        imgMarkView.setScaleType(ImageView.ScaleType.FIT_XY);
        setMarkView(imgMarkView);
    }

    private int getVisibleCount() {
        return visibleCount;
    }

    /**
     * Set the selected index.
     *
     * @param index   Index that will be selected.
     * @param animate animation enabled.
     */
    public void setSelection(int index, boolean animate) {
        if (index >= 0 && index < items.size()) {
            resetLayout();
            // The listener is called before scrollIndex is updated, so it runs while the old
            // layout is still in place.
            notifySelection(index, animate);
            // Moves the chosen item into the center row. For example, index 1 with 5 visible rows
            // gives a top row of -1. With looping on and 10 items this wraps to 9.
            int r = index - getVisibleCount() / 2;
            scrollIndex = r;
            if (loop) {
                // if loop
                scrollIndex = (scrollIndex + items.size()) % items.size();
            }
            requestLayout();
        }
    }

    @Override
    public void requestLayout() {
        // Every layout request also schedules a redraw, so updating scrollOffset and then calling
        // requestLayout is enough to repaint the rows.
        super.requestLayout();
        invalidate();
    }

    /**
     * Flat all the item
     */
    private void resetLayout() {
        // Drops any pending drag offset and stops a running fling or snap, then stacks the rows
        // from y = 0 using their current heights.
        scrollOffset = 0;
        scroller.forceFinished(true);
        int itemTop = 0;
        for (CustomText label : itemViews) {
            int viewHeight = label.getBottom() - label.getTop();
            label.layout(label.getLeft(), itemTop, label.getRight(), itemTop + viewHeight);
            itemTop += viewHeight;
        }
    }

    public int getSelection() {
        return selection;
    }

    /**
     * Get real selection.
     *
     * @return Index of the selected.
     */
    private int getSelectionInternal() {
        if (items.size() == 0) {
            return -1;
        }
        // Without looping this can go below 0 or reach items.size() or more, which marks an
        // overscroll past either end. Callers check for that range.
        int r = getVisibleCount() / 2 + scrollIndex;
        if (loop) {
            while (r < 0) {
                r += items.size();
            }
            r = r % items.size();
        }
        return r;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Once a drag has begun, every later move is taken from the children.
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            return true;
        }

        boolean scroll = isScrollable();
        if (!scroll) {
            dragging = false;
            return false;
        }

        float y = event.getY();
        boolean dragged = dragging;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                lastTouchY = y;
                // A touch that lands while a fling is still running is intercepted at once, so
                // tapping stops the wheel rather than reaching a child.
                if (!scroller.isFinished()) {
                    dragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragged = true;
                break;
        }
        dragging = dragged;
        return dragging;
    }

    /**
     * Snap to selected item.
     */
    private void snapToSelection() {
        // Row 0's top lies in (-itemHeight, 0]. If it is hidden by half a row or more, the wheel
        // advances one item; otherwise it returns. For example, with itemHeight 80 and top -50,
        // offset is -30 and the selection moves to the next item.
        if (items.size() > 0) {
            scrollOffset = 0;
            CustomText label = itemViews.get(0);
            int top = label.getTop();
            int offset = 0;
            int currentIndex = getSelectionInternal();
            top = -top;
            if (top >= itemHeight / 2 && top < itemHeight) {
                offset = -itemHeight + top;
                currentIndex++;
            } else if (top > 0 && top < itemHeight / 2) {
                offset = top;
            }
            if (loop) {
                currentIndex = currentIndex % items.size();
            }
            // When overscrolled past either end, the offset is extended by whole rows so the
            // animation returns to the first or last item.
            if (currentIndex < 0)
                offset += itemHeight * currentIndex;
            if (currentIndex >= items.size()) {
                offset += (currentIndex - items.size() + 1) * itemHeight;
            }
            if (offset != 0) {
                lastTouchY = label.getTop();
                scroller.startScroll(0, (int) lastTouchY, 0, offset);
                invalidate();
            }
            // Called without force, so the listener runs only when the settled index differs from
            // the last one notified. Out-of-range indexes are ignored.
            notifySelection(currentIndex, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean scroll = isScrollable();
        if (!scroll)
            return false;

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        int action = event.getAction();

        // Raw screen Y is used here, unlike getY in the intercept path, so the drag distance does
        // not shift as the view itself moves.
        float y = event.getRawY();

        int selectionInternal = getSelectionInternal();
        boolean outOfRange = selectionInternal < 0 || selectionInternal >= items.size();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float originSlop = y - lastTouchY;
                dragging = true;
                float slop;
                // Drag is damped: 0.8 of the finger distance normally, and 0.5 while overscrolled,
                // which gives a resistance feel at the ends.
                if (outOfRange) {
                    slop = originSlop * outOfRangeDragFactor;
                } else {
                    slop = originSlop * normalDragFactor;
                }
                // Moves under one pixel are not applied, and lastTouchY is kept, so small steps
                // add up until they reach at least a pixel.
                if (Math.abs(slop) >= 1) {
                    lastTouchY = y;
                    scrollOffset += slop;
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float yVelocity = velocityTracker.getYVelocity();
                lastTouchY = y;
                dragging = false;

                // A fling is not allowed while overscrolled, so the wheel snaps back instead of
                // flying further out.
                if (Math.abs(yVelocity) > minFlingVelocity && !outOfRange) {
                    fling((int) yVelocity);
                } else {
                    snapToSelection();
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                snapToSelection();
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Calculate fling properties.
     *
     * @param velocityY y velocity.
     */
    private void fling(int velocityY) {
        // Nearly unbounded Y limits let a fling run until friction stops it. Clamping at the ends
        // is handled by updateItems.
        scroller.fling(0, (int) lastTouchY, 0, velocityY, 0, 0, Integer.MIN_VALUE + 1, Integer.MAX_VALUE);
        requestLayout();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Only the change since the last frame is added, because updateItems clears
            // scrollOffset after every layout.
            float slop = scroller.getCurrY() - lastTouchY;
            lastTouchY = scroller.getCurrY();
            scrollOffset += slop;
            requestLayout();
        } else if (!dragging) {
            // Once the scroller is idle and no finger is down, the wheel settles on a row. This
            // can run on every computeScroll call, but it only starts an animation when the offset
            // is not zero.
            snapToSelection();
        }
    }

    /**
     * Update all the view items, every time when layout and scroll changed.
     */
    private void updateItems() {
        int count = items.size();
        if (count == 0) {
            return;
        }
        CustomText topItem = itemViews.get(0);
        // scrollOffset is added to the top row, then whole rows scrolled past are turned into
        // scrollIndex steps. For example, with itemHeight 80 and top 100, the index goes down by 2
        // and top wraps to -60.
        int top = topItem.getTop() + (int) scrollOffset;
        if (scrollOffset >= 0) {
            if (top > 0) {
                scrollIndex -= (int) Math.ceil((float) top / itemHeight);
            }
        } else {
            if (top + itemHeight <= 0) {
                scrollIndex += 1 + (int) Math.floor((float) (0 - (top + itemHeight)) / itemHeight);
            }
        }
        if (loop) {
            while (scrollIndex < 0) {
                scrollIndex += count;
            }
            scrollIndex = scrollIndex % count;
        }

        // Normalize top into (-itemHeight, 0], so the rows always start at or just above the
        // view's top edge.
        while (top > 0) {
            top -= itemHeight;
        }

        while (top <= -itemHeight) {
            top += itemHeight;
        }

        int itemIndex = scrollIndex;
        int left = 0;
        int width = left + getMeasuredWidth();

        for (CustomText label : itemViews) {
            label.layout(left, top, width, top + itemHeight);
            // Rows that point outside the item range without looping show a blank space, which
            // keeps their height.
            label.setText(" ");
            if (loop) {
                itemIndex = itemIndex % count;
            }
            if (itemIndex >= 0 && itemIndex < items.size()) {
                Object object = items.get(itemIndex);
                String text = object.toString();
                label.setText(text);
            }
            top += itemHeight;
            itemIndex++;
        }

        //change color
        int centerIndex = getVisibleCount() / 2;
        // The center row is colored on every layout, but it is never set back when a different row
        // becomes the center.
        itemViews.get(centerIndex).setTextColor(getResources().getColor(R.color.b1_333));

        if (markView != null) {
            int markTop = (getVisibleCount() / 2) * itemHeight;
            markView.layout(left, markTop, width, markTop + itemHeight);
        }

        int selectionInternal = getSelectionInternal();

        boolean outOfRange = (selectionInternal < 0 && scrollOffset > 0) || (selectionInternal >= items.size() && scrollOffset < 0);
        scrollOffset = 0;
        // An overscroll that happens outside a drag, such as from a fling, is stopped at once and
        // snapped back.
        if (outOfRange && !dragging) {
            scroller.forceFinished(true);
            snapToSelection();
        }
    }

    /**
     * Notify the listener.
     *
     * @param newSelection The new selected index.
     * @param force        Whether force notify the listener.
     */
    private void notifySelection(int newSelection, boolean force) {
        // Indexes outside the item range are never reported, so selection stays at the last valid
        // value, or -1 before any items exist.
        if (newSelection >= 0 && newSelection < items.size()) {
            if (force || selection != newSelection) {
                selection = newSelection;
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(this, selection);
                }
            }
        }
    }

    /**
     * Whether the view reacts to touch; always true.
     *
     * @return Whether the view is scrollable.
     */
    private boolean isScrollable() {
        return true;
    }

    public interface OnSelectionListener {
        void onSelectionChanged(SelectorView selector, int selection);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Does nothing when there are no items.
        updateItems();
    }

    /**
     * Using given width and height to measure single item view.
     *
     * @param view         item view
     * @param widthSpec    measured width spec
     * @param heightSpec   measured height spec
     */
    private void measureItem(View view, int widthSpec, int heightSpec) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int widthSpecCalc = getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), params.width);
        int heightSpecCalc = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        view.measure(widthSpecCalc, heightSpecCalc);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = getVisibleCount();
        if (count == 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            itemHeight = defaultItemHeight;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // AT_MOST splits the space between the rows but never makes a row taller than 40dp.
            // EXACTLY fills all the given height.
            itemHeight = Math.min((getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / count, defaultItemHeight);
        } else if (heightMode == MeasureSpec.EXACTLY) {
            itemHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / count;
        }

        // Guards against a height smaller than the row count, which would make itemHeight 0 and
        // break the division in updateItems.
        if (itemHeight <= 0) {
            itemHeight = defaultItemHeight;
        }

        int width = 0;
        int height = count * itemHeight + getPaddingTop();
        height += getPaddingBottom();

        for (CustomText label : itemViews) {
            measureItem(label, widthMeasureSpec, heightMeasureSpec);

            width = Math.max(width, label.getMeasuredWidth());
        }

        // Correct width with predefined min width.
        int measuredWidth = Math.max(getMeasuredWidth(), minWidth);
        // Correct width with max width in items.
        measuredWidth = Math.max(measuredWidth, width);
        // The measured height always comes from whole rows, so under EXACTLY it can fall short of
        // the given height by up to count - 1 pixels.
        setMeasuredDimension(measuredWidth, height);
    }
}
