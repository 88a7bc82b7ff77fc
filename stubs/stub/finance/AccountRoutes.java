/*
 * Stand-in for the finance backend: the paths of the account screens (see FinanceServer): register and
 * log in with a phone and an SMS code or a password (the codes the backend "sends" are kept per phone,
 * as an SMS inbox would hold them), the login of a NetEase mail account checked against the URS
 * sign-in stand-in, the account settings, the trade password, bank cards (bind, unbind, replace), the ID check, messages,
 * coupons, the finance calendar and the trade records; the push center's delivery to a registered phone ({@link #push});
 * the account's state (another device's login, locked account, locked trade function, family link ended: {@link #accountState}). The user, the session and the envelope are
 * CoreRoutes'; the trade password and the bound cards are kept in the user's data under
 * "tradePassword" and "bankCards", where the purchase routes read them.
 */
package stub.finance;

import com.netease.loginapi.NEConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stub.finance.CoreRoutes.error;
import static stub.finance.CoreRoutes.map;
import static stub.finance.CoreRoutes.notLoggedIn;
import static stub.finance.CoreRoutes.ok;

public final class AccountRoutes {

    static final int WRONG_CODE = 423;
    static final int WRONG_PASSWORD = 413;
    static final int UNKNOWN_CARD = 400;
    /** The account-state codes (CFBaseService.RET_CODE_*): logged in on another device, account locked, trade locked. */
    static final int OTHER_DEVICE = 300;
    static final int ACCOUNT_LOCKED = 4600;
    static final int TRADE_LOCKED = 4601;
    /** The family member whose account the user looks after has ended the link (CFBaseService.RET_CODE_FAMILY_ENTRUST_OUT). */
    static final int FAMILY_ENTRUST_OUT = 199;
    /** Wrong passwords in a row that lock the account (login password) or its trade function (trade password). */
    static final int MAX_WRONG = 5;
    /** The trade-password fields that the app's requests carry. */
    private static final String[] TRADE_PASSWORD_FIELDS = {"tradePassword", "trade_password", "payPassword", "pay_password", "oldPassword"};

    /** The login tokens that a later login of the same user on another device replaced: token -> that device. */
    private static final Map<String, String> REPLACED = new ConcurrentHashMap<>();
    /** The device and the user of each login token that a login gave out: token -> {device, loginId}. */
    private static final Map<String, String[]> LOGINS = new ConcurrentHashMap<>();

    /** The last code sent to each phone (key: phone + "#" + purpose: account, security, unbind, tradePass, bindCard). */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    /** The phones registered for push messages, by device id. */
    public static final Map<String, Map<String, Object>> DEVICES = new ConcurrentHashMap<>();

    /** The card number prefixes (BIN) the backend knows: bank id, name, single and daily limit. */
    private static final String[][] BANKS = {
            {"622202", "ICBC", "工商银行", "50000", "200000"},
            {"621700", "CCB", "建设银行", "50000", "100000"},
            {"622848", "ABC", "农业银行", "20000", "100000"},
            {"621661", "BOC", "中国银行", "50000", "200000"},
            {"622588", "CMB", "招商银行", "50000", "500000"},
    };

    private AccountRoutes() {
    }

    /**
     * The push center's delivery: a message for the phone registered under the alias (encrypt/m/reg) reaches it
     * as the phone's push service hands messages to the app, a broadcast to the app's push receiver with the
     * messages (JSON) under "pushmessages". An alias that no phone registered gets nothing: false.
     */
    public static boolean push(android.content.Context phone, String alias, String... messages) {
        for (Map<String, Object> device : DEVICES.values()) {
            if (alias != null && alias.equals(device.get("alias"))) {
                // kept in the messages of the user logged in on that phone (a notice, category 3), as the message center lists them
                CoreRoutes.User u = CoreRoutes.findUser((String) device.get("user"));
                for (int i = 0; u != null && i < messages.length; i++) {
                    Map<?, ?> m = new com.google.gson.Gson().fromJson(messages[i], Map.class);
                    messages(u).add(map("id", messages(u).size() + 1, "catagory", 3, "title", m.get("title"), "content", m.get("message"),
                            "startTime", System.currentTimeMillis(), "endTime", 0L, "jumpUrl", m.get("url") == null ? "" : m.get("url")));
                }
                phone.sendBroadcast(new android.content.Intent()
                        .setClassName(phone.getPackageName(), "com.galmerex.android.biz.push.PushMessageReceiver")
                        .putExtra("pushmessages", messages));
                return true;
            }
        }
        return false;
    }

    /** The code last sent to the phone for the purpose, as the phone's SMS inbox would show it. */
    public static String lastCode(String phone, String purpose) {
        return CODES.get(phone + "#" + purpose);
    }

    private static String sendCode(String phone, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        CODES.put(phone + "#" + purpose, code);
        return code;
    }

