package unnamed;

import com.galmerex.android.biz.banner.BannerAdapter;
import com.galmerex.android.service.model.CFAppSlideInfo;

import java.util.Comparator;

public class SlidePriorityComparator implements Comparator {

    public int comparePriority(BannerAdapter.BannerSlide banner, BannerAdapter.BannerSlide banner1) {
        CFAppSlideInfo cfAppSlideInfo = banner.getSlideInfo();
        CFAppSlideInfo cfAppSlideInfo2 = banner1.getSlideInfo();
        int comp = 0;

        if ((cfAppSlideInfo.getPriority() < cfAppSlideInfo2.getPriority()))
            comp= -1;
        else 
        	if(cfAppSlideInfo.getPriority() == cfAppSlideInfo2.getPriority())
        		comp= 0;
        else comp= 1;

        return comp;
    }

	@Override
	public int compare(Object arg0, Object arg1) {
		return comparePriority((BannerAdapter.BannerSlide)arg0,(BannerAdapter.BannerSlide)arg1);
	}

    
}
