/*
 * Stand-in for the quotation and information servers of the stock module (the addresses HQ_URL_HTTP,
 * INFO_URL and the other quotation urlNames in res/xml/configuration.xml), which can't be had here:
 * a small HTTP server on 127.0.0.1 that keeps a made-up market, moves its prices on every request and
 * computes each answer (quote rows, sorted and paged lists, plates and their members, money flow,
 * option months and contracts, news of a stock, the new-stock calendar, the 环球 page of world indexes)
 * from the request.
 */
package stub.quotation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public final class QuotationServer {
    /** The port that res/xml/configuration.xml names for the quotation addresses. */
    public static final int PORT = 19110;

    /** One stock of the made-up market. */
    public static final class Stock {
        public final String market, code, name;
        public final int type;
        public final double yesterday;
        public double now;
        public long volume;
        /** 总股本, 流通股本(股), 每股收益(元); 融资融券标的; 停牌 (价格不动, 没有成交) */
        double shares, floatShares, eps;
        boolean margin, suspended;
        /** 当天每一步的价格与成交量(分时, 每步一分钟) */
        final List<double[]> minutes = new ArrayList<>();
        /** 以往的交易日(最早的在前): 日期与当天每一步的价格与成交量 */
        final List<String> days = new ArrayList<>();
        final List<List<double[]>> dayMinutes = new ArrayList<>();

        Stock(String market, String code, String name, int type, double yesterday) {
            this.market = market;
            this.code = code;
            this.name = name;
            this.type = type;
            this.yesterday = yesterday;
            this.now = yesterday;
        }

        double up() {
            return now - yesterday;
        }

        double upPercent() {
            return up() / yesterday;
        }
    }

    /** A plate (板块) of the made-up market: its member stocks; bkType 1 行业, 2 概念, 3 地域. */
    static final class Plate {
        final String name, code;
        final int bkType;
        final List<Stock> members = new ArrayList<>();

        Plate(String name, String code, int bkType) {
            this.name = name;
            this.code = code;
            this.bkType = bkType;
        }

        /** The plate's rise: the average rise of its members. */
        double upPercent() {
            double sum = 0;
            for (Stock s : members) sum += s.upPercent();
            return sum / members.size();
        }

        /** The member that rises most. */
        Stock leader() {
            Stock best = members.get(0);
            for (Stock s : members) if (s.upPercent() > best.upPercent()) best = s;
            return best;
        }
    }

    /** The trading day of the made-up market: the phone's today. */
    static final LocalDate TODAY = LocalDate.now();
    private final List<Stock> market = new ArrayList<>();
    /** 期货合约(市场 SPIF), type 为交易所: 1 中金所, 2 上期所, 3 大商所, 4 郑商所 */
    private final List<Stock> futures = new ArrayList<>();
    /** 新股日历: 代码, 名称, 市场, 申购代码, 申购日, 中签公布日, 上市日, 发行价, 申购上限(股), 中签率, 市盈率 */
    private final List<Object[]> newStocks = new ArrayList<>();
    private final List<Plate> plates = new ArrayList<>();
    /** 环球页的境外指数(GLOBAL_URL) */
    private final List<Stock> world = new ArrayList<>();
    private final Random random = new Random(7);
    /** 无到期月份挂牌的期权标的代码(测试可加入) */
    public final java.util.Set<String> unlisted = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final HttpServer http;

    private QuotationServer(int port) throws IOException {
        market.add(new Stock("SH", "000001", "上证指数", 7, 3200.00));
        market.add(new Stock("SZ", "399001", "深证成指", 15, 10500.00));
        market.add(new Stock("SZ", "399006", "创业板指", 15, 2100.00));
        market.add(new Stock("SH", "600000", "浦发银行", 9, 10.20));
        market.add(new Stock("SH", "600519", "贵州茅台", 9, 1650.00));
        market.add(new Stock("SZ", "000001", "平安银行", 9, 12.50));
        market.add(new Stock("SZ", "000002", "万科A", 9, 8.80));
        market.add(new Stock("SZ", "300750", "宁德时代", 18, 190.00));
        market.add(new Stock("SH", "601318", "中国平安", 9, 45.60));
        market.add(new Stock("SH", "510050", "50ETF", 60, 2.950));
        market.add(new Stock("SH", "510300", "300ETF", 60, 3.980));
        market.add(new Stock("HK", "00700", "腾讯控股", -2, 380.00));
        market.add(new Stock("HK", "00941", "中国移动", -2, 78.50));
        market.add(new Stock("HK", "00005", "汇丰控股", -2, 66.20));
        // 债券: 21/25 国债, 22/26 企业债, 23/27 可转债, 24/30 回购 (沪/深)
        market.add(new Stock("SH", "019666", "26国债05", 21, 100.50));
        market.add(new Stock("SZ", "101619", "16附息国债", 25, 99.80));
        market.add(new Stock("SH", "122100", "12中油债", 22, 101.20));
        market.add(new Stock("SZ", "112500", "17万科01", 26, 100.10));
        market.add(new Stock("SH", "113050", "南银转债", 23, 125.30));
        market.add(new Stock("SZ", "127020", "中金转债", 27, 118.60));
        market.add(new Stock("SH", "204001", "GC001", 24, 2.15));
        market.add(new Stock("SZ", "131810", "R-001", 30, 2.08));
        futures.add(new Stock("SPIF", "IF2612", "沪深300指数期货", 1, 3950.0));
        futures.add(new Stock("SPIF", "IC2612", "中证500指数期货", 1, 5600.0));
        futures.add(new Stock("SPIF", "cu2612", "沪铜", 2, 72000.0));
        futures.add(new Stock("SPIF", "au2612", "沪金", 2, 560.0));
        futures.add(new Stock("SPIF", "m2612", "豆粕", 3, 3100.0));
        futures.add(new Stock("SPIF", "SR2612", "白糖", 4, 6200.0));
        world.add(new Stock("US", "DJI", "道琼斯", 99, 43800.00));
        world.add(new Stock("US", "IXIC", "纳斯达克", 99, 19700.00));
        world.add(new Stock("US", "SPX", "标普500", 99, 6050.00));
        world.add(new Stock("HK", "HSI", "恒生指数", 99, 20100.00));
        world.add(new Stock("JP", "N225", "日经225", 99, 39400.00));
        for (Stock s : market) {
            history(s);
        }
        fundamentals("SH:600000", 2.935e10, 2.935e10, 1.45, true);
        fundamentals("SH:600519", 1.256e9, 1.256e9, 59.5, true);
        fundamentals("SZ:000001", 1.941e10, 1.941e10, 2.33, true);
        fundamentals("SZ:000002", 1.193e10, 9.72e9, -4.1, true);
        fundamentals("SZ:300750", 4.399e9, 3.9e9, 11.8, false);
        fundamentals("SH:601318", 1.821e10, 1.078e10, 6.2, true);
        stock("SZ", "000002").suspended = true;
        plate("银行", "BK0475", 1, "SH:600000", "SZ:000001");
        plate("保险", "BK0474", 1, "SH:601318");
        plate("酿酒行业", "BK0477", 1, "SH:600519");
        plate("房地产", "BK0451", 1, "SZ:000002");
        plate("电池", "BK1033", 1, "SZ:300750");
        plate("新能源", "BK0493", 2, "SZ:300750");
        plate("白马股", "BK0500", 2, "SH:600519", "SH:601318", "SZ:000001");
        plate("深圳本地", "BK0612", 2, "SZ:000001", "SZ:000002", "SZ:300750");
        plate("上海板块", "BK0145", 3, "SH:600000", "SH:601318");
        plate("深圳板块", "BK0158", 3, "SZ:000001", "SZ:000002", "SZ:300750");
        plate("贵州板块", "BK0173", 3, "SH:600519");
        // 申购日距今(交易日)与上市日距今: 今日上市, 今日申购, 今日中签公布, 即将发行, 已申购未上市
        newStock("603999", "华鑫科技", "SH", "732999", -12, 0, 12.36, 15000, 0.032, 22.9, "工业软件");
        newStock("301288", "睿联股份", "SZ", "301288", 0, 8, 25.10, 9500, 0.021, 23.0, "安防摄像设备");
        newStock("688720", "艾森新材", "SH", "787720", -2, 6, 18.64, 5500, 0.045, 21.7, "电子化学品");
        newStock("001376", "百通能源", "SZ", "001376", 3, 11, 9.28, 20000, 0.0, 22.9, "热电联产");
        newStock("603107", "汇成真空", "SH", "732107", -3, 5, 6.81, 12000, 0.051, 22.8, "真空镀膜设备");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The made-up past of a stock: 130 trading days before TODAY, 24 steps a day, walked back from its last close. */
    private void history(Stock s) {
        LocalDate day = TODAY;
        double close = s.yesterday;
        for (int d = 0; d < 130; d++) {
            do {
                day = day.minusDays(1);
            } while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY);
            double[][] steps = new double[24][];
            double p = close;
            for (int i = 23; i >= 0; i--) {
                steps[i] = new double[]{p, 100 * (1 + random.nextInt(500))};
                p = Math.max(0.01, Math.round(p * (1 + (random.nextInt(41) - 20) / 10000.0) * 100) / 100.0);
            }
            s.days.add(0, day.format(DateTimeFormatter.BASIC_ISO_DATE));
            s.dayMinutes.add(0, java.util.Arrays.asList(steps));
            close = p;
        }
    }

    private void fundamentals(String stock, double shares, double floatShares, double eps, boolean margin) {
        Stock s = stock(stock.split(":")[0], stock.split(":")[1]);
        s.shares = shares;
        s.floatShares = floatShares;
        s.eps = eps;
        s.margin = margin;
    }

    private void plate(String name, String code, int bkType, String... members) {
        Plate plate = new Plate(name, code, bkType);
        for (String m : members) {
            plate.members.add(stock(m.split(":")[0], m.split(":")[1]));
        }
        plates.add(plate);
    }

    /** A new stock of the calendar; days count trading days from TODAY (below 0 before it). */
    private void newStock(String code, String name, String market, String subscribeCode, int subscribe, int list,
                          double price, int applyMax, double ballotRate, double pe, String business) {
        newStocks.add(new Object[]{code, name, market, subscribeCode, tradingDay(subscribe), tradingDay(subscribe + 2),
                tradingDay(list), price, applyMax, ballotRate, pe, business});
    }

    /** Whether a new stock of the calendar stands in the section of that flag (as 200020 names them). */
    private static boolean inCalendar(Object[] ns, String flag) {
        LocalDate subscribe = (LocalDate) ns[4], ballot = (LocalDate) ns[5], list = (LocalDate) ns[6];
        return "5".equals(flag) ? subscribe.equals(TODAY) : "2".equals(flag) ? list.equals(TODAY)
                : "4".equals(flag) ? subscribe.isAfter(TODAY) : "3".equals(flag) ? subscribe.isBefore(TODAY) && list.isAfter(TODAY)
                : "1".equals(flag) && ballot.equals(TODAY);
    }

    private static LocalDate tradingDay(int days) {
        LocalDate d = TODAY;
        for (int i = 0; i != days; i += days > 0 ? 1 : -1) {
            do {
                d = d.plusDays(days > 0 ? 1 : -1);
            } while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY);
        }
        return d;
    }

    public static QuotationServer start(int port) throws IOException {
        return new QuotationServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The stock as the market holds it now, or null. */
    public synchronized Stock stock(String market, String code) {
        for (Stock s : this.market) {
            if (s.market.equals(market) && s.code.equals(code)) {
                return s;
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        params.put("path", exchange.getRequestURI().getPath());
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        parse(body.toString("UTF-8"), params);
        boolean html = params.get("path").startsWith("/info/");
        Object answer;
        try {
            answer = html ? infoPage(params) : answer(params);
        } catch (Exception e) {
            answer = error(-999, String.valueOf(e));
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + ";charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static JSONObject error(int no, String info) {
        JSONObject o = new JSONObject();
        try {
            o.put("error_no", no);
            o.put("error_info", info);
        } catch (Exception ignored) {
        }
        return o;
    }

    private synchronized JSONObject answer(Map<String, String> p) throws Exception {
        String funcNo = p.containsKey("funcno") ? p.get("funcno") : p.get("funcNo");
        if (funcNo == null) {
            return error(-1, "缺少功能号");
        }
        move();
        JSONObject o0 = error(0, "");
        JSONArray results = new JSONArray();
        switch (funcNo) {
            case "20000": // 指定证券的行情: stock_list=SH:000001|SZ:399001
                for (String item : p.get("stock_list").split("\\|")) {
                    String[] mc = item.split(":");
                    Stock s = stock(mc[0], mc[1]);
                    if (s != null) {
                        results.put(row(s, p.get("field")));
                    }
                }
                break;
            case "21000": // 排行: 按类型筛选、按字段排序、分页
                results = page(rank(p), p);
                break;
            case "60001": // 期权标的排行(HQ_NDO_URL, /ndo/) 或期货排行: 名称, 代码, 现价, 涨跌, 涨跌幅; type 为交易所
                if (p.get("path").startsWith("/ndo/")) {
                    results = page(rank(p), p);
                    break;
                }
                List<Stock> contracts = new ArrayList<>();
                for (Stock f : futures) {
                    if (String.valueOf(f.type).equals(p.get("type"))) {
                        contracts.add(f);
                    }
                }
                results = page(sorted(contracts, p), withField(p, "22:24:2:3:1"));
                break;
            case "51000": // 港股通排行: 港股按字段排序、分页
                List<Stock> hk = new ArrayList<>();
                for (Stock st51 : market) {
                    if ("HK".equals(st51.market)) {
                        hk.add(st51);
                    }
                }
                results = page(sorted(hk, p), p);
                break;
            case "30004": // 板块排行: bkType 1 行业, 2 概念, 3 地域; 按字段排序、分页
                List<Plate> chosen = new ArrayList<>();
                for (Plate pl : plates) {
                    if (String.valueOf(pl.bkType).equals(p.get("bkType"))) {
                        chosen.add(pl);
                    }
                }
                final int plateSort = Integer.parseInt(p.getOrDefault("sort", "1"));
                Comparator<Plate> byPlate = Comparator.comparingDouble(pl -> plateValue(pl, plateSort));
                chosen.sort("1".equals(p.get("order")) ? byPlate : byPlate.reversed());
                int plateCur = Integer.parseInt(p.getOrDefault("curPage", "1"));
                int plateRows = Integer.parseInt(p.getOrDefault("rowOfPage", "20"));
                for (int i = (plateCur - 1) * plateRows; i < Math.min(plateCur * plateRows, chosen.size()); i++) {
                    results.put(plateRow(chosen.get(i), p.get("field")));
                }
                break;
            case "21100": // 板块成分股: bk_code 的成分股, 按字段排序、分页
                List<Stock> members = new ArrayList<>();
                for (Plate pl : plates) {
                    if (pl.code.equals(p.get("bk_code"))) {
                        members.addAll(pl.members);
                    }
                }
                results = page(sorted(members, p), p);
                break;
            case "70001": // 资金流向: ioType 1 流入, 0 流出; 按净流入额(万元)的大小排序, sortType 0 大的在前; curpage, rowofpage 分页
                boolean inflow = "1".equals(p.get("ioType"));
                List<Stock> flows = new ArrayList<>();
                for (Stock s : market) {
                    if (java.util.Arrays.asList(0, 2, 9, 18).contains(s.type) && (inflow ? netFlow(s) > 0 : netFlow(s) < 0)) {
                        flows.add(s);
                    }
                }
                Comparator<Stock> bySize = Comparator.comparingDouble(s -> Math.abs(netFlow(s)));
                flows.sort("1".equals(p.get("sortType")) ? bySize : bySize.reversed());
                int flowCur = Integer.parseInt(p.getOrDefault("curpage", "1"));
                int flowRows = Integer.parseInt(p.getOrDefault("rowofpage", "20"));
                for (int i = (flowCur - 1) * flowRows; i < Math.min(flowCur * flowRows, flows.size()); i++) {
                    Stock s = flows.get(i);
                    JSONObject o = new JSONObject();
                    o.put("stockname", s.name).put("stockcode", s.code).put("market", s.market).put("stktype", String.valueOf(s.type));
                    o.put("now", String.valueOf(s.now)).put("up", String.format("%.4f", s.up()));
                    o.put("net_money_flow", String.format("%.2f", netFlow(s) / 10000));
                    results.put(o);
                }
                break;
            case "60009": // 期权标的的到期月份(HQ_NDO_URL): 月份, 距到期日的天数; 到期日为每月第四个星期三
                for (LocalDate expiry : unlisted.contains(p.get("stock_code")) ? new ArrayList<LocalDate>() : expiries()) {
                    results.put(new JSONArray().put(expiry.format(DateTimeFormatter.ofPattern("yyyyMM")))
                            .put(java.time.temporal.ChronoUnit.DAYS.between(TODAY, expiry)));
                }
                break;
            case "60002": // 期权合约(HQ_NDO_URL): 标的 stock_code 在 deadlineMonth 到期的认购(ispc 1)或认沽(0)合约, 行权价由低到高:
                // 代码, 行权价, 现价, 涨跌, 涨跌幅, 名称
                Stock target = stock(p.get("market"), p.get("stock_code"));
                LocalDate expiry = null;
                for (LocalDate e : expiries()) {
                    expiry = e.format(DateTimeFormatter.ofPattern("yyyyMM")).equals(p.get("deadlineMonth")) ? e : expiry;
                }
                if (target != null && expiry != null) {
                    boolean call = "1".equals(p.get("ispc"));
                    double step = target.yesterday < 3 ? 0.05 : 0.1;
                    long days = java.time.temporal.ChronoUnit.DAYS.between(TODAY, expiry);
                    for (int i = 0; i < 5; i++) {
                        double strike = Math.round((Math.round(target.yesterday / step) + i - 2) * step * 1000) / 1000.0;
                        double now = option(target.now, strike, days, call), before = option(target.yesterday, strike, days + 1, call);
                        results.put(new JSONArray().put("1" + market.indexOf(target) % 10 + p.get("ispc") + p.get("deadlineMonth").substring(2) + i)
                                .put(strike).put(now).put(Math.round((now - before) * 10000) / 10000.0).put((now - before) / before)
                                .put(target.name + (call ? "购" : "沽") + expiry.getMonthValue() + "月" + Math.round(strike * 1000)));
                    }
                }
                break;
            case "21007": // 代码表搜索: q 为代码或名称的一部分
                String q = p.getOrDefault("q", "");
                int count = Integer.parseInt(p.getOrDefault("count", "20"));
                for (Stock s : market) {
                    if (results.length() < count && (s.code.contains(q) || s.name.contains(q))) {
                        results.put(row(s, p.get("field")));
                    }
                }
                break;
            case "30019": // 分时: 日期, 昨收, 分钟(自零点), 价格, 均价, 成交量; dayitems=5 为五日
                Stock st = stock(p.get("market"), p.get("stock_code"));
                int dayItems = Integer.parseInt(p.getOrDefault("dayitems", "1"));
                for (int d = dayItems - 1; st != null && d >= 0; d--) {
                    List<double[]> steps = d == 0 ? st.minutes : st.dayMinutes.get(st.dayMinutes.size() - d);
                    String date = d == 0 ? TODAY.format(DateTimeFormatter.BASIC_ISO_DATE) : st.days.get(st.days.size() - d);
                    double amount = 0, volume = 0;
                    for (int i = 0; i < steps.size(); i++) {
                        double[] m = steps.get(i);
                        amount += m[0] * m[1];
                        volume += m[1];
                        JSONArray row = new JSONArray();
                        row.put(date).put(lastClose(st, d)).put(minuteOfDay(i)).put(m[0]).put(Math.round(amount / volume * 100) / 100.0).put(m[1]);
                        results.put(row);
                    }
                }
                break;
            case "20029": // 日、周、月K线
                results = kLines(stock(p.get("market"), p.get("stock_code")), p.get("type"), p.get("count"));
                break;
            case "20012": // 分钟K线: 日期, 分钟(自零点), 开, 收, 高, 低, 昨收, 成交量, 成交额, 涨跌, 涨跌幅, ma5, ma10, ma20, ma60
                Stock ms = stock(p.get("market"), p.get("code"));
                int n = Integer.parseInt(p.getOrDefault("ntype", "5"));
                double scale = ms == null ? 1 : minuteScale(ms.type);
                List<Double> closes = new ArrayList<>();
                for (int from = 0; ms != null && from < ms.minutes.size(); from += n) {
                    List<double[]> bar = ms.minutes.subList(from, Math.min(from + n, ms.minutes.size()));
                    double before = from == 0 ? ms.yesterday : ms.minutes.get(from - 1)[0];
                    JSONArray row = new JSONArray().put(TODAY.format(DateTimeFormatter.BASIC_ISO_DATE))
                            .put(minuteOfDay(from + bar.size() - 1)).put(bar.get(0)[0] * scale)
                            .put(bar.get(bar.size() - 1)[0] * scale).put(high(bar) * scale).put(low(bar) * scale)
                            .put(before * scale).put((long) volume(bar));
                    double amount = 0;
                    for (double[] m : bar) amount += m[0] * m[1];
                    double close = bar.get(bar.size() - 1)[0];
                    row.put(Math.round(amount)).put(Math.round((close - before) * 100) / 100.0).put((close - before) / before);
                    closes.add(close);
                    for (int k : new int[]{5, 10, 20, 60}) {
                        row.put(String.valueOf(average(closes, k) * scale));
                    }
                    results.put(row);
                }
                results = last(results, p.get("count"));
                o0.put("IsSame", "0");
                break;
            case "20003": // 五档: 名称, 市场, 代码, 现价, 涨跌, 涨跌幅, 卖五至卖一价, 卖量, 买一至买五价, 买量, 昨收
                String[] mc3 = p.get("stock_list").split(":");
                Stock s3 = stock(mc3[0], mc3[1]);
                if (s3 != null) {
                    JSONArray row = new JSONArray().put(s3.name).put(s3.market).put(s3.code).put(s3.now).put(s3.up()).put(s3.upPercent());
                    for (int i = 5; i >= 1; i--) row.put(bookPrice(s3, i));
                    for (int i = 5; i >= 1; i--) row.put(book(s3, i));
                    for (int i = 1; i <= 5; i++) row.put(bookPrice(s3, -i));
                    for (int i = 1; i <= 5; i++) row.put(book(s3, -i));
                    results.put(row.put(s3.yesterday));
                }
                break;
            case "20005": // 成交明细(当天全部): 时间(自零点的分钟), 价格, 手数, 买卖(0 买 1 卖), 昨收
            case "20006": // 最新 count 条成交: 时间, 价格, 手数, 买卖
                Stock sd = stock(p.get("market"), p.get("stock_code"));
                for (int i = 0; sd != null && i < sd.minutes.size(); i++) {
                    double before = i == 0 ? sd.yesterday : sd.minutes.get(i - 1)[0];
                    double[] m = sd.minutes.get(i);
                    JSONArray row = new JSONArray().put(String.valueOf(minuteOfDay(i)))
                            .put(m[0]).put((long) m[1] / 100).put(m[0] < before ? 1 : 0);
                    results.put("20005".equals(funcNo) ? row.put(sd.yesterday) : row);
                }
                if ("20006".equals(funcNo)) {
                    results = last(results, p.get("count"));
                    if (sd != null) {
                        o0.put("yesterdayClose", sd.yesterday);
                    }
                }
                break;
            case "1002005": // 个股资讯列表
                int page = Integer.parseInt(p.getOrDefault("page", "1"));
                int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
                String stockCode = p.get("stock_code");
                String kind = INFO_KINDS[Integer.parseInt(p.get("type"))];
                String stockName = p.get("stock_name") == null ? stockCode : p.get("stock_name");
                for (int i = (page - 1) * size; i < Math.min(page * size, 25); i++) {
                    JSONObject o = new JSONObject();
                    o.put("id", stockCode + "-" + p.get("type") + "-" + (i + 1));
                    o.put("title", stockName + kind + "第" + (i + 1) + "条");
                    o.put("datetime", TODAY.minusDays(i / 2) + " 09:30:00");
                    results.put(o);
                }
                break;
            case "200020": // 新股日历: flag 5 今日申购, 2 今日上市, 4 即将发行, 3 未上市, 1 今日中签公布
                String flag = p.getOrDefault("flag", "");
                for (Object[] ns : newStocks) {
                    if (inCalendar(ns, flag)) {
                        JSONObject o = new JSONObject();
                        String[] keys = {"stock_code", "stock_name", "market", "subscribe_code", "subscribe_date", "ballot_date",
                                "list_date", "issue_price", "applymax_online", "ballot_rate", "dilutedperatio"};
                        for (int i = 0; i < keys.length; i++) {
                            o.put(keys[i], String.valueOf(ns[i]));
                        }
                        results.put(o);
                    }
                }
                break;
            case "200022": // 一只新股的详情: 申购上限为网上发行量的千分之一, 网上发行量占发行量的七成, 中签号在中签公布日之后才有
                Object[] one = newStock(p.get("stock_code"));
                if (one != null) {
                    LocalDate ballotDay = (LocalDate) one[5];
                    long online = 1000L * (Integer) one[8];
                    String[] detailKeys = {"stock_code", "stock_name", "market", "subscribe_code", "subscribe_date", "ballot_date",
                            "list_date", "issue_price", "applymax_online", "ballot_rate", "dilutedperatio", "business_major"};
                    JSONObject o = new JSONObject();
                    for (int i = 0; i < detailKeys.length; i++) {
                        o.put(detailKeys[i], String.valueOf(one[i]));
                    }
                    o.put("refundment_date", String.valueOf(ballotDay));
                    o.put("ballot_num", ballotDay.isAfter(TODAY) ? "" : String.format("%04d", Math.abs(one[0].hashCode()) % 10000));
                    o.put("shares_online", String.valueOf(online));
                    o.put("issuevol", String.valueOf(online * 10 / 7));
                    o.put("subscribemax_money", String.format("%.2f", (Integer) one[8] * (Double) one[7]));
                    o.put("briefintro_text", String.format("%s(%s%s), 主营%s, 发行价%.2f元。", one[1], one[2], one[0], one[11], one[7]));
                    o.put("issuestart_date", String.valueOf(one[4])).put("issueend_date", String.valueOf(one[4]));
                    results.put(o);
                }
                break;
            case "200023": // 新股日历各栏的只数: 1 今日中签公布, 2 今日上市, 3 未上市, 4 即将发行, 5 今日申购
                String[] countKeys = {"", "total_refundment", "total_list", "total_noList", "total_issueList", "total_subNewStockList"};
                JSONObject counts = new JSONObject();
                for (int f = 1; f <= 5; f++) {
                    int inSection = 0;
                    for (Object[] ns : newStocks) {
                        inSection += inCalendar(ns, String.valueOf(f)) ? 1 : 0;
                    }
                    counts.put(countKeys[f], inSection);
                }
                results.put(counts);
                break;
            case "30005": // 新股行情排行: 已上市的新股(按日历), 字段同 21000, 62 为上市日
                List<Stock> listed = new ArrayList<>();
                for (Object[] ns : newStocks) {
                    Stock st5 = stock((String) ns[2], (String) ns[0]);
                    if (!((LocalDate) ns[6]).isAfter(TODAY)) {
                        if (st5 == null) {
                            // 上市首日之前没有行情: 昨收为发行价
                            st5 = new Stock((String) ns[2], (String) ns[0], (String) ns[1], 9, (Double) ns[7]);
                            market.add(st5);
                        }
                        listed.add(st5);
                    }
                }
                results = page(sorted(listed, p), p);
                break;
            case "1002006": // 一条资讯: id 为 代码-类型-序号; 类型 4 为新股的招股说明书
                String[] id = p.get("id").split("-");
                if ("4".equals(id[1])) {
                    Object[] ns = newStock(id[0]);
                    results.put(new JSONObject().put("title", ns[1] + "招股说明书").put("source", "发行人").put("datetime", ns[4] + " 00:00:00")
                            .put("content", String.format("<p>%s(%s%s)发行价%.2f元, 申购代码%s, 申购日%s, 上市日%s。</p>", ns[1], ns[2], ns[0], ns[7], ns[3], ns[4], ns[6])));
                    break;
                }
                Stock is = infoStock(id[0]);
                JSONObject item = new JSONObject().put("title", is.name + INFO_KINDS[Integer.parseInt(id[1])] + "第" + id[2] + "条")
                        .put("source", "行情资讯").put("datetime", TODAY.minusDays((Integer.parseInt(id[2]) - 1) / 2) + " 09:30:00")
                        .put("content", infoContent(is, id[1]));
                results.put(item);
                break;
            case "200021": // 新股的招股说明书(资讯条目)
                Object[] prospectus = newStock(p.get("stock_code"));
                if (prospectus != null) {
                    results.put(new JSONObject().put("id", prospectus[0] + "-4-1").put("title", prospectus[1] + "招股说明书")
                            .put("updatetime", String.valueOf(prospectus[4])).put("media", "发行人"));
                }
                break;
            case "21002": // 指数成分股排行: stockIndex 为 市场:指数代码
                String[] index = p.get("stockIndex").split(":");
                List<Stock> parts = new ArrayList<>();
                for (Stock s2 : market) {
                    if (s2.market.equals(index[0]) && ("399006".equals(index[1]) ? s2.type == 18
                            : java.util.Arrays.asList(0, 2, 9, 18).contains(s2.type))) {
                        parts.add(s2);
                    }
                }
                results = page(sorted(parts, p), p);
                break;
            case "70002": // 个股资金: 最近 count 个交易日(早的在前), 每日的流入流出(万元)与占比
                Stock zs = stock(p.get("market"), p.get("code"));
                int days = Integer.parseInt(p.getOrDefault("count", "5"));
                for (int d = days - 1; zs != null && d >= 0; d--) {
                    List<double[]> steps = d == 0 ? zs.minutes : zs.dayMinutes.get(zs.dayMinutes.size() - d);
                    String date = d == 0 ? TODAY.format(DateTimeFormatter.BASIC_ISO_DATE) : zs.days.get(zs.days.size() - d);
                    results.put(flows(steps, lastClose(zs, d), date));
                }
                break;
            default:
                return error(-1, "不支持的功能号" + funcNo);
        }
        o0.put("results", results);
        return o0;
    }

    /** The expiry days of the options: the fourth Wednesday of this month (while not past), the next month and the next two quarter months. */
    private static List<LocalDate> expiries() {
        List<LocalDate> out = new ArrayList<>();
        for (LocalDate month = TODAY.withDayOfMonth(1); out.size() < 4; month = month.plusMonths(1)) {
            LocalDate expiry = month.with(java.time.temporal.TemporalAdjusters.dayOfWeekInMonth(4, DayOfWeek.WEDNESDAY));
            if (!expiry.isBefore(TODAY) && (out.size() < 2 || month.getMonthValue() % 3 == 0)) {
                out.add(expiry);
            }
        }
        return out;
    }

    /** The price of an option: its intrinsic value and a time value that shrinks with the days left. */
    private static double option(double price, double strike, long days, boolean call) {
        double intrinsic = Math.max(0, call ? price - strike : strike - price);
        return Math.round((intrinsic + price * 0.03 * Math.sqrt(days / 30.0)) * 10000) / 10000.0;
    }

    /** Net money flow of today (元): the amount of each step, counted in when the price rose, out when it fell. */
    private static double netFlow(Stock s) {
        double flow = 0, before = s.yesterday;
        for (double[] m : s.minutes) {
            flow += Math.signum(m[0] - before) * m[0] * m[1];
            before = m[0];
        }
        return flow;
    }

    /** FieldType of a plate: 1 涨跌幅, 2 板块指数 (1000 points at yesterday's close). */
    private static double plateValue(Plate pl, int field) {
        return field == 2 ? 1000 * (1 + pl.upPercent()) : field == 1 ? pl.upPercent() : 0;
    }

    /** One plate row: 22 名称, 24 代码, 21 板块类型, 1 涨跌幅, 2 指数, 38 领涨股名称, 39 领涨股涨跌幅, 40 领涨股代码. */
    private static JSONArray plateRow(Plate pl, String fields) {
        JSONArray row = new JSONArray();
        for (String f : fields.split(":")) {
            switch (Integer.parseInt(f)) {
                case 22: row.put(pl.name); break;
                case 24: row.put(pl.code); break;
                case 21: row.put(String.valueOf(pl.bkType)); break;
                case 38: row.put(pl.leader().name); break;
                case 39: row.put(String.format("%.4f", pl.leader().upPercent())); break;
                case 40: row.put(pl.leader().code); break;
                default: row.put(String.format("%.4f", plateValue(pl, Integer.parseInt(f))));
            }
        }
        return row;
    }

    /** 资讯的类型(1002005 的 type) */
    private static final String[] INFO_KINDS = {"", "新闻", "研报", "公告"};

    /** The new stock of the calendar with this code, or null. */
    private Object[] newStock(String code) {
        for (Object[] ns : newStocks) {
            if (ns[0].equals(code)) {
                return ns;
            }
        }
        return null;
    }

    /** The stock that an information code names (a stock before an index of the same code). */
    private Stock infoStock(String code) {
        Stock found = null;
        for (Stock s : market) {
            if (s.code.equals(code) && (found == null || s.type != 7 && s.type != 15)) {
                found = s;
            }
        }
        return found;
    }

    private static String infoContent(Stock s, String type) {
        return String.format("<p>%s(%s%s)%s: 昨收%.2f元, 今日现价%.2f元, 涨跌幅%.2f%%。</p>", s.name, s.market, s.code,
                INFO_KINDS[Integer.parseInt(type)], s.yesterday, s.now, s.upPercent() * 100);
    }

    /** A day's money flow: a step's amount flows in when the price rose, out when it fell; steps above the day's average volume are the main force. */
    private static JSONArray flows(List<double[]> steps, double before, String date) throws Exception {
        double average = volume(steps) / steps.size();
        double largeIn = 0, largeOut = 0, smallIn = 0, smallOut = 0;
        for (double[] m : steps) {
            double amount = m[0] * m[1] / 10000;
            if (m[0] > before) {
                if (m[1] > average) largeIn += amount; else smallIn += amount;
            } else if (m[0] < before) {
                if (m[1] > average) largeOut += amount; else smallOut += amount;
            }
            before = m[0];
        }
        double in = largeIn + smallIn, out = largeOut + smallOut;
        return new JSONArray().put(date).put(in).put(out).put(in - out).put(largeOut).put(largeIn).put(smallOut).put(smallIn)
                .put(out == 0 ? 0 : largeOut / out).put(in == 0 ? 0 : largeIn / in).put(out == 0 ? 0 : smallOut / out).put(in == 0 ? 0 : smallIn / in);
    }

    /**
     * The information pages of a stock: /info/list?type=1 新闻, 2 公告, 3 研报 &code=; /info/detail?id=;
     * /info/f10 and /info/diagnose ?code=&market=; and the 环球 page of the quotation home, /info/global.
     * A link of a list opens through the page's external.callMessage (50101 of the module hqDetailWebInfo).
     */
    private synchronized String infoPage(Map<String, String> p) throws Exception {
        move();
        String path = p.get("path");
        if ("/info/global".equals(path)) {
            // 环球: 境外指数的现价与涨跌幅; t 为页面的底色
            StringBuilder g = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>环球</title></head><body")
                    .append("black".equals(p.get("t")) ? " style=\"background:#000;color:#fff\"" : "").append("><table>");
            for (Stock w : world) {
                g.append(String.format("<tr><td>%s</td><td>%.2f</td><td>%+.2f%%</td></tr>", w.name, w.now, w.upPercent() * 100));
            }
            return g.append("</table></body></html>").toString();
        }
        Stock s = "/info/detail".equals(path) ? infoStock(p.get("id").split("-")[0])
                : p.containsKey("market") ? stock(p.get("market"), p.get("code")) : infoStock(p.get("code"));
        if (s == null) {
            return "<html><body>没有这只股票</body></html>";
        }
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(s.name).append("</title></head><body>");
        switch (path) {
            case "/info/list":
                String type = new String[]{"", "1", "3", "2"}[Integer.parseInt(p.get("type"))];
                for (int i = 1; i <= 10; i++) {
                    String link = "http://127.0.0.1:" + port() + "/info/detail?id=" + s.code + "-" + type + "-" + i;
                    b.append("<p><a href=\"#\" onclick='external.callMessage(JSON.stringify({\"funcNo\":50101,\"moduleName\":\"hqDetailWebInfo\",\"params\":{\"openUrl\":\"")
                            .append(link).append("\"}}))'>").append(s.name).append(INFO_KINDS[Integer.parseInt(type)]).append("第").append(i).append("条</a></p>");
                }
                break;
            case "/info/detail":
                b.append(infoContent(s, p.get("id").split("-")[1]));
                break;
            case "/info/f10":
                b.append(String.format("<h3>%s(%s%s) 简况</h3><p>昨收%.2f元, 现价%.2f元, 今日成交%d手</p>", s.name, s.market, s.code, s.yesterday, s.now, s.volume / 100));
                break;
            case "/info/diagnose":
                List<Double> closes = new ArrayList<>();
                for (List<double[]> day : s.dayMinutes) closes.add(close(day));
                closes.add(s.now);
                double ma5 = average(closes, 5), ma20 = average(closes, 20);
                b.append(String.format("<h3>%s 诊股</h3><p>5日均价%.2f元, 20日均价%.2f元: %s</p>", s.name, ma5, ma20, ma5 >= ma20 ? "短期走强" : "短期走弱"));
                break;
            default:
                b.append("没有这个页面");
        }
        return b.append("</body></html>").toString();
    }

    /** Minute of the day of step i: a step a minute from 9:30, the lunch break 11:30-13:00 left out. */
    private static int minuteOfDay(int i) {
        return 570 + i + (i >= 120 ? 90 : 0);
    }

    /** The close before day d (0 today, 1 the last trading day, ...). */
    private static double lastClose(Stock s, int d) {
        if (d == 0) {
            return s.yesterday;
        }
        int i = s.dayMinutes.size() - d - 1;
        return i < 0 ? s.dayMinutes.get(0).get(0)[0] : close(s.dayMinutes.get(i));
    }

    private static double close(List<double[]> steps) {
        return steps.get(steps.size() - 1)[0];
    }

    private static double high(List<double[]> steps) {
        double h = 0;
        for (double[] m : steps) h = Math.max(h, m[0]);
        return h;
    }

    private static double low(List<double[]> steps) {
        double l = Double.MAX_VALUE;
        for (double[] m : steps) l = Math.min(l, m[0]);
        return l;
    }

    private static double volume(List<double[]> steps) {
        double v = 0;
        for (double[] m : steps) v += m[1];
        return v;
    }

    /** The volume waiting at level i of the book (below 0 the bids, above 0 the asks): a share of the day's volume; none while suspended. */
    static long book(Stock s, int i) {
        return s.suspended ? 0 : Math.max(100, s.volume / (20 + 3 * Math.abs(i)) / 100 * 100);
    }

    /** The price at level i of the book (below 0 the bids, above 0 the asks), a cent apart from the price now. */
    static double bookPrice(Stock s, int i) {
        return Math.round((s.now + 0.01 * i) * 100) / 100.0;
    }

    /** The average of the last n closes (of fewer at the start). */
    private static double average(List<Double> closes, int n) {
        double sum = 0;
        int from = Math.max(0, closes.size() - n);
        for (int j = from; j < closes.size(); j++) sum += closes.get(j);
        return sum / (closes.size() - from);
    }

    /** The last count rows (all when count is missing). */
    private static JSONArray last(JSONArray rows, String count) throws Exception {
        int c = count == null || count.isEmpty() ? rows.length() : Integer.parseInt(count);
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, rows.length() - c); i < rows.length(); i++) out.put(rows.get(i));
        return out;
    }

    /** Units of the K-line prices: thousandths for the fund and bond types, else hundredths. */
    private static int priceScale(int type) {
        return java.util.Arrays.asList(3, 4, 5, 10, 11, 12, 13, 19, 20).contains(type) ? 1000 : 100;
    }

    /** Units of the minute K-line prices. */
    private static int minuteScale(int type) {
        return java.util.Arrays.asList(3, 4, 10, 11, 12).contains(type) ? 10 : type == 6 || type == 14 ? 100 : 1;
    }

    /** Day, week or month bars of the past days and today: date, open, high, close, low, rise, change, turnover rate, volume, amount, ma5, ma10, ma20, ma60. */
    private static JSONArray kLines(Stock s, String type, String count) throws Exception {
        JSONArray out = new JSONArray();
        if (s == null) {
            return out;
        }
        List<String> dates = new ArrayList<>(s.days);
        List<List<double[]>> steps = new ArrayList<>(s.dayMinutes);
        if (!s.minutes.isEmpty()) {
            dates.add(TODAY.format(DateTimeFormatter.BASIC_ISO_DATE));
            steps.add(s.minutes);
        }
        List<String> barDates = new ArrayList<>();
        List<List<double[]>> bars = new ArrayList<>();
        String key = null;
        for (int i = 0; i < dates.size(); i++) {
            LocalDate d = LocalDate.parse(dates.get(i), DateTimeFormatter.BASIC_ISO_DATE);
            String k = "week".equals(type) ? d.with(DayOfWeek.MONDAY).toString() : "month".equals(type) ? dates.get(i).substring(0, 6) : dates.get(i);
            if (!k.equals(key)) {
                bars.add(new ArrayList<>());
                barDates.add(dates.get(i));
                key = k;
            }
            bars.get(bars.size() - 1).addAll(steps.get(i));
            barDates.set(barDates.size() - 1, dates.get(i));
        }
        int scale = priceScale(s.type);
        List<Double> closes = new ArrayList<>();
        double before = bars.get(0).get(0)[0];
        for (int i = 0; i < bars.size(); i++) {
            List<double[]> bar = bars.get(i);
            double close = close(bar), vol = volume(bar), amount = 0;
            for (double[] m : bar) amount += m[0] * m[1];
            closes.add(close);
            JSONArray row = new JSONArray().put(barDates.get(i)).put(Math.round(bar.get(0)[0] * scale)).put(Math.round(high(bar) * scale))
                    .put(Math.round(close * scale)).put(Math.round(low(bar) * scale)).put((close - before) / before)
                    .put(Math.round((close - before) * 100) / 100.0).put(vol / 1.0e8).put((long) vol).put(Math.round(amount));
            for (int n : new int[]{5, 10, 20, 60}) {
                row.put(String.valueOf(Math.round(average(closes, n) * scale)));
            }
            out.put(row);
            before = close;
        }
        return last(out, count);
    }

    /** The market moves one step (the push server calls this before each push). */
    public synchronized void tick() {
        move();
    }

    /** Every price takes a small random step, within the daily limit of 10%. */
    private void move() {
        List<Stock> all = new ArrayList<>(market);
        all.addAll(futures);
        all.addAll(world);
        for (Stock s : all) {
            if (s.suspended) {
                continue;
            }
            double step = s.now * (random.nextInt(21) - 10) / 10000.0;
            s.now = Math.max(s.yesterday * 0.9, Math.min(s.yesterday * 1.1, Math.round((s.now + step) * 100) / 100.0));
            long deal = 100 * (1 + random.nextInt(50));
            s.volume += deal;
            s.minutes.add(new double[]{s.now, deal});
        }
    }

    private List<Stock> rank(Map<String, String> p) {
        List<Stock> list = new ArrayList<>();
        List<String> types = java.util.Arrays.asList(p.getOrDefault("type", "9").split(":"));
        for (Stock s : market) {
            if (types.contains(String.valueOf(s.type))) {
                list.add(s);
            }
        }
        return sorted(list, p);
    }

    private static Map<String, String> withField(Map<String, String> p, String field) {
        Map<String, String> q = new HashMap<>(p);
        q.put("field", field);
        return q;
    }

    /** Sorted by the field "sort", ascending when "order" is 1. */
    private static List<Stock> sorted(List<Stock> list, Map<String, String> p) {
        final int sort = Integer.parseInt(p.getOrDefault("sort", "1"));
        Comparator<Stock> by = Comparator.comparingDouble(s -> value(s, sort));
        list.sort("1".equals(p.get("order")) ? by : by.reversed());
        return list;
    }

    private JSONArray page(List<Stock> list, Map<String, String> p) {
        int cur = Integer.parseInt(p.getOrDefault("curPage", "1"));
        int rows = Integer.parseInt(p.getOrDefault("rowOfPage", "20"));
        JSONArray out = new JSONArray();
        for (int i = (cur - 1) * rows; i < Math.min(cur * rows, list.size()); i++) {
            out.put(row(list.get(i), p.get("field")));
        }
        return out;
    }

    /** One row: the values of the requested field ids, in their order. */
    private static JSONArray row(Stock s, String fields) {
        JSONArray row = new JSONArray();
        for (String f : fields.split(":")) {
            int id = Integer.parseInt(f);
            switch (id) {
                case 21: row.put(String.valueOf(s.type)); break;
                case 22: row.put(s.name); break;
                case 23: row.put(s.market); break;
                case 24: row.put(s.code); break;
                case 28: row.put(""); break;
                case 56: // 行情时间: 最近一步的时刻
                    int minute = minuteOfDay(Math.max(0, s.minutes.size() - 1));
                    row.put(String.format("%s %02d:%02d:00", TODAY, minute / 60, minute % 60));
                    break;
                case 58: row.put(s.margin ? "1" : "0"); break; // 融资融券标的
                case 45: row.put(String.format("%.2f", s.yesterday * 1.1)); break; // 涨停价
                case 46: row.put(String.format("%.2f", s.yesterday * 0.9)); break; // 跌停价
                case 48: row.put(s.suspended ? "1" : "2"); break; // 停牌标志: 1 停牌, 2 正常交易
                default: row.put(String.format("%.4f", value(s, id)));
            }
        }
        return row;
    }

    /**
     * FieldType: 1 涨跌幅, 2 现价, 3 涨跌, 4 昨收, 6 总手, 8 换手, 9 今开, 10 最高, 11 最低, 12 昨收, 13 市盈率, 14 成交额,
     * 15 量比, 16 振幅, 27 流通市值, 31 总市值, 49 总股本, 62 上市以来涨幅.
     */
    static double value(Stock s, int field) {
        switch (field) {
            case 1: return s.upPercent();
            case 2: return s.now;
            case 3: return s.up();
            case 4: return s.yesterday;
            case 9: return s.minutes.isEmpty() ? s.yesterday : s.minutes.get(0)[0]; // 今开
            case 10: return s.minutes.isEmpty() ? s.now : high(s.minutes); // 最高
            case 11: return s.minutes.isEmpty() ? s.now : low(s.minutes); // 最低
            case 12: return s.yesterday; // 昨收
            case 6: return s.volume / 100;
            case 8: return s.volume / (s.floatShares > 0 ? s.floatShares : 1.0e8);
            case 13: return s.eps > 0 ? s.now / s.eps : 0;
            case 14: return s.volume * s.now;
            case 15: // 量比: 今天每步的成交量比前五日每步的平均成交量
                double past = 0;
                int from = Math.max(0, s.dayMinutes.size() - 5);
                for (int d = from; d < s.dayMinutes.size(); d++) past += volume(s.dayMinutes.get(d)) / s.dayMinutes.get(d).size();
                past /= Math.max(1, s.dayMinutes.size() - from);
                return s.minutes.isEmpty() || past == 0 ? 0 : (double) s.volume / s.minutes.size() / past;
            case 16: return s.minutes.isEmpty() ? 0 : (high(s.minutes) - low(s.minutes)) / s.yesterday;
            case 27: return s.now * s.floatShares;
            case 31: return s.now * s.shares;
            case 49: return s.shares;
            case 62: // 上市以来的涨幅
                double first = s.dayMinutes.isEmpty() ? s.yesterday : s.dayMinutes.get(0).get(0)[0];
                return (s.now - first) / first;
            default: return 0;
        }
    }
}
