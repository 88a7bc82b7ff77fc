/*
 * Base for product-detail fragments: it loads a serialized product from the fragment arguments and
 * runs the purchase flow that starts at onBuyClick. That flow goes through login, risk evaluation,
 * server pre-order checks and the choice of a purchase activity for the product type. Flags such
 * as buyMoney, buyConfirmed, isFirstOrder and isNewTTY are set by earlier steps and read by
 * openBuyActivity or the next request. Results for request codes 1000, 1001, 1007, 1008 and 1009
 * re-enter the flow from onActivityResult. Two one-second countdown runnables share a handler and
 * ask the host activity to reload the detail once their time runs out.
 */
package com.galmerex.android.biz.creditor.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;

import com.common.async_http.CFBaseResponse;
import com.common.util.DateUtil;
import com.common.util.StringUtil;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.creditor.buy.BuyBankActivity;
import com.galmerex.android.biz.creditor.buy.BuyFlexActivity;
import com.galmerex.android.biz.creditor.buy.BuyGuohuaFlexActivity;
import com.galmerex.android.biz.creditor.buy.BuyGushouActivity;
import com.galmerex.android.biz.creditor.buy.BuyHalfYearActivity;
import com.galmerex.android.biz.creditor.buy.BuyMonthActivity;
import com.galmerex.android.biz.creditor.detail.ProductContractActivity;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.evaluation.RiskEvalActivity;
import com.galmerex.android.biz.guide.unpaid.UnPaidGuideFragment;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.biz.mine.activity.CustomServiceDialogActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.common.model.reference.CFProductDetailRef;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.dialog.FaceSignPromptDialog;
import com.galmerex.android.common.widget.dialog.RiskEvaluateDialog;
import com.galmerex.android.common.widget.dialog.RiskTipsDialog;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFProductAddition;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFHKPurchaseOrderParam;
import com.galmerex.android.service.response.CFBankOrderPreInfoResponse;
import com.galmerex.android.service.response.CFHKPurchaseOrderResponse;
import com.galmerex.android.service.response.CFPreFixedOrderResponse;

import java.util.Calendar;

import unnamed.ReminderUtil;
import unnamed.RiskLevelLabels;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;

/**
 * Subclasses supply the scroll-view hookup and the countdown display; everything else in the buy
 * flow is shared here.
 */
public abstract class BaseProductDetailFragment extends BaseFragment {
    protected ProductDetailActivity productActivity;
    protected CFProductDetail productDetail;
    protected CFProductDetailRef productDetailRef;
    protected CFProductAddition productAddition;
    protected String productId;
    protected String contractUrls;

    protected long remainTime;//预售剩余时间

    /**
     * Milliseconds left until buyEndTime, set by isInRedeemWindow and recomputed on each tick of
     * redeemCountdownTask.
     */
    protected long redeemRemainTime;
    protected long buyStartTime;
    protected long finishTime;
    protected long buyEndTime;
    protected long isAfterBuyEndTime;

    protected String noBuyFlag;

    /**
     * Both countdown runnables post to this handler, and onDestroy clears it so no tick runs after
     * the fragment is destroyed.
     */
    protected Handler handler = new Handler();

    /**
     * When this is 1, onBuyClick adds a reminder for the sale start instead of starting a
     * purchase.
     */
    protected int saleStatus = 0;
    /**
     * Only matters when the product's redeemPlusFlag is 1; together they make
     * handleRedeemPlusEnded block a type-0 purchase.
     */
    protected boolean redeemPlusTimeout = false;

    /**
     * An empty string means no preset amount. A 1009 result fills it, it is forwarded to the buy
     * or risk-evaluation screens, and openBuyActivity clears it after forwarding.
     */
    protected String buyMoney = "";
    /**
     * It is invoked without a null check when a purchase-order response has retcode 810, so
     * setCallback must be called before that can happen.
     */
    RefreshCallback callback;

