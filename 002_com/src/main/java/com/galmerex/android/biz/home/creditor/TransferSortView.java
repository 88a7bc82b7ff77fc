/*
 * Renders a sort bar with three columns and turns taps into a two-element order {column,
 * direction}. A tap computes a pending order, shows it at once, reports it to the
 * SortClickListener and disables the bar. The caller must then call applyPendingSort to keep the
 * pending order or fall back to the committed one; that call also re-enables taps. Two views can
 * be paired as real and mirror. Taps on the mirror are routed to the real view, and the real view
 * repeats its display and enabled changes on the mirror, so both stay in step.
 */
package com.galmerex.android.biz.home.creditor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.Log.AppLog;
import com.galmerex.android.R;

/**
 * Column indices are 0 for time, 1 for rate and 2 for money. Direction 0 leaves the selected icon
 * unrotated, and any other value rotates it 180 degrees.
 */
public class TransferSortView extends LinearLayout {

    private View sortLine;
    private LinearLayout timeLayout;
    private LinearLayout moneyLayout;
    private LinearLayout rateLayout;
    private TextView timeText;
    private TextView moneyText;
    private TextView rateText;
    private ImageView timeIcon;
    private ImageView moneyIcon;
    private ImageView rateIcon;

    /**
     * Order chosen by the latest tap but not yet accepted. It is null after applyPendingSort, so
     * readers check it with isValidSortOrder.
     */
    private int[] pendingSortOrder;
    /**
     * Set on a mirror view. While non-null, this view's taps are handled by that view's state
     * instead of its own.
     */
    private TransferSortView realView;
    private TransferSortView mirrorView;

    private final int[] defaultSortOrder = {0, 0};
    /**
     * Committed order that computeSortOrder toggles from. It starts as {0, 0} and is replaced by
     * applyPendingSort, never written element by element.
     */
    private int[] sortOrder = defaultSortOrder;
    private SortClickListener clickListener;
    private final int selectedIconRes;
    private final int normalIconRes;
    private final int normalTextColor;
    private final int selectedTextColor;

    public interface SortClickListener {
        void onSortChanged(int[] sortOrder);
    }

    public TransferSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedIconRes = R.drawable.transfer_sort_select;
        normalIconRes = R.drawable.transfer_sort_normal;
        normalTextColor = context.getResources().getColor(R.color.b2_666);
        selectedTextColor = context.getResources().getColor(R.color.text_color_blue_selected);

