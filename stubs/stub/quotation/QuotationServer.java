/*
 * Stand-in for the quotation and information servers of the stock module (the addresses HQ_URL_HTTP,
 * INFO_URL and the other quotation urlNames in res/xml/configuration.xml), which can't be had here:
 * a small HTTP server on 127.0.0.1 that keeps a made-up market, moves its prices on every request and
 * computes each answer (quote rows, sorted and paged lists, news of a stock) from the request.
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
        /** 当天每一步的价格与成交量(分时) */
        final List<double[]> minutes = new ArrayList<>();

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

    private final List<Stock> market = new ArrayList<>();
    private final Random random = new Random(7);
    private final HttpServer http;

    private QuotationServer(int port) throws IOException {
        market.add(new Stock("SH", "000001", "上证指数", 0, 3200.00));
        market.add(new Stock("SZ", "399001", "深证成指", 0, 10500.00));
        market.add(new Stock("SZ", "399006", "创业板指", 0, 2100.00));
        market.add(new Stock("SH", "600000", "浦发银行", 9, 10.20));
        market.add(new Stock("SH", "600519", "贵州茅台", 9, 1650.00));
        market.add(new Stock("SZ", "000001", "平安银行", 9, 12.50));
        market.add(new Stock("SZ", "000002", "万科A", 9, 8.80));
        market.add(new Stock("SZ", "300750", "宁德时代", 18, 190.00));
        market.add(new Stock("SH", "601318", "中国平安", 9, 45.60));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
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
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        parse(body.toString("UTF-8"), params);
        JSONObject answer;
        try {
            answer = answer(params);
        } catch (Exception e) {
            answer = error(-999, String.valueOf(e));
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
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
            case "21007": // 代码表搜索: q 为代码或名称的一部分
                String q = p.getOrDefault("q", "");
                int count = Integer.parseInt(p.getOrDefault("count", "20"));
                for (Stock s : market) {
                    if (results.length() < count && (s.code.contains(q) || s.name.contains(q))) {
                        results.put(row(s, p.get("field")));
                    }
                }
                break;
            case "30019": // 当天分时: 日期, 昨收, 分钟序号, 价格, 均价, 成交量
                Stock st = stock(p.get("market"), p.get("stock_code"));
                double amount = 0, volume = 0;
                for (int i = 0; st != null && i < st.minutes.size(); i++) {
                    double[] m = st.minutes.get(i);
                    amount += m[0] * m[1];
                    volume += m[1];
                    JSONArray row = new JSONArray();
                    row.put("20261214").put(st.yesterday).put(i).put(m[0]).put(Math.round(amount / volume * 100) / 100.0).put(m[1]);
                    results.put(row);
                }
                break;
            case "1002005": // 个股资讯列表
                int page = Integer.parseInt(p.getOrDefault("page", "1"));
                int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
                String stockCode = p.get("stock_code");
                String kind = "1".equals(p.get("type")) ? "新闻" : "2".equals(p.get("type")) ? "公告" : "研报";
                String stockName = p.get("stock_name") == null ? stockCode : p.get("stock_name");
                for (int i = (page - 1) * size; i < Math.min(page * size, 25); i++) {
                    JSONObject o = new JSONObject();
                    o.put("id", stockCode + "-" + p.get("type") + "-" + (i + 1));
                    o.put("title", stockName + kind + "第" + (i + 1) + "条");
                    o.put("datetime", String.format("2026-12-%02d 09:30:00", 14 - i / 2));
                    results.put(o);
                }
                break;
            default:
                return error(-1, "不支持的功能号" + funcNo);
        }
        JSONObject o = error(0, "");
        o.put("results", results);
        return o;
    }

    /** The market moves one step (the push server calls this before each push). */
    public synchronized void tick() {
        move();
    }

    /** Every price takes a small random step, within the daily limit of 10%. */
    private void move() {
        for (Stock s : market) {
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
                default: row.put(String.format("%.4f", value(s, id)));
            }
        }
        return row;
    }

    /** FieldType: 1 涨跌幅, 2 现价, 3 涨跌, 4 昨收, 6 总手, 8 换手, 14 成交额. */
    private static double value(Stock s, int field) {
        switch (field) {
            case 1: return s.upPercent();
            case 2: return s.now;
            case 3: return s.up();
            case 4: return s.yesterday;
            case 6: return s.volume / 100;
            case 8: return s.volume / 1.0e8;
            case 14: return s.volume * s.now;
            default: return 0;
        }
    }
}
