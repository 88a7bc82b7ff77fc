/*
 * Turns a price-alert broadcast into a system notification that opens the stock's detail screen
 * when tapped. onReceive copies the intent's extras into instance fields, and showNotification
 * builds the message and the notification from them, so the fields must be set before it runs. It
 * acts only for one application id and one action string.
 */
package com.jalvirex.android.quotation.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.android.thinkive.framework.util.AppUtil;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

/** 预警广播接收 */
public class EarlyWarnReceiver extends BroadcastReceiver {
    /**
     * The fields below hold the extras of the current broadcast for showNotification.
     */
    private Context context;
    private String stockType;
    private String stockName;
    private String stockCode;
    private String stockMarket;
    private String value;
    private String type;
    private double nowPrice;
    private String time;
    /**
     * Incremented for every alert, so each alert gets its own notification and PendingIntent.
     */
    private static int notificationId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (QuotationConfigUtils.getConfigValue("APPLICATIONID").equals("com.jalvirex.android.jalvirex_hangqing_new_guangda")) {
            if (intent.getAction().equals("com.jalvirex.aqf.warn.action.new")) {
                this.context = context;
                stockType = intent.getStringExtra("stockType");
                stockName = intent.getStringExtra("stockName");
                stockCode = intent.getStringExtra("stockCode");
                stockMarket = intent.getStringExtra("stockMarket");
                time = intent.getStringExtra("time");
                value = intent.getStringExtra("value");
                type = intent.getStringExtra("type");
                // A missing "now" extra yields 0, which then appears in the message for types 1
                // and 2.
                nowPrice = intent.getDoubleExtra("now", 0);
                showNotification();
            }
        }
    }

    /**
     * 显示预警通知
     */
    private void showNotification() {
        String content = "";
        // The type code picks the wording: 0 means the rise percent was reached, 1 the upper price
        // target, 2 the lower price target and 3 the fall percent; any other code leaves the text
        // empty. For type 1 with nowPrice 12.5 and value "13", the text shows the name, 12.5 and
        // 13. A price of 12 prints as 12.0 because it is a double.
        if ("0".equals(type)) {
            content = stockName + "涨幅达到设置的" + value;
        } else if ("1".equals(type)) {
            content = stockName + "价格达到" + nowPrice + "元,达到您设置上涨目标价" + value;
        } else if ("2".equals(type)) {
            content = stockName + "价格达到" + nowPrice + "元,达到您设置下跌目标价" + value;
        } else if ("3".equals(type)) {
            content = stockName + "跌幅达到设置的" + value;
        }
        String title = AppUtil.getAppName(context) + "提醒";
        // 取得系统通知管理器
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 创建Notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentTitle(title);
        // Inbox style shows the alert time and the message as two separate lines.
        builder.setStyle(new NotificationCompat.InboxStyle().addLine(time).addLine(content));
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        builder.setAutoCancel(true); // 点击消失
        builder.setSmallIcon(R.drawable.ic_launcher);
        // 可被清除
        builder.setOngoing(false);
        builder.setWhen(System.currentTimeMillis());
        // 设置优先级
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        Notification notification = builder.build();

        // 设置Notification动作
        Intent intent = new Intent(context, StockDetailsFragmentActivity.class);
        // These extras tell the detail screen which stock to open; the up/down extra is always
        // empty here.
        intent.putExtra("stockName", stockName);
        intent.putExtra("stockCode", stockCode);
        intent.putExtra("stockMarket", stockMarket);
        intent.putExtra("stockType", stockType);
        intent.putExtra("stockUPorDown", "");
        // Each alert uses its own request code, so tapping opens the stock of that alert.
        int id = notificationId++;
        // PendingIntents with equal intents and the same request code are the same one, and
        // FLAG_UPDATE_CURRENT would then replace its extras.
        PendingIntent pi = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The tap target is set on the built notification directly, before it is posted with the
        // same id, so a new alert adds a notification rather than replacing one.
        notification.contentIntent = pi;
        // 发动通知
        manager.notify(id, notification);

    }
}
