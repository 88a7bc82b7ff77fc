/*
 * Base for adapters whose rows live in one untyped ArrayList. getCount and getItem read it by
 * position, and replaceAll, clear and addAll change it in place. Subclasses supply getView and can
 * use setTextOrDefault to fill text fields.
 */
package com.galmerex.android.common.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseItemAdapter extends BaseAdapter {

    /** 数据 */
    private ArrayList items = new ArrayList();

    private boolean hasItems() {
        return items != null;
    }

    @Override
    public int getCount() {
        return hasItems() ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return hasItems() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever rows are inserted or removed.
        return hasItems() ? position : -1;
    }

    public <T> T getItemAt(int position) {
        // Unchecked cast: T is fixed by the caller's assignment, and a wrong type throws
        // ClassCastException there.
        return (T) getItem(position);
    }

    /**
     * 替换新的数据
     */
    public void replaceAll(List list) {
        // Clearing first means a null list leaves the adapter empty; no mutator here notifies
        // observers, so the caller runs notifyDataSetChanged afterwards.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        items.clear();
    }

    /**
     * 得到数据集合
     */
    public List getItems() {
        return items;
    }

    public void addAll(Collection collection) {
        items.addAll(collection);
    }

    /**
     * 根据内容是否为空设置字符
     * @param textView TextView
     * @param string 用来判断的字符
     * @param defValue 当 string 为空时，放在 TextView上的字符
     */
    protected void setTextOrDefault(@NonNull TextView textView,
                                    @Nullable String string,
                                    @NonNull String defValue) {
        // TextUtils.isEmpty treats null and "" alike, so both show defValue, while a blank " "
        // counts as content and is shown.
        textView.setText(TextUtils.isEmpty(string) ? defValue : string);
    }

    /**
     * 根据内容是否为空设置字符，如果为空，TextView 为空字符 ""
     * @param textView TextView
     * @param string 用来判断的字符
     */
    protected void setTextOrDefault(@NonNull TextView textView,
                                    @Nullable String string) {
        setTextOrDefault(textView, string, "");
    }
}
