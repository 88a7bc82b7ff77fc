/*
 * Scroll listener that logs the analytics event given to the constructor when, after a user
 * scroll, the list's last child sits flush with the list's bottom padding edge.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.galmerex.android.analysis.MobileAnalysis;

public class ListBottomEventListener implements AbsListView.OnScrollListener {

	private ListView mListView;
	private boolean mTouchScroll;
	private String mEventId;

	public ListBottomEventListener(ListView listView, String eventId) {

		mListView = listView;
		mEventId = eventId;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// 滚动时
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

			// Any non-idle state arms the listener, and it is disarmed after one event, so one
			// scroll logs at most once.
			mTouchScroll = true;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Lists with fewer than two laid-out children are never checked.
		if (mTouchScroll && mListView != null && mListView.getChildCount() > 1) {

			View view2 = mListView.getChildAt(mListView.getChildCount() - 1);
			if (mListView.getBottom() - mListView.getPaddingBottom() == view2
					.getBottom()) {

				MobileAnalysis.onEvent(mEventId);

				mTouchScroll = false;

			}

		}

	}

}
