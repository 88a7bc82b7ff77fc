/*
 * Shows a short toast, centred vertically, with an icon and message from the toast_passwd layout;
 * null or empty text shows nothing. Unlike ToastUtil, it builds the Toast on the caller's context
 * and has no long duration.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.util.StringUtil;
import com.galmerex.android.R;

/**
 * Toast工具类
 */
public class PasswdToast {

    /**
     * 显示Toast
     */
    public static void showPasswdToast(Context context, String text, int drawableId) {
        if(StringUtil.isEmpty(text)) {
            return;
        }
        View layout = View.inflate(context, R.layout.toast_passwd, null);
        ImageView pic = (ImageView)layout.findViewById(R.id.toastpic);
        pic.setImageResource(drawableId);

        TextView textView = (TextView)layout.findViewById(R.id.toasttext);
        textView.setText(text);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
