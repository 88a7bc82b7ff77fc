/*
 * Shows a two-tab news screen, with headline news in the first page and quick news in the second,
 * paged by a ViewPager under a custom tab strip. initData loads the two tab text colours, builds
 * both fragments and the adapter, labels the tabs, then wires clicks and the page listener. While
 * the user swipes, the listener slides the indicator and blends each label's colour between the
 * two loaded colours. Page tracking is turned off for the activity and reported per tab in
 * onResume and onPause, and finish restarts the news ticker and asks the news fragment to report
 * its ids.
 */
package com.galmerex.android.biz.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.home.adapter.TabMiddlePagerAdapter;
import com.galmerex.android.biz.news.fragment.NewsFragment;
import com.galmerex.android.biz.news.fragment.QuickInfoFragment;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ViewPager;
import com.galmerex.android.service.model.CFNewsListRow;

import java.util.ArrayList;
import java.util.List;

import unnamed.IndexNewsTicker;
import unnamed.PageTracker;

public class LimaNewsActivity extends BaseActivity {

	private List<BaseFragment> fragments;
	private TabMiddlePagerAdapter pagerAdapter;

	@Bind(R.id.imageView_back)
	ImageView imageView_back;

	@Bind(R.id.title_back)
	View title_back;

	@Bind(R.id.licai)
	TextView licai;

	@Bind(R.id.zhuanrang)
	TextView zhuanrang;

	@Bind(R.id.viewpager_middle)
	ViewPager mViewPager;

	@Bind(R.id.title_back_category)
	LinearLayout title_back_category;

	private NewsFragment newsFragment;
	private QuickInfoFragment quickInfoFragment;
	/**
	 * The two tab colours and their RGB parts are cached by loadColors so that colour blending
	 * does not read resources on every scroll callback.
	 */
	private int startColor, endColor;
	private int startRed, startGreen, startBlue;
	private int endRed, endGreen, endBlue;


	/**
	 * Passes the news rows and the clicked news id as intent extras; initLayout hands all extras
	 * to the news fragment.
	 */
	public static void start(Activity activity, ArrayList<CFNewsListRow> list, String id){
		Intent intent = new Intent(activity, LimaNewsActivity.class);
		intent.putExtra("rows", list);
		intent.putExtra("clickNewsId", id);
		activity.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_lima_news;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		return false;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Turns off the base page tracking for the activity; onResume and onPause report each tab
		// instead.
		setPageTrackingEnabled(false);
		// Colours must load before setupLayout registers the scroll listener that blends them.
		loadColors(activity);
		initLayout();
		setTabTexts();
		setupLayout();
	}
	
	private void setTabTexts() {
		licai.setText("要闻");
		zhuanrang.setText("快讯");
	}

	private void initLayout() {
		fragments = new ArrayList<BaseFragment>();
		newsFragment = NewsFragment.newInstance(getIntent().getExtras());
		quickInfoFragment = new QuickInfoFragment();
		fragments.add(newsFragment);
		fragments.add(quickInfoFragment);
		// Casts the activity to FragmentActivity to get the support fragment manager the adapter
		// needs; index 0 is news and index 1 is quick news.
		pagerAdapter = new TabMiddlePagerAdapter(((FragmentActivity) activity).getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(pagerAdapter);
	}
	
	private void setupLayout() {
		imageView_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		licai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(0, true);
			}
		});
		zhuanrang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1, true);
			}
		});

		mViewPager.setOnPageChangeListener(new ViewPager.PageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Trace: with a tab width of 200 at position 0 and offset 0.5, this scrolls to x =
				// -100, which moves the container's content 100 px right, halfway to the second
				// tab.
				title_back_category.scrollTo(title_back.getWidth() * (-position) - Math.round(title_back.getWidth() * positionOffset), 0);
				// Once the second page is reached the colours are fixed, with licai in startColor
				// and zhuanrang in endColor.
				if (position == 1) {
					licai.setTextColor(startColor);
					zhuanrang.setTextColor(endColor);
					licai.setAlpha(0.8f);
					zhuanrang.setAlpha(0.8f);
				} else {
					// At offset 0 licai takes endColor and zhuanrang takes startColor, and at
					// offset 1 the colours are swapped, so the labels cross-fade as the page
					// moves.
					licai.setTextColor(interpolateToStart(positionOffset));
					zhuanrang.setTextColor(interpolateToEnd(positionOffset));
					licai.setAlpha(0.8f);
					zhuanrang.setAlpha(0.8f);
				}
			}
			
			@Override
			public void onPageSelected(int position) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

    private int interpolateToStart(float positionOffset) {
        // Linear blend from the end colour to the start colour; for example endRed 0, startRed 255
        // and offset 0.5 give (int)127.5 = 127.
        int r = (int) (endRed + (startRed - endRed) * positionOffset);
        int g = (int) (endGreen + (startGreen - endGreen) * positionOffset);
        int b = (int) (endBlue + (startBlue - endBlue) * positionOffset);
    	return Color.argb(255, r, g, b);
    }
    
    private int interpolateToEnd(float positionOffset) {
        // The mirror blend, which goes from the start colour at offset 0 to the end colour at
        // offset 1.
        int r = (int) (startRed + (endRed - startRed) * positionOffset);
        int g = (int) (startGreen + (endGreen - startGreen) * positionOffset);
        int b = (int) (startBlue + (endBlue - startBlue) * positionOffset);
    	return Color.argb(255, r, g, b);
    }
    
    private void loadColors(Context context) {
        // With a null context every colour field keeps its default of 0.
        if (context != null) {
        	// Colors for the text from the XML
            Resources resources = context.getResources();
            startColor = resources.getColor(R.color.white);
            endColor = resources.getColor(R.color.title_bar_color);
            // Here, we get the individual RGB colors
            startRed = Color.red(startColor);
            startGreen = Color.green(startColor);
            startBlue = Color.blue(startColor);
            endRed = Color.red(endColor);
            endGreen = Color.green(endColor);
            endBlue = Color.blue(endColor);
        }
        
    }

    /**
     * On finish the ticker restarts and the news fragment reports the ids of the news it showed.
     */
    @Override
    public void finish() {
		super.finish();
		// Runs after super.finish, so the ticker restarts and the news ids are reported each time
		// the screen closes.
		IndexNewsTicker.getInstance().restart();
		reportNewsIds();
    }
    
	private void reportNewsIds() {
		if (newsFragment != null) {
			newsFragment.reportNewsListIds();
		}
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		if (mViewPager != null) {
			// Reports the current tab as the visible page; onPause ends the same tag.
			PageTracker.startPage(pageTag(mViewPager.getCurrentItem()));
		}
	}
    
    @Override
    protected void onPause() {
    	super.onPause();
		if (mViewPager != null) {
			PageTracker.endPage(pageTag(mViewPager.getCurrentItem()));
		}
    }
    
	private static String pageTag(int position) {
		// Any position other than 1 counts as the news tab.
		if (position == 1) {
			return QuickInfoFragment.class.getSimpleName();
		}
		return NewsFragment.class.getSimpleName();
	}

}
