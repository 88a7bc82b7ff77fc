package unnamed;

import android.view.View;
import android.widget.AbsListView;

/**
 * Whether a list shows its last row in full, i.e. the user has scrolled to the bottom (load more).
 */
public class ListScrollHelper {

    public static boolean isScrolledToBottom(AbsListView view) {
        int count = view.getCount();
        if (count == 0 || view.getLastVisiblePosition() != count - 1) {
            return false;
        }
        View last = view.getChildAt(view.getChildCount() - 1);
        return last == null || last.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }

    public static boolean isAtBottom(AbsListView view) {
        return isScrolledToBottom(view);
    }

    public static boolean isListAtBottom(AbsListView view) {
        return isScrolledToBottom(view);
    }
}
