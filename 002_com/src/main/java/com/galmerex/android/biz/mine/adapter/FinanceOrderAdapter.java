/*
 * Renders a user's finance orders as rows of one shared layout and turns taps on those rows into
 * detail, payment, top-up and claim screens. getView recycles rows through a ViewHolder, picks a
 * status label from the order status, then passes the row to one bind method chosen by product
 * type. Each bind method first resets the widgets it owns to its baseline and then fills them per
 * order status. Orders of the CFHKOrder model are converted by toOrderInfo, which stores notice
 * and button data in unrelated order fields that bindFlexView later reads back. Each row's
 * tip-open state lives on its CFOrderInfoRef so it survives recycling, while the click throttle,
 * the cached label texts and the last loaded account info are shared by all rows.
 */
package com.galmerex.android.biz.mine.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.DateUtil;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.buy.BuyFlexActivity;
import com.galmerex.android.biz.creditor.buy.PayBankActivity;
import com.galmerex.android.biz.creditor.buy.PayGushouPwdActivity;
import com.galmerex.android.biz.creditor.order.BankOrderDetailActivity;
import com.galmerex.android.biz.creditor.order.InsuranceFlexibleActivity;
import com.galmerex.android.biz.creditor.order.InsuranceGuoHuaLhbActivity;
import com.galmerex.android.biz.creditor.order.InsuranceHalfYearEarnActivity;
import com.galmerex.android.biz.creditor.order.InsuranceMonthEarnActivity;
import com.galmerex.android.biz.creditor.order.InsuranceYearYearEarnActivity;
import com.galmerex.android.biz.creditor.order.MineOrderDetailActivity;
import com.galmerex.android.biz.creditor.out.OutApplyActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.common.model.CFAccountInfo;
import com.galmerex.android.common.model.config.ConUserCreditor;
import com.galmerex.android.common.model.reference.CFHKOrderRef;
import com.galmerex.android.common.model.reference.CFOrderInfoRef;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFHKOrder;
import com.galmerex.android.service.model.CFOrderInfo;
import com.galmerex.android.service.model.CFUserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AppbiConfigHolder;
import unnamed.DateFormatUtil;
import unnamed.MoneyFormat;
import unnamed.ServiceLocator;
import unnamed.TimedFlag;
import unnamed.UserInfoCallback;
import unnamed.UserPreferences;
import unnamed.YieldLabel;

/**
 * ListView adapter over a list of CFOrderInfoRef wrappers. The hosting Activity is used for
 * inflating rows, reading colours, building dialogs and starting every follow-up screen, so it
 * must stay valid while rows are bound or tapped.
 */
public class FinanceOrderAdapter extends BaseAdapter
{
    private final Activity     activity;

    /**
     * Backing list, held by reference rather than copied. The constructor and setOrders replace it
     * with the caller's list, and addHkOrder inserts into that same list, so the caller sees those
     * insertions. It must not be null, because getCount calls size on it.
     */
    private List<CFOrderInfoRef> orders = new ArrayList<CFOrderInfoRef>();
    /**
     * One throttle shared by every pay button in every row, in both bindRegularView and
     * bindBankView. An accepted tap on any row therefore also drops taps on all other rows until
     * the flag is switched back on.
     */
    private TimedFlag          clickThrottle = new TimedFlag();
    /**
     * Account info last loaded by bindNewOrderTips. It is a field rather than a local so that the
     * tip's click handler can create it when absent and save it. Every bind of a row that shows
     * the tip reloads it, so the handler works on whatever the most recent load returned.
     */
    CFAccountInfo accountInfo = null;

    /**
     * The empty list from the field initialiser is discarded here, and the passed list is stored
     * as it is; a null argument would only fail later, on the first getCount.
     */
    public FinanceOrderAdapter(Activity activity, List<CFOrderInfoRef> orders)
    {
        super();
        this.activity = activity;
        this.orders = orders;
    }

    /**
     * Swaps in a new backing list without telling the list view. Rows are only rebuilt after the
     * caller calls notifyDataSetChanged.
     */
    public void setOrders(List<CFOrderInfoRef> orders)
    {
        this.orders = orders;
    }

    /**
     * Wraps one CFHKOrder as an ordinary row and inserts it at index 0 when addTop is true,
     * otherwise at the end. A null wrapper is ignored, but a wrapper whose inner order is null
     * reaches toOrderInfo and fails there. Like setOrders, it does not notify the view.
     */
    public void addHkOrder(boolean addTop, CFHKOrderRef cfHkOrders)
    {
        if (cfHkOrders != null)
        {
            CFOrderInfo cfOrderInfo = toOrderInfo(cfHkOrders.getmCfHKOrder());
            CFOrderInfoRef cfOrderInfoRef = new CFOrderInfoRef(cfOrderInfo);

            // Carries the wrapper's tip-open flag over to the new ref, so the converted row opens
            // with its profit tip in the state the wrapper recorded.
            cfOrderInfoRef.setVisibility(cfHkOrders.getVisibility());

            if (addTop)
            {
                orders.add(0, cfOrderInfoRef);
            }
            else
            {
                orders.add(cfOrderInfoRef);
            }
        }
    }

    //将CFHKOrder的字段映射到CFOrderInfo，部分提示与按钮信息复用了订单字段
    private CFOrderInfo toOrderInfo(CFHKOrder cfhkOrder)
    {
        // Only the fields copied below are set. Everything else keeps whatever a new CFOrderInfo
        // starts with, so a converted row has, for example, no wap URL, no pay remaining time and
        // no interest dates.
        CFOrderInfo orderInfo = new CFOrderInfo();

        orderInfo.setHoldingAmount(cfhkOrder.getHoldingAmount());
        orderInfo.setProductType(cfhkOrder.getProductType());
        orderInfo.setOrderStatus(cfhkOrder.getStatus());
        orderInfo.setOrderTime(cfhkOrder.getOrderTime());
        orderInfo.setHoldingDays(cfhkOrder.getHoldingDays());
        orderInfo.setOrderAmount(cfhkOrder.getOrderAmount());

        orderInfo.setProductName(cfhkOrder.getProductName());
        orderInfo.setProductId(cfhkOrder.getProductId());
        // The CFHKOrder's first order id becomes the row's order id. openOrderDetail and the claim
        // screen opened by bindFlexView both receive this id.
        orderInfo.setOrderId(cfhkOrder.getFirstOrderId());

        orderInfo.setTodayReturnAmount(cfhkOrder.getTodayReturnAmount());
        orderInfo.setAlreadyReturnAmount(cfhkOrder.getAlreadyReturnAmount());
        // The next five setters fill the reused fields that bindFlexView reads back. bankCardNo
        // holds the notice code compared with the order_detail_msg and order_forbid_in strings,
        // and bankName holds the text shown in the message dialog. redeemChannel holds the
        // purchase-button value tested for 1 and 2, confirmFile holds the alert text sent as
        // DescNewTTY, and plusPercent holds the available amount whose zero value blocks a claim.
        orderInfo.setBankCardNo(cfhkOrder.getNotice());
        orderInfo.setBankName(cfhkOrder.getNoticeDesc());
        orderInfo.setRedeemChannel(cfhkOrder.getPurchaseBtn());
        orderInfo.setConfirmFile(cfhkOrder.getPurchaseAlertMsg());
        orderInfo.setPlusPercent(cfhkOrder.getAvailableMoney());

        return orderInfo;
    }

    @Override
    public int getCount()
    {
        return orders.size();
    }

    @Override
    public Object getItem(int position)
    {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Positions double as ids, so an id is not tied to an order: after addHkOrder inserts at
        // the top, every existing row's id shifts by one.
        return position;
    }

