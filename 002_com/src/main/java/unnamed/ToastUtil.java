/*
 * Shows a vertically centred custom toast with an icon resource and text, long or short by flag.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.util.StringUtil;
import com.galmerex.android.R;

/**
 * Toast工具类
 */
public class ToastUtil {

    /**
     * 显示Toast
     */
    public static void showToast(Context context, int resid, String text, boolean isTimeLong) {
        // Null context, empty text and messages ending in " ERR(-10)" are never shown.
        if(context == null || StringUtil.isEmpty(text) || text.endsWith(" ERR(-10)")) {
            return;
        }
        // The layout is inflated with the caller's context, but the Toast itself is built on the
        // application context.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);

        ImageView img = (ImageView)layout.findViewById(R.id.toast_image);
        img.setImageResource(resid);
        TextView textView = (TextView)layout.findViewById(R.id.toast_text);
        textView.setText(text);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(isTimeLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setView(layout);
        toast.show();
    }
}
