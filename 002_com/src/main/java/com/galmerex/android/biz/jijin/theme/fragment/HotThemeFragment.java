/*
 * Shows one tab of hot fund themes in a grid, with pull-to-refresh, an empty or error view and a
 * footer note. One request fetches the theme lists for every type, and its listener posts the
 * result over EventBus. Each registered fragment, the requester included, picks the list whose
 * type equals its own themeType and binds it. Only the type 1 fragment requests during setup, but
 * a pull-to-refresh on any tab requests again and so updates every tab. hasLoadedData decides
 * whether a later failure replaces the grid with an error view or only shows a message.
 */
package com.galmerex.android.biz.jijin.theme.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.AlertMessage;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.fragment.BaseLazyPagerFragment;
import com.galmerex.android.biz.jijin.theme.activity.HotThemeListActivity;
import com.galmerex.android.common.model.eventtype.theme.HotThemeFragmentEvent;
import com.galmerex.android.common.widget.gridview.GridViewWithHeaderAndFooter;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFundThemeList;
import com.galmerex.android.service.model.CFFundThemeListData;
import com.galmerex.android.service.model.CFFundThemeListDetail;
import com.galmerex.android.service.response.CFFundThemeListInfoResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.HotThemeAdapter;

/**
 * 热门主题
 */
