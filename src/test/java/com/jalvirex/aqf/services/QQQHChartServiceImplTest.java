package com.jalvirex.aqf.services;

import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The futures chart service's indicators on a made-up day K-line. */
public class QQQHChartServiceImplTest {

    private final QQQHChartServiceImpl service = new QQQHChartServiceImpl(null);

    /** Candles whose lows are the given prices, each a unit high, closing in the middle; a 0 is a suspended day. */
    private static KLineBean candles(float... lows) {
        ArrayList<CandleLine.CandleLineBean> list = new ArrayList<>();
        for (float low : lows) {
            CandleLine.CandleLineBean c = new CandleLine.CandleLineBean();
            c.setLowPrice(low);
            c.setHeightPrice(low == 0 ? 0 : low + 1);
            c.setClosePrice(low == 0 ? 0 : low + 0.5f);
            c.setTurnover(low == 0 ? 0 : 100);
            list.add(c);
        }
        KLineBean bean = new KLineBean();
        bean.setCandleLineDataList(list);
        return bean;
    }

    /** Trading resumes after suspended days, or the whole series is suspended. */
    @Test
    public void obvCarriesOverSuspendedDays() {
        String[] obv = service.calcOBV(candles(10, 0, 0, 11)).getObv();
        assertEquals(200, Float.parseFloat(obv[3]), 0.001);
        assertEquals(0, Float.parseFloat(service.calcOBV(candles(0, 0, 0)).getObv()[2]), 0.001);
    }

    /** A month of steady rises, then a fortnight of steady falls. */
    @Test
    public void dmiFollowsTheTrend() {
        float[] lows = new float[45];
        for (int i = 0; i < lows.length; i++) {
            lows[i] = 10 + (i < 30 ? i : 58 - i);
        }
        // three weeks of the rise: too few days for ADX, but PDI and MDI show
        KLineBean threeWeeks = service.calcDMI(candles(Arrays.copyOf(lows, 20)));
        assertNotNull(threeWeeks.getPdi()[19]);
        String[] adx = service.calcDMI(candles(lows)).getAdx();
        // the rise alone: each window's moves all go up, so the trend's strength is near its full 1
        assertTrue(adx[29], Float.parseFloat(adx[29]) > 0.9f);
        // a week into the fall the window's moves go both ways, and the trend's strength weakens
        assertTrue(adx[36], Float.parseFloat(adx[36]) < 0.8f);
    }
}