        init(context);
    }

    /**
     * Order matters: findViews needs the inflated children, and the listeners and the first
     * refresh need those fields set.
     */
    private void init(Context context) {
        inflateLayout();
        setupContainer();
        findViews();
        setClickListeners();

        updateViewBySort(sortOrder);
    }

    private void setClickListeners() {
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mirror keeps no sort state of its own. It forwards the tap to the real view,
                // which then refreshes both views.
                if (realView != null) {
                    // 是镜像视图 , 交由真实视图处理
                    realView.selectSortColumn(0);
                } else {
                    selectSortColumn(0);
                }
            }
        });
        moneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (realView != null) {
                    // Money passes index 2 and rate below passes 1, matching the cases in
                    // computeSortOrder and updateViewBySort.
                    realView.selectSortColumn(2);
                } else {
                    selectSortColumn(2);
                }
            }
        });
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (realView != null) {
                    realView.selectSortColumn(1);
                } else {
                    selectSortColumn(1);
                }
            }
        });
    }

    /**
     * The pending order is shown before commitSort, so the bar reflects the tap right away.
     * sortOrder stays unchanged until applyPendingSort(true).
     */
    private void selectSortColumn(int sortColumn) {
        computeSortOrder(sortColumn);
        updateViewBySort(pendingSortOrder);
        commitSort();
    }

    private void commitSort() {
        if (clickListener != null) {
            if (isValidSortOrder(pendingSortOrder)) {
                clickListener.onSortChanged(pendingSortOrder);
            } else {
                AppLog.error("info", "clickEvent: length must be 2 !!!");
            }
        }
        // Taps stay disabled here and on the mirror even when no listener is set; only
        // applyPendingSort re-enables them.
        setEnabled(false);
    }

    /**
     * Toggles the direction when the tapped column is already committed, otherwise jumps to that
     * column's starting direction. Example: from {0, 0}, tapping time gives {0, 1}, tapping rate
     * gives {1, 1} and tapping money gives {2, 0}. Any other sortType leaves pendingSortOrder
     * unchanged.
     */
    private void computeSortOrder(int sortType) {
        int currentSortType = sortOrder[0];
        int currentSortDirection = sortOrder[1];
        // 同一列再次点击时切换排序方向
        switch (sortType) {
            case 0: // 时间
                if (currentSortType == 0) {
                    pendingSortOrder = new int[]{currentSortType, currentSortDirection == 0 ? 1 : 0};
                } else {
                    pendingSortOrder = new int[]{0, 0};
                }
                break;
            case 1: // 利率
                if (currentSortType == 1) {
                    pendingSortOrder = new int[]{currentSortType, currentSortDirection == 0 ? 1 : 0};
                } else {
                    pendingSortOrder = new int[]{1, 1};
                }
                break;
            case 2: // 金额
                if (currentSortType == 2) {
                    pendingSortOrder = new int[]{currentSortType, currentSortDirection == 0 ? 1 : 0};
                } else {
                    pendingSortOrder = new int[]{2, 0};
                }
                break;
        }
    }

    private void setupContainer() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    private void findViews() {
        if (!isInEditMode()) {
            timeLayout = (LinearLayout) findViewById(R.id.layout_sort_time);
            moneyLayout = (LinearLayout) findViewById(R.id.layout_sort_money);
            rateLayout = (LinearLayout) findViewById(R.id.layout_sort_rate);

            timeText = (TextView) findViewById(R.id.text_sort_time);
            moneyText = (TextView) findViewById(R.id.text_sort_money);
            rateText = (TextView) findViewById(R.id.text_sort_rate);

            timeIcon = (ImageView) findViewById(R.id.image_sort_time);
            moneyIcon = (ImageView) findViewById(R.id.image_sort_money);
            rateIcon = (ImageView) findViewById(R.id.image_sort_rate);

            sortLine = findViewById(R.id.view_line_sort);
        }
    }

    private void inflateLayout() {
        // attachToRoot true adds the inflated children directly under this LinearLayout, so
        // findViewById on this view reaches them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_transfer_sort, this, true);
    }

    /**
     * 禁用排序点击
     */
    public void disableSorting() {
        if (isEnabled()) {
            setEnabled(false);
        }
    }

    /**
     * Enables only the three tap areas and the mirror. The container's own enabled flag is never
     * changed, which is why isEnabled reads timeLayout.
     */
    @Override
    public void setEnabled(boolean enabled) {
        timeLayout.setEnabled(enabled);
        moneyLayout.setEnabled(enabled);
        rateLayout.setEnabled(enabled);
        if (mirrorView != null) {
            mirrorView.setEnabled(enabled);
        }
    }

    public boolean isEnabled() {
        return timeLayout.isEnabled();
    }

    public void setTransferSortClickListener(SortClickListener l) {
        this.clickListener = l;
    }

    /**
     * 根据sortOrder刷新视图
     */
    public void updateViewBySort(int[] sortOrder) {
        // Highlights the column named by sortType with the selected color and icon, resets the
        // other two, and rotates only the selected icon. Example: {2, 1} colors money, swaps in
        // its selected icon and rotates it 180 degrees. An unknown sortType changes nothing here
        // but is still passed to the mirror.
        if (sortOrder != null && sortOrder.length == 2) {
            int sortType = sortOrder[0];
            int sortDirection = sortOrder[1];
            int rotationValue = sortDirection == 0 ? 0 : 180;
            switch (sortType) {
                case 0:
                    timeText.setTextColor(selectedTextColor);
                    moneyText.setTextColor(normalTextColor);
                    rateText.setTextColor(normalTextColor);
                    timeIcon.setRotation(rotationValue);
                    timeIcon.setImageResource(selectedIconRes);
                    moneyIcon.setImageResource(normalIconRes);
                    rateIcon.setImageResource(normalIconRes);
                    break;
                case 1:
                    rateText.setTextColor(selectedTextColor);
                    moneyText.setTextColor(normalTextColor);
                    timeText.setTextColor(normalTextColor);
                    rateIcon.setRotation(rotationValue);
                    rateIcon.setImageResource(selectedIconRes);
                    moneyIcon.setImageResource(normalIconRes);
                    timeIcon.setImageResource(normalIconRes);
                    break;
                case 2:
                    moneyText.setTextColor(selectedTextColor);
                    timeText.setTextColor(normalTextColor);
                    rateText.setTextColor(normalTextColor);
                    moneyIcon.setRotation(rotationValue);
                    moneyIcon.setImageResource(selectedIconRes);
                    timeIcon.setImageResource(normalIconRes);
                    rateIcon.setImageResource(normalIconRes);
                    break;
            }
            if (mirrorView != null) {
                mirrorView.updateViewBySort(sortOrder);
            }
        } else {
            AppLog.error("info", "updateViewBySort : length must be 2");
        }
    }

    /**
     * 提交或放弃待定的排序 , 然后刷新视图并重新启用点击
     */
    public void applyPendingSort(boolean commitSort) {
        // With commitSort false, or with no valid pending order, the display reverts to the
        // committed sortOrder.
        if (commitSort && isValidSortOrder(pendingSortOrder)) {
            sortOrder = pendingSortOrder;
        }
        updateViewBySort(sortOrder);
        pendingSortOrder = null;
        setEnabled(true);
    }

    public int[] getCurrentSortOrder(){
        // While taps are disabled, the pending order is reported if one exists; once taps are
        // enabled again, the committed order is reported.
        return isEnabled() ? sortOrder : (isValidSortOrder(pendingSortOrder) ? pendingSortOrder : sortOrder);
    }

    public static boolean isValidSortOrder(int[] sortOrder) {
        return sortOrder != null && sortOrder.length == 2;
    }

    /**
     * 同步镜像视图
     */
    public void setSortViewMirror(TransferSortView mirrorSortView) {
        // Call on the real view, and pair it with setSortViewReal on the mirror so that the
        // mirror's taps route back.
        mirrorView = mirrorSortView;
    }

    /**
     * 设置原视图 ,为真实视图
     */
    public void setSortViewReal(TransferSortView realSortView) {
        realView = realSortView;
    }
}
