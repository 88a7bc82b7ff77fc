/*
 * Abstract Toast wrapper; subclasses supply the Toast through createToast. Each showToast call
 * reuses or recreates the toast, sets the text and shows it. The toast is cancelled 2222 ms after
 * the latest call, because every call restarts that timer. The hide runnable nulls the toast, so
 * the next call builds a new one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.widget.Toast;

public abstract class DelayedToast {
    private Toast toast;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        }
    };

    protected DelayedToast() {
        toast = createToast();
    }

    protected abstract Toast createToast();

    public void showToast(@NonNull CharSequence text) {

        // 不弹出以" ERR(-10)"结尾的Toast。
        boolean error = (text instanceof String) && (((String) text).endsWith(" ERR(-10)"));

        if (!error) {
            if (toast == null) toast = createToast();

            toast.setText(text);
            toast.show();

            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 2222);
        }
    }
}