public class HotThemeFragment extends BaseLazyPagerFragment implements
        HotThemeAdapter.OnHotThemeClickListener, RefreshableView.RefreshListener {
    private static final String BUNDLE_KEY_THEME_TYPE = "bundle_key_theme_type";
    @Bind(R.id.hot_theme_grid_view)
    GridViewWithHeaderAndFooter gridView;
    @Bind(R.id.hot_theme_empty_view)
    EmptyView emptyView;
    @Bind(R.id.hot_theme_refreshable_view)
    RefreshableView refreshableView;
    private HotThemeAdapter adapter;
    private int themeType;
    private TextView footerView;
    /**
     * Set by showContent. Once true, failed loads keep the current grid and only show the server
     * message.
     */
    private boolean hasLoadedData;
    private boolean loading;

    /**
     * Passes the type through the arguments Bundle, where onViewInflated reads it back. For
     * example, newInstance(2) gives a fragment that shows the list whose type is 2.
     */
    public static HotThemeFragment newInstance(int type) {
        HotThemeFragment fragment = new HotThemeFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_THEME_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInflated(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
        super.onViewInflated(savedInstanceState, inflater, container);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key falls back to type 1, the type that loads during setup. Event
            // registration, the footer and grid setup all happen only when arguments exist.
            themeType = args.getInt(BUNDLE_KEY_THEME_TYPE, 1);
            setUseSuperAnalysis(false);
            // Paired with unregisterEventBus in onViewDestroyed, so the fragment receives theme
            // events only while its views exist.
            registerEventBus();

            initFooter();
            setupViews();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_theme;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onViewDestroyed() {
        unregisterEventBus();
    }

    private void initFooter() {
        // The null check lets bindThemes call this again without adding a second footer to the
        // grid.
        if (footerView == null) {
            footerView = new TextView(activity);
            // The -1 and -2 are full width and wrap-content height. Padding, line spacing and text
            // size are given in dip and turned into pixels for this device.
            footerView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            footerView.setPadding(0,
                    Tools.getPixelFByDip(activity, 51.2f),
                    0,
                    Tools.getPixelFByDip(activity, 19.5f));
            footerView.setGravity(Gravity.CENTER);
            footerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    11.5f);
            footerView.setTextColor(ContextCompat.getColor(activity, R.color.b3_999));
            footerView.setText(activity.getString(R.string.funds_bottom_text));
            footerView.setLineSpacing(Tools.getPixelFByDip(activity, 5.5f), 1);
            // Hidden until showContent or bindThemes makes it visible, so it never shows under the
            // empty or error state.
            footerView.setVisibility(View.GONE);
            footerView.setClickable(false);
            gridView.addFooterView(footerView);
        }
    }

    private void setupViews() {
        adapter = new HotThemeAdapter(activity);
        adapter.setListener(this);
        gridView.setAdapter(adapter);

        refreshableView.setRefreshEnabled(true);
        // The second argument is themeType plus 410, e.g. 411 for type 1 and 412 for type 2, so
        // each type passes its own value.
        refreshableView.setRefreshListener(this, themeType + 410);

        // Only the type 1 fragment fetches during setup. Fragments of other types wait for the
        // event that its response posts.
        if (themeType == 1) {
            loadThemes();
        }
    }

    private void loadThemes() {
        // The loading indicator is shown here but not by onRefresh, where the pull header is
        // already visible.
        loading = true;
        showLoading();
        requestThemeList();
    }

    private void requestThemeList() {
        CFProductService.getInstance().fundThemeList(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleResponse((CFFundThemeListInfoResponse) response);
            }

            public void handleResponse(CFFundThemeListInfoResponse response) {
                loading = false;
                // The loading flag is cleared first. If the host activity is gone or finishing,
                // the result is then dropped without touching any view.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                refreshableView.stopRefresh();
                dismissLoading();
                final CFFundThemeListData data = response.getData();
                // On failure or missing data, a fragment with nothing shown yet gets the error
                // view with a reload button. Otherwise the grid stays and only the message
                // appears. The response is posted too, so the other tabs can show the error.
                if (!response.isSuccess() || data == null) {
                    if (!hasLoadedData) {
                        showErrorView(response);
                    } else {
                        AlertMessage.show(activity, response.getRetdesc());
                    }
                    HotThemeFragmentEvent event = new HotThemeFragmentEvent();
                    event.setCfFundThemeListInfoResponse(response);
                    EventBus.getDefault().post(event);
                    return;
                }
                // Marks this fragment as loaded before its list arrives. Its own grid is filled
                // when it receives the event posted below, like every other tab.
                showContent();

                List<CFFundThemeList> themelist = data.getThemelist();
                // A null list shows the empty view on this fragment only and posts nothing, so the
                // other tabs keep their current state.
                if (themelist == null) {
                    showEmptyView(emptyView);
                } else {
                    HotThemeFragmentEvent event = new HotThemeFragmentEvent(themelist);
                    EventBus.getDefault().post(event);
                }
            }
        });
    }

    private void showContent() {
        if (gridView.getVisibility() != View.VISIBLE) {
            gridView.setVisibility(View.VISIBLE);
        }
        // From here on, failures produce a message instead of the error view.
        hasLoadedData = true;
        emptyView.setVisibility(View.GONE);
        footerView.setVisibility(View.VISIBLE);
    }

    private void showErrorView(@NonNull CFFundThemeListInfoResponse response) {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEmptyText(response.getRetdesc());
        emptyView.setEmptyIcon(R.drawable.blank_net);
        // The reload button reruns loadThemes, so the loading indicator shows again.
        emptyView.showReloadButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadThemes();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(HotThemeFragmentEvent event) {
        // A non-empty list is searched for the entry whose type equals themeType. For example,
        // lists of types 1 and 2 reaching a type 2 fragment bind only the second entry's themes.
        // If no entry matches, the fragment is left unchanged.
        List<CFFundThemeList> themeList = event.getThemeList();
        if (themeList != null && themeList.size() != 0) {
            for (CFFundThemeList list : themeList) {
                if (list.getType() == themeType) {
                    showContent();
                    bindThemes(list.getThemes());
                }
            }
        } else {
            // An empty or absent list that carries a response is a failure post, and it becomes
            // the error view only on a fragment with nothing loaded yet. With neither a list nor a
            // response, the empty view is shown.
            CFFundThemeListInfoResponse cfFundThemeListInfoResponse = event.getCfFundThemeListInfoResponse();
            if (cfFundThemeListInfoResponse != null) {
                if (!hasLoadedData) {
                    showErrorView(cfFundThemeListInfoResponse);
                }
            } else {
                showEmptyView(emptyView);
            }
        }
    }


    /**
     * Replaces the adapter contents rather than appending. An empty details list leaves the
     * current grid as it was.
     */
    private void bindThemes(@NonNull List<CFFundThemeListDetail> details) {
        if (details.size() > 0) {
            adapter.clear();
            adapter.addAll(details);
            adapter.notifyDataSetChanged();
            initFooter();
            footerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onRefresh(RefreshableView view) {
        // Requests all theme lists again. The result reaches every registered tab through the
        // event, and the response handler's stopRefresh ends the pull indicator.
        loading = true;
        requestThemeList();
    }

    @Override
    public void onItemClick(@NonNull View view, @NonNull CFFundThemeListDetail detail) {
        // Opens the list screen for the tapped theme, passing its id and name.
        HotThemeListActivity.start(activity, detail.getId(), detail.getName());
    }
}
