/*
 * Raw Comparator that orders banner slides by ascending priority. compare casts both arguments to
 * BannerAdapter.BannerSlide, so any other type throws ClassCastException.
 */
package unnamed;

import com.galmerex.android.biz.banner.BannerAdapter;
import com.galmerex.android.service.model.CFAppSlideInfo;

import java.util.Comparator;

public class SlidePriorityComparator implements Comparator {

    public int comparePriority(BannerAdapter.BannerSlide banner, BannerAdapter.BannerSlide otherBanner) {
        CFAppSlideInfo slideInfo = banner.getSlideInfo();
        CFAppSlideInfo otherSlideInfo = otherBanner.getSlideInfo();
        int comp = 0;

        // Example: priorities 2 and 5 give -1, so the priority-2 slide sorts first; equal
        // priorities give 0.
        if ((slideInfo.getPriority() < otherSlideInfo.getPriority()))
            comp= -1;
        else 
        	if(slideInfo.getPriority() == otherSlideInfo.getPriority())
        		comp= 0;
        else comp= 1;

        return comp;
    }

	@Override
	public int compare(Object first, Object second) {
		return comparePriority((BannerAdapter.BannerSlide)first,(BannerAdapter.BannerSlide)second);
	}

    
}
