/*
 * Backs the list shown while editing a local stock watch list, where each row shows name, code and
 * market with a delete checkbox, a pin-to-top button and an alert button. Check state is kept
 * twice: by list position in isCheckMap for drawing, and as beans in the EditOptionalServiceImpl
 * selected-delete list. Each toggle updates both. Pinning moves a bean to index 0, so
 * updateCheckMap then rebuilds the position map from the selected list by stock code. The pin and
 * alert buttons are hidden when the IS_STICK or IS_WARN config value is "false".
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
import com.jalvirex.android.quotation.fragments.OptionalFragment;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.services.EditOptionalServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 编辑本地自选股时，ListView Adapter
 *
 */
public class EditOptionOptionalAdapter extends ArrayAdapter<OptionalBean> {
	//为了在删除自选股时，在ListView中画出checkbox被选中的元素
	private HashMap<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
	private LayoutInflater mInflater;
	/**
	 * Holder of the row most recently bound by getView.
	 */
	private ViewHolder holder = null;
	private OptionalFragment mOptionalFragment;// 自选股Fragment
	private EditOptionalServiceImpl mEditOptionalService;
	private int mResourceId;
	/**
	 * Holds the last value given to putToCheckMap through setIsCheck.
	 */
	private boolean isCheck = false;

	public EditOptionOptionalAdapter(OptionalFragment condition,EditOptionalServiceImpl editoptionalServiceImpl, int textViewResourceId, ArrayList<OptionalBean> objects) {
		super(condition.getActivity(), textViewResourceId, objects);

		mInflater = LayoutInflater.from(condition.getActivity());
		this.mResourceId = textViewResourceId;
		this.mOptionalFragment = condition;
		this.mEditOptionalService = editoptionalServiceImpl;
		// Runs after super has taken objects, so getCount already reflects the initial items and
		// each of their positions starts unchecked.
		notcheckall();
	}

