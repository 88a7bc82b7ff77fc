package com.jalvirex.aqf.services;

import android.os.Looper;

import com.jalvirex.android.application.OpenAcApplication;
import com.jalvirex.android.quotation.activities.EditOptionalActivity;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.parameter.HSServiceParam;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stub.quotation.QuotationServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the Shanghai and Shenzhen index list comes from the quotation server; the plate ranking
 * comes in pages of the requested size; a page before the first is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OpenAcApplication.class)
public class HSListServiceImplTest {
    private QuotationServer server;
    private HSListServiceImpl service;

    @Before
    public void setUp() throws Exception {
        server = QuotationServer.start(QuotationServer.PORT);
        service = new HSListServiceImpl(Robolectric.buildActivity(EditOptionalActivity.class).setup().get());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<ListCacheBean> load(int type, int order, int page, int rows) throws InterruptedException {
        HSServiceParam param = new HSServiceParam();
        param.setServiceType(type);
        param.setSortBy(1);
        param.setOrder(order);
        param.setCurPage(page);
        param.setRowOfPage(rows);
        final Object[] result = new Object[1];
        service.getDataList(param, new ICallBack() {
            @Override
            public void successCallBack(Object o) {
                result[0] = o;
            }

            @Override
            public void failCallBack(String code, String info) {
                result[0] = info;
            }
        });
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (List<ListCacheBean>) result[0];
    }

    @Test
    public void indexListHoldsTheRequestedIndexes() throws Exception {
        List<ListCacheBean> indexes = load(HSListServiceImpl.ZS_LIST_TYPE, 0, 1, 10);
        assertEquals(3, indexes.size());
        assertEquals("上证指数", indexes.get(0).getName());
    }

    @Test
    public void platePagesHoldTheRequestedRows() throws Exception {
        // five industry plates in pages of two
        assertEquals(2, load(HSListServiceImpl.LEADER_UP_PLATE_LIST_TYPE, 0, 1, 2).size());
        List<ListCacheBean> last = load(HSListServiceImpl.LEADER_UP_PLATE_LIST_TYPE, 0, 3, 2);
        assertEquals(1, last.size());
        assertTrue(last.get(0).getCode().startsWith("BK"));
    }

    @Test
    public void aPageBeforeTheFirstIsRefused() {
        HSServiceParam param = new HSServiceParam();
        param.setServiceType(HSListServiceImpl.LEADER_UP_STOCK_LIST_TYPE);
        param.setCurPage(0);
        try {
            service.getDataList(param, null);
            fail();
        } catch (ParamterWrongException expected) {
        }
    }
}
