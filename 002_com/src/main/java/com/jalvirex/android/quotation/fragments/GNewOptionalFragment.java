/*
 * Hosts a six-page quotation screen: a tab navigator above a pager whose pages are the watchlist,
 * Shanghai/Shenzhen list, index list, new-stock list, global web page and bond list. onCreateView
 * inflates the layout once and runs findViews, initObject, initViews and setListeners in that
 * order; initObject must come before initViews because initViews reads the adapter's page count.
 * Page selection and lifecycle events go through notifyFragmentIsResume, which resumes the chosen
 * page and pauses the others. The shared flag isEditOptional puts the screen in watchlist edit
 * mode, where tab clicks and page selection are ignored. isSDK, read from the IS_SHOW_BACK config,
 * picks which of two edit/finish button pairs is used and what the back button does.
 */
package com.jalvirex.android.quotation.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ITheme;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EditOptionalActivity;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.listeners2.OnBooleanChangeListener;
import com.jalvirex.android.quotation.fragments.listfragments.BondListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.GlobalWebFragment;
import com.jalvirex.android.quotation.fragments.listfragments.HSListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.IndexListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.NewStockListFragment;
import com.jalvirex.android.quotation.views.NoSlidingViewPager;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.views.NavigaterView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GNewOptionalFragment extends BasicTKFragment implements ITheme,IModule,OnBooleanChangeListener {
	/**
	 * Last visibility the watchlist page asked for through chage; closeEditview reads it to decide
	 * whether to show the edit button again.
	 */
	private boolean isShowEditTv = false;
	/**
	 * True from showEditOptional until closeEditview, but only set when mNavigater exists; while
	 * true, onTabClick and onPageSelected do nothing.
	 */
	private boolean isEditOptional = false;
	private NoSlidingViewPager mPager;
	private NavigaterView mNavigater;
	private FragmentAdapter mPagerAdapter;
	private OptionalFragment optionalFragment;
	private HSListFragment hsListFragment;
	private BondListFragment bondListFragment;
	private IndexListFragment indexListFragment;
	private NewStockListFragment newStockListFragment;
	private GlobalWebFragment globalWebFragment;
	private TextView mEditbtn;
	private ImageView mImagviewSearch;
	private ImageView mImagviewBack;
	private TextView mFinishbtn;
	private TextView mEditbtn2;
	private TextView mFinishbtn2;
	private ImageView mImagviewFresh;
	private ProgressBar mProgresbar;
	private TextView mTitleTv;
	private View mRoot;
	/**
	 * Set by newInstance and set again from getActivity() in onCreateView.
	 */
	private TKFragmentActivity mActivity;
	/**
	 * Index of the current page, where 0 is the watchlist; it comes from newInstance and is
	 * updated by onPageSelected. chage also reads it.
	 */
	private int slectionItem=0;
	/**
	 * True only when config IS_SHOW_BACK equals "true"; then mEditbtn2/mFinishbtn2 replace
	 * mEditbtn/mFinishbtn and the back button first leaves edit mode.
	 */
	private boolean isSDK=false;
	@Override
	protected void findViews() {
		// mRoot must already be inflated; every later init step uses the views found here.
		mNavigater = (NavigaterView) mRoot.findViewById(R.id.quntation_optional_titlebar);
		mPager = (NoSlidingViewPager) mRoot.findViewById(R.id.quntation_optional_pagecontent);
		mTitleTv = (TextView) mRoot.findViewById(R.id.g_new_tx_title);
		mEditbtn = (TextView) mRoot.findViewById(R.id.g_new_btn_edit_zxg);
		mFinishbtn = (TextView) mRoot.findViewById(R.id.g_new_btn_finish_edit);
		mEditbtn2 = (TextView) mRoot.findViewById(R.id.g_new_btn_edit_zxg2);
		mFinishbtn2 = (TextView) mRoot.findViewById(R.id.g_new_btn_finish_edit2);
		mImagviewBack= (ImageView) mRoot.findViewById(R.id.rl_title_optional_back);
		mImagviewSearch=(ImageView) mRoot.findViewById(R.id.g_new_iv_search);
		mImagviewFresh=(ImageView) mRoot.findViewById(R.id.g_new_ibtn_refresh);
		mProgresbar=(ProgressBar) mRoot.findViewById(R.id.g_new_pb_progressbar_btn);
	}
	@Override
	protected void initViews() {
		mNavigater.setAutoFixSpace(true);
		mNavigater.setTabNormalTextColor(Color.parseColor("#999999"));
		mNavigater.setTabLightTextColor(mActivity.getResources().getColor(R.color.optional_tt_bg));
		mNavigater.setTabLightBackGroundColor(mActivity.getResources().getColor(R.color.optional_tt_bg));
		mNavigater.setBackgroundColor(mActivity.getResources().getColor(R.color.theme_color), mActivity.getResources().getColor(R.color.theme_color));
		// Tab order must match the order in which initObject adds pages, because tab index and
		// page index are used interchangeably.
		mNavigater.addTab("自选");
		mNavigater.addTab("沪深");
		mNavigater.addTab("指数");
		mNavigater.addTab("新股");
		mNavigater.addTab("环球");
		mNavigater.addTab("债券");
		// 设置缓存个数和适配器
		mPager.setOffscreenPageLimit(mPagerAdapter.getCount());
		mPager.setAdapter(mPagerAdapter);
		mPagerAdapter.notifyDataSetChanged();
		// Listeners are attached only later in setListeners, so this first selection does not run
		// onPageSelected: the title and buttons keep their layout defaults, and only the resume
		// below is applied.
		mNavigater.setCurrentIndex(slectionItem);
		mPager.setCurrentItem(slectionItem);
		// The initial page is resumed 200 ms after setup, through the same path that page changes
		// use.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				notifyFragmentIsResume(slectionItem);
			}
		},200);
	}
	@Override
	protected void setListeners() {
		// Both buttons in each pair share one action; initObject and the page logic keep only the
		// pair chosen by isSDK visible.
		mEditbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEditOptional();				
			}
		});
		mEditbtn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showEditOptional();		
			}
		});
		mFinishbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeEditview();				
			}
		});	
		mFinishbtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeEditview();				
			}
		});	
		mImagviewSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchOptional();				
			}
		});	
		mImagviewFresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startRefresh();				
			}
		});	
		// In edit mode, tab clicks are dropped; otherwise the pager change comes back through
		// onPageSelected, which moves the navigator highlight.
		mNavigater.setOnTabClickListener(new NavigaterView.OnTabClickListener() {
			@Override
			public void onTabClick(int index, String text) {
				if(!isEditOptional){
					mPager.setCurrentItem(index);
				}
			}
		});
		// In SDK mode a back press while editing only ends edit mode; in every other case it sends
		// AppMessage 50114 with moduleName "home" through MessageManager.
		mImagviewBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 返回主页
				if(isSDK){
					if(isEditOptional){
						closeEditview();
					}else{
						try {
							JSONObject data = new JSONObject();
							data.put("moduleName", "home");
							AppMessage appMessage = new AppMessage(50114, data);
							MessageManager.getInstance(mActivity).sendMessage(appMessage);	
						} catch (JSONException e) {
							// A JSONException from put is only printed, and no message is sent.
							e.printStackTrace();
						}
					}
							
				}else{
					try {
						JSONObject data = new JSONObject();
						data.put("moduleName", "home");
						AppMessage appMessage = new AppMessage(50114, data);
						MessageManager.getInstance(mActivity).sendMessage(appMessage);	
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			
			}
		});
		mNavigater.setOnTabLightChangeListener(new NavigaterView.OnTabLightChangeListener() {
			@Override
			public void onTabLightChange(int index, String text) {
			}
		});

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int index) {
				// While editing, selection is ignored completely, so slectionItem, the title and
				// the resumed page stay as they were.
				if(!isEditOptional){
				  slectionItem=index;
                  mNavigater.setCurrentIndex(index);
                  // Page 0 hides the refresh icon and spinner and shows the edit button whatever
                  // isShowEditTv is. Pages 1 to 5 hide the edit button and show refresh; for
                  // example, index 3 sets the title "行情 · 新股".
                  if(index==0){
                  	mProgresbar.setVisibility(View.GONE);
              		mImagviewFresh.setVisibility(View.GONE);
            		if(isSDK){
              			mEditbtn2.setVisibility(View.VISIBLE);
              		}else{
              			mEditbtn.setVisibility(View.VISIBLE);
              		}
              		mTitleTv.setText("行情 · 自选");
                  }else if(index==1){
                  	mTitleTv.setText("行情 · 沪深");
                  	if(isSDK){
                  		mEditbtn2.setVisibility(View.GONE);
                  	}else{
                  		mEditbtn.setVisibility(View.GONE);
                  	}
                  	mImagviewFresh.setVisibility(View.VISIBLE);
                        
                  }else if(index==2){
                  	mTitleTv.setText("行情 · 指数");
                  	if(isSDK){
                  		mEditbtn2.setVisibility(View.GONE);
                  	}else{
                  		mEditbtn.setVisibility(View.GONE);
                  	} 
                  	mImagviewFresh.setVisibility(View.VISIBLE);
                  }else if(index==3){
                  	mTitleTv.setText("行情 · 新股");
                  	if(isSDK){
                  		mEditbtn2.setVisibility(View.GONE);
                  	}else{
                  		mEditbtn.setVisibility(View.GONE);
                  	}      
                  	mImagviewFresh.setVisibility(View.VISIBLE);
                  }else if(index==4){
                  	mTitleTv.setText("行情 · 环球");
                  	if(isSDK){
                  		mEditbtn2.setVisibility(View.GONE);
                  	}else{
                  		mEditbtn.setVisibility(View.GONE);
                  	}                               
                  	mImagviewFresh.setVisibility(View.VISIBLE);
                  }else if(index==5){
                  	mTitleTv.setText("行情 · 债券");
                  	if(isSDK){
                  		mEditbtn2.setVisibility(View.GONE);
                  	}else{
                  		mEditbtn.setVisibility(View.GONE);
                  	}  
                	mImagviewFresh.setVisibility(View.VISIBLE);
                  }
                  // Runs after the header update: the selected page is refreshed or resumed and
                  // every other page is paused.
                  notifyFragmentIsResume(index);
				}
			}
		});
	}
	private void initObject() {
		// The adapter uses the child fragment manager, so the pages belong to this fragment and
		// not to the activity.
		mPagerAdapter = new FragmentAdapter(getChildFragmentManager());
		// optionalFragment usually comes from newInstance; it is built here only when the no-arg
		// constructor was used.
		if(null==optionalFragment){
			optionalFragment=new OptionalFragment();
		}
		// Lets the watchlist page call chage to show or hide the edit button.
		optionalFragment.setOptionalEditTvShow(this);//添加监听
		// The add order fixes the page indexes 0 to 5 used by onPageSelected,
		// notifyFragmentIsResume and onMessageReceive.
		mPagerAdapter.addFragment(optionalFragment);
		hsListFragment=new HSListFragment();
		mPagerAdapter.addFragment(hsListFragment);
		indexListFragment=new IndexListFragment();
		mPagerAdapter.addFragment(indexListFragment);
		newStockListFragment=new NewStockListFragment();
		mPagerAdapter.addFragment(newStockListFragment);
		globalWebFragment=new GlobalWebFragment();
		mPagerAdapter.addFragment(globalWebFragment);
		bondListFragment=new BondListFragment();
		mPagerAdapter.addFragment(bondListFragment);
		// The config value is dereferenced directly, so it must exist for this key.
		if(QuotationConfigUtils.getConfigValue("IS_SHOW_BACK").equals("true")){
			mImagviewBack.setVisibility(View.VISIBLE);
			isSDK=true;
		}
		// SDK mode starts with the second edit button visible and both finish buttons hidden.
		if(isSDK){
			mEditbtn.setVisibility(View.GONE);
			mFinishbtn.setVisibility(View.GONE);
			mEditbtn2.setVisibility(View.VISIBLE);
			mFinishbtn2.setVisibility(View.GONE);
		}
	}
	 //处理显示编辑tv
    @Override
    public void chage(boolean isShowEditTv){
    	// A request to show the button is dropped when the watchlist is not the current page; hide
    	// requests always apply. Example: with slectionItem 2, chage(true) changes nothing, while
    	// chage(false) clears isShowEditTv and hides the button.
    	if((slectionItem != 0) && isShowEditTv) return; 
    	this.isShowEditTv=isShowEditTv;
    	if(isShowEditTv){
    		if(isSDK){
    			mEditbtn2.setVisibility(View.VISIBLE);
    		}else{
    			mEditbtn.setVisibility(View.VISIBLE);
    		}
    		
    	}else{
    		if(isSDK){
    			mEditbtn2.setVisibility(View.GONE);
    		}else{
    			mEditbtn.setVisibility(View.GONE);
    		}

    	}
    }

	@Override
	public void setTheme() {
		
	}
	//显示编辑自选
	public void showEditOptional(){
		  // Puts the watchlist into edit mode first, then locks the header: tabs stop responding
		  // to clicks, swiping is turned off, and the other tabs fade to alpha 0.
		  if(null!=optionalFragment){
			  optionalFragment.showEditview();//更改Fragment状态
		  }
		if(mNavigater!=null){
			mNavigater.setIsclickable(false);
			mPager.setCanScroll(false);//完全禁止滑动
			mNavigater.setOtherAlphas(0);//渐变
			isEditOptional=true;	
		}	
		// INVISIBLE rather than GONE keeps the search icon's space in the title bar.
		mImagviewSearch.setVisibility(View.INVISIBLE);
		// Swaps edit for finish within whichever button pair isSDK selected.
		if(isSDK){
			mEditbtn2.setVisibility(View.GONE);
			mFinishbtn2.setVisibility(View.VISIBLE);
		}else{
			mEditbtn.setVisibility(View.GONE);
			mFinishbtn.setVisibility(View.VISIBLE);
		}


	}
	public void closeEditview(){
		// Reverses showEditOptional step by step, restoring clickability, swiping and alpha 255.
		if(null!=optionalFragment){
			optionalFragment.closeEditview();//更改Fragment状态
		}
		if(mNavigater!=null){
			mNavigater.setIsclickable(true);
			mPager.setCanScroll(true);
			isEditOptional=false;
			mNavigater.setOtherAlphas(255);//恢复不透明度
		}
		mImagviewSearch.setVisibility(View.VISIBLE);
		if(isSDK){
			// The edit button comes back only if the watchlist last asked for it through chage.
			if(isShowEditTv){
				mEditbtn2.setVisibility(View.VISIBLE);
			}
			mFinishbtn2.setVisibility(View.GONE);
		}else{
			if(isShowEditTv){
				mEditbtn.setVisibility(View.VISIBLE);
			}
			mFinishbtn.setVisibility(View.GONE);
		}

	}
	//跳转编辑自选界面
	public void editOptional() {
		// Opens the edit-watchlist activity from the stored activity.
		Intent intent = new Intent(mActivity,EditOptionalActivity.class);
		mActivity.startActivity(intent);
	}
	//跳转搜索界面
	public void searchOptional(){
		Intent intent = new Intent(mActivity,StockCodeSearchActivity.class);
		mActivity.startActivity(intent);
	}
	public void startRefresh(){
		//刷新各个Fragment
		try {
			 	// The refresh icon is swapped for the spinner. Then the watchlist,
			 	// Shanghai/Shenzhen list and index list reload and the global page is reloaded;
			 	// the new-stock and bond pages are not touched here.
			 	mImagviewFresh.setVisibility(View.GONE);
        		mProgresbar.setVisibility(View.VISIBLE);
        		optionalFragment.loadOptionalList();
                //执行刷新功能
                hsListFragment.onRefresh();
                indexListFragment.onRefresh();
                globalWebFragment.reloadPage();
                // The icon returns after a fixed 500 ms, not when the loads finish.
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mImagviewFresh.setVisibility(View.VISIBLE);
	            		mProgresbar.setVisibility(View.GONE);
					}
				}, 500);
			    
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void initData() {
		
	}
	/**
	 * State pager adapter over a fixed list; getItem returns the stored instances instead of
	 * creating new ones, so the fields of the outer class point to the same pages the pager shows.
	 */
	public class FragmentAdapter extends FragmentStatePagerAdapter {

		private final List<Fragment> mFragments = new ArrayList<Fragment>();

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		public void addFragment(Fragment f) {
			mFragments.add(f);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		public List<Fragment> getFragments() {
			// Returns the live list, which notifyFragmentIsResume and onMessageReceive walk
			// directly.
			return mFragments;
		}
	}
	public GNewOptionalFragment() {
		
	}
	/**
	 * Builds the watchlist child and registers the fragment with ModuleManager before any view
	 * exists.
	 */
	public static GNewOptionalFragment newInstance(TKFragmentActivity mActivity) {
		final GNewOptionalFragment f = new GNewOptionalFragment();
		f.optionalFragment=OptionalFragment.newInstance(mActivity);
		f.mActivity=mActivity;
		ModuleManager.getInstance().registerModule(f);
		return f;
	}
	/**
	 * Same as above, but opens at page slectionItem, which must be between 0 and 5 to match a
	 * page.
	 */
	public static GNewOptionalFragment newInstance(TKFragmentActivity mActivity,int slectionItem) {
		final GNewOptionalFragment f = new GNewOptionalFragment();
		f.optionalFragment=OptionalFragment.newInstance(mActivity);
		f.mActivity=mActivity;
		f.slectionItem=slectionItem;
		ModuleManager.getInstance().registerModule(f);
		return f;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Registers again each time a view is created, then uses the activity the fragment is
		// attached to.
		mActivity=(TKFragmentActivity) getActivity();
    	ModuleManager.getInstance().registerModule(this);
		// mRoot is kept across calls, so inflation and setup happen only once and later calls
		// return the same view. It is inflated without a parent.
		if (null == mRoot) {
			mRoot = inflater.inflate(R.layout.g_new_fragment_optional, null);
			findViews();
			initObject();
			initViews();
			setListeners();
		}
		return mRoot;
	}
	
	@Override
	protected void tkRefresh() {
		super.tkRefresh();
	}
	@Override
	public String onMessageReceive(AppMessage message) {
		// Module messages go to page 0 when it is the watchlist, and its reply is returned;
		// otherwise the reply is null.
		if(null!=mPagerAdapter&&null!=mPagerAdapter.getFragments().get(0)
				&& mPagerAdapter.getFragments().get(0) instanceof OptionalFragment){
			OptionalFragment tempfragment=(OptionalFragment)mPagerAdapter.getFragments().get(0);
			return tempfragment.onMessageReceive(message);
		}
		return null;
	}
	//这是更新指定的Fragment状态  0自选 1沪深 2指数3 新股4环球5债券
    public void notifyFragmentIsResume(int index){
		// Every page is visited, and index picks the one to resume. Watchlist: onResume or onStop
		// is called directly, only while OptionalFragment.getInstance() is non-null.
		// BasicListFragment pages: onRefresh then onFragmentResume when selected, onFragmentPause
		// otherwise. A GlobalWebFragment that is not a BasicListFragment is only reloaded when
		// selected and never paused. Example: index 2 refreshes and resumes the index list and
		// pauses the rest; index -1 matches no page, so every page is paused.
		if(null!=mPagerAdapter){
			int size=mPagerAdapter.getFragments().size();
    		for(int i=0;i<size;i++){
    			Fragment tempfragment=mPagerAdapter.getFragments().get(i);
    			if(null!=tempfragment){
    				if(index!=i){
    				  if(tempfragment instanceof OptionalFragment){
    					if(null!=OptionalFragment.getInstance()){
    					  tempfragment.onStop();
    					}
    				  }else if(tempfragment instanceof BasicListFragment){
    					  ((BasicListFragment)tempfragment).onFragmentPause();//停止执行
    				  }
    				}else{
  					  if(tempfragment instanceof OptionalFragment){
  						if(null!=OptionalFragment.getInstance()){
	  					  tempfragment.onResume();
	  					}
	  				  }else if(tempfragment instanceof BasicListFragment){
	  					  ((BasicListFragment)tempfragment).onRefresh();
	  					  ((BasicListFragment)tempfragment).onFragmentResume();
	  				  }else if(tempfragment instanceof GlobalWebFragment){
	  					 ((GlobalWebFragment)tempfragment).reloadPage();
	  				  }
  				  
    				}
    			}
    			
    			
    		}
			        		
		}
    	
    }
	@Override
	public void onResume() {
		super.onResume();
		// Uses the navigator's index rather than slectionItem; mNavigater must already exist,
		// which holds only after onCreateView.
		notifyFragmentIsResume(mNavigater.getCurrentIndex());
	}
	@Override
	public void onStop() {
		super.onStop();
		// -1 matches no page, so every child is paused when this fragment stops.
		notifyFragmentIsResume(-1);
	}
	//切换到指定页
	public void setArgument(int flag){
		// The null checks let this be called before the view exists; the call then does nothing
		// and slectionItem keeps its old value.
		if(mNavigater!=null){
			mNavigater.setCurrentIndex(flag);
		}
		if(mPager!=null){
			mPager.setCurrentItem(flag);
		}
	}
}
