package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.util.BitmapUtils;
import com.galmerex.android.R;

import java.io.File;

/**
 *  通知图标帮助类
 */
public class NotificationIconHelper {

    /**
     *  确保消息栏显示的大图标已存在.
     */
    public static void ensureNotificationIcon(Context context) {
        String notiIconPath = context.getFilesDir().getAbsolutePath() + "/ysf/noti_bigicon";

        if (!TextUtils.isEmpty(notiIconPath)) {
            File notiIconFile = new File(notiIconPath);
            // An empty file is treated like a missing one and rewritten, which covers an earlier
            // save that produced nothing.
            if (!notiIconFile.exists() || notiIconFile.length() == 0) {
                Bitmap notiIconBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.push_icon_large);
                BitmapUtils.save(notiIconPath, notiIconBitmap);
            }
        }
    }

    public static String getNotificationIconUri(Context context) {
        return "file://" + context.getFilesDir().getAbsolutePath() + "/ysf/noti_bigicon";
    }
}
