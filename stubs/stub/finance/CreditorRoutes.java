/*
 * Stand-in for the finance backend: the paths of the creditor products (see FinanceServer).
 * It keeps the orders and works on the products, transfers and users of CoreRoutes, computing each
 * answer from the request and that state: an order is refused when its amount is below the product's
 * minimum, off its step or over what may still be bought, a payment when the trade password is wrong
 * or the balance or card limit is too small; a paid order lowers the product's remaining amount and
 * the balance, a redemption or a sold transfer gives the money back.
 */
package stub.finance;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class CreditorRoutes {
    private CreditorRoutes() {
    }

    static final long DAY = 24L * 3600 * 1000;

    /** Orders by id. */
    static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    private static final AtomicInteger SEQ = new AtomicInteger(1000);

    static final class Order {
        String id;
        String user;
        String productId;
        /** the transfer product bought, or null */
        String transferId;
        double amount;
        /** 0 unpaid, 1 paid, 2 closed, 3 redeemed (or its transfer sold), 4 offered for transfer */
        int status;
        long createTime;
        String bankCardId;
        String policyNo;
        /** where a bank order's money goes at its end (ieReturnWay: 30 金库, 10 余额, 20 本金续投) */
        int returnWay;
        double redeemed;
        /** what was taken out: time, money asked for, money paid out (withdrawMoney, availableMoney, createTime) */
        final List<Map<String, Object>> outs = new ArrayList<>();
        /** the user's note on the order (OrderMarkActivity) */
        String note;
    }

    static void register(FinanceServer server) {
        synchronized (ORDERS) {
            if (CoreRoutes.product("P0001") == null) {
                seed();
            }
        }
        server.route("m/product/product_detail", c -> productDetail(c));
        server.route("m/product/history_product", c -> history(c));
        server.route("encrypt/m/bank/product/list", c -> bankList(c));
        server.route("m/tradeProduct/detail", c -> tradeProductDetail(c));
        server.route("encrypt/login/m/order/add", c -> addOrder(c, "productId", "orderAmount"));
        server.route("encrypt/login/m/hk/order/add", c -> addOrder(c, "productId", "orderAmount"));
        server.route("encrypt/login/m/bank/finance/order/add", c -> addOrder(c, "productId", "orderAmount"));
        server.route("encrypt/login/m/order/transfer/add", c -> addOrder(c, "productId", "amount"));
        server.route("encrypt/login/m/choose_pay", c -> choosePay(c));
        server.route("encrypt/login/m/order/pay", c -> pay(c, "order_id", "bank_card_id", "pay_password"));
        server.route("encrypt/login/m/bank/finance/order/pay", c -> pay(c, "order_id", "bank_card_id", "pay_password"));
        server.route("encrypt/login/m/order/pay_status", c -> payStatus(c));
        server.route("encrypt/login/m/order/cancel", c -> cancel(c));
        server.route("encrypt/login/m/hk/order/detail", c -> hkOrderDetail(c));
        server.route("encrypt/login/m/order/order_detail", c -> orderDetail(c));
        server.route("m/order/order_detail", c -> orderDetail(c));
        server.route("encrypt/login/m/hk/order/refund_page", c -> refundPage(c));
        server.route("encrypt/login/m/hk/order/fee", c -> refundFee(c));
        server.route("encrypt/login/m/hk/order/refund", c -> refund(c));
        server.route("encrypt/login/bankprd/redeem", c -> bankRedeem(c));
        server.route("encrypt/login/m/order/pre", c -> preOrder(c, "product_id"));
        server.route("encrypt/login/m/bank/finance/order/pre", c -> preOrder(c, "productId"));
        server.route("encrypt/login/m/hk/order/purchase", c -> preOrder(c, "productId"));
        server.route("encrypt/login/coupon/available_code", c -> {
            if (user(c) == null) {
                return NOT_LOGGED_IN;
            }
            // the user's unused coupons whose least buy amount the order reaches
            List<Object> fit = new ArrayList<>();
            for (Map<String, Object> coupon : AccountRoutes.coupons(CoreRoutes.user(c))) {
                if ((Integer) coupon.get("status") == 2 && (Double) coupon.get("buyAmountLimit") <= num(c, "orderAmount")) {
                    fit.add(coupon);
                }
            }
            return ok(fit);
        });
        server.route("encrypt/login/m/order/transfer", c -> transferInfo(c));
        server.route("encrypt/login/m/order/transfer/confirm", c -> transferConfirm(c));
        server.route("encrypt/login/m/order/transfer/cancel", c -> transferCancel(c));
        server.route("encrypt/login/m/order/transfer_record", c -> transferRecords(c));
        server.route("encrypt/login/m/order/user_note", c -> userNote(c));
        server.route("encrypt/login/m/order/transfer/pre", c -> transferPre(c));
        server.route("encrypt/login/m/order/ebank/redeemReserveTime", c -> redeemReserveTime(c));
        server.route("encrypt/login/m/ym/order/detail", c -> ymOrderDetail(c));
        server.route("encrypt/login/m/ym/redeem/policy_value", c -> ymPolicyValue(c));
        server.route("encrypt/login/m/ym/redeem/cost", c -> ymRedeemCost(c, null));
        server.route("encrypt/login/m/ym/redeem/order", c -> ymRedeem(c));
        server.route("encrypt/login/m/ym/order/add", c -> addOrder(c, "productId", "orderAmount"));
        server.route("encrypt/login/m/ym/order/pay", c -> ymPay(c));
        server.route("encrypt/login/m/ym/redeem/list", c -> ymRedeemList(c));
        server.route("encrypt/login/m/invest/list", c -> investList(c));
        server.route("encrypt/login/m/hk/order/page_detail", c -> hkOrderPage(c));
        server.route("encrypt/login/m/hk/order/callback", c -> hkCallback(c));
        server.route("encrypt/login/m/bank_card_list", c -> user(c) == null ? NOT_LOGGED_IN : ok(cards(user(c))));
        server.route("web/insurance/city_list", c -> ok(areas()));
        server.route("ajax/validate/hk/address", c -> validateAddress(c));
    }

    /** The provinces and cities an insurance policy can be sent to: id, name and cities. */
    static final String[][] REGIONS = {{"11", "北京", "1101", "北京市"}, {"31", "上海", "3101", "上海市"},
            {"44", "广东", "4401", "广州市", "4403", "深圳市"}};

    static Map<String, Object> areas() {
        List<Object> provinces = new ArrayList<>();
        for (String[] r : REGIONS) {
            List<Object> cities = new ArrayList<>();
            for (int i = 2; i < r.length; i += 2) {
                Map<String, Object> city = new LinkedHashMap<>();
                city.put("id", r[i]);
                city.put("name", r[i + 1]);
                cities.add(city);
            }
            Map<String, Object> province = new LinkedHashMap<>();
            province.put("id", r[0]);
            province.put("name", r[1]);
            province.put("cityList", cities);
            provinces.add(province);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("provinceList", provinces);
        return d;
    }

    /** A policy address needs a known province, one of its cities and a street address. */
    private static Object validateAddress(FinanceServer.Call c) {
        String province = c.param("province");
        String city = c.param("city");
        String addr = c.param("addr");
        for (String[] r : REGIONS) {
            if (r[0].equals(province)) {
                for (int i = 2; i < r.length; i += 2) {
                    if (r[i].equals(city)) {
                        return addr == null || addr.trim().isEmpty() ? fail(400, "详细地址不能为空") : ok(null);
                    }
                }
                return fail(400, "所在城市有误");
            }
        }
        return fail(400, "所在省份有误");
    }

    // ---- state --------------------------------------------------------------------------

    /** The creditor products that the catalogue of CoreRoutes (CoreRoutes.PRODUCTS) lacks: creditor, week, half-year, year-year, guohua. */
    private static void seed() {
        CoreRoutes.PRODUCTS.add(new CoreRoutes.Product("P0001", "稳盈宝180天", "medium", 0, 6.5, 180, 200000, 1000));
        CoreRoutes.PRODUCTS.add(new CoreRoutes.Product("P0101", "周周盈", "short", 1, 4.2, 7, 100000, 100));
        CoreRoutes.PRODUCTS.add(new CoreRoutes.Product("P0501", "半年共赢", "long", 5, 5.6, 180, 500000, 1000));
        CoreRoutes.PRODUCTS.add(new CoreRoutes.Product("P1101", "年年盈", "long", 11, 6.1, 365, 500000, 1000));
        CoreRoutes.PRODUCTS.add(new CoreRoutes.Product("P0801", "国华灵活宝", "current", 8, 4.0, 1, 500000, 100));
        // in pre-sale: its sale starts three days after the stand-in starts
        CoreRoutes.PRODUCTS.add(new CoreRoutes.Product("P0002", "稳盈宝90天", "medium", 0, 6.2, 90, 200000, 1000));
        SALE_START.put("P0002", System.currentTimeMillis() / 60000 * 60000 + 3 * DAY);
    }

    /** When the sale of a product starts, for those in pre-sale; the others started a day ago. */
    static final Map<String, Long> SALE_START = new java.util.concurrent.ConcurrentHashMap<>();

    static long buyStartTime(CoreRoutes.Product p) {
        return SALE_START.getOrDefault(p.id, System.currentTimeMillis() - DAY);
    }

    /** The time left until the product's sale starts: none once it has started. */
    static long remainTime(CoreRoutes.Product p) {
        return Math.max(0, buyStartTime(p) - System.currentTimeMillis());
    }

    /** Step of the amount: flexible products (types 2 and 8) by 1 yuan, the others by 100. */
    static double incr(CoreRoutes.Product p) {
        return p.productType == 2 || p.productType == 8 ? 1 : 100;
    }

    /** The most one order may buy: the whole product for bank products, else a tenth of it. */
    static double limit(CoreRoutes.Product p) {
        return p.productType == 9 ? p.financeTotalAmount : p.financeTotalAmount / 10;
    }

    /** The fields of CFProductDetail for a product of the catalogue. */
    static Map<String, Object> detail(CoreRoutes.Product p) {
        long now = System.currentTimeMillis();
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", p.id);
        d.put("name", p.name);
        d.put("aliasName", p.name);
        d.put("productType", p.productType);
        d.put("yearReturnRate", p.yearReturnRate);
        // the bank buy screen works out the expected return from it
        d.put("profitRate", p.yearReturnRate);
        d.put("buyThresholdAmount", p.buyThresholdAmount);
        d.put("buyIncrAmount", incr(p));
        d.put("buyLimitAmount", limit(p));
        d.put("canBuyAmount", p.canBuyAmount());
        d.put("financeTotalAmount", p.financeTotalAmount);
        d.put("alreadyBuyAmount", p.alreadyBuyAmount);
        d.put("defaultBuyAmount", p.buyThresholdAmount);
        d.put("progress", p.alreadyBuyAmount / p.financeTotalAmount);
        d.put("investementDays", p.investementDays);
        d.put("interestBase", 365.0);
        d.put("status", p.canBuyAmount() > 0 ? 1 : 2);
        // a product in pre-sale sells and earns from its start on
        long from = Math.max(now, buyStartTime(p));
        d.put("buyStartTime", buyStartTime(p));
        d.put("buyEndTime", from + 30 * DAY);
        interestDates(d, from, interestEnd(p, from));
        d.put("remainTime", remainTime(p));
        d.put("orderStr", "S" + p.id);
        if (p.productType == 5 || p.productType == 11) {
            // the half-year kinds' texts, as InsuranceProductDetailFragment reads them from the extension JSON
            d.put("extendStr", "{\"redeemDesc\":\"" + p.investementDays + "天后可免费领取\",\"profitDesc\":\"年化" + p.yearReturnRate
                    + "%，按日计息\",\"interestRule\":\"支付次日起息\"}");
        }
        if (p.productType == 0) {
            // a creditor product's paid order can be offered on the transfer list (transferInfo)
            d.put("transferStatus", 1);
            d.put("transferRule", "起息后可申请转让");
        }
        Map<String, Object> addition = new LinkedHashMap<>();
        addition.put("productId", p.id);
        addition.put("buyNotice", p.name + "购买须知");
        addition.put("redeemNotice", p.name + "赎回须知");
        addition.put("productContracts", "产品合同|http://127.0.0.1/contract/" + p.id + ",风险揭示书|http://127.0.0.1/risk/" + p.id);
        addition.put("faq", p.name + "常见问题：起购" + money(p.buyThresholdAmount) + "元，每次递增" + money(incr(p)) + "元");
        addition.put("riskLevelDesc", p.productType == 9 ? "低风险" : "中低风险");
        // the level's place among the app's risk levels (RiskLevelLabels.riskLevelNames), which the suitability dialog names
        addition.put("riskLevelId", p.productType == 9 ? 0 : 1);
        addition.put("minInvestementDays", p.investementDays);
        addition.put("maxInvestementDays", p.investementDays);
        d.put("productAddition", addition);
        return d;
    }

    static Map<String, Object> transfer(String id) {
        for (Map<String, Object> t : CoreRoutes.TRANSFERS) {
            if (t.get("id").equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** The signed-in user the request is made for (its login_id), or null. */
    static String user(FinanceServer.Call c) {
        CoreRoutes.User u = CoreRoutes.user(c);
        return u == null ? null : u.loginId;
    }

    static double balance(String user) {
        CoreRoutes.User u = CoreRoutes.findUser(user);
        return u == null ? 0 : u.balance;
    }

    static void addBalance(String user, double delta) {
        CoreRoutes.User u = CoreRoutes.findUser(user);
        synchronized (u) {
            u.balance += delta;
        }
    }

    /** The user's trade password is kept in the user's data under "tradePassword". */
    static boolean tradePasswordOk(String user, String password) {
        CoreRoutes.User u = CoreRoutes.findUser(user);
        return u != null && password != null && password.equals(u.data.get("tradePassword"));
    }

    /** The user's bound bank cards (fields of CFBankCardDetail), kept in the user's data under "bankCards". */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> cards(String user) {
        CoreRoutes.User u = CoreRoutes.findUser(user);
        Object cards = u == null ? null : u.data.get("bankCards");
        return cards == null ? new ArrayList<>() : (List<Map<String, Object>>) cards;
    }

    // ---- envelope -----------------------------------------------------------------------

    static Map<String, Object> ok(Object data) {
        return CoreRoutes.ok(data);
    }

    static Map<String, Object> fail(int code, String desc) {
        return CoreRoutes.error(code, desc);
    }

    static double num(FinanceServer.Call c, String name) {
        try {
            return Double.parseDouble(c.param(name));
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static final Map<String, Object> NOT_LOGGED_IN = CoreRoutes.notLoggedIn();

    // ---- products -----------------------------------------------------------------------

    private static Object productDetail(FinanceServer.Call c) {
        CoreRoutes.Product p = CoreRoutes.product(c.param("id"));
        return p == null ? fail(442, "产品不存在") : ok(userRisk(detail(p), c));
    }

    /**
     * The detail with the risk level of the user who asks (userRiskLevelId), which the buy compares with the product's:
     * the place of the user's risk test result among the results (WealthRoutes.RISK_NAMES); none before a test.
     */
    static Map<String, Object> userRisk(Map<String, Object> d, FinanceServer.Call c) {
        CoreRoutes.User u = CoreRoutes.user(c);
        int level = u == null ? -1 : java.util.Arrays.asList(WealthRoutes.RISK_NAMES).indexOf(u.data.get("evalutionResult"));
        if (level >= 0) {
            d.put("userRiskLevelId", level);
        }
        return d;
    }

    /** The period of the product list that the history screens' code names (1 current, 2 short, 4 medium, 5 long). */
    static String period(int code) {
        return code == 1 ? "current" : code == 2 ? "short" : code == 4 ? "medium" : code == 5 ? "long" : null;
    }

    /** The products of a period (all without one) that are sold out: the history list. */
    private static Object history(FinanceServer.Call c) {
        String period = period(intParam(c, "productType", 0));
        List<Object> result = new ArrayList<>();
        for (CoreRoutes.Product p : CoreRoutes.PRODUCTS) {
            if ((period == null || p.period.equals(period)) && p.canBuyAmount() <= 0) {
                result.add(detail(p));
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("result", result);
        page.put("totalCount", String.valueOf(result.size()));
        page.put("pageNo", "1");
        page.put("totalPage", "1");
        return ok(page);
    }

    /** The featured bank products (type 9) on sale, one page (pageNo from 1) at a time. */
    private static Object bankList(FinanceServer.Call c) {
        List<Object> all = new ArrayList<>();
        for (CoreRoutes.Product p : CoreRoutes.PRODUCTS) {
            if (p.productType == 9 && p.canBuyAmount() > 0) {
                all.add(detail(p));
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("bankProductDesc", "银行存款，" + all.size() + "款在售");
        Map<String, Object> pg = page(all, intParam(c, "pageNo", 1), intParam(c, "pageSize", 10), "totalPage", "totalCount");
        pg.put("productList", pg.remove("result"));
        d.put("bankProducts", pg);
        return ok(d);
    }

    /** A transfer product: an order that its owner offers for sale again, on the terms of its product. */
    private static Object tradeProductDetail(FinanceServer.Call c) {
        Map<String, Object> t = transfer(c.param("id"));
        CoreRoutes.Product p = t == null ? null : CoreRoutes.product((String) t.get("productId"));
        if (p == null) {
            return fail(442, "转让产品不存在");
        }
        Map<String, Object> facade = userRisk(detail(p), c);
        facade.put("buyThresholdAmount", t.get("canBuyAmount"));
        facade.put("buyLimitAmount", t.get("canBuyAmount"));
        facade.put("canBuyAmount", t.get("canBuyAmount"));
        Map<String, Object> d = new LinkedHashMap<>(t);
        d.put("name", p.name + "(转让)");
        d.put("productFacade", facade);
        d.put("interestStartTime", facade.get("interestStartTime"));
        // the transfer ends with the order it comes from
        d.put("interestEndTime", t.getOrDefault("interestEndTime", System.currentTimeMillis()
                + ((Number) t.get("investementDays")).intValue() * DAY));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("transferProductDetail", d);
        data.put("totalReturnAmount", (Double) t.get("canBuyAmount") * (Double) t.get("yearReturnRate") / 100
                * ((Number) t.get("investementDays")).intValue() / 365);
        data.put("transferStatus", t.get("status"));
        return ok(data);
    }

    // ---- orders -------------------------------------------------------------------------

    /** Checks the amount against the product's rules and keeps a new unpaid order. */
    private static Object addOrder(FinanceServer.Call c, String productKey, String amountKey) {
        String user = user(c);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        double amount = num(c, amountKey);
        if (Double.isNaN(amount) || amount <= 0) {
            return fail(460, "请输入购买金额");
        }
        Map<String, Object> t = transfer(c.param(productKey));
        CoreRoutes.Product p = CoreRoutes.product(t != null ? (String) t.get("productId") : c.param(productKey));
        if (p == null) {
            return fail(442, "产品不存在");
        }
        if (t != null) {
            double left = (Double) t.get("canBuyAmount");
            if (left <= 0 || user.equals(t.get("seller"))) {
                return fail(442, "转让产品已售出");
            }
            if (amount != left) {
                return fail(460, "转让产品须全部购买" + money(left) + "元");
            }
        } else {
            double canBuy = p.canBuyAmount();
            double max = Math.min(limit(p), canBuy);
            if (remainTime(p) > 0) {
                return fail(460, "产品尚未开售");
            } else if (canBuy <= 0) {
                return fail(470, "晚来一步，被抢光啦，看看其他商品吧");
            } else if (canBuy < p.buyThresholdAmount) {
                if (amount != canBuy) {
                    return fail(460, "还剩最后" + money(canBuy) + "元，只能全部购买");
                }
            } else if (amount < p.buyThresholdAmount) {
                return fail(460, "购买金额需不小于" + money(p.buyThresholdAmount) + "元");
            } else if (Math.abs((amount - p.buyThresholdAmount) % incr(p)) > 1e-6) {
                return fail(460, "购买金额需为" + money(incr(p)) + "元的整数倍");
            } else if (amount > max) {
                return fail(485, "购买金额需不大于" + money(max) + "元");
            }
        }
        Order o = new Order();
        o.id = "O" + SEQ.incrementAndGet();
        o.user = user;
        o.productId = p.id;
        o.transferId = t == null ? null : (String) t.get("id");
        o.amount = amount;
        o.createTime = System.currentTimeMillis();
        o.bankCardId = c.param("bank_card_id");
        // a bank product's principal is reinvested at its end unless the buyer chose otherwise (20), the others return it (10)
        double way = num(c, "ieReturnWay");
        o.returnWay = !Double.isNaN(way) ? (int) way : p.productType == 9 ? 20 : 10;
        synchronized (ORDERS) {
            ORDERS.put(o.id, o);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderId", o.id);
        d.put("orderAmount", amount);
        d.put("canBuyAmount", p.canBuyAmount());
        d.put("maxBuyLimit", limit(p));
        d.put("yearRate", p.yearReturnRate);
        d.put("preCloseTime", String.valueOf(o.createTime + 30 * 60 * 1000));
        return ok(d);
    }

    private static Object choosePay(FinanceServer.Call c) {
        String user = user(c);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("balance", balance(user));
        d.put("bankCardList", cards(user));
        d.put("lastPayWay", 1);
        return ok(d);
    }

    /**
     * Pays an unpaid order of the user: "-1" pays from the balance, any other id with one of the
     * user's cards up to its single-payment limit.
     */
    private static Object pay(FinanceServer.Call c, String orderKey, String cardKey, String passwordKey) {
        if (WealthRoutes.current != null && WealthRoutes.current.isFundOrder(c, c.param(orderKey))) {
            return WealthRoutes.current.payFundOrder(c, c.param(orderKey), c.param(passwordKey), c.param(cardKey));
        }
        String user = user(c);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Order o = ORDERS.get(c.param(orderKey));
        if (o == null || !o.user.equals(user)) {
            return fail(442, "订单不存在");
        }
        if (o.status != 0) {
            return fail(482, "订单已支付或已关闭");
        }
        if (!tradePasswordOk(user, c.param(passwordKey))) {
            return fail(413, "交易密码错误，请重新输入");
        }
        CoreRoutes.Product p = CoreRoutes.product(o.productId);
        Map<String, Object> t = o.transferId == null ? null : transfer(o.transferId);
        synchronized (ORDERS) {
            if (t != null ? (Double) t.get("canBuyAmount") < o.amount : p.canBuyAmount() < o.amount) {
                o.status = 2;
                return fail(470, "晚来一步，被抢光啦，看看其他商品吧");
            }
            String card = c.param(cardKey);
            // a payment that names no card is a card payment (the pay sheet says 银行卡): the order's card,
            // else the user's first; a user without a card pays from the balance
            if (card == null || card.isEmpty()) {
                card = o.bankCardId != null && o.bankCardId.matches("[^-].*") ? o.bankCardId
                        : cards(user).isEmpty() ? null : (String) cards(user).get(0).get("id");
            }
            if (card == null || card.isEmpty()) {
                card = "-1";
            }
            if ("-1".equals(card)) {
                if (balance(user) < o.amount) {
                    return fail(448, "余额不足，请充值后再购买");
                }
                addBalance(user, -o.amount);
            } else {
                Map<String, Object> found = null;
                for (Map<String, Object> k : cards(user)) {
                    if (k.get("id").equals(card)) {
                        found = k;
                    }
                }
                if (found == null) {
                    return fail(452, "银行卡不可用");
                }
                double perLimit = ((Number) found.get("perLimitAmount")).doubleValue();
                if (o.amount > perLimit) {
                    return fail(452, "超过银行卡单笔限额" + money(perLimit) + "元");
                }
            }
            if (t != null) {
                t.put("canBuyAmount", 0.0);
                t.put("alreadyBuyAmount", o.amount);
                t.put("status", 2);
                // the transfer ends with its sale, which is settled at once
                t.put("transferEndTime", System.currentTimeMillis());
                t.put("settleStatus", 1);
                t.put("settleTime", System.currentTimeMillis());
                // the seller gets what the transfer screen showed: the price less the fee (returnAmount)
                double back = ((Number) t.getOrDefault("returnAmount", o.amount)).doubleValue();
                if (t.get("seller") != null && CoreRoutes.findUser((String) t.get("seller")) != null) {
                    addBalance((String) t.get("seller"), back);
                }
                Order offered = ORDERS.get((String) t.get("orderId"));
                if (offered != null) {
                    // the seller's order is repaid by the sale
                    offered.status = 3;
                    offered.redeemed = offered.amount;
                    offered.outs.add(out(back, back));
                    CoreRoutes.findUser(offered.user).holdings.remove(offered.id);
                }
            } else {
                p.alreadyBuyAmount += o.amount;
            }
            o.status = 1;
            o.bankCardId = card;
            // the coupon paid with is used
            for (Map<String, Object> coupon : AccountRoutes.coupons(CoreRoutes.findUser(user))) {
                if (coupon.get("id").equals(c.param("codeId"))) {
                    coupon.put("status", 0);
                }
            }
        }
        o.policyNo = "PL" + o.id.substring(1);
        CoreRoutes.findUser(user).holdings.merge(o.id, o.amount, Double::sum);
        Map<String, Object> pd = detail(p);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderId", o.id);
        d.put("orderAmount", o.amount);
        d.put("payAmount", o.amount);
        d.put("actualAmount", o.amount);
        d.put("productName", p.name);
        d.put("policyNo", o.policyNo);
        d.put("chargeOrderId", "CH" + o.id.substring(1));
        // dates as the success screens show them
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        d.put("interestDisplayTime", day.format(new java.util.Date((Long) pd.get("interestStartTime"))));
        d.put("firstSettleTime", day.format(new java.util.Date((Long) pd.get("interestSettleTime"))));
        // the day from which the order can be taken out free: the end of its lock (the order detail's lastLockDate)
        d.put("lockEndTime", pd.get("interestEndTime"));
        d.put("canBuyAmount", p.canBuyAmount());
        d.put("orderId", o.id);
        return ok(d);
    }

    private static Object payStatus(FinanceServer.Call c) {
        if (WealthRoutes.current != null && WealthRoutes.current.isFundOrder(c, c.param("orderId"))) {
            return WealthRoutes.current.fundOrderStatus(c, c.param("orderId"));
        }
        Order o = ORDERS.get(c.param("orderId"));
        if (o == null || !o.user.equals(user(c))) {
            return fail(442, "订单不存在");
        }
        return o.status == 0 ? fail(201, "订单待支付") : o.status == 2 ? fail(482, "订单已关闭") : ok(null);
    }

    private static Object cancel(FinanceServer.Call c) {
        Order o = ORDERS.get(c.param("order_id"));
        if (o == null || !o.user.equals(user(c)) || o.status != 0) {
            return fail(442, "订单不可取消");
        }
        o.status = 2;
        return ok(null);
    }

    /**
     * The order that the key names; where the request names none (the holding screens of biz/mine ask
     * by product), the user's latest paid order of the product.
     */
    private static Order orderOrHolding(FinanceServer.Call c, String key) {
        String id = c.param(key);
        if (id == null || id.isEmpty()) {
            synchronized (ORDERS) {
                for (Order o : ORDERS.values()) {
                    if (o.user.equals(user(c)) && o.productId.equals(c.param("productId")) && o.status == 1) {
                        id = o.id;
                    }
                }
            }
        }
        return id == null ? null : ORDERS.get(id);
    }

    /** The user's order with its product (fields of CFHKOrderDetail), or null. */
    private static Map<String, Object> userOrder(FinanceServer.Call c, String key) {
        Order o = orderOrHolding(c, key);
        if (o == null || !o.user.equals(user(c))) {
            return null;
        }
        CoreRoutes.Product p = CoreRoutes.product(o.productId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderId", o.id);
        d.put("productId", p.id);
        d.put("productName", p.name);
        d.put("productType", p.productType);
        d.put("orderAmount", o.amount);
        d.put("displayAmount", o.amount - o.redeemed);
        d.put("availableMoney", o.status == 1 ? available(o) : 0.0);
        d.put("orderStatus", String.valueOf(state(o)));
        d.put("policyValue", o.amount - o.redeemed);
        // what it earned so far and yesterday, as its daily earnings list (investList) shows
        d.put("alreadyReturnAmount", earned(o));
        d.put("todayReturnAmount", earnedYesterday(o));
        d.put("orderTime", o.createTime);
        d.put("userNote", o.note);
        d.put("policyNo", o.policyNo);
        d.put("yearReturnRate", rate(o));
        boolean byBalance = "-1".equals(o.bankCardId);
        d.put("bankName", byBalance ? "余额" : "银行卡");
        String cardNo = "";
        // the card it was paid with; an unpaid one names the card its payment takes (its own, else the user's first)
        for (Map<String, Object> k : cards(o.user)) {
            if (!byBalance && (cardNo.isEmpty() || k.get("id").equals(o.bankCardId))) {
                cardNo = String.valueOf(k.get("bankCardNo"));
                d.put("bankName", k.get("bankName"));
            }
        }
        d.put("bankCardNo", cardNo);
        return d;
    }

    /**
     * The app's order state, as the order screens and list rows of every kind read it: 0 unpaid, 1 paid and
     * waiting for the interest to start (a day; the creditor kind, whose screens know no state 1, counts as
     * earning at once), 2 earning (also while offered for transfer, which transferStatus tells), 3 paid back
     * (redeemed, taken out or its transfer sold; 4 is a refund, which no order here has), 5 closed.
     */
    static int state(Order o) {
        boolean waiting = System.currentTimeMillis() < o.createTime + DAY && CoreRoutes.product(o.productId).productType != 0;
        return o.status == 1 ? (waiting ? 1 : 2) : new int[]{0, 1, 5, 3, 2}[o.status];
    }

    /**
     * A creditor order's transfer state: 1 it may be offered (paid), 11 on the transfer list, 2 sold (the
     * creditor screens' 已转让); 0 for the other kinds.
     */
    static int transferStatus(Order o) {
        return CoreRoutes.product(o.productId).productType != 0 ? 0 : o.status == 1 ? 1 : o.status == 4 ? 11
                : o.status == 3 && sold(o) != null ? 2 : 0;
    }

    /** The order's transfer that was sold, or null. */
    static Map<String, Object> sold(Order o) {
        for (Map<String, Object> t : transfersOf(o)) {
            if (Integer.valueOf(2).equals(t.get("status"))) {
                return t;
            }
        }
        return null;
    }

    /**
     * The sum over what came back from the order (take-outs, redemption, its transfer sold): "withdrawMoney" the
     * money taken out, "availableMoney" what reached the user after the fees.
     */
    static double returned(Order o, String key) {
        double sum = 0;
        for (Map<String, Object> out : o.outs) {
            sum += (Double) out.get(key);
        }
        return sum;
    }

    /** When money last came back from the order, or 0. */
    static long lastReturn(Order o) {
        return o.outs.isEmpty() ? 0L : (Long) o.outs.get(o.outs.size() - 1).get("createTime");
    }

    /** The interest dates of what was bought at that time: from the next day until the end of its term, settled the day after. */
    private static void interestDates(Map<String, Object> d, long from, long end) {
        d.put("interestStartTime", from + DAY);
        d.put("interestEndTime", end);
        d.put("interestSettleTime", end + DAY);
    }

    /** The end of the term of the product bought at that time: its interest starts the next day. */
    static long interestEnd(CoreRoutes.Product p, long from) {
        return from + (p.investementDays + 1) * DAY;
    }

    /** The end of the order's term: one bought from a transfer ends with the order it comes from, as the transfer showed. */
    static long interestEnd(Order o) {
        Map<String, Object> t = transfer(o.transferId);
        return t == null ? interestEnd(CoreRoutes.product(o.productId), o.createTime)
                : (Long) t.getOrDefault("interestEndTime", o.createTime + termDays(o) * DAY);
    }

    /** The days of the order's term: one bought from a transfer has the days that the transfer had left. */
    static int termDays(Order o) {
        Map<String, Object> t = transfer(o.transferId);
        return t == null ? CoreRoutes.product(o.productId).investementDays : ((Number) t.get("investementDays")).intValue();
    }

    /** The order's yearly rate: one bought from a transfer has the rate that the transfer was offered at. */
    static double rate(Order o) {
        Map<String, Object> t = transfer(o.transferId);
        return t == null ? CoreRoutes.product(o.productId).yearReturnRate : (Double) t.get("yearReturnRate");
    }

    /** What the order earned on its day-th day (cut to the cent): what it held that day, less what was taken out before its end. */
    static double daily(Order o, long day) {
        double held = o.amount;
        for (Map<String, Object> out : o.outs) {
            held -= (Long) out.get("createTime") < o.createTime + day * DAY ? (Double) out.get("withdrawMoney") : 0;
        }
        return Math.floor(Math.max(0, held) * rate(o) / 100 / 365 * 100) / 100;
    }

    /**
     * The days a paid order has earned by the time: the days passed from the day after it was paid until it was paid
     * back (while offered too), up to its term; the day in progress earns once it has passed; current products have no term,
     * and the insurance kinds (5, 11) earn on after it until taken out.
     */
    static long earningDays(Order o, long time) {
        CoreRoutes.Product p = CoreRoutes.product(o.productId);
        long days = o.status == 0 || o.status == 2 ? 0 : java.time.temporal.ChronoUnit.DAYS.between(date(o.createTime),
                date(Math.min(time, o.status == 3 ? lastReturn(o) : time))) - 1;
        return "current".equals(p.period) || p.productType == 5 || p.productType == 11 ? days : Math.min(termDays(o), days);
    }

    /** The calendar day of the time. */
    static java.time.LocalDate date(long time) {
        return java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    /** What a paid order earned in all by the time, as its daily earnings list adds up (in cents). */
    static double earned(Order o, long time) {
        double sum = 0;
        for (long day = 1; day <= earningDays(o, time); day++) {
            sum += daily(o, day);
        }
        return Math.round(sum * 100) / 100.0;
    }

    static double earned(Order o) {
        return earned(o, System.currentTimeMillis());
    }

    /** What a paid order earned yesterday: none before its first day of earnings or after its last. */
    static double earnedYesterday(Order o) {
        return Math.round((earned(o) - earned(o, System.currentTimeMillis() - DAY)) * 100) / 100.0;
    }

    /** The transfers that the order was offered in, oldest first. */
    static List<Map<String, Object>> transfersOf(Order o) {
        List<Map<String, Object>> offers = new ArrayList<>();
        for (Map<String, Object> t : CoreRoutes.TRANSFERS) {
            if (o.id.equals(t.get("orderId"))) {
                offers.add(t);
            }
        }
        return offers;
    }

    private static Object hkOrderDetail(FinanceServer.Call c) {
        if (user(c) == null) {
            return NOT_LOGGED_IN;
        }
        Map<String, Object> d = userOrder(c, "orderId");
        return d == null ? fail(442, "订单不存在") : ok(d);
    }

    /** The order detail screen's data: the order with its product's terms. */
    private static Object orderDetail(FinanceServer.Call c) {
        if (user(c) == null) {
            return NOT_LOGGED_IN;
        }
        Map<String, Object> o = userOrder(c, "order_id");
        if (o == null) {
            return fail(442, "订单不存在");
        }
        Order order = ORDERS.get((String) o.get("orderId"));
        Map<String, Object> info = detail(CoreRoutes.product((String) o.get("productId")));
        info.putAll(o);
        info.put("id", order.id);
        info.put("orderStatus", Integer.parseInt((String) o.get("orderStatus")));
        info.put("payAmount", order.amount);
        // once paid back, what reached the user (the take-out screens' 到账金额)
        info.put("actualAmount", order.status == 3 ? returned(order, "availableMoney") : order.amount - order.redeemed);
        // an unpaid order closes half an hour after it was made, as the buy answered
        info.put("preCloseTime", order.createTime + 30 * 60 * 1000);
        info.put("holdingAmount", order.amount - order.redeemed);
        // pay channel 4 is the balance, 1 a bank card
        info.put("payChannel", "-1".equals(order.bankCardId) ? 4 : 1);
        String cardNo = (String) o.get("bankCardNo");
        info.put("bankCardId", cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo);
        info.put("paySuccessTime", order.status == 0 ? 0L : order.createTime);
        CoreRoutes.Product product = CoreRoutes.product(order.productId);
        Map<String, Object> terms = detail(product);
        // the order's own dates, days and rate, in the order and its product's terms: its interest starts the day after it was paid
        long end = interestEnd(order);
        interestDates(info, order.createTime, end);
        interestDates(terms, order.createTime, end);
        terms.put("investementDays", termDays(order));
        terms.put("yearReturnRate", rate(order));
        info.put("transferStatus", transferStatus(order));
        // the money comes back as it was paid: 4 to the balance, 1 to the card
        info.put("redeemChannel", "-1".equals(order.bankCardId) ? 4 : 1);
        if (!order.outs.isEmpty()) {
            info.put("returnAmountTime", order.outs.get(order.outs.size() - 1).get("createTime"));
        }
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("holdingAmount", order.amount - order.redeemed);
        extra.put("displayAmount", order.amount - order.redeemed);
        // what may be taken out of a held order; what was taken out of one paid back, with its fees and time
        extra.put("returnAmount", order.status == 1 ? available(order) : returned(order, "withdrawMoney"));
        extra.put("fee", Math.round((returned(order, "withdrawMoney") - returned(order, "availableMoney")) * 100) / 100.0);
        extra.put("successReturnTime", lastReturn(order));
        extra.put("policyNo", order.policyNo);
        extra.put("interests", new ArrayList<>());
        extra.put("orderInfo", terms);
        // the product's contracts, as its detail gives them
        extra.put("contractAndAgreement", ((Map<?, ?>) terms.get("productAddition")).get("productContracts"));
        // the days from its payment until it was paid back, else until now
        extra.put("holdingDays", (int) (((order.status == 3 ? lastReturn(order) : System.currentTimeMillis()) - order.createTime) / DAY));
        Map<String, Object> orderExtra = new LinkedHashMap<>();
        orderExtra.put("ieReturnWay", order.returnWay);
        // when the money of an order paid back reached the user (its detail's 已赎回至...)
        orderExtra.put("amountReceiveTime", order.status == 3 ? lastReturn(order) : 0L);
        // when the order was offered for transfer (its detail's 转让中)
        List<Map<String, Object>> offers = transfersOf(order);
        orderExtra.put("transferTime", offers.isEmpty() ? 0L : offers.get(offers.size() - 1).get("createTime"));
        extra.put("orderExtra", orderExtra);
        extra.put("transferBtnStat", order.status == 1 ? 1 : 0);
        extra.put("transferBtnDesc", "申请转让");
        extra.put("remainDays", remainDays(order));
        info.put("totalReturnAmount", expectedReturn(order));
        // the insurance orders' lock (the product's term) and hesitation (15 days) periods
        extra.put("lockPeriod", product.investementDays);
        extra.put("lastLockDate", end);
        extra.put("diffLockPeriod", remainDays(order));
        extra.put("hesitantPeriod", 15);
        extra.put("feeRate", 0.5);
        extra.put("diffHesitantPeriod", (int) Math.max(0, 15 - (System.currentTimeMillis() - order.createTime) / DAY));
        extra.put("unlockYearRate", product.yearReturnRate);
        extra.put("personDetail", person(order.user));
        extra.put("todayReturnAmount", info.get("todayReturnAmount"));
        // no tip while the month's free take-out is still to be had (the order screens read it so)
        extra.put("redeemTips", firstThisMonth(order) ? "" : "本月免费领取次数已用完，再次领取收取手续费");
        extra.put("returnTime", order.status == 3 ? lastReturn(order)
                : (Long) info.get("interestStartTime") + CoreRoutes.product(order.productId).investementDays * DAY);
        // the transfer record row: 1 while an offer is on the list, 0 with earlier offers, -1 without any
        extra.put("hasRecords", order.status == 4 ? 1 : offers.isEmpty() ? -1 : 0);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("order", info);
        d.put("extra", extra);
        if (order.status == 4 || sold(order) != null) {
            d.put("transferProduct", offers.get(offers.size() - 1));
        }
        return ok(d);
    }

    /** Whole days (rounded up) until the order's term ends: its interest starts the day after it was paid. */
    static int remainDays(Order o) {
        long end = interestEnd(o);
        return (int) Math.max(0, (end - System.currentTimeMillis() + DAY - 1) / DAY);
    }

    /** The return that what is held in the order earns over its term at its rate. */
    static double expectedReturn(Order o) {
        return (o.amount - o.redeemed) * rate(o) / 100 * termDays(o) / 365;
    }

    /** Before a buy screen opens: the product must still be on sale and the user signed in. */
    private static Object preOrder(FinanceServer.Call c, String key) {
        if (user(c) == null) {
            return NOT_LOGGED_IN;
        }
        CoreRoutes.Product p = CoreRoutes.product(c.param(key));
        if (p == null) {
            return fail(442, "产品不存在");
        }
        if (remainTime(p) > 0) {
            return fail(460, "产品尚未开售");
        }
        if (p.canBuyAmount() <= 0) {
            return fail(470, "晚来一步，被抢光啦，看看其他商品吧");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("canBuyAmount", p.canBuyAmount());
        d.put("maxBuyLimit", limit(p));
        d.put("yearRate", p.yearReturnRate);
        // the user's first paid order of the kind, "" before it (the detail reads it as the first-order flag)
        String first = "";
        synchronized (ORDERS) {
            for (Order o : ORDERS.values()) {
                if (first.isEmpty() && o.user.equals(user(c)) && o.status != 0 && o.status != 2
                        && CoreRoutes.product(o.productId).productType == p.productType) {
                    first = o.id;
                }
            }
        }
        d.put("firstOrderId", first);
        return ok(d);
    }

    /** The bank payment of an order (its charge order "CH..."): paid or still waiting for the bank. */
    static Object chargeStatus(FinanceServer.Call c) {
        String id = c.param("charge_order_id");
        Order o = id == null || id.length() < 3 ? null : ORDERS.get("O" + id.substring(2));
        if (o == null || !o.user.equals(user(c))) {
            return fail(442, "订单不存在");
        }
        if (o.status != 1) {
            return fail(201, "暂未得到银行扣款通知");
        }
        Map<String, Object> pd = detail(CoreRoutes.product(o.productId));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("calculateProfitTime", String.valueOf(pd.get("interestStartTime")));
        d.put("profitToAccountTime", String.valueOf(pd.get("interestSettleTime")));
        return ok(d);
    }

    // ---- redeem and transfer out --------------------------------------------------------

    private static Object refundPage(FinanceServer.Call c) {
        if (user(c) == null) {
            return NOT_LOGGED_IN;
        }
        Map<String, Object> o = userOrder(c, "orderId");
        if (o == null) {
            return fail(442, "订单不存在");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("productName", o.get("productName"));
        d.put("productId", o.get("productId"));
        d.put("bankName", o.get("bankName"));
        d.put("cardNo", o.get("bankCardNo"));
        d.put("availableMoney", money((Double) o.get("availableMoney")));
        return ok(d);
    }

    /**
     * 0.5% of the money taken out; none for flexible products (types 2 and 8), an order held 30 days or more,
     * or the order's first take-out in the month (the rule that the take-out screen shows).
     */
    static double fee(Order o, double money) {
        int type = CoreRoutes.product(o.productId).productType;
        boolean free = type == 2 || type == 8 || System.currentTimeMillis() - o.createTime >= 30 * DAY || firstThisMonth(o);
        if (type == 5 || type == 11) {
            // the half-year kinds: free in the hesitation period and after the lock period (their take-out screen's rule)
            free = hesitant(o) || remainDays(o) == 0;
        }
        return free ? 0 : Math.round(money * 0.5) / 100.0;
    }

    /** Whether the order is in its 15-day hesitation period. */
    static boolean hesitant(Order o) {
        return System.currentTimeMillis() - o.createTime < 15 * DAY;
    }

    /** Whether nothing was taken out of the order yet in this calendar month. */
    static boolean firstThisMonth(Order o) {
        for (Map<String, Object> out : o.outs) {
            if (thisMonth((Long) out.get("createTime"))) {
                return false;
            }
        }
        return true;
    }

    /** Whether the time falls in the calendar month of now. */
    static boolean thisMonth(long time) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(time);
        return at.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR) && at.get(java.util.Calendar.MONTH) == now.get(java.util.Calendar.MONTH);
    }

    /**
     * The totals of 我的理财's header (CFInvestOrderAssets) from the user's orders: what they hold (as the Mine
     * tab counts it), what they earned yesterday and in all (as each order's daily earnings list shows), and
     * the money that came back from them this month.
     */
    static Map<String, Object> invest(CoreRoutes.User u) {
        double yesterday = 0, earned = 0, back = 0;
        synchronized (ORDERS) {
            for (Order o : ORDERS.values()) {
                if (!o.user.equals(u.loginId)) {
                    continue;
                }
                earned += earned(o);
                yesterday += earnedYesterday(o);
                for (Map<String, Object> out : o.outs) {
                    back += thisMonth((Long) out.get("createTime")) ? (Double) out.get("availableMoney") : 0;
                }
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", Math.round(u.investAmount() * 100) / 100.0);
        d.put("todayInterest", Math.round(yesterday * 100) / 100.0);
        d.put("totalInterest", Math.round(earned * 100) / 100.0);
        d.put("redeemedAmountMonthly", Math.round(back * 100) / 100.0);
        return d;
    }

    private static Object refundFee(FinanceServer.Call c) {
        Order o = orderOrHolding(c, "orderId");
        double money = num(c, "withdrawMoney");
        if (o == null || !o.user.equals(user(c)) || o.status != 1) {
            return fail(442, "订单不可领取");
        }
        if (Double.isNaN(money) || money <= 0 || money > available(o)) {
            return fail(13, "领取金额需大于0且不超过可领取金额" + money(available(o)) + "元");
        }
        double fee = fee(o, money);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderId", o.id);
        d.put("withdrawMoney", money);
        d.put("fee", fee);
        d.put("feeRate", 0.5);
        d.put("actualWithdrawMoney", money - fee);
        d.put("isHesitationPhase", hesitant(o));
        d.put("isLockPeriod", remainDays(o) > 0);
        d.put("freePeriod", remainDays(o));
        return ok(d);
    }

    /** Takes money out of a paid order, back the way it was paid: to the card (the result screens name it) or the balance. */
    private static Object refund(FinanceServer.Call c) {
        String user = user(c);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Order o = orderOrHolding(c, "orderId");
        if (o == null || !o.user.equals(user) || o.status != 1) {
            return fail(483, "订单不可领取");
        }
        if (!tradePasswordOk(user, c.param("payPassword"))) {
            return fail(413, "交易密码错误，请重新输入");
        }
        double money = num(c, "withdrawMoney");
        if (Double.isNaN(money) || money <= 0 || money > available(o) + 0.005) {
            return fail(13, "可领取金额已变化，请重新输入");
        }
        double fee = fee(o, money);
        if (Math.abs(fee - num(c, "fee")) > 0.005) {
            return fail(17, "手续费已变化为" + fee + "元");
        }
        payBack(o, money, fee);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderId", o.id);
        // the result screens open the order again by this id
        d.put("withdrawOrderId", o.id);
        d.put("withdrawMoney", money - fee);
        d.put("fee", fee);
        d.put("holdingAmount", money(o.amount - o.redeemed));
        d.put("productName", CoreRoutes.product(o.productId).name);
        d.put("cardNo", cardTail(o));
        return ok(d);
    }

    /** What may come back from a held order: the principal still in it and what it earned, less what came back already. */
    static double available(Order o) {
        return Math.round((o.amount + earned(o) - returned(o, "withdrawMoney")) * 100) / 100.0;
    }

    /**
     * Takes the money (principal first, then earnings) out of the order, back the way it was paid less the fee: to the
     * card or the balance; the order is paid back (3) once nothing is left in it.
     */
    static void payBack(Order o, double money, double fee) {
        boolean last = available(o) - money < 0.005;
        o.redeemed = Math.min(o.amount, o.redeemed + money);
        o.outs.add(out(money, money - fee));
        if (last) {
            o.status = 3;
        }
        if ("-1".equals(o.bankCardId)) {
            addBalance(o.user, money - fee);
        }
        CoreRoutes.findUser(o.user).holdings.computeIfPresent(o.id, (k, v) -> v - money > 0.005 ? v - money : null);
    }

    /**
     * Pays back the user's creditor orders whose settle day (the day after their term) has passed, as their screens
     * promise (本息返还): the principal and what it earned. The other kinds are taken out or redeemed from their screens.
     */
    static void settle(String user) {
        synchronized (ORDERS) {
            for (Order o : ORDERS.values()) {
                CoreRoutes.Product p = CoreRoutes.product(o.productId);
                if (o.user.equals(user) && o.status == 1 && p.productType == 0
                        && System.currentTimeMillis() >= interestEnd(o) + DAY) {
                    payBack(o, available(o), 0);
                }
            }
        }
    }

    /** The last four digits of the card the order was paid with, else of the user's first card. */
    static String cardTail(Order o) {
        String no = "";
        for (Map<String, Object> k : cards(o.user)) {
            if (no.isEmpty() || k.get("id").equals(o.bankCardId)) {
                no = String.valueOf(k.get("bankCardNo"));
            }
        }
        return no.length() > 4 ? no.substring(no.length() - 4) : no;
    }

    /**
     * Redeems a bank product at its end, the way the redeem screen picked (ieReturnWay 31 to 金库, 21 to the balance),
     * which becomes the order's return way (its detail tells where the money went).
     */
    private static Object bankRedeem(FinanceServer.Call c) {
        String user = user(c);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Order o = ORDERS.get(c.param("orderId"));
        if (o == null || !o.user.equals(user) || o.status != 1) {
            return fail(442, "订单不可赎回");
        }
        if (!tradePasswordOk(user, c.param("payPassword"))) {
            return fail(413, "交易密码错误，请重新输入");
        }
        // the principal and what it earned
        double back = available(o);
        o.status = 3;
        o.returnWay = intParam(c, "ieReturnWay", o.returnWay);
        if (o.returnWay >= 30) {
            WealthRoutes.toGold(CoreRoutes.findUser(user), back);
        } else {
            addBalance(user, back);
        }
        o.outs.add(out(back, back));
        o.redeemed = o.amount;
        CoreRoutes.findUser(user).holdings.remove(o.id);
        return ok(null);
    }

    private static Object redeemReserveTime(FinanceServer.Call c) {
        Order o = ORDERS.get(c.param("orderId"));
        if (o == null || !o.user.equals(user(c)) || o.status != 1) {
            return fail(442, "订单不可赎回");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        // the end of the order's term
        d.put("redeemTime", String.valueOf(interestEnd(o)));
        // a tip stops the reservation: only while the order is not yet earning (its first day)
        d.put("redeemTips", System.currentTimeMillis() < o.createTime + DAY ? "起息后方可预约赎回" : "");
        return ok(d);
    }

    // ---- fixed insurance (YM) orders: detail and surrender -----------------------------

    private static Order paidOrderOf(FinanceServer.Call c) {
        Order o = ORDERS.get(c.param("order_id"));
        return o == null || !o.user.equals(user(c)) || o.status != 1 ? null : o;
    }

    private static Object ymOrderDetail(FinanceServer.Call c) {
        Order o = ORDERS.get(c.param("order_id"));
        if (o == null || !o.user.equals(user(c))) {
            return fail(442, "订单不存在");
        }
        CoreRoutes.Product p = CoreRoutes.product(o.productId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderId", o.id);
        d.put("productName", p.name);
        d.put("orderStatus", o.status);
        d.put("orderAmount", o.amount);
        d.put("orderTime", o.createTime);
        d.put("holdingAmount", o.amount - o.redeemed);
        d.put("refundAmount", o.redeemed);
        d.put("alreadyReturnAmount", 0.0);
        d.put("todayReturnAmount", 0.0);
        d.put("holdingDays", String.valueOf((System.currentTimeMillis() - o.createTime) / DAY));
        d.put("interestStartTime", o.createTime + DAY);
        d.put("yearReturnRate", p.yearReturnRate);
        d.put("isBuyDate", System.currentTimeMillis() - o.createTime < DAY);
        d.put("merchantOrderId", o.policyNo);
        d.put("personDetail", person(o.user));
        return ok(d);
    }

    /** What the order is worth if surrendered now, with the user's card it goes to. */
    private static Object ymPolicyValue(FinanceServer.Call c) {
        Order o = paidOrderOf(c);
        if (o == null) {
            return fail(442, "订单不可退保");
        }
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("policyValue", o.amount - o.redeemed);
        // the first 15 days are the hesitation period, when a surrender costs nothing
        value.put("isHesitation", System.currentTimeMillis() - o.createTime < 15 * DAY ? 1 : 0);
        Map<String, Object> userInfo = new LinkedHashMap<>();
        List<Map<String, Object>> cards = cards(o.user);
        String cardNo = cards.isEmpty() ? "" : String.valueOf(cards.get(0).get("bankCardNo"));
        userInfo.put("bankName", cards.isEmpty() ? "余额" : cards.get(0).get("bankName"));
        userInfo.put("bankCardNo", cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo);
        userInfo.put("cardType", "储蓄卡");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("policyValueInfo", value);
        d.put("product", detail(CoreRoutes.product(o.productId)));
        d.put("userInfo", userInfo);
        d.put("feeRate", System.currentTimeMillis() - o.createTime < 15 * DAY ? 0.0 : 0.005);
        return ok(d);
    }

    /** The money a surrender of the amount brings: no fee in the hesitation period, else 0.5%. */
    private static Object ymRedeemCost(FinanceServer.Call c, String amountKey) {
        Order o = paidOrderOf(c);
        if (o == null) {
            return fail(442, "订单不可退保");
        }
        double held = o.amount - o.redeemed;
        double amount = num(c, amountKey == null ? "redemption_amount" : amountKey);
        if (Double.isNaN(amount) || amount <= 0 || amount > held + 0.005) {
            return fail(13, "领取金额需大于0且不超过" + money(held) + "元");
        }
        double fee = System.currentTimeMillis() - o.createTime < 15 * DAY ? 0 : Math.round(amount * 0.5) / 100.0;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderId", o.id);
        d.put("policyValue", held);
        d.put("withdrawMoney", amount);
        d.put("withdrawAmount", amount);
        d.put("availableMoney", amount - fee);
        d.put("availableAmount", amount - fee);
        d.put("isCancelPolicy", Math.abs(amount - held) < 0.005 ? 1 : 0);
        return ok(d);
    }

    /** Surrenders the amount: the money less the fee goes back the way the order was paid (card or balance). */
    @SuppressWarnings("unchecked")
    private static Object ymRedeem(FinanceServer.Call c) {
        String user = user(c);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Order o = paidOrderOf(c);
        if (o == null) {
            return fail(483, "订单不可退保");
        }
        if (!tradePasswordOk(user, c.param("trade_password"))) {
            return fail(413, "交易密码错误，请重新输入");
        }
        Map<String, Object> cost = (Map<String, Object>) ymRedeemCost(c, "withdraw_money");
        if (!cost.get("retcode").equals(CoreRoutes.OK)) {
            return cost;
        }
        Map<String, Object> order = (Map<String, Object>) cost.get("data");
        double amount = (Double) order.get("withdrawMoney");
        o.redeemed += amount;
        o.outs.add(out(amount, (Double) order.get("availableMoney")));
        if (o.amount - o.redeemed < 0.005) {
            o.status = 3;
        }
        if ("-1".equals(o.bankCardId)) {
            addBalance(user, (Double) order.get("availableMoney"));
        }
        CoreRoutes.findUser(user).holdings.computeIfPresent(o.id, (k, v) -> v - amount > 0.005 ? v - amount : null);
        Map<String, Object> d = new LinkedHashMap<>();
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("bankCardNo", cardTail(o));
        d.put("user", u);
        d.put("product", detail(CoreRoutes.product(o.productId)));
        d.put("redemptionOrder", order);
        return ok(d);
    }

    /** Before buying a transfer: it must still be on sale, and not the user's own. */
    private static Object transferPre(FinanceServer.Call c) {
        String user = user(c);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Map<String, Object> t = transfer(c.param("transferProductId"));
        if (t == null || (Double) t.get("canBuyAmount") <= 0) {
            return fail(442, "转让产品已售出");
        }
        return user.equals(t.get("seller")) ? fail(442, "不能购买自己转让的产品") : ok(null);
    }

    /** The terms for offering a paid order for transfer: the rate may differ by 2 points from the product's. */
    private static Object transferInfo(FinanceServer.Call c) {
        Order o = ORDERS.get(c.param("orderId"));
        if (o == null || !o.user.equals(user(c)) || o.status != 1) {
            return fail(442, "订单不可转让");
        }
        double rate = CoreRoutes.product(o.productId).yearReturnRate;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("defaultRate", rate);
        d.put("minTransferRate", rate - 2);
        d.put("maxTransferRate", rate + 2);
        // in percent of the amount, as the transfer screen reads it
        d.put("feeRate", 0.3);
        d.put("tax", 0.0);
        d.put("protocolChecked", 1);
        d.put("protocols", new ArrayList<>());
        return ok(d);
    }

    /** Offers the order on the transfer list, checking the password, rate, amount and fee. */
    private static Object transferConfirm(FinanceServer.Call c) {
        String user = user(c);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Order o = ORDERS.get(c.param("orderId"));
        if (o == null || !o.user.equals(user) || o.status != 1) {
            return fail(442, "订单不可转让");
        }
        if (!tradePasswordOk(user, c.param("payPassword"))) {
            return fail(413, "交易密码错误，请重新输入");
        }
        CoreRoutes.Product p = CoreRoutes.product(o.productId);
        double rate = num(c, "transferRate");
        if (Double.isNaN(rate) || rate < p.yearReturnRate - 2 || rate > p.yearReturnRate + 2) {
            return fail(460, "转让利率需在" + (p.yearReturnRate - 2) + "%~" + (p.yearReturnRate + 2) + "%之间");
        }
        double amount = num(c, "transferAmount");
        double left = o.amount - o.redeemed;
        // the buyer pays what the principal and its expected return are worth at the offered rate over the days left
        double price = (left + expectedReturn(o)) / (1 + rate / 100 * remainDays(o) / 365);
        if (Double.isNaN(amount) || Math.abs(amount - price) > 0.01) {
            return fail(460, "转让金额需为" + Math.round(price * 100) / 100.0 + "元");
        }
        double exactFee = amount * 0.3 / 100;
        // the fee and the money back cut to the cent, as the transfer screen shows them
        double fee = Math.floor(exactFee * 100 + 1e-6) / 100;
        if (Math.abs(exactFee - num(c, "fee")) > 0.005) {
            return fail(17, "手续费已变化为" + fee + "元");
        }
        o.status = 4;
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", "T" + SEQ.incrementAndGet());
        t.put("productId", p.id);
        t.put("orderId", o.id);
        t.put("seller", user);
        // offered at the price that the transfer screen shows (cut to the cent), which the buyer pays
        double shown = Math.floor(amount * 100 + 1e-6) / 100;
        t.put("financeTotalAmount", shown);
        t.put("canBuyAmount", shown);
        t.put("alreadyBuyAmount", 0.0);
        t.put("yearReturnRate", rate);
        // the days left of the order, which ends the transfer too
        t.put("investementDays", remainDays(o));
        t.put("interestEndTime", interestEnd(o));
        t.put("fee", fee);
        t.put("feeRate", 0.3);
        t.put("returnAmount", Math.round((shown - fee) * 100) / 100.0);
        t.put("status", 1);
        t.put("createTime", System.currentTimeMillis());
        // on the list until the day's transfer hours end (m/base_info's transferProductEndTime, 24:00)
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.set(midnight.get(java.util.Calendar.YEAR), midnight.get(java.util.Calendar.MONTH), midnight.get(java.util.Calendar.DAY_OF_MONTH) + 1, 0, 0, 0);
        t.put("transferEndTime", midnight.getTimeInMillis() / 1000 * 1000);
        CoreRoutes.TRANSFERS.add(t);
        Map<String, Object> d = new LinkedHashMap<>();
        // shown as it comes (OutResultZhuanrangActivity)
        d.put("applyTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        d.put("fundReturnTip", "转让成功后资金将返还至余额");
        d.put("tradeEndingTip", "转让截止前未售出将自动撤销");
        return ok(d);
    }

    /** Takes back the order's offer that is still on the transfer list: the order may be taken out or offered again. */
    private static Object transferCancel(FinanceServer.Call c) {
        String user = user(c);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Order o = ORDERS.get(c.param("orderId"));
        if (o == null || !o.user.equals(user) || o.status != 4) {
            return fail(442, "订单不在转让中");
        }
        synchronized (ORDERS) {
            List<Map<String, Object>> offers = transfersOf(o);
            Map<String, Object> t = offers.get(offers.size() - 1);
            // 5: the record reads 转让已取消
            t.put("canBuyAmount", 0.0);
            t.put("status", 5);
            o.status = 1;
        }
        return ok(null);
    }

    /** Keeps the user's note on the order (OrderMarkActivity's 保存; an empty note takes it away). */
    private static Object userNote(FinanceServer.Call c) {
        if (user(c) == null) {
            return NOT_LOGGED_IN;
        }
        Order o = ORDERS.get(c.param("orderId"));
        if (o == null || !o.user.equals(user(c))) {
            return fail(442, "订单不存在");
        }
        o.note = c.param("content");
        return ok(null);
    }

    /** The order's transfer offers, newest first (TransferRecordActivity). */
    private static Object transferRecords(FinanceServer.Call c) {
        Order o = ORDERS.get(c.param("orderId"));
        if (o == null || !o.user.equals(user(c))) {
            return fail(442, "订单不存在");
        }
        List<Map<String, Object>> offers = transfersOf(o);
        java.util.Collections.reverse(offers);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", offers);
        return ok(d);
    }

    /** The policy holder of the user's insurance orders: the user, insured and beneficiary alike. */
    static Map<String, Object> person(String user) {
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("recognizee", "本人");
        person.put("beneficiary", "法定");
        person.put("name", CoreRoutes.findUser(user).nickName);
        person.put("phone", user);
        return person;
    }

    // ---- records of an order and the fixed insurance's pay -------------------------------

    static Map<String, Object> out(double asked, double paid) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("withdrawMoney", asked);
        r.put("availableMoney", paid);
        r.put("createTime", System.currentTimeMillis());
        r.put("status", 1);
        return r;
    }

    /** One page (1-based) of the list, with its page counts under the keys the models read. */
    static Map<String, Object> page(List<?> all, int pageNo, int pageSize, String pageKey, String countKey) {
        int size = pageSize > 0 ? pageSize : 10;
        int from = Math.min(all.size(), Math.max(0, pageNo - 1) * size);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("result", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        d.put(pageKey, (all.size() + size - 1) / size);
        d.put(countKey, all.size());
        return d;
    }

    static int intParam(FinanceServer.Call c, String name, int otherwise) {
        double v = num(c, name);
        return Double.isNaN(v) ? otherwise : (int) v;
    }

    /** Pays a fixed insurance order with the user's card once the policy holder's phone and address are given. */
    private static Object ymPay(FinanceServer.Call c) {
        String user = user(c);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Order o = ORDERS.get(c.param("orderId"));
        if (o == null || !o.user.equals(user)) {
            return fail(442, "订单不存在");
        }
        for (String key : new String[]{"phone", "province", "detailAddress"}) {
            String v = c.param(key);
            if (v == null || v.trim().isEmpty() || "null".equals(v)) {
                return fail(400, "请填写投保人联系方式和地址");
            }
        }
        if ((o.bankCardId == null || o.bankCardId.isEmpty()) && !cards(user).isEmpty()) {
            o.bankCardId = String.valueOf(cards(user).get(0).get("id"));
        }
        return pay(c, "orderId", "bankCardId", "payPassword");
    }

    /** The surrenders of a fixed insurance order, newest first. */
    private static Object ymRedeemList(FinanceServer.Call c) {
        Order o = ORDERS.get(c.param("order_id"));
        if (o == null || !o.user.equals(user(c))) {
            return fail(442, "订单不存在");
        }
        List<Map<String, Object>> all = new ArrayList<>(o.outs);
        java.util.Collections.reverse(all);
        return ok(page(all, intParam(c, "page_no", 1), intParam(c, "page_size", 10), "totalPage", "totalCount"));
    }

    /** The order's earnings day by day since its interest started (the day after it was paid), newest first. */
    private static Object investList(FinanceServer.Call c) {
        Order o = ORDERS.get(c.param("order_id"));
        if (o == null || !o.user.equals(user(c))) {
            return fail(442, "订单不存在");
        }
        double held = o.amount - o.redeemed;
        double total = 0, most = 0;
        List<Map<String, Object>> all = new ArrayList<>();
        for (long i = 1; i <= earningDays(o, System.currentTimeMillis()); i++) {
            double daily = daily(o, i);
            total = Math.round((total + daily) * 100) / 100.0;
            most = Math.max(most, daily);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("fundDay", o.createTime + i * DAY);
            d.put("todayInterest", daily);
            d.put("totalInterest", total);
            d.put("totalAsset", held + total);
            all.add(0, d);
        }
        int size = intParam(c, "page_size", 10);
        Map<String, Object> pg = page(all, intParam(c, "page_no", 1), size, "totalPage", "totalRecord");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("dayFundList", pg.get("result"));
        d.put("totalPage", pg.get("totalPage"));
        d.put("totalRecord", pg.get("totalRecord"));
        d.put("currentPage", intParam(c, "page_no", 1));
        d.put("recordPerPage", size);
        d.put("alreadyInterest", total);
        d.put("maxInterest", most);
        d.put("investType", intParam(c, "invest_type", 0));
        d.put("timestamp", System.currentTimeMillis());
        return ok(d);
    }

    /** The money put into (type "2") or taken out of (type "1") a flexible insurance order. */
    private static Object hkOrderPage(FinanceServer.Call c) {
        Order o = orderOrHolding(c, "order_id");
        if (o == null || !o.user.equals(user(c))) {
            return fail(442, "订单不存在");
        }
        List<Map<String, Object>> all = new ArrayList<>();
        if ("2".equals(c.param("type"))) {
            if (o.status != 0 && o.status != 2) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("amount", money(o.amount));
                r.put("time", o.createTime);
                r.put("orderStatus", "成功");
                r.put("fee", "");
                all.add(r);
            }
        } else {
            for (int i = o.outs.size() - 1; i >= 0; i--) {
                Map<String, Object> out = o.outs.get(i);
                double asked = (Double) out.get("withdrawMoney");
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("amount", money(asked));
                r.put("time", out.get("createTime"));
                r.put("orderStatus", "成功");
                r.put("fee", "手续费" + money(asked - (Double) out.get("availableMoney")) + "元");
                all.add(r);
            }
        }
        return ok(page(all, intParam(c, "pageNo", 1), intParam(c, "pageSize", 10), "totalPage", "totalCount"));
    }

    /** The insurer's confirmation of a paid insurance order: the order and amount must match a paid order. */
    private static Object hkCallback(FinanceServer.Call c) {
        String user = user(c);
        if (user == null) {
            return NOT_LOGGED_IN;
        }
        Order o = ORDERS.get(c.param("orderId"));
        if (o == null || !o.user.equals(user)) {
            return fail(442, "订单不存在");
        }
        if (o.status != 1 || Math.abs(o.amount - num(c, "amount")) > 0.005) {
            return fail(460, "订单未支付或金额不符");
        }
        return ok(null);
    }
}
