/*
 * Backs the edit screen for a list of stock entries, where each row shows a name and code, a
 * delete checkbox, a pin-to-top button and an alert button. Check state lives in two places that
 * must stay in step: isCheckMap, keyed by row position, decides how each checkbox is drawn, and
 * the service's selected-delete list holds the beans themselves. Row taps and select-all through
 * putToCheckMap update both. Pin-to-top moves a row to index 0 and then calls updateCheckMap to
 * rebuild the position keys from the delete list. The alert button opens EarlyWarnActivity with
 * the row's stock details.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EarlyWarnActivity;
import com.jalvirex.android.quotation.activities.EditOptionalActivity;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.services.EditOptionalServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 自选股编辑数据适配器
 * <p>
 * 设置数据并通过重构view()方法适配数据
 */
public class EditOptionalAdapter extends ArrayAdapter<OptionalBean> {
    /**
     * Caches a row's child views in the view's tag, so a recycled convertView skips findViewById.
     */
    public final class ViewHolder {
        public CheckBox mCheckBox = null;//是否删除按钮
        public RelativeLayout mCheckHotArea = null;//删除按钮热区
        public ImageView mDrag = null;//拖动标识
        public TextView mName = null;//名称
        public TextView mCode = null;//代码
        public ImageView mSetTop = null;//置顶
        public ImageView mWarn = null;//预警
    }

    private LayoutInflater mInflater = null;
    private EditOptionalServiceImpl mEditOptionalService = null;
    /**
     * The same layout id goes to ArrayAdapter and is inflated by getView for each new row.
     */
    private int mResourceId;//布局参数
    private EditOptionalActivity mEditZXGActivity;
    /**
     * 存储CheckBox的选择状态
     */
    HashMap<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

    /**
     * The list passed in becomes the adapter's backing data, so isCheckMap is seeded from its size
     * here and every row starts unchecked.
     */
    public EditOptionalAdapter(EditOptionalActivity activity, EditOptionalServiceImpl editService, int resourceId, ArrayList<OptionalBean> optionalList) {
        super(activity, resourceId, optionalList);
        this.mInflater = LayoutInflater.from(activity);
        this.mResourceId = resourceId;
        this.mEditZXGActivity = activity;
        this.mEditOptionalService = editService;
        notcheckall();
    }

    private void notcheckall() {
        //初始化HashMap中所有checkBox的状态为false
        for (int i = 0; i < super.getCount(); i++) {
            // Keys are row positions 0 to count-1, so a list of three stocks gives {0:false,
            // 1:false, 2:false}.
            isCheckMap.put(Integer.valueOf(i), false);
        }

    }

    /**
     * 获取当前上下文
     *
     * @return Context
     */
    public Context getContext() {
        return super.getContext();
    }

    /**
     * 返回自选股区的个数
     *
     * @return int
     */
    public int getCount() {
        return super.getCount();
    }

    /**
     * 获取isCheckedMap
     * @return
     */
    public HashMap<Integer, Boolean> getIsCheckMap() {
        return isCheckMap;
    }

    /**
     * 返回自选股自选股编辑的数据
     *
     * @param optional 数据位置
     * @return OptionalBean
     */
    public OptionalBean getItem(int optional) {
        return super.getItem(optional);
    }

    /**
     * 获取选中的待删除自选股列表
     *
     * @return ArrayList
     */
    public ArrayList<OptionalBean> getOptionalList() {
        // Returns the service's selected-delete list itself, and null only when no service was
        // supplied.
        if (mEditOptionalService != null) {
            return mEditOptionalService.getSelectedDeleteList();
        }

        return null;
    }

    /**
     * 返回复选框item的position
     */
    public int getPosition(OptionalBean item) {
        return super.getPosition(item);
    }

    /**
     * 获取Item需要现实的数据
     *
     * @param position    选中的位置
     * @param convertView 试图控件
     * @param parent      父视图
     * @return View
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A row is inflated only when the list has no view to recycle; otherwise the holder saved
        // in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(mResourceId, null);
            holder.mDrag = (ImageView) convertView.findViewById(R.id.iv_drag);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            holder.mCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
            holder.mSetTop = (ImageView) convertView.findViewById(R.id.iv_set_top);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_check);
            holder.mWarn = (ImageView) convertView.findViewById(R.id.iv_set_warn);
            holder.mCheckHotArea = (RelativeLayout) convertView.findViewById(R.id.rela_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /**
         * 获取自选股编辑数据
         */
        final OptionalBean optionalBean = (OptionalBean) this.getItem(position);
        /**
         * 处理预警按钮的显示
         */

        setWarn(holder, optionalBean);
        /**
         * 处理置顶按钮的显示
         */

        setZD(holder, optionalBean);

