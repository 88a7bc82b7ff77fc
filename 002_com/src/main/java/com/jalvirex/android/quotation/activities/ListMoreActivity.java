/*
 * Shows a full-screen, paged and sortable list of quotation rows for one list category. onCreate
 * finds the views, and initObject then reads the launching Intent (service class, type, titles,
 * sort settings and plate code), builds the list service by reflection, and picks an adapter and
 * row binder from the service class and type. initViews fills the header and the sort arrows, and
 * setListeners and initData then start the first load and a periodic reload. Every load goes
 * through loadListData, which builds a parameter object for the service from the shared sort, page
 * and size fields and refills mList on success. A Timer thread posts message 0 to the main-thread
 * handler on each tick, so timed reloads touch views on the UI thread; onDestroy cancels the
 * Timer.
 */
package com.jalvirex.android.quotation.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ITheme;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.ListMoreController;
import com.jalvirex.android.quotation.adapters.ListMore1Adapter;
import com.jalvirex.android.quotation.adapters.ListMore2Adapter;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.BondServiceParam;
import com.jalvirex.aqf.bean.parameter.FuturesServiceParam;
import com.jalvirex.aqf.bean.parameter.GGTServiceParam;
import com.jalvirex.aqf.bean.parameter.HSServiceParam;
import com.jalvirex.aqf.bean.parameter.IndexServiceParam;
import com.jalvirex.aqf.bean.parameter.NDOTargetServiceParam;
import com.jalvirex.aqf.bean.parameter.NewStockServiceParam;
import com.jalvirex.aqf.bean.parameter.PlateServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicListService;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.BondListServiceImpl;
import com.jalvirex.aqf.services.FuturesListServiceImpl;
import com.jalvirex.aqf.services.GGTListServiceImpl;
import com.jalvirex.aqf.services.HSListServiceImpl;
import com.jalvirex.aqf.services.IndexListServiceImpl;
import com.jalvirex.aqf.services.NDOTargetListServiceImpl;
import com.jalvirex.aqf.services.NewStockListServiceImpl;
import com.jalvirex.aqf.services.PlateListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 列表更多页
 */
public class ListMoreActivity extends BasicQuotationActivity implements ITheme {
    /** 顺序表示 */
    public static final int NORMAL = 1;
    /** 降序表示 */
    public static final int DESC = 0;
    /** 升序表示 */
    public static final int ASC = 1;
    /** 第1列 */
    public static final int COL_INDEX_1 = 1;
    /** 第2列 */
    public static final int COL_INDEX_2 = 2;
    /** 第3列 */
    public static final int COL_INDEX_3 = 3;
    /** 第4列 */
    public static final int COL_INDEX_4 = 4;
    /** title控件 */
    private TextView mTitleView;
    /** 刷新按钮 */
    private ImageView mRefreshView;
    /** 返回按钮 */
    private ImageView mBackView;
    /** 刷新时的进度条 */
    private ProgressBar mProgressBar;
    /** 副标题1 控件*/
    private TextView mSubTitleView1;
    /** 副标题2 控件*/
    private TextView mSubTitleView2;
    /** 副标题3 控件*/
    private TextView mSubTitleView3;
    /** 该列控件 箭头，当不需要时候隐藏 */
    private ImageView mArrowImgView1;
    /** 该列控件 箭头，当不需要时候隐藏 */
    private ImageView mArrowImgView2;
    /** 该列控件 箭头，当不需要时候隐藏 */
    private ImageView mArrowImgView3;
    /** 副标题1 的Layout*/
    private LinearLayout mLL1;
    /** 副标题2 的Layout*/
    private LinearLayout mLL2;
    /** 副标题3 的Layout*/
    private RelativeLayout mLL3;
    /** 界面的标题 */
    private String mTitle;
    /** 下拉刷新控件 */
    private PullToRefreshListView mPullToRefreshListView;
    /** 包含了ListView控件 */
    private ListView mListView;
    /** 当前页 */
    private int mCurrentPage = 1;
    /** 每页显示条数 */
    private int mPageSize = 20;
    /** 适配器 */
    private BaseAdapter mAdapter;
    /** 列表的数据源 */
    private ArrayList<ListCacheBean> mList = new ArrayList<ListCacheBean>();
    /** 定时刷新 */
    private Timer timer = new Timer();
    /** 类型 */
    private int mType;
    /** 副标题 */
    private String[] mSubtitle;
    /** 排序列 */
    private int mSortBy;
    /** 升序 ，降序 */
    private int mOrder;
    /**
     * Header column that carries the sort marker, read once from the "sortByColIndex" extra
     * (default 0). initViews compares it with COL_INDEX_2 to COL_INDEX_4, so 0, 1 or any other
     * value leaves every arrow and header column untouched.
     */
    private int mSortByColIndex;
    /** 业务 */
    private BasicListService mService;
    /** 业务类 */
    private Class<BasicQuntationService> mClz = null;
    /** 滑动返回上层功能 */
    private SwipeBackLinearLayout mSwipeBackLinearLayout;
    /** 顶部栏 */
    private RelativeLayout mRlTopBar;