    /** True once per code: a code that matched is used up. */
    private static boolean takeCode(String phone, String purpose, String code) {
        return phone != null && code != null && CODES.remove(phone + "#" + purpose, code);
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static Map<String, Object> session(CoreRoutes.User u, FinanceServer.Call c) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String device = String.valueOf(c.param("device_id"));
        // a login on another device ends the sessions of this user's other devices
        for (Map.Entry<String, String[]> t : LOGINS.entrySet()) {
            if (!t.getValue()[0].equals(device) && t.getValue()[1].equals(u.loginId) && !REPLACED.containsKey(t.getKey())) {
                REPLACED.put(t.getKey(), device);
                CoreRoutes.endSession(t.getKey());
            }
        }
        LOGINS.put(token, new String[]{device, u.loginId});
        u.data.remove("wrongLogins");
        // registered and logged in by phone: a phone account (the target that encrypt/login/init names it by)
        u.data.put("target", "2");
        CoreRoutes.startSession(u.loginId, token);
        return ok(map("loginId", u.loginId, "loginToken", token, "phone", u.loginId));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> cards(CoreRoutes.User u) {
        return (List<Map<String, Object>>) u.data.computeIfAbsent("bankCards",
                k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(CoreRoutes.User u, String key) {
        return (List<Map<String, Object>>) u.data.computeIfAbsent(key,
                k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    private static String[] bank(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) return null;
        for (String[] b : BANKS) if (cardNo.startsWith(b[0])) return b;
        return null;
    }

    /** The 18-digit resident ID check digit (GB 11643). */
    static boolean validId(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    static void register(FinanceServer server) {
        // ---- register, log in, log out ----
        server.route("encrypt/account/valid_code/send", c -> {
            String phone = c.param("phone");
            if (!isPhone(phone)) return error(400, "请输入正确的手机号");
            sendCode(phone, "account");
            return ok();
        });
        server.route("encrypt/account/valid_code/validate", c -> {
            String key = c.param("phone") + "#account";
            String code = c.param("validCode");
            return code != null && code.equals(CODES.get(key)) ? ok() : error(WRONG_CODE, "验证码错误");
        });
        server.route("encrypt/account/register", c -> {
            String phone = c.param("phone");
            String password = c.param("password");
            if (!isPhone(phone) || password == null || password.length() < 6) return error(400, "手机号或密码格式不正确");
            if (CoreRoutes.findUser(phone) != null) return error(409, "该手机号已注册");
            if (!takeCode(phone, "account", c.param("validCode"))) return error(WRONG_CODE, "验证码错误");
            return session(CoreRoutes.addUser(phone, password), c);
        });
        server.route("encrypt/account/logon", c -> {
            CoreRoutes.User u = CoreRoutes.findUser(c.param("phone"));
            if (u == null) return error(420, "账号不存在");
            if (u.data.containsKey("accountLocked")) return accountLocked();
            String code = c.param("validCode");
            if (code != null && !code.isEmpty()) {
                return takeCode(u.loginId, "account", code) ? session(u, c) : error(WRONG_CODE, "验证码错误");
            }
            if (u.password != null && u.password.equals(c.param("password"))) return session(u, c);
            // wrong login passwords in a row lock the account
            if ((Integer) u.data.merge("wrongLogins", 1, (a, b) -> (Integer) a + (Integer) b) >= MAX_WRONG) {
                u.data.put("accountLocked", true);
                return accountLocked();
            }
            return error(460, "密码错误");
        });
        server.route("encrypt/login/logout", c -> {
            if (CoreRoutes.user(c) == null) return notLoggedIn();
            CoreRoutes.endSession(c.param("login_token"));
            return ok();
        });
        server.route("encrypt/account/mod/password", c -> {
            CoreRoutes.User u = CoreRoutes.findUser(c.param("phone"));
            if (u == null) return error(420, "账号不存在");
            if (!takeCode(u.loginId, "account", c.param("validCode"))) return error(WRONG_CODE, "验证码错误");
            u.password = c.param("password");
            return ok();
        });
        server.route("m/phone/register_bind/query", c ->
                CoreRoutes.findUser(c.param("phone")) != null ? ok(map("registered", true)) : error(201, "该手机号未注册"));
        server.route("m/user/phone/is_urs_account", c ->
                ok(map("phone", c.param("phone"), "accountType", CoreRoutes.findUser(c.param("phone")) != null ? 2 : 0)));
        server.route("encrypt/login/password/verify", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            return u.password != null && u.password.equals(c.param("password")) ? ok() : error(460, "密码错误");
        });
        // The app's own login after the account login: a phone account must hold a session already;
        // a NetEase mail account must hold the token that the URS sign-in stand-in issued.
        server.route("encrypt/login/init", c -> {
            String id = c.param("login_id");
            String token = c.param("login_token");
            if ("2".equals(c.param("target"))) {
                return CoreRoutes.user(c) != null ? ok(map("couponCode", "")) : notLoggedIn();
            }
            if (id == null || token == null || !id.equals(NEConfig.getId()) || !token.equals(NEConfig.getToken())) {
                return notLoggedIn();
            }
            CoreRoutes.User u = CoreRoutes.addUser(id, null);
            u.data.put("target", c.param("target"));
            if (c.param("nick_name") != null && !c.param("nick_name").isEmpty()) u.nickName = c.param("nick_name");
            CoreRoutes.startSession(id, token);
            return ok(map("couponCode", ""));
        });
        server.route("encrypt/login/m/user_info", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            Map<String, Object> info = userInfo(u);
            // the family flag is the logged-in user's, also while it looks after a member's account
            info.put("familyFlag", CoreRoutes.loginUser(c).data.getOrDefault("familyFlag", 0));
            return ok(info);
        });

        // ---- account settings ----
        server.route("encrypt/login/m/send_msg", c -> {
            if (CoreRoutes.user(c) == null) return notLoggedIn();
            if (!isPhone(c.param("phone"))) return error(400, "请输入正确的手机号");
            sendCode(c.param("phone"), "security");
            return ok();
        });
        server.route("encrypt/login/m/band/phone", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            if (!takeCode(c.param("phone"), "security", c.param("code"))) return error(WRONG_CODE, "验证码错误");
            u.data.put("commonPhone", c.param("phone"));
            return ok();
        });
        // a mail account binds a phone to log in with (lmlcPhone), behind the trade password and an SMS code
        server.route("encrypt/login/phoneAccount/sendBindCode", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            String phone = c.param("phone");
            if (!isPhone(phone)) return error(400, "请输入正确的手机号");
            if (CoreRoutes.findUser(phone) != null || phone.equals(u.data.get("lmlcPhone"))) return error(534, "该手机号已绑定其他账号");
            sendCode(phone, "bindPhone");
            return ok();
        });
        server.route("encrypt/login/lmlcPhone/codeBind", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            if (!tradePasswordOk(u, c.param("pay_password"))) return wrongTradePassword(u);
            if (!takeCode(c.param("phone"), "bindPhone", c.param("code"))) return error(WRONG_CODE, "验证码错误");
            u.data.put("lmlcPhone", c.param("phone"));
            return ok();
        });
        server.route("encrypt/login/account/sendUnbindCode", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            if (!u.data.containsKey("lmlcPhone")) return error(400, "未绑定手机号");
            sendCode((String) u.data.get("lmlcPhone"), "unbind");
            return ok();
        });
        server.route("encrypt/login/lmlcPhone/unbind", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            if (!tradePasswordOk(u, c.param("payPassword"))) return wrongTradePassword(u);
            if (!takeCode((String) u.data.get("lmlcPhone"), "unbind", c.param("verifyCode"))) return error(WRONG_CODE, "验证码错误");
            u.data.remove("lmlcPhone");
            return ok();
        });
        server.route("encrypt/login/m/email", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            String email = c.param("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error(400, "邮箱格式不正确");
            if (!tradePasswordOk(u, c.param("trade_password"))) return wrongTradePassword(u);
            u.data.put("email", email);
            return ok();
        });
        server.route("login/m/update_user_pic", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            // the picture comes as the multipart part "user_photo" (CFBaseService.uploadFileRetrofit)
            java.util.regex.Matcher part = java.util.regex.Pattern
                    .compile("name=\"user_photo\"; filename=\"([^\"]+)\"")
                    .matcher(new String(c.body, java.nio.charset.StandardCharsets.ISO_8859_1));
            if (!part.find() || c.body.length < 200) return error(400, "缺少头像");
            u.data.put("userPic", part.group(1));
            return ok(map("userPic", part.group(1)));
        });
        server.route("encrypt/login/m/feedback/submit", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            String content = c.param("content");
            if (content == null || content.trim().isEmpty()) return error(400, "请填写反馈内容");
            list(u, "feedback").add(map("content", content, "contact", c.param("contact"), "time", System.currentTimeMillis()));
            return ok();
        });
        server.route("encrypt/login/m/feedback/detail", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            return ok(map("contact", u.data.getOrDefault("commonPhone", u.loginId), "url", ""));
        });
        server.route("encrypt/login/m/bind_wx_info", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            Object nick = u.data.get("wxNick");
            return ok(map("isHasBindWx", nick == null ? 0 : 1, "nickname", nick == null ? "" : nick, "wxNotifyImgUrl", ""));
        });
        server.route("encrypt/login/m/unbind_wx", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            return u.data.remove("wxNick") != null ? ok() : error(400, "未绑定微信");
        });

        // the phone registers for push messages: its alias and XG token, kept per device
        server.route("encrypt/m/reg", c -> {
            String device = c.param("device_id");
            if (device == null || device.isEmpty()) return error(400, "缺少设备号");
            DEVICES.put(device, map("alias", c.param("push_token"), "xgToken", c.param("xg_push_token")));
            return ok();
        });

        // ---- trade password ----
        server.route("encrypt/login/m/verify_trade_pass", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            return tradePasswordOk(u, c.param("tradePassword")) ? ok(map("verifyResult", true)) : wrongTradePassword(u);
        });
        server.route("encrypt/login/m/bypass/update_trade_pass", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            if (!tradePasswordOk(u, c.param("oldPassword"))) return wrongTradePassword(u);
            String pass = c.param("newPassword");
            if (pass == null || !pass.matches("\\d{6}")) return error(400, "交易密码为6位数字");
            u.data.put("tradePassword", pass);
            return ok();
        });
        server.route("encrypt/login/m/msg/update_pass", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            Object err = checkIdentity(u, c);
            if (err != null) return err;
            sendCode(c.param("phone"), "tradePass");
            return ok();
        });
        server.route("encrypt/login/m/byinfo/update_trade_pass", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            Object err = checkIdentity(u, c);
            if (err != null) return err;
            String pass = c.param("trade_pass");
            // the identity step sends no password yet: the code is checked and kept for the password step
            if (pass == null || pass.isEmpty()) {
                String sent = lastCode(c.param("phone"), "tradePass");
                return sent != null && sent.equals(c.param("code")) ? ok() : error(WRONG_CODE, "验证码错误");
            }
            if (!takeCode(c.param("phone"), "tradePass", c.param("code"))) return error(WRONG_CODE, "验证码错误");
            if (!pass.matches("\\d{6}")) return error(400, "交易密码为6位数字");
            u.data.put("tradePassword", pass);
            return ok();
        });

        // ---- bank cards ----
        server.route("encrypt/login/m/bank_info", c -> {
            if (CoreRoutes.user(c) == null) return notLoggedIn();
            String[] b = bank(c.param("bankCardNum"));
            if (b == null) return error(UNKNOWN_CARD, "暂不支持该银行卡");
            return ok(map("bankCardNo", c.param("bankCardNum"), "bankName", b[2], "bankId", b[1],
                    "payLimit", Integer.parseInt(b[3]), "payLimitDay", Integer.parseInt(b[4])));
        });
        server.route("encrypt/m/bank/support_list", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            List<Object> banks = new ArrayList<>();
            for (String[] b : BANKS) {
                boolean bound = false;
                for (Map<String, Object> card : u == null ? new ArrayList<Map<String, Object>>() : cards(u)) {
                    bound |= b[1].equals(card.get("bankCode"));
                }
                // notInService: the screen names the banks with 0 as under maintenance
                banks.add(map("bankCode", b[1], "bankName", b[2], "payLimit", Double.parseDouble(b[3]),
                        "payLimitDay", Double.parseDouble(b[4]), "notInService", 1, "binded", bound));
            }
            return ok(map("banks", banks));
        });
        server.route("encrypt/login/m/bank/bind_check", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            Object cert = u.data.get("certNo");
            return cert == null || cert.equals(c.param("certificate_num")) ? ok() : error(426, "证件号与已认证信息不一致");
        });
        server.route("encrypt/login/m/bank/send_msg", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            if (bank(c.param("bank_num")) == null) return error(UNKNOWN_CARD, "暂不支持该银行卡");
            if (!isPhone(c.param("phone"))) return error(400, "请输入正确的手机号");
            if (!validId(c.param("certificate_num"))) return error(426, "身份证号不正确");
            sendCode(c.param("phone"), "bindCard");
            return ok();
        });
        server.route("encrypt/login/m/bank/bind", AccountRoutes::bindCard);
        server.route("encrypt/login/m/bank/check_unbind", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            return card(u, c.param("id")) != null ? ok() : error(400, "银行卡不存在");
        });
        server.route("encrypt/login/m/bank/new_unbind", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            if (!tradePasswordOk(u, c.param("payPassword"))) return wrongTradePassword(u);
            Map<String, Object> card = card(u, c.param("bankCardId"));
            if (card == null) return error(400, "银行卡不存在");
            cards(u).remove(card);
            return ok();
        });
        // a card replaced by another of the user's cards, with photos (base64 JPEG img1-img4) of the ID card held up,
        // the new card and the old card's cancellation slip; the old card then waits for review (exchangeStatus 0)
        server.route("encrypt/login/m/bank/exchange/commit", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            Map<String, Object> old = card(u, c.param("oldBankCardId"));
            Map<String, Object> fresh = card(u, c.param("newBankCardId"));
            if (old == null || fresh == null || old == fresh) return error(400, "银行卡不存在");
            if (Integer.valueOf(0).equals(old.get("exchangeStatus"))) return error(712, "您的换卡申请已提交，请勿重复提交");
            for (String img : new String[]{"img1", "img2", "img3"}) {
                if (jpeg(c.param(img)) == null) return error(400, "请上传完整的换卡资料");
            }
            old.put("exchangeStatus", 0);
            old.put("exchangeCardId", fresh.get("id"));
            return ok();
        });
        server.route("encrypt/login/m/bind_card_coupon_info", c ->
                CoreRoutes.user(c) == null ? notLoggedIn() : ok(map("isHasBindCoupon", 0, "couponDesc", "")));

        // ---- ID check ----
        // a photo of the ID card (type 1 front, 2 back, 0 holding it), sent as base64 JPEG
        server.route("encrypt/login/m/id_card/upload", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            byte[] img = jpeg(c.param("img"));
            if (img == null) return error(400, "图片格式不正确");
            String path = CoreRoutes.base(c) + "m/id_card/img/" + c.param("type") + "/" + Integer.toHexString(java.util.Arrays.hashCode(img)) + ".jpg";
            u.data.put("idCardImg" + c.param("type"), path);
            return ok(map("path", path));
        });
        server.route("encrypt/login/m/id_card/commit", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            if (c.param("aPath") == null || c.param("bPath") == null) return error(400, "请上传身份证正反面");
            // 2: under review (AccountSettingActivity.updateCertificationStatus)
            u.data.put("idCardStatus", 2);
            return ok();
        });

        // ---- messages ----
        server.route("encrypt/login/m/message_center", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            List<Object> categories = new ArrayList<>();
            for (int category = 1; category <= 4; category++) {
                Map<String, Object> newest = null;
                for (Map<String, Object> m : messages(u)) {
                    if ((Integer) m.get("catagory") == category && (newest == null
                            || (Long) m.get("startTime") > (Long) newest.get("startTime"))) newest = m;
                }
                if (newest != null) {
                    categories.add(map("category", category, "newestMessageTitle", newest.get("title"),
                            "newestMessageStartTime", newest.get("startTime")));
                }
            }
            return ok(map("categoryList", categories));
        });
        server.route("encrypt/login/m/message_list", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            int category = CoreRoutes.intParam(c, "category", 0);
            int pageNo = CoreRoutes.intParam(c, "pageNo", 1);
            int pageSize = CoreRoutes.intParam(c, "pageSize", 10);
            if (pageNo < 1 || pageSize < 1) return error(400, "分页参数错误");
            List<Map<String, Object>> all = new ArrayList<>();
            // newest first, as the list shows them (the messages are kept in the order they came)
            for (Map<String, Object> m : messages(u)) {
                if (category == 0 || (Integer) m.get("catagory") == category) all.add(0, m);
            }
            int from = Math.min((pageNo - 1) * pageSize, all.size());
            return ok(map("result", new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size()))),
                    "totalCount", all.size()));
        });

        // ---- quick news: a line for each product on sale, newest first; action 2 the ones older than min_id ----
        server.route("m/quick_info/list", c -> {
            int below = CoreRoutes.intParam(c, "action", 1) == 2 ? CoreRoutes.intParam(c, "min_id", 0) : Integer.MAX_VALUE;
            List<Object> rows = new ArrayList<>();
            for (int i = CoreRoutes.PRODUCTS.size(); i >= 1 && rows.size() < 10; i--) {
                CoreRoutes.Product p = CoreRoutes.PRODUCTS.get(i - 1);
                // a product in pre-sale is not on sale yet
                if (i < below && CreditorRoutes.remainTime(p) == 0) rows.add(map("dId", String.valueOf(i), "dateTime", System.currentTimeMillis(),
                        "content", p.name + "在售：年化" + p.yearReturnRate + "%，期限" + p.investementDays + "天"));
            }
            return ok(map("rows", rows));
        });

        // ---- coupons ----
        server.route("encrypt/login/coupon/code_list/new2", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            // status "0": the unused tab (coupon status 2 and 5, as CouponListAdapter shows them), "1": the
            // used (0) and expired (3) ones
            boolean unused = CoreRoutes.intParam(c, "status", 0) == 0;
            List<Object> codes = new ArrayList<>();
            for (Map<String, Object> coupon : coupons(u)) {
                int status = (Integer) coupon.get("status");
                if ((status == 2 || status == 5) == unused) codes.add(coupon);
            }
            return ok(map("couponList", codes, "plusList", new ArrayList<>(), "couponSwitch", true, "isShared", false));
        });
        server.route("encrypt/login/coupon/assign_code/v6", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            String code = c.param("code");
            if (code == null || !code.matches("[A-Za-z0-9]{6,12}")) return error(400, "兑换码无效");
            for (Map<String, Object> coupon : coupons(u)) {
                if (code.equalsIgnoreCase((String) coupon.get("codeName"))) return error(400, "兑换码已使用");
            }
            coupons(u).add(coupon(code.toUpperCase(), 10, 1000));
            return ok();
        });
        server.route("encrypt/login/coupon/available_codes", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            CoreRoutes.Product p = CoreRoutes.product(c.param("product_id"));
            List<Object> usable = new ArrayList<>();
            List<Object> notUsable = new ArrayList<>();
            for (Map<String, Object> coupon : coupons(u)) {
                if ((Integer) coupon.get("status") != 2) continue;
                boolean fits = p != null && p.investementDays >= (Integer) coupon.get("investDayLower");
                (fits ? usable : notUsable).add(coupon);
            }
            return ok(map("couponList", usable, "invalidCouponList", notUsable, "plusList", new ArrayList<>(),
                    "invalidPlusList", new ArrayList<>(), "lockCouponType", 0));
        });

        // ---- finance calendar ----
        server.route("encrypt/login/m/finance/calendar2", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            return ok(calendar(u));
        });

        // ---- orders: order_type 0 lists the closed ones (ClosedOrdersActivity), 2 the redeemed ones, any other
        // the unpaid and held ones (the tabs of MineFinanceActivity) ----
        server.route("encrypt/login/m/order/order_list2", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            int type = CoreRoutes.intParam(c, "order_type", 0);
            int pageNo = CoreRoutes.intParam(c, "page_no", 1);
            int pageSize = CoreRoutes.intParam(c, "page_size", 10);
            if (pageNo < 1 || pageSize < 1) return error(400, "分页参数错误");
            List<Object> all = new ArrayList<>();
            for (CreditorRoutes.Order o : orders(u)) {
                if (type == 0 ? o.status != 2 : type == 2 ? o.status != 3 : o.status == 2 || o.status == 3) continue;
                // an order id asks for that order only (MineOrderDetailActivity)
                if (c.param("order_id") != null && !c.param("order_id").equals(o.id)) continue;
                CoreRoutes.Product p = CoreRoutes.product(o.productId);
                long interestStart = o.createTime + 24L * 3600_000;
                all.add(map("orderId", o.id, "productId", o.productId, "productName", p == null ? "" : p.name,
                        "productType", p == null ? 0 : p.productType, "investementDays", p == null ? 0 : CreditorRoutes.termDays(o),
                        "orderAmount", o.amount, "holdingAmount", o.status == 1 || o.status == 4 ? o.amount - o.redeemed : 0.0,
                        "orderStatus", CreditorRoutes.state(o), "transferStatus", CreditorRoutes.transferStatus(o),
                        "orderTime", o.createTime, "interestStartTime", interestStart,
                        "yearReturnRate", p == null ? 0.0 : CreditorRoutes.rate(o), "preCloseTime", o.createTime + 30 * 60 * 1000,
                        "interestEndTime", CreditorRoutes.interestEnd(o),
                        // the days left in its term as its detail counts them; its policy in effect once its interest began
                        "remainDays", CreditorRoutes.remainDays(o), "policyEffective", System.currentTimeMillis() < interestStart ? 0 : 1,
                        // its earnings, its note, and once paid back what came back, when, and where to
                        "alreadyReturnAmount", CreditorRoutes.earned(o), "todayReturnAmount", CreditorRoutes.earnedYesterday(o),
                        "userNote", o.note, "returnAmount", CreditorRoutes.returned(o, "withdrawMoney"),
                        "returnTime", CreditorRoutes.lastReturn(o), "transferTime", CreditorRoutes.lastReturn(o),
                        "redeemChannel", "-1".equals(o.bankCardId) ? 4 : 1, "bankCardNo", CreditorRoutes.cardTail(o),
                        // a bank order's return way (its row's state at its end) and a week order's web page (its row's tap)
                        "ieReturnWay", o.returnWay, "wapUrl", p == null ? null : CoreRoutes.webPage(p)));
            }
            // order_by 0: the latest order first, 1: the nearest end first (the sort switch of MineFinanceActivity)
            java.util.Comparator<Object> by = java.util.Comparator.comparingLong(m -> (Long) ((Map<?, ?>) m)
                    .get(CoreRoutes.intParam(c, "order_by", 0) == 1 ? "interestEndTime" : "orderTime"));
            all.sort(CoreRoutes.intParam(c, "order_by", 0) == 1 ? by : by.reversed());
            int from = Math.min((pageNo - 1) * pageSize, all.size());
            return ok(map("orders", new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size()))),
                    "totalCount", all.size(), "totalPage", (int) ((all.size() + (long) pageSize - 1) / pageSize), "invest", CreditorRoutes.invest(u)));
        });

        // ---- trade records ----
        server.route("encrypt/login/m/page_trade_record", c -> {
            CoreRoutes.User u = CoreRoutes.user(c);
            if (u == null) return notLoggedIn();
            int pageNo = CoreRoutes.intParam(c, "pageNo", 1);
            int pageSize = CoreRoutes.intParam(c, "pageSize", 10);
            // type 1 the money put in, 2 the money taken out, 0 both; the transaction record screen
            // asks for one type without pages (pageNo and pageSize 0): all of it
            int type = CoreRoutes.intParam(c, "type", 0);
            if (type != 0 && pageNo == 0 && pageSize == 0) {
                pageNo = 1;
                pageSize = Integer.MAX_VALUE;
            }
            if (pageNo < 1 || pageSize < 1) return error(400, "分页参数错误");
            // kind 4: the fund records, kept by WealthRoutes
            if ("4".equals(c.param("kind")) && WealthRoutes.current != null) {
                return WealthRoutes.current.fundRecords(c, c.param("fundCode"), pageNo, pageSize);
            }
            List<Map<String, Object>> all = new ArrayList<>();
            for (CreditorRoutes.Order o : orders(u)) {
                if (o.status == 0 || o.status == 2) continue;
                CoreRoutes.Product p = CoreRoutes.product(o.productId);
                String title = p == null ? o.productId : p.name;
                all.add(map("id", o.id, "tradeOrderId", o.id, "tradeTitle", title, "tradeDesc", "买入",
                        "tradeAmount", o.amount, "tradeTime", o.createTime, "tradeType", 1, "tradeKind", 1, "status", 1));
                if (o.redeemed > 0) {
                    all.add(map("id", o.id + "r", "tradeOrderId", o.id, "tradeTitle", title, "tradeDesc", "领取",
                            "tradeAmount", o.redeemed, "tradeTime", o.createTime, "tradeType", 2, "tradeKind", 2, "status", 1));
                }
            }
            if (type != 0) all.removeIf(r -> (Integer) r.get("tradeType") != type);
            int from = Math.min((pageNo - 1) * pageSize, all.size());
            return ok(map("result", new ArrayList<>(all.subList(from, (int) Math.min((long) from + pageSize, all.size()))),
                    "totalCount", all.size(), "totalPage", (int) ((all.size() + (long) pageSize - 1) / pageSize)));
        });
    }

    /** The user's orders, as the purchase routes keep them. */
    private static List<CreditorRoutes.Order> orders(CoreRoutes.User u) {
        List<CreditorRoutes.Order> mine = new ArrayList<>();
        synchronized (CreditorRoutes.ORDERS) {
            for (CreditorRoutes.Order o : CreditorRoutes.ORDERS.values()) {
                if (u.loginId.equals(o.user)) mine.add(o);
            }
        }
        return mine;
    }

    private static boolean tradePasswordOk(CoreRoutes.User u, String password) {
        boolean ok = password != null && password.equals(u.data.get("tradePassword"));
        if (ok) u.data.remove("wrongTradePasswords");
        return ok;
    }

    /** The answer to a wrong trade password: counted, and wrong ones in a row lock the trade function. */
    private static Object wrongTradePassword(CoreRoutes.User u) {
        if ((Integer) u.data.merge("wrongTradePasswords", 1, (a, b) -> (Integer) a + (Integer) b) >= MAX_WRONG) {
            u.data.put("tradeLocked", true);
            return error(TRADE_LOCKED, "交易密码错误次数过多，交易功能已锁定");
        }
        return error(WRONG_PASSWORD, "交易密码错误");
    }

    private static Object accountLocked() {
        return error(ACCOUNT_LOCKED, "登录密码错误次数过多，账号已锁定");
    }

    /**
     * The account-state answer that the backend gives before any path's own (FinanceServer asks it first):
     * a session that a login on another device ended (300), a locked account (4600), a trade password sent
     * while the trade function is locked (4601), a family member's account asked for after the member ended
     * the link (199); null when none applies.
     */
    static Object accountState(FinanceServer.Call c) {
        // the push center knows which user is logged in on each registered phone
        Map<String, Object> device = DEVICES.get(String.valueOf(c.param("device_id")));
        CoreRoutes.User on = CoreRoutes.loginUser(c);
        if (device != null) device.put("user", on == null ? null : on.loginId);
        String token = c.param("login_token");
        if (token != null && REPLACED.containsKey(token)) {
            return error(OTHER_DEVICE, "您的账号已在其他设备登录");
        }
        CoreRoutes.User u = CoreRoutes.user(c);
        if (u == null) return null;
        CreditorRoutes.settle(u.loginId); // its orders that came due are paid back before any answer
        String entrust = c.param("family_entrust_account_id");
        if (entrust != null && !entrust.isEmpty() && u == CoreRoutes.loginUser(c) && !entrust.equals(u.loginId)) {
            return error(FAMILY_ENTRUST_OUT, "家人已解除理财委托");
        }
        if (u.data.containsKey("accountLocked")) return accountLocked();
        if (u.data.containsKey("tradeLocked")) {
            for (String field : TRADE_PASSWORD_FIELDS) {
                if (c.param(field) != null) return error(TRADE_LOCKED, "交易功能已锁定");
            }
        }
        return null;
    }

    /** The name, ID number and card given for a trade password reset must be the user's own. */
    private static Object checkIdentity(CoreRoutes.User u, FinanceServer.Call c) {
        if (!String.valueOf(u.data.get("certNo")).equals(c.param("certificate_num"))
                || !String.valueOf(u.data.get("accountName")).equals(c.param("name"))) {
            return error(426, "身份信息不一致");
        }
        String number = c.param("bank_num");
        for (Map<String, Object> card : cards(u)) {
            if (number != null && number.equals(card.get("fullCardNo"))) return null;
        }
        return error(400, "银行卡不是本人已绑定的卡");
    }

    /** The bytes of a base64 JPEG picture, or null when it is none. */
    private static byte[] jpeg(String base64) {
        byte[] img;
        try {
            img = java.util.Base64.getMimeDecoder().decode(String.valueOf(base64));
        } catch (IllegalArgumentException e) {
            return null;
        }
        return img.length < 3 || (img[0] & 0xff) != 0xff || (img[1] & 0xff) != 0xd8 ? null : img;
    }

    private static Map<String, Object> card(CoreRoutes.User u, String id) {
        for (Map<String, Object> card : cards(u)) if (card.get("id").equals(id)) return card;
        return null;
    }

    /** Binds the card once the SMS code matches; the first card also fixes name, ID and trade password. */
    private static Object bindCard(FinanceServer.Call c) {
        CoreRoutes.User u = CoreRoutes.user(c);
        if (u == null) return notLoggedIn();
        String number = c.param("bank_num");
        String[] b = bank(number);
        if (b == null) return error(UNKNOWN_CARD, "暂不支持该银行卡");
        if (!validId(c.param("certificate_num"))) return error(426, "身份证号不正确");
        String name = c.param("name");
        if (name == null || name.trim().isEmpty()) return error(426, "请输入持卡人姓名");
        if (u.data.containsKey("certNo") && !u.data.get("certNo").equals(c.param("certificate_num"))) {
            return error(426, "持卡人与已认证信息不一致");
        }
        for (Map<String, Object> card : cards(u)) {
            if (number.equals(card.get("fullCardNo"))) return error(627, "该银行卡已绑定");
        }
        if (!takeCode(c.param("phone"), "bindCard", c.param("code"))) return error(422, "验证码错误");
        if (!u.data.containsKey("tradePassword")) {
            String pass = c.param("trade_pass");
            if (pass == null || !pass.matches("\\d{6}")) return error(400, "请设置6位数字交易密码");
            u.data.put("tradePassword", pass);
        }
        u.data.put("certNo", c.param("certificate_num"));
        u.data.put("accountName", name);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", "c" + (cards(u).size() + 1) + number.substring(number.length() - 4));
        card.put("fullCardNo", number);
        card.put("bankCardNo", number.substring(number.length() - 4));
        card.put("bankCode", b[1]);
        card.put("bankName", b[2]);
        card.put("perLimitAmount", Double.parseDouble(b[3]));
        card.put("dayLimitAmount", Double.parseDouble(b[4]));
        card.put("payLimit", Integer.parseInt(b[3]));
        card.put("payLimitDay", Integer.parseInt(b[4]));
        card.put("phone", c.param("phone"));
        card.put("cardClassType", 1);
        card.put("bankCardType", 1);
        // the known card number prefixes are those of debit cards, which also pay for funds
        card.put("cardType", "debit");
        card.put("supportHowBuyFund", 1);
        cards(u).add(card);
        return ok(map("bindCouponResultDesc", "", "recommendProductDesc", ""));
    }

    private static Map<String, Object> userInfo(CoreRoutes.User u) {
        List<Object> cardList = new ArrayList<>();
        for (Map<String, Object> card : cards(u)) {
            Map<String, Object> shown = new LinkedHashMap<>(card);
            shown.remove("fullCardNo");
            // -1: no replacement asked for
            shown.putIfAbsent("exchangeStatus", -1);
            cardList.add(shown);
        }
        Map<String, Object> info = map("accountId", u.accountId, "accountName", u.data.getOrDefault("accountName", u.loginId),
                "nickName", u.nickName, "lmlcPhone", u.data.getOrDefault("lmlcPhone", isPhone(u.loginId) ? u.loginId : ""), "cardList", cardList,
                "payPassword", u.data.containsKey("tradePassword") ? "1" : "",
                "idCardStatus", u.data.getOrDefault("idCardStatus", cardList.isEmpty() ? 0 : 1));
        info.put("scheduleId", WealthRoutes.scheduleId(u));
        for (String key : new String[]{"certNo", "email", "commonPhone", "userPic", "familyFlag", "trusteeInfo", "evalutionResult", "fundEvalutionType", "target"}) {
            if (u.data.containsKey(key)) info.put(key, u.data.get(key));
        }
        info.put("mfSign", WealthRoutes.goldSigned(u) ? 1 : 0);
        info.put("atSigin", WealthRoutes.goldAuto(u));
        if (!cardList.isEmpty()) {
            Map<String, Object> first = cards(u).get(0);
            info.put("bankName", first.get("bankName"));
            info.put("bankCardNo", first.get("bankCardNo"));
        }
        return info;
    }

    /** The user's messages: a welcome on the first request, then one for each bound card. */
    private static List<Map<String, Object>> messages(CoreRoutes.User u) {
        List<Map<String, Object>> messages = list(u, "messages");
        synchronized (messages) {
            if (messages.isEmpty()) {
                messages.add(map("id", 1, "catagory", 1, "title", "欢迎", "content", "欢迎使用理财服务",
                        "startTime", System.currentTimeMillis(), "endTime", 0L, "jumpUrl", ""));
            }
            for (Map<String, Object> card : cards(u)) {
                String title = card.get("bankName") + "(尾号" + card.get("bankCardNo") + ")绑定成功";
                boolean told = false;
                for (Map<String, Object> m : messages) told |= title.equals(m.get("title"));
                if (!told) {
                    messages.add(map("id", messages.size() + 1, "catagory", 2, "title", title, "content", title,
                            "startTime", System.currentTimeMillis(), "endTime", 0L, "jumpUrl", ""));
                }
            }
        }
        return messages;
    }

    private static Map<String, Object> coupon(String code, double amount, double limit) {
        long now = System.currentTimeMillis();
        return map("id", code, "codeName", code, "codeAmount", amount, "buyAmountLimit", limit, "status", 2,
                "couponDesc", "满" + (long) limit + "元可用", "assignTime", now, "startTime", now,
                "invalidTime", now + 30L * 24 * 3600_000, "investDayLower", 30, "investDayUpper", 365);
    }

    /** The user's coupons: a new-user coupon from the start. */
    static List<Map<String, Object>> coupons(CoreRoutes.User u) {
        List<Map<String, Object>> coupons = list(u, "coupons");
        synchronized (coupons) {
            if (coupons.isEmpty()) coupons.add(coupon("NEWUSER", 20, 5000));
        }
        return coupons;
    }

    /** The calendar of the user's paid orders: each is repaid investementDays after it was bought, by month. */
    private static Map<String, Object> calendar(CoreRoutes.User u) {
        java.text.SimpleDateFormat dayFormat = new java.text.SimpleDateFormat("yyyyMMdd");
        java.text.SimpleDateFormat monthFormat = new java.text.SimpleDateFormat("yyyyMM");
        Map<String, Map<String, List<Object>>> months = new java.util.TreeMap<>();
        Map<String, Double> monthly = new java.util.TreeMap<>();
        for (CreditorRoutes.Order o : orders(u)) {
            CoreRoutes.Product p = CoreRoutes.product(o.productId);
            if (p == null || o.status != 1) continue;
            long due = o.createTime + p.investementDays * 24L * 3600_000;
            String month = monthFormat.format(new java.util.Date(due));
            String day = dayFormat.format(new java.util.Date(due));
            months.computeIfAbsent(month, k -> new java.util.TreeMap<>()).computeIfAbsent(day, k -> new ArrayList<>())
                    .add(map("name", p.name, "orderAmount", o.amount, "orderId", o.id, "interestStartTime", o.createTime,
                            "returnAmountTime", due, "type", p.productType, "settleNum", 1));
            monthly.merge(month, o.amount, Double::sum);
        }
        List<Object> monthList = new ArrayList<>();
        for (Map.Entry<String, Map<String, List<Object>>> m : months.entrySet()) {
            List<Object> days = new ArrayList<>();
            for (Map.Entry<String, List<Object>> d : m.getValue().entrySet()) {
                days.add(map("day", d.getKey(), "products", d.getValue(), "schedules", new ArrayList<>()));
            }
            monthList.add(map("month", m.getKey(), "days", days));
        }
        List<Object> redeem = new ArrayList<>();
        for (Map.Entry<String, Double> m : monthly.entrySet()) redeem.add(map("month", m.getKey(), "redeemAmount", m.getValue()));
        String cert = (String) u.data.get("certNo");
        return map("activitySign", 0, "calendars", map("months", monthList), "monthlyRedeemAmounts", redeem,
                "user", map("birthday", cert == null ? "" : cert.substring(6, 14), "wageSchedule", false));
    }
}
