/*
 * Shows one news article: the title, source and time come from the launching intent, while
 * StockDetailInfoServiceImpl fetches the body, which is rendered as HTML. onCreate finds the
 * views, restores the reader's saved text size, fills the header and then starts the request. The
 * request callbacks switch between the loading, error and finished views. The text size is stored
 * in the "textsize" preferences, and public getters plus setTextsizeTemp expose the views and the
 * current size. The back arrow, the swipe-back layout and the size icon all go to
 * InfoListDetailsListener.
 */
package com.jalvirex.android.quotation.info.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ITheme;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.listeners.InfoListDetailsListener;
import com.jalvirex.android.quotation.info.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.info.beans.InfoBean;
import com.jalvirex.aqf.info.beans.ThemePlan;
import com.jalvirex.aqf.info.beans.parameter.InfoParam;
import com.jalvirex.aqf.info.interfaces.ICallBack;
import com.jalvirex.aqf.info.services.StockDetailInfoServiceImpl;
import com.jalvirex.aqf.info.utils.StringUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;

/**
 * 咨讯详情
 */
public class InfoListDetailsActivity extends BasicInfoActivity implements ITheme
{

    /**
     * These are the two supported article text sizes, each paired with an icon below.
     * changeTextSize passes them to TextView.setTextSize, whose default unit is sp.
     */
    public static int BIGTEXTSIZE       = 18;
    public static int SMILETEXTSIZE     = 14;
    public static int BIGTEXTSIZEIMG    = R.drawable.textsize_button_big;
    public static int SMILETEXTSIZEIMG  = R.drawable.textsize_button_small;

    // 返回箭头
    private ImageView mBackImg;

    // 内容
    private TextView  mContentTv;

    // 图片大
    private ImageView mImageViewBig;

    // 图片小
    private ImageView mImageViewSmall;

    private InfoListDetailsListener mInfoListDetailsController;

    private StockDetailInfoServiceImpl mInfoService;

    private SwipeBackLinearLayout   mSwipeBackLinearLayout;

    // 加载错误
    private LinearLayout            mLoadingError;

    // 正在加载
    private LinearLayout            mLoading;

    // 来源
    private TextView                mMediaTv;

    private TextView               mPubldateTv;

    private RelativeLayout        mRlTopBar;

    private SharedPreferences    textsizePreferences;
    /**
     * Starts at the small size and is overwritten from preferences in initObject.
     */
    private int                     textsizeTemp = SMILETEXTSIZE;

    /**
     * 标题
     */
    private TextView mTitleTv;


    private ProgressBar mProgressBar           = null;

    /**
     * 界面初始化
     */
    private void initObject()
    {
        mInfoService = new StockDetailInfoServiceImpl(this);
        mInfoListDetailsController = new InfoListDetailsListener(this);

        // initObject must run after findViews, because it uses mContentTv and mImageViewSmall. It
        // reads the stored size, falling back to 14 (SMILETEXTSIZE) when nothing is saved, and
        // applies it before the body arrives.
        textsizePreferences = getSharedPreferences("textsize",
                MODE_PRIVATE);
        textsizeTemp = textsizePreferences.getInt("size", 14); // 文字默认大小
        // 改变字体大小
        changeTextSize(textsizeTemp);
        // Only 18 or 14 change the icon: a stored 18 puts the big image on mImageViewSmall, and
        // any other value keeps the layout's icon.
        if (textsizeTemp == BIGTEXTSIZE)
        {// 设置字体图标为大
            mImageViewSmall.setBackgroundResource(BIGTEXTSIZEIMG);
        }
        else if (textsizeTemp == SMILETEXTSIZE)
        {// 设置字体图标为小
            mImageViewSmall.setBackgroundResource(SMILETEXTSIZEIMG);
        }

    }

    /**
     * Each of the three helpers leaves at most one of the loading and error views visible;
     * showLoadingFinish hides both.
     */
    private void showLoading()
    {
        mLoadingError.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    private void showLoadingError()
    {
        mLoading.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.VISIBLE);
    }

