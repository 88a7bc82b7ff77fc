package com.galmerex.android.service;

import android.app.Application;
import android.os.Looper;

import com.common.async_http.CFBaseResponse;
import com.common.config.AppConfig;
import com.common.data.CFBaseRequestData;
import com.galmerex.android.service.mock.MockManager;
import com.galmerex.android.service.model.eventtype.AccountExceptionEvent;
import com.galmerex.android.service.param.CFAppSlideParam;
import com.galmerex.android.service.param.CFAppStartUpPicParam;
import com.galmerex.android.service.param.CFNewsListInfoParam;
import com.galmerex.android.service.param.CFTradeProductListInfoParam;
import com.galmerex.android.service.response.CFAppSlideResponse;
import com.galmerex.android.service.response.CFAppStartUpPicResponse;
import com.galmerex.android.service.response.CFClientUpdateinfoResponse;
import com.galmerex.android.service.response.CFDailyIncomeResponse;
import com.galmerex.android.service.response.CFIndexPageInfoResponse;
import com.galmerex.android.service.response.CFNewsListInfoResponse;
import com.galmerex.android.service.response.CFProductListResponse;
import com.galmerex.android.service.response.CFTradeProductListInfoResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stub.finance.CoreRoutes;
import stub.finance.FinanceServer;
import unnamed.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The data layer of part core against the finance stand-in, reached through the app's mock route:
 * the account codes that handleResponse broadcasts, the request signature, failures as codes and
 * the paths the mock route covers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CFBaseServiceTest {

    private FinanceServer server;
    private final List<AccountExceptionEvent> events = new ArrayList<>();

    public class Watcher {
        @Subscribe
        public void onEvent(AccountExceptionEvent event) {
            events.add(event);
        }
    }

    private final Watcher watcher = new Watcher();

    private boolean mockData;
    private boolean buildDebug;
    private String mockUrl;

    @Before
    public void setUp() throws Exception {
        mockData = AppConfig.MOCK_DATA;
        buildDebug = AppConfig.BUILD_DEBUG;
        mockUrl = MockManager.MOCK_URL;
        server = FinanceServer.start(0);
        // what -Dmock.url=http://127.0.0.1:PORT/ sets when AppConfig and MockManager load
        AppConfig.MOCK_DATA = true;
        AppConfig.BUILD_DEBUG = true;
        MockManager.MOCK_URL = "http://127.0.0.1:" + server.port() + "/";
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().init(app, AppConfig.PRODUCT, "", "android", null);
        EventBus.getDefault().register(watcher);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(watcher);
        AccountManager.getInstance().clearSession();
        server.stop();
        AppConfig.MOCK_DATA = mockData;
        AppConfig.BUILD_DEBUG = buildDebug;
        MockManager.MOCK_URL = mockUrl;
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no answer", ref.get());
        return ref.get();
    }

    /** A request without a valid login comes back as 410 and is broadcast, which logs the app out. */
    @Test
    public void anExpiredLoginIsBroadcast() throws Exception {
        AtomicReference<CFDailyIncomeResponse> out = new AtomicReference<>();
        CFProductService.getInstance().getDailyIncome(out::set);
        assertEquals(CFBaseService.RET_CODE_TOKEN_ERROR, await(out).getRetcode());
        assertEquals(CFBaseService.RET_CODE_TOKEN_ERROR, events.get(0).resultCode);
    }

    @Test
    public void accountCodesArePostedAndMarked() throws Exception {
        server.route("test/code", call -> CoreRoutes.error(Integer.parseInt(call.param("code")), "locked"));
        int[] codes = {CFBaseService.RET_CODE_ACCOUNT_LOCKED, CFBaseService.RET_CODE_TRADE_LOCKED,
                CFBaseService.RET_CODE_OTHER_DEVICE, CFBaseService.RET_CODE_FAMILY_ENTRUST_OUT, 500};
        for (int code : codes) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("code", code);
            AtomicReference<CFBaseResponse> ref = new AtomicReference<>();
            new CFBaseService().postPathRetrofit(MockManager.MOCK_URL + "test/code", map, CFBaseResponse.class, ref::set);
            assertEquals(code, await(ref).getRetcode());
            assertEquals(code == 500 ? "locked" : "locked ERR(-10)", ref.get().getRetdesc());
        }
        assertEquals(4, events.size());
        assertEquals(CFBaseService.RET_CODE_FAMILY_ENTRUST_OUT, events.get(3).resultCode);
    }

    @Test
    public void encryptPathsAreSignedAndTamperingIsRefused() throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile_type", "1");
        map.put("type", 1);
        map.put("empty", null);
        HashMap<String, String> plain = CFBaseRequestData.processParam(map, false, null);
        assertFalse(plain.containsKey("sign"));
        assertFalse(plain.containsKey("empty"));
        HashMap<String, String> signed = CFBaseRequestData.processParam(map, true, null);
        assertEquals(CFBaseRequestData.sign(signed, signed.get("timestamp")), signed.get("sign"));

        signed.put("type", "3");
        AtomicReference<CFAppSlideResponse> ref = new AtomicReference<>();
        CFBaseService.handleResponse(CFBaseService.retrofit.create(CFServiceInterface.class)
                .postPath("encrypt/m/finance/app_slide", signed), CFAppSlideResponse.class, ref::set);
        assertEquals(CoreRoutes.BAD_SIGN, await(ref).getRetcode());
    }

    @Test
    public void httpAndNetworkFailuresComeBackAsCodes() throws Exception {
        AtomicReference<CFBaseResponse> notFound = new AtomicReference<>();
        new CFBaseService().postPathRetrofit(MockManager.MOCK_URL + "no/such/path", new HashMap<String, Object>(), CFBaseResponse.class, notFound::set);
        assertEquals(-5, await(notFound).getRetcode());
        assertTrue(notFound.get().getRetdesc().endsWith("(404)"));

        server.stop();
        AtomicReference<CFBaseResponse> down = new AtomicReference<>();
        new CFBaseService().postPathRetrofit(MockManager.MOCK_URL + "m/home", new HashMap<String, Object>(), CFBaseResponse.class, down::set);
        assertEquals(-1, await(down).getRetcode());
        server = FinanceServer.start(0);
    }

    @Test
    public void mockRouteCoversListedPathsOnlyAndIgnoreWins() {
        MockManager mock = MockManager.getInstance();
        assertTrue(mock.mockData("m/home"));
        assertFalse(mock.mockData("m/not/listed"));
        mock.addIgnorePath("m/activity/list");
        assertFalse(mock.mockData("m/activity/list"));
    }
}
