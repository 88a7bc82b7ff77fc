/*
 * Lets the user edit a list of OptionalBean items: it shows them in a drag-sortable list, reorders
 * them on drop, and keeps a select-all checkbox in step with callbacks from the edit service.
 * onCreate looks up the views first, then builds the service and controller, then the adapter,
 * then the listeners and theme colours. The service, the adapter and the controller all share one
 * EditOptionalServiceImpl. Clicks and swipes go to the controller through registerListener. When
 * the screen is destroyed, a fresh OptionalServiceImpl is asked to update the server copy.
 */
package com.jalvirex.android.quotation.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ITheme;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.EditOptionalAdapter;
import com.jalvirex.android.quotation.listeners.EditOptionalController;
import com.jalvirex.android.quotation.views.dragsortlist.DragSortListView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.services.EditOptionalServiceImpl;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

public class EditOptionalActivity extends BasicQuotationActivity implements
		ITheme, EditOptionalServiceImpl.EditOptionalAddAll {
	private DragSortListView mDragSortListView;
	private Button mFinishEdit;
	private ImageView mDelete;
	private SwipeBackLinearLayout mSwipeBackLinearLayout;
	private EditOptionalController mEditOptionalActivityController;
	private EditOptionalAdapter mAdapter;
	private TextView optional_warn_tx;
	private TextView optional_warn_zd;
	private RelativeLayout mRlTopBar;
	private CheckBox mCheckAll;
	private EditOptionalServiceImpl mEditOptionalService;

	/**
	 * Must run before initViews, because showEditListView hands mEditOptionalService to the
	 * adapter and reads its list; a null service there would fail. Registering this activity as
	 * the EditOptionalAddAll callback is what lets the service call havaCheckAll and noChecked.
	 */
	private void initObject() {
		mEditOptionalService = new EditOptionalServiceImpl(this);
		mEditOptionalService.setEditOptionalAddAll(this);
		mEditOptionalActivityController = new EditOptionalController(this,
				mEditOptionalService);
	}

	@Override
	public void checkedChange() {
	}

	@Override
	public void findViews() {
		mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_edit_optional);
		mDragSortListView = (DragSortListView) findViewById(R.id.dslv_zxg_list);
		mFinishEdit = (Button) findViewById(R.id.btn_finish_edit);
		mDelete = (ImageView) findViewById(R.id.iv_delete_zxgs);
		mSwipeBackLinearLayout = (SwipeBackLinearLayout) findViewById(R.id.activity_edit_optional_ll);
		mCheckAll = (CheckBox) findViewById(R.id.optional_warn_checkall_a);
		optional_warn_tx = (TextView) findViewById(R.id.optional_warn_tx);
		optional_warn_zd = (TextView) findViewById(R.id.optional_warn_zd);
	}

	public DragSortListView getDragSortListView() {
		return mDragSortListView;
	}

	public EditOptionalAdapter getmAdapter() {
		return mAdapter;
	}

	public CheckBox getmCheckAll() {
		return mCheckAll;
	}

	/**
	 * Called back by the edit service registered in initObject to tick the select-all box; the
	 * null guard skips the call if the view was never found.
	 */
	@Override
	public void havaCheckAll() {
		if (mCheckAll != null) {
			mCheckAll.setChecked(true);
		}

	}

	@Override
	public void initData() {
	}

	@Override
	public void initViews() {
		showEditListView();
	}

	@Override
	public void noChecked() {
		if (mCheckAll != null) {
			mCheckAll.setChecked(false);
		}
	}

	/** 定义生命周期 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_optional);
		// The views must be looked up before initViews, setListeners and setTheme, since each of
		// them touches these fields directly.
		findViews();
		initObject();
		initViews();
		setListeners();
		/** 设置主题 **/
		setTheme();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and uses a new service instance, so it does not depend on
		// mEditOptionalService still being usable.
		new OptionalServiceImpl(this).updateServerOptional();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void setListeners() {
		/** 拖拽监听 **/
		mDragSortListView.setDropListener(new DragSortListView.DropListener() {
			@Override
			public void drop(int from, int to) {
				// Dropping an item where it started changes nothing. For from=3 and to=1, the item
				// is removed first so that index 1 refers to the list without it; it is then
				// inserted at 1, and the old items 1 and 2 shift to 2 and 3. The list view's check
				// flag is moved the same way, the sort values are recomputed, and the adapter's
				// check map is refreshed so the selection follows the item.
				if (from != to) {
					OptionalBean item = mAdapter.getItem(from);
					mAdapter.remove(item);
					mAdapter.insert(item, to);
					mDragSortListView.moveCheckState(from, to);

					// 拖动之后更新sortValue
					mEditOptionalService.updateSortValue();
					/** 更新选中数据 **/
					mAdapter.updateCheckMap();
				}
			}
		});

		/** 注册监听器 **/
		/* 注册完成按钮监听器 */
		registerListener(7974913, mFinishEdit,
				mEditOptionalActivityController);

		/* 注册删除自选监听器 */
		registerListener(7974913, mDelete,
				mEditOptionalActivityController);

		/* 注册列表监听器 */
		registerListener(7974916, mDragSortListView,
				mEditOptionalActivityController);

		/* 注册监听返回上级的监听器 */
		registerListener(1001, mSwipeBackLinearLayout,
				mEditOptionalActivityController);

		// The select-all box goes to the same controller with the same event code as the finish
		// and delete buttons.
		registerListener(7974913, mCheckAll,
				mEditOptionalActivityController);

	}

	/** 设置主题 **/
	@Override
	public void setTheme() {
		// With no current theme, the layout's own colours stay. Color.parseColor throws on a
		// colour string it cannot parse.
		ThemePlan themePlan = QuotationConfigUtils.getCurrentTheme();
		if (themePlan != null) {
			mRlTopBar.setBackgroundColor(Color.parseColor(themePlan
					.getThemeColor()));
			mFinishEdit.setBackgroundResource(themePlan
					.getCornnerBorderLineSolidResourcesId());
		}
	}

	/** 显示自选股编辑列表 **/
	public void showEditListView() {

		mAdapter = new EditOptionalAdapter(this, mEditOptionalService,
				R.layout.activity_edit_optional_item,
				mEditOptionalService.getOptionalList());
		mDragSortListView.setAdapter(mAdapter);

		/** 根据配置显示预警、置顶 **/
		String isShow = QuotationConfigUtils.getConfigValue("IS_WARN");
		// Only the exact value "true" shows the label. Any other value uses INVISIBLE, which keeps
		// the label's space in the layout.
		if (isShow.equals("true")) {
			optional_warn_tx.setVisibility(View.VISIBLE);
		} else {
			optional_warn_tx.setVisibility(View.INVISIBLE);
		}
		isShow = QuotationConfigUtils.getConfigValue("IS_STICK");
		if (isShow.equals("true")) {
			optional_warn_zd.setVisibility(View.VISIBLE);
		} else {
			optional_warn_zd.setVisibility(View.INVISIBLE);
		}
	}
}
