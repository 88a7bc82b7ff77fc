package com.galmerex.android.common.model.eventtype;

/**
 * @description EventBus事件类型
 */
public enum E_EventBusType {
    /**
     * Only the constant names identify events; adding or reordering them changes the ordinals, so
     * nothing should store or compare ordinal values.
     */
    EVENT_LOGIN_SUCCESS, // 登录成功
    EVENT_FAMILY_SWITCH, // 请求主页接口
    EVENT_UPDATE_TAB, // 主页刷新UI信息
    EVENT_REFRESH_BANNER, // 主页搜集Banner
    EVENT_REFRESH_EXCLUSIVE_PRODUCT, // 主页搜集专享产品
    EVENT_SYNCHRONIZE_EXCLUSIVE_PRODUCT,  // 主页跟新专享产品时间
    EVENT_COUNTDOWN_ENDS, // 定时器结束，重新查首页数据
    EVENT_UPDATE_ASSET, // 购买完成后，更新资产信息
    EVENT_VISIT_SUCCESS, // 访问成功后,更新数据
    EVENT_MONEY_CHANGE_FLEXIBLE, // 灵动宝购买金额
    EVENT_BIND_CARD_SUCCESS, // 绑卡成功
    EVENT_BUY_AMOUNT_MODIFY, // 灵动宝修改购买金额
    EVENT_CANCEL_ORDER, //取消订单
    EVENT_REFRESH_ORDER_LIST, //刷新交易记录列表
    EVENT_MAIN_NETWORK_AVALIBLE, // 网络可连接
    EVENT_UPDATE_COUPONLIST, // 更新优惠券列表
    EVENT_COUPON_ASSIGN,// 将兑换后的优惠券代码传入理财卷赠送界面
    EVENT_INVEST_STOCK_APPBI, //投资存量资产点击
    EVENT_UNBIND_CARD_SUCCESS,//解除绑定成功
    EVENT_LOGOUT,//注销
    ACTIVITY_INDEX,//首页
    MAIN_ASSETS_EYE_CHANGED,  //首页资产数字是否显示
    APK_AUTO_DOWNLOAD_SUCCESS,//apk下载成功弹窗
    EVENT_BANNER_ADJUST,//广告位
    EVENT_RISK_EVAL_SUC,//风险评测成功
    /**
     * ZHUANRANG and JINKU are used as written; keep these names when matching events.
     */
    EVENT_UPDATE_ZHUANRANG_HEIGHT,//更新转让列表list-view的高度
    EVENT_UPDATE_TRAN_DETAIL,//更新转让详情页面
    EVENT_UPDATE_JINKU_AUTO_TRUE,//更新晋库详情页面为自动投标
    EVENT_UPDATE_JINKU_AUTO_FALSE,//更新晋库详情页面为手动投标
    EVENT_UPDATE_TRAN_LIST,//更新转让列表为无数据界面
}
