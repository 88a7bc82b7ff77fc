/*
 * Builds a tap intent from the push message, wraps it in a PendingIntent keyed by the notice id,
 * and posts an auto-cancelling notification under the same id. On Android 8 and later the "push"
 * channel is created before the builder uses it. A null message, or an intent that cannot be
 * built, posts nothing.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.common.model.PushMessage;
import com.galmerex.android.R;

/**
 * Shows a push message in the notification bar; tapping it opens the message's url, or the app
 * when the message has none.
 */
public class LayoutListener {

    private static final String CHANNEL_ID = "push";

    public static void showNotification(Context context, PushMessage msg) {
        if (msg == null) {
            return;
        }
        Intent intent;
        if (TextUtils.isEmpty(msg.getUrl())) {
            // Returns null when the package has no launcher activity, and the check below then
            // posts nothing.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(msg.getUrl()));
        }
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notice id tells the messages apart, so each gets its own notification and intent.
        int id = msg.getNoticeId() == null ? 0 : msg.getNoticeId().hashCode();
        // Messages without a notice id all get id 0, so each one replaces the previous
        // notification and its intent. FLAG_UPDATE_CURRENT makes the stored intent match the
        // latest message.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists only updates its name, so this runs on every
            // message without side effects.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.push_icon)
                .setContentTitle(msg.getTitle())
                .setContentText(msg.getMessage())
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
