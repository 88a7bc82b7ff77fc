/*
 * Generic list adapter that stores rows either in a plain ArrayList or, when built with
 * useSortedList set, in a SortedList, choosing the store by that flag on every read and write.
 * Subclasses inflate rows with inflater and attach a ViewHolder carrying the row's data as the
 * view's tag. From their click handlers they call dispatchItemClick or dispatchItemChildClick,
 * which read the tag back and pass its data to the single registered listener of each kind.
 */
package com.galmerex.android.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.SortedList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 增加itemclick接口回调
 */
@SuppressWarnings("all")
public abstract class BaseViewAdapter<T> extends BaseAdapter {
    /**
     * 数据
     */
    private List<T> items;
    /**
     * Fixed at construction, so one adapter never switches between the two stores.
     */
    private final boolean useSortedList;
    private SortedList<T> sortedItems;
    @NonNull
    protected final Context context;
    @NonNull
    protected final LayoutInflater inflater;
    /**
     * Each setter replaces the earlier listener; only one of each kind is held.
     */
    private OnItemClickListener<T> itemClickListener;
    private OnItemChildClickListener<T> itemChildClickListener;

    public BaseViewAdapter(@NonNull Context context, boolean useSortedList) {
        this.items = new ArrayList<>();
        this.context = context;
        // The inflater comes from the same context so subclasses can inflate rows with it.
        this.inflater = LayoutInflater.from(this.context);
        this.useSortedList = useSortedList;
    }

    public BaseViewAdapter(@NonNull Context context) {
        this(context, false);
    }

    public void setOnItemClickListener(@NonNull OnItemClickListener<T> l) {
        this.itemClickListener = l;
    }

    public void setOnItemChildClickListener(@NonNull OnItemChildClickListener<T> l) {
        this.itemChildClickListener = l;
    }

    private boolean hasData() {
        return useSortedList ? sortedItems != null : items != null;
    }

    @Override
    public int getCount() {
        return useSortedList
                ? (hasData() ? sortedItems.size() : 0)
                : (hasData() ? items.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return useSortedList
                ? (hasData() ? sortedItems.get(position) : null)
                : (hasData() ? items.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in both modes, so they shift when rows are inserted or removed.
        return hasData() ? position : -1;
    }

    public T getItemAt(int position) {
        return (T) getItem(position);
    }

    /**
     * 替换新的数据
     */
    public void replaceAll(@Nullable List<T> list) {
        // In sorted mode each element is added singly and the SortedList places it by its own
        // ordering, so the result need not follow the order of list; a null list just empties the
        // adapter.
        if (useSortedList) {
            sortedItems.clear();
            if (list != null) {
                for (T model : list) {
                    sortedItems.add(model);
                }
            }
        } else {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        if (useSortedList) {
            sortedItems.clear();
        } else {
            items.clear();
        }
    }

    /**
     * 得到数据集合
     */
    public List<T> getItems() {
        // Returns the ArrayList itself, so edits through it show up in getCount and getItem.
        return items;
    }

    public void addAll(@NonNull Collection<T> collection) {
        if (useSortedList) {
            for (T model : collection) {
                sortedItems.add(model);
            }
        } else {
            items.addAll(collection);
        }
    }

    /**
     * 根据内容是否为空设置字符
     *
     * @param textView TextView
     * @param string   对象
     * @param defValue 当 string 为空时，放在 TextView上的字符
     */
    protected void setTextOrDefault(@NonNull TextView textView,
                                    @Nullable String string,
                                    @NonNull String defValue) {
        textView.setText(TextUtils.isEmpty(string) ? defValue : string);
    }

    /**
     * 根据内容是否为空设置字符，如果为空，TextView 为空字符 ""
     *
     * @param textView TextView
     * @param string   对象
     */
    protected void setTextOrDefault(@NonNull TextView textView,
                                    @Nullable String string) {
        setTextOrDefault(textView, string, "");
    }

    protected boolean hasItemClickListener() {
        return itemClickListener != null;
    }

    protected boolean hasItemChildClickListener() {
        return itemChildClickListener != null;
    }

    /**
     * The clicked view's tag must be a ViewHolder with data set; a missing tag, null data or no
     * listener means no callback.
     */
    protected void dispatchItemClick(@NonNull View view) {
        try {
            @SuppressWarnings("unchecked")
            ViewHolder<T> holder = (ViewHolder<T>) view.getTag();
            if (hasItemClickListener() && holder != null && holder.data != null) {
                itemClickListener.onItemClick(view, holder.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same contract as dispatchItemClick, but here the child view itself must carry the row's
     * holder as its tag.
     */
    protected void dispatchItemChildClick(@NonNull View view) {
        try {
            @SuppressWarnings("unchecked")
            ViewHolder<T> holder = (ViewHolder<T>) view.getTag();
            if (hasItemChildClickListener()
                    && holder != null
                    && holder.data != null) {
                itemChildClickListener.onItemChildClick(view, holder.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item点击事件回调
     */
    public interface OnItemClickListener<T> {
        void onItemClick(@NonNull View view, @NonNull T data);
    }

    /**
     * Item子控件 点击回调
     */
    public interface OnItemChildClickListener<T> {
        void onItemChildClick(@NonNull View view, @NonNull T data);
    }

    /**
     * Public fields let subclasses fill data and itemView; the protected constructor limits
     * creation to subclasses and this package.
     */
    public static class ViewHolder<T> {

        public T data;
        public View itemView;

        protected ViewHolder() {
        }
    }
}
