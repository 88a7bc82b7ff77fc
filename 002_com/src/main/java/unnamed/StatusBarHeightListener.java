/*
 * One-shot global-layout listener that measures the status bar as the top of the activity's
 * visible display frame and passes it to the subclass. It removes itself from the given view's
 * observer on its first call, so the subclass hears once per registration. The view must be the
 * one the listener was added to.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public abstract class StatusBarHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private int statusBarHeight;

    @NonNull
    private final Activity activity;
    @NonNull
    private final View view;

    public StatusBarHeightListener(@NonNull Activity activity, @NonNull View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first stops a relayout caused by the callback from firing it
        // again.
        removeLayoutListener(view, this);
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        statusBarHeight = rectangle.top;
        onStatusBarHeightChanged(statusBarHeight);
    }

    protected abstract void onStatusBarHeightChanged(int height);

    @SuppressWarnings("deprecation")
    private void removeLayoutListener(@NonNull View view, @NonNull ViewTreeObserver.OnGlobalLayoutListener listener) {
        // removeOnGlobalLayoutListener exists from API 16; older releases have only the deprecated
        // spelling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        }
    }
}
