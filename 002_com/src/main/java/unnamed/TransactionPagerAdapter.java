package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galmerex.android.biz.mine.fragment.TransactionRecordFragment;

import java.util.List;

/**
 * Serves the caller's list of transaction record fragments as pages, one page per list entry.
 */
public class TransactionPagerAdapter extends FragmentPagerAdapter {

	private List<TransactionRecordFragment> fragments;

	public TransactionPagerAdapter(FragmentManager fm, List<TransactionRecordFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int index) {
		return fragments.get(index);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
