/*
 * Stand-in for the securities trading and info socket servers of the thinkive framework
 * (com.android.thinkive.framework.network.socket): a small server on 127.0.0.1 that speaks the
 * framework's packet protocol (2-byte flag, little-endian headers; session packet, connection
 * auth, RSA-carried AES key, heartbeat, "TD" trade and "TN" info request packets), keeps accounts,
 * orders, deals and positions (credit accounts also their financing and short quotas, debts and
 * contracts), and computes every answer from the request.
 */
package stub.trade;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TradeServer {
    /** 连接类型：TRADE 认证后约定AES密钥；其余(INFO等)认证后即可请求 */
    private final boolean mTrade;
    private final String mAuthAccount;
    private final String mAuthPwd;
    private final ServerSocket mServer;
    private final KeyPair mKeyPair;
    /** 证书模式（T_TRADE "TF" / TK_SOCKET "TK"）：证书校验、随机数校验后用协商的AES密钥 */
    private String mCertFlag;
    private byte[] mServerCert;
    private java.security.PrivateKey mServerPrivateKey;
    private final List<Socket> mClients = new CopyOnWriteArrayList<Socket>();
    /** 连接着的会话的登录（每连接一个），最近登录的在后 */
    private final List<String[]> mLogins = new CopyOnWriteArrayList<String[]>();
    private int mSessionNo = 1000;

    /** 资金账号 -> 账户 */
    private final Map<String, Account> mAccounts = new HashMap<String, Account>();
    /** 股票代码 -> 名称、现价 */
    private final Map<String, Object[]> mStocks = new LinkedHashMap<String, Object[]>();
    private int mEntrustNo = 1;

    public static class Account {
        String password;
        BigDecimal cash;
        BigDecimal frozen = BigDecimal.ZERO;
        BigDecimal bank;
        final Map<String, long[]> positions = new LinkedHashMap<String, long[]>(); // code -> {amount, frozen}
        final List<JSONObject> orders = new ArrayList<JSONObject>();
        final List<JSONObject> deals = new ArrayList<JSONObject>();
        final List<JSONObject> transfers = new ArrayList<JSONObject>();
        final List<JSONObject> flows = new ArrayList<JSONObject>(); // 资金流水
        /** 信用账户：融资额度、融资负债、融券额度(按市值)、融券负债 code -> 数量 */
        BigDecimal finQuota = BigDecimal.ZERO;
        BigDecimal finDebt = BigDecimal.ZERO;
        BigDecimal sloQuota = BigDecimal.ZERO;
        final Map<String, Long> shorts = new LinkedHashMap<String, Long>();
        /** 负债合约，compact_type 0 融资、1 融券 */
        final List<JSONObject> compacts = new ArrayList<JSONObject>();

        void flow(String name, String date, String code, String price, String amount, BigDecimal occur) throws Exception {
            flows.add(new JSONObject().put("business_name", name).put("business_date", date)
                    .put("lsh", String.valueOf(flows.size() + 1)).put("stock_code", code).put("business_price", price)
                    .put("occur_amount", amount).put("occur_balance", occur.toPlainString())
                    .put("post_balance", cash.toPlainString()));
        }

        Account(String password, String cash, String bank) {
            this.password = password;
            this.cash = new BigDecimal(cash);
            this.bank = new BigDecimal(bank);
        }
    }

    public TradeServer(int port, boolean trade, String authAccount, String authPwd) throws Exception {
        mTrade = trade;
        mAuthAccount = authAccount;
        mAuthPwd = authPwd;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        mKeyPair = generator.generateKeyPair();
        mServer = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        new Thread("trade-stub-accept") {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket socket = mServer.accept();
                        mClients.add(socket);
                        new Thread("trade-stub-client") {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }.start();
                    }
                } catch (IOException ignored) {
                }
            }
        }.start();
    }

    /**
     * 证书模式的服务：serverCert 为客户端assets中同一份服务器证书(DER)，serverPrivateKey 为其私钥(PKCS8 DER)，
     * flag 为 "TF"(T_TRADE) 或 "TK"(TK_SOCKET)
     */
    public TradeServer(int port, String flag, byte[] serverCert, byte[] serverPrivateKey) throws Exception {
        this(port, true, "", "");
        mCertFlag = flag;
        mServerCert = serverCert;
        mServerPrivateKey = java.security.KeyFactory.getInstance("RSA")
                .generatePrivate(new java.security.spec.PKCS8EncodedKeySpec(serverPrivateKey));
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    public synchronized void addAccount(String fundAccount, String password, String cash, String bank) {
        mAccounts.put(fundAccount, new Account(password, cash, bank));
    }

    public synchronized void addStock(String code, String name, String price) {
        mStocks.put(code, new Object[]{name, new BigDecimal(price)});
    }

    public synchronized void addPosition(String fundAccount, String code, long amount) {
        mAccounts.get(fundAccount).positions.put(code, new long[]{amount, 0});
    }

    /** 信用账户：现金、融资额度、融券额度 */
    public synchronized void addCreditAccount(String fundAccount, String password, String cash, String finQuota, String sloQuota) {
        Account account = new Account(password, cash, "0");
        account.finQuota = new BigDecimal(finQuota);
        account.sloQuota = new BigDecimal(sloQuota);
        mAccounts.put(fundAccount, account);
    }

    public synchronized BigDecimal getFinDebt(String fundAccount) {
        return mAccounts.get(fundAccount).finDebt;
    }

    public synchronized long getShort(String fundAccount, String code) {
        Long amount = mAccounts.get(fundAccount).shorts.get(code);
        return amount == null ? 0 : amount;
    }

    public synchronized Account getAccount(String fundAccount) {
        return mAccounts.get(fundAccount);
    }

    /** 以前某日(yyyyMMdd)按价成交的一笔买入：委托、成交、资金流水和持仓，如同那天下的单 */
    public synchronized void addDeal(String fundAccount, String date, String code, long amount, String price) throws Exception {
        Account account = mAccounts.get(fundAccount);
        BigDecimal balance = new BigDecimal(price).multiply(BigDecimal.valueOf(amount));
        account.cash = account.cash.subtract(balance);
        account.frozen = account.frozen.add(balance);
        JSONObject order = new JSONObject().put("fund_account", fundAccount).put("entrust_no", String.valueOf(mEntrustNo++))
                .put("exchange_type", code.matches("[569].*") ? "1" : "2")
                .put("stock_account", holderAccount(fundAccount, code.matches("[569].*") ? "1" : "2")).put("stock_code", code)
                .put("stock_name", mStocks.get(code)[0]).put("entrust_bs", "0").put("entrust_limit", "0")
                .put("entrust_price", price).put("entrust_amount", String.valueOf(amount)).put("business_amount", "0")
                .put("entrust_date", date).put("entrust_time", "100000");
        account.orders.add(order);
        deal(account, order, new BigDecimal(price), amount, date);
    }

    /** 委托，按下单先后 */
    public synchronized List<JSONObject> getOrders(String fundAccount) {
        return new ArrayList<JSONObject>(mAccounts.get(fundAccount).orders);
    }

    public synchronized BigDecimal getCash(String fundAccount) {
        return mAccounts.get(fundAccount).cash;
    }

    public synchronized long getPosition(String fundAccount, String code) {
        long[] position = mAccounts.get(fundAccount).positions.get(code);
        return position == null ? 0 : position[0];
    }

    /** 断开所有客户端连接（模拟断线） */
    public void dropClients() {
        for (Socket socket : mClients) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        mClients.clear();
    }

    public void stop() {
        try {
            mServer.close();
        } catch (IOException ignored) {
        }
        dropClients();
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static int readIntLE(DataInputStream in) throws IOException {
        byte[] b = new byte[4];
        in.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private void serve(Socket socket) {
        byte[] aesKey = null;
        boolean authed = false;
        // 本连接上登录的资金账号
        String[] login = new String[1];
        mLogins.add(login);
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            int session;
            synchronized (this) {
                session = ++mSessionNo;
            }
            // 会话包（证书模式由客户端先发证书）
            if (mCertFlag == null) {
                send(out, "TH", le(12).putInt(1).putInt(4).putInt(session).array());
            }
            String[] rand = new String[2]; // 客户端、服务器随机数
            while (true) {
                byte[] flag = new byte[2];
                in.readFully(flag);
                String f = new String(flag, "ISO-8859-1");
                if ("TH".equals(f)) {
                    int msgType = readIntLE(in);
                    int dataLen = readIntLE(in);
                    if (mCertFlag != null) {
                        if (msgType == 0) { // 12字节心跳
                            readIntLE(in);
                            send(out, "TH", new byte[12]);
                            continue;
                        }
                        int encLen = readIntLE(in); // dataLen 为原始长度
                        byte[] body = new byte[encLen];
                        in.readFully(body);
                        if (msgType == 4) { // 证书校验：客户端证书 + 32位随机数，用服务器公钥加密
                            byte[] plain = rsa(Cipher.DECRYPT_MODE, mServerPrivateKey, body, 128);
                            byte[] clientCert = java.util.Arrays.copyOfRange(plain, 0, dataLen - 32);
                            rand[0] = new String(plain, dataLen - 32, 32, "UTF-8");
                            java.security.PublicKey clientKey = java.security.cert.CertificateFactory.getInstance("X.509")
                                    .generateCertificate(new java.io.ByteArrayInputStream(clientCert)).getPublicKey();
                            StringBuilder r = new StringBuilder();
                            java.security.SecureRandom random = new java.security.SecureRandom();
                            for (int i = 0; i < 32; i++) {
                                r.append(random.nextInt(10));
                            }
                            rand[1] = r.toString();
                            byte[] reply = concat(mServerCert, rand[1].getBytes("UTF-8"));
                            byte[] enc = rsa(Cipher.ENCRYPT_MODE, clientKey, reply, 117);
                            send(out, "TH", concat(le(12).putInt(4).putInt(reply.length).putInt(enc.length).array(), enc));
                        } else if (msgType == 6) { // 随机数校验：用两个随机数生成的AES密钥加密的服务器随机数
                            byte[] digest = java.security.MessageDigest.getInstance("MD5")
                                    .digest((rand[0] + rand[1] + "1111").getBytes("UTF-8"));
                            StringBuilder md5 = new StringBuilder();
                            for (byte b : digest) {
                                md5.append(String.format("%02x", b & 0xff));
                            }
                            byte[] key = (mCertFlag + md5.substring(1, md5.length() - 1)).getBytes("ISO-8859-1");
                            if (!rand[1].equals(new String(aes(Cipher.DECRYPT_MODE, body, key), "UTF-8"))) {
                                socket.close();
                                return;
                            }
                            aesKey = key;
                            authed = true;
                            byte[] enc = aes(Cipher.ENCRYPT_MODE, rand[0].getBytes("UTF-8"), key);
                            send(out, "TH", concat(le(12).putInt(6).putInt(32).putInt(enc.length).array(), enc));
                        } else {
                            throw new IOException("unknown packet type " + msgType);
                        }
                    } else if (msgType == 0) { // 心跳，原样回
                        send(out, "TH", new byte[8]);
                    } else if (msgType == 2) { // 认证
                        byte[] body = new byte[dataLen];
                        in.readFully(body);
                        String account = new String(body, 0, 32, "UTF-8").trim();
                        String pwd = new String(body, 32, 32, "UTF-8").trim();
                        int error = mAuthAccount.equals(account) && mAuthPwd.equals(pwd) ? 0 : -1;
                        authed = error == 0;
                        byte[] reply;
                        if (mTrade) {
                            RSAPublicKey key = (RSAPublicKey) mKeyPair.getPublic();
                            String modulus = String.format("%256s", key.getModulus().toString(16)).replace(' ', '0');
                            String exponent = String.format("%5s", key.getPublicExponent().toString()).replace(' ', '0');
                            reply = le(405).putInt(error).put(new byte[140]).put(modulus.getBytes("ISO-8859-1"))
                                    .put(exponent.getBytes("ISO-8859-1")).array();
                        } else {
                            reply = le(4).putInt(error).array();
                        }
                        send(out, "TH", le(8 + reply.length).putInt(2).putInt(reply.length).put(reply).array());
                        if (!authed) {
                            socket.close();
                            return;
                        }
                    } else if (msgType == 3) { // AES密钥
                        byte[] body = new byte[dataLen];
                        in.readFully(body);
                        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                        rsa.init(Cipher.DECRYPT_MODE, mKeyPair.getPrivate());
                        aesKey = rsa.doFinal(body);
                        send(out, "TH", le(12).putInt(3).putInt(4).putInt(0).array());
                    } else {
                        throw new IOException("unknown packet type " + msgType);
                    }
                } else if (mCertFlag != null && mCertFlag.equals(f)) {
                    byte[] header = new byte[60];
                    in.readFully(header);
                    ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                    int msgType = header[4];
                    byte[] body = new byte[h.getInt(5)];
                    in.readFully(body);
                    if (!authed) {
                        throw new IOException("request before authentication");
                    }
                    byte[] plain = msgType == 4 ? inflate(aes(Cipher.DECRYPT_MODE, body, aesKey)) : decode(body, msgType, aesKey);
                    JSONObject json = new JSONObject(new String(plain, "UTF-8"));
                    HashMap<String, String> params = new HashMap<String, String>();
                    for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                        String k = it.next();
                        params.put(k, json.optString(k));
                    }
                    int funcNo = h.getInt(15);
                    JSONObject result;
                    try {
                        result = handle(funcNo, params, login);
                    } catch (Exception e) {
                        result = error("-999", String.valueOf(e.getMessage()));
                    }
                    byte[] text = result.toString().getBytes("GBK");
                    byte[] reply = msgType == 4 ? aes(Cipher.ENCRYPT_MODE, deflate(text), aesKey) : encode(text, msgType, aesKey);
                    ByteBuffer rh = le(60);
                    rh.putInt(0x1000000).put((byte) msgType).putInt(reply.length).putInt(text.length).putShort(h.getShort(13))
                            .putInt(funcNo).put(header, 19, 16).putInt(h.getInt(35)).putInt(0).put((byte) 1).put(new byte[16]);
                    send(out, f, concat(rh.array(), reply));
                } else if ("TD".equals(f) || "TN".equals(f)) {
                    byte[] header = new byte[35];
                    in.readFully(header);
                    ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                    int msgType = header[4];
                    int dataLen = h.getInt(5);
                    short branch = h.getShort(13);
                    int funcNo = h.getInt(15);
                    int flowNo = h.getInt(19);
                    byte[] body = new byte[dataLen];
                    in.readFully(body);
                    if (!authed || (mTrade && aesKey == null)) {
                        throw new IOException("request before authentication");
                    }
                    byte[] plain = decode(body, msgType, aesKey);
                    HashMap<String, String> params = new HashMap<String, String>();
                    if ("TD".equals(f)) {
                        JSONObject json = new JSONObject(new String(plain, "UTF-8"));
                        for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                            String k = it.next();
                            params.put(k, json.optString(k));
                        }
                    } else {
                        for (String pair : new String(plain, "UTF-8").split("&")) {
                            int i = pair.indexOf('=');
                            params.put(pair.substring(0, i), pair.substring(i + 1));
                        }
                    }
                    JSONObject result;
                    int code = 0;
                    try {
                        result = handle(funcNo, params, login);
                    } catch (Exception e) {
                        result = error("-999", String.valueOf(e.getMessage()));
                    }
                    if ("TN".equals(f) && msgType != 0 && msgType != 1) {
                        msgType = 0;
                    }
                    byte[] reply = "TN".equals(f)
                            ? (msgType == 1 ? deflate(result.toString().getBytes("GBK")) : result.toString().getBytes("GBK"))
                            : encode(result.toString().getBytes("GBK"), msgType, aesKey);
                    ByteBuffer rh = le(35);
                    rh.putInt(0x010000).put((byte) msgType).putInt(reply.length).putInt(reply.length).putShort(branch)
                            .putInt(funcNo).putInt(flowNo).putInt(code).put(new byte[8]);
                    send(out, f, concat(rh.array(), reply));
                } else {
                    throw new IOException("unknown flag " + f);
                }
            }
        } catch (Exception e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        } finally {
            mLogins.remove(login);
        }
    }

    /** 连接还在、最近登录的资金账号上的请求（转账页 TransferPage 替本机的登录发的） */
    synchronized JSONObject requestOfLogin(int funcNo, Map<String, String> p) throws Exception {
        return handle(funcNo, p, latestLogin());
    }

    /** 连接还在、最近登录的账户，没有时为 null */
    synchronized Account loggedIn() {
        String fundAccount = latestLogin()[0];
        return fundAccount == null ? null : mAccounts.get(fundAccount);
    }

    /** 连接还在、最近登录的会话，没有时为未登录的会话 */
    private String[] latestLogin() {
        String[] session = new String[1];
        for (String[] login : mLogins) {
            if (login[0] != null) {
                session = login;
            }
        }
        return session;
    }

    private static void send(OutputStream out, String flag, byte[] data) throws IOException {
        synchronized (out) {
            out.write(concat(flag.getBytes("ISO-8859-1"), data));
            out.flush();
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static byte[] aes(int mode, byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static byte[] deflate(byte[] data) {
        Deflater d = new Deflater();
        d.setInput(data);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!d.finished()) {
            out.write(buf, 0, d.deflate(buf));
        }
        d.end();
        return out.toByteArray();
    }

    private static byte[] inflate(byte[] data) throws Exception {
        Inflater i = new Inflater();
        i.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!i.finished()) {
            int n = i.inflate(buf);
            if (n == 0 && i.needsInput()) {
                break;
            }
            out.write(buf, 0, n);
        }
        i.end();
        return out.toByteArray();
    }

    private static byte[] rsa(int mode, java.security.Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }

    /** 0 明文 1 AES 2 压缩 3 先AES后压缩 */
    private static byte[] decode(byte[] body, int msgType, byte[] key) throws Exception {
        switch (msgType) {
            case 1: return aes(Cipher.DECRYPT_MODE, body, key);
            case 2: return inflate(body);
            case 3: return aes(Cipher.DECRYPT_MODE, inflate(body), key);
            default: return body;
        }
    }

    /** 应答与请求同样的加密压缩方式：3 为先压缩后AES，客户端先解压再解密 */
    private static byte[] encode(byte[] body, int msgType, byte[] key) throws Exception {
        switch (msgType) {
            case 1: return aes(Cipher.ENCRYPT_MODE, body, key);
            case 2: return deflate(body);
            case 3: return deflate(aes(Cipher.ENCRYPT_MODE, body, key));
            default: return body;
        }
    }

    private static JSONObject error(String no, String info) throws Exception {
        JSONObject json = new JSONObject();
        json.put("error_no", no);
        json.put("error_info", info);
        return json;
    }

    private static JSONObject ok(JSONArray rows) throws Exception {
        JSONObject json = error("0", "");
        json.put("dsName", new JSONArray().put("results"));
        json.put("results", rows);
        return json;
    }

    /** 交易功能：登录、退出、委托买卖、撤单、持仓、资金、当日委托、当日成交、历史委托、历史成交、银证转账 */
    private synchronized JSONObject handle(int funcNo, Map<String, String> p, String[] session) throws Exception {
        if (funcNo == 200001) { // 资讯：证券代码查询
            JSONArray rows = new JSONArray();
            String key = p.get("key") == null ? "" : p.get("key");
            for (Map.Entry<String, Object[]> e : mStocks.entrySet()) {
                if (e.getKey().startsWith(key) || ((String) e.getValue()[0]).contains(key)) {
                    rows.put(new JSONObject().put("stock_code", e.getKey()).put("stock_name", e.getValue()[0])
                            .put("price", e.getValue()[1].toString()));
                }
            }
            return ok(rows);
        }
        if (funcNo == 300100) { // 登录
            Account login = mAccounts.get(p.get("fund_account"));
            if (login == null) {
                return error("-1", "资金账号不存在");
            }
            if (!login.password.equals(p.get("password"))) {
                return error("-2", "交易密码错误");
            }
            session[0] = p.get("fund_account");
            mLogins.remove(session);
            mLogins.add(session);
            // 每个市场一个股东账号：exchange_type 1 上海、2 深圳
            return ok(new JSONArray().put(new JSONObject().put("fund_account", session[0]).put("exchange_type", "1")
                    .put("stock_account", holderAccount(session[0], "1")))
                    .put(new JSONObject().put("fund_account", session[0]).put("exchange_type", "2")
                    .put("stock_account", holderAccount(session[0], "2"))));
        }
        if (funcNo == 300102) { // 退出登录
            session[0] = null;
            return ok(new JSONArray());
        }
        if (session[0] == null) {
            return error("-9", "请先登录");
        }
        Account account = mAccounts.get(session[0]);
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (funcNo / 1000 == 303) {
            return credit(funcNo, p, account, session[0], date);
        }
        switch (funcNo) {
            case 301501: { // 委托买卖 entrust_bs 0买 1卖
                Object[] stock = mStocks.get(p.get("stock_code"));
                if (stock == null) {
                    return error("-10", "证券代码不存在");
                }
                // 委托所带的市场(exchange_type 1 上海、2 深圳)须是该代码的市场，股东账号须是该市场的
                String exchangeType = p.get("exchange_type");
                if (!(p.get("stock_code").matches("[569].*") ? "1" : "2").equals(exchangeType)) {
                    return error("-10", "证券代码不存在");
                }
                // 不带股东账号时用该市场的账号
                String stockAccount = p.get("stock_account") == null || p.get("stock_account").length() == 0
                        ? holderAccount(session[0], exchangeType) : p.get("stock_account");
                if (!holderAccount(session[0], exchangeType).equals(stockAccount)) {
                    return error("-16", "股东账号与证券市场不符");
                }
                long amount = Long.parseLong(p.get("entrust_amount"));
                BigDecimal price = new BigDecimal(p.get("entrust_price"));
                if (amount <= 0 || amount % 100 != 0 || price.signum() <= 0) {
                    return error("-11", "委托数量须为100的整数倍，价格须大于0");
                }
                BigDecimal balance = price.multiply(BigDecimal.valueOf(amount));
                boolean buy = "0".equals(p.get("entrust_bs"));
                if (buy) {
                    if (account.cash.compareTo(balance) < 0) {
                        return error("-12", "可用资金不足");
                    }
                    account.cash = account.cash.subtract(balance);
                    account.frozen = account.frozen.add(balance);
                } else {
                    long[] position = account.positions.get(p.get("stock_code"));
                    if (position == null || position[0] - position[1] < amount) {
                        return error("-13", "可卖数量不足");
                    }
                    position[1] += amount;
                }
                JSONObject order = new JSONObject().put("fund_account", session[0]).put("entrust_no", String.valueOf(mEntrustNo++))
                        .put("exchange_type", exchangeType).put("stock_account", stockAccount)
                        .put("stock_code", p.get("stock_code")).put("stock_name", stock[0])
                        .put("entrust_bs", p.get("entrust_bs")).put("entrust_limit", "0").put("entrust_price", price.toPlainString())
                        .put("entrust_amount", String.valueOf(amount)).put("entrust_state", "2").put("entrust_state_name", "已报")
                        .put("business_amount", "0").put("entrust_date", date)
                        .put("entrust_time", new SimpleDateFormat("HHmmss").format(new Date()));
                account.orders.add(order);
                // 委托价不劣于现价时即时成交
                BigDecimal now = (BigDecimal) stock[1];
                if (buy ? price.compareTo(now) >= 0 : price.compareTo(now) <= 0) {
                    deal(account, order, now, amount, date);
                }
                return ok(new JSONArray().put(new JSONObject().put("entrust_no", order.getString("entrust_no"))));
            }
            case 301502: { // 撤单
                for (JSONObject order : account.orders) {
                    if (order.getString("entrust_no").equals(p.get("entrust_no"))) {
                        if (!"2".equals(order.getString("entrust_state"))) {
                            return error("-14", "该委托不可撤");
                        }
                        long amount = order.getLong("entrust_amount");
                        if ("0".equals(order.getString("entrust_bs"))) {
                            BigDecimal balance = new BigDecimal(order.getString("entrust_price")).multiply(BigDecimal.valueOf(amount));
                            account.frozen = account.frozen.subtract(balance);
                            account.cash = account.cash.add(balance);
                        } else {
                            account.positions.get(order.getString("stock_code"))[1] -= amount;
                        }
                        order.put("entrust_state", "6").put("entrust_state_name", "已撤");
                        return ok(new JSONArray().put(new JSONObject().put("entrust_no", p.get("entrust_no"))));
                    }
                }
                return error("-15", "委托不存在");
            }
            case 301503: { // 持仓
                JSONArray rows = new JSONArray();
                for (Map.Entry<String, long[]> e : account.positions.entrySet()) {
                    if (e.getValue()[0] == 0) {
                        continue;
                    }
                    Object[] stock = mStocks.get(e.getKey());
                    rows.put(new JSONObject().put("stock_code", e.getKey()).put("stock_name", stock[0])
                            .put("current_amount", String.valueOf(e.getValue()[0]))
                            .put("enable_amount", String.valueOf(e.getValue()[0] - e.getValue()[1]))
                            .put("last_price", stock[1].toString())
                            .put("market_value", ((BigDecimal) stock[1]).multiply(BigDecimal.valueOf(e.getValue()[0])).toPlainString()));
                }
                return ok(rows);
            }
            case 301504: { // 资金
                BigDecimal market = BigDecimal.ZERO;
                for (Map.Entry<String, long[]> e : account.positions.entrySet()) {
                    market = market.add(((BigDecimal) mStocks.get(e.getKey())[1]).multiply(BigDecimal.valueOf(e.getValue()[0])));
                }
                return ok(new JSONArray().put(new JSONObject().put("enable_balance", account.cash.toPlainString())
                        .put("frozen_balance", account.frozen.toPlainString())
                        .put("market_value", market.toPlainString())
                        .put("asset_balance", account.cash.add(account.frozen).add(market).toPlainString())));
            }
            case 301505: { // 当日委托
                JSONArray rows = new JSONArray();
                for (JSONObject order : account.orders) {
                    if (date.equals(order.getString("entrust_date"))) {
                        rows.put(order);
                    }
                }
                return ok(rows);
            }
            case 301508: { // 历史委托，按 begin_date/end_date 过滤
                JSONArray rows = new JSONArray();
                for (JSONObject order : account.orders) {
                    String d = order.getString("entrust_date");
                    if (d.compareTo(p.get("begin_date")) >= 0 && d.compareTo(p.get("end_date")) <= 0) {
                        rows.put(order);
                    }
                }
                return ok(rows);
            }
            case 301506: // 当日成交
            case 301509: // 历史成交，按 begin_date/end_date 过滤
            case 301520: { // 历史资金流水，同上
                String begin = funcNo == 301506 ? date : p.get("begin_date");
                String end = funcNo == 301506 ? date : p.get("end_date");
                JSONArray rows = new JSONArray();
                for (JSONObject deal : funcNo == 301520 ? account.flows : account.deals) {
                    String d = deal.getString("business_date");
                    if ((begin == null || d.compareTo(begin) >= 0) && (end == null || d.compareTo(end) <= 0)) {
                        rows.put(deal);
                    }
                }
                return ok(rows);
            }
            case 300200: { // 银证转账 transfer_direction 1银行转证券 2证券转银行
                BigDecimal amount = new BigDecimal(p.get("occur_balance")).setScale(2, BigDecimal.ROUND_HALF_UP);
                if (!account.password.equals(p.get("fund_password"))) {
                    return error("-20", "资金密码错误");
                }
                if (amount.signum() <= 0) {
                    return error("-21", "转账金额须大于0");
                }
                if ("1".equals(p.get("transfer_direction"))) {
                    if (account.bank.compareTo(amount) < 0) {
                        return error("-22", "银行余额不足");
                    }
                    account.bank = account.bank.subtract(amount);
                    account.cash = account.cash.add(amount);
                } else {
                    if (account.cash.compareTo(amount) < 0) {
                        return error("-23", "可取资金不足");
                    }
                    account.cash = account.cash.subtract(amount);
                    account.bank = account.bank.add(amount);
                }
                JSONObject row = new JSONObject().put("fund_account", session[0])
                        // 流水里 0 为转入证券、1 为转出（模块的转账流水列表按此读）
                        .put("transfer_direction", "1".equals(p.get("transfer_direction")) ? "0" : "1")
                        .put("transfer_direction_name", "1".equals(p.get("transfer_direction")) ? "银行转证券" : "证券转银行")
                        .put("tranamt", amount.toPlainString()).put("business_date", date).put("op_station", p.get("op_station"))
                        .put("business_time", new SimpleDateFormat("HHmmss").format(new Date())).put("remark", "");
                account.transfers.add(row);
                account.flow(row.getString("transfer_direction_name"), date, "", "", "",
                        "1".equals(p.get("transfer_direction")) ? amount : amount.negate());
                return ok(new JSONArray().put(row));
            }
            case 300101: // 账户信息
                return ok(new JSONArray().put(new JSONObject().put("fund_account", session[0])
                        .put("enable_balance", account.cash.toPlainString())));
            case 306007: // 修改资金密码
            case 306008: { // 修改交易密码；两个密码都用本服务器的RSA公钥加密、Base64编码
                String oldPwd;
                String newPwd;
                try {
                    oldPwd = decryptPassword(p.get("password_old"));
                    newPwd = decryptPassword(p.get("password_new"));
                } catch (Exception e) {
                    return error("-32", "密码未按约定加密");
                }
                if (!account.password.equals(oldPwd)) {
                    return error("-30", "原密码错误");
                }
                if (newPwd.length() < 6) {
                    return error("-31", "新密码至少6位");
                }
                account.password = newPwd;
                return ok(new JSONArray());
            }
            case 300203: // 转账流水
                return ok(new JSONArray(account.transfers));
            default:
                return error("-404", "不支持的功能号" + funcNo);
        }
    }

    /** 资金账号在上海(A开头)、深圳(0开头)的股东账号 */
    private static String holderAccount(String fundAccount, String exchangeType) {
        String digits = String.format("%9s", fundAccount).replace(' ', '0');
        return ("1".equals(exchangeType) ? "A" : "0") + digits.substring(digits.length() - 9);
    }

    private BigDecimal marketValue(Account account) {
        BigDecimal market = BigDecimal.ZERO;
        for (Map.Entry<String, long[]> e : account.positions.entrySet()) {
            market = market.add(((BigDecimal) mStocks.get(e.getKey())[1]).multiply(BigDecimal.valueOf(e.getValue()[0])));
        }
        return market;
    }

    private BigDecimal shortValue(Account account) {
        BigDecimal value = BigDecimal.ZERO;
        for (Map.Entry<String, Long> e : account.shorts.entrySet()) {
            value = value.add(((BigDecimal) mStocks.get(e.getKey())[1]).multiply(BigDecimal.valueOf(e.getValue())));
        }
        return value;
    }

    /** 开一笔负债合约：融资按金额、融券按数量计未还 */
    private void compact(Account account, String type, String date, String code, Object name, long amount,
                         BigDecimal balance) throws Exception {
        Date open = new SimpleDateFormat("yyyyMMdd").parse(date);
        account.compacts.add(new JSONObject().put("compact_id", String.valueOf(account.compacts.size() + 1))
                .put("compact_type", type).put("open_date", date)
                .put("ret_end_date", new SimpleDateFormat("yyyyMMdd").format(new Date(open.getTime() + 180L * 86400000L)))
                .put("stock_code", code).put("stock_name", name).put("business_amount", String.valueOf(amount))
                .put("business_balance", balance.toPlainString()).put("repaid_amount", "0").put("repaid_balance", "0.00")
                .put("compact_interest", "0.00").put("repaid_interest", "0.00").put("punidebts", "0.00")
                .put("punifee_repay", "0.00")
                .put("real_compact_balance", "0".equals(type) ? balance.toPlainString() : String.valueOf(amount))
                .put("compact_status", "未了结"));
    }

    /** 按开仓先后归还：融资还金额、融券(同一证券)还数量 */
    private void repay(Account account, String type, String code, BigDecimal quantity) throws Exception {
        String repaidKey = "0".equals(type) ? "repaid_balance" : "repaid_amount";
        for (JSONObject compact : account.compacts) {
            if (quantity.signum() <= 0) {
                break;
            }
            BigDecimal open = new BigDecimal(compact.getString("real_compact_balance"));
            if (!compact.getString("compact_type").equals(type) || open.signum() == 0
                    || (code != null && !code.equals(compact.getString("stock_code")))) {
                continue;
            }
            BigDecimal part = quantity.min(open);
            quantity = quantity.subtract(part);
            compact.put("real_compact_balance", open.subtract(part).toPlainString())
                    .put(repaidKey, new BigDecimal(compact.getString(repaidKey)).add(part).toPlainString())
                    .put("compact_status", open.compareTo(part) == 0 ? "已了结" : "未了结");
        }
    }

    /**
     * 信用交易最大可委托数量：entrust_type 0 买入(1)用现金和可用融资额度、卖出(2)按可卖持仓；
     * entrust_type 7 融券卖出(1)按可用融券额度、买券还券(0)按融券负债和现金
     */
    private long creditMax(Account account, Map<String, String> p, BigDecimal price) {
        String code = p.get("stock_code");
        long[] position = account.positions.get(code);
        long owed = account.shorts.containsKey(code) ? account.shorts.get(code) : 0;
        boolean credit = "7".equals(p.get("entrust_type"));
        if (!credit && "2".equals(p.get("entrust_bs"))) {
            return position == null ? 0 : position[0] - position[1];
        }
        BigDecimal money = !credit ? account.cash.add(account.finQuota.subtract(account.finDebt))
                : "1".equals(p.get("entrust_bs")) ? account.sloQuota.subtract(shortValue(account)) : account.cash;
        long max = money.signum() <= 0 ? 0 : money.divide(price, 0, BigDecimal.ROUND_DOWN).longValue() / 100 * 100;
        return credit && "0".equals(p.get("entrust_bs")) ? Math.min(max, owed) : max;
    }

    /** 信用交易：联动查询、委托(按委托价即时成交)、资金、资产负债 */
    private JSONObject credit(int funcNo, Map<String, String> p, Account account, String fundAccount, String date) throws Exception {
        switch (funcNo) {
            case 303000:
            case 303001: {
                Object[] stock = mStocks.get(p.get("stock_code"));
                if (stock == null) {
                    return error("-10", "证券代码不存在");
                }
                String stockAccount = p.get("stock_account");
                if (!holderAccount(fundAccount, "1").equals(stockAccount) && !holderAccount(fundAccount, "2").equals(stockAccount)) {
                    return error("-16", "股东账号不属于本账户");
                }
                String priceText = p.get("entrust_price");
                BigDecimal price = priceText == null || priceText.length() == 0 ? (BigDecimal) stock[1] : new BigDecimal(priceText);
                if (price.signum() <= 0) {
                    return error("-11", "价格须大于0");
                }
                long max = creditMax(account, p, price);
                if (funcNo == 303000) {
                    return ok(new JSONArray().put(new JSONObject().put("exchange_type", p.get("exchange_type"))
                            .put("stock_account", stockAccount).put("stock_code", p.get("stock_code"))
                            .put("stock_max_amount", String.valueOf(max))));
                }
                long amount = Long.parseLong(p.get("entrust_amount"));
                boolean credit = "7".equals(p.get("entrust_type"));
                boolean buy = credit ? "0".equals(p.get("entrust_bs")) : "1".equals(p.get("entrust_bs"));
                if (amount <= 0 || (buy && amount % 100 != 0)) {
                    return error("-11", "买入数量须为100的整数倍");
                }
                if (amount > max) {
                    return error("-17", !credit ? (buy ? "可用保证金不足" : "可卖数量不足")
                            : buy ? "超过可还融券数量" : "可用融券额度不足");
                }
                String code = p.get("stock_code");
                BigDecimal balance = price.multiply(BigDecimal.valueOf(amount));
                long owed = account.shorts.containsKey(code) ? account.shorts.get(code) : 0;
                if (credit && !buy) {
                    compact(account, "1", date, code, stock[0], amount, balance);
                } else if (credit) {
                    repay(account, "1", code, BigDecimal.valueOf(amount));
                }
                if (credit) {
                    // 融券卖出得款入现金、负债加券；买券还券付现金、负债减券
                    account.shorts.put(code, owed + (buy ? -amount : amount));
                    account.cash = buy ? account.cash.subtract(balance) : account.cash.add(balance);
                } else if (buy) {
                    // 先用现金，不足部分为融资负债
                    BigDecimal fin = balance.subtract(account.cash).max(BigDecimal.ZERO);
                    if (fin.signum() > 0) {
                        compact(account, "0", date, code, stock[0], amount, fin);
                    }
                    account.finDebt = account.finDebt.add(fin);
                    account.cash = account.cash.add(fin).subtract(balance);
                    long[] position = account.positions.get(code);
                    account.positions.put(code, new long[]{(position == null ? 0 : position[0]) + amount, position == null ? 0 : position[1]});
                } else {
                    // 卖出得款先还融资负债
                    BigDecimal repay = balance.min(account.finDebt);
                    repay(account, "0", null, repay);
                    account.finDebt = account.finDebt.subtract(repay);
                    account.cash = account.cash.add(balance.subtract(repay));
                    account.positions.get(code)[0] -= amount;
                }
                JSONObject order = new JSONObject().put("fund_account", fundAccount).put("entrust_no", String.valueOf(mEntrustNo++))
                        .put("stock_code", code).put("stock_name", stock[0]).put("entrust_bs", p.get("entrust_bs"))
                        .put("entrust_type", p.get("entrust_type")).put("entrust_price", price.toPlainString())
                        .put("entrust_amount", String.valueOf(amount)).put("business_amount", String.valueOf(amount))
                        .put("business_price", price.toPlainString()).put("entrust_state", "8").put("entrust_state_name", "已成")
                        .put("entrust_date", date).put("business_date", date)
                        .put("business_balance", balance.toPlainString())
                        .put("business_time", new SimpleDateFormat("HHmmss").format(new Date()));
                account.orders.add(order);
                account.deals.add(order);
                account.flow(credit ? (buy ? "买券还券" : "融券卖出") : (buy ? "担保品买入" : "担保品卖出"), date, code,
                        price.toPlainString(), String.valueOf(amount), buy ? balance.negate() : balance);
                return ok(new JSONArray().put(new JSONObject().put("entrust_no", order.getString("entrust_no"))));
            }
            case 303035: { // 负债合约，按开仓日期和合约类型
                JSONArray rows = new JSONArray();
                for (JSONObject compact : account.compacts) {
                    String d = compact.getString("open_date");
                    if (compact.getString("compact_type").equals(p.get("compact_type"))
                            && d.compareTo(p.get("begin_date")) >= 0 && d.compareTo(p.get("end_date")) <= 0) {
                        rows.put(compact);
                    }
                }
                return ok(rows);
            }
            case 303004:
            case 303026: {
                BigDecimal market = marketValue(account);
                BigDecimal asset = account.cash.add(market);
                BigDecimal sloDebt = shortValue(account);
                BigDecimal debt = account.finDebt.add(sloDebt);
                return ok(new JSONArray().put(new JSONObject().put("enable_balance", account.cash.toPlainString())
                        .put("market_value", market.toPlainString()).put("asset_balance", asset.toPlainString())
                        .put("fin_debt", account.finDebt.toPlainString()).put("slo_debt", sloDebt.toPlainString())
                        .put("fin_enable_quota", account.finQuota.subtract(account.finDebt).toPlainString())
                        .put("slo_enable_quota", account.sloQuota.subtract(sloDebt).toPlainString())
                        .put("per_assurescale_value", debt.signum() == 0 ? "-"
                                : asset.multiply(BigDecimal.valueOf(100)).divide(debt, 2, BigDecimal.ROUND_HALF_UP) + "%")));
            }
            default:
                return error("-404", "不支持的功能号" + funcNo);
        }
    }

    private String decryptPassword(String value) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, mKeyPair.getPrivate());
        return new String(rsa.doFinal(java.util.Base64.getDecoder().decode(value)), "UTF-8");
    }

    private void deal(Account account, JSONObject order, BigDecimal price, long amount, String date) throws Exception {
        String code = order.getString("stock_code");
        BigDecimal frozen = new BigDecimal(order.getString("entrust_price")).multiply(BigDecimal.valueOf(amount));
        BigDecimal balance = price.multiply(BigDecimal.valueOf(amount));
        long[] position = account.positions.get(code);
        if ("0".equals(order.getString("entrust_bs"))) {
            account.frozen = account.frozen.subtract(frozen);
            account.cash = account.cash.add(frozen.subtract(balance));
            if (position == null) {
                account.positions.put(code, new long[]{amount, 0});
            } else {
                position[0] += amount;
            }
        } else {
            position[0] -= amount;
            position[1] -= amount;
            account.cash = account.cash.add(balance);
        }
        order.put("entrust_state", "8").put("entrust_state_name", "已成").put("business_amount", String.valueOf(amount))
                .put("business_price", price.toPlainString());
        account.deals.add(new JSONObject().put("serial_no", String.valueOf(account.deals.size() + 1))
                .put("fund_account", order.getString("fund_account")).put("stock_account", order.optString("stock_account"))
                .put("entrust_no", order.getString("entrust_no")).put("stock_code", code)
                .put("stock_name", order.getString("stock_name")).put("entrust_bs", order.getString("entrust_bs"))
                .put("entrust_limit", order.getString("entrust_limit"))
                .put("business_price", price.toPlainString()).put("business_amount", String.valueOf(amount))
                .put("business_balance", balance.toPlainString()).put("business_date", date)
                .put("business_time", new SimpleDateFormat("HHmmss").format(new Date())));
        boolean buy = "0".equals(order.getString("entrust_bs"));
        account.flow(buy ? "证券买入" : "证券卖出", date, code, price.toPlainString(), String.valueOf(amount),
                buy ? balance.negate() : balance);
    }
}
