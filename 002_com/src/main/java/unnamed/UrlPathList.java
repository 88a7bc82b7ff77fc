package unnamed;

import java.util.ArrayList;

/**
 * The paths (without host) that MockManager sends to MockManager.MOCK_URL when mocking is on.
 */
public class UrlPathList {

    public final ArrayList paths = new ArrayList();

    public UrlPathList() {
        paths.add("m/list/v1");
        paths.add("m/news/detail");
        // part core: start, home, product tabs, mine
        paths.add("m/lmlc/app_startup_pic");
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
        paths.add("encrypt/login/m/user/daily_income2");
        paths.add("encrypt/login/m/order/count2");
        paths.add("encrypt/login/coupon/code_list/new2");
        paths.add("encrypt/login/m/bind_wx_info");
        paths.add("encrypt/login/surveyConfig");
        paths.add("encrypt/login/wagePlan/info");
        paths.add("encrypt/login/m/message_list");
        paths.add("encrypt/login/m/message_center");
        paths.add("m/activity/list");
    }
}
