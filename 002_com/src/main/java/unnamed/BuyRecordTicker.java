/*
 * Cycles a list of records through a ViewSwitcher, one record per screen, each showing its text
 * and product name, driven by a Handler on the main looper. bind stores weak references to the
 * Activity and switcher and copies in the data. On the first bind after construction or stop, it
 * also posts an immediate MSG_SWITCH. Each MSG_SWITCH shows the next record and reposts itself
 * 4600 ms later. stop drops the references, cancels pending switches and re-arms firstRun, so the
 * next bind restarts the loop.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.service.model.CFUserBuyData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BuyRecordTicker {

    public static BuyRecordTicker getInstance() {
        return BuyRecordTickerHolder.instance;
    }

    private static class BuyRecordTickerHolder {
        private static BuyRecordTicker instance = new BuyRecordTicker();
    }

    private final int INITIAL_DELAY = 3000;
    private final int SWITCH_INTERVAL = 800;
    private final int MSG_SWITCH = 1;

    /**
     * Kept across binds: passing a null or empty list to bind leaves the previous records in
     * place.
     */
    private List<CFUserBuyData> buyItems = new ArrayList<>();
    private int itemIndex;
    private boolean autoSwitchEnabled = true;
    private Handler handler;
    /**
     * True until the loop has been started, so later binds only swap references and data instead
     * of posting another immediate switch.
     */
    private boolean firstRun = true;
    private WeakReference<Activity> activityRef;
    private WeakReference<ViewSwitcher> switcherRef;

    private BuyRecordTicker() {
    }

    private void initHandler() {
        if (handler == null) {
            handler = new Handler(UserSessionManager.getInstance().getContext().getMainLooper()) {
                @Override
                public void handleMessage(Message message) {
                    switch (message.what) {
                        case MSG_SWITCH:
                            switchItem();
                            // Clearing queued MSG_SWITCH messages before reposting keeps a single
                            // chain, so the interval stays 4600 ms.
                            handler.removeMessages(MSG_SWITCH);
                            // Reposted even when switchItem returned early, so the timer keeps
                            // running until stop.
                            handler.sendEmptyMessageDelayed(MSG_SWITCH, 4600L);
                            break;
                    }
                }
            };
        }
    }

    public void bind(Activity activity, ViewSwitcher switcher, List<CFUserBuyData> data) {
        this.activityRef = new WeakReference<>(activity);
        this.switcherRef = new WeakReference<>(switcher);
        if (data != null && !data.isEmpty()) {
            this.buyItems.clear();
            this.buyItems.addAll(data);
        }
        initHandler();
        // Every bind restarts from the first record, even when the loop is already running and the
        // list was not replaced.
        this.itemIndex = 0;
        if (firstRun) {
            handler.sendEmptyMessage(MSG_SWITCH);
            firstRun = false;
        }
    }

    public void stop() {
        activityRef = null;
        switcherRef = null;
        if (handler != null) {
            handler.removeMessages(MSG_SWITCH);
        }
        handler = null;
        firstRun = true;
    }

    private void setupSwitcher(final Activity activity, final ViewSwitcher switcher, final CFUserBuyData data) {
        // ViewSwitcher.setFactory builds both child views at once through makeView, so both start
        // filled with the same record.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                View view = LayoutInflater.from(activity).inflate(R.layout.item_lima_say_index, null);
                view.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT,
                        Gravity.CENTER));
                bindItemViews(view, data);
                return view;
            }
        });
    }

    private void switchItem() {
        if (!autoSwitchEnabled) {
            return;
        }
        if (activityRef == null || switcherRef == null) {
            return;
        }

        Activity activity = activityRef.get();
        ViewSwitcher switcher = switcherRef.get();

        if (activity == null || switcher == null || buyItems.isEmpty()) {
            return;
        }

        // Wraps to the start once the index passes the end. With 3 records the order is 0, 1, 2,
        // 0. It also recovers when a rebind shrank the list.
        if (itemIndex < 0 || itemIndex >= buyItems.size()) {
            itemIndex = 0;
        }

        CFUserBuyData data = buyItems.get(itemIndex);
        // Advanced before the null check, so a null entry is skipped on the next tick rather than
        // stalling the rotation.
        itemIndex++;

        if (data == null) {
            return;
        }

        // Fewer than two children means no factory has filled this switcher yet.
        if (switcher.getChildCount() < 2) {
            setupSwitcher(activity, switcher, data);
        }
        // The hidden view is refilled first, so the visible record stays until showNext swaps
        // them.
        View nextView = switcher.getNextView();
        bindItemViews(nextView, data);
        switcher.showNext();
    }

    private void bindItemViews(View view, CFUserBuyData data) {
        if (view == null) {
            return;
        }
        // The record itself becomes the view's tag, replacing any earlier tag.
        view.setTag(data);

        View text1 = view.findViewById(R.id.text1);
        View text2 = view.findViewById(R.id.text2);
        if (!(text1 instanceof TextView) || !(text2 instanceof TextView)) {
            return;
        }

        TextView textView1 = (TextView) text1;
        TextView textView2 = (TextView) text2;

        textView1.setText(data.getText());
        textView2.setText(data.getProductName());
    }

    /**
     * Only gates switchItem. MSG_SWITCH keeps firing every 4600 ms while disabled, so enabling
     * takes effect on the next tick.
     */
    public void setAutoSwitch(boolean enable) {
        autoSwitchEnabled = enable;
    }
}
