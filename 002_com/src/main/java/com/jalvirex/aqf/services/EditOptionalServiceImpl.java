/*
 * Backs the watchlist editing screen: it loads the current device's saved stocks from
 * OptionalDBManager, keyed by the OpenUDID value. It keeps a separate selection of entries marked
 * for deletion and writes deletions and sort values back to the database. Each change to the
 * selection notifies an optional EditOptionalAddAll listener, which is told when all loaded
 * entries are selected or no longer all are. Both lists start empty, so getOptionalList should run
 * before sorting or selection comparisons mean anything.
 */
package com.jalvirex.aqf.services;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.db.manager.OptionalDBManager;
import com.jalvirex.aqf.openudid.OpenUDID;

import java.util.ArrayList;

/**
 * 编辑自选股的管理业务操作类
 * 
 */
public class EditOptionalServiceImpl {
	/** 上下文 */
	public TKFragmentActivity mTKFragmentActivity;
	/** 数据库管理类 */
	private OptionalDBManager mOptionalDBManager;
	/** 自选股数据集合 */
	private ArrayList<OptionalBean> mOptionalList;
	/** 选中要删除的自选股数据集合 */
	private ArrayList<OptionalBean> mSelectedDeleteList;
	/** 全选功能的实现接口 */
	private EditOptionalAddAll editOptionalAddAll;

	public EditOptionalServiceImpl(TKFragmentActivity mTKFragmentActivity) {
		this.mTKFragmentActivity = mTKFragmentActivity;
		initObject();
	}

	private void initObject() {
		// Both lists start empty, so until getOptionalList runs, select-all checks compare against
		// a size of 0.
		mOptionalDBManager = OptionalDBManager.getInstance(mTKFragmentActivity);
		mOptionalList = new ArrayList<OptionalBean>();
		mSelectedDeleteList = new ArrayList<OptionalBean>();
	}

	/**
	 * 获取自选股集合
	 * 
	 * @return
	 */
	public final ArrayList<OptionalBean> getOptionalList() {
		// Replaces the held list with a fresh query; updateSortValue and the select-all checks
		// then use this snapshot.
		mOptionalList = (ArrayList<OptionalBean>) mOptionalDBManager
				.query(OpenUDID.getUdid());
		return mOptionalList;
	}

	/**
	 * 删除选中的自选股集合Bean
	 */
	public final void deleteSelected() {
		// Deletes each selected entry by name, market, code and device id, then empties the
		// selection; mOptionalList itself is not updated until getOptionalList runs again.
		int listSize = mSelectedDeleteList.size();
		for (int i = 0; i < listSize; i++) {
			OptionalBean optionalBean = mSelectedDeleteList.get(i);
			mOptionalDBManager.delete(optionalBean.getName(),
					optionalBean.getMarket(), optionalBean.getCode(),
					OpenUDID.getUdid());
		}
		mSelectedDeleteList.clear();
		if (editOptionalAddAll != null) {
			editOptionalAddAll.checkedChange();
		}
	}

	/**
	 * 置顶
	 */
	public final void updateSortValue() {
		// Writes descending sort values in list order: with 3 entries the first gets 2, the second
		// 1 and the third 0.
		int count = mOptionalList.size();
		int number = count;
		for (int i = 0; i < count; i++) {
			OptionalBean optionalBean = mOptionalList.get(i);
			mOptionalDBManager.updateSort(optionalBean.getCode(),
					optionalBean.getMarket(), --number, OpenUDID.getUdid());
		}
	}

	/**
	 * 根据单个数据删除
	 */
	public final void deleteOptionalBean(OptionalBean optionalBean) {
		// 删除一条
		mOptionalDBManager.delete(optionalBean.getName(),
				optionalBean.getMarket(), optionalBean.getCode(),
				OpenUDID.getUdid());
	}

	/**
	 * 获取将要删除的集合
	 * 
	 * @return
	 */
	public final ArrayList<OptionalBean> getSelectedDeleteList() {
		return mSelectedDeleteList;
	}

	/**
	 * 往将要删除的集合添加数据
	 * 
	 * @param optionalBean
	 */
	public final void addSelectedDeleteList(OptionalBean optionalBean) {
		if (mSelectedDeleteList != null) {
			// contains relies on OptionalBean.equals, so an entry already selected is not added
			// twice.
			if (!mSelectedDeleteList.contains(optionalBean)) {
				mSelectedDeleteList.add(optionalBean);
			}
			if (editOptionalAddAll != null) {
				editOptionalAddAll.checkedChange();
			}
			// When the selection size reaches the loaded size, for example 5 of 5, the listener is
			// told all are checked.
			if (mOptionalList.size() == mSelectedDeleteList.size()) {
				if (editOptionalAddAll != null) {
					editOptionalAddAll.havaCheckAll();
				}
			}
		}
	}

	/**
	 * 删除集合中的某条数据
	 * 
	 * @param optionalBean
	 */
	public final void reMoveSelectedDeleteList(OptionalBean optionalBean) {
		if (mSelectedDeleteList != null) {
			mSelectedDeleteList.remove(optionalBean);
			if (editOptionalAddAll != null) {
				editOptionalAddAll.checkedChange();
			}
			// After any removal that leaves the sizes unequal, noChecked is called, even if the
			// selection was not full before.
			if (mOptionalList.size() != mSelectedDeleteList.size()) {
				if (editOptionalAddAll != null) {
					editOptionalAddAll.noChecked();
				}
			}
		}
	}

	public EditOptionalAddAll getEditOptionalAddAll() {
		return editOptionalAddAll;
	}

	public void setEditOptionalAddAll(EditOptionalAddAll editOptionalAddAll) {
		this.editOptionalAddAll = editOptionalAddAll;
	}

	/**
	 * 自选股全选功能接口
	 * 
	 * 
	 */
	public interface EditOptionalAddAll {
		/**
		 * 选中某条监听
		 */
		void checkedChange();

		/**
		 * 全选
		 */
		void havaCheckAll();

		/**
		 * 全不选
		 */
		void noChecked();
	}
}
