/*
 * Loads a list of slides from the API and shows them in a paged banner with dot indicators,
 * falling back to a tappable placeholder image when there is nothing to show. onActivityCreated
 * builds the adapter and touch listener and sends the first request; a refresh event or a tap on
 * the placeholder asks again through requestBanners. A Handler message with what 1 drives
 * auto-scrolling. It is armed after slides arrive and on resume, and cancelled on pause.
 */
package com.galmerex.android.biz.home.banner;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.common.widget.view.ViewPager;
import com.galmerex.android.service.model.CFAppSlideInfo;
import com.galmerex.android.service.model.eventtype.E_EventBusType;
import com.galmerex.android.service.response.CFAppSlideResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiManager;
import unnamed.BannerAdapter;
import unnamed.BannerParams;

public class HomeBannerFragment extends BaseFragment {
    BannerAdapter bannerAdapter;
    /**
     * Set before a request goes out; while it is true, further calls to requestBanners do nothing,
     * so taps and refresh events cannot stack requests.
     */
    boolean loading;
    @Bind(R.id.layout_banner_fragment)
    View layout_banner;
    @Bind(R.id.layout_dot)
    LinearLayout layout_dot;
    @Bind(R.id.img_banner_holder)
    View img_banner_holder;// 没有banner图片时的占位图
    @Bind(R.id.pager)
    ViewPager pager;

    /**
     * Delay in milliseconds between auto-scroll messages: 5 * 1000 = 5000, i.e. 5 seconds.
     */
    private final int autoScrollInterval = 5 * 1000;
    @SuppressLint("HandlerLeak")
    final Handler autoScrollHandler = new AutoScrollHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_banner;
    }

    @Override
    public void onActivityCreated(Bundle saveInstance) {
        super.onActivityCreated(saveInstance);
        initAdapter();
        initTouchListener();
        requestBanners();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means refresh events are only handled
        // while the fragment is started.
        registerEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEventBus();
    }

    public void onEventMainThread(E_EventBusType event) {
        if (event == E_EventBusType.EVENT_REFRESH_BANNER) {
            requestBanners();
        }
    }

    /**
     * 请求广告列表
     */
    private void requestBanners() {
        if (!loading) {
            loading = true;
            ApiManager.getInstance().request(BannerParams.create(),
                    new BannerCallback(this));
        }
    }

    /**
     * 显示广告列表
     */
    private void showBanners(CFAppSlideResponse response) {
        if (response.isSuccess()) {
            List<CFAppSlideInfo> slides = response.getData();
            // A successful response with null data is treated as an empty list, so the placeholder
            // is shown instead of failing on size().
            if (slides == null) {
                slides = new ArrayList<CFAppSlideInfo>();
            }
            bannerAdapter.setData(slides);
            if (slides.size() > 0) {
                // 隐藏占位图
                img_banner_holder.setVisibility(View.GONE);
                // 显示图片列表
                pager.setVisibility(View.VISIBLE);
                layout_dot.setVisibility(View.VISIBLE);

                // Starts far from position 0 at a multiple of the slide count, e.g. 3 slides gives
                // item 300.
                pager.setCurrentItem(slides.size() * 100);
                // Removing any pending message first keeps a single scroll timer when slides are
                // reloaded.
                autoScrollHandler.removeMessages(1);
                autoScrollHandler.sendEmptyMessageDelayed(1, autoScrollInterval);
            } else {
                // 无图片可显示时，显示占位图
                img_banner_holder.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
                layout_dot.setVisibility(View.GONE);
            }

        } else {
            // On failure, slides already in the adapter stay on screen; only an empty banner falls
            // back to the placeholder.
            if (!hasBanners()) {
                // 无图片可显示时，显示占位图
                img_banner_holder.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
                layout_dot.setVisibility(View.GONE);

            }
        }

    }

    /**
     * 是否有广告列表
     */
    private boolean hasBanners() {
        return bannerAdapter != null && bannerAdapter.getDataCount() > 0;
    }

    /**
     * 初始化广告适配器
     */
    private void initAdapter() {
        bannerAdapter = new BannerAdapter(context, pager);
        bannerAdapter.bindDots(layout_dot);
        pager.setAdapter(bannerAdapter);
    }

    private void initTouchListener() {
        pager.setOnCustomTouchListener(new BannerTouchListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-arms the timer without leaving a duplicate, and onPause cancels it so the banner does
        // not scroll while the fragment is paused.
        autoScrollHandler.removeMessages(1);
        autoScrollHandler.sendEmptyMessageDelayed(1, autoScrollInterval);
    }

    @Override
    public void onPause() {
        super.onPause();
        autoScrollHandler.removeMessages(1);
    }

    @OnClick(R.id.img_banner_holder)
    @Override
    public void onClick(View v){
        if (v == img_banner_holder) {
           requestBanners();
        }
    }
}