    /**
     * Sent in every purchase-order request and reset to 0 when any response arrives. Only the
     * confirm button of the 810 dialog sets it to 1, so a confirmation covers exactly one request.
     */
    private int buyConfirmed = 0; //购买确认标志，0 未确认，1已确认
    /**
     * Set from the purchase-order response and forwarded only by the openBuyActivity branches for
     * types 2, 4, 5, 11 and 8.
     */
    private boolean isFirstOrder; //是否是用户首笔订单
    /**
     * Set together with descNewTTY by a 206 response. Only the type-2 branch of openBuyActivity
     * reads it, and it clears the flag after forwarding.
     */
    private boolean isNewTTY = false;
    private String descNewTTY = "";

    /**
     * Lets the owner redraw the page after the 810 response has changed the product's yearly
     * return rate.
     */
    public interface RefreshCallback{
        public void onRefresh();
    }

    /**
     * Returns 0, so the base class declares no layout of its own.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This cast requires the host to be a ProductDetailActivity. Later flows call
        // openCreditorPage, requestDetail and showAlertMessage on it.
        this.productActivity = (ProductDetailActivity) activity;
        // This runs before the arguments are read, so at this point in the call the product fields
        // below are not yet filled in.
        attachScrollView();

        // The arguments must carry a serialized "productDetail". Without it the call to
        // getProductAddition below throws a NullPointerException.
        noBuyFlag = getArguments().getString("nobuy");
        productDetail = (CFProductDetail) getArguments().getSerializable("productDetail");
        productDetailRef = new CFProductDetailRef(productDetail);
        productAddition = productDetail.getProductAddition();
        productId = productDetail.getId();

        // These are snapshots from the loaded detail. The countdown tasks later recompute the
        // remaining times against server time rather than trusting these copies.
        remainTime = productDetail.getRemainTime();
        buyStartTime = productDetail.getBuyStartTime();
        finishTime = productDetail.getFinishTime();
        buyEndTime = productDetail.getBuyEndTime();
        isAfterBuyEndTime = productDetail.getIsAfterBuyEndTime();

        Log.e("Targetfragment:", "" + getTargetFragment());
        Log.e("Parentfragment:", "" + getParentFragment());
    }

    /**
     * Returns true only when three things hold: the status code is 1 (or 2 for a type-0 product),
     * server time falls where DateUtil.getDayGap reports 0 against buyEndTime, and the type is 9
     * (or type 0 with redeemPlusFlag 0). In that case it also sets redeemRemainTime; for example,
     * buyEndTime one hour ahead of server time gives 3,600,000 ms.
     */
    protected boolean isInRedeemWindow() {
        // Reset first so that a false result leaves 0. If redeemCountdownTask were posted with
        // that value, it would immediately request a detail reload.
        redeemRemainTime = 0;
        if (productDetailRef.getStatusCode() == 1
                || (productDetail.getProductType() == 0 && productDetailRef.getStatusCode() == 2)) {
            Calendar buyEnd = Calendar.getInstance();
            buyEnd.setTimeInMillis(buyEndTime);

            Calendar calNow = Calendar.getInstance();
            calNow.setTimeInMillis(UserSessionManager.getInstance().getServerTime());
            if (DateUtil.getDayGap(calNow.getTime(), buyEnd.getTime()) == 0
                    && (productDetail.getProductType() == 9 || (productDetail.getProductType() == 0 && productDetail.getRedeemPlusFlag() == 0))) {
                redeemRemainTime = buyEndTime - UserSessionManager.getInstance().getServerTime();
                return true;
            }
        }
        return false;
    }


    /**
     * Called from onActivityCreated before the product fields are read.
     */
    protected abstract void attachScrollView();

    /**
     * The buy countdown passes 0, and the redeem countdown passes the product's current status
     * code.
     */
    protected abstract void refreshCountdown(int statusCode);

