/*
 * Declares a cache for index page data: setter and getter pairs for the tab list, fund search
 * results, icon set and page data reference, plus offline assets stored and fetched by a version
 * string.
 */
package unnamed;

import com.galmerex.android.common.model.OfflineAssets;
import com.galmerex.android.common.model.reference.CFIndexPageDataRef;
import com.galmerex.android.service.model.CFFundSearchResult;
import com.galmerex.android.service.model.CFIndexIcons;
import com.galmerex.android.service.model.CFTabInfo;

import java.util.List;

public interface IndexDataCache {

    /**
     * 获取离线数据
     */
    OfflineAssets getOfflineAssets(String version);


    /**
     * 设置 tab 列表
     */
    void setTabs(List<CFTabInfo> tabs);

    List<CFTabInfo> getTabs();

    void setFundResults(List<CFFundSearchResult> infoList);

    List<CFFundSearchResult> getFundResults();

    CFIndexIcons getIcons();

    CFIndexPageDataRef getPageData();

    void setIcons(CFIndexIcons icons);

    void putOfflineAssets(String version, OfflineAssets offlineAssets);

    void setPageData(CFIndexPageDataRef pageData);
}