        // The click listeners below need a final reference to this row's holder.
        final ViewHolder finalHolder = holder;
        /**
         * 设置复选框状态
         */
        holder.mCheckHotArea.setOnClickListener(new View.OnClickListener() {
            // Flips the checkbox and records the new state in two places, isCheckMap at this
            // position and the service's delete list, so the drawn state and the later delete
            // agree.
            public void onClick(View v) {
                if (finalHolder.mCheckBox.isChecked()) {//取消删除自选股
                    finalHolder.mCheckBox.setChecked(finalHolder.mCheckBox.isChecked() ? false : true);
                    isCheckMap.put(position, false);
                    mEditOptionalService.reMoveSelectedDeleteList(optionalBean);
                } else {//选中需要删除的自选股
                    finalHolder.mCheckBox.setChecked(finalHolder.mCheckBox.isChecked() ? false : true);
                    isCheckMap.put(position, true);
                    mEditOptionalService.addSelectedDeleteList(optionalBean);
                }
            }
        });
        /**
         * 设置复选框状态, 通过HashMap的Value值来设置checkBox的状态。
         */
        if (isCheckMap != null && isCheckMap.containsKey(position)) {
            // A recycled row may still show another item's check state, so the checkbox is reset
            // from the map for this position on every bind.
            holder.mCheckBox.setChecked(isCheckMap.get(position));
        } else {
            // Positions missing from the map, such as items added after construction, are recorded
            // as unchecked.
            isCheckMap.put(position, false);
            holder.mCheckBox.setChecked(false);
        }

        holder.mName.setText(optionalBean.getName());//获得自选股股票名称
        holder.mCode.setText(optionalBean.getCode());//获得自选股股票的代码

        /**
         * 自选股置顶
         */
        holder.mSetTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pinning moves the bean to index 0, and remove followed by insert shifts every
                // row that was above it down by one. For example, pinning row 3 turns old rows 0
                // to 2 into rows 1 to 3. The drag list then moves its check state to match, and
                // the service recomputes sort values. updateCheckMap rebuilds the keys because the
                // old positions now point at different beans.
                ToastUtils.Toast(mEditZXGActivity, optionalBean.getName() + "置顶成功");

                //删除点击位置的自选股条目
                EditOptionalAdapter.this.remove(optionalBean);
                //将该自选股条目插入到ListView的第一行
                EditOptionalAdapter.this.insert(optionalBean, 0);
                //移动自选股条目
                mEditZXGActivity.getDragSortListView().moveCheckState(position, 0);
                //更新排序值
                mEditOptionalService.updateSortValue();
                //更新isCheckedMap的顺序
                updateCheckMap();
            }
        });

        /**
         * 添加预警
         */
        holder.mWarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's stock identity to the alert screen, with type converted to a
                // string.
                Intent intent = new Intent(mEditZXGActivity, EarlyWarnActivity.class);
                intent.putExtra("stockName", optionalBean.getName());
                intent.putExtra("stockCode", optionalBean.getCode());
                intent.putExtra("stockMarket", optionalBean.getMarket());
                intent.putExtra("type", optionalBean.getType() + "");
                mEditZXGActivity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 重写插入自选股条目方法
     *
     * @param item     自选股条目
     * @param position 位置
     */
    public void insert(OptionalBean item, int position) {
        super.insert(item, position);
    }

    /**
     * 全选或取消全选时调用
     */
    public void putToCheckMap(boolean ischecked) {
        // Overwrites the value of every position already in the map and adds or removes the
        // matching bean in the delete list; positions absent from the map are not touched. Putting
        // values for keys that already exist does not change the entry set's structure while it is
        // being iterated.
        if (isCheckMap != null) {
            Set<Map.Entry<Integer, Boolean>> entries = isCheckMap.entrySet();
            for (Map.Entry<Integer, Boolean> entry : entries) {
                isCheckMap.put(entry.getKey(), ischecked);
                if (ischecked) {//如果当前为全选，将自选股列表添加到删除列表中
                    if (mEditOptionalService != null) {
                        mEditOptionalService.addSelectedDeleteList(this.getItem(entry.getKey()));
                    }
                } else {
                    if (mEditOptionalService != null) {
                        mEditOptionalService.reMoveSelectedDeleteList(this.getItem(entry.getKey()));
                    }
                }
            }
        }
        // Redraws the rows so the checkboxes pick up the new map values.
        notifyDataSetChanged();
    }

    /**
     * 重写自选股删除的方法
     *
     * @param object 删除时候的对象
     */
    public void remove(OptionalBean object) {
        super.remove(object);
    }

    /**
     * 设置预警相关参数
     */
    public void setWarn(ViewHolder holder, OptionalBean optionalBean) {
        // Hides the alert button only when the IS_WARN setting equals the string "false"; no
        // branch here makes it visible.
        if (QuotationConfigUtils.getConfigValue("IS_WARN").equals("false")) {
            holder.mWarn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置置顶相关参数
     */
    public void setZD(ViewHolder holder, OptionalBean optionalBean) {
        // Hides the pin button only when the IS_STICK setting equals the string "false"; no branch
        // here makes it visible.
        if (QuotationConfigUtils.getConfigValue("IS_STICK").equals("false")) {
            holder.mSetTop.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 按当前列表顺序和待删除列表重建isCheckMap
     */
    public void updateCheckMap() {
        // Rebuilds the map from scratch. Each current row maps to true when some bean in the
        // delete list has the same code, and to false otherwise. For example, rows A, B and C with
        // only B selected give {0:false, 1:true, 2:false}. Matching is by code, not by object
        // identity.
        isCheckMap.clear();
        int count = super.getCount();
        for (int i = 0; i < count; i++) {

            boolean hasValue = false;
            for (OptionalBean bean : mEditOptionalService.getSelectedDeleteList()) {
                if (bean.getCode().equals(getItem(i).getCode())) {
                    isCheckMap.put(Integer.valueOf(i), true);
                    hasValue = true;
                    break;
                }
            }
            if (!hasValue) {
                isCheckMap.put(Integer.valueOf(i), false);
            }
        }
    }
}
