package com.jalvirex.android.quotation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.thinkive.invest_sd.activities.TKMainActivity;
import com.galmerex.android.Phone;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import stub.quotation.PushServer;
import stub.quotation.QuotationServer;

/**
 * Test helper for the quotation jobs: the quotation and price-push stand-ins (besides the finance one), and the
 * user's way from the app's start to the quotation home (Mine tab, 股票 row), and the texts of what shows.
 */
public final class Quotation {
    public static QuotationServer market;
    public static PushServer push;

    private Quotation() {
    }

    /** Call in @BeforeClass. */
    public static void backend() throws Exception {
        Phone.backend();
        market = QuotationServer.start(QuotationServer.PORT);
        push = PushServer.start(PushServer.PORT, market);
    }

    /** Call in @AfterClass. */
    public static void stop() throws Exception {
        push.stop();
        market.stop();
        Phone.stopBackend();
    }

    /** From the app's start: Mine tab, 股票, the quotation home once it has resumed its first page. */
    public static Phone home() throws Exception {
        Phone phone = Phone.start();
        phone.tap("main_tab_mine").tap("layout_gupiao");
        phone.await(TKMainActivity.class);
        return phone.run(1);
    }

    /** The texts that show in the view and below it, in order. */
    public static List<String> texts(View v) {
        List<String> into = new ArrayList<>();
        collect(v, into);
        return into;
    }

    private static void collect(View v, List<String> into) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            into.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /** The left edges on the screen of the texts that show in the view and below it, from left to right: one a column. */
    public static List<Integer> columns(View v) {
        TreeSet<Integer> lefts = new TreeSet<>();
        columns(v, lefts);
        return new ArrayList<>(lefts);
    }

    private static void columns(View v, TreeSet<Integer> lefts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            lefts.add(at[0]);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                columns(((ViewGroup) v).getChildAt(i), lefts);
            }
        }
    }

    /** The rows of a list (a ListView's or a section's row views), each as the texts it shows. */
    public static List<List<String>> rows(ViewGroup list) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = texts(list.getChildAt(i));
            if (!row.isEmpty()) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A percentage as shown ("+0.12%"), as a number. */
    public static double percent(String shown) {
        return Double.parseDouble(shown.replace("%", "").replace("+", ""));
    }
}
