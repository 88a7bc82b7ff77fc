/*
 * Shows the signed-in user's bank cards in a list, with an add-card footer and a help icon in the
 * title bar. Each refresh fetches user info and then index base info. A single-thread executor
 * turns the bank configs into a map keyed by bank name, and the main handler posts the result to
 * applyCardData, which fills the adapter and adjusts the footer. Refresh runs on every resume, on
 * bind and unbind events, and from the retry action after a failed load. With no active session
 * the page starts login and finishes when login returns OK.
 */
package com.galmerex.android.biz.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.adapter.BankCardAdapter;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankConfig;
import com.galmerex.android.service.model.CFIndexBaseInfo;
import com.galmerex.android.service.model.CFUserCardDetail;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.response.CFIndexBaseInfoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

import unnamed.ServiceLocator;
import unnamed.TimedFlag;
import unnamed.UserInfoCallback;

/**
 * 银行卡列表页面.
 */
public class MineBankActivity extends BaseActivity {

    @Bind(R.id.bankcard_list)
    ListView bankcardListView;

    private ArrayList<CFUserCardDetail> cardList = new ArrayList<>();

    /**
     * Becomes true after the first successful load, so onResume shows the loading indicator only
     * until data has once arrived.
     */
    private boolean loaded;
    /**
     * Debounces taps on the add-card entry; initData enables it with a 500 ms delay.
     */
    private TimedFlag clickGuard = new TimedFlag();
    private LinearLayout footerView;
    private LinearLayout addCardView;
    private BankCardAdapter adapter;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Being single-threaded, config maps from overlapping refreshes are built one after another,
     * not in parallel.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MineBankActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bankcard_list;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("\u6211\u7684\u94f6\u884c\u5361");
        titleBar.setRightImageClick(this);
        titleBar.setRightImageResource(R.drawable.wenhao_white);
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // injectViews must run before the first refresh in onResume, because refreshFooter and
        // applyCardData use the adapter and footer it creates.
        registerEventBus();
        clickGuard.enable();
        clickGuard.setDelayMillis(500L);
        injectViews();
        setupLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe
    public void onEventMainThread(E_EventBusType busType) {
        // Both card events force a reload with the loading indicator; other event types are
        // ignored.
        switch (busType) {
            case EVENT_BIND_CARD_SUCCESS:
            case EVENT_UNBIND_CARD_SUCCESS: {
                refresh(true);
            }
        }
    }

    private void injectViews() {
        addCardFooter();
        initLayout();
    }