	/**
	 * Sets every position already in isCheckMap to show and adds or removes the bean at that
	 * position in the service's delete list; positions not yet in the map are left alone, though
	 * getView adds them as unchecked when drawn.
	 */
	public void putToCheckMap(boolean show) {

		if (isCheckMap != null) {
			setIsCheck(show);
			Iterator<Map.Entry<Integer, Boolean>> it = isCheckMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, Boolean> entry = it.next();
				// put on an existing key only replaces the value, so it does not structurally
				// change the map and the iteration can continue.
				isCheckMap.put(entry.getKey(), show);
				if (show) {
					if (mEditOptionalService != null) {
						mEditOptionalService.addSelectedDeleteList(getItem(entry.getKey()));
					}
				} else {
					if (mEditOptionalService != null) {
						mEditOptionalService.reMoveSelectedDeleteList(getItem(entry.getKey()));
					}
				}
			}
		}
		notifyDataSetChanged();
	}

	/**全部不选中*/
	private void notcheckall() {
		for (int i = 0; i < getCount(); i++) {
			isCheckMap.put(i, false);
		}
	}

	/**
	 * 判断是否为当前市场
	 * @param holder
	 * @param bean
	 */
	private void isNeedShowMarket(ViewHolder holder, OptionalBean bean) {
		// getMarket() must not be null; HK gets a visible badge, SH and SZ hide it, and any other
		// market leaves the badge as the recycled row had it.
		if (bean.getMarket().equals("HK")) {
			holder.mMarket.setVisibility(View.VISIBLE);
			holder.mMarket.setText("HK");
			holder.mMarket.setBackgroundResource(R.drawable.theme_circle_hk_text);
		} else if (bean.getMarket().equals("SH")) {
			holder.mMarket.setVisibility(View.GONE);
		} else if (bean.getMarket().equals("SZ")) {
			holder.mMarket.setVisibility(View.GONE);
		}
	}

	@Override
	public Context getContext() {
		return super.getContext();
	}

	@Override
	public OptionalBean getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public int getPosition(OptionalBean item) {
		return super.getPosition(item);
	}

	public HashMap<Integer, Boolean> getIsCheckMap() {
		return this.isCheckMap;
	}

	@Override
	public void insert(OptionalBean item, int index) {
		super.insert(item, index);
	}

	@Override
	public void remove(OptionalBean item) {
		super.remove(item);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	public void setIsCheck(boolean boo) {
		this.isCheck = boo;
	}
	public boolean isCheck() {
		return isCheck;
	}

	/**
	 * 获取编辑自选股页选中的自选股列表
	 *
	 * @return ArrayList< OptionalBean>
	 */
	public ArrayList<OptionalBean> getOptionalList() {
		// Stays null when no service was given.
		ArrayList<OptionalBean> beans = null;
		if (mEditOptionalService != null) {
			beans = mEditOptionalService.getSelectedDeleteList();
		}
		return beans;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup root) {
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
			holder.mMarket = (TextView) convertView.findViewById(R.id.tv_stock_market);
			holder.mLine = convertView.findViewById(R.id.iv_set_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OptionalBean optionalBean = getItem(position);
		// Hides the divider under the last row.
		if(this.getCount()-1==position){
			holder.mLine.setVisibility(View.INVISIBLE);
		}
		setWarn(holder, optionalBean);
		setZD(holder, optionalBean);
		// Copied into a final local so the click listener keeps this row's holder rather than
		// whatever the shared field holds later.
		final ViewHolder finalHolder = holder;
		holder.mCheckHotArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap inverts the checkbox and mirrors the new state into isCheckMap and the
				// service's delete list, keyed by the position captured at bind time.
				if (finalHolder.mCheckBox.isChecked()) {
					finalHolder.mCheckBox.setChecked(finalHolder.mCheckBox.isChecked() ? false: true);
					isCheckMap.put(position, false);
					mEditOptionalService.reMoveSelectedDeleteList(optionalBean);
				} else {
					finalHolder.mCheckBox.setChecked(finalHolder.mCheckBox.isChecked() ? false: true);
					isCheckMap.put(position, true);
					mEditOptionalService.addSelectedDeleteList(optionalBean);
				}
			}
		});

		// Rows are recycled, so the checkbox is restored from the map on each bind; a position
		// seen for the first time is stored and shown unchecked.
		if (isCheckMap != null && isCheckMap.containsKey(position)) {
			holder.mCheckBox.setChecked(isCheckMap.get(position).booleanValue());
		} else {
			isCheckMap.put(position, false);
			holder.mCheckBox.setChecked(false);
		}

		holder.mName.setText(optionalBean.getName());
		holder.mCode.setText(optionalBean.getCode());
		isNeedShowMarket(holder, optionalBean);
		holder.mSetTop.setOnClickListener(new View.OnClickListener() {// 置顶功能

					@Override
					public void onClick(View v) {

						ToastUtils.Toast(mOptionalFragment.getActivity(),optionalBean.getName() + "置顶成功");

						// Removing and re-inserting at 0 shifts the rows above the old position
						// down by one; for example, pinning row 3 puts it at 0 and moves rows 0 to
						// 2 to 1 to 3. That is why check state is then moved on the list view and
						// isCheckMap is rebuilt.
						remove(optionalBean);
						insert(optionalBean, 0);
						mOptionalFragment.getDragSortListView().moveCheckState(position, 0);
						mEditOptionalService.updateSortValue();
						updateCheckMap();
						isNeedShowMarket(holder, optionalBean);
						notifyDataSetChanged();
					}
				});

		holder.mWarn.setOnClickListener(new View.OnClickListener() {// 设置警告功能

			@Override
			public void onClick(View v) {
				// The stock's name, code, market and type (as a string) go to EarlyWarnActivity as
				// extras.
				Intent mIntent = new Intent(mOptionalFragment.getActivity(), EarlyWarnActivity.class);
				mIntent.putExtra("stockName", optionalBean.getName());
				mIntent.putExtra("stockCode", optionalBean.getCode());
				mIntent.putExtra("stockMarket", optionalBean.getMarket());
				mIntent.putExtra("type", "" + optionalBean.getType());
				mOptionalFragment.getActivity().startActivity(mIntent);
			}
		});

		return convertView;
	}

	/**
	 * 判断页面是否显示置顶栏目，从配置中读取IS_STICK，为false时不显示置顶
	 *
	 * @param holder
	 * @param optionalBean
	 */
	public void setZD(ViewHolder holder, OptionalBean optionalBean) {
		String isZD_ = QuotationConfigUtils.getConfigValue("IS_STICK");
		// Only the exact value "false" hides the pin button; getConfigValue must not return null.
		if (isZD_.equals("false")) {
			holder.mSetTop.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 判断页面是否显示警告栏目，从配置中读取IS_WARN，为false时不显示警告
	 *
	 * @param holder
	 * @param optionalBean
	 */
	public void setWarn(ViewHolder holder, OptionalBean optionalBean) {
		String isWarn_ = QuotationConfigUtils.getConfigValue("IS_WARN");
		// Only the exact value "false" hides the alert button; getConfigValue must not return
		// null.
		if (isWarn_.equals("false")) {
			holder.mWarn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 增加置顶操作后，即调用此方法，用以更新CheckMap
	 */
	public void updateCheckMap() {

		// Rebuilt from scratch: each position becomes true when any bean in the service's delete
		// list has the same code and false otherwise, so matching is by code rather than by
		// object; the service must be non-null here.
		isCheckMap.clear();

		for (int i = 0, j = super.getCount(); i < j; i++) {
			boolean has = false;
			for (OptionalBean optionalBean : mEditOptionalService.getSelectedDeleteList()) {
				if (optionalBean.getCode().equals(getItem(i).getCode())) {
					isCheckMap.put(i, true);
					has = true;
					break;
				}
			}
			if (!has)
				isCheckMap.put(i, false);
		}
	}

	public final class ViewHolder {
		public ImageView mSetTop;
		public ImageView mDrag;
		public TextView mName;
		public TextView mCode;
		public CheckBox mCheckBox;
		public ImageView mWarn;
		public RelativeLayout mCheckHotArea;
		public TextView mMarket;
		public View mLine;
	}
}
