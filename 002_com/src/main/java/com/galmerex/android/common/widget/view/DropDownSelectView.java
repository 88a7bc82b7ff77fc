/*
 * Shows a list of strings as a drop-down that fades in and out over 150 ms, with the selected row
 * in the selected colour and the others in the normal colour. The constructor inflates the layout
 * into this view and finds its list and placeholder, which the adapter and click listeners then
 * use. The show animator makes the view visible when it starts, and the hide animator makes it
 * GONE when it ends. An item click updates selectedPosition and passes the click on only when the
 * row changed.
 */
package com.galmerex.android.common.widget.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galmerex.android.R;

import unnamed.AnimatorEndListener;

/**
 * 下拉框自定义类
 */
public class DropDownSelectView extends LinearLayout {

    private AdapterView.OnItemClickListener itemClickListener;
    private SelectAdapter adapter;
    private DropDownListener listener;
    private int normalColor;
    private int selectedColor;
    private int selectedPosition = 0;
    private Context context;
    private View placeholderView;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    // 领域变量
    private String[] items;// 存放可选择的数量文案
    private ListView listView;

    public DropDownSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Order matters: the list and placeholder exist only after inflation, and the adapter and
     * listeners need them.
     */
    private void initViews() {
        // 初始化布局
        inflateLayout();
        // 设置垂直排列
        setVerticalOrientation();
        // 寻找view
        findViews();
        // 初始化adapter
        initAdapter();
        // 绑定监听器
        bindListeners();
    }

    private void bindListeners() {
        placeholderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any click hides the list; clicking the row already selected is not forwarded.
                hide();
                // 刷新选中位置就可以了
                if (selectedPosition != position) {
                    // The new highlight appears when the adapter is refreshed at the end of the
                    // hide animation.
                    selectedPosition = position;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置当前item的选中位置
     * @param position
     */
    public void setCurrentSelectedPosition(int position) {
        // Refreshes the rows at once and does not call the item click listener.
        selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        normalColor = getResources().getColor(R.color.b1_333);
        selectedColor = getResources().getColor(R.color.text_color_blue);
        adapter = new SelectAdapter();
        listView.setAdapter(adapter);
    }

    public void setSelectItems(String[] items) {
        // A null array is ignored and the previous items stay.
        if (items != null) {
            this.items = items;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 没有动画在执行时，进行隐藏或者显示的切换
     */
    public void toggle() {
        // 是否有显示或隐藏动画正在执行
        if ((showAnimator != null && showAnimator.isRunning()) || (hideAnimator != null && hideAnimator.isRunning())) {
            // do nothing
        } else {
            // Only VISIBLE and GONE toggle; an INVISIBLE view is left alone, as is any call made
            // during either animation.
            if (getVisibility() == View.VISIBLE) {
                hide();
            } else if (getVisibility() == View.GONE) {
                showAnimate();
            }
        }
    }

    private void showAnimate() {
        // Created on first use and reused; the view becomes VISIBLE and onShow fires when the
        // fade-in starts.
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f, 1.0f);
            showAnimator.setDuration(150);
            showAnimator.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onShow();
                    }
                }
            });
        }
        // Refuses to start while either animation runs, so show and hide never overlap.
        if ((hideAnimator == null || !hideAnimator.isRunning()) && !showAnimator.isRunning()) {
            showAnimator.start();
        }
    }

    public void hide() {
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.0f);
            hideAnimator.setDuration(150);
            hideAnimator.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (listener != null) {
                        listener.onHide();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // GONE is set only after the fade-out, and the refresh brings the highlight in
                    // line with selectedPosition.
                    setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        if ((showAnimator == null || !showAnimator.isRunning()) && !hideAnimator.isRunning()) {
            hideAnimator.start();
        }
    }

    private void setVerticalOrientation() {
        setOrientation(LinearLayout.VERTICAL);
    }

    private void findViews() {
        // In the layout editor the views are not looked up and stay null.
        if (!isInEditMode()) {
            listView = (ListView) findViewById(R.id.listview);
            placeholderView = findViewById(R.id.view_placeholder);
        }
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_drop_down_select, this, true);
    }

    private class SelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // An unset array counts as empty, so getView is never asked for rows.
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items == null ? "" : items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Row views are reused, and ItemHolder caches the label so findViewById runs once per
            // row view.
            ItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_drop_down_select, null);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            String item = items[position];
            holder.label.setText(item);
            if (selectedPosition == position) {
                holder.label.setTextColor(selectedColor);
            } else {
                holder.label.setTextColor(normalColor);

            }

            return convertView;
        }

        /**
         * 列表项的视图持有者
         */
        class ItemHolder {
            TextView label;
            ItemHolder(View v) {
                label = (TextView) v.findViewById(R.id.textview_dropdown);
            }
        }
    }

    public interface DropDownListener {
        void onShow();

        void onHide();
    }

    /**
     * onShow fires when the fade-in starts and onHide when the fade-out starts.
     */
    public void setDropDownSelectListener(DropDownListener listener) {
        this.listener = listener;
    }
}
