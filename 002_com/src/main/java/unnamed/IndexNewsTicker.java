/*
 * Rotates news titles, two per screen, through a ViewSwitcher and refreshes them from the newsList
 * service. One main-looper Handler runs two self-reposting messages: MSG_REFRESH requests news
 * every REFRESH_INTERVAL, and MSG_SWITCH shows the next pair every 4600 ms. Callers bind the
 * Activity, switcher and callback, then start. The first response with at least two rows replaces
 * the stored rows, starts the switch loop with a forced message and reports to the callback once.
 * stop cancels both loops and resets state so a later start acts like the first; restart forces a
 * new first load while running.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFNewsListRow;
import com.galmerex.android.service.param.CFNewsListInfoParam;
import com.galmerex.android.service.response.CFNewsListInfoResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class IndexNewsTicker {

    private static class InstanceHolder {
        private static IndexNewsTicker instance = new IndexNewsTicker();
    }

    public static IndexNewsTicker getInstance() {
        return InstanceHolder.instance;
    }

    private final int INITIAL_DELAY = 3000;

    /**
     * 定时刷新新闻数据的间隔（毫秒）
     */
    private final int REFRESH_INTERVAL = 300000;

    private final int ANIMATION_DURATION = 800;

    /**
     * 动画切换消息
     */
    private final int MSG_SWITCH = 1;

    /**
     * 请求新闻数据消息
     */
    private final int MSG_REFRESH = 2;

    /**
     * Carried in arg1 by scheduleSwitch to bypass autoSwitchEnabled. The reposted MSG_SWITCH
     * messages carry arg1 0, so only the first switch after a load is forced.
     */
    private final int FORCE_ARG = 10;

    private WeakReference<Activity> activityRef;
    private WeakReference<ViewSwitcher> switcherRef;
    /**
     * Position of the first row of the next pair. It advances by two per switch and is reset to 0
     * on each successful load.
     */
    private int newsIndex;
    private ArrayList<CFNewsListRow> newsRows = new ArrayList<>();
    private TickerCallback listener;
    private boolean autoSwitchEnabled = true;
    private Handler handler;
    /**
     * True until a response with at least two rows arrives; while true, responses may start the
     * switch loop and notify listener. stop and restart set it back.
     */
    private boolean initialPending = true;
    /**
     * Set while a newsList request is outstanding, so MSG_REFRESH ticks during it are dropped
     * instead of sending a second request.
     */
    private boolean loading;

    private IndexNewsTicker() {
    }

    /**
     * Creates the handler once per start-stop cycle. stop nulls it, which is why start,
     * scheduleSwitch and restart each call this first.
     */
    private void initHandler() {
        if (handler == null) {
            handler = new Handler(UserSessionManager.getInstance().getContext().getMainLooper()) {
                @Override
                public void handleMessage(Message message) {
                    switch (message.what) {
                        case MSG_SWITCH:
                            switchNews(message.arg1 == FORCE_ARG);
                            // Removing queued MSG_SWITCH messages before reposting keeps one
                            // chain, so a forced switch does not leave two timers running.
                            handler.removeMessages(MSG_SWITCH);
                            // Reposted even when switchNews returned early, so the 4600 ms loop
                            // runs until stop.
                            handler.sendEmptyMessageDelayed(MSG_SWITCH, 4600L);
                            break;
                        case MSG_REFRESH:
                            requestNews();
                            handler.removeMessages(MSG_REFRESH);
                            handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_INTERVAL);
                            break;
                    }
                }
            };
        }
    }

    /**
     * Only stores references; nothing is requested until start.
     */
    public void bind(Activity activity, ViewSwitcher newsSwitcher, TickerCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.switcherRef = new WeakReference<>(newsSwitcher);
        this.listener = callback;
    }

    public void start() {
        initHandler();
        // Requests at once; the MSG_REFRESH handler then keeps the five-minute loop going.
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    public void stop() {
        activityRef = null;
        switcherRef = null;
        if (handler != null) {
            handler.removeMessages(MSG_SWITCH);
            handler.removeMessages(MSG_REFRESH);
        }
        listener = null;
        handler = null;
        // Together with the nulled handler, this makes the next start behave like a first load,
        // including a fresh callback notification.
        initialPending = true;
        loading = false;
    }

    /**
     * 设置 ViewSwitcher 的视图工厂
     */
    private void setupSwitcher(final Activity activity, final ViewSwitcher switcher,
                               final CFNewsListRow row1, final CFNewsListRow row2) {
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                View view = LayoutInflater.from(activity).inflate(R.layout.index_news, null);
                view.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT,
                        Gravity.CENTER));
                bindNewsViews(view, row1, row2);
                return view;
            }
        });
    }

    /**
     * 切换到下一组新闻
     */
    private void switchNews(boolean force) {
        if (!force && !autoSwitchEnabled) {
            return;
        }

        if (activityRef == null || switcherRef == null) {
            return;
        }

        Activity activity = activityRef.get();
        ViewSwitcher switcher = switcherRef.get();

        if (activity == null || switcher == null || activity.isFinishing() || !hasEnoughNews()) {
            return;
        }

        // Wraps when no full pair remains. With 5 rows the index goes 0, 2, 4, and at 4 the check
        // 5 >= 5 resets it, so the fifth row is never shown.
        if (newsIndex < 0 || (newsIndex + 1) >= newsRows.size()) {
            newsIndex = 0;
        }

        // Caps the rotation to the first six rows. With 10 rows, index 6 gives 7 >= 6 and resets,
        // so only rows 0 to 5 appear, as three screens in turn.
        if (newsIndex < 0 || (newsIndex + 1) >= 6) {
            newsIndex = 0;
        }

        CFNewsListRow row1 = newsRows.get(newsIndex);
        CFNewsListRow row2 = newsRows.get(newsIndex + 1);
        // Advanced before the null check, so a pair containing null is skipped on the next tick.
        newsIndex = newsIndex + 2;

        if (row1 == null || row2 == null) {
            return;
        }

        // ViewSwitcher.setFactory builds both child views immediately, each filled with this same
        // pair.
        if (switcher.getChildCount() < 2) {
            // 第一次切换时，先加当前需要显示的一屏
            setupSwitcher(activity, switcher, row1, row2);
        }
        // 更新下一屏的文本
        View nextView = switcher.getNextView();
        // The hidden view gets the new pair before showNext brings it forward, so the previous
        // pair stays visible until the swap.
        bindNewsViews(nextView, row1, row2);
        // 切换到下一屏
        switcher.showNext();
    }

    private void bindNewsViews(View view, CFNewsListRow row1, CFNewsListRow row2) {
        if (view == null) {
            return;
        }
        // Only the first row's news id is kept as the tag.
        view.setTag(row1.getNewsId());

        View view1 = view.findViewById(R.id.text_news_1);
        View view2 = view.findViewById(R.id.text_news_2);
        if (!(view1 instanceof TextView) || !(view2 instanceof TextView)) {
            return;
        }

        TextView textNews1 = (TextView) view1;
        TextView textNews2 = (TextView) view2;

        // A middle dot and a space precede each title; the span over index 0 to 1 enlarges just
        // the dot to 16 dip.
        SpannableString news1 = new SpannableString("\u00b7 " + row1.getNewsTitle());
        news1.setSpan(new AbsoluteSizeSpan(16, true), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString news2 = new SpannableString("\u00b7 " + row2.getNewsTitle());
        news2.setSpan(new AbsoluteSizeSpan(16, true), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textNews1.setText(news1);
        textNews2.setText(news2);
    }

    public void setAutoSwitch(boolean enable) {
        autoSwitchEnabled = enable;
    }

    private void requestNews() {
        if (loading) {
            return;
        }
        loading = true;

        CFNewsListInfoParam param = new CFNewsListInfoParam(1, 1, "0", "0");
        CFProductService.getInstance().newsList(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                CFNewsListInfoResponse newsResponse = (CFNewsListInfoResponse) response;
                onNewsResponse(newsResponse);
            }

            public void onNewsResponse(CFNewsListInfoResponse response) {
                loading = false;
                // On failure initialPending stays true, so a later successful response still
                // starts the loop and reports status 1. Rows from an earlier load can still be
                // shown, and hasNews tells the callback whether any exist.
                if (!response.isSuccess() || response.getData() == null) {
                    if (initialPending && hasEnoughNews()) {
                        scheduleSwitch();
                    }
                    if (initialPending && listener != null) {
                        listener.onNewsReady(hasEnoughNews(), 2);
                    }
                    return;
                }

                List<CFNewsListRow> rows = response.getData().getRows();
                // Responses with fewer than two rows leave the stored rows and initialPending
                // untouched.
                if (rows != null && rows.size() >= 2) {
                    newsRows.clear();
                    newsRows.addAll(rows);
                    newsIndex = 0;
                    if (initialPending) {
                        scheduleSwitch();
                        initialPending = false;
                        if (listener != null) {
                            listener.onNewsReady(hasEnoughNews(), 1);
                            // The success callback fires only once; restart will not notify again
                            // unless bind supplies a new callback.
                            listener = null;
                        }
                    }
                }
            }
        });
    }

    private void scheduleSwitch() {
        initHandler();

        Message msg = Message.obtain();
        msg.what = MSG_SWITCH;
        msg.arg1 = FORCE_ARG;
        handler.sendMessage(msg);
    }

    private boolean hasEnoughNews() {
        // Two rows fill one screen, so fewer than two means nothing can be shown.
        return newsRows.size() >= 2;
    }

    public ArrayList<CFNewsListRow> getNewsRows() {
        // Returns the live internal list, which each successful load clears and refills.
        return newsRows;
    }

    public void restart() {
        // Makes the next successful response count as a first load, then cancels the queued
        // refresh and requests immediately.
        initialPending = true;
        initHandler();
        handler.removeMessages(MSG_REFRESH);
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * responseStatus is 1 after a successful load and 2 after a failed one; hasNews tells whether
     * at least two rows are stored.
     */
    public interface TickerCallback {
        void onNewsReady(boolean hasNews, int responseStatus);
    }
}