    /**
     * A null manager does nothing. commitAllowingStateLoss lets the guide be added even after
     * state is saved, and any exception is printed and ignored.
     */
    protected void showUnpaidGuide(FragmentManager fragmentManager, @IdRes int layoutId, int type) {
        if (fragmentManager != null) {
            try {
                fragmentManager.beginTransaction().add(layoutId, UnPaidGuideFragment.newInstance(type)).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the text after the first space, so "day 09:30" becomes "09:30". With no space, indexOf
     * gives -1 and the whole string is returned. Null or empty input gives "00:00".
     */
    protected String formatTime(String originTime) {
        String newTime = "00:00";
        if (!StringUtil.isEmpty(originTime)) {
            newTime = originTime.substring(originTime.indexOf(" ")+1);
        }
        return newTime;
    }

    /**
     * contractUrls must be non-null. A comma means several contracts, handled by the list
     * activity. Otherwise the value must split on "|" into exactly two parts, and the second part
     * is opened as a web page, so "name|target" opens "target". Any other part count does nothing.
     */
    protected void openContract() {
        if (contractUrls.contains(",")) {  //多份合同 合同列表
            Intent intent = new Intent();
            intent.setClass(activity, ProductContractActivity.class);
            intent.putExtra("contracts", contractUrls);
            startActivity(intent);
        } else {  //一份合同 直接打开 h5
            String theContract[] = contractUrls.split("\\|");
            if (theContract.length == 2) {
                BundleUtil.startWeb(activity, theContract[1], null);
            }
        }
    }

    /**
     * Returns true after showing the ended dialog, whose OK button sends the user to the creditor
     * page; the caller then stops the purchase.
     */
    private boolean handleRedeemPlusEnded() {
        if (productDetail.getRedeemPlusFlag() == 1 && redeemPlusTimeout) {
            CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getContext());
            builder.setMessage("专属限时补贴时间已结束，请查看其他产品。");
            builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    productActivity.openCreditorPage();
                }
            });
            builder.show();
            return true;
        }
        return false;
    }

    /**
     * The checks run in a fixed order: presale reminder, redeem-plus end for type 0, login, then
     * dispatch. Login is started for result 1000, and onActivityResult resumes with dispatchBuy
     * once login succeeds.
     */
    protected void onBuyClick() {
        if(saleStatus == 1) {
            if (productDetail.getProductType() == 0) {
                MobileAnalysis.onEvent("cl_presale_reminder");
            }
            ReminderUtil.addReminder(activity, productDetail.getName(),
                    "抢购！！", productDetail.getBuyStartTime());
        } else if(productDetail.getProductType() == 0 && handleRedeemPlusEnded()){
            return;
        } else if (!UserSessionManager.getInstance().isLoggedIn()) {
            showShortToast("立马登录，立马赚钱");
            startActivityForResult(new Intent(activity, LoginActivity.class), 1000);
        } else {
            dispatchBuy();
        }

    }

    /**
     * Type 0 goes through the evaluation and pre-order checks, type 9 asks the server for a bank
     * pre-order, and every other type goes through the purchase-order request.
     */
    protected void dispatchBuy() {
        if (productDetail.getProductType() == 0) {
            refreshUserAndBuy();
        }else if(productDetail.getProductType() == 9){
            requestBankOrder();
        }else{
            handleHkPurchase();
        }
    }

    /**
     * If the session already holds an evaluation result, the flow goes on at once. Otherwise user
     * info is fetched and the session is checked again; if it still has no result, the user is
     * asked to take the risk evaluation.
     */
    protected void refreshUserAndBuy() {
        if (UserSessionManager.getInstance().hasEvaluationResult()) {
            checkPreOrder();
        } else {
            ServiceLocator.getInstance().getHttpApi().fetch(new UserInfoCallback() {
                @Override
                public void onSuccess(int statusCode, CFUserInfo userInfo) {
                    if (UserSessionManager.getInstance().hasEvaluationResult()) {
                        checkPreOrder();
                    } else {
                        showRiskEvalDialog();
                    }
                }

                @Override
                public void onFail(int fail, String error) {
                    productActivity.showAlertMessage(error);
                }
            });
        }
    }

    /**
     * Status 1 continues the purchase; for newer-only products, the pre-fixed order must succeed
     * before the risk check. Status 2 shows a dialog whose OK reloads the detail. Any other status
     * ends the flow silently.
     */
    private void checkPreOrder() {
        if (productDetailRef.getStatusCode() == 1) {
            if (productDetail.getIsForNewer() == 1) {  //新手专享
                CFProductService.getInstance().doPreFixedOrder(productDetail.getId(), new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        handleResponse((CFPreFixedOrderResponse) response);
                    }

                    public void handleResponse(CFPreFixedOrderResponse response) {
                        if (response.isSuccess()) {
                            checkRiskLevel();
                        } else {
                            productActivity.showAlertMessage(response.getRetdesc());
                        }
                    }
                });
            } else {
                checkRiskLevel();
            }
        } else if (productDetailRef.getStatusCode() == 2) {
            CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(getContext());
            builder.setMessage("有用户下单还没支付哦，现在刷新还有机会！");
            builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    productActivity.requestDetail();
                }
            });
            builder.show();
        }
    }

    /**
     * Buys directly when there is no addition or when the user's level is at least the product's;
     * for example, user level 2 against product level 3 shows the tips dialog. That dialog offers
     * either buying anyway or re-evaluating with alreadyEval set to 1 and the current buyMoney.
     */
    private void checkRiskLevel() {
        if (productAddition == null || productDetail.getUserRiskLevelId() >= productAddition.getRiskLevelId()) {
            openBuyActivity();
        } else {
            RiskTipsDialog dialog = new RiskTipsDialog(activity, productDetail.getUserRiskLevelId(),
                    new View.OnClickListener() {  //直接购买
                        @Override
                        public void onClick(View v) {
                            openBuyActivity();
                        }
                    }, new View.OnClickListener() {  //升级并购买
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent();
                    intent1.setClass(activity, RiskEvalActivity.class);
                    intent1.putExtra("productId", productDetail.getId());
                    intent1.putExtra("productType", productDetail.getProductType());
                    if (productAddition != null) {
                        intent1.putExtra("productRiskLevelId", productAddition.getRiskLevelId());
                    }
                    intent1.putExtra("alreadyEval", 1);
                    intent1.putExtra("buyMoney", buyMoney);
                    startActivity(intent1);
                }
            });
            dialog.show();
        }
    }

    /**
     * Picks the purchase activity by product type and adds the extras that type reads. The
     * productId, the fromProductDetail flag and any preset amount are added for every type.
     */
    private void openBuyActivity() {
        Intent intent = new Intent();
        if (productDetail.getProductType() == 0) {
            intent.setClass(getContext(), BuyGushouActivity.class);

            intent.putExtra("productSubType", productDetail.getProductSubType());
        } else if(productDetail.getProductType() == 9){
            intent.setClass(activity, BuyBankActivity.class);
        } else if (productDetail.getProductType() == 2) {
            intent.setClass(activity, BuyFlexActivity.class);
            intent.putExtra("isFirstOrder", isFirstOrder);
            intent.putExtra("isNewTTY", isNewTTY);
            intent.putExtra("DescNewTTY", descNewTTY);
            // Cleared right after forwarding, so the flag applies to a single launch of the
            // flexible purchase screen.
            isNewTTY = false;
        } else if (productDetail.getProductType() == 4) {
            intent.setClass(activity, BuyMonthActivity.class);
            intent.putExtra("isFirstOrder", isFirstOrder);
        } else if (productDetail.getProductType() == 5 || productDetail.getProductType() == 11) {
            intent.putExtra("isFirstOrder", isFirstOrder);
            intent.setClass(activity, BuyHalfYearActivity.class);
        } else if (productDetail.getProductType() == 8) {
            intent.putExtra("isFirstOrder", isFirstOrder);
            intent.setClass(activity, BuyGuohuaFlexActivity.class);
        }
        intent.putExtra("productId", productDetail.getId());
        intent.putExtra("fromProductDetail", true);
        // The amount is forwarded only when one is set, then cleared so that a later launch starts
        // without it.
        if (!"".equals(buyMoney)) {
            intent.putExtra("buyMoney", buyMoney);
            buyMoney = "";
        }
        startActivity(intent);
    }

    /**
     * The loading indicator is dismissed first thing in the response handler, whatever the
     * retcode.
     */
    private void requestBankOrder(){
        showLoading();
        CFProductService.getInstance().bankOrderPre(productId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleBankOrderPre((CFBankOrderPreInfoResponse) response);
            }

            public void handleBankOrderPre(CFBankOrderPreInfoResponse response) {
                dismissLoading();
                if (response.isSuccess())
                {
                    openBuyActivity();
                } else if (response.getRetcode() == 202) {
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
                    builder.setTitle("");
                    builder.setMessage(response.getRetdesc());
                    builder.setOkButton("去绑卡", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(activity, BindCardProcessActivity.class);
                            startActivityForResult(i, 1008);
                        }
                    });
                    builder.setCancelButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    builder.show();
                } else if (response.getRetcode() == 802)
                {
                    Intent i = new Intent(activity, ExplainActivtiy.class);
                    i.putExtra("pagetype", "openEsign");
                    i.putExtra("openEsign", true);
                    startActivityForResult(i, 1007);
                } else if (response.getRetcode() == 901)
                {
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
                    builder.setMessage(response.getRetdesc());
                    builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                } else if (response.getRetcode() == 902)
                {
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
                    builder.setMessage(response.getRetdesc());
                    builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                } else if (response.getRetcode() == 903) {
                    FaceSignPromptDialog.FaceSignPromptBuilder faceSignBuilder = new FaceSignPromptDialog.FaceSignPromptBuilder(activity);
                    faceSignBuilder.setContent(response.getRetdesc()).setListener(new FaceSignPromptDialog.FaceSignClickListener() {
                        @Override
                        public void onPromptClick(@NonNull FaceSignPromptDialog promptDialog) {
                            BundleUtil.startWeb(activity, "https://www.wealth.example/nfop/mqxz/index.htm", null);
                            promptDialog.dismiss();
                        }
                    }).create().show();
                } else if (response.getRetcode() == 904) {
                    int userRiskLevel;
                    if (response.getData() != null && response.getData().getUserInfo() != null){
                        userRiskLevel = Integer.parseInt(response.getData().getUserInfo().getRiskLevel());
                    }else{
                        userRiskLevel = productDetail.getUserRiskLevelId();
                    }
                    RiskTipsDialog dialog = new RiskTipsDialog(activity, userRiskLevel, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent1 = new Intent();
                            intent1.setClass(activity, RiskEvalActivity.class);
                            intent1.putExtra("productId",productDetail.getId());
                            intent1.putExtra("productType",productDetail.getProductType());
                            if (productAddition != null) {
                                intent1.putExtra("productRiskLevelId", productAddition.getRiskLevelId());
                            }
                            intent1.putExtra("alreadyEval",1);
                            intent1.putExtra("buyMoney",buyMoney);
                            startActivity(intent1);
                        }
                    });
                    dialog.show();
                } else if (response.getRetcode() == 906)
                {
                    RiskTipsDialog dialog = new RiskTipsDialog(activity, -1, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent1 = new Intent();
                            intent1.setClass(activity, RiskEvalActivity.class);
                            intent1.putExtra("productId",productDetail.getId());
                            intent1.putExtra("productType",productDetail.getProductType());
                            if (productAddition != null) {
                                intent1.putExtra("productRiskLevelId", productAddition.getRiskLevelId());
                            }
                            intent1.putExtra("alreadyEval",1);
                            intent1.putExtra("buyMoney",buyMoney);
                            startActivity(intent1);
                        }
                    });
                    dialog.show();
                } else if (response.getRetcode() == 905) {
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
                    builder.setMessage(response.getRetdesc());
                    builder.setOkButton("查看其他产品", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            productActivity.openCreditorPage();
                        }
                    });
                    builder.show();
                } else {
                    productActivity.showAlertMessage(response.getRetdesc());
                }
            }
        });
    }

    /**
     * Only status 1 sends the purchase-order request; other statuses do nothing here.
     */
    private void handleHkPurchase() {
        if (productDetailRef.getStatusCode() == 1) {
            requestHkPurchaseOrder();
        }

    }

    /**
     * The request carries the current confirmation flag and the yearly rate on the product. After
     * an 810 response it therefore sends the updated rate together with buyConfirmed 1.
     */
    private void requestHkPurchaseOrder() {
        showLoading();
        CFHKPurchaseOrderParam param = new CFHKPurchaseOrderParam(buyConfirmed, this.productId, productDetail.getProductType(), productDetail.getYearReturnRate());
        CFInsuranceService.getInstance().HKPurchaseOrder(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleHkPurchaseResponse((CFHKPurchaseOrderResponse) response);
            }

            public void handleHkPurchaseResponse(CFHKPurchaseOrderResponse response) {
                dismissLoading();
                // Reset on every response, so a confirmation is never reused by a later request.
                buyConfirmed = 0;
                if (response.isSuccess()) {
                    // getFirstOrderId must be non-null here. An empty id marks this as the user's
                    // first order, which is passed on to the purchase screen.
                    if (response.getData().getFirstOrderId().equals("")) {
                        isFirstOrder = true;
                    } else {
                        isFirstOrder = false;
                    }
                    // Retcodes 481 and 482 show the message and leave the detail screen when it is
                    // acknowledged; 483 and 497 only show it.
                    checkRiskLevel();
                } else if (response.getRetcode() == 481)
                {
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
                    builder.setTitle("");
                    builder.setMessage(response.getRetdesc());
                    builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            productActivity.onBackPressed();
                        }
                    });
                    builder.show();
                } else if (response.getRetcode() == 482)
                {
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
                    builder.setTitle("");
                    builder.setMessage(response.getRetdesc());
                    builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            productActivity.onBackPressed();
                        }
                    });
                    builder.show();
                } else if (response.getRetcode() == 483 || response.getRetcode() == 497)
                {
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
                    builder.setTitle("");
                    builder.setMessage(response.getRetdesc());
                    builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                } else if (response.getRetcode() == 484)
                {
                    // Retcode 484 sends the user to the risk evaluation prompt.
                    showRiskEvalDialog();
                } else if (response.getRetcode() == 485)
                {
                    // The limit is shown in units of ten thousand; for example, a maxBuyLimit of
                    // 50000 gives 50000 / 10000.0 = 5.0, displayed as "5.0万".
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
                    builder.setTitle("");
                    builder.setMessage(String.format("该产品每位用户限购%s，您已到达上限，去看看其他产品吧。",
                            (((double) response.getData().getMaxBuyLimit() / 10000.0) + "万")));
                    builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                } else if (response.getRetcode() == 810)
                {
                    productDetail.setYearReturnRate(response.getData().getYearRate());
                    callback.onRefresh();
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
                    builder.setTitle("");
                    builder.setMessage(response.getRetdesc());
                    builder.setOkButton("确认购买", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            buyConfirmed = 1;
                            onBuyClick();
                        }
                    });
                    builder.setCancelButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    builder.show();
                } else if (response.getRetcode() == 206)
                {
                    descNewTTY = response.getRetdesc();
                    isNewTTY = true;
                    isFirstOrder = true;
                    checkRiskLevel();
                } else {
                    productActivity.showAlertMessage(response.getRetdesc());
                }
            }
        });
    }


    /**
     * Unlike the tips dialogs, this launch omits alreadyEval. Showing and dismissing are wrapped
     * so that any exception is printed and ignored.
     */
    private void showRiskEvalDialog() {
        final RiskEvaluateDialog dialog = new RiskEvaluateDialog(activity);
        dialog.setEvaluateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent();
                intent1.setClass(activity, RiskEvalActivity.class);
                intent1.putExtra("productId", productDetail.getId());
                intent1.putExtra("productType", productDetail.getProductType());
                if (productAddition != null) {
                    intent1.putExtra("productRiskLevelId", productAddition.getRiskLevelId());
                }
                intent1.putExtra("buyMoney", buyMoney);
                startActivity(intent1);
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK results are handled; any other result leaves the flow where it stopped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == activity.RESULT_OK) {
            // After login (1000) or card binding (1008), non-type-9 products first copy the
            // session's evaluation result into the product's risk level, so that checkRiskLevel
            // compares against the current value.
            if (requestCode == 1000 || requestCode == 1008) {
                if (productDetail.getProductType() == 9) {  //类型 9 不更新用户风险等级
                    dispatchBuy();
                } else {
                    updateUserRiskLevel();
                    dispatchBuy();
                }
            } else if (requestCode == 1001) {
                openContract();
            } else if (requestCode == 1009) {
                buyMoney = data.getStringExtra("buyMoney");
                onBuyClick();
            } else if (requestCode == 1007) {
                openEsignAccount();
            }
        }
    }

    /**
     * The index of the matching label becomes the user's level id; for example, a result equal to
     * investorTypeNames[2] sets level id 2. With no match, the product keeps its old values. The
     * session must hold user info.
     */
    private void updateUserRiskLevel() {
        String investorTypeInfo = UserSessionManager.getInstance().getUserInfo().getEvalutionResult();
        for (int i = 0; i < RiskLevelLabels.investorTypeNames.length; i++) {
            if (RiskLevelLabels.investorTypeNames[i].equals(investorTypeInfo)) {
                productDetail.setUserRiskLevelId(i);
                productDetail.setUserRiskLevel(investorTypeInfo);
                break;
            }
        }
    }

    /**
     * On success the user is told to continue buying; on failure a dialog offers a
     * customer-service feedback page.
     */
    private void openEsignAccount() {
        showLoading();
        CFProductService.getInstance().openeSignAccount("1", new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                dismissLoading();
                if (response.isSuccess()) {
                    productActivity.showAlertMessage("你已成功开通，请继续抢购");
                } else {
                    CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
                    builder.setTitle("");
                    builder.setMessage(response.getRetdesc());
                    builder.setOkButton("联系客服", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            BundleUtil.startFeedback(activity, CustomServiceDialogActivity.class.getName(), "客服弹窗");
                        }
                    });
                    builder.setCancelButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, which stops both countdowns.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Once posted, it recomputes the time left from server time on each tick, redraws, subtracts
     * 1000 and reposts itself one second later. For example, 1500 ms left is drawn and becomes
     * 500. The next tick recomputes about 500, draws and drops to about -500, and the tick after
     * that requests a detail reload.
     */
    Runnable buyCountdownTask = new Runnable() {
        @Override
        public void run() {
            if (remainTime > 0) {
                remainTime = buyStartTime - UserSessionManager.getInstance().getServerTime();
                refreshCountdown(0);
                remainTime -= 1000;
                handler.postDelayed(buyCountdownTask, 1000);
            } else if (remainTime <= 0) {
                productActivity.requestDetail();
            }
        }
    };

    /**
     * Works like buyCountdownTask but counts down to buyEndTime and passes the current status code
     * to refreshCountdown.
     */
    Runnable redeemCountdownTask = new Runnable() {
        @Override
        public void run() {
            if (redeemRemainTime > 0) {
                redeemRemainTime = buyEndTime - UserSessionManager.getInstance().getServerTime();
                refreshCountdown(productDetailRef.getStatusCode());
                redeemRemainTime -= 1000;
                handler.postDelayed(redeemCountdownTask, 1000);
            } else if (redeemRemainTime <= 0) {
                productActivity.requestDetail();
            }
        }
    };

    /**
     * Must be called before any purchase-order response with retcode 810 arrives.
     */
    public void setCallback(RefreshCallback callback) {
        this.callback = callback;
    }
}
