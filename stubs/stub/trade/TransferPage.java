/*
 * Stand-in for the broker's bank-securities transfer page that NormalTransferFragment shows
 * (NORMAL_TRANSFER_URL of res/xml/configuration.xml, 127.0.0.1:19105/m/trade/transfer.html), served beside the
 * trade stand-in: a plain page that does the page's part of the app's bridge (external.callMessage, module
 * "yzzz-normal": reports ready 50100, reads the device id that the app keeps in memory through 50041, shows the
 * part that 60250 names, and when the app passes on the back key, 50107, closes through 50114) and a form
 * (direction, amount, fund password) that it posts to itself. The transfer goes to the trade stand-in for the
 * account logged in on its connection (300200); the page shows the answer, the account's money and its transfers.
 */
package stub.trade;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class TransferPage {
    /** the port of NORMAL_TRANSFER_URL */
    public static final int PORT = 19105;
    private static final String PATH = "/m/trade/transfer.html";
    private final TradeServer trade;
    private final HttpServer http;

    private TransferPage(TradeServer trade, int port) throws IOException {
        this.trade = trade;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static TransferPage start(TradeServer trade, int port) throws IOException {
        return new TransferPage(trade, port);
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, "<html><body>404</body></html>");
                return;
            }
            String answer = "";
            if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> form = new HashMap<String, String>();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : body.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                    }
                }
                JSONObject result;
                try {
                    result = trade.requestOfLogin(300200, form);
                } catch (Exception e) {
                    result = new JSONObject().put("error_no", "-999").put("error_info", "转账金额须为数字");
                }
                JSONObject row = result.optJSONArray("results") == null ? null : result.getJSONArray("results").getJSONObject(0);
                answer = row == null ? result.optString("error_info")
                        : "转账成功：" + row.getString("transfer_direction_name") + " " + row.getString("tranamt") + "元";
            }
            send(exchange, 200, page(answer));
        } catch (Exception e) {
            send(exchange, 500, "<html><body>" + e + "</body></html>");
        }
    }

    private String page(String answer) throws Exception {
        StringBuilder b = new StringBuilder();
        b.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">")
                .append("<title>银证转账</title>\n<script>\n")
                .append("function app(json) { return JSON.parse(external.callMessage(json)); }\n")
                .append("function show(part) {\n")
                .append("  var parts = [\"transfer\", \"query\"];\n")
                .append("  for (var i = 0; i < parts.length; i++) { document.getElementById(parts[i]).style.display = parts[i] == part ? \"\" : \"none\"; }\n")
                .append("}\n")
                .append("// the app's messages to the page\n")
                .append("function callMessage(msg) {\n")
                .append("  if (msg.funcNo == 50107) { app('{\"funcNo\":50114,\"moduleName\":\"yzzz-normal\"}'); }\n")
                .append("  if (msg.funcNo == 60250) { show(msg.to_page); }\n")
                .append("  if (msg.funcNo == 111111) { location.reload(); }\n")
                .append("}\n")
                .append("window.onload = function () {\n")
                .append("  document.getElementById(\"op_station\").value = app('{\"funcNo\":50041,\"moduleName\":\"yzzz-normal\",\"key\":\"TKUDID_KEY\"}').results[0].value;\n")
                .append("  app('{\"funcNo\":50100,\"moduleName\":\"yzzz-normal\"}');\n")
                .append("};\n</script></head>\n<body>\n");
        if (!answer.isEmpty()) {
            b.append("<p id=\"answer\">").append(answer).append("</p>\n");
        }
        JSONObject money = trade.requestOfLogin(300101, new HashMap<String, String>());
        TradeServer.Account account = trade.loggedIn();
        if (account == null) {
            b.append("<p>").append(money.optString("error_info")).append("</p>\n</body></html>\n");
            return b.toString();
        }
        JSONObject info = money.getJSONArray("results").getJSONObject(0);
        b.append("<div id=\"transfer\">\n<p>资金账号 ").append(info.getString("fund_account"))
                .append(" 可用资金 ").append(info.getString("enable_balance"))
                .append(" 银行余额 ").append(account.bank.toPlainString()).append("</p>\n")
                .append("<form method=\"post\" action=\"transfer.html\">\n")
                .append("<select name=\"transfer_direction\"><option value=\"1\">银行转证券</option><option value=\"2\">证券转银行</option></select>\n")
                .append("<input name=\"occur_balance\" type=\"number\" step=\"0.01\" placeholder=\"转账金额\" required>\n")
                .append("<input name=\"fund_password\" type=\"password\" placeholder=\"资金密码\" required>\n")
                .append("<input name=\"op_station\" id=\"op_station\" type=\"hidden\">\n")
                .append("<button type=\"submit\">确定</button>\n</form>\n</div>\n")
                .append("<div id=\"query\" style=\"display:none\"><table>\n");
        JSONArray transfers = trade.requestOfLogin(300203, new HashMap<String, String>()).getJSONArray("results");
        for (int i = 0; i < transfers.length(); i++) {
            JSONObject t = transfers.getJSONObject(i);
            b.append("<tr><td>").append(t.getString("business_date")).append("</td><td>").append(t.getString("transfer_direction_name"))
                    .append("</td><td>").append(t.getString("tranamt")).append("</td></tr>\n");
        }
        b.append("</table></div>\n</body></html>\n");
        return b.toString();
    }

    private static void send(HttpExchange exchange, int code, String html) throws IOException {
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