    /**
     * When true, a successful load replaces mList instead of appending to it. Both refresh entry
     * points set it to true and nothing in this class clears it, so each successful load here
     * replaces the rows.
     */
    private boolean isDownRefresh;

    /**
     * Created first in initObject, so it exists before initViews and setListeners register it on
     * the header, buttons, pull view, swipe layout and list.
     */
    private ListMoreController mListMoreActivityController;

    /** 名称控件的初始对齐方式 */
    private Integer mCol1Gravity;

    /**
	 * 定时刷新触发
	 */
	private Handler handler = new Handler(){
		// The Handler is created while the activity is constructed, so it handles messages on the
		// main thread; that lets Timer ticks from a background thread reach views safely through
		// it.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Code 0 is the only code sent, by the Timer in initData; it reloads page 1 with the
			// current page size and sort settings.
			case 0:
				//实时刷新股票数据
				onDownRefresh();
				break;
			default:
				break;
			}
		};
	};

    /**
     * Value of the "plateCode" extra; only the HS branch of loadListData passes it to the service.
     */
    private String platCode;

    /**
     * Must run after findViews, because it ends by attaching the adapter to mListView, and before
     * initViews, which reads the title, subtitle and sort fields set here.
     */
    private void initObject(){
        mListMoreActivityController = new ListMoreController(this);
        Intent intent = getIntent();
        // getExtras() is dereferenced outside the try block, so the activity must be started with
        // an extras bundle; the "class" value is expected to be a service class with a constructor
        // taking TKFragmentActivity.
        mClz = (Class<BasicQuntationService>)intent.getExtras().get("class");
        mType = intent.getIntExtra("type", 0);
        mTitle = intent.getStringExtra("title");
        mSubtitle = intent.getStringArrayExtra("subtitle");
        mSortBy = intent.getIntExtra("sortBy", 0);
        mOrder = intent.getIntExtra("order", 0);
        // Every int extra defaults to 0 when absent, which for mOrder means DESC.
        mSortByColIndex = intent.getIntExtra("sortByColIndex", 0);
        platCode = intent.getStringExtra("plateCode");
        try {
            if(mClz != null){
                // Any reflection failure is only printed, and mService stays null. In that case
                // every instanceof test below is false, and only the bare mType == 2, 3 or 4 tests
                // of the second branch can still pick an adapter.
                mService = (BasicListService)mClz.getDeclaredConstructor(new Class[] { TKFragmentActivity.class }).
                        newInstance(ListMoreActivity.this);
                // The cache flag is switched off right after creation, and onDestroy switches it
                // off again.
                mService.setIsCacheData(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Branch order matters. HS types 2 and 3 and every plate service get the three-column
        // ListMore1Adapter here, before the next branch, whose bare mType == 2 and mType == 3
        // tests would otherwise claim them.
        if ((mType == 2 && mService instanceof HSListServiceImpl) || (mType == 3
                && mService instanceof HSListServiceImpl) || mService instanceof PlateListServiceImpl) {
            mAdapter = new ListMore1Adapter(this, mList);
            ((ListMore1Adapter) mAdapter).setOnGetViewListener(new ListMore1Adapter.OnGetViewListener() {
                public void onGetView(Object object, int position, ListMore1Adapter.ViewHolder holder) {
                    ListCacheBean list = (ListCacheBean) object;
                    holder.col1.setText(list.getName());
                    // cacheCol1 is treated as a ratio: it is scaled by 100 and formatted with 2
                    // decimals. For example, "0.0345" becomes 3.45, and if that formats as "3.45"
                    // the cell gets the up color and the text "+3.45%".
                    String col2Txt = NumberUtils.format(NumberUtils.parseDouble(list.getCacheCol1()) * 100,
                            2, true);
                    // The sign is read back from the formatted text, so the color follows the
                    // rounded value and not the raw one.
                    if(NumberUtils.parseDouble(col2Txt) > 0){
                        holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    }else if(NumberUtils.parseDouble(col2Txt) < 0){
                        holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    }else{
                        holder.col2.setTextColor(Color.parseColor("#666666"));
                    }
                    holder.col3.setText(list.getCacheCol2());

                    // Only positive values get a "+" prefix; zero and negatives get just the "%"
                    // suffix.
                    if(NumberUtils.parseDouble(col2Txt) > 0){
                        col2Txt = "+" + col2Txt + "%";
                    }else{
                        col2Txt += "%";
                    }
                    holder.col2.setText(col2Txt);
                }
            });
        } else if (((mType == 4 || mType == 5 || mType == 9) && mService instanceof HSListServiceImpl)
                || (mType == 1 && mService instanceof NDOTargetListServiceImpl)
                || (mType == 1 && mService instanceof GGTListServiceImpl)
                || mType == 2 || mType == 4 || mType == 3 || (mType==1 && mService instanceof BondListServiceImpl)
                || (mType == 1 && mService instanceof IndexListServiceImpl)
                || ((mType == 1 || mType == 2 || mType == 3 || mType == 4) && mService instanceof FuturesListServiceImpl)){
            mAdapter = new ListMore2Adapter(this, mList);
            ((ListMore2Adapter) mAdapter).setOnGetViewListener(new ListMore2Adapter.OnGetViewListener() {
                public void onGetView(Object object, int position, ListMore2Adapter.ViewHolder holder) {
                    ListCacheBean list = (ListCacheBean) object;
                    // The sign of the change amount (cacheCol2) drives both the "+" prefix and the
                    // color of the percent column; the sign of the percent value itself is not
                    // consulted.
                    float col2Value = NumberUtils.parseFloat(list.getCacheCol2());
                    holder.col1_1.setText(list.getName());
                    // Views are recycled, so an empty code hides col1_2 and a present code makes it
                    // visible again and restores the name's first seen gravity.
                    if(mCol1Gravity == null){
                        // mCol1Gravity is an Integer, so null means no gravity has been captured
                        // yet. It is set from the first bound row before any row is switched to
                        // left alignment.
                        mCol1Gravity = holder.col1_1.getGravity();
                    }
                    // getCode() must not return null here, because equals is called on it
                    // directly.
                    if(!list.getCode().equals("")){
                        holder.col1_2.setText(list.getCode());
                        holder.col1_2.setVisibility(View.VISIBLE);
                        holder.col1_1.setGravity(mCol1Gravity);
                    }else{
                        holder.col1_2.setVisibility(View.GONE);
                        holder.col1_1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    }
                    // How the price is formatted depends on the row's own type value, which is
                    // passed to NumberUtils.format.
                    holder.col2.setText(NumberUtils.format(list.getCacheCol1(), list.getType()));
                    // cacheCol3 is scaled by 100 into a percent with 2 decimals. For example,
                    // "-0.012" becomes -1.2, and because col2Value is negative it is only given
                    // the "%" suffix.
                    String col3Txt = NumberUtils.format(NumberUtils.parseDouble(list.getCacheCol3())*100, 2, true);
                    if(col2Value > 0){
                        col3Txt = "+" + col3Txt + "%";
                    }else{
                        col3Txt += "%";
                    }
                    holder.col3.setText(col3Txt);

                    if(col2Value > 0){
                        holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    }else if(col2Value < 0){
                        holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    }else{
                        holder.col3.setTextColor(Color.parseColor("#666666"));
                    }
                }
            });
        }  else if ((mType == 1) && mService instanceof NewStockListServiceImpl) { // 新股列表
            // New-stock rows: the "+" prefix follows the formatted percent, but the color follows
            // the raw cacheCol3. A tiny positive value that rounds to zero can therefore be
            // up-colored without a "+".
            mAdapter = new ListMore2Adapter(this, mList);
            ((ListMore2Adapter) mAdapter).setOnGetViewListener(new ListMore2Adapter.OnGetViewListener() {
                public void onGetView(Object object, int position, ListMore2Adapter.ViewHolder holder) {
                    ListCacheBean list = (ListCacheBean) object;
                    float col2Value = NumberUtils.parseFloat(list.getCacheCol2());
                    holder.col1_1.setText(list.getName());
                    holder.col1_2.setText(list.getCode());
                    holder.col2.setText(NumberUtils.format(list.getCacheCol1(), list.getType()));
                    String col3Txt = NumberUtils.format(NumberUtils.parseDouble(list.getCacheCol3())*100, 2, true);
                    if(NumberUtils.parseFloat(col3Txt) > 0){
                        col3Txt = "+" + col3Txt + "%";
                    }else{
                        col3Txt += "%";
                    }
                    holder.col3.setText(col3Txt);
                    // The bold type and the code color are set on every bind, so a recycled row
                    // view always shows them.
                    Typeface tf = Typeface.DEFAULT_BOLD;
                    holder.col2.setTypeface(tf);
                    holder.col1_1.setTypeface(tf);
                    holder.col1_2.setTextColor(Color.parseColor("#666666"));

                    if(NumberUtils.parseDouble(list.getCacheCol3()) > 0){
                        holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    }else if(NumberUtils.parseDouble(list.getCacheCol3()) < 0){
                        holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    }else{
                        holder.col3.setTextColor(Color.parseColor("#666666"));
                    }
                }
            });
        } else if ((mType == 7 || mType == 6) && mService instanceof HSListServiceImpl) {
            // HS types 6 and 7 put cacheCol3 × 10000 through formatToChinese in column 3, for
            // example "1.5" becomes 15000. That column is colored by type alone: 7 gets the up
            // color and 6 the down color.
            mAdapter = new ListMore2Adapter(this, mList);
            ((ListMore2Adapter) mAdapter).setOnGetViewListener(new ListMore2Adapter.OnGetViewListener() {
                public void onGetView(Object object, int position, ListMore2Adapter.ViewHolder holder) {
                    ListCacheBean list = (ListCacheBean) object;
                    holder.col1_1.setText(list.getName());
                    holder.col1_2.setText(list.getCode());
                    holder.col2.setText(NumberUtils.format(list.getCacheCol1(), list.getType()));
                    holder.col3.setText(NumberUtils.formatToChinese(NumberUtils.parseDouble(list.getCacheCol3()) * 10000, 2, true));
                    if (mType == 7)
                        holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    else if (mType == 6)
                    	holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));

                    // Here the price column, not column 3, is colored by the sign of the change
                    // amount in cacheCol2.
                    float col2Value = NumberUtils.parseFloat(list.getCacheCol2());
                    if(col2Value > 0){
                        holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    }else if(col2Value < 0){
                        holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    }else{
                        holder.col2.setTextColor(Color.parseColor("#666666"));
                    }
                }
            });
        }else if ((mType == 8) && mService instanceof HSListServiceImpl) {
            // HS type 8 shows a plain percent with no sign prefix, in white text whatever its
            // sign.
            mAdapter = new ListMore2Adapter(this, mList);
            ((ListMore2Adapter) mAdapter).setOnGetViewListener(new ListMore2Adapter.OnGetViewListener() {
                public void onGetView(Object object, int position, ListMore2Adapter.ViewHolder holder) {
                    ListCacheBean list = (ListCacheBean) object;
                    holder.col1_1.setText(list.getName());
                    holder.col1_2.setText(list.getCode());
                    holder.col2.setText(NumberUtils.format(list.getCacheCol1(), list.getType()));
                    holder.col3.setText(NumberUtils.format(NumberUtils.parseDouble(list.getCacheCol3())*100, 2, true)+"%");
                    holder.col3.setTextColor(Color.parseColor("#ffffff"));
                }
            });
        }
        // mAdapter stays null when no branch above matched, so that combination of type and
        // service gets no row layout.
        mListView.setAdapter(mAdapter);
    }

    /**
     * 加载列表数据
     */
    private void loadListData() {
        // startRefresh swaps the refresh button for the spinner; both callbacks below call
        // stopRefresh and refreshComplete to undo it after either reply.
        startRefresh();
        // Each service class takes its own parameter type, filled with the same sort, order, page,
        // page size and type fields. If no branch matches, servParam stays null and is passed on
        // as null.
        BasicServiceParameter servParam = null;
        // Only the HS parameter carries the plate code.
        if (mService instanceof HSListServiceImpl) {
            servParam = new HSServiceParam();
            ((HSServiceParam) servParam).setPlateCode(platCode);
            ((HSServiceParam) servParam).setSortBy(mSortBy);
            ((HSServiceParam) servParam).setOrder(mOrder);
            ((HSServiceParam) servParam).setCurPage(mCurrentPage);
            ((HSServiceParam) servParam).setRowOfPage(mPageSize);
            ((HSServiceParam) servParam).setServiceType(mType);
        } else if (mService instanceof PlateListServiceImpl) {
            servParam = new PlateServiceParam();
            ((PlateServiceParam) servParam).setSortBy(mSortBy);
            ((PlateServiceParam) servParam).setOrder(mOrder);
            ((PlateServiceParam) servParam).setCurPage(mCurrentPage);
            ((PlateServiceParam) servParam).setRowOfPage(mPageSize);
            ((PlateServiceParam) servParam).setServiceType(mType);
        } else if (mService instanceof NewStockListServiceImpl) {
        	servParam = new NewStockServiceParam();
        	((NewStockServiceParam)servParam).setSortBy(mSortBy);
        	((NewStockServiceParam)servParam).setOrder(mOrder);
        	((NewStockServiceParam)servParam).setCurPage(mCurrentPage);
        	((NewStockServiceParam)servParam).setRowOfPage(mPageSize);
        	((NewStockServiceParam)servParam).setServiceType(mType);
        } else if (mService instanceof GGTListServiceImpl) {
            servParam = new GGTServiceParam();
            ((GGTServiceParam) servParam).setSortBy(mSortBy);
            ((GGTServiceParam) servParam).setOrder(mOrder);
            ((GGTServiceParam) servParam).setCurPage(mCurrentPage);
            ((GGTServiceParam) servParam).setRowOfPage(mPageSize);
            ((GGTServiceParam) servParam).setServiceType(mType);
        } else if (mService instanceof BondListServiceImpl) {
            servParam = new BondServiceParam();
            ((BondServiceParam) servParam).setSortBy(mSortBy);
            ((BondServiceParam) servParam).setOrder(mOrder);
            ((BondServiceParam) servParam).setCurPage(mCurrentPage);
            ((BondServiceParam) servParam).setRowOfPage(mPageSize);
            ((BondServiceParam) servParam).setServiceType(mType);
        } else if (mService instanceof NDOTargetListServiceImpl) {
            servParam = new NDOTargetServiceParam();
            ((NDOTargetServiceParam) servParam).setSortBy(mSortBy);
            ((NDOTargetServiceParam) servParam).setOrder(mOrder);
            ((NDOTargetServiceParam) servParam).setCurPage(mCurrentPage);
            ((NDOTargetServiceParam) servParam).setRowOfPage(mPageSize);
            ((NDOTargetServiceParam) servParam).setServiceType(mType);
        } else if (mService instanceof IndexListServiceImpl){
            servParam = new IndexServiceParam();
            ((IndexServiceParam) servParam).setSortBy(mSortBy);
            ((IndexServiceParam) servParam).setOrder(mOrder);
            ((IndexServiceParam) servParam).setCurPage(mCurrentPage);
            ((IndexServiceParam) servParam).setRowOfPage(mPageSize);
            ((IndexServiceParam) servParam).setServiceType(mType);
        } else if(mService instanceof FuturesListServiceImpl){
            servParam = new FuturesServiceParam();
            ((FuturesServiceParam) servParam).setSortBy(mSortBy);
            ((FuturesServiceParam) servParam).setOrder(mOrder);
            ((FuturesServiceParam) servParam).setCurPage(mCurrentPage);
            ((FuturesServiceParam) servParam).setRowOfPage(mPageSize);
            ((FuturesServiceParam) servParam).setServiceType(mType);
            // Futures parameters also copy mType into setType for types 1 to 4; any other type
            // leaves setType uncalled.
            switch (mType){
                case 1:
                    ((FuturesServiceParam) servParam).setType(1);
                    break;
                case 2:
                    ((FuturesServiceParam) servParam).setType(2);
                    break;
                case 3:
                    ((FuturesServiceParam) servParam).setType(3);
                    break;
                case 4:
                    ((FuturesServiceParam) servParam).setType(4);
                    break;
            }
        }
        // The only call into the service here; both the pull actions and the timed reloads arrive
        // through this method.
        mService.getDataList(servParam, new ICallBack() {
            public void failCallBack(String errorCode, String errorMsg) {
                stopRefresh();
                refreshComplete();
            }

            public void successCallBack(Object data) {
                // Because isDownRefresh is true in every caller shown, the old rows are dropped
                // before the new page is added.
                if(isDownRefresh){
                    mList.clear();
                }
                // The success payload must be an ArrayList of ListCacheBean; the unchecked cast
                // throws ClassCastException for any other type.
                for (ListCacheBean bean : (ArrayList<ListCacheBean>) data) {
                    mList.add(bean);
                }
                // The adapter is notified only after mList is fully updated, so the list redraws
                // once for the whole batch.
                mAdapter.notifyDataSetChanged();
                stopRefresh();
                refreshComplete();
            }
        });
    }

    /**
     * Runs first in onCreate, because every later step reads these views. The list view is taken
     * from inside the pull-to-refresh wrapper rather than from the layout itself.
     */
    @Override
    public void findViews() {
        mRlTopBar = (RelativeLayout)findViewById(R.id.rl_title_list_more);
        mSwipeBackLinearLayout = (SwipeBackLinearLayout) findViewById(R.id.activity_list_more_ll);
        mTitleView = (TextView)findViewById(R.id.activity_list_more_tv_title);
        mRefreshView = (ImageView)findViewById(R.id.activity_list_more_btn_refresh);
        mBackView = (ImageView)findViewById(R.id.activity_list_more_btn_back);
        mProgressBar = (ProgressBar)findViewById(R.id.activity_list_more_pb_progressbar_btn);
        mSubTitleView1 = (TextView)findViewById(R.id.activity_list_more_title_col1_tv);
        mSubTitleView2 = (TextView)findViewById(R.id.activity_list_more_title_col2_tv);
        mSubTitleView3 = (TextView)findViewById(R.id.activity_list_more_title_col3_tv);
        mArrowImgView1 = (ImageView)findViewById(R.id.activity_list_more_title_col1_img);
        mArrowImgView2 = (ImageView)findViewById(R.id.activity_list_more_title_col2_img);
        mArrowImgView3 = (ImageView)findViewById(R.id.activity_list_more_title_col3_img);
        mLL1 = (LinearLayout)findViewById(R.id.activity_list_more_title_col1_ll);
        mLL2 = (LinearLayout)findViewById(R.id.activity_list_more_title_col2_ll);
        mLL3 = (RelativeLayout)findViewById(R.id.activity_list_more_title_col3_ll);
        //下拉刷新
        mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.activity_list_more_refreshview);
        // This inner ListView is the one that gets the adapter and the item-click listener.
        mListView = mPullToRefreshListView.getRefreshableView();

        mListView.setSelector(R.drawable.theme_blue_selector_list_item_gray);
        mListView.setDivider(null);

        // The label starts at the current time and is updated after every reply in
        // refreshComplete.
        mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    /**
     * These accessors expose the header arrows and the sort state outside this activity. The
     * setters further down change only the fields, and the next load reads them.
     */
    public ImageView getArrowImgView1() {
		return mArrowImgView1;
	}

	public ImageView getArrowImgView2() {
		return mArrowImgView2;
	}

	public ImageView getArrowImgView3() {
		return mArrowImgView3;
	}

	public int getOrder(){
        return mOrder;
    }


	public BasicListService getService() {
		return mService;
	}

	public int getType() {
		return mType;
	}

	public int getmSortBy() {
		return mSortBy;
	}

	public String getmTitle() {
		return mTitle;
	}

	/**
	 * Loads once right away and then schedules reloads 500 ms later and every
	 * sPriceRefreshInterval ms after that; Timer rejects an interval that is not positive. The
	 * reload keeps mPageSize, so after two pull-ups (page size 60) each tick refetches 60 rows.
	 */
	@Override
	public void initData() {
		onDownRefresh();
        //定时刷新
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 500, QuotationConfigUtils.sPriceRefreshInterval);

	}

	/**
	 * Subtitles are applied only when at least 3 entries are given; a shorter array leaves all
	 * three header texts as they are. DESC (0) shows a down arrow and ASC (1) an up arrow, and a
	 * column header is registered for clicks only when its arrow is shown.
	 */
	@Override
	public void initViews() {
        if (mTitle != null) {
            mTitleView.setText(mTitle);
        }

        if (mSubtitle != null && mSubtitle.length >= 3) {
            if (mSubtitle[0] != null) {
                mSubTitleView1.setText(mSubtitle[0]);
            }
            if (mSubtitle[1] != null) {
                mSubTitleView2.setText(mSubtitle[1]);
            }
            if (mSubtitle[2] != null) {
                mSubTitleView3.setText(mSubtitle[2]);
            }
        }
        if (mSortByColIndex == COL_INDEX_2) {
            mSubTitleView3.setTextColor(getResources().getColor(R.color.optional_tv_namecode));
            if (mOrder == DESC) {
                mArrowImgView2.setVisibility(View.VISIBLE);
                mArrowImgView2.setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
                // The header column uses the same click code as the refresh and back buttons in
                // setListeners.
                registerListener(7974913, mLL2, mListMoreActivityController);
            } else if (mOrder == ASC) {
            	mArrowImgView2.setVisibility(View.VISIBLE);
                mArrowImgView2.setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
                registerListener(7974913, mLL2, mListMoreActivityController);
            } else {
            	mArrowImgView2.setVisibility(View.GONE);
            }
        } else if (mSortByColIndex == COL_INDEX_3) {
            mSubTitleView2.setTextColor(getResources().getColor(R.color.optional_tv_namecode));
            if (mOrder == DESC) {
            	mArrowImgView3.setVisibility(View.VISIBLE);
                mArrowImgView3.setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
                registerListener(7974913, mLL3, mListMoreActivityController);
            } else if (mOrder == ASC) {
            	mArrowImgView3.setVisibility(View.VISIBLE);
                mArrowImgView3.setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
                registerListener(7974913, mLL3, mListMoreActivityController);
            } else {
            	mArrowImgView2.setVisibility(View.GONE);
            }
        } else if (mSortByColIndex == COL_INDEX_4) {
            mSubTitleView3.setTextColor(getResources().getColor(R.color.optional_tv_nowprice));
            mArrowImgView2.setVisibility(View.VISIBLE);
            mArrowImgView2.setImageResource(R.drawable.theme_blue_common_functionbar_arrow_nomal);
            registerListener(7974913, mLL2, mListMoreActivityController);
            mSubTitleView2.setTextColor(getResources().getColor(R.color.optional_tv_nowprice));
            if (mOrder == DESC) {
            	mArrowImgView3.setVisibility(View.VISIBLE);
                mArrowImgView3.setImageResource(R.drawable.theme_blue_common_functionbar_arrow_down);
                registerListener(7974913, mLL3, mListMoreActivityController);
            } else if (mOrder == ASC) {
            	mArrowImgView3.setVisibility(View.VISIBLE);
                mArrowImgView3.setImageResource(R.drawable.theme_blue_common_functionbar_arrow_up);
                registerListener(7974913, mLL3, mListMoreActivityController);
            } else {
            	mArrowImgView2.setVisibility(View.GONE);
            }
        }
        // Lets a pull-up gesture trigger onUpRefresh through the pull listener.
        mPullToRefreshListView.setPullLoadEnabled(true);
	}

	/**
	 * The order of these calls matters: views come before objects, objects before views are
	 * filled, and listeners come before the first load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_more);
		findViews();
		initObject();
		initViews();
		setListeners();
		initData();
        // setTheme runs last because it picks which arrow to restyle from the visibility that
        // initViews set.
        setTheme();
	}

	/**
	 * Cancelling the Timer stops new ticks.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mService.setIsCacheData(false);
		if(timer != null){
			timer.cancel();
			// A cancelled Timer cannot be scheduled again; setting it to null keeps a repeated
			// destroy from cancelling twice.
			timer = null;
		}
	}

	/**
	 * 下拉刷新
	 */
	public void onDownRefresh() {
        isDownRefresh = true;
		mCurrentPage = 1;
		loadListData();
	}

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

	/**
	 * 上拉加载更多
	 */
	public void onUpRefresh() {
        isDownRefresh = true;
		mCurrentPage = 1;
		mPageSize +=20;
		loadListData();
	}

	/**
	 * The spinner is hidden after 500 ms even if the reply has not arrived; the reply calls
	 * stopRefresh again when it comes.
	 */
	public void refresh(){
		startRefresh();
		onDownRefresh();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				stopRefresh();
			}
		}, 500);
	}

    /**
     * 刷新完成
     */
    public void refreshComplete() {
        mPullToRefreshListView.stopPullDownRefresh();
        mPullToRefreshListView.stopPullUpRefresh();
        mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

	/**
	 * Must run after initObject, because every registration here passes the controller created
	 * there.
	 */
	@Override
	public void setListeners() {
        //添加监听
        registerListener(7974913, mRefreshView, mListMoreActivityController);
        registerListener(7974913, mBackView, mListMoreActivityController);
        //设置上拉和下拉刷新事件
        registerListener(999, mPullToRefreshListView, mListMoreActivityController);
        //滑动返回上层
        registerListener(998, mSwipeBackLinearLayout, mListMoreActivityController);
        //列表item点击
        registerListener(7974916, mListView, mListMoreActivityController);
	}

    /**
     * Only stores the value; the arrows change only when initViews or setTheme run again, and the
     * data changes only on the next load.
     */
    public void setOrder(int order){
        this.mOrder = order;
    }

	/**
	 * Only the first visible arrow, checked in the order column 1, 2, 3, is restyled, and mOrder
	 * values other than 0 and 1 leave it unchanged. With no current theme, nothing changes.
	 */
	public void setTheme() {
		ThemePlan themePlan = QuotationConfigUtils.getCurrentTheme();
		if (themePlan != null) {
			// Color.parseColor throws IllegalArgumentException if the theme color string is
			// malformed.
			mRlTopBar.setBackgroundColor(Color.parseColor(themePlan.getThemeColor()));


			if (mArrowImgView1.getVisibility() == View.VISIBLE) {
				if (mOrder == DESC) {
					mArrowImgView1.setImageResource(themePlan.getArrowDownImgResourcesId());
				} else if (mOrder == ASC) {
					mArrowImgView1.setImageResource(themePlan.getArrowUpImgResourcesId());
				}
			} else if (mArrowImgView2.getVisibility() == View.VISIBLE) {
				if (mOrder == DESC) {
					mArrowImgView2.setImageResource(themePlan.getArrowDownImgResourcesId());
				} else if (mOrder == ASC) {
					mArrowImgView2.setImageResource(themePlan.getArrowUpImgResourcesId());
				}
			} else if (mArrowImgView3.getVisibility() == View.VISIBLE) {
				if (mOrder == DESC) {
					mArrowImgView3.setImageResource(themePlan.getArrowDownImgResourcesId());
				} else if (mOrder == ASC) {
					mArrowImgView3.setImageResource(themePlan.getArrowUpImgResourcesId());
				}
			}
		}
	}

	public void setmSortBy(int mSortBy) {
		this.mSortBy = mSortBy;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	/**
	 * 开始刷新
	 */
	public void startRefresh() {
        mRefreshView.setVisibility(View.GONE);
        mRefreshView.setClickable(false);
        mProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 停止刷新
	 */
	public void stopRefresh() {
        mRefreshView.setVisibility(View.VISIBLE);
        mRefreshView.setClickable(true);
        mProgressBar.setVisibility(View.GONE);
	}

}
