/*
 * Gives one process-wide place to get service implementations by interface. HttpApi is
 * AccountService, IndexDataCache is OfflineStore, DataSource is GlobalTextLoader and
 * WageStateLoader is WageStateChecker, alongside UserFocusService. Each of these is created on
 * first request and then reused. CouponCalculator and PopupDisplayer are built fresh on every
 * call, so callers never share those objects.
 */
package unnamed;

/**
 * 服务定位器，统一提供各模块的服务实例。
 */
public class ServiceLocator {

    // === 服务实例（懒加载单例）===
    private IndexDataCache indexDataCache;
    private WageStateLoader wageStateLoader;
    private DataSource dataSource;
    private HttpApi httpApi;
    private UserFocusService userFocusService;

    // === Private 构造器 ===
    private ServiceLocator() {
    }

    // === 单例入口 ===
    private static class ServiceLocatorHolder {
        /**
         * The JVM initialises the holder class only on the first getInstance, creating the
         * instance once without explicit locking.
         */
        private static ServiceLocator instance = new ServiceLocator();
    }

    public static ServiceLocator getInstance() {
        return ServiceLocatorHolder.instance;
    }


    /**
     * UserFocusService（单例）
     */
    public UserFocusService getUserFocusService() {
        if (userFocusService == null) {
            userFocusService = new UserFocusService();
        }
        return userFocusService;
    }

    /**
     * HttpApi（单例）
     */
    public HttpApi getHttpApi() {
        if (httpApi == null) {
            // Callers get AccountService only through the HttpApi interface, so swapping the
            // implementation here changes every caller at once.
            httpApi = new AccountService();
        }
        return httpApi;
    }

    /**
     * CouponCalculator（每次新建）
     */
    public CouponCalculator getCouponCalculator() {
        return new CouponPlusRecords();
    }

    /**
     * IndexDataCache（单例）
     */
    public IndexDataCache getIndexDataCache() {
        if (indexDataCache == null) {
            indexDataCache = new OfflineStore();
        }
        return indexDataCache;
    }

    /**
     * PopupDisplayer（每次新建）
     */
    public PopupDisplayer getPopupDisplayer() {
        return new IndexPopupServiceImpl();
    }

    /**
     * DataSource（单例）
     */
    public DataSource getDataSource() {
        if (dataSource == null) {
            dataSource = new GlobalTextLoader();
        }
        return dataSource;
    }

    /**
     * WageStateLoader（单例）
     */
    public WageStateLoader getWageLoader() {
        if (wageStateLoader == null) {
            wageStateLoader = new WageStateChecker();
        }
        return wageStateLoader;
    }
}
