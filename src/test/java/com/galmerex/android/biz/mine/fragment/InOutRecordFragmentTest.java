/*
 * Tests InOutRecordFragment outside any screen, hosted in a bare FragmentActivity, against a route
 * that records each page request as pageNo,type. One test answers 10 rows out of 25 and scrolls to
 * the list's end until two pages are asked. The other sets recordType 2 and expects a single
 * request of that type. Both tests pump the main looper in a bounded loop while real time passes.
 */
package com.galmerex.android.biz.mine.fragment;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.galmerex.android.Phone;
import com.galmerex.android.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.finance.CoreRoutes;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 转出 and 转入记录, lists that no screen shows yet: each asks its type; the list's end asks the page after those shown, of its type, once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InOutRecordFragmentTest {
    @BeforeClass
    public static void backend() throws Exception {
        Phone.backend();
    }

    @AfterClass
    public static void stop() {
        Phone.stopBackend();
    }

    @Test
    public void theListsEndAsksTheNextPageOnce() throws Exception {
        // CopyOnWriteArrayList lets the route add asks while the test reads the list.
        List<String> asked = new CopyOnWriteArrayList<>();
        // Each call answers 10 rows out of a total of 25, so pages 1 and 2 leave more to load and
        // reaching the list's end asks again.
        Phone.server.route("encrypt/login/m/hk/order/page_detail", call -> {
            asked.add(call.param("pageNo") + "," + call.param("type"));
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < 10; i++) rows.add(Map.of("amount", "100.00", "orderStatus", "成功"));
            return CoreRoutes.ok(Map.of("result", rows, "totalCount", 25));
        });
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        InOutRecordFragment records = new InOutRecordFragment();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        ListView list = (ListView) records.getView().findViewById(R.id.listview);
        // At most 100 rounds of a 50 ms sleep plus 100 ms of looper time, stopping once two pages
        // have been asked.
        for (int i = 0; i < 100 && asked.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.setSelection(list.getCount() - 2); // the last row (the footer takes no selection)
        }
        // A further wait lets any duplicate ask arrive before the checks.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // With no arguments the fragment asks type 1: page 1 on start, page 2 at the list's end.
        assertEquals(List.of("1,1", "2,1"), asked.subList(0, 2));
        // No request repeats, since the set of asks is as large as the list; the list itself is
        // the failure message.
        assertEquals(asked.toString(), asked.size(), new HashSet<>(asked).size());
    }

    @Test
    public void theIncomingRecordsAskTheirType() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        Phone.server.route("encrypt/login/m/hk/order/page_detail", call -> {
            asked.add(call.param("pageNo") + "," + call.param("type"));
            return CoreRoutes.ok(Map.of("result", List.of(), "totalCount", 0));
        });
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        InOutRecordFragment records = new InOutRecordFragment();
        android.os.Bundle args = new android.os.Bundle();
        // recordType 2 is the incoming records' type, checked as the second field of the ask.
        args.putString("recordType", "2");
        records.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        for (int i = 0; i < 100 && asked.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The empty answer with totalCount 0 leaves exactly one request: page 1 of type 2.
        assertEquals(List.of("1,2"), asked);
    }
}
