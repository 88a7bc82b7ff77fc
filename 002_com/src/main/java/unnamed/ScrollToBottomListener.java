/*
 * Base list scroll listener that reports three things. When scrolling stops it reports reaching
 * the last item or, if not, the exact top; it also reports the start of a finger drag. Subclasses
 * must handle the bottom case, the top and start hooks are optional, and hideKeyboard is a helper
 * for them.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.common.Log.AppLog;

public abstract class ScrollToBottomListener implements AbsListView.OnScrollListener {
    private static final String TAG = ScrollToBottomListener.class.getSimpleName();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        AppLog.debug(TAG, "[ListViewScrollToBottomListener]\t\t[onScrollStateChanged]\n[scrollState] = " + scrollState);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // Scrolling stop
            // The bottom check wins over the top check, so a list whose items all fit on screen
            // reports only onScrollToBottom. An empty list also matches here, since both sides are
            // -1.
            if (view.getLastVisiblePosition() == view.getCount() - 1) { // Scroll to bottom
                onScrollToBottom();
            } else if (view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() == view.getListPaddingTop()) {
                onScrollToTop();
            }
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) { // Scrolling start
            // Only a finger drag counts as a start; a change to the fling state does not call
            // onScrollStarted.
            onScrollStarted();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    protected void onScrollToTop() {

    }

    protected void onScrollStarted() {

    }

    protected abstract void onScrollToBottom();

    protected void hideKeyboard(@NonNull Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // HIDE_NOT_ALWAYS leaves open a keyboard that was forced open explicitly.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