    /**
     * Opens the detail screen for a tapped row, chosen by product type. Type 1 goes to the order's
     * wap URL through BundleUtil, while types 0, 2, 4, 5, 11, 8 and 9 each start their own
     * activity with the order id and, for most types, the product id, name and status. A null
     * order does nothing.
     */
    private void openOrderDetail(CFOrderInfo cfOrderInfo){
        if (cfOrderInfo ==null) return;

        if(cfOrderInfo.getProductType() == 1){
            //进入h5页面
            BundleUtil.jumpByUrl(activity, cfOrderInfo.getWapUrl());
        }else {
            Intent intent = new Intent();
            // Set before the type branches, so every activity-based detail screen receives
            // isFromMineFinance; the web-page path for type 1 never builds this intent.
            intent.putExtra("isFromMineFinance",true);
            //定期
            if (cfOrderInfo.getProductType() == 0) {
                intent.setClass(activity, MineOrderDetailActivity.class);
                intent.putExtra("orderId", cfOrderInfo.getOrderId());
            }else if(cfOrderInfo.getProductType() == 2){
                intent.setClass(activity, InsuranceFlexibleActivity.class);
                intent.putExtra("productId",cfOrderInfo.getProductId());
                intent.putExtra("orderId", cfOrderInfo.getOrderId());
                intent.putExtra("productName", cfOrderInfo.getProductName());
                // Type 2 is the only branch that sends orderStatus as a String. Types 4, 5, 11 and
                // 8 send the raw status number, so the receiving screens read this extra with
                // different types.
                intent.putExtra("orderStatus", String.valueOf(cfOrderInfo.getOrderStatus()));

            }else if(cfOrderInfo.getProductType() == 4){
                intent.setClass(activity, InsuranceMonthEarnActivity.class);
                intent.putExtra("productId",cfOrderInfo.getProductId());
                intent.putExtra("orderId", cfOrderInfo.getOrderId());
                intent.putExtra("productName", cfOrderInfo.getProductName());
                intent.putExtra("orderStatus", cfOrderInfo.getOrderStatus());
            }else if(cfOrderInfo.getProductType() == 5){
                intent.setClass(activity, InsuranceHalfYearEarnActivity.class);
                intent.putExtra("productId",cfOrderInfo.getProductId());
                intent.putExtra("orderId", cfOrderInfo.getOrderId());
                intent.putExtra("productName", cfOrderInfo.getProductName());
                intent.putExtra("orderStatus", cfOrderInfo.getOrderStatus());
            }else if(cfOrderInfo.getProductType() == 11){
                intent.setClass(activity, InsuranceYearYearEarnActivity.class);
                intent.putExtra("productId",cfOrderInfo.getProductId());
                intent.putExtra("orderId", cfOrderInfo.getOrderId());
                intent.putExtra("productName", cfOrderInfo.getProductName());
                intent.putExtra("orderStatus", cfOrderInfo.getOrderStatus());
            }else if(cfOrderInfo.getProductType() == 8){
                intent.setClass(activity, InsuranceGuoHuaLhbActivity.class);
                intent.putExtra("productId",cfOrderInfo.getProductId());
                intent.putExtra("orderId", cfOrderInfo.getOrderId());
                intent.putExtra("productName", cfOrderInfo.getProductName());
                intent.putExtra("orderStatus", cfOrderInfo.getOrderStatus());
            }else if(cfOrderInfo.getProductType() == 9){
                // Bank orders, like regular ones, pass only the order id; the detail screen has to
                // load the rest itself.
                intent.setClass(activity, BankOrderDetailActivity.class);
                intent.putExtra("orderId", cfOrderInfo.getOrderId());
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Cache of a row's child views, looked up once per inflated row and stored as the row's tag.
     * Bind methods change visibility, text, colours, sizes and listeners on these views, and
     * whatever one order changes stays on the view until a later bind changes it back.
     */
    class ViewHolder
    {
        /**
         * The row's content container. getView hides it for a null order, the default branch of
         * every bind method hides it for an unknown status, and the detail-page click listener
         * sits on it.
         */
        View itemWrapper=null;
        TextView productName = null;
        TextView stateText = null;
        TextView stageText = null;//当前续投期数
        LinearLayout profitWrapper = null;
        AutoResizeTextView profitValue = null;
        TextView profitLabel = null;
        ImageView profitTipsIcon = null;//收益有关详细提示
        LinearLayout profitTipsLayout = null;
        TextView profitTipsText = null;
        ImageView profitTipsClose = null;
        LinearLayout closeProfitWrapper = null;
        AutoResizeTextView closeProfitValue = null;
        TextView closeProfitLabel = null;
        LinearLayout financeCountWrapper = null;
        TextView financeCountValue = null;
        TextView financeCountLabel = null;
        TextView timeValue = null;              //到期时间 与 下单时间 与 领取时间 公用同一个 布局
        TextView timeLabel = null;
        TextView remainDaysValue = null;
        LinearLayout payButtonWrapper = null;
        TextView restPayTimeText = null;
        TextView payButtonText = null;
        LinearLayout inOutWrapper  = null;
        TextView inButton = null;
        TextView outButton  = null;
        /**
         * Original text colours and backgrounds of the top-up and claim buttons, captured right
         * after inflation. bindFlexView restores them before deciding on a greyed look, so a
         * recycled row does not keep the look of an earlier order.
         */
        ColorStateList inTextColors = null;
        Drawable inBackground = null;
        ColorStateList outTextColors = null;
        Drawable outBackground = null;
        LinearLayout bxStateWrapper = null;
        TextView bxStateText = null;
        TextView bxMarkNoteText = null;
        /**
         * Container of the time label and value. It is hidden in several statuses, and
         * bindBankView swaps it for remainDaysWrapper once an order reaches maturity.
         */
        LinearLayout timeWrapperLayout;
        LinearLayout remainDaysWrapper;

        /**
         * Upgrade tip block. It is only ever shown by bindNewOrderTips, and every other bind path
         * hides it.
         */
        LinearLayout mergeTipsWrapper = null;
        TextView mergeTipsText = null;
    }

    /**
     * Label texts read once from the global text when the adapter is constructed. Field
     * initialisers run in textual order before the constructor body, so this is already set when
     * any bind method runs.
     */
    private ConUserCreditor userCreditor = AppManager.getGlobalText().getUserCreditor();
    /**
     * Builds or recycles one row. A recycled view is reused only if it carries a ViewHolder tag. A
     * null order hides the row's content; otherwise a detail click handler, the status label and a
     * per-type bind fill it. Because views are recycled, every widget a bind method can change
     * must be reset by the next bind, and itemWrapper is made visible again here because the bind
     * defaults hide it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        final ViewHolder holder;// 声明ViewHolder对象
        // A view without a tag is treated as unusable and a fresh row is inflated, so the holder
        // cast below only ever sees views this method tagged.
        if (convertView != null && convertView.getTag() != null)
        {
            holder = (ViewHolder) convertView.getTag();
        }
        else
        {
            // Inflated with attachToRoot false so that the ListView attaches the row itself, while
            // the parent still supplies the layout parameters.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_list_finance, parent, false);
            holder = new ViewHolder();// 创建ViewHolder对象
            holder.itemWrapper =convertView.findViewById(R.id.wrapper);

            holder.productName = (TextView) convertView.findViewById(R.id.product_name);
            holder.stateText = (TextView) convertView.findViewById(R.id.states);
            holder.stageText = (TextView) convertView.findViewById(R.id.bank_invest_stage);

            holder.profitWrapper = (LinearLayout) convertView.findViewById(R.id.profit_wrapper);
            holder.profitValue=(AutoResizeTextView) convertView.findViewById(R.id.profit);
            // The auto-resize values are reset once at inflation, before any order text is put
            // into them.
            holder.profitValue.resetTextSize();
            holder.profitLabel=(TextView) convertView.findViewById(R.id.txt_profit);
            holder.profitTipsIcon = (ImageView)convertView.findViewById(R.id.profit_tips);
            holder.profitTipsLayout = (LinearLayout)convertView.findViewById(R.id.lin_profit_tips);
            holder.profitTipsText = (TextView)convertView.findViewById(R.id.profit_tips_tv);
            holder.profitTipsClose = (ImageView)convertView.findViewById(R.id.img_profit_tips_close);

            holder.closeProfitWrapper = (LinearLayout) convertView.findViewById(R.id.close_profit_wrapper);
            holder.closeProfitValue=(AutoResizeTextView) convertView.findViewById(R.id.close_profit);
            holder.closeProfitValue.resetTextSize();
            holder.closeProfitLabel =(TextView) convertView.findViewById(R.id.txt_close_profit);

            holder.financeCountWrapper = (LinearLayout) convertView.findViewById(R.id.finance_count_wrapper);
            holder.financeCountValue = (TextView)convertView.findViewById(R.id.finance_count);
            holder.financeCountLabel = (TextView) convertView.findViewById(R.id.txt_finance_count);

            holder.timeValue = (TextView)convertView.findViewById(R.id.time);
            holder.timeLabel = (TextView)convertView.findViewById(R.id.txt_time);
            holder.payButtonWrapper = (LinearLayout)convertView.findViewById(R.id.btn_pay);
            holder.restPayTimeText = (TextView)convertView.findViewById(R.id.rest_pay_time);
            holder.payButtonText = (TextView)convertView.findViewById(R.id.btn_text);
            holder.inOutWrapper = (LinearLayout)convertView.findViewById(R.id.in_out);
            holder.inButton =  (TextView)convertView.findViewById(R.id.in);
            holder.outButton = (TextView)convertView.findViewById(R.id.out);
            // Read before any bind touches the buttons, so these are the layout's own defaults and
            // not colours left by an earlier order.
            holder.inTextColors = holder.inButton.getTextColors();
            holder.inBackground = holder.inButton.getBackground();
            holder.outTextColors = holder.outButton.getTextColors();
            holder.outBackground = holder.outButton.getBackground();
            holder.bxStateWrapper = (LinearLayout)convertView.findViewById(R.id.bx_state_wrapper);
            holder.bxStateText = (TextView)convertView.findViewById(R.id.bx_state);
            holder.bxMarkNoteText = (TextView)convertView.findViewById(R.id.bx_mark_note);
            holder.timeWrapperLayout = (LinearLayout)convertView.findViewById(R.id.time_wrapper);
            holder.remainDaysWrapper = (LinearLayout)convertView.findViewById(R.id.remain_days_wrapper);
            holder.remainDaysValue = (TextView)convertView.findViewById(R.id.remain_days);

            holder.mergeTipsWrapper = (LinearLayout)convertView.findViewById(R.id.merge_tips);
            holder.mergeTipsText = (TextView)convertView.findViewById(R.id.tips);

            // Tagging the view is what lets the next getView call for this view skip inflation and
            // all the lookups above.
            convertView.setTag(holder);// 通过setTag将ViewHolder和convertView绑定
        }

        // The wrapper keeps both the order and the per-row tip flag; the order itself may be null,
        // which the branch below handles.
        final CFOrderInfoRef orderInfoRef = orders.get(position);
        final CFOrderInfo orderInfo = orderInfoRef.getmCfOrderInfo();

        // A wrapper without an order still takes up a list position; only its content container is
        // hidden, and the method returns before any label or bind code runs.
        if (orderInfo == null) {
            holder.itemWrapper.setVisibility(View.GONE);
            return convertView;
        } else {

            // The listener captures this row's order. A recycled view gets a new listener on every
            // bind, so a tap always opens the order the row currently shows.
            holder.itemWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOrderDetail(orderInfo);
                }
            });

            holder.itemWrapper.setVisibility(View.VISIBLE);
            //初始化都隐藏
            holder.profitTipsLayout.setVisibility(View.GONE);
            // The status label depends on the order status, and the product type only changes the
            // wording for statuses 1 and 11. Status 1 has separate texts for type 1, type 9 and
            // all others, and status 11 has one text for type 9 and another for everything else.
            // Statuses 31, 7 and 71 share the claiming text, 12 and 13 share the reserved text,
            // and any unlisted status hides the label. Bind methods may show or rewrite it later,
            // as bindRegularView does for transfers.
            if (orderInfo.getOrderStatus() == 1) {
                holder.stateText.setVisibility(View.VISIBLE);
                if (orderInfo.getProductType() == 1) {
                    holder.stateText.setText("预约中");
                } else if (orderInfo.getProductType() == 9) {
                    holder.stateText.setText("购买中");
                } else {
                    holder.stateText.setText("认购中");
                }
            } else if (orderInfo.getOrderStatus() == 11) {
                holder.stateText.setVisibility(View.VISIBLE);
                if (orderInfo.getProductType() == 9) {
                    holder.stateText.setText("预约中");
                } else {
                    holder.stateText.setText("处理中");
                }
            } else if (orderInfo.getOrderStatus() == 4) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText("已退款");
            } else if (orderInfo.getOrderStatus() == 31) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText("领取中");
            } else if (orderInfo.getOrderStatus() == 71 || orderInfo.getOrderStatus() == 7) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText("领取中");
            } else if (orderInfo.getOrderStatus() == 8) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText("领取失败");
            } else if (orderInfo.getOrderStatus() == 12
                    || orderInfo.getOrderStatus() == 13) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText("已预约");
            } else if (orderInfo.getOrderStatus() == 51) {//撤单中
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText("撤单中");
            } else {
                holder.stateText.setVisibility(View.GONE);
            }

            //定期
            if (orderInfo.getProductType() == 0) {
                // Dispatch runs after the label is set. Types 5 and 11 share bindEarnView, and any
                // type not listed here gets no bind call at all.
                bindRegularView(holder, orderInfoRef);
            }
            //保险
            else if (orderInfo.getProductType() == 1) {
                bindInsuranceView(holder, orderInfoRef);
            }
            //灵活宝
            else if (orderInfo.getProductType() == 2) {
                bindFlexView(holder, orderInfoRef);
            }
            //月赚金
            else if (orderInfo.getProductType() == 4) {
                bindMonthEarnView(holder, orderInfoRef);
            }
            //半年赚金、年年赚金 展示相同
            else if (orderInfo.getProductType() == 5
                    || orderInfo.getProductType() == 11) {
                bindEarnView(holder, orderInfoRef);
            }
            else if (orderInfo.getProductType() == 8) {
                bindGuoHuaView(holder, orderInfoRef);
            }
            //银行理财
            else if (orderInfo.getProductType() == 9) {
                bindBankView(holder, orderInfoRef);
            }
        }
        return convertView;
    }

    /**
     * Fills a type 0 row. It first puts shared widgets into this type's baseline: stage line,
     * close-profit block, remaining-days block, tip icon, top-up and claim buttons and merge tips
     * hidden, profit orange, amount at 14dp, time row visible. Each status then sets the rest. The
     * profit block and the pay button are set per case, the pay button is shown only for status 0,
     * and statuses other than 0, 2, 31, 3, 4, 5 and 11 hide the whole row.
     */
    private void bindRegularView(final ViewHolder holder, final CFOrderInfoRef orderInfoRef) {
        final CFOrderInfo orderInfoInner = orderInfoRef.getmCfOrderInfo();
        holder.productName.setText("定期·" + orderInfoRef.getmCfOrderInfo().getProductName());

        //初始化界面控件属性
        holder.stageText.setVisibility(View.GONE);
        // Reset on every bind because bindBankView turns the same view grey for zero earnings, and
        // a recycled row would otherwise keep the grey.
        holder.profitValue.setTextColor(activity.getResources().getColor(R.color.text_color_orange));
        holder.financeCountWrapper.setVisibility(View.VISIBLE);
        // Back to 14dp because the redeemed and refund statuses enlarge this value to 18dp.
        holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        holder.closeProfitWrapper.setVisibility(View.GONE);
        holder.timeWrapperLayout.setVisibility(View.VISIBLE);
        holder.remainDaysWrapper.setVisibility(View.GONE);
        holder.profitTipsIcon.setVisibility(View.GONE);

        holder.inOutWrapper.setVisibility(View.GONE);
        holder.mergeTipsWrapper.setVisibility(View.GONE);

        switch (orderInfoRef.getmCfOrderInfo().getOrderStatus()) {
            //待支付
            case 0:
                //子类型10显示年化收益率和期限范围
                if (orderInfoRef.getmCfOrderInfo().getProductSubType() == 10) {
                    // Subtype 10 shows a yearly rate and a range of terms instead of an expected
                    // earning and a single term.
                    CFOrderInfo cfOrderInfo = orderInfoRef.getmCfOrderInfo();

                    holder.profitWrapper.setVisibility(View.GONE);
                    holder.closeProfitWrapper.setVisibility(View.VISIBLE);
                    // Same YieldLabel call as in bindBankView, but with 0 instead of 9; each
                    // number equals the product type its method handles.
                    YieldLabel.setYieldText(holder.closeProfitLabel, 0);
                    SpannableStringBuilder style = new SpannableStringBuilder(NumberUtil.formatDouble2Delete0(cfOrderInfo.getYearReturnRate()) + "%");
                    // The span enlarges everything except the trailing percent sign to 21dp. If
                    // the formatted rate is 6.5, the text 6.5% has length 4, so the span covers
                    // indices 0 to 3 and the % keeps the view's own size.
                    style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, Tools.getPixelByDip(activity, 21), null, null), 0, style.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.closeProfitValue.setText(style);

                    // Both ends of the term range are shown with day suffixes, for example 30天~90天
                    // for an order that can run from 30 to 90 days.
                    holder.timeValue.setText(cfOrderInfo.getMinInvestementDays() + "天~" + cfOrderInfo.getMaxInvestementDays() + "天");
                } else {
                    holder.profitWrapper.setVisibility(View.VISIBLE);
                    holder.closeProfitWrapper.setVisibility(View.GONE);
                    holder.profitLabel.setText(userCreditor.getExpected_earn());
                    // Expected earnings come from the order's total return amount; the same value
                    // feeds the principal-plus-interest total in jumpToGushouPay.
                    holder.profitValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getTotalReturnAmount()));

                    //默认情况
                    holder.timeValue.setText(orderInfoRef.getmCfOrderInfo().getInvestementDays() + "天");
                }

                // These three labels are shared by both subtype branches, so they are set after
                // the branch.
                holder.financeCountLabel.setText(userCreditor.getPurchase_amount());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));
                holder.timeLabel.setText(userCreditor.getFinance_days());

