package com.galmerex.android.service.mock;

import com.common.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import unnamed.UrlPathList;

/**
 * Mock数据配置
 * <p/>
 * 1.setMockPathList 传递需要mock的数据path [注: 不需要加host前缀]
 * 2.addIgnorePath 添加需要忽略的path [注: 不需要加host前缀]
 */
public class MockManager {

    /**
     * Holds the single shared instance, created on first use by getInstance.
     */
    private static MockManager instance;

    public static String MOCK_URL = System.getProperty("mock.url", "http://10.0.3.2:3001/");

    private List mockPathList;

    private List ignoreList = new ArrayList();

    /**
     * Double-checked lazy creation under the class lock. The field is not volatile, so another
     * thread may in theory see a partly built instance.
     */
    public static MockManager getInstance() {
        if (instance == null) {
            synchronized (MockManager.class) {
                if (instance == null) {
                    instance = new MockManager();
                }
            }
        }
        return instance;
    }

    private MockManager() {
        mockPathList = new UrlPathList().paths;
    }

    public void addIgnorePath(String path) {
        ignoreList.add(path);
    }

    /**
     * A null path is never mocked. Otherwise the path loses its host prefix and is mocked only
     * when it is not ignored and appears in the mock list. Ignore wins over mock.
     */
    public boolean mockData(String path) {
        boolean mock = false; //默认不mock
        do {
            if (path == null) {
                break;
            }

            path = getNoHostPath(path); //去掉host前缀
            // A null mock list means nothing is mocked, so no path matches until setMockPathList
            // is called.
            if (!ignoreList.contains(path) && mockPathList != null) {
                mock = mockPathList.contains(path);
            }
        } while (false);

        return mock;
    }

    /** The address to call: with the app's mock route on and its path mocked, the mock server's; else the address itself. */
    public String routed(String url) {
        return AppConfig.BUILD_DEBUG && AppConfig.MOCK_DATA && mockData(url) ? MOCK_URL + getNoHostPath(url) : url;
    }

    /**
     * Returns an empty string for null. The app's hosts are stripped wherever they occur, so a full URL
     * becomes the relative path that the lists store.
     */
    public String getNoHostPath(String path) {
        return path == null ? "" : path.replace("https://service-a.example/", "")
                .replace("https://service-b.example/", "")
                .replace("https://cdn.example/", "")
                .replace("https://collect.example/", "")
                .replace("http://collector.example/", "");
    }

    /**
     * 配置需要mock的path
     */
    public void setMockPathList(List mockPathList) {
        // Stores the caller's list by reference, so later changes to it change which paths are
        // mocked.
        this.mockPathList = mockPathList;
    }
}