    private void initLayout() {
        bankcardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer was added with null data and isSelectable false, so its position
                // yields no CFUserCardDetail and the click is dropped.
                ListAdapter adapter = bankcardListView.getAdapter();
                if (adapter != null) {
                    Object object = adapter.getItem(position);
                    if (object != null && object instanceof CFUserCardDetail) {
                        CFUserCardDetail cardDetail = (CFUserCardDetail) object;

                        MineBankDetailActivity.start(activity, cardDetail.getId());
                    }
                }
            }
        });
    }

    private void setupLayout() {
        if (!UserSessionManager.getInstance().isSessionActive()) {
            // Request code 1001 is matched in onActivityResult, which finishes this page when
            // login returns RESULT_OK.
            LoginActivity.startForResult(this, 1001);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after creation forces the loading indicator; later resumes reload
        // quietly.
        refresh(!loaded);
    }

    private void addCardFooter() {
        // Inflated with no parent so the list can attach it as a footer; clicks on the add entry
        // reach this activity's onClick.
        footerView = (LinearLayout) View.inflate(this, R.layout.add_bankcard, null);
        addCardView = (LinearLayout) footerView.findViewById(R.id.add_bankcard);
        addCardView.setOnClickListener(this);
        adapter = new BankCardAdapter(this);
    }

    /**
     * Up to four cards keep the add-card entry visible, and exactly five hide it. Above five the
     * footer is left as it was, the adapter is set only if the list has none yet, and the data is
     * replaced.
     */
    private void refreshFooter(int size) {
        if (size < 5) {
            // The footer is removed before it is added again, so repeated refreshes don't stack
            // it. For example, 3 cards take this branch and show the add entry.
            bankcardListView.removeFooterView(footerView);
            bankcardListView.addFooterView(footerView, null, false);
            addCardView.setVisibility(View.VISIBLE);
            bankcardListView.setAdapter(adapter);
        } else if (size == 5) {
            bankcardListView.removeFooterView(footerView);
            bankcardListView.addFooterView(footerView, null, false);
            addCardView.setVisibility(View.GONE);
            bankcardListView.setAdapter(adapter);
        }
        if (bankcardListView.getAdapter() == null) {
            bankcardListView.setAdapter(adapter);
        }
        adapter.replaceAll(cardList);
        adapter.notifyDataSetChanged();
    }

    private void refresh(boolean force) {
        // force only decides whether the loading indicator shows; the request is sent either way.
        if (force) {
            showLoading();
        }
        setupContentView();
    }

    private void setupContentView() {
        hideEmptyState();
        // The index base info request starts only after user info succeeds, so both results are at
        // hand when the cards are applied.
        ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
            @Override
            public void onSuccess(int i, CFUserInfo cfUserInfo) {
                CFProductService.getInstance().getIndexBaseInfo(new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(final CFBaseResponse response) {
                        handleIndexBaseInfo((CFIndexBaseInfoResponse) response);
                    }

                    public void handleIndexBaseInfo(final CFIndexBaseInfoResponse response) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // If the data or its config list is null or empty, the map stays
                                // empty but is still posted, so loading is dismissed and the cards
                                // still show.
                                final Map<String, CFBankConfig> configMap = new HashMap<>();
                                CFIndexBaseInfo indexBaseInfo = response.getData();
                                if (indexBaseInfo != null) {
                                    List<CFBankConfig> configList = indexBaseInfo.getBankConfig();
                                    if (configList != null && configList.size() > 0) {
                                        // The session's index base info is only replaced when the
                                        // config list is non-empty.
                                        UserSessionManager.getInstance().setIndexBaseInfo(indexBaseInfo);

                                        for (CFBankConfig config : configList) {
                                            // When two configs share a bank name, the later one in
                                            // the list wins.
                                            configMap.put(config.getBankName(), config);
                                        }
                                    }
                                }

                                // Views and the adapter are touched in applyCardData, so the work
                                // goes back to the main thread.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        applyCardData(cfUserInfo, configMap);
                                    }
                                });
                            }
                        });
                    }
                });
            }

            @Override
            public void onFail(int i, String s) {
                // This covers only a failed user info call; the message fills the empty state,
                // which offers a retry.
                showLoadError(s);
            }
        });
    }

    private void applyCardData(@NonNull CFUserInfo userInfo, @NonNull Map<String, CFBankConfig> imageConfigMap) {
        dismissLoading();
        loaded = true;
        // If the user info has no card list, cardList becomes null, the footer step is skipped and
        // the adapter keeps what it last showed.
        cardList = (ArrayList<CFUserCardDetail>) userInfo.getCardList();
        adapter.updateConfigs(imageConfigMap);
        if (cardList != null) {
            hideEmptyState();
            refreshFooter(cardList.size());
        }
    }

    private void showLoadError(@NonNull String errMsg) {
        dismissLoading();
        showEmptyState(errMsg, R.drawable.blank_net);
        // Retrying forces the loading indicator, the same as a card event.
        showEmptyStateWithAction(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.add_bankcard: {
                // While the guard is disabled, taps do nothing; enableDelayed uses the 500 ms
                // delay set in initData, so a second tap within that time is ignored.
                if (clickGuard.isEnabled()) {
                    openBindCard();

                    clickGuard.disable();
                    clickGuard.enableDelayed();
                }
                break;
            }
            // The title bar's right image sends its clicks here, as set up in shouldShowTitleBar.
            case R.id.imageView_right_titlebar: {
                BundleUtil.startWeb(this, "https://www.finance-app.example/wap/web/page/help/128936369-128936373.html", new Bundle());
                break;
            }
            default:
                break;
        }
    }

    private void openBindCard() {
        BindCardProcessActivity.startWithTag(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and only the login request code acts on them;
        // others are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001: {
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    }

}