                holder.bxStateWrapper.setVisibility(View.GONE);

                //支付剩余时间倒计时
                long remainTime = orderInfoRef.getmCfOrderInfo().getPayRemainTime();
                // Splits the remaining pay time, in milliseconds, into whole days and then the
                // hours, minutes and seconds left within the day. For example, 90061000 ms gives 1
                // day, 1 hour, 1 minute and 1 second. The int factors multiply to 86400000, which
                // fits in an int before it is widened to long.
                long day = remainTime / (24 * 60 * 60 * 1000);
                long hour = (remainTime % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                long minute = (remainTime % (60 * 60 * 1000)) / (60 * 1000);
                long second = (remainTime % (60 * 1000)) / 1000;

                // From one day up, the text shows days, hours and minutes, so 90061000 ms reads
                // 01天01时01分. Below a day it reads as a clock, so 3725000 ms reads 01:02:05.
                // Locale.CHINA fixes the digit formatting, and the text is set once per bind;
                // nothing in this adapter refreshes it.
                if (day > 0) {
                    holder.restPayTimeText.setText(String.format(Locale.CHINA, "%02d天%02d时%02d分", day, hour, minute));
                } else {
                    holder.restPayTimeText.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));
                }
                holder.payButtonText.setText("立即支付");
                holder.payButtonWrapper.setVisibility(View.VISIBLE);
                holder.payButtonWrapper.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Throttle gate. While the shared flag is off, the tap is dropped. An
                        // accepted tap switches the flag off and asks it to switch back on after
                        // 1000 ms, so a quick second tap on this or any other pay button does
                        // nothing.
                        if (!clickThrottle.isEnabled()) {
                            return;
                        }
                        clickThrottle.disable();
                        clickThrottle.setDelayMillis(1000L);
                        clickThrottle.enableDelayed();
                        // With a bound card the pay screen opens at once. Otherwise user info is
                        // requested and the card check is repeated in the success callback, which
                        // either opens the pay screen or starts the bind-card flow.
                        if (UserSessionManager.getInstance().hasBoundCards()) {
                            jumpToGushouPay(orderInfoRef.getmCfOrderInfo());
                        } else {
                            ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {

                                @Override
                                public void onSuccess(int seqId, CFUserInfo userInfo) {
                                    if (UserSessionManager.getInstance().hasBoundCards()) {
                                        jumpToGushouPay(orderInfoRef.getmCfOrderInfo());
                                    } else {
                                        BindCardProcessActivity.start(activity);
                                    }

                                }

                                // The failure path shows the error through the host activity cast
                                // to BaseActivity, so the adapter must be hosted by a BaseActivity
                                // whenever this callback can run.
                                @Override
                                public void onFail(int seqId, String errMsg) {
                                    ((BaseActivity) activity).showAlertMessage(errMsg);
                                }
                            });

                        }

                    }
                });
                break;
            // Statuses 2 and 31 share one layout: the purchase amount and the interest end date,
            // with no profit block and no pay button.
            case 2:
            case 31:
                holder.financeCountLabel.setText(userCreditor.getPurchase_amount());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));
                holder.timeLabel.setText(userCreditor.getInterest_endtime());

                // formatMillis turns the millisecond timestamp into a yyyy-MM-dd date string for
                // the time value.
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getInterestEndTime()));
                holder.profitWrapper.setVisibility(View.GONE);
                holder.payButtonWrapper.setVisibility(View.GONE);

                // A non-empty user note shows the state block with only the note line visible;
                // without a note the whole block is hidden.
                if (StringUtil.isNotEmpty(orderInfoRef.getmCfOrderInfo().getUserNote())) {
                    holder.bxStateWrapper.setVisibility(View.VISIBLE);
                    holder.bxStateText.setVisibility(View.GONE);
                    holder.bxMarkNoteText.setVisibility(View.VISIBLE);
                    holder.bxMarkNoteText.setText("备注：" + orderInfoRef.getmCfOrderInfo().getUserNote());
                } else {
                    holder.bxStateWrapper.setVisibility(View.GONE);
                }

                //转让提示状态
                if (orderInfoRef.getmCfOrderInfo().getTransferStatus() == 11) {
                    // Transfer status can override the label from getView. Transfer status 11
                    // shows the pending-transfer text, and transfer status 1 shows the
                    // transferable text only when isCanTransferNow is also true. In every other
                    // case the getView label stays, so status 31 keeps its claiming label.
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.stateText.setText("转让待成交");
                } else if ((orderInfoRef.getmCfOrderInfo().getTransferStatus() == 1) && (orderInfoRef.getmCfOrderInfo().isCanTransferNow())) {
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.stateText.setText("可转让");
                }
                break;
            // Status 3 shows the returned amount at 18dp and one date, which is the transfer time
            // for transferred orders and the interest end time for the rest.
            case 3:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                holder.financeCountLabel.setText(userCreditor.getReturn_amount());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getReturnAmount()));

                // Set on both branches below before it is formatted, so the date formatting after
                // the branches always receives a value.
                Date usedDate = null;
                // Transfer status 2 forces the label visible with the transferred text, relabels
                // the time row and says the money went back to the account balance.
                if (orderInfoInner.getTransferStatus() == 2) {
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.stateText.setText("已转让");
                    holder.timeLabel.setText("转让时间");
                    usedDate = new Date(orderInfoRef.getmCfOrderInfo().getTransferTime());
                    holder.bxStateText.setText("金额已返还至账户余额");
                } else {
                    holder.timeLabel.setText(userCreditor.getInterest_endtime());
                    usedDate = new Date(orderInfoRef.getmCfOrderInfo().getInterestEndTime());

                    // Redeem channel 4 means the money went to the account balance. Any other
                    // channel names the bank card by its tail, and the message adds a
                    // three-working-day arrival estimate only while DateUtil.getDayGap between the
                    // end date and server time is below 7.
                    if (4 == orderInfoRef.getmCfOrderInfo().getRedeemChannel()) {
                        holder.bxStateText.setText("已赎回至您的账户余额");
                    } else {
                        // Server time, not the device clock, is the "now" for the 7-day check; for
                        // example, a gap of 3 keeps the arrival estimate and a gap of 10 drops it.
                        Date today = new Date(UserSessionManager.getInstance().getServerTime());
                        if (DateUtil.getDayGap(usedDate, today) >= 7) {
                            holder.bxStateText.setText(String.format("已赎回至您尾号为%s的银行卡", orderInfoRef.getmCfOrderInfo().getBankCardNo()));
                        } else {
                            holder.bxStateText.setText(String.format("已赎回至您尾号为%s的银行卡，预计3个工作日内到账"
                                    , orderInfoRef.getmCfOrderInfo().getBankCardNo()));
                        }
                    }

                }

                // Whichever date the branches above chose is shown here, in the same yyyy-MM-dd
                // form as the other rows.
                holder.timeValue.setText(DateFormatUtil.formatDate("yyyy-MM-dd", usedDate));
                holder.payButtonWrapper.setVisibility(View.GONE);
                // The state block is forced visible after its text was chosen above, and the note
                // line below only follows whether the user note is empty.
                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                if (StringUtil.isNotEmpty(orderInfoRef.getmCfOrderInfo().getUserNote())) {
                    holder.bxMarkNoteText.setVisibility(View.VISIBLE);
                    holder.bxMarkNoteText.setText("备注：" + orderInfoRef.getmCfOrderInfo().getUserNote());
                } else {
                    holder.bxMarkNoteText.setVisibility(View.GONE);
                }
                break;

            //退款
            case 4:
                // A refund shows the paid amount rather than the order amount, plus the term in
                // days; there is no date and no state block.
                holder.profitWrapper.setVisibility(View.GONE);
                holder.financeCountLabel.setText(userCreditor.getRefund_amount());
                holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getPayAmount()));
                holder.timeLabel.setText(userCreditor.getFinance_days());
                holder.timeValue.setText(orderInfoRef.getmCfOrderInfo().getInvestementDays() + "天");
                holder.payButtonWrapper.setVisibility(View.GONE);
                holder.bxStateWrapper.setVisibility(View.GONE);
                break;
            // Status 5 shows the purchase amount and the order date, with no profit block, no pay
            // button and no state block.
            case 5:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.financeCountLabel.setText(userCreditor.getPurchase_amount());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));
                holder.timeLabel.setText(userCreditor.getOrder_time());

                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getOrderTime()));
                holder.payButtonWrapper.setVisibility(View.GONE);
                holder.bxStateWrapper.setVisibility(View.GONE);
                break;
            //支付处理中
            case 11:
                // Same subtype split as status 0: subtype 10 shows the yearly rate and the term
                // range, and other subtypes show expected earnings and a single term. The pay
                // button is hidden because payment is already being processed.
                if (orderInfoRef.getmCfOrderInfo().getProductSubType() == 10) {
                    holder.profitWrapper.setVisibility(View.GONE);
                    holder.closeProfitWrapper.setVisibility(View.VISIBLE);
                    YieldLabel.setYieldText(holder.closeProfitLabel, 0);
                    SpannableStringBuilder style = new SpannableStringBuilder(NumberUtil.formatDouble2Delete0(orderInfoRef.getmCfOrderInfo().getYearReturnRate()) + "%");
                    style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, Tools.getPixelByDip(activity, 21), null, null), 0, style.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.closeProfitValue.setText(style);

                    holder.timeValue.setText(orderInfoRef.getmCfOrderInfo().getMinInvestementDays() + "天~" + orderInfoRef.getmCfOrderInfo().getMaxInvestementDays() + "天");
                } else {
                    holder.profitWrapper.setVisibility(View.VISIBLE);
                    holder.closeProfitWrapper.setVisibility(View.GONE);
                    holder.profitLabel.setText(userCreditor.getExpected_earn());
                    holder.profitValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getTotalReturnAmount()));
                    holder.timeValue.setText(orderInfoRef.getmCfOrderInfo().getInvestementDays() + "天");
                }

                holder.financeCountLabel.setText(userCreditor.getPurchase_amount());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));
                holder.timeLabel.setText(userCreditor.getFinance_days());
                holder.payButtonWrapper.setVisibility(View.GONE);
                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                // A fixed message says that no bank debit notice has arrived yet and asks the user
                // to check the payment result later.
                holder.bxStateText.setText("暂未得到银行扣款通知，请稍后查询支付结果");
                holder.bxMarkNoteText.setVisibility(View.GONE);
                break;
            // Unknown statuses hide the content container. getView makes it visible again the next
            // time this view is bound.
            default:
                holder.itemWrapper.setVisibility(View.GONE);
                break;
        }
    }

    private void bindInsuranceView(final ViewHolder holder, final CFOrderInfoRef orderInfoRef) {

        //name
        if (StringUtil.isEmpty(orderInfoRef.getmCfOrderInfo().getNote())) {
            // The order note, when present, is appended to the product name after a separator; an
            // empty note leaves just the prefix and name.
            holder.productName.setText("保险·" + orderInfoRef.getmCfOrderInfo().getProductName());
        } else {
            holder.productName.setText("保险·" + orderInfoRef.getmCfOrderInfo().getProductName() + "·" + orderInfoRef.getmCfOrderInfo().getNote());
        }

        holder.stageText.setVisibility(View.GONE);
        holder.profitValue.setTextColor(activity.getResources().getColor(R.color.text_color_orange));
        holder.financeCountWrapper.setVisibility(View.VISIBLE);
        holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        holder.profitTipsLayout.setVisibility(View.GONE);

        holder.remainDaysWrapper.setVisibility(View.GONE);
        holder.payButtonWrapper.setVisibility(View.GONE);
        holder.inOutWrapper.setVisibility(View.GONE);
        holder.mergeTipsWrapper.setVisibility(View.GONE);

        // The tip text is set for every status, but the tip layout is only shown in status 2,
        // where the icon is wired.
        holder.profitTipsText.setText("每天凌晨3点左右更新昨日收益");
        holder.bxMarkNoteText.setVisibility(View.GONE);
        switch (orderInfoRef.getmCfOrderInfo().getOrderStatus()) {
            // Status 1 uses the close-profit slot for the purchase amount and the amount slot for
            // the booking date, with the lock-up period in days in the time row.
            case 1:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.closeProfitWrapper.setVisibility(View.VISIBLE);
                holder.closeProfitLabel.setText("购买金额(元)");
                holder.closeProfitValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));

                holder.financeCountLabel.setText("预约时间");
                holder.financeCountValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getOrderTime()));

                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.timeLabel.setText("锁定期");
                holder.timeValue.setText(orderInfoRef.getmCfOrderInfo().getInvestementDays() + "天");

                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                holder.bxStateText.setText("预计今天15:00左右扣款，预约结果将以短信形式通知您。");
                break;
            case 2:
                holder.profitWrapper.setVisibility(View.VISIBLE);
                holder.profitTipsIcon.setVisibility(View.VISIBLE);
                // The toggle reads isShown on the tip layout and stores the new state on the ref.
                // When the row scrolls away and comes back, the check below restores the same
                // state.
                holder.profitTipsIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.profitTipsLayout.isShown()) {
                            holder.profitTipsLayout.setVisibility(View.GONE);
                            orderInfoRef.setVisibility(false);
                        } else {
                            holder.profitTipsLayout.setVisibility(View.VISIBLE);
                            orderInfoRef.setVisibility(true);
                        }
                    }
                });
                // The close button only hides the tip and clears the stored flag; opening it again
                // goes through the icon.
                holder.profitTipsClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder.profitTipsLayout.setVisibility(View.GONE);
                        orderInfoRef.setVisibility(false);
                    }
                });

                // Restores the state saved on the ref, because the reset at the top of this method
                // hid the tip layout.
                if (orderInfoRef.getVisibility()) {
                    holder.profitTipsLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.profitTipsLayout.setVisibility(View.GONE);
                }

                holder.profitLabel.setText("昨日收益(元)");
                // The label says yesterday's earnings, but the value comes from todayReturnAmount,
                // the same field the other types show as today's increase.
                holder.profitValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getTodayReturnAmount()));

                holder.closeProfitWrapper.setVisibility(View.VISIBLE);
                holder.closeProfitLabel.setText("已获收益(元)");
                holder.closeProfitValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getAlreadyReturnAmount()));

                holder.financeCountLabel.setText("持有金额(元)");
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getHoldingAmount()));

                holder.timeWrapperLayout.setVisibility(View.GONE);
                //显示锁定期天数
                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                // Before interest starts, the message says earnings start tomorrow. With days
                // remaining it shows a highlighted count, and otherwise it says the lock-up is
                // over.
                if (orderInfoRef.getmCfOrderInfo().isBeforeInterestStartTime()) {
                    holder.bxStateText.setText("明天开始计算收益，后天开始显示收益");
                } else if (orderInfoRef.getmCfOrderInfo().getRemainDays() > 0) {
                    SpannableStringBuilder style = new SpannableStringBuilder(String.format("还剩%s天锁定期结束，结束后可免费领取"
                            , String.valueOf(orderInfoRef.getmCfOrderInfo().getRemainDays())));
                    ColorStateList colorStateList = ColorStateList.valueOf(0xFFFF6600);
                    // The span starts after the two-character prefix and ends 14 characters before
                    // the end. The text after the number is 15 characters long, so the number and
                    // the day character after it are coloured. For 12 days the text is 19 long and
                    // the span covers indices 2 to 5.
                    style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, colorStateList, null), 2, style.length() - 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.bxStateText.setText(style);
                } else {
                    holder.bxStateText.setText("已过锁定期，可随时免费领取");
                }
                break;
            //领取成功
            case 3:
                // Claimed orders show the claimed amount at 18dp and the claim date, with the card
                // tail in the state message.
                holder.profitWrapper.setVisibility(View.GONE);
                holder.closeProfitWrapper.setVisibility(View.GONE);
                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.financeCountLabel.setText("累计领取金额(元)");
                holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getReturnAmount()));

                holder.timeLabel.setText("领取时间");
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getReturnTime()));

                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                holder.bxStateText.setText("已领取至您尾号为" + orderInfoRef.getmCfOrderInfo().getBankCardNo() + "的银行卡中");
                break;
            // Status 5 shows the purchase amount and the booking date, with no state block.
            case 5:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.closeProfitWrapper.setVisibility(View.GONE);
                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.financeCountLabel.setText("购买金额(元)");
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));

                holder.timeLabel.setText("预约时间");
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getOrderTime()));

                holder.bxStateWrapper.setVisibility(View.GONE);
                break;
            //领取申请
            case 31:
                // Status 31 has the same amount and date layout as status 3; only the state
                // message differs, saying the claim is confirmed and funds arrive within three
                // working days.
                holder.profitWrapper.setVisibility(View.GONE);
                holder.closeProfitWrapper.setVisibility(View.GONE);
                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.financeCountLabel.setText("累计领取金额(元)");
                holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getReturnAmount()));

                holder.timeLabel.setText("领取时间");
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getReturnTime()));

                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                holder.bxStateText.setText("领取申请已确认，预计3个工作日内到账");
                break;
            default:
                holder.itemWrapper.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills a type 2 row, the only type with top-up and claim buttons. The tip icon is wired for
     * every status and its state restored from the ref. The buttons appear only in status 2 and
     * depend on the notice code that toOrderInfo stored in bankCardNo, and a final check on the
     * redeem channel after the switch can hide them again.
     */
    private void bindFlexView(final ViewHolder holder, final CFOrderInfoRef orderInfoRef) {
        holder.productName.setText("保险·" + orderInfoRef.getmCfOrderInfo().getProductName());

        holder.stageText.setVisibility(View.GONE);
        holder.profitValue.setTextColor(activity.getResources().getColor(R.color.text_color_orange));
        holder.profitTipsIcon.setVisibility(View.VISIBLE);
        // The tip text comes from the cached label texts rather than a fixed string.
        holder.profitTipsText.setText(userCreditor.getProfit_tip());
        holder.profitTipsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.profitTipsLayout.isShown()) {
                    holder.profitTipsLayout.setVisibility(View.GONE);
                    orderInfoRef.setVisibility(false);
                } else {
                    holder.profitTipsLayout.setVisibility(View.VISIBLE);
                    orderInfoRef.setVisibility(true);
                }
            }
        });
        holder.profitTipsClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                holder.profitTipsLayout.setVisibility(View.GONE);
                orderInfoRef.setVisibility(false);
            }
        });

        // Restores the tip state from the ref after the icon listener is set; there is no reset of
        // the tip layout before this in this method.
        if (orderInfoRef.getVisibility()) {
            holder.profitTipsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.profitTipsLayout.setVisibility(View.GONE);
        }

        // The amount is reset to 14dp here because the claim statuses below enlarge it to 18dp.
        holder.financeCountWrapper.setVisibility(View.VISIBLE);
        holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        holder.remainDaysWrapper.setVisibility(View.GONE);
        holder.payButtonWrapper.setVisibility(View.GONE);
        holder.mergeTipsWrapper.setVisibility(View.GONE);
        holder.bxMarkNoteText.setVisibility(View.GONE);

        switch (orderInfoRef.getmCfOrderInfo().getOrderStatus()) {
            // Status 1 shows a literal zero for today's earnings next to the earned total and the
            // purchase amount, with no buttons and no time row.
            case 1:
                holder.inOutWrapper.setVisibility(View.GONE);

                holder.profitWrapper.setVisibility(View.VISIBLE);
                holder.profitLabel.setText(userCreditor.getIncrease_today());
                holder.profitValue.setText("0.00");

                holder.closeProfitWrapper.setVisibility(View.VISIBLE);
                holder.closeProfitLabel.setText("已获收益(元)");
                holder.closeProfitValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getAlreadyReturnAmount()));

                holder.financeCountLabel.setText(userCreditor.getPurchase_amount_flex());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));

                holder.timeWrapperLayout.setVisibility(View.GONE);
                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                holder.bxStateText.setText("保单生成中，明日起息");
                break;
            //持有中
            case 2:

                // The notice code decides the buttons. order_detail_msg_1 hides them. For any
                // other code they are shown and first reset to enabled with their original
                // colours, because a recycled row may still carry another order's greyed or
                // disabled look.
                if ("order_detail_msg_1".equals(orderInfoRef.getmCfOrderInfo().getBankCardNo())) {
                    holder.inOutWrapper.setVisibility(View.GONE);
                } else {
                    holder.inOutWrapper.setVisibility(View.VISIBLE);
                    holder.inButton.setEnabled(true);
                    holder.outButton.setEnabled(true);
                    holder.inButton.setTextColor(holder.inTextColors);
                    holder.inButton.setBackgroundDrawable(holder.inBackground);
                    holder.outButton.setTextColor(holder.outTextColors);
                    holder.outButton.setBackgroundDrawable(holder.outBackground);

                    // Codes order_detail_msg_2 and order_detail_msg_3 give both buttons the greyed
                    // colours but leave them enabled. Taps still arrive, and the handlers below
                    // show a message instead of opening a screen.
                    if ("order_detail_msg_2".equals(orderInfoRef.getmCfOrderInfo().getBankCardNo()) ||
                            "order_detail_msg_3".equals(orderInfoRef.getmCfOrderInfo().getBankCardNo())) {

                        holder.inButton.setTextColor(activity.getResources().getColor(R.color.textcolor_confirm_unenable));
                        holder.inButton.setBackgroundResource(R.color.bg_confirm_yellow_unenable);

                        holder.outButton.setBackgroundResource(R.color.bg_confirm_yellow_unenable);
                        holder.outButton.setTextColor(activity.getResources().getColor(R.color.textcolor_confirm_unenable));
                    } else if ("order_forbid_in".equals(orderInfoRef.getmCfOrderInfo().getBankCardNo())) {
                        // order_forbid_in disables top-up, and claim is disabled only when the
                        // holding amount is exactly zero. Every other code applies the same
                        // zero-holding rule to claim and leaves top-up enabled.
                        holder.inButton.setEnabled(false);
                        if (orderInfoRef.getmCfOrderInfo().getHoldingAmount() == 0) {
                            holder.outButton.setEnabled(false);
                        }
                    } else {
                        if (orderInfoRef.getmCfOrderInfo().getHoldingAmount() == 0) {
                            holder.outButton.setEnabled(false);
                        }
                    }

                    // Top-up: for the greyed codes it shows bankName, which toOrderInfo filled
                    // from the notice description. For any other code it opens the flexible
                    // purchase screen for this product.
                    holder.inButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The notice code is read again at tap time from the ref, so the
                            // handler follows the order currently wrapped, not a copy taken at
                            // bind time.
                            if ("order_detail_msg_2".equals(orderInfoRef.getmCfOrderInfo().getBankCardNo()) ||
                                    "order_detail_msg_3".equals(orderInfoRef.getmCfOrderInfo().getBankCardNo())) {
                                showMessageDialog(orderInfoRef.getmCfOrderInfo().getBankName());
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(activity, BuyFlexActivity.class);
                                intent.putExtra("productId", orderInfoRef.getmCfOrderInfo().getProductId());

                                // These flags are taken from the order this row shows.
                                boolean newTty = orderInfoRef.getmCfOrderInfo().getRedeemChannel() == 1;
                                // The same flag is sent as both the first-order and the new-user
                                // extra. The confirm-file text is only sent as the description
                                // when the flag is true; otherwise an empty description is sent.
                                intent.putExtra("isFirstOrder", newTty);
                                intent.putExtra("isNewTTY", newTty);
                                intent.putExtra("DescNewTTY", newTty ? orderInfoRef.getmCfOrderInfo().getConfirmFile() : "");

                                activity.startActivity(intent);
                            }
                        }
                    });
                    // Claim checks plusPercent first, which toOrderInfo filled with the available
                    // amount. Zero shows a notice that same-day purchases can only be claimed the
                    // next day. The greyed codes then show bankName, and any other code opens the
                    // claim screen with type 2 and the order's ids and name.
                    holder.outButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (orderInfoRef.getmCfOrderInfo().getPlusPercent() == 0) {
                                showConfirmDialog("", "当日购买的金额次日才能领取，您目前可领取金额为0。", "我知道了");
                            } else {
                                if ("order_detail_msg_2".equals(orderInfoRef.getmCfOrderInfo().getBankCardNo()) ||
                                        "order_detail_msg_3".equals(orderInfoRef.getmCfOrderInfo().getBankCardNo())) {
                                    showMessageDialog(orderInfoRef.getmCfOrderInfo().getBankName());
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, OutApplyActivity.class);
                                    intent.putExtra("productId", orderInfoRef.getmCfOrderInfo().getProductId());
                                    intent.putExtra("productName", orderInfoRef.getmCfOrderInfo().getProductName());
                                    intent.putExtra("orderId", orderInfoRef.getmCfOrderInfo().getOrderId());
                                    intent.putExtra("type", 2);
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    });
                }

                // These profit and amount fields are set for status 2 whether or not the buttons
                // are shown, so a row with hidden buttons still shows today's earnings and the
                // held amount.
                holder.profitWrapper.setVisibility(View.VISIBLE);
                holder.profitLabel.setText(userCreditor.getIncrease_today());
                holder.profitValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getTodayReturnAmount()));

                holder.closeProfitWrapper.setVisibility(View.GONE);

                holder.financeCountLabel.setText(userCreditor.getHold_amount_flex());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getHoldingAmount()));

                holder.timeWrapperLayout.setVisibility(View.GONE);
                holder.bxStateWrapper.setVisibility(View.GONE);
                break;
            case 3:
                holder.inOutWrapper.setVisibility(View.GONE);
                holder.profitWrapper.setVisibility(View.GONE);

                // Claimed orders of this type take the amount from the order amount and the date
                // from the order time, unlike other types, which use the return amount and return
                // time.
                holder.financeCountLabel.setText("领取金额(元)");
                holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));

                holder.closeProfitWrapper.setVisibility(View.GONE);

                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.timeLabel.setText("领取时间");
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getOrderTime()));

                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                holder.bxStateText.setText("已领取至您尾号为" + orderInfoRef.getmCfOrderInfo().getBankCardNo() + "的银行卡中");
                break;
            // Status 5 shows the purchase amount and the order date, without buttons or a state
            // block.
            case 5:
                holder.inOutWrapper.setVisibility(View.GONE);
                holder.profitWrapper.setVisibility(View.GONE);

                holder.financeCountLabel.setText(userCreditor.getPurchase_amount_flex());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));

                holder.closeProfitWrapper.setVisibility(View.GONE);

                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.timeLabel.setText("下单时间");
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getOrderTime()));

                holder.bxStateWrapper.setVisibility(View.GONE);
                break;
            //领取申请
            case 7:
            // Statuses 7 and 71 share one claim-requested layout, matching getView, which labels
            // them both as claiming.
            case 71:
                holder.inOutWrapper.setVisibility(View.GONE);
                holder.profitWrapper.setVisibility(View.GONE);

                holder.financeCountLabel.setText("领取金额(元)");
                holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));

                holder.closeProfitWrapper.setVisibility(View.GONE);

                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.timeLabel.setText("领取时间");
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getOrderTime()));

                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                holder.bxStateText.setText("领取申请已确认，预计3个工作日内到账");
                break;
            // Status 11 repeats status 1's layout except for the state message, which says no bank
            // debit notice has arrived yet.
            case 11:
                holder.inOutWrapper.setVisibility(View.GONE);

                holder.profitWrapper.setVisibility(View.VISIBLE);
                holder.profitLabel.setText(userCreditor.getIncrease_today());
                holder.profitValue.setText("0.00");

                holder.closeProfitWrapper.setVisibility(View.VISIBLE);
                holder.closeProfitLabel.setText("已获收益(元)");
                holder.closeProfitValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getAlreadyReturnAmount()));

                holder.financeCountLabel.setText(userCreditor.getPurchase_amount_flex());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));

                holder.timeWrapperLayout.setVisibility(View.GONE);
                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                holder.bxStateText.setText("暂未得到银行扣款通知，请稍后查询支付结果");
                break;
            default:
                //默认需要隐藏
                holder.itemWrapper.setVisibility(View.GONE);
                break;
        }

        // This runs after the switch. Redeem channel 2 hides the buy and claim buttons for any
        // status, overriding the held-state setup.
        if (orderInfoRef.getmCfOrderInfo().getRedeemChannel() == 2) {
            holder.inOutWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a type 4 row. Statuses 1 and 11 share a pending layout and differ only in the state
     * message. Pending and holding rows may show the upgrade tip through bindNewOrderTips, and the
     * settled statuses hide the merge-tips block explicitly because this method does not reset it
     * at the top.
     */
    private void bindMonthEarnView(final ViewHolder holder, final CFOrderInfoRef orderInfoRef) {
        holder.productName.setText("保险·" + orderInfoRef.getmCfOrderInfo().getProductName());
        holder.stageText.setVisibility(View.GONE);
        holder.profitValue.setTextColor(activity.getResources().getColor(R.color.text_color_orange));
        holder.financeCountWrapper.setVisibility(View.VISIBLE);
        holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        holder.profitTipsLayout.setVisibility(View.GONE);
        holder.remainDaysWrapper.setVisibility(View.GONE);
        holder.payButtonWrapper.setVisibility(View.GONE);
        holder.inOutWrapper.setVisibility(View.GONE);
        holder.bxMarkNoteText.setVisibility(View.GONE);

        // The tip text is set once for all statuses; the icon and layout are only wired in the
        // pending and holding cases.
        holder.profitTipsText.setText(userCreditor.getProfit_tip());
        switch (orderInfoRef.getmCfOrderInfo().getOrderStatus()) {
            // Pending statuses show a literal zero for today's increase next to the earned total
            // and the purchase amount, with the time row hidden.
            case 1:
            case 11:
                holder.profitWrapper.setVisibility(View.VISIBLE);
                holder.profitTipsIcon.setVisibility(View.VISIBLE);
                holder.profitTipsIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.profitTipsLayout.isShown()) {
                            holder.profitTipsLayout.setVisibility(View.GONE);
                            orderInfoRef.setVisibility(false);
                        } else {
                            holder.profitTipsLayout.setVisibility(View.VISIBLE);
                            orderInfoRef.setVisibility(true);
                        }
                    }
                });
                holder.profitTipsClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder.profitTipsLayout.setVisibility(View.GONE);
                        orderInfoRef.setVisibility(false);
                    }
                });

                if (orderInfoRef.getVisibility()) {
                    holder.profitTipsLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.profitTipsLayout.setVisibility(View.GONE);
                }
                holder.timeWrapperLayout.setVisibility(View.GONE);

                holder.profitLabel.setText(userCreditor.getIncrease_today());
                holder.profitValue.setText("0.00");

                holder.closeProfitWrapper.setVisibility(View.VISIBLE);
                holder.closeProfitLabel.setText("已获收益(元)");
                holder.closeProfitValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getAlreadyReturnAmount()));

                holder.financeCountLabel.setText("购买金额(元)");
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));

                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                // The shared case splits its message by status: 11 says no bank debit notice has
                // arrived yet, and 1 says the policy is being generated and interest starts
                // tomorrow.
                if (orderInfoRef.getmCfOrderInfo().getOrderStatus() == 11) {
                    holder.bxStateText.setText("暂未得到银行扣款通知，请稍后查询支付结果");
                } else {
                    holder.bxStateText.setText("保单生成中，明日起息");
                }
                // Runs after the other widgets are set, so its choice of whether the merge-tips
                // block shows is final for this row.
                bindNewOrderTips(orderInfoRef, holder);
                break;
            // Holding shows today's earnings and the held amount, hides the earned total and the
            // state block, and may also show the upgrade tip.
            case 2:
                holder.profitWrapper.setVisibility(View.VISIBLE);
                holder.profitTipsIcon.setVisibility(View.VISIBLE);
                holder.profitTipsIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.profitTipsLayout.isShown()) {
                            holder.profitTipsLayout.setVisibility(View.GONE);
                            orderInfoRef.setVisibility(false);
                        } else {
                            holder.profitTipsLayout.setVisibility(View.VISIBLE);
                            orderInfoRef.setVisibility(true);
                        }
                    }
                });
                holder.profitTipsClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder.profitTipsLayout.setVisibility(View.GONE);
                        orderInfoRef.setVisibility(false);
                    }
                });

                if (orderInfoRef.getVisibility()) {
                    holder.profitTipsLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.profitTipsLayout.setVisibility(View.GONE);
                }
                holder.timeWrapperLayout.setVisibility(View.GONE);

                holder.profitLabel.setText(userCreditor.getIncrease_today());
                holder.profitValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getTodayReturnAmount()));

                holder.closeProfitWrapper.setVisibility(View.GONE);

                holder.financeCountLabel.setText("持有金额(元)");
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getHoldingAmount()));

                holder.bxStateWrapper.setVisibility(View.GONE);
                bindNewOrderTips(orderInfoRef, holder);
                break;
            // Claimed orders show the return amount at 18dp, the return date and the card tail.
            case 3:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.closeProfitWrapper.setVisibility(View.GONE);
                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.financeCountLabel.setText("领取金额(元)");
                holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getReturnAmount()));
                holder.timeLabel.setText("领取时间");
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getReturnTime()));
                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                holder.bxStateText.setText("已领取至您尾号为" + orderInfoRef.getmCfOrderInfo().getBankCardNo() + "的银行卡中");
                // Hidden explicitly, because nothing at the top of this method resets the
                // merge-tips block and a recycled row could still show another order's tip.
                holder.mergeTipsWrapper.setVisibility(View.GONE);
                break;
            case 5:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.closeProfitWrapper.setVisibility(View.GONE);
                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.financeCountLabel.setText("购买金额(元)");
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));

                holder.timeLabel.setText("下单时间");
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getOrderTime()));

                holder.bxStateWrapper.setVisibility(View.GONE);
                holder.mergeTipsWrapper.setVisibility(View.GONE);
                break;
            // Status 31 mirrors status 3's amounts and date, with the claim-confirmed message
            // instead of the card message.
            case 31:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.closeProfitWrapper.setVisibility(View.GONE);
                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.financeCountLabel.setText("领取金额(元)");
                holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getReturnAmount()));
                holder.timeLabel.setText("领取时间");
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getReturnTime()));
                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                holder.bxStateText.setText("领取申请已确认，预计3个工作日内到账");
                holder.mergeTipsWrapper.setVisibility(View.GONE);
                break;
            default:
                holder.itemWrapper.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills rows of types 5 and 11, which share one display. Pending statuses show zero earnings,
     * the purchase amount and the full term until free claim. Holding shows today's earnings, the
     * held amount and a message driven by policyEffective and the remaining days, and settled
     * statuses show the claim amount and date.
     */
    private void bindEarnView(final ViewHolder holder, final CFOrderInfoRef orderInfoRef) {
        holder.productName.setText("保险·" + orderInfoRef.getmCfOrderInfo().getProductName());
        holder.stageText.setVisibility(View.GONE);
        holder.profitValue.setTextColor(activity.getResources().getColor(R.color.text_color_orange));
        holder.financeCountWrapper.setVisibility(View.VISIBLE);
        holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        holder.remainDaysWrapper.setVisibility(View.GONE);

        holder.profitTipsLayout.setVisibility(View.GONE);
        holder.payButtonWrapper.setVisibility(View.GONE);
        holder.inOutWrapper.setVisibility(View.GONE);

        holder.mergeTipsWrapper.setVisibility(View.GONE);
        holder.bxMarkNoteText.setVisibility(View.GONE);

        // Tip text is shared by all statuses; the icon itself is only wired in the pending and
        // holding cases.
        holder.profitTipsText.setText(userCreditor.getProfit_tip());
        switch (orderInfoRef.getmCfOrderInfo().getOrderStatus()) {
            case 1:
            case 11:
                holder.profitWrapper.setVisibility(View.VISIBLE);
                holder.profitTipsIcon.setVisibility(View.VISIBLE);
                holder.profitTipsIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.profitTipsLayout.isShown()) {
                            holder.profitTipsLayout.setVisibility(View.GONE);
                            orderInfoRef.setVisibility(false);
                        } else {
                            holder.profitTipsLayout.setVisibility(View.VISIBLE);
                            orderInfoRef.setVisibility(true);
                        }
                    }
                });
                holder.profitTipsClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder.profitTipsLayout.setVisibility(View.GONE);
                        orderInfoRef.setVisibility(false);
                    }
                });

                if (orderInfoRef.getVisibility()) {
                    holder.profitTipsLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.profitTipsLayout.setVisibility(View.GONE);
                }

                holder.profitLabel.setText(userCreditor.getIncrease_today());
                holder.profitValue.setText("0.00");

                holder.closeProfitWrapper.setVisibility(View.GONE);

                holder.financeCountLabel.setText("购买金额(元)");
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));

                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.timeLabel.setText("距离免费领取");
                // Pending rows show the full term in days as the distance to free claim, not a
                // countdown from today.
                holder.timeValue.setText(orderInfoRef.getmCfOrderInfo().getInvestementDays() + "天");

                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                if (orderInfoRef.getmCfOrderInfo().getOrderStatus() == 11) {
                    holder.bxStateText.setText("暂未得到银行扣款通知，请稍后查询支付结果");
                } else {
                    holder.bxStateText.setText("保单生成中，明日计算收益");
                }
                break;
            // Holding hides the earned total and the time row and always shows a state message.
            case 2:
                holder.profitWrapper.setVisibility(View.VISIBLE);
                holder.profitTipsIcon.setVisibility(View.VISIBLE);
                holder.profitTipsIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.profitTipsLayout.isShown()) {
                            holder.profitTipsLayout.setVisibility(View.GONE);
                            orderInfoRef.setVisibility(false);
                        } else {
                            holder.profitTipsLayout.setVisibility(View.VISIBLE);
                            orderInfoRef.setVisibility(true);
                        }
                    }
                });
                holder.profitTipsClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder.profitTipsLayout.setVisibility(View.GONE);
                        orderInfoRef.setVisibility(false);
                    }
                });

                if (orderInfoRef.getVisibility()) {
                    holder.profitTipsLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.profitTipsLayout.setVisibility(View.GONE);
                }

                holder.profitLabel.setText(userCreditor.getIncrease_today());
                holder.profitValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getTodayReturnAmount()));

                holder.closeProfitWrapper.setVisibility(View.GONE);

                holder.financeCountLabel.setText("持有金额(元)");
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getHoldingAmount()));

                holder.timeWrapperLayout.setVisibility(View.GONE);

                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                // policyEffective 0 means earnings start tomorrow. Otherwise a positive remainder
                // shows a highlighted day count, and zero or fewer days says the order can be
                // claimed at any time.
                if (orderInfoRef.getmCfOrderInfo().getPolicyEffective() == 0) {
                    holder.bxStateText.setText("保单已生成，明日计算收益");
                } else if (orderInfoRef.getmCfOrderInfo().getRemainDays() > 0) {
                    SpannableStringBuilder style = new SpannableStringBuilder(String.format("%s天后可免费领取，若不领取仍享当前收益率"
                            , String.valueOf(orderInfoRef.getmCfOrderInfo().getRemainDays())));
                    ColorStateList colorStateList = ColorStateList.valueOf(0xFFFF6600);
                    // The text after the number is 19 characters, and the span ends 17 before the
                    // end, so the number and the two characters after it are coloured. For 5 days
                    // the text is 20 long and the span covers indices 0 to 3.
                    style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, colorStateList, null), 0, style.length() - 17, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.bxStateText.setText(style);
                } else {
                    holder.bxStateText.setText("仍享当前收益率，可随时免费领取");
                }
                break;
            case 3:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.closeProfitWrapper.setVisibility(View.GONE);
                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.financeCountLabel.setText("领取金额(元)");
                holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getReturnAmount()));
                holder.timeLabel.setText("领取时间");
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getReturnTime()));
                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                holder.bxStateText.setText("已领取至您尾号为" + orderInfoRef.getmCfOrderInfo().getBankCardNo() + "的银行卡中");
                break;
            case 5:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.closeProfitWrapper.setVisibility(View.GONE);
                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.financeCountLabel.setText("购买金额(元)");
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));

                holder.timeLabel.setText("下单时间");
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getOrderTime()));

                holder.bxStateWrapper.setVisibility(View.GONE);
                break;
            case 31:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.closeProfitWrapper.setVisibility(View.GONE);
                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.financeCountLabel.setText("领取金额(元)");
                holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getReturnAmount()));
                holder.timeLabel.setText("领取时间");
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getReturnTime()));
                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                holder.bxStateText.setText("领取申请已确认，预计3个工作日内到账");
                break;
            default:
                holder.itemWrapper.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills a type 8 row. It follows bindMonthEarnView's pending and holding layouts, but labels
     * earnings as yesterday's, keeps the earned total visible while holding, has no upgrade tip,
     * and adds status 8, a claim layout without a state message.
     */
    private void bindGuoHuaView(final ViewHolder holder, final CFOrderInfoRef orderInfoRef) {
        holder.productName.setText("保险·" + orderInfoRef.getmCfOrderInfo().getProductName());
        holder.stageText.setVisibility(View.GONE);
        holder.profitValue.setTextColor(activity.getResources().getColor(R.color.text_color_orange));
        holder.financeCountWrapper.setVisibility(View.VISIBLE);
        holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        holder.profitTipsLayout.setVisibility(View.GONE);
        holder.remainDaysWrapper.setVisibility(View.GONE);
        holder.payButtonWrapper.setVisibility(View.GONE);
        holder.inOutWrapper.setVisibility(View.GONE);
        holder.mergeTipsWrapper.setVisibility(View.GONE);
        holder.bxMarkNoteText.setVisibility(View.GONE);

        // Fixed tip text, unlike types 2, 4, 5 and 11, which take it from the cached label texts.
        holder.profitTipsText.setText("每天7点左右更新昨日收益");
        switch (orderInfoRef.getmCfOrderInfo().getOrderStatus()) {
            case 1:
            case 11:
                holder.profitWrapper.setVisibility(View.VISIBLE);
                holder.profitTipsIcon.setVisibility(View.VISIBLE);
                holder.profitTipsIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.profitTipsLayout.isShown()) {
                            holder.profitTipsLayout.setVisibility(View.GONE);
                            orderInfoRef.setVisibility(false);
                        } else {
                            holder.profitTipsLayout.setVisibility(View.VISIBLE);
                            orderInfoRef.setVisibility(true);
                        }
                    }
                });
                holder.profitTipsClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder.profitTipsLayout.setVisibility(View.GONE);
                        orderInfoRef.setVisibility(false);
                    }
                });

                if (orderInfoRef.getVisibility()) {
                    holder.profitTipsLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.profitTipsLayout.setVisibility(View.GONE);
                }
                holder.timeWrapperLayout.setVisibility(View.GONE);

                // Pending rows show a literal zero for yesterday's earnings, while the earned
                // total still comes from the order.
                holder.profitLabel.setText("昨日收益(元)");
                holder.profitValue.setText("0.00");

                holder.closeProfitWrapper.setVisibility(View.VISIBLE);
                holder.closeProfitLabel.setText("已获收益(元)");
                holder.closeProfitValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getAlreadyReturnAmount()));

                holder.financeCountLabel.setText("购买金额(元)");
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));

                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                if (orderInfoRef.getmCfOrderInfo().getOrderStatus() == 11) {
                    holder.bxStateText.setText("暂未得到银行扣款通知，请稍后查询支付结果");
                } else {
                    holder.bxStateText.setText("保单生成中，明日起息");
                }
                break;
            // Holding shows yesterday's earnings from todayReturnAmount, the earned total and the
            // held amount, and hides the state block.
            case 2:
                holder.profitWrapper.setVisibility(View.VISIBLE);
                holder.profitTipsIcon.setVisibility(View.VISIBLE);
                holder.profitTipsIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.profitTipsLayout.isShown()) {
                            holder.profitTipsLayout.setVisibility(View.GONE);
                            orderInfoRef.setVisibility(false);
                        } else {
                            holder.profitTipsLayout.setVisibility(View.VISIBLE);
                            orderInfoRef.setVisibility(true);
                        }
                    }
                });
                holder.profitTipsClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder.profitTipsLayout.setVisibility(View.GONE);
                        orderInfoRef.setVisibility(false);
                    }
                });

                if (orderInfoRef.getVisibility()) {
                    holder.profitTipsLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.profitTipsLayout.setVisibility(View.GONE);
                }
                holder.timeWrapperLayout.setVisibility(View.GONE);

                holder.profitLabel.setText("昨日收益(元)");
                holder.profitValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getTodayReturnAmount()));

                holder.closeProfitWrapper.setVisibility(View.VISIBLE);
                holder.closeProfitLabel.setText("已获收益(元)");
                holder.closeProfitValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getAlreadyReturnAmount()));

                holder.financeCountLabel.setText("持有金额(元)");
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getHoldingAmount()));

                holder.bxStateWrapper.setVisibility(View.GONE);
                break;
            // Claimed orders show the return amount at 18dp, the return date and the card tail.
            case 3:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.closeProfitWrapper.setVisibility(View.GONE);
                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.financeCountLabel.setText("领取金额(元)");
                holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getReturnAmount()));
                holder.timeLabel.setText("领取时间");
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getReturnTime()));
                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                holder.bxStateText.setText("已领取至您尾号为" + orderInfoRef.getmCfOrderInfo().getBankCardNo() + "的银行卡中");
                break;
            case 5:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.closeProfitWrapper.setVisibility(View.GONE);
                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.financeCountLabel.setText("购买金额(元)");
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));

                holder.timeLabel.setText("下单时间");
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getOrderTime()));

                holder.bxStateWrapper.setVisibility(View.GONE);
                break;
            // Status 8 has the same amount and date as status 3 but hides the state block, so no
            // card or arrival message is shown.
            case 8:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.closeProfitWrapper.setVisibility(View.GONE);
                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.financeCountLabel.setText("领取金额(元)");
                holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getReturnAmount()));

                holder.timeLabel.setText("领取时间");
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getReturnTime()));
                holder.bxStateWrapper.setVisibility(View.GONE);
                break;
            case 31:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.closeProfitWrapper.setVisibility(View.GONE);
                holder.timeWrapperLayout.setVisibility(View.VISIBLE);
                holder.financeCountLabel.setText("领取金额(元)");
                holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getReturnAmount()));
                holder.timeLabel.setText("领取时间");
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getReturnTime()));
                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                holder.bxStateText.setText("领取申请已确认，预计3个工作日内到账");
                break;
            default:
                holder.itemWrapper.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills a type 9 row. Pending, booked, reserved and cancelling statuses show the yearly rate
     * in the close-profit slot, and status 0 adds the pay countdown and a button that leads to the
     * bank pay screen. Holding shows earnings, the reinvest phase, a return tip and a time row
     * chosen by the remaining days; statuses outside those handled hide the row.
     */
    private void bindBankView(final ViewHolder holder, final CFOrderInfoRef orderInfoRef) {
        holder.productName.setText("银行理财·" + orderInfoRef.getmCfOrderInfo().getProductName());
        holder.stageText.setVisibility(View.GONE);
        holder.profitValue.setTextColor(activity.getResources().getColor(R.color.text_color_orange));

        holder.financeCountWrapper.setVisibility(View.VISIBLE);
        holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        // closeProfitWrapper and timeWrapperLayout are reset here because holding rows hide them,
        // and a recycled row would otherwise keep them hidden.
        holder.closeProfitWrapper.setVisibility(View.GONE);
        holder.timeWrapperLayout.setVisibility(View.VISIBLE);

        holder.remainDaysWrapper.setVisibility(View.GONE);
        holder.inOutWrapper.setVisibility(View.GONE);
        holder.mergeTipsWrapper.setVisibility(View.GONE);

        switch (orderInfoRef.getmCfOrderInfo().getOrderStatus()) {
            //待支付
            case 0:
                holder.profitWrapper.setVisibility(View.GONE);

                holder.closeProfitWrapper.setVisibility(View.VISIBLE);
                // 9 here versus 0 in bindRegularView; each number equals the product type its
                // method handles.
                YieldLabel.setYieldText(holder.closeProfitLabel, 9);
                SpannableStringBuilder style = new SpannableStringBuilder(NumberUtil.formatDouble2Delete0(orderInfoRef.getmCfOrderInfo().getYearReturnRate()) + "%");
                style.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, Tools.getPixelByDip(activity, 21), null, null), 0, style.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.closeProfitValue.setText(style);
                holder.financeCountLabel.setText(userCreditor.getPurchase_amount());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));
                holder.timeLabel.setText(userCreditor.getFinance_days());
                holder.timeValue.setText(MoneyFormat.formatDays(orderInfoRef.getmCfOrderInfo().getInvestementDays()));

                holder.bxStateWrapper.setVisibility(View.GONE);

                //支付剩余时间倒计时
                long remainTime = orderInfoRef.getmCfOrderInfo().getPayRemainTime();
                // Same millisecond split and formatting as the regular pay countdown; for example,
                // 3725000 ms reads 01:02:05.
                long day = remainTime / (24 * 60 * 60 * 1000);
                long hour = (remainTime % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                long minute = (remainTime % (60 * 60 * 1000)) / (60 * 1000);
                long second = (remainTime % (60 * 1000)) / 1000;

                if (day > 0) {
                    holder.restPayTimeText.setText(String.format(Locale.CHINA, "%02d天%02d时%02d分", day, hour, minute));
                } else {
                    holder.restPayTimeText.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));
                }
                holder.payButtonText.setText("立即支付");
                holder.payButtonWrapper.setVisibility(View.VISIBLE);
                holder.payButtonWrapper.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Uses the same clickThrottle as the regular pay button, so a tap on
                        // either kind of row blocks both kinds for the delay.
                        if (!clickThrottle.isEnabled()) {
                            return;
                        }
                        clickThrottle.disable();
                        clickThrottle.setDelayMillis(1000L);
                        clickThrottle.enableDelayed();
                        // Same card check as the regular path, but a bound card leads to the bank
                        // pay screen. The failure callback again needs the host activity to be a
                        // BaseActivity.
                        if (UserSessionManager.getInstance().hasBoundCards()) {
                            jumpToBankPay(orderInfoRef.getmCfOrderInfo());
                        } else {
                            ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {

                                @Override
                                public void onSuccess(int seqId, CFUserInfo userInfo) {
                                    if (UserSessionManager.getInstance().hasBoundCards()) {
                                        jumpToBankPay(orderInfoRef.getmCfOrderInfo());
                                    } else {
                                        BindCardProcessActivity.start(activity);
                                    }

                                }

                                @Override
                                public void onFail(int seqId, String errMsg) {
                                    ((BaseActivity) activity).showAlertMessage(errMsg);
                                }
                            });

                        }

                    }
                });
                break;
            // Status 1 shows the rate, the purchase amount and the interest start date, with no
            // pay button and no state block.
            case 1:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.closeProfitWrapper.setVisibility(View.VISIBLE);
                YieldLabel.setYieldText(holder.closeProfitLabel, 9);
                SpannableStringBuilder style1 = new SpannableStringBuilder(NumberUtil.formatDouble2Delete0(orderInfoRef.getmCfOrderInfo().getYearReturnRate()) + "%");
                style1.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, Tools.getPixelByDip(activity, 21), null, null), 0, style1.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.closeProfitValue.setText(style1);
                holder.financeCountLabel.setText(userCreditor.getPurchase_amount());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));
                holder.timeLabel.setText(userCreditor.getInterest_begintime());
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getInterestStartTime()));

                holder.payButtonWrapper.setVisibility(View.GONE);
                holder.bxStateWrapper.setVisibility(View.GONE);
                break;
            case 2:
                //续投期数
                if (orderInfoRef.getmCfOrderInfo().getEbankInvestPhase() > 1) {
                    holder.stageText.setVisibility(View.VISIBLE);
                    holder.stageText.setText("当前续投第"
                            + orderInfoRef.getmCfOrderInfo().getEbankInvestPhase() + "期");
                }

                holder.profitWrapper.setVisibility(View.VISIBLE);
                holder.closeProfitWrapper.setVisibility(View.GONE);
                holder.profitLabel.setText(userCreditor.getAlready_earn());
                holder.profitValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getAlreadyReturnAmount()));

                //已获收益为0，则颜色改为深灰色
                if (orderInfoRef.getmCfOrderInfo().getAlreadyReturnAmount() <= 0) {
                    // Grey for zero or negative earnings. The reset at the top of every bind
                    // method restores orange for the next order on this view.
                    holder.profitValue.setTextColor(activity.getResources().getColor(R.color.b1_333));
                }

                //ieReturnWay为20且不是最后一期时，到期只返还收益
                holder.profitTipsIcon.setVisibility(View.VISIBLE);
                // Dates are compared as yyyy-MM-dd strings, so two timestamps on the same calendar
                // day count as equal even when their times differ.
                if (orderInfoRef.getmCfOrderInfo().getIeReturnWay() == 20 &&
                        !(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getInterestEndTime()).equals(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getFinalInterestEndTime())))) {
                    holder.profitTipsText.setText("收益将于到期日一次性返还");
                } else {
                    holder.profitTipsText.setText("本金及收益将于到期日一次性返还");
                }

                // Same toggle as the other types: the open state is stored on the ref and restored
                // below on the next bind.
                holder.profitTipsIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.profitTipsLayout.isShown()) {
                            holder.profitTipsLayout.setVisibility(View.GONE);
                            orderInfoRef.setVisibility(false);
                        } else {
                            holder.profitTipsLayout.setVisibility(View.VISIBLE);
                            orderInfoRef.setVisibility(true);
                        }
                    }
                });
                holder.profitTipsClose.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        holder.profitTipsLayout.setVisibility(View.GONE);
                        orderInfoRef.setVisibility(false);
                    }
                });
                if (orderInfoRef.getVisibility()) {
                    holder.profitTipsLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.profitTipsLayout.setVisibility(View.GONE);
                }

                holder.financeCountLabel.setText(userCreditor.getPurchase_amount());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));

                //剩余天数大于配置值时显示周期结束日
                if (orderInfoRef.getmCfOrderInfo().getRemainDays() > AppbiConfigHolder.getConfig().getDays_orderlist_show_endtime()) {
                    // Remaining-days chain, with the threshold read from AppbiConfigHolder on
                    // every bind. With a configured value of 7, a 10-day remainder shows the
                    // period end date, 5 days shows the highlighted countdown, and 0 days hides
                    // the time row and shows the remaining-days block instead.
                    holder.timeLabel.setText("周期结束日");
                    holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getInterestEndTime()));
                } else if (orderInfoRef.getmCfOrderInfo().getRemainDays() > 0) {
                    holder.timeLabel.setText("距离到期");

                    ColorStateList colorStateList = ColorStateList.valueOf(0xFFFF6600);
                    SpannableStringBuilder style2 = new SpannableStringBuilder(String.format("还剩%s天", String.valueOf(orderInfoRef.getmCfOrderInfo().getRemainDays())));
                    // The span runs from index 2 to length minus 1, so only the number is
                    // coloured. For 7 days the text 还剩7天 has length 4 and the span covers indices
                    // 2 to 3.
                    style2.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, colorStateList, null), 2, style2.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.timeValue.setText(style2);
                } else {
                    holder.timeWrapperLayout.setVisibility(View.GONE);
                    holder.remainDaysWrapper.setVisibility(View.VISIBLE);
                    // At or past maturity: if this is the final period, or the return way is
                    // anything other than 20, the text says principal and interest are being
                    // returned; otherwise only earnings are.
                    if (DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getInterestEndTime()).equals(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getFinalInterestEndTime()))) {
                        holder.remainDaysValue.setText("本息返还中");
                    } else {
                        if (orderInfoRef.getmCfOrderInfo().getIeReturnWay() != 20) {
                            holder.remainDaysValue.setText("本息返还中");
                        } else {
                            holder.remainDaysValue.setText("收益返还中");
                        }
                    }

                }

                holder.payButtonWrapper.setVisibility(View.GONE);
                // The note rule matches the regular holding rows: with a note only the note line
                // shows, and without one the whole state block is hidden.
                if (StringUtil.isNotEmpty(orderInfoRef.getmCfOrderInfo().getUserNote())) {
                    holder.bxStateWrapper.setVisibility(View.VISIBLE);
                    holder.bxStateText.setVisibility(View.GONE);
                    holder.bxMarkNoteText.setVisibility(View.VISIBLE);
                    holder.bxMarkNoteText.setText("备注：" + orderInfoRef.getmCfOrderInfo().getUserNote());
                } else {
                    holder.bxStateWrapper.setVisibility(View.GONE);
                }
                break;
            // Redeemed bank orders always go to the account balance. There is no card message and
            // no 7-day check here, unlike regular orders.
            case 3:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                holder.financeCountLabel.setText(userCreditor.getReturn_amount());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getReturnAmount()));
                holder.timeLabel.setText(userCreditor.getInterest_endtime());
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getInterestEndTime()));

                holder.payButtonWrapper.setVisibility(View.GONE);
                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                holder.bxStateText.setText("已赎回至您的账户余额");
                if (StringUtil.isNotEmpty(orderInfoRef.getmCfOrderInfo().getUserNote())) {
                    holder.bxMarkNoteText.setVisibility(View.VISIBLE);
                    holder.bxMarkNoteText.setText("备注：" + orderInfoRef.getmCfOrderInfo().getUserNote());
                } else {
                    holder.bxMarkNoteText.setVisibility(View.GONE);
                }
                break;

            //退款
            case 4:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.financeCountLabel.setText(userCreditor.getRefund_amount());
                holder.financeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getPayAmount()));
                holder.timeLabel.setText("退款时间");
                // The refund date comes from returnAmountTime, while the amount is the paid
                // amount, as in the regular refund case.
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getReturnAmountTime()));
                holder.payButtonWrapper.setVisibility(View.GONE);
                holder.bxStateWrapper.setVisibility(View.GONE);
                break;

            //撤单中
            case 51:
                // Cancelling rows keep the rate and purchase amount, show the order date, and say
                // the money returns to the balance within two working days once cancellation
                // succeeds.
                holder.profitWrapper.setVisibility(View.GONE);

                holder.closeProfitWrapper.setVisibility(View.VISIBLE);
                YieldLabel.setYieldText(holder.closeProfitLabel, 9);
                SpannableStringBuilder style2 = new SpannableStringBuilder(NumberUtil.formatDouble2Delete0(orderInfoRef.getmCfOrderInfo().getYearReturnRate()) + "%");
                style2.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, Tools.getPixelByDip(activity, 21), null, null), 0, style2.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.closeProfitValue.setText(style2);

                holder.financeCountLabel.setText(userCreditor.getPurchase_amount());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));
                holder.timeLabel.setText(userCreditor.getOrder_time());
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getOrderTime()));

                holder.payButtonWrapper.setVisibility(View.GONE);
                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                holder.bxStateText.setText("撤单成功后，购买金额将于2个工作日返回至账户余额");
                holder.bxMarkNoteText.setVisibility(View.GONE);

                break;

            // Status 11 for bank orders is the booking state that getView labels as reserving. It
            // shows the order date and a message with the expected purchase date.
            case 11:
                holder.profitWrapper.setVisibility(View.GONE);

                holder.closeProfitWrapper.setVisibility(View.VISIBLE);
                YieldLabel.setYieldText(holder.closeProfitLabel, 9);
                SpannableStringBuilder style3 = new SpannableStringBuilder(NumberUtil.formatDouble2Delete0(orderInfoRef.getmCfOrderInfo().getYearReturnRate()) + "%");
                style3.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, Tools.getPixelByDip(activity, 21), null, null), 0, style3.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.closeProfitValue.setText(style3);

                holder.financeCountLabel.setText(userCreditor.getPurchase_amount());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));
                holder.timeLabel.setText(userCreditor.getOrder_time());
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getOrderTime()));

                holder.payButtonWrapper.setVisibility(View.GONE);
                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                // The expected purchase date is formatted as month and day only, with no year.
                holder.bxStateText.setText("预计" + DateFormatUtil.formatMillis("MM月dd日", orderInfoRef.getmCfOrderInfo().getExpectedPurchaseTime()) + "购买产品");
                holder.bxMarkNoteText.setVisibility(View.GONE);
                break;

            //已预约
            case 12:
            // Statuses 12 and 13 share the reserved layout, matching getView's shared label. The
            // time row shows the interest start date and the message names the expected purchase
            // date.
            case 13:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.closeProfitWrapper.setVisibility(View.VISIBLE);
                YieldLabel.setYieldText(holder.closeProfitLabel, 9);
                SpannableStringBuilder style4 = new SpannableStringBuilder(NumberUtil.formatDouble2Delete0(orderInfoRef.getmCfOrderInfo().getYearReturnRate()) + "%");
                style4.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, Tools.getPixelByDip(activity, 21), null, null), 0, style4.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.closeProfitValue.setText(style4);

                holder.financeCountLabel.setText(userCreditor.getPurchase_amount());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));
                holder.timeLabel.setText(userCreditor.getInterest_begintime());
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getInterestStartTime()));

                holder.payButtonWrapper.setVisibility(View.GONE);
                holder.bxStateWrapper.setVisibility(View.VISIBLE);
                holder.bxStateText.setVisibility(View.VISIBLE);
                holder.bxStateText.setText("预约期间在金库享收益，预计" + DateFormatUtil.formatMillis("MM月dd日", orderInfoRef.getmCfOrderInfo().getExpectedPurchaseTime()) + "用金库购买产品");
                holder.bxMarkNoteText.setVisibility(View.GONE);
                break;

            // Status 5 shows the purchase amount and the order date, with no rate and no state
            // block.
            case 5:
                holder.profitWrapper.setVisibility(View.GONE);
                holder.financeCountLabel.setText(userCreditor.getPurchase_amount());
                holder.financeCountValue.setText(NumberUtil.getDisplayNumberFraction2(orderInfoRef.getmCfOrderInfo().getOrderAmount()));
                holder.timeLabel.setText(userCreditor.getOrder_time());
                holder.timeValue.setText(DateFormatUtil.formatMillis("yyyy-MM-dd", orderInfoRef.getmCfOrderInfo().getOrderTime()));
                holder.payButtonWrapper.setVisibility(View.GONE);
                holder.bxStateWrapper.setVisibility(View.GONE);
                break;
            default:
                holder.itemWrapper.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the upgrade tip when the order is flagged new and has tip text, unless the stored
     * account info for the current account says the explanation page was already opened. Tapping
     * the tip opens that page, hides the tip, records the flag for the account and rebuilds every
     * row, so other rows hide their tips as well.
     */
    private void bindNewOrderTips(final CFOrderInfoRef orderInfoRef, final ViewHolder holder) {
        //升级提示，进入说明页后不再显示
        if (orderInfoRef.getmCfOrderInfo().isNewOrder() &&
                !StringUtil.isEmpty(orderInfoRef.getmCfOrderInfo().getNewOrderTips())) {

            // Loaded from preferences on every bind into the shared field, keyed by the current
            // session's account id. A null result means nothing is stored yet, and the tip is
            // shown.
            accountInfo = UserPreferences.getInstance().getAccountInfo(UserSessionManager.getInstance().getAccountId2());
            if (accountInfo != null && accountInfo.isMonthEarnUpgrateEntered()) {
                holder.mergeTipsWrapper.setVisibility(View.GONE);
            } else {
                holder.mergeTipsWrapper.setVisibility(View.VISIBLE);
                holder.mergeTipsText.setText(orderInfoRef.getmCfOrderInfo().getNewOrderTips());
                // The handler uses the shared field, not a value captured at bind time, and the id
                // it saves under is read again at tap time.
                holder.mergeTipsWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ExplainActivtiy.class);
                        intent.putExtra("pagetype", "monthEarnUpgradeIllustrate");
                        activity.startActivity(intent);
                        holder.mergeTipsWrapper.setVisibility(View.GONE);
                        // Creates the account info when none was stored, so the flag can still be
                        // saved.
                        if (accountInfo == null) {
                            accountInfo = new CFAccountInfo();
                        }
                        accountInfo.setMonthEarnUpgrateEntered(true);
                        // Saved under the same account id the check above reads, so later binds
                        // for this account skip the tip.
                        UserPreferences.getInstance().saveAccountInfo(UserSessionManager.getInstance().getAccountId2(), accountInfo);
                        // A full rebind makes every visible row run the check again and hide its
                        // tip, not only the row that was tapped.
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            holder.mergeTipsWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * 友好提示
     *
     * @param message
     */
    private void showMessageDialog(String message) {
        // Builds a dialog with an empty title and one OK button whose listener does nothing.
        // Callers pass bankName, which for converted orders holds the notice description from
        // toOrderInfo.
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Starts the pay password screen for a pending regular order. It passes the close time,
     * amounts, ids, settle time, the stored coupon savings, the principal-plus-interest total,
     * subtype, transfer flag, settle method and tax, with both fromListDetail and fromMineFinance
     * set to true.
     */
    private void jumpToGushouPay(CFOrderInfo orderInfo) {

        Intent intent = new Intent(activity, PayGushouPwdActivity.class);
        intent.putExtra("closeOrderTime", orderInfo.getPreCloseTime());
        intent.putExtra("orderAmount", orderInfo.getOrderAmount());
        intent.putExtra("productId", orderInfo.getProductId());
        intent.putExtra("interestSettleTime", orderInfo.getInterestSettleTime());
        intent.putExtra("orderId", orderInfo.getOrderId());
        intent.putExtra("bankIdGushou", "");
        intent.putExtra("codeIdGushou", "");
        //储存的优惠金额
        intent.putExtra("couponAmount", orderInfo.getSaveAmount());

        intent.putExtra("fromListDetail", true);
        // Subtype 10 sends a minimum and a maximum total. An order of 10000 with a minimum return
        // of 150 and a maximum of 300 sends 10150 and 10300; other subtypes send a single total
        // and no maximum.
        if (orderInfo.getProductSubType() == 10) {
            //本息合计按最小和最大收益分别计算
            intent.putExtra("benxiMoney", orderInfo.getOrderAmount() + orderInfo.getMinTotalReturnAmount());
            intent.putExtra("benxiMoneyMax", orderInfo.getOrderAmount() + orderInfo.getMaxTotalReturnAmount());
        } else {
            intent.putExtra("benxiMoney", orderInfo.getOrderAmount() + orderInfo.getTotalReturnAmount());
        }

        //产品子类别
        intent.putExtra("productSubType", orderInfo.getProductSubType());

        //是否转让产品标志
        if (!StringUtil.isEmpty(orderInfo.getTransferProductId())) {
            // Put only when a transfer product id exists. Otherwise the extra is absent and the
            // pay screen sees its own default.
            intent.putExtra("transferProduct", true);
        }

        intent.putExtra("fromMineFinance", true);
        intent.putExtra("settle_method", orderInfo.getSettleMethod());
        intent.putExtra("shuishou",orderInfo.getTax());
        activity.startActivity(intent);
    }

    /**
     * Starts the bank pay screen with fewer extras than the regular path: return way, order and
     * product ids, amount and close time, plus the fromMineFinance marker.
     */
    private void jumpToBankPay(CFOrderInfo orderInfo) {

        Intent intent = new Intent(activity, PayBankActivity.class);
        intent.putExtra("ieReturnWay", orderInfo.getIeReturnWay());
        intent.putExtra("orderId", orderInfo.getOrderId());
        intent.putExtra("productId", orderInfo.getProductId());
        intent.putExtra("orderAmount", orderInfo.getOrderAmount());
        intent.putExtra("closeOrderTime", orderInfo.getPreCloseTime());
        //标记从"我的理财"跳转
        intent.putExtra("fromMineFinance", true);
        activity.startActivity(intent);
    }


    /**
     * Builds a one-button dialog. The title is only set when non-empty (the claim path passes an
     * empty one), and the OK button gets a null listener. Any exception while building or showing
     * is printed rather than thrown, so a dialog that cannot be shown does not stop the list.
     */
    private void showConfirmDialog(String title, String msg, String btnBoth) {
        try
        {
            CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
            if ((!StringUtil.isEmpty(title))) {
                builder.setTitle(title);
            }
            builder.setMessage(msg);
            builder.setOkButton(btnBoth, null);
            builder.build().show();
        }
        catch (Exception e)
        {
            // The stack trace is the only trace of a failed dialog; the user sees nothing and the
            // tap simply has no visible effect.
            e.printStackTrace();
        }
    }
}