    private void showLoadingFinish()
    {
        mLoading.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.GONE);
    }

    // 修改字体大小（软件内部）
    public void changeTextSize(float size)
    {
        getContentTv().setTextSize(size);
    }

    @Override
    protected void findViews()
    {
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_list_details);
        mContentTv = (TextView) findViewById(R.id.activity_info_list_details_content_tv);
        mTitleTv = (TextView) findViewById(R.id.activity_info_list_details_title_tv);
        mMediaTv = (TextView) findViewById(R.id.activity_info_list_details_media_tv);
        mPubldateTv = (TextView) findViewById(R.id.activity_info_list_details_publate_tv);

        mBackImg = (ImageView) findViewById(R.id.activity_info_list_details_back_img);

        mLoading = (LinearLayout) findViewById(R.id.activity_info_list_details_loading);
        mLoadingError = (LinearLayout) findViewById(R.id.activity_info_list_details_loading_error);
        mSwipeBackLinearLayout = (SwipeBackLinearLayout) findViewById(R.id.activity_info_list_details_ll);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_info_list_pb_progressbar_btn);
        mImageViewSmall = (ImageView) findViewById(R.id.text_size_small);
    }

    public TextView getContentTv()
    {
        return mContentTv;
    }

    public ImageView getImageViewBig()
    {
        return mImageViewBig;
    }

    public ImageView getImageViewSmall()
    {
        return mImageViewSmall;
    }

    public TextView getMediaTv()
    {
        return mMediaTv;
    }

    public TextView getPubldateTv()
    {
        return mPubldateTv;
    }

    public SharedPreferences getTextsizePreferences()
    {
        return textsizePreferences;
    }

    public int getTextsizeTemp()
    {
        return textsizeTemp;
    }

    public TextView getTitleTv()
    {
        return mTitleTv;
    }

    @Override
    protected void initData()
    {
        // The loading view stays until one of the callbacks replaces it.
        showLoading();

        InfoParam param = new InfoParam();
        // serviceType defaults to 0 when the extra is absent; the id extra selects the article.
        param.setServiceType(getIntent().getIntExtra("serviceType", 0));
        param.setId(getIntent().getStringExtra("id"));

        mInfoService.setDetailParam(param);
        mInfoService.getDataList(new ICallBack()
        {
            @Override
            public void successCallBack(Object o)
            {
                // Only the first item of the result is used, and its time replaces the one taken
                // from the intent.
                ArrayList<InfoBean> list = (ArrayList<InfoBean>) o;
                if (list.size() > 0)
                {
                    mPubldateTv.setText( list.get(0).getDatetime());
                    // Html.fromHtml turns the HTML body into styled text, so tags are rendered
                    // rather than shown.
                    mContentTv.setText(Html.fromHtml(list.get(0).getContent()));
                    showLoadingFinish();
                }
                else
                {
                    // An empty result is treated like a failure and shows the error view.
                    showLoadingError();
                }
            }

            // Failure shows the error view.
            @Override
            public void failCallBack(String errorCode, String errorMsg)
            {
                showLoadingError();
            }
        });

    }

    @Override
    protected void initViews()
    {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String media = intent.getStringExtra("media");
        String pubDate = intent.getStringExtra("updateTime");

        // Each header field is set only when its extra is non-empty; otherwise the layout's own
        // text stays.
        if (StringUtils.isNotEmptyAsString(title))
        {
            mTitleTv.setText(title);
        }
        if (StringUtils.isNotEmptyAsString(media))
        {
            mMediaTv.setText(media);
        }
        if (StringUtils.isNotEmptyAsString(pubDate))
        {
            mPubldateTv.setText(pubDate);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_info_list_details);
        // The order matters: views are found first, and initObject needs them and creates the
        // service and controller. initData then uses the service, and setListeners needs the
        // controller.
        findViews();
        initObject();
        initViews();
        initData();
        setListeners();
        setTheme();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes the service from the shared service list and drops references. mList.remove
        // undoes the entry that BasicInfoActivity.startActivity may have added.
        QuotationConfigUtils.sServiceArrayList.remove(mInfoService);
        mInfoService = null;
        mInfoListDetailsController = null;
        mList.remove(this);
    }

    @Override
    protected void setListeners()
    {
        registerListener(7974913, mBackImg, mInfoListDetailsController);
        registerListener(1000, mSwipeBackLinearLayout, mInfoListDetailsController);
        registerListener(7974913, mImageViewSmall, mInfoListDetailsController);
    }

    public void setTextsizeTemp(int textsizeTemp)
    {
        this.textsizeTemp = textsizeTemp;
    }

    @Override
    public void setTheme()
    {
        // With no current theme, the top bar and the spinner keep their layout styling. Otherwise
        // the bar uses the theme's color string, parsed by Color.parseColor, and the spinner uses
        // the theme's drawable.
        ThemePlan theme = com.jalvirex.aqf.info.utils.QuotationConfigUtils.getCurrentTheme();
        if (theme != null)
        {
            mRlTopBar.setBackgroundColor(Color.parseColor(theme.getThemeColor()));
            mProgressBar.setIndeterminateDrawable(getResources().getDrawable(theme.getRefreshResourcesId()));
        }

    }

}
