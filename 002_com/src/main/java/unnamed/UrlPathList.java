/*
 * Holds a fixed set of request path strings, added in the constructor in area groups. Nothing else
 * is computed, and callers read the public field directly.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The paths (without host) that MockManager sends to MockManager.MOCK_URL when mocking is on.
 */
public class UrlPathList {

    /**
     * A raw ArrayList that receives only String entries here. final fixes the reference, but any
     * holder of the instance can still change the contents.
     */
    public final ArrayList paths = new ArrayList();

    /**
     * Each instance rebuilds its own list from scratch, so separate instances share no entries.
     */
    public UrlPathList() {
        // Entries are written without a leading slash or query string, and the list keeps the
        // order in which they are added.
        paths.add("m/list/v1");
        paths.add("m/news/detail");
        // part core: start, home, product tabs, mine
        paths.add("m/lmlc/app_startup_pic");
        // The encrypt/ and encrypt/login/ prefixes are part of each string, so a path with and
        // without such a prefix counts as two different entries.
        paths.add("encrypt/m/client/update_info");
        paths.add("m/common/systime");
        paths.add("encrypt/m/finance/app_slide");
        paths.add("encrypt/m/lmlc/index_pic");
        paths.add("m/home");
        paths.add("m/base_info");
        paths.add("encrypt/fund/invest_page");
        paths.add("m/product/product_list");
        paths.add("m/product/redeemPlusProduct");
        paths.add("m/tradeProduct/list");
        paths.add("encrypt/login/m/user_info");
        // Trailing digits such as the 2 here belong to the path text and have to match exactly.
        paths.add("encrypt/login/m/user/daily_income2");
        paths.add("encrypt/login/m/order/count2");
        paths.add("encrypt/login/coupon/code_list/new2");
        paths.add("encrypt/login/m/bind_wx_info");
        paths.add("encrypt/login/surveyConfig");
        paths.add("encrypt/login/wagePlan/info");
        paths.add("encrypt/login/m/message_list");
        paths.add("encrypt/login/m/message_center");
        paths.add("m/activity/list");
        // part products-creditor: product details, buying, paying, redeeming, order details
        paths.add("m/product/product_detail");
        paths.add("m/product/history_product");
        paths.add("encrypt/m/bank/product/list");
        paths.add("m/tradeProduct/detail");
        paths.add("encrypt/login/m/order/add");
        paths.add("encrypt/login/m/hk/order/add");
        paths.add("encrypt/login/m/bank/finance/order/add");
        paths.add("encrypt/login/m/order/transfer/add");
        paths.add("encrypt/login/m/choose_pay");
        paths.add("encrypt/login/m/order/pay");
        paths.add("encrypt/login/m/bank/finance/order/pay");
        paths.add("encrypt/login/m/order/pay_status");
        paths.add("encrypt/login/m/order/cancel");
        paths.add("encrypt/login/m/hk/order/detail");
        paths.add("encrypt/login/m/order/order_detail");
        // Shares its tail with the entry just above but lacks the encrypt/login/ prefix; both
        // forms are listed.
        paths.add("m/order/order_detail");
        paths.add("encrypt/login/m/hk/order/refund_page");
        paths.add("encrypt/login/m/hk/order/fee");
        paths.add("encrypt/login/m/hk/order/refund");
        paths.add("encrypt/login/bankprd/redeem");
        paths.add("encrypt/login/m/order/pre");
        paths.add("encrypt/login/m/bank/finance/order/pre");
        paths.add("encrypt/login/m/hk/order/purchase");
        // Differs from encrypt/login/coupon/available_codes in the news and coupons group only by
        // the final s; each is a separate entry.
        paths.add("encrypt/login/coupon/available_code");
        paths.add("encrypt/login/m/order/charge_status");
        paths.add("encrypt/login/m/order/transfer");
        paths.add("encrypt/login/m/order/transfer/confirm");
        paths.add("encrypt/login/m/order/transfer/cancel");
        paths.add("encrypt/login/m/order/transfer_record");
        paths.add("encrypt/login/m/order/user_note");
        paths.add("encrypt/login/m/order/ebank/redeemReserveTime");
        paths.add("encrypt/login/m/ym/order/add");
        paths.add("encrypt/login/m/ym/order/pay");
        paths.add("encrypt/login/m/hk/order/callback");
        paths.add("encrypt/login/m/bank_card_list");
        // part products-wealth: balance, funds, gold, salary plan, family accounts
        paths.add("encrypt/login/m/account/balance");
        // Unlike its neighbours, this has no encrypt, login or m segment and is kept exactly as
        // written.
        paths.add("charge/tips");
        paths.add("encrypt/login/m/order/charge");
        paths.add("encrypt/login/m/withdraw_card_list");
        paths.add("encrypt/login/m/balance/redeem");
        paths.add("encrypt/login/m/balance/page_trade_record");
        paths.add("encrypt/login/m/trade_record/detail");
        paths.add("encrypt/jsfund/info");
        paths.add("encrypt/jsfund/protocol");
        paths.add("encrypt/login/jsfund/page/trade/in");
        paths.add("encrypt/login/jsfund/page/trade/out");
        paths.add("encrypt/login/user/profit");
        paths.add("encrypt/login/treasury/transfer/switch");
        paths.add("m/user/phone/is_urs_account");
        paths.add("encrypt/login/m/page_trade_record");
        paths.add("m/fund/seo/search");
        paths.add("m/fund/product/detail");
        paths.add("encrypt/login/m/fund/product/selected");
        paths.add("encrypt/login/m/fund/product/selected/operate");
        paths.add("m/fund/performance/rank");
        paths.add("m/fund/srlevel/rank");
        paths.add("encrypt/fund/theme_list");
        paths.add("encrypt/fund/theme_detail");
        paths.add("m/fund/history/netValue/more");
        paths.add("m/fund/history/monetary/more");
        paths.add("encrypt/login/m/risk/riskpaper_list");
        paths.add("encrypt/login/m/risk/submit");
        paths.add("encrypt/login/m/risk/detail");
        paths.add("encrypt/login/m/openHowBuyAccount/checkUserStatus");
        paths.add("encrypt/login/m/openHowBuyAccount/bindCard/apply");
        paths.add("encrypt/login/m/openHowBuyAccount/bindCard/verify");
        paths.add("encrypt/login/howbuy/order/add");
        paths.add("encrypt/login/m/fund/user_fund");
        paths.add("encrypt/login/m/fund/user_fund/detail");
        paths.add("encrypt/login/m/fund/user_fund/divident_way_switch");
        paths.add("encrypt/login/m/fund/user_fund/accumulative_profit");
        paths.add("encrypt/login/redm/page");
        paths.add("encrypt/login/redm/order/add");
        paths.add("encrypt/login/redm/order/confirm");
        paths.add("encrypt/login/m/fund/purchase/detail");
        paths.add("encrypt/login/m/order/redeem/detail");
        // A leading part of several entries that follow, yet listed on its own, because the list
        // stores full paths, not prefixes.
        paths.add("encrypt/login/wagePlan");
        paths.add("m/wagePlan/execTime");
        paths.add("encrypt/login/wagePlan/submit");
        paths.add("encrypt/login/wagePlan/detail");
        paths.add("encrypt/login/wagePlan/del");
        paths.add("encrypt/login/wagePlan/award");
        paths.add("encrypt/family/finance/bind");
        paths.add("encrypt/family/finance/trustee_detail");
        paths.add("encrypt/family/finance/trustee_modify");
        paths.add("encrypt/family/finance/unbind");
        paths.add("encrypt/family/finance/trustee_notify");
        // The web/ and ajax/ roots here differ from the m/ and encrypt/ roots used elsewhere.
        paths.add("web/insurance/city_list");
        paths.add("ajax/validate/hk/address");
        paths.add("encrypt/login/m/ym/order/detail");
        paths.add("encrypt/login/m/ym/redeem/policy_value");
        paths.add("encrypt/login/m/ym/redeem/cost");
        paths.add("encrypt/login/m/ym/redeem/order");
        // the mine screens' requests of ApiManager
        paths.add("encrypt/login/m/bank_info");
        paths.add("encrypt/login/m/order/order_list2");
        paths.add("encrypt/login/m/invest/list");
        paths.add("encrypt/login/m/hk/order/page_detail");
        paths.add("encrypt/login/m/ym/redeem/list");
        // the account requests of AccountManager (ResponseCallbacks)
        paths.add("encrypt/account/logon");
        paths.add("encrypt/account/register");
        paths.add("encrypt/login/logout");
        paths.add("encrypt/account/valid_code/send");
        paths.add("encrypt/account/valid_code/validate");
        paths.add("encrypt/account/mod/password");
        paths.add("m/phone/register_bind/query");
        paths.add("encrypt/phone/modify_offlog");
        paths.add("encrypt/login/password/verify");
        paths.add("encrypt/login/m/order/transfer/pre");
        // part accounts: log in, settings, trade password, bank cards, ID check
        paths.add("encrypt/login/init");
        paths.add("encrypt/login/m/send_msg");
        paths.add("encrypt/login/m/band/phone");
        paths.add("encrypt/login/account/sendUnbindCode");
        paths.add("encrypt/login/lmlcPhone/unbind");
        paths.add("encrypt/login/phoneAccount/sendBindCode");
        paths.add("encrypt/login/lmlcPhone/codeBind");
        paths.add("encrypt/login/m/email");
        // Starts with login/ and has no encrypt/ prefix, unlike the entries around it.
        paths.add("login/m/update_user_pic");
        paths.add("encrypt/login/m/feedback/submit");
        paths.add("encrypt/login/m/feedback/detail");
        paths.add("encrypt/login/m/unbind_wx");
        paths.add("encrypt/m/reg");
        paths.add("encrypt/login/m/verify_trade_pass");
        paths.add("encrypt/login/m/bypass/update_trade_pass");
        paths.add("encrypt/login/m/msg/update_pass");
        paths.add("encrypt/login/m/byinfo/update_trade_pass");
        paths.add("encrypt/m/bank/support_list");
        paths.add("encrypt/login/m/bank/bind_check");
        paths.add("encrypt/login/m/bank/send_msg");
        paths.add("encrypt/login/m/bank/bind");
        paths.add("encrypt/login/m/bank/check_unbind");
        paths.add("encrypt/login/m/bank/new_unbind");
        paths.add("encrypt/login/m/bank/exchange/commit");
        paths.add("encrypt/login/m/bind_card_coupon_info");
        paths.add("encrypt/login/m/id_card/commit");
        paths.add("encrypt/login/m/id_card/upload");
        // part accounts: news, coupons, calendar
        paths.add("m/quick_info/list");
        paths.add("encrypt/login/coupon/available_codes");
        // The /v6 segment is part of the path text.
        paths.add("encrypt/login/coupon/assign_code/v6");
        paths.add("encrypt/login/m/finance/calendar2");
        // part plugins: the plug-in list
        paths.add("static/client/plugin/plugin.cfg");
        // the app's statistics (Analytics)
        paths.add("encrypt/collect/m");
        paths.add("encrypt/collect/m/status");
        paths.add("encrypt/client_log");
        paths.add("encrypt/al");
        // the HTTP monitoring agent's collector (MamAgent)
        paths.add("data");
        paths.add("diagnose");
        paths.add("interaction");
    }
}
