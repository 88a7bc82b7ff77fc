/*
 * Persists home-page data for offline use by serializing each value with FileUtils to its own
 * fixed file under AppManager.filesDirPath and reading it back on request. Offline assets share
 * one file holding a key-to-assets map. Each put therefore loads the whole map, adds or replaces
 * one entry and writes the map back. Getters fall back to null when the stored object cannot be
 * cast, leaving callers to handle a missing cache.
 */
package unnamed;

import com.common.util.FileUtils;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.common.model.OfflineAssets;
import com.galmerex.android.common.model.reference.CFIndexPageDataRef;
import com.galmerex.android.service.model.CFFundSearchResult;
import com.galmerex.android.service.model.CFIndexIcons;
import com.galmerex.android.service.model.CFTabInfo;

import java.util.HashMap;
import java.util.List;

public class OfflineStore implements IndexDataCache {

    @Override
    public void putOfflineAssets(String key, OfflineAssets assets) {
        // A missing or unreadable map file starts a fresh map, so the first put creates the file.
        // Putting an existing key replaces its earlier entry.
        HashMap<String, OfflineAssets> offMap = loadOfflineMap();
        if (offMap == null) {
            offMap = new HashMap<>();
        }
        offMap.put(key, assets);
        saveOfflineMap(offMap);
    }

    public void saveOfflineMap(HashMap<String, OfflineAssets> map) {
        FileUtils.writeObject(map, AppManager.filesDirPath + "assets_off");
    }

    private HashMap<String, OfflineAssets> loadOfflineMap() {
        HashMap<String, OfflineAssets> map = null;
        try {
            // Both the read and the cast sit inside the try, so any exception from reading also
            // yields null. The generic cast is unchecked, so key and value types are not verified
            // here.
            map = (HashMap<String, OfflineAssets>) FileUtils.readObject(AppManager.filesDirPath + "assets_off");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public OfflineAssets getOfflineAssets(String key) {
        HashMap<String, OfflineAssets> offMap = loadOfflineMap();
        if (offMap != null) {
            return offMap.get(key);
        }
        return null;
    }

    @Override
    public void setPageData(CFIndexPageDataRef pageDataRef) {
        FileUtils.writeObject(pageDataRef, AppManager.filesDirPath + "indexPageData");
    }

    @Override
    public CFIndexPageDataRef getPageData() {
        // The read is outside the try, so exceptions from reading propagate to the caller; only a
        // failing cast is caught and turned into null.
        Object obj = FileUtils.readObject(AppManager.filesDirPath + "indexPageData");
        CFIndexPageDataRef pageDataRef = null;
        try {
            pageDataRef = (CFIndexPageDataRef) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageDataRef;
    }

    @Override
    public void setTabs(List<CFTabInfo> tabs) {
        FileUtils.writeObject(tabs, AppManager.filesDirPath + "mainTabs");
    }

    @Override
    public List<CFTabInfo> getTabs() {
        Object obj = FileUtils.readObject(AppManager.filesDirPath + "mainTabs");
        List<CFTabInfo> list = null;
        try {
            // Casting to a generic List checks only that the object is a List; wrong element types
            // would surface later, when elements are used.
            list = (List<CFTabInfo>) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void setFundResults(List<CFFundSearchResult> fundSearchResults) {
        // A null list is ignored, so the previously saved history stays in place.
        if (fundSearchResults != null)
            FileUtils.writeObject(fundSearchResults, AppManager.filesDirPath + "fundsSearchHistory");
    }

    @Override
    public List<CFFundSearchResult> getFundResults() {
        Object obj = FileUtils.readObject(AppManager.filesDirPath + "fundsSearchHistory");
        List<CFFundSearchResult> searchResults = null;
        try {
            searchResults = (List<CFFundSearchResult>) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return searchResults;
    }

    @Override
    public void setIcons(CFIndexIcons indexIcons) {
        FileUtils.writeObject(indexIcons, AppManager.filesDirPath + "indexIcons");
    }

    @Override
    public CFIndexIcons getIcons() {
        Object obj = FileUtils.readObject(AppManager.filesDirPath + "indexIcons");
        CFIndexIcons indexIcons = null;
        try {
            indexIcons = (CFIndexIcons) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return indexIcons;
    }

}
