/*
 * Stand-in for the finance backend: the paths of the wealth products (see FinanceServer):
 * balance (in, out, records), funds (lists, themes, chosen funds, rankings, past values, risk test, buying,
 * redeeming, records, dividends, account checks), gold (the money fund: info, in, auto in, out,
 * income), the salary plan and family accounts. It keeps the logged-in user's balance, gold,
 * fund holdings, orders, chosen funds, risk result, salary plan and family links, and computes
 * every answer from the request and that state.
 */
package stub.finance;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class WealthRoutes {

    /** The funds on sale: code, name, type prefix, risk level (0..4), fund type (2 = money fund), first net value. */
    private static final Object[][] FUNDS = {
            {"100001", "稳健成长混合A", "混合型", 2, 1, 1.2000},
            {"100002", "安心货币A", "货币型", 0, 2, 1.0000},
            {"100003", "消费行业股票", "股票型", 3, 1, 2.5000},
    };
    private static final double FUND_MIN_BUY = 10;
    private static final double GOLD_RATE_7D = 3.2;
    private static final double CHARGE_MIN = 1;
    private static final double SALARY_MIN = 100;
    private static final long DAY = 24L * 3600 * 1000;

    private final AtomicLong ids = new AtomicLong(1000);
    /** The routes of the server started last, for the payment routes of CreditorRoutes. */
    static WealthRoutes current;

    /** What one user holds here; the balance itself is the shared one (see the end of the file). */
    private static final class Acc {
        double gold;
        long goldSince;
        double goldInToday;   // what came in on the day goldInDay, which earned nothing before it
        long goldInDay;
        int goldAuto;
        final List<Map<String, Object>> balanceRecords = new ArrayList<>();
        final Map<String, Map<String, Object>> chargeOrders = new LinkedHashMap<>();
        final Map<Object, Double> cardNet = new LinkedHashMap<>();   // card id -> what came in from it to the balance less what went out to it
        final Map<String, double[]> holdings = new LinkedHashMap<>();   // code -> {shares, cost, dividentWay}
        final Map<String, Map<String, Object>> fundOrders = new LinkedHashMap<>();
        final LinkedHashSet<String> chosen = new LinkedHashSet<>();
        int riskScore;
        String cardCode;
        boolean fundAccount;
        Map<String, Object> salary;
        final List<Map<String, Object>> salaryRecords = new ArrayList<>();
        final List<Map<String, Object>> salaryWall = new ArrayList<>();   // a record a month run, oldest first
        final List<Map<String, Object>> family = new ArrayList<>();
    }

    private WealthRoutes() {
    }

    private static void route(FinanceServer server, String path, FinanceServer.Route route) {
        server.route(path, guard(path, route));
    }

    static void register(FinanceServer server) {
        WealthRoutes w = new WealthRoutes();
        current = w;
        // balance
        route(server, "encrypt/login/m/account/balance", w::balanceInfo);
        route(server, "charge/tips", c -> ok(map("chargeTips", "单笔最低充值" + (int) CHARGE_MIN + "元")));
        route(server, "encrypt/login/m/order/charge", w::charge);
        route(server, "encrypt/login/m/order/charge_status", w::chargeStatus);
        route(server, "encrypt/login/m/withdraw_card_list", w::withdrawCards);
        route(server, "encrypt/login/m/balance/redeem", w::redeem);
        route(server, "encrypt/login/m/balance/page_trade_record", w::balanceRecords);
        route(server, "encrypt/login/m/trade_record/detail", w::balanceRecordDetail);
        // gold
        route(server, "encrypt/jsfund/info", w::goldInfo);
        route(server, "encrypt/jsfund/protocol", c -> ok(map("protocols", protocols())));
        route(server, "encrypt/login/jsfund/page/trade/in", w::goldIn);
        route(server, "encrypt/login/jsfund/page/trade/out", w::goldOut);
        route(server, "encrypt/login/user/profit", w::goldProfit);
        route(server, "encrypt/login/treasury/transfer/switch", w::goldAutoSwitch);
        // funds
        route(server, "m/fund/seo/search", w::fundSearch);
        route(server, "m/fund/product/detail", w::fundDetail);
        route(server, "encrypt/login/m/fund/product/selected", w::chosenFunds);
        route(server, "encrypt/login/m/fund/product/selected/operate", w::chooseFunds);
        route(server, "m/fund/performance/rank", w::fundRank);
        route(server, "m/fund/srlevel/rank", c -> ok(rateRank()));
        route(server, "encrypt/fund/theme_list", c -> ok(themeList()));
        route(server, "encrypt/fund/theme_detail", WealthRoutes::themeDetail);
        route(server, "m/fund/history/netValue/more", c -> w.navs(c, false));
        route(server, "m/fund/history/monetary/more", c -> w.navs(c, true));
        // paper 2 is the fund test; the investment test of the creditor products asks without a paper id
        route(server, "encrypt/login/m/risk/riskpaper_list", c -> ok(riskPaper("2".equals(c.param("paperId")) ? 2 : 1)));
        route(server, "encrypt/login/m/risk/submit", w::riskSubmit);
        route(server, "encrypt/login/m/risk/detail", w::riskDetail);
        route(server, "encrypt/login/m/openHowBuyAccount/checkUserStatus", w::fundUserStatus);
        route(server, "encrypt/login/m/openHowBuyAccount/bindCard/apply", w::fundCardApply);
        route(server, "encrypt/login/m/openHowBuyAccount/bindCard/verify", w::fundCardVerify);
        route(server, "encrypt/login/howbuy/order/add", w::fundOrderAdd);
        route(server, "encrypt/login/m/fund/user_fund", w::userFunds);
        route(server, "encrypt/login/m/fund/user_fund/detail", w::userFundDetail);
        route(server, "encrypt/login/m/fund/user_fund/divident_way_switch", w::dividentSwitch);
        route(server, "encrypt/login/m/fund/user_fund/accumulative_profit", w::accumulatedProfit);
        route(server, "encrypt/login/redm/page", w::redeemPage);
        route(server, "encrypt/login/redm/order/add", w::redeemAdd);
        route(server, "encrypt/login/redm/order/confirm", w::redeemConfirm);
        route(server, "encrypt/login/m/fund/purchase/detail", c -> w.fundOrderDetail(c, "purchase"));
        route(server, "encrypt/login/m/order/redeem/detail", c -> w.fundOrderDetail(c, "redeem"));
        // salary plan
        route(server, "encrypt/login/wagePlan", w::salarySchedule);
        route(server, "encrypt/login/wagePlan/info", w::salaryState);
        route(server, "m/wagePlan/execTime", w::salaryExecTime);
        route(server, "encrypt/login/wagePlan/submit", w::salarySubmit);
        route(server, "encrypt/login/wagePlan/detail", w::salaryDetail);
        route(server, "encrypt/login/wagePlan/del", w::salaryDelete);
        route(server, "encrypt/login/wagePlan/award", w::salaryAward);
        // family accounts
        route(server, "encrypt/family/finance/bind", w::familyBind);
        route(server, "encrypt/family/finance/trustee_detail", w::familyDetail);
        route(server, "encrypt/family/finance/trustee_modify", w::familyModify);
        route(server, "encrypt/family/finance/unbind", w::familyUnbind);
        route(server, "encrypt/family/finance/trustee_notify", w::familyNotify);
    }

    // ---------------------------------------------------------------- balance(c)

    private Object balanceInfo(FinanceServer.Call c) {
        Acc a = acc(c);
        int withdrawing = withdrawing(a, 0);
        return ok(map("balanceAmount", round(balance(c)), "fixBuyAmountLower", FUND_MIN_BUY, "fixInvestDayLower", 30,
                "fixInvestDayUpper", 365, "maxYearReturnRate", 6.0, "mfYearReturnRate", GOLD_RATE_7D,
                "minYearReturnRate", 4.0, "withdrawingOrderCount", withdrawing));
    }

    /** Money in: pay_type 0 from a card to the balance, 1 from a card to gold, 2 from the balance to gold. */
    private Object charge(FinanceServer.Call c) {
        Acc a = acc(c);
        double amount = num(c, "order_amount");
        String payType = c.param("pay_type");
        if (!(amount >= CHARGE_MIN)) return fail(400, "金额不能低于" + (int) CHARGE_MIN + "元");
        Map<String, Object> card = null;
        if ("2".equals(payType)) {
            if (amount > balance(c) + 1e-9) return fail(448, "余额不足");
        } else {
            card = card(c, c.param("bank_card_id"));
            if (card == null) return fail(452, "银行卡不可用");
            if (amount > ((Number) card.get("perLimitAmount")).doubleValue()) return fail(452, "超过银行卡单笔限额");
        }
        if (!passwordOk(c, c.param("pay_password"))) return fail(413, "交易密码错误");
        String id = "C" + ids.incrementAndGet();
        boolean toGold = "1".equals(payType) || "2".equals(payType);
        if ("2".equals(payType)) addBalance(c, -amount);
        if (toGold) {
            toGold(CoreRoutes.user(c), amount);
        } else {
            addBalance(c, amount);
            a.cardNet.merge(card.get("id"), amount, Double::sum);
        }
        a.chargeOrders.put(id, map("orderId", id, "amount", amount, "gold", toGold));
        if ("2".equals(payType)) record(c, a, 0, "转入金库", 2, amount, null);
        record(c, a, toGold ? 1 : 0, toGold ? "转入金库" : "充值", 1, amount, card);
        return ok(map("orderId", id, "phone", card == null ? null : card.get("phone")));
    }

    private Object chargeStatus(FinanceServer.Call c) {
        Acc a = acc(c);
        Map<String, Object> order = a.chargeOrders.get(c.param("charge_order_id"));
        if (order == null && c.param("charge_order_id") != null) return CreditorRoutes.chargeStatus(c);
        return order == null ? fail(404, "订单不存在") : ok(map("calculateProfitTime", day(System.currentTimeMillis() + DAY),
                "profitToAccountTime", day(System.currentTimeMillis() + 2 * DAY)));
    }

    /** Cards that can take money out: withdraw_type 0 from the balance (to each card what came in from it), 1 from the gold. */
    private Object withdrawCards(FinanceServer.Call c) {
        Acc a = acc(c);
        boolean gold = "1".equals(c.param("withdraw_type"));
        double from = gold ? a.gold : balance(c);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> card : cards(c)) {
            Map<String, Object> m = new LinkedHashMap<>(card);
            m.put("redeemableBalance", round(gold ? from : Math.min(from, a.cardNet.getOrDefault(card.get("id"), 0.0))));
            m.put("isCanPay", 1);
            list.add(m);
        }
        return ok(map("balance", round(from), "bankCardList", list));
    }

    /** Money out to a card: redeem_type -1 from the balance(c), 0 (fast) or 1 (normal) from a.gold. */
    private Object redeem(FinanceServer.Call c) {
        Acc a = acc(c);
        double amount = num(c, "withdraw_money");
        boolean fromGold = !"-1".equals(c.param("redeem_type"));
        double have = fromGold ? a.gold : balance(c);
        if (!(amount > 0)) return fail(400, "请输入正确的金额");
        if (amount > have + 1e-9) return fail(400, "转出金额超过可转出余额");
        Map<String, Object> card = card(c, c.param("bank_card_id"));
        if (card == null) return fail(404, "银行卡不存在");
        if (!fromGold && amount > a.cardNet.getOrDefault(card.get("id"), 0.0) + 1e-9) return fail(400, "提现金额不能高于该银行卡可提现额度");
        if (!passwordOk(c, c.param("pay_password"))) return fail(413, "交易密码错误");
        if (fromGold) a.gold -= amount; else addBalance(c, -(amount));
        if (!fromGold) a.cardNet.merge(card.get("id"), -amount, Double::sum);
        long now = System.currentTimeMillis();
        long back = now + ("0".equals(c.param("redeem_type")) ? 2 * 3600 * 1000L : DAY);
        Map<String, Object> r = record(c, a, fromGold ? 1 : 0, fromGold ? "金库转出" : "提现", 2, amount, card);
        r.put("returnTime", back);
        return ok(map("orderId", r.get("id"), "count", 1, "redeemableBalance", round(fromGold ? a.gold : balance(c)),
                "successTime", now, "returnTime", back, "returnTimeStr", day(back) + "前到账"));
    }

    private Object balanceRecords(FinanceServer.Call c) {
        Acc a = acc(c);
        // type: 0 the balance, 1 gold; tradeType: 0 all, 1 in, 2 out
        int book = (int) num(c, "type");
        int tradeType = (int) num(c, "tradeType");
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = a.balanceRecords.size() - 1; i >= 0; i--) {
            Map<String, Object> r = a.balanceRecords.get(i);
            if (Integer.valueOf(book).equals(r.get("book")) && (tradeType == 0 || Integer.valueOf(tradeType).equals(r.get("tradeType")))) all.add(r);
        }
        return ok(page(all, (int) num(c, "pageNo"), (int) num(c, "pageSize")));
    }

    private Object balanceRecordDetail(FinanceServer.Call c) {
        Acc a = acc(c);
        for (Map<String, Object> r : a.balanceRecords) {
            if (r.get("id").equals(c.param("tradeId"))) {
                return ok(map("trade", r, "userBank", map("bankName", r.get("bankName"), "bankCardNo", r.get("bankCardNo")),
                        "withdraw", map("arriveTimeDesc", "", "subAmount", r.get("tradeAmount"), "subCount", 1)));
            }
        }
        return fail(404, "记录不存在");
    }

    /** Money on its way to a card: the outs of the book (0 balance, 1 gold) whose arrival time lies ahead. */
    private static int withdrawing(Acc a, int book) {
        int n = 0;
        for (Map<String, Object> r : a.balanceRecords) {
            Object back = r.get("returnTime");
            if (Integer.valueOf(book).equals(r.get("book")) && back != null && (Long) back > System.currentTimeMillis()) n++;
        }
        return n;
    }

    private Map<String, Object> record(FinanceServer.Call c, Acc a, int book, String title, int tradeType, double amount, Map<String, Object> card) {
        long now = System.currentTimeMillis();
        Map<String, Object> r = map("id", "T" + ids.incrementAndGet(), "tradeId", null, "tradeTitle", title,
                "tradeType", tradeType, "tradeAmount", amount, "balance", round(balance(c)), "status", 1,
                "createTime", now, "updateTime", now, "tradeDesc", title,
                "bankName", card == null ? null : card.get("bankName"), "bankCardNo", card == null ? null : card.get("bankCardNo"),
                "book", book, "tradeTarget", book);
        r.put("tradeId", r.get("id"));
        a.balanceRecords.add(r);
        return r;
    }

    // ---------------------------------------------------------------- a.gold

    private Object goldInfo(FinanceServer.Call c) {
        Acc a = acc(c);
        List<Map<String, Object>> navs = new ArrayList<>();
        long today = System.currentTimeMillis() / DAY * DAY;
        for (int i = 0; i < 7; i++) {
            navs.add(map("date", today - i * DAY, "annualRate7ds", GOLD_RATE_7D - i * 0.01, "incomePerWan", wanFen(i)));
        }
        int out = withdrawing(a, 1);
        List<Map<String, Object>> days = goldDays(a);
        return ok(map("jsFund", map("name", "金库", "latestRevenue", wanFen(0), "mfNetValueList", navs),
                "userFund", map("mfBalance", round(a.gold), "todayReturnAmount", days.isEmpty() ? 0.0 : days.get(0).get("dayProfit"),
                        "alreadyReturnAmount", round(goldIncome(a))),
                "atSign", a.goldAuto, "withdrawingOrderCount", out, "yellowTips", "", "protocol", map("list", protocols(), "select", a.goldAuto == 1)));
    }

    /** One day's income per 10000 yuan, from the seven-day rate. */
    private static double wanFen(int daysBack) {
        return round4((GOLD_RATE_7D - daysBack * 0.01) * 10000 / 36500);
    }

    /** The income of the gold held, one entry a day from the day after it came in up to today (what the day before earned). */
    private static List<Map<String, Object>> goldDays(Acc a) {
        List<Map<String, Object>> days = new ArrayList<>();
        if (a.gold <= 0) return days;
        long today = System.currentTimeMillis() / DAY * DAY;
        double held = Math.max(0, a.gold - (a.goldInDay == today ? a.goldInToday : 0));
        for (long d = today; d > a.goldSince; d -= DAY) {
            days.add(map("day", day(d), "dayProfit", round(held * wanFen((int) ((today - d) / DAY)) / 10000)));
        }
        return days;
    }

    private static double goldIncome(Acc a) {
        double sum = 0;
        for (Map<String, Object> d : goldDays(a)) sum += (Double) d.get("dayProfit");
        return sum;
    }

    /** type 1: the income a day and its sum, 2: the seven-day rate a day, 3: the income per 10000 a day. */
    private Object goldProfit(FinanceServer.Call c) {
        Acc a = acc(c);
        String type = c.param("type");
        long today = System.currentTimeMillis() / DAY * DAY;
        if ("1".equals(type)) return ok(map("generalProfit", round(goldIncome(a)), "profits", goldDays(a)));
        if (!"2".equals(type) && !"3".equals(type)) return fail(400, "类型错误");
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(map("day", day(today - i * DAY), "dayProfit", "2".equals(type) ? round4(GOLD_RATE_7D - i * 0.01) : wanFen(i)));
        }
        return ok(map("generalProfit", days.get(0).get("dayProfit"), "profits", days));
    }

    /** Automatic buying: balance money moves into gold on its own while at_sign is 1. */
    private Object goldAutoSwitch(FinanceServer.Call c) {
        Acc a = acc(c);
        String sign = c.param("at_sign");
        if (!"0".equals(sign) && !"1".equals(sign)) return fail(400, "参数错误");
        a.goldAuto = Integer.parseInt(sign);
        return CoreRoutes.error(CoreRoutes.OK, a.goldAuto == 1 ? "自动转入已开启" : "自动转入已关闭");
    }

    private Object goldIn(FinanceServer.Call c) {
        Acc a = acc(c);
        return ok(map("mfBalance", round(a.gold), "tradeInMinAmount", CHARGE_MIN, "cards", map("balance", round(balance(c)), "bankCardList", cards(c)),
                "protocol", map("list", protocols()), "tips", "", "interestDisplayTime", day(System.currentTimeMillis() + DAY),
                "returnAmountTime", day(System.currentTimeMillis() + 2 * DAY)));
    }

    private Object goldOut(FinanceServer.Call c) {
        Acc a = acc(c);
        return ok(map("remainAmount", round(a.gold), "normalRedeemText", "T+1日到账", "unpaidBankOrderAmount", "0"));
    }

    private static List<Map<String, Object>> protocols() {
        List<Map<String, Object>> l = new ArrayList<>();
        l.add(map("name", "《金库服务协议》", "url", "about:blank"));
        return l;
    }

    // ---------------------------------------------------------------- funds

    private static Object[] fund(String code) {
        for (Object[] f : FUNDS) {
            if (f[0].equals(code)) return f;
        }
        return null;
    }

    /** Net value of a fund on the calendar day that lies the given number of days back: a fixed path from its first value, on 2026-01-01. */
    private static double nav(Object[] f, int daysBack) {
        double base = (Double) f[5];
        long back = daysBack - (System.currentTimeMillis() / DAY - java.time.LocalDate.of(2026, 1, 1).toEpochDay());
        return round4(base * (1 + 0.002 * Math.sin((back + f[0].hashCode() % 7) / 3.0)) * (1 - 0.0005 * back));
    }

    private static double pct(Object[] f, int days) {
        return round(100 * (nav(f, 0) / nav(f, days) - 1));
    }

    private Object fundSearch(FinanceServer.Call c) {
        Acc a = acc(c);
        String key = c.param("keyWord") == null ? "" : c.param("keyWord").trim();
        List<Map<String, Object>> result = new ArrayList<>();
        for (Object[] f : FUNDS) {
            if (!key.isEmpty() && (((String) f[0]).contains(key) || ((String) f[1]).contains(key))) {
                result.add(map("windcode", f[0], "fullname", f[1], "isSelected", a.chosen.contains(f[0])));
            }
        }
        return ok(map("keyWord", key, "result", result, "currentPage", 1, "totalPage", 1, "isLogin", true));
    }

    private Object fundDetail(FinanceServer.Call c) {
        Acc a = acc(c);
        Object[] f = fund(c.param("fundCode"));
        if (f == null) return fail(404, "基金不存在");
        List<Map<String, Object>> perf = new ArrayList<>();
        int[] spans = {7, 30, 90, 180, 365};
        for (int i = 0; i < spans.length; i++) {
            perf.add(map("timeSpan", spans[i], "pctChange", pct(f, spans[i]) + "%", "rank", 1 + i, "congenericSum", 100));
        }
        List<Map<String, Object>> fees = new ArrayList<>();
        fees.add(map("feeType", 1, "ratioOrFee", 0, "downLimit", 0.0, "upLimit", 1000000.0, "feeRatio", 1.5,
                "realFeeRatio", 0.15, "fee", 0.0, "realFee", 0.0, "memo", ""));
        // canPurchase as the buy screen reads it: 0 not supported here, 1 trading stopped, 2 open for buying
        return ok(map("fundCode", f[0], "name", f[1], "fundCodePrefix", f[2], "riskLevel", f[3], "type", f[4],
                "unitNet", nav(f, 0), "canPurchase", 2, "buyThresholdAmount", String.valueOf((int) FUND_MIN_BUY),
                "isSelected", a.chosen.contains(f[0]), "tradeDescription", "开放申购", "performances", perf, "feeRatioList", fees,
                "protocols", "《基金合同》|about:blank", "payNotice", java.util.Collections.singletonList("15:00前买入按当日净值确认"),
                "tradeNoticeUrl", "about:blank", "isAgreementSelected", true));
    }

    private Object chosenFunds(FinanceServer.Call c) {
        Acc a = acc(c);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String code : a.chosen) {
            Object[] f = fund(code);
            list.add(map("fundCode", f[0], "name", f[1], "fNavUnit", nav(f, 0), "pctChgRecent1D", pct(f, 1) + "%"));
        }
        return ok(map("selectedFunds", list));
    }

    /** operateType 1 adds, -1 removes; fundCodes may list several codes separated by ";" (as the edit screen joins them). */
    private Object chooseFunds(FinanceServer.Call c) {
        Acc a = acc(c);
        String codes = c.param("fundCodes");
        String op = c.param("operateType");
        if (codes == null || codes.isEmpty()) return fail(400, "请选择基金");
        for (String code : codes.split(";")) {
            if (fund(code.trim()) == null) return fail(404, "基金不存在");
        }
        for (String code : codes.split(";")) {
            if ("1".equals(op)) a.chosen.add(code.trim());
            else if ("-1".equals(op)) a.chosen.remove(code.trim());
            else return fail(400, "操作类型错误");
        }
        return ok(null);
    }

    /** The ranking by the change over the asked span (sortTarget -1 day, 0 week, else months; 1024 since founded), isDesc 1 high first. */
    private Object fundRank(FinanceServer.Call c) {
        int target = (int) num(c, "sortTarget");
        final int span = target == -1 ? 1 : target == 0 ? 7 : target == 1024 ? 1500 : target * 30;
        if (target != -1 && target != 0 && target != 1024 && (target < 1 || target > 36)) return fail(400, "排序方式错误");
        List<Object[]> sorted = new ArrayList<>();
        for (Object[] f : FUNDS) sorted.add(f);
        final boolean desc = !"0".equals(c.param("isDesc"));
        sorted.sort((x, y) -> desc ? Double.compare(pct(y, span), pct(x, span)) : Double.compare(pct(x, span), pct(y, span)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] f : sorted) {
            list.add(map("fundCode", f[0], "name", f[1], "fNavUnit", String.valueOf(nav(f, 0)),
                    "latestUpdatedDate", System.currentTimeMillis() / DAY * DAY, "pctChange1d", pct(f, 1) + "%",
                    "pctChange1w", pct(f, 7) + "%", "pctChange1m", pct(f, 30) + "%", "pctChange3m", pct(f, 90) + "%",
                    "pctChange6m", pct(f, 180) + "%", "pctChange1y", pct(f, 365) + "%", "pctChange2y", pct(f, 730) + "%",
                    "pctChange3y", pct(f, 1095) + "%", "pctChangeSinceFound", pct(f, 1500) + "%"));
        }
        return ok(map("funds", list, "totalPage", 1));
    }

    /** The fund themes (type 1): id, name and the codes of their funds. */
    private static final Object[][] THEMES = {
            {1, "稳健配置", new String[]{"100001", "100002"}},
            {2, "消费升级", new String[]{"100003"}},
    };

    private static String signed(double pct) {
        return (pct >= 0 ? "+" : "") + pct + "%";
    }

    /** A theme's change over the given days: the mean of its funds' changes. */
    private static double themePct(Object[] t, int days) {
        double sum = 0;
        for (String code : (String[]) t[2]) sum += pct(fund(code), days);
        return round(sum / ((String[]) t[2]).length);
    }

    private static Map<String, Object> themeList() {
        List<Map<String, Object>> themes = new ArrayList<>();
        for (Object[] t : THEMES) themes.add(map("id", t[0], "name", t[1], "pct", signed(themePct(t, 7))));
        return map("themelist", java.util.Collections.singletonList(map("type", 1, "themes", themes)));
    }

    private static Object themeDetail(FinanceServer.Call c) {
        for (Object[] t : THEMES) {
            if (!String.valueOf(t[0]).equals(c.param("id"))) continue;
            List<Map<String, Object>> funds = new ArrayList<>();
            for (String code : (String[]) t[2]) {
                Object[] f = fund(code);
                funds.add(map("fundCode", f[0], "fundName", f[1], "pctChange1w", signed(pct(f, 7)), "pctChange1m", signed(pct(f, 30)),
                        "pctChange3m", signed(pct(f, 90))));
            }
            return ok(map("funds", funds, "theme", map("name", t[1], "pctChange1w", signed(themePct(t, 7)),
                    "pctChange1m", signed(themePct(t, 30)), "pctChange3m", signed(themePct(t, 90)))));
        }
        return fail(404, "专辑不存在");
    }

    /** The rating ranking: money funds go unrated (0), the others get 5 stars down by their one-year change. */
    private static List<Map<String, Object>> rateRank() {
        List<Object[]> rated = new ArrayList<>();
        for (Object[] f : FUNDS) if ((Integer) f[4] != 2) rated.add(f);
        rated.sort((x, y) -> Double.compare(pct(y, 365), pct(x, 365)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < rated.size(); i++) list.add(map("fundCode", rated.get(i)[0], "name", rated.get(i)[1], "fundSrLevel", Math.max(1, 5 - i)));
        for (Object[] f : FUNDS) if ((Integer) f[4] == 2) list.add(map("fundCode", f[0], "name", f[1], "fundSrLevel", 0));
        return list;
    }

    /** For the home page (CoreRoutes): the funds on sale with their one-year change. */
    static List<Map<String, Object>> homeFunds() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] f : FUNDS) {
            list.add(map("fundCode", f[0], "fundName", f[1], "pct", signed(pct(f, 365)), "pctDesc", "近一年涨幅",
                    "tags", java.util.Collections.singletonList(f[2])));
        }
        return list;
    }

    /** For the home page (CoreRoutes): the fund themes. */
    static Object homeThemes() {
        return ((List<Map<String, Object>>) themeList().get("themelist")).get(0).get("themes");
    }

    private Object navs(FinanceServer.Call c, boolean money) {
        Acc a = acc(c);
        Object[] f = fund(c.param("fundCode"));
        if (f == null) return fail(404, "基金不存在");
        int pageNo = Math.max(1, (int) num(c, "page"));
        int size = 20;
        int total = 60;
        long today = System.currentTimeMillis() / DAY * DAY;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (pageNo - 1) * size; i < Math.min(total, pageNo * size); i++) {
            if (money) {
                list.add(map("date", today - i * DAY, "incomePerWan", String.valueOf(round4(nav(f, i) * 0.7)),
                        "yearlyReturnLastWeek", round(GOLD_RATE_7D + (nav(f, i) - 1) * 10) + "%"));
            } else {
                list.add(map("date", today - i * DAY, "fNavUnit", nav(f, i), "accumulatedNav", round4(nav(f, i) + 0.1),
                        "pctChange", round(100 * (nav(f, i) / nav(f, i + 1) - 1)) + "%"));
            }
        }
        return ok(map("historyNavs", list, "totalSize", total, "totalPage", (total + size - 1) / size));
    }

    private static final String[][] RISK_QUESTIONS = {
            {"您的投资经验?", "没有经验", "1-3年", "3年以上"},
            {"您能承受的最大亏损?", "不能亏损", "10%以内", "30%以内"},
            {"您的投资期限?", "1年以内", "1-3年", "3年以上"},
    };

    private static Map<String, Object> riskPaper(int paperId) {
        List<Map<String, Object>> questions = new ArrayList<>();
        for (int i = 0; i < RISK_QUESTIONS.length; i++) {
            List<String> answers = new ArrayList<>();
            for (int j = 1; j < RISK_QUESTIONS[i].length; j++) answers.add(RISK_QUESTIONS[i][j]);
            // defaultAnswer -1: not answered yet; forceAnswer -1: no answer forced
            questions.add(map("id", i + 1, "topic", RISK_QUESTIONS[i][0], "answer", answers, "defaultAnswer", -1, "type", 1, "forceAnswer", -1,
                    "forceAnswerPopText", "", "placeholder", "", "defaultBlankAnswer", ""));
        }
        return map("paperId", paperId, "riskpaper", questions);
    }

    /** answers: JSON list of {id, choiceQuestionAnswer: [option index]}; every question needs one choice. */
    private Object riskSubmit(FinanceServer.Call c) {
        Acc a = acc(c);
        com.google.gson.JsonArray answers;
        String given = c.param("answers");
        if (given != null && !given.startsWith("[")) {
            // biz/evaluation's RiskEvalActivity sends one letter a question, in order: "A|C|B"
            StringBuilder json = new StringBuilder("[");
            String[] letters = given.split("\\|", -1);
            for (int i = 0; i < letters.length; i++) {
                json.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"choiceQuestionAnswer\":[")
                        .append(letters[i].length() == 1 ? letters[i].charAt(0) - 'A' : -1).append("]}");
            }
            given = json.append("]").toString();
        }
        try {
            answers = com.google.gson.JsonParser.parseString(given).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail(400, "请完成全部题目");
        }
        int[] chosen = new int[RISK_QUESTIONS.length];
        java.util.Arrays.fill(chosen, -1);
        for (com.google.gson.JsonElement e : answers) {
            com.google.gson.JsonObject o = e.getAsJsonObject();
            int id = o.has("id") ? o.get("id").getAsInt() : 0;
            com.google.gson.JsonArray choice = o.has("choiceQuestionAnswer") ? o.getAsJsonArray("choiceQuestionAnswer") : null;
            if (id < 1 || id > RISK_QUESTIONS.length || choice == null || choice.size() != 1) return fail(400, "请完成全部题目");
            int v = choice.get(0).getAsInt();
            if (v < 0 || v >= RISK_QUESTIONS[id - 1].length - 1) return fail(400, "请完成全部题目");
            chosen[id - 1] = v;
        }
        int score = 0;
        for (int v : chosen) {
            if (v < 0) return fail(400, "请完成全部题目");
            score += v;
        }
        int result = 1 + score * 4 / 6;   // 1..5
        if ("2".equals(c.param("paperId"))) {
            a.riskScore = result;
            CoreRoutes.user(c).data.put("fundEvalutionType", RISK_NAMES[result - 1]);
        } else {
            CoreRoutes.user(c).data.put("evalutionResult", RISK_NAMES[result - 1]);
        }
        return ok(null);
    }

    static final String[] RISK_NAMES = {"保守型", "稳健型", "平衡型", "成长型", "进取型"};

    private Object riskDetail(FinanceServer.Call c) {
        Acc a = acc(c);
        if (!"2".equals(c.param("type"))) {
            // the investment test's result (CFInsuranceService.getRiskResult sends no paper type)
            Object result = CoreRoutes.user(c).data.get("evalutionResult");
            if (result == null) return fail(404, "尚未进行风险评估");
            // its place among the results, which the result screen compares with the product's risk level
            return ok(map("evalution_type", result, "evalution_id", java.util.Arrays.asList(RISK_NAMES).indexOf(result),
                    "evalution_desc", "您的风险承受能力为" + result));
        }
        if (a.riskScore == 0) return fail(404, "尚未进行风险评估");
        String[] names = RISK_NAMES;
        Object[] f = fund(c.param("productId"));
        boolean fits = f == null || a.riskScore - 1 >= (Integer) f[3];
        return ok(map("evalutionId", a.riskScore - 1, "evalutionType", names[a.riskScore - 1], "title", names[a.riskScore - 1],
                "desc", fits ? "您的风险承受能力与该产品相匹配" : "该产品风险等级高于您的风险承受能力", "canOverRiskBuy", true));
    }

    private Object fundUserStatus(FinanceServer.Call c) {
        Acc a = acc(c);
        List<Map<String, Object>> mobiles = new ArrayList<>();
        Map<String, Object> card = card(c, c.param("cardId"));
        if (card != null && card.get("phone") != null) mobiles.add(map("mobile", card.get("phone"), "vrfyAppCode", "V" + card.get("id")));
        List<Map<String, Object>> cities = new ArrayList<>();
        cities.add(map("cityCode", "110100", "cityName", "北京市"));
        List<Map<String, Object>> provinces = new ArrayList<>();
        provinces.add(map("provCode", "110000", "provName", "北京", "cityList", cities));
        // 1: the fund account is open; 2: the card and address check comes first
        return ok(map("status", a.fundAccount ? 1 : 2, "mobileList", mobiles, "provinceList", provinces, "vrfyCodeSendStat", 0,
                "bindCardProtocols", ""));
    }

    /** Sends a code to the card's phone: the stand-in keeps it, also in the user's data ("fundCardCode") as the phone would show it. */
    private Object fundCardApply(FinanceServer.Call c) {
        Acc a = acc(c);
        Map<String, Object> card = card(c, c.param("cardId"));
        if (card == null) return fail(404, "银行卡不存在");
        if (c.param("provCode") == null || c.param("cityCode") == null) return fail(400, "请选择开户地址");
        a.cardCode = String.format(Locale.ROOT, "%06d", (int) (ids.incrementAndGet() * 7919 % 1000000));
        CoreRoutes.user(c).data.put("fundCardCode", a.cardCode);
        return ok(map("hasSucceed", false, "mobile", card.get("phone")));
    }

    private Object fundCardVerify(FinanceServer.Call c) {
        Acc a = acc(c);
        if (a.cardCode == null || !a.cardCode.equals(c.param("code"))) return fail(400, "验证码错误");
        a.cardCode = null;
        a.fundAccount = true;
        return ok(null);
    }

    /** A fund order waits for payment (order/pay); the fund account and the risk test come first. */
    private Object fundOrderAdd(FinanceServer.Call c) {
        Acc a = acc(c);
        Object[] f = fund(c.param("fundCode"));
        if (f == null) return fail(404, "基金不存在");
        if (a.riskScore == 0) return fail(421, "请先完成风险评估");
        double amount = num(c, "amount");
        if (!(amount >= FUND_MIN_BUY)) return fail(400, "购买金额不能低于" + (int) FUND_MIN_BUY + "元");
        String id = "F" + ids.incrementAndGet();
        a.fundOrders.put(id, map("orderId", id, "kind", "purchase", "fundCode", f[0], "fundName", f[1], "amount", amount,
                "share", 0.0, "status", 0, "time", System.currentTimeMillis()));
        return ok(map("fundOrderId", id));
    }

    /** Pays a fund order from a card or the balance(c), its shares at the net value of the day it was placed; called by the order payment route for fund orders. */
    Map<String, Object> payFundOrder(FinanceServer.Call c, String orderId, String password, String cardId) {
        Acc a = acc(c);
        Map<String, Object> o = a.fundOrders.get(orderId);
        if (o == null || !"purchase".equals(o.get("kind"))) return null;
        if (!Integer.valueOf(0).equals(o.get("status"))) return fail(400, "订单已支付");
        if (!passwordOk(c, password)) return fail(413, "交易密码错误");
        double amount = (Double) o.get("amount");
        Map<String, Object> card = "-1".equals(cardId) ? null : card(c, cardId);
        if (!"-1".equals(cardId) && card == null) return fail(452, "银行卡不可用");
        if ("-1".equals(cardId)) {
            if (amount > balance(c) + 1e-9) return fail(400, "余额不足");
            addBalance(c, -(amount));
        }
        if (card != null) o.put("bankCard", map("bankName", card.get("bankName"), "bankCardNo", card.get("bankCardNo")));
        double shares = round(amount / nav(fund((String) o.get("fundCode")), (int) (System.currentTimeMillis() / DAY - (Long) o.get("time") / DAY)));
        double[] h = a.holdings.computeIfAbsent((String) o.get("fundCode"), k -> new double[]{0, 0, 1});
        h[0] += shares;
        h[1] += amount;
        o.put("share", shares);
        o.put("status", 1);
        return ok(map("orderId", orderId, "orderAmount", amount, "actualAmount", amount, "productName", o.get("fundName"),
                "paySuccessTime", day(System.currentTimeMillis()), "confirmShareTime", day(System.currentTimeMillis() + DAY),
                "interestStartTime", day(System.currentTimeMillis() + 2 * DAY)));
    }

    Map<String, Object> fundOrderStatus(FinanceServer.Call c, String orderId) {
        Map<String, Object> o = acc(c).fundOrders.get(orderId);
        return Integer.valueOf(1).equals(o.get("status")) ? ok(null) : fail(201, "订单待支付");
    }

    boolean isFundOrder(FinanceServer.Call c, String orderId) {
        Acc a = acc(c);
        return orderId != null && a.fundOrders.containsKey(orderId);
    }

    private Map<String, Object> holding(Acc a, String code) {
        Object[] f = fund(code);
        double[] h = a.holdings.get(code);
        double value = round(h[0] * nav(f, 0));
        return map("fundCode", f[0], "fundName", f[1], "fundCodePrefix", f[2], "riskLevel", f[3], "type", f[4],
                "holdShare", round(h[0]), "unitNet", nav(f, 0), "unitNetDay", System.currentTimeMillis() / DAY * DAY,
                "totalFund", value, "totalProfit", round(value - h[1]), "floatProfit", round(value - h[1]),
                "yestodayProfit", round((h[0] - boughtToday(a, code)) * (nav(f, 0) - nav(f, 1))), "todayProfit", 0.0, "buyWaitingConfirmAmount", 0.0,
                "dividentWay", (int) h[2], "dividentGiveTo", "银行卡", "dividentWayConfirmDay", day(System.currentTimeMillis() + DAY),
                "dividentWayStatus", 0, "shareClass", "A", "tradingButtonAble", h[0] > 0 ? 1 : 0, "tradingButtonDesc", "",
                "tradeRecordDesc", count(a, code) + "笔交易", "hasProfit", 1, "showProfit", 1);
    }

    /** The shares of the fund paid for today less those sold today: held yesterday or not, as they earned then. */
    private static double boughtToday(Acc a, String code) {
        double shares = 0;
        for (Map<String, Object> o : a.fundOrders.values()) {
            if (code.equals(o.get("fundCode")) && Integer.valueOf(1).equals(o.get("status"))
                    && (Long) o.get("time") >= System.currentTimeMillis() / DAY * DAY)
                shares += "purchase".equals(o.get("kind")) ? (Double) o.get("share") : -(Double) o.get("share");
        }
        return shares;
    }

    private int count(Acc a, String code) {
        int n = 0;
        for (Map<String, Object> o : a.fundOrders.values()) {
            if (code.equals(o.get("fundCode")) && !Integer.valueOf(0).equals(o.get("status"))) n++;
        }
        return n;
    }

    private Object userFunds(FinanceServer.Call c) {
        Acc a = acc(c);
        List<Map<String, Object>> list = new ArrayList<>();
        double total = 0;
        double yesterday = 0;
        double floating = 0;
        for (String code : a.holdings.keySet()) {
            Map<String, Object> h = holding(a, code);
            list.add(h);
            total += (Double) h.get("totalFund");
            yesterday += (Double) h.get("yestodayProfit");
            floating += (Double) h.get("floatProfit");
        }
        return ok(map("funds", list, "recordModCount", a.fundOrders.size(),
                "summary", map("totalFund", round(total), "yestodayProfit", round(yesterday), "floatPL", round(floating), "buyWaitingConfirmAmount", 0.0)));
    }

    private Object userFundDetail(FinanceServer.Call c) {
        Acc a = acc(c);
        String code = c.param("fundCode");
        if (fund(code) == null) return fail(404, "基金不存在");
        if (!a.holdings.containsKey(code)) return fail(404, "未持有该基金");
        List<Map<String, Object>> hist = new ArrayList<>();
        Object[] f = fund(code);
        long today = System.currentTimeMillis() / DAY * DAY;
        for (int i = 30; i >= 0; i--) hist.add(map("date", today - i * DAY, "pctChange", pct(f, i)));
        return ok(map("fund", holding(a, code), "accumulatedProfits", map("historyProfits", hist)));
    }

    /** dividentWay 1 pays cash, 0 buys more shares. */
    private Object dividentSwitch(FinanceServer.Call c) {
        Acc a = acc(c);
        double[] h = a.holdings.get(c.param("fundCode"));
        if (h == null) return fail(404, "未持有该基金");
        String way = c.param("dividentWay");
        if (!"0".equals(way) && !"1".equals(way)) return fail(400, "分红方式错误");
        h[2] = Integer.parseInt(way);
        return ok(null);
    }

    private Object accumulatedProfit(FinanceServer.Call c) {
        Acc a = acc(c);
        List<Map<String, Object>> list = new ArrayList<>();
        double total = 0;
        for (String code : a.holdings.keySet()) {
            Map<String, Object> h = holding(a, code);
            list.add(map("fundCode", code, "fundName", h.get("fundName"), "totalProfit", h.get("totalProfit")));
            total += (Double) h.get("totalProfit");
        }
        return ok(map("funds", list, "totalProfit", round(total)));
    }

    private Object redeemPage(FinanceServer.Call c) {
        Acc a = acc(c);
        String code = c.param("fundCode");
        double[] h = a.holdings.get(code);
        if (h == null) return fail(404, "未持有该基金");
        Object[] f = fund(code);
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> card : cards(c)) {
            cards.add(map("id", card.get("id"), "custBankId", card.get("id"), "bankName", card.get("bankName"),
                    "bankCardNo", card.get("bankCardNo"), "bankCode", card.get("bankCode"), "availVol", round(h[0]),
                    "totalAmt", round(h[0] * nav(f, 0))));
        }
        return ok(map("redeemCardList", cards, "tips", "", "redeemFundInfo", map("fundCode", f[0], "fundName", f[1],
                "maxRedmShare", round(h[0]), "minRedmShare", 1.0, "minHoldShare", 1.0, "nav", nav(f, 0),
                "redmFeeRatioLower", 0.0, "redmFeeRatioUpper", 0.5, "shareClass", "A", "tradeNoticeUrl", "about:blank")));
    }

    private Object redeemAdd(FinanceServer.Call c) {
        Acc a = acc(c);
        String code = c.param("fundCode");
        double[] h = a.holdings.get(code);
        if (h == null) return fail(404, "未持有该基金");
        double share = num(c, "share");
        if (!(share > 0) || share > h[0] + 1e-9) return fail(400, "赎回份额不正确");
        Map<String, Object> card = card(c, c.param("bankCardId"));
        if (card == null) return fail(404, "银行卡不存在");
        String id = "R" + ids.incrementAndGet();
        a.fundOrders.put(id, map("orderId", id, "kind", "redeem", "fundCode", code, "fundName", fund(code)[1], "share", share,
                "amount", round(share * nav(fund(code), 0)), "status", 0, "time", System.currentTimeMillis(),
                "bankCard", map("bankName", card.get("bankName"), "bankCardNo", card.get("bankCardNo"))));
        return ok(map("redmOrderId", id));
    }

    private Object redeemConfirm(FinanceServer.Call c) {
        Acc a = acc(c);
        Map<String, Object> o = a.fundOrders.get(c.param("redeemOrderId"));
        if (o == null || !"redeem".equals(o.get("kind"))) return fail(404, "订单不存在");
        if (!Integer.valueOf(0).equals(o.get("status"))) return fail(400, "订单已提交");
        if (!passwordOk(c, c.param("tradePassword"))) return fail(413, "交易密码错误");
        double[] h = a.holdings.get(o.get("fundCode"));
        double share = (Double) o.get("share");
        if (share > h[0] + 1e-9) return fail(400, "赎回份额不正确");
        h[1] -= h[0] == 0 ? 0 : h[1] * share / h[0];
        h[0] -= share;
        o.put("status", 1);
        return ok(map("redmOrder", map("redmOrderId", o.get("orderId"), "fundCode", o.get("fundCode"), "redeemShare", share),
                "confirmTime", day(System.currentTimeMillis() + DAY),
                "returnAmountTime", day(System.currentTimeMillis() + 3 * DAY)));
    }

    private Object fundOrderDetail(FinanceServer.Call c, String kind) {
        Acc a = acc(c);
        Map<String, Object> o = a.fundOrders.get(c.param("orderId"));
        if (o == null || !kind.equals(o.get("kind"))) return fail(404, "订单不存在");
        Object[] f = fund((String) o.get("fundCode"));
        long time = (Long) o.get("time");
        boolean buy = "purchase".equals(kind);
        Map<String, Object> detail = map("orderId", o.get("orderId"), "status", o.get("status"), "tradeType", buy ? 1 : 2,
                "orderAmount", o.get("amount"), "orderTime", time, "paySuccessTime", time, "confirmTime", time + DAY,
                "profitTime", time + 2 * DAY, "confirmShare", o.get("share"), "confirmAmount", o.get("amount"), "fee", 0.0,
                "redeemShare", o.get("share"), "redeemTime", time, "redeemAmount", o.get("amount"), "redmAmount", o.get("amount"));
        return ok(map("fund", map("fundName", f[1], "nav", nav(f, 0)), "detail", detail, "bankCard", o.get("bankCard"), "tips", ""));
    }

    /** Fund records (kind 4) for the record screens; answered through the shared record route. */
    Map<String, Object> fundRecords(FinanceServer.Call c, String fundCode, int pageNo, int pageSize) {
        Acc a = acc(c);
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> orders = new ArrayList<>(a.fundOrders.values());
        for (int i = orders.size() - 1; i >= 0; i--) {
            Map<String, Object> o = orders.get(i);
            if (Integer.valueOf(0).equals(o.get("status")) || (fundCode != null && !fundCode.isEmpty() && !fundCode.equals(o.get("fundCode")))) continue;
            boolean buy = "purchase".equals(o.get("kind"));
            all.add(map("id", o.get("orderId"), "tradeOrderId", o.get("orderId"), "fundCode", o.get("fundCode"),
                    "tradeTitle", (buy ? "买入" : "卖出") + o.get("fundName"), "fundOperateType", buy ? 1 : 2, "tradeType", buy ? 1 : 2,
                    // the record lists' states: 1x a buy, 2x a take-out; 12 and 21 paid, awaiting confirmation (10-29 open their detail)
                    "tradeAmount", o.get("amount"), "tradeShare", o.get("share"), "tradeTime", o.get("time"), "status", buy ? 12 : 21,
                    "tradeKind", 4, "fee", 0.0, "tradeDesc", buy ? "买入成功" : "卖出成功"));
        }
        return ok(page(all, pageNo, pageSize));
    }

    // ---------------------------------------------------------------- a.salary plan

    private Object salarySchedule(FinanceServer.Call c) {
        Acc a = acc(c);
        runDue(c, a);
        return ok(map("atSign", a.goldAuto, "tradeInMinAmount", SALARY_MIN, "cards", map("balance", round(balance(c)), "bankCardList", cards(c)),
                "jsFund", map("name", "金库", "yearReturnRate", GOLD_RATE_7D), "protocol", map("list", protocols(), "select", true),
                "schedule", a.salary));
    }

    /** The plan in short, for the gold and home screens; no plan: an answer without data. */
    private Object salaryState(FinanceServer.Call c) {
        runDue(c, acc(c));
        Map<String, Object> plan = acc(c).salary;
        if (plan == null) return ok(null);
        return ok(map("status", plan.get("status"), "amount", plan.get("orderAmount"), "scheduleId", plan.get("scheduleId"),
                "execDayOfMonth", plan.get("dayOfMonth"), "execDate", plan.get("execDate")));
    }

    /** The first run day for a day of the month: this month if it is still ahead, else next month. */
    private Object salaryExecTime(FinanceServer.Call c) {
        Acc a = acc(c);
        int dayOfMonth = (int) num(c, "day_of_month");
        if (dayOfMonth < 1 || dayOfMonth > 28) return fail(400, "日期不正确");
        return ok(map("executeTime", nextRun(dayOfMonth)));
    }

    private static long nextRun(int dayOfMonth) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        if (cal.get(java.util.Calendar.DAY_OF_MONTH) >= dayOfMonth) cal.add(java.util.Calendar.MONTH, 1);
        cal.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
        return cal.getTimeInMillis();
    }

    /** The same day of the month, one month later. */
    private static long monthAfter(long time) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.add(java.util.Calendar.MONTH, 1);
        return cal.getTimeInMillis();
    }

    private Object salarySubmit(FinanceServer.Call c) {
        Acc a = acc(c);
        double amount = num(c, "orderAmount");
        int dayOfMonth = (int) num(c, "dayOfMonth");
        Map<String, Object> card = card(c, c.param("bankCardId"));
        if (!(amount >= SALARY_MIN)) return fail(400, "每月存入金额不能低于" + (int) SALARY_MIN + "元");
        if (dayOfMonth < 1 || dayOfMonth > 28) return fail(400, "日期不正确");
        if (card == null) return fail(404, "银行卡不存在");
        if (!passwordOk(c, c.param("tradePassword"))) return fail(413, "交易密码错误");
        long id = a.salary == null ? ids.incrementAndGet() : ((Number) a.salary.get("scheduleId")).longValue();
        long next = nextRun(dayOfMonth);
        // a plan that ran this month runs next on its day in the next month
        if (!a.salaryRecords.isEmpty() && month((Long) a.salaryRecords.get(0).get("scheduleDate")).equals(month(next))) next = monthAfter(next);
        a.salary = map("scheduleId", id, "orderAmount", amount, "dayOfMonth", dayOfMonth, "bankCardId", card.get("id"),
                "bankName", card.get("bankName"), "bankCardNoTail", tail((String) card.get("bankCardNo")), "status", 1,
                "count", 0, "createTime", System.currentTimeMillis(), "execDate", next, "terminatedMonth", "");
        a.goldAuto = 1;
        return ok(map("scheduleId", id, "execTimeFirstStr", day(next), "execTimeSecondStr", day(monthAfter(next)), "tips", ""));
    }

    private Object salaryDetail(FinanceServer.Call c) {
        Acc a = acc(c);
        runDue(c, a);
        if (a.salary == null || !String.valueOf(a.salary.get("scheduleId")).equals(c.param("schedule_id"))) return fail(404, "工资计划不存在");
        double total = 0;
        for (Map<String, Object> r : a.salaryRecords) total += (Double) r.get("orderAmount");
        Map<String, Object> award = null;
        for (Map<String, Object> w : a.salaryWall) if (award == null && Integer.valueOf(21).equals(w.get("status"))) award = w;
        Object cont = a.salaryWall.isEmpty() ? 0 : a.salaryWall.get(a.salaryWall.size() - 1).get("contMonth");
        return ok(map("schedule", a.salary, "scheduleRecords", a.salaryRecords, "successCount", a.salaryRecords.size(),
                "totalTransferAmount", round(total), "wagePlan", map("planId", a.salary.get("scheduleId"), "status", a.salary.get("status")),
                "wall", map("records", a.salaryWall, "currMonth", month(System.currentTimeMillis()), "hasRecieve", award != null,
                        "awardWall", award, "tip", "已连续存入" + cont + "个月")));
    }

    /** Carries out the plan's runs that came due: each moves its amount from the plan's card into 金库 and execDate a month on. */
    private void runDue(FinanceServer.Call c, Acc a) {
        while (a.salary != null && (Long) a.salary.get("execDate") <= System.currentTimeMillis()) {
            long due = (Long) a.salary.get("execDate");
            double amount = (Double) a.salary.get("orderAmount");
            boolean inARow = !a.salaryRecords.isEmpty() && month(monthAfter((Long) a.salaryRecords.get(0).get("scheduleDate"))).equals(month(due));
            int cont = inARow ? (Integer) a.salaryWall.get(a.salaryWall.size() - 1).get("contMonth") + 1 : 1;
            toGold(CoreRoutes.user(c), amount);
            record(c, a, 1, "工资理财转入金库", 1, amount, card(c, String.valueOf(a.salary.get("bankCardId"))));
            a.salaryRecords.add(0, map("id", ids.incrementAndGet(), "scheduleId", a.salary.get("scheduleId"), "execMonth", month(due),
                    "orderAmount", amount, "scheduleDate", due, "status", 2));
            // 周年 (every twelfth month in a row): a reward of 1% of what those twelve runs put in
            double year = 0;
            for (Map<String, Object> r : a.salaryRecords.subList(0, cont % 12 == 0 ? 12 : 0)) year += (Double) r.get("orderAmount");
            a.salaryWall.add(map("id", ids.incrementAndGet(), "execMonth", month(due), "contMonth", cont, "status", cont % 12 == 0 ? 21 : 11,
                    "awardAmount", round(year / 100)));
            a.salary.put("execDate", monthAfter(due));
            a.salary.put("count", a.salaryRecords.size());
        }
    }

    /** Pays the 周年 rewards that wait (wall status 21, 22 once claimed) into the balance. */
    private Object salaryAward(FinanceServer.Call c) {
        Acc a = acc(c);
        if (a.salary == null || !String.valueOf(a.salary.get("scheduleId")).equals(c.param("scheduleId"))) return fail(404, "工资计划不存在");
        double paid = 0;
        Object cont = null;
        for (Map<String, Object> w : a.salaryWall) {
            if (!Integer.valueOf(21).equals(w.get("status"))) continue;
            w.put("status", 22);
            paid += (Double) w.get("awardAmount");
            cont = w.get("contMonth");
        }
        if (cont == null) return fail(400, "暂无可领取的奖励");
        addBalance(c, paid);
        record(c, a, 0, "工资理财奖励", 1, round(paid), null);
        return ok(map("awardAmount", round(paid), "tip", "连续" + cont + "个月存工资奖励"));
    }

    private Object salaryDelete(FinanceServer.Call c) {
        Acc a = acc(c);
        if (a.salary == null || !String.valueOf(a.salary.get("scheduleId")).equals(c.param("scheduleId"))) return fail(404, "工资计划不存在");
        if (!passwordOk(c, c.param("payPassword"))) return fail(413, "交易密码错误");
        a.salary = null;
        a.salaryRecords.clear();
        a.salaryWall.clear();
        return ok(null);
    }

    // ---------------------------------------------------------------- a.family accounts

    /** Links the account that signs in here (phone and password of that account) as a family member. */
    private Object familyBind(FinanceServer.Call c) {
        Acc a = wealth(CoreRoutes.loginUser(c));
        String phone = c.param("phone");
        String nickname = c.param("entrustNickname");
        if (phone == null || phone.isEmpty()) return fail(400, "请输入手机号");
        if (nickname == null || nickname.trim().isEmpty()) return fail(400, "请输入称呼");
        if (!memberPasswordOk(phone, c.param("password"))) return fail(212, "账号或密码错误");
        for (Map<String, Object> b : a.family) {
            if (phone.equals(b.get("entrustPhone"))) return fail(208, "该账号已被关联");
        }
        CoreRoutes.User trustee = CoreRoutes.loginUser(c);
        CoreRoutes.User member = CoreRoutes.findUser(phone);
        // status 0: linked (1: the member ended the link)
        a.family.add(map("entrustAccountId", member.accountId, "entrustPhone", phone, "entrustNickname", nickname.trim(),
                "name", nickname.trim(), "status", 0));
        // 2: the family account is open, with members; the member's account names who manages it
        trustee.data.put("familyFlag", 2);
        member.data.put("trusteeInfo", map("accountId", trustee.accountId, "accountName", trustee.loginId, "lmlcPhone", trustee.loginId,
                "nickName", trustee.nickName, "entrustNickname", nickname.trim()));
        return ok(null);
    }

    /** The trustee's own row first, then its members, each with its assets; the family's balance and gold (rates in percent). */
    private Object familyDetail(FinanceServer.Call c) {
        CoreRoutes.User me = CoreRoutes.loginUser(c);
        List<Map<String, Object>> binds = new ArrayList<>();
        binds.add(map("entrustAccountId", me.accountId, "entrustPhone", me.loginId, "entrustNickname", "我",
                "name", me.data.get("accountName"), "status", 0));
        for (Map<String, Object> b : wealth(me).family) binds.add(new LinkedHashMap<>(b));
        double balance = 0;
        double gold = 0;
        for (Map<String, Object> b : binds) {
            CoreRoutes.User u = CoreRoutes.findUser((String) b.get("entrustPhone"));
            balance += u.balance;
            gold += wealth(u).gold;
            b.put("assetDesc", "总资产" + String.format(Locale.ROOT, "%.2f", u.balance + wealth(u).gold) + "元");
        }
        double total = round(balance + gold);
        List<Map<String, Object>> series = new ArrayList<>();
        series.add(map("seriesId", "1", "seriesName", "余额", "totalAmount", round(balance), "totalFundRate", total == 0 ? 0 : round(100 * balance / total)));
        series.add(map("seriesId", "2", "seriesName", "金库", "totalAmount", round(gold), "totalFundRate", total == 0 ? 0 : round(100 * gold / total)));
        return ok(map("binds", binds, "seriesList", series, "totalAsset", total));
    }

    private Object familyModify(FinanceServer.Call c) {
        Acc a = wealth(CoreRoutes.loginUser(c));
        Map<String, Object> b = member(a, c.param("entrustAccountId"));
        String nickname = c.param("nickname");
        if (b == null) return fail(404, "关联账号不存在");
        if (nickname == null || nickname.trim().isEmpty()) return fail(400, "请输入称呼");
        b.put("entrustNickname", nickname.trim());
        return ok(null);
    }

    /** type 2: the trustee lets a member go; type 1: the member (entrustAccountId is its own) leaves its trustee. */
    private Object familyUnbind(FinanceServer.Call c) {
        CoreRoutes.User member = CoreRoutes.loginUser(c);
        Acc a = wealth(member);
        String id = c.param("entrustAccountId");
        if ("1".equals(c.param("type"))) {
            Map<?, ?> trustee = member == null || !member.accountId.equals(id) ? null : (Map<?, ?>) member.data.get("trusteeInfo");
            CoreRoutes.User t = trustee == null ? null : CoreRoutes.findUser((String) trustee.get("lmlcPhone"));
            if (t == null) return fail(404, "关联账号不存在");
            a = wealth(t);
        }
        Map<String, Object> b = member(a, id);
        if (b == null) return fail(404, "关联账号不存在");
        a.family.remove(b);
        CoreRoutes.findUser((String) b.get("entrustPhone")).data.remove("trusteeInfo");
        return ok(null);
    }

    private Object familyNotify(FinanceServer.Call c) {
        Acc a = wealth(CoreRoutes.loginUser(c));
        return member(a, c.param("entrustAccountId")) == null ? fail(404, "关联账号不存在") : ok(null);
    }

    private Map<String, Object> member(Acc a, String id) {
        for (Map<String, Object> b : a.family) {
            if (b.get("entrustAccountId").equals(id)) return b;
        }
        return null;
    }

    // ---------------------------------------------------------------- shared state (CoreRoutes: user, balance, password)

    /** "encrypt/" requests must carry the app's sign; the "login/" and family paths a logged-in user. */
    private static FinanceServer.Route guard(String path, FinanceServer.Route route) {
        return c -> {
            if (path.startsWith("encrypt/") && !CoreRoutes.signed(c)) return CoreRoutes.error(CoreRoutes.BAD_SIGN, "签名错误");
            if ((path.contains("login/") || path.contains("family/")) && CoreRoutes.user(c) == null) return CoreRoutes.notLoggedIn();
            return route.handle(c);
        };
    }

    /** The wealth state of the account the request acts for (a fresh, empty one for a guest). */
    private Acc acc(FinanceServer.Call c) {
        CoreRoutes.User u = CoreRoutes.user(c);
        return u == null ? new Acc() : wealth(u);
    }

    /** The id of the user's salary plan, 0 when none (the user info carries it: AccountRoutes). */
    static long scheduleId(CoreRoutes.User u) {
        Map<String, Object> plan = wealth(u).salary;
        return plan == null ? 0 : ((Number) plan.get("scheduleId")).longValue();
    }

    /** Whether the user's balance goes into gold by itself, 1 or 0 (the user info's atSigin). */
    static int goldAuto(CoreRoutes.User u) {
        return wealth(u).goldAuto;
    }

    /** The gold the user holds, as a bank statement would show it. */
    public static double gold(CoreRoutes.User u) {
        return wealth(u).gold;
    }

    /** Money into the user's gold (a charge to it, a bank order redeemed to 金库): it earns from the day after it first came. */
    static void toGold(CoreRoutes.User u, double amount) {
        Acc a = wealth(u);
        long today = System.currentTimeMillis() / DAY * DAY;
        if (a.gold <= 0) a.goldSince = today;
        a.goldInToday = (a.goldInDay == today ? a.goldInToday : 0) + amount;
        a.goldInDay = today;
        a.gold += amount;
    }

    /** Whether gold ever came in for the user (its sign-up, the user info's mfSign). */
    public static boolean goldSigned(CoreRoutes.User u) {
        return wealth(u).goldSince > 0;
    }

    /** What the user's funds are worth at today's net values, as the fund list's summary adds them up. */
    public static double funds(CoreRoutes.User u) {
        Acc a = wealth(u);
        double total = 0;
        for (Map.Entry<String, double[]> h : a.holdings.entrySet()) total += round(h.getValue()[0] * nav(fund(h.getKey()), 0));
        return round(total);
    }

    private static Acc wealth(CoreRoutes.User u) {
        return (Acc) u.data.computeIfAbsent("wealth", k -> new Acc());
    }

    private static double balance(FinanceServer.Call c) {
        CoreRoutes.User u = CoreRoutes.user(c);
        return u == null ? 0 : u.balance;
    }

    private static void addBalance(FinanceServer.Call c, double delta) {
        CoreRoutes.User u = CoreRoutes.user(c);
        synchronized (u) {
            u.balance = round(u.balance + delta);
        }
    }

    /** The trade password the user set (AccountRoutes keeps it in the user's data). */
    private static boolean passwordOk(FinanceServer.Call c, String password) {
        CoreRoutes.User u = CoreRoutes.user(c);
        return u != null && password != null && password.equals(u.data.get("tradePassword"));
    }

    /** A family member signs in with the phone and login password of an account of the backend. */
    private static boolean memberPasswordOk(String phone, String password) {
        CoreRoutes.User u = CoreRoutes.findUser(phone);
        return u != null && password != null && password.equals(u.password);
    }

    private static List<Map<String, Object>> cards(FinanceServer.Call c) {
        CoreRoutes.User u = CoreRoutes.user(c);
        return u == null ? new ArrayList<>() : AccountRoutes.cards(u);
    }

    private static Map<String, Object> card(FinanceServer.Call c, String id) {
        for (Map<String, Object> card : cards(c)) {
            if (String.valueOf(card.get("id")).equals(id)) return card;
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> ok(Object data) {
        return CoreRoutes.ok(data);
    }

    private static Map<String, Object> fail(int code, String desc) {
        return CoreRoutes.error(code, desc);
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, int pageNo, int pageSize) {
        pageNo = Math.max(1, pageNo);
        pageSize = pageSize <= 0 ? 20 : pageSize;
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        return map("result", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))), "pageNo", pageNo,
                "currentPage", pageNo, "totalSize", all.size(), "totalPage", (all.size() + pageSize - 1) / pageSize);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static double num(FinanceServer.Call c, String name) {
        try {
            return Double.parseDouble(c.param(name));
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double round4(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    private static String month(long time) {
        return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date(time));
    }

    private static String tail(String no) {
        return no == null || no.length() < 4 ? no : no.substring(no.length() - 4);
    }
}
