/*
 * Lets the user top up their account balance from a bound bank card. Setup reads the launch
 * extras, loads the user session, the card list with the balance, the charge tips and the minimum
 * amount, then binds a custom numeric keyboard to the amount field. Each edit goes through the
 * amount watcher into validateAmount, which reads the shared balance, selectedBankCard and
 * minChargeAmount to enable the buy button and write the hint line. Choosing or binding a card
 * returns through onActivityResult. A chosen card is applied at once. A newly bound card sets
 * pendingBankBind and reloads the list so the new card can be matched. The buy click starts the
 * payment password screen with the card id and amount.
 */
package com.galmerex.android.biz.yue.buy;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.ComputeNumberUtil;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.buy.PayWayActivity1;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.common.model.config.ConBuyYue;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoChangeLineLayout;
import com.galmerex.android.common.widget.view.KeyboardPopup2;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.PayWayContainer;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardDetail;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFChargeTips;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFChoosePayParam;
import com.galmerex.android.service.response.CFChargeTipsResponse;
import com.galmerex.android.service.response.CFChoosePayResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import unnamed.AmountInputHelper;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;
import unnamed.UserPreferences;

/**
 * 充值
 */
public class BuyYueActivity extends BaseActivity implements View.OnClickListener, ResizeRelativeLayout.OnResizeListener {
  @Bind(R.id.edit_money) ClearableEditText edit_money;
  @Bind(R.id.text_buy) TextView text_buy;
  @Bind(R.id.error_hint) TextView error_hint;
  @Bind(R.id.autoChangeLineLayout) AutoChangeLineLayout autoChangeLineLayout;
  @Bind(R.id.observeView) ObservableScrollView observeView;
  @Bind(R.id.suggestion_category) LinearLayout suggestion_category;
  @Bind(R.id.hint_category) LinearLayout hint_category;
  @Bind(R.id.suggestion_text) TextView suggestion_text;
  @Bind(R.id.relative_view) View relative_view;
  @Bind(R.id.hint_delete) ImageView hint_delete;
  @Bind(R.id.guide_hint) TextView guide_hint;
  @Bind(R.id.payWayContainer) PayWayContainer payWayContainer;
  @Bind(R.id.rel_root) RelativeLayout rel_root;
  /**
   * Custom numeric keyboard, created in setupKeyboardPopup and attached to the amount field by
   * AmountInputHelper only after the card list has loaded.
   */
  private KeyboardPopup2 keyboardPopup;
  /**
   * Read from the session in loadMinCharge. Zero means no minimum. Any positive value is a floor
   * that validateAmount enforces.
   */
  private double minChargeAmount;
  /** 传递过来的充值金额 */
  private double autoInputAmount = -1;
  /**
   * Replaced by each server load and by the card chooser's result. Serialized as JSON when the
   * chooser is opened.
   */
  private ArrayList<CFBankCardDetail> bankCardList = null;
  /**
   * While this is null, validateAmount keeps the buy button disabled and skips the per-card limit
   * check.
   */
  private CFBankCardDetail selectedBankCard;
  /**
   * Copied from the selected card by applyBankCardInfo. bankId is the value forwarded to the
   * payment password screen.
   */
  private String bankId, bankName = "", defaultText = "", bankCardNo = "",
      fromBuyType = "";

  /**
   * Created on the activity's thread, so every posted delay below runs on the UI thread and may
   * touch views.
   */
  private   Handler handler = new Handler();
  private double balance;
  /**
   * pendingBankBind is set when a card comes back from a bind flow and is cleared by the next
   * successful card load. hasBank decides whether tapping the bank row starts binding.
   */
  private boolean pendingBankBind = false, gushouBuyFail = false, keyboardVisible = false, isPending = false, hasBank = true;

  /**
   * Card returned by a bind flow. Its bank name and last four digits are used to find the matching
   * entry in the reloaded list.
   */
  private CFBankCardInfo boundCardInfo;
  /**
   * Set only in shouldShowTitleBar. showAgreements and loadMinCharge read it without a null check,
   * so it must be assigned before initData runs.
   */
  private ConBuyYue buyYueConfig;
  private TitleBar titleBar;

  @Override protected int getLayoutId() {
    return R.layout.activity_buy_yue;
  }

  /**
   * Besides titling the bar, loads the top-up text config and routes the bar's back icon to
   * onClick, which treats it as a close.
   */
  @Override
  protected boolean shouldShowTitleBar(TitleBar titleBar) {
    buyYueConfig = AppManager.getGlobalText().getBuyYue();
    titleBar.setTitleText("充值");
    this.titleBar = titleBar;
    this.titleBar.getLeftImageView().setOnClickListener(this);
    return true;
  }

  /**
   * Makes the slide-in animation in showBankCardUi run only on the first successful card load, not
   * on later reloads.
   */
  private boolean firstLayout = true;
  /**
   * readExtras must run before initLayout, which reads autoInputAmount. Registering on the event
   * bus pairs with the unregister in onDestroy. The card load started here completes
   * asynchronously, so keyboardPopup already exists when its callback binds the input.
   */
  @Override protected void initData(Bundle savedInstanceState) {
    registerEventBus();
    initPayWayContainer();
    readExtras();
    setupScrollListeners();
    setupAmountWatcher();
    setupContentView();
    setupKeyboardPopup();
    initLayout();
    payWayContainer.updateBuyAccount();
    setupPayWayListener();
  }

  /**
   * Leaves only the bank card row of the shared pay-way widget visible, since this screen pays
   * from a card only.
   */
  private void initPayWayContainer() {
    payWayContainer.setJinkuVisible(false);
    payWayContainer.setYueVisible(false);
    payWayContainer.setNotSupportVisible(false);
    payWayContainer.setCheckboxBankVisible(false);
  }

  /**
   * A positive amount passed in is formatted to two decimals and written into the field, with the
   * cursor placed at the end. Writing it also triggers the watcher and validateAmount.
   */
  private void initLayout() {
    if (autoInputAmount > 0) {
      String money2 = NumberUtil.formatDouble2(autoInputAmount);
      edit_money.setText(money2);
      edit_money.setSelection(money2.length());
    }
  }

  /**
   * fromBuyType may be null. It is forwarded unchanged to the payment screen.
   */
  private void readExtras(){
    Intent intent = getIntent();
    gushouBuyFail = intent.getBooleanExtra("gushouBuyFail", false);
    fromBuyType = intent.getStringExtra("fromBuyType");
    autoInputAmount = intent.getDoubleExtra("autoInput", -1);
  }

  /**
   * Tapping inside the scroll area hides both the system keyboard and the custom keyboard popup.
   */
  private void setupScrollListeners() {
    setResizeListener(this);
    observeView.setOnScrollListener(new ObservableScrollView.OnScrollListener(){
      @Override public void onChildClick() {
        hideSoftInputFromBinder(edit_money.getWindowToken());
        AmountInputHelper.dismissPopup(keyboardPopup);
      }
    });
  }

  /**
   * With no cached user info, the content stays hidden until the user info call succeeds. On
   * failure, a retry empty state reruns this whole method. The tips and minimum-amount loads run
   * on every call, whichever branch is taken.
   */
  private void setupContentView() {
    if (UserSessionManager.getInstance().getUserInfo()== null){
      observeView.setVisibility(View.INVISIBLE);
      ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
        @Override public void onSuccess(int statusCode, CFUserInfo info) {
          showAgreements();
          loadBankCardsFromServer();
        }

        @Override public void onFail(int statusCode, String error) {
          updateEmptyView(error, R.drawable.blank_net);
          showEmptyStateWithAction(true, new View.OnClickListener() {
            @Override public void onClick(View v) {
              setupContentView();
            }
          });
        }
      });
    } else {
      showAgreements();
      loadBankCardsFromServer();
    }
    loadChargeTips();
    loadMinCharge();
  }

  /**
   * Agreement config strings are comma-joined "title|url" entries. When user info exists and its
   * eSign is not 1, the top-up agreement is shown before the card agreement, and an empty string
   * on either side drops that side and its comma. In every other case only the card agreement is
   * shown.
   */
  private void showAgreements() {
    if (UserSessionManager.getInstance().getUserInfo() != null && UserSessionManager.getInstance().getUserInfo().geteSign()!=1) {
      if (TextUtils.isEmpty(buyYueConfig.getBuy_yue_xieyi())) {
        addAgreementLinks(buyYueConfig.getJinku_select_bank());
      } else {
        if (TextUtils.isEmpty(buyYueConfig.getJinku_select_bank())) {
          addAgreementLinks(buyYueConfig.getBuy_yue_xieyi());
        } else {
          addAgreementLinks(buyYueConfig.getBuy_yue_xieyi() + "," + buyYueConfig.getJinku_select_bank());
        }
      }
    } else {
      addAgreementLinks(buyYueConfig.getJinku_select_bank());
    }
  }

  /**
   * Plain grey lead-in label placed before the agreement links.
   */
  private void addAgreementPrefix() {
    TextView textView = new TextView(activity);
    textView.setText("已阅读并同意");
    textView.setTextColor(Color.parseColor("#333333"));
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    autoChangeLineLayout.addView(textView);
  }


  /**
   * Rebuilds the link row from scratch, so repeated calls never duplicate links. For "A|u1,B|u2"
   * it adds the prefix and two blue links tagged u1 and u2. An entry without a "|" throws on
   * infos[1]; the catch skips that entry and keeps the rest.
   */
  private void addAgreementLinks(String agreements) {
    autoChangeLineLayout.removeAllViews();
    if (StringUtil.isNotEmpty(agreements)) {
      addAgreementPrefix();
      String[] lists = agreements.split(",");
      for (String info : lists) {
        try {
          String[] infos = info.split("\\|");
          TextView textView = new TextView(activity);
          textView.setText(infos[0]);
          textView.setTag(infos[1]);
          textView.setTextColor(getResources().getColor(R.color.text_color_blue));
          textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
          textView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              String url = "";
              if (null != v.getTag()) {
                url = (String) v.getTag();
                // Only the link whose url equals the configured xieyi_append value gets the live
                // card and amount. For card id 12 and amount 50 the page opened is
                // url?bankCardId=12&orderAmount=50. Empty values still append the bare keys.
                if (url !=null && url.equals(buyYueConfig.getXieyi_append())) {
                  StringBuilder sb = new StringBuilder(url);
                  if (selectedBankCard != null && !TextUtils.isEmpty(selectedBankCard.getId())) {
                    sb.append("?bankCardId=" +selectedBankCard.getId());
                  } else {
                    sb.append("?bankCardId=");
                  }
                  String mStr = edit_money.getText().toString();
                  if (!TextUtils.isEmpty(mStr) && !".".equals(mStr)) {
                    sb.append("&orderAmount=" + mStr);
                  } else {
                    sb.append("&orderAmount=");
                  }
                  url = sb.toString();
                }
                BundleUtil.startWeb(activity, url, null);
              }
              // Any tap on an agreement link also dismisses the first-time guide hint.
              guide_hint.setVisibility(View.GONE);
            }
          });
          autoChangeLineLayout.addView(textView);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * previousText is captured in beforeTextChanged so the leading-zero rule can see the text as it
   * was before the edit. Each setText here fires the watcher again, and afterTextChanged then
   * revalidates the corrected text.
   */
  private void setupAmountWatcher() {
    edit_money.addTextChangedListener(new TextWatcher() {
      String previousText = "";
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String editText = edit_money.getText().toString();
        // Typing "." into an empty or number-first position at index 0 removes it, so the text
        // never starts with a dot.
        if (start == 0 && count == 1 && before == 0 && s.length() > 0 && '.' == s.charAt(0)) {// 字符串最前面输入小数点时去掉该小数点
          edit_money.setText(s.subSequence(1, s.length()));
          edit_money.setSelection(0);
        } else if (s.toString().contains(".") && (s.length() - 1 - s.toString().indexOf(".")) > 2) {
          CharSequence subCharSequence = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
          edit_money.setText(subCharSequence);
          edit_money.setSelection(subCharSequence.length());

        } else if ("0".equals(previousText) && editText.startsWith("0") && !editText.startsWith("0.") && editText.length()>=2) {// 当前一个字符为0的时候
          edit_money.setText("0");
          edit_money.setSelection(1);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
      }

      @Override
      public void afterTextChanged(Editable s) {
        String buyMoney = edit_money.getText().toString();
        validateAmount(buyMoney);
      }
    });
  }

  /**
   * 设置限额超限提示（支持"大额充值"链接跳转）。
   *
   * @param perLimitAmount 实际限额值（元），用于格式化限额文本
   */
  private void showLimitExceededHint(double perLimitAmount) {
    // The limit is shown through formatLimitAmount, so large limits read in units of ten thousand
    // yuan.
    String hintPre = "充值金额不能高于银行卡单笔限额" + formatLimitAmount(perLimitAmount) + "，建议您使用余额";
    SpannableStringBuilder style = new SpannableStringBuilder(hintPre);
    String hintHighlight = "大额充值";
    SpannableString ss = new SpannableString(hintHighlight);
    ClickableSpan clickable = new ClickableSpan() {
      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(getResources().getColor(R.color.text_color_blue));
        ds.setUnderlineText(false);
      }

      @Override
      public void onClick(View v) {
        String largeRechargeUrl = "https://www.charge-portal.example/nfop/decz/index.htm";
        if (!TextUtils.isEmpty(largeRechargeUrl)) {
          BundleUtil.startWeb(activity, largeRechargeUrl, null);
        }
      }
    };
    // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the clickable span covers exactly
    // the highlighted words.
    ss.setSpan(clickable, 0, hintHighlight.length(), 33);
    style.append(ss);
    style.append("功能");
    error_hint.setText(style);
    // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
    error_hint.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Empty input shows the current balance. A lone "." counts as zero. An amount within the card's
   * per-transaction limit, or any amount when no card is selected, is checked against the minimum,
   * and an accepted value shows the resulting balance: balance 20 plus input 30.5 shows 50.5. An
   * amount over the card's limit shows the clickable limit hint.
   */
  private void validateAmount(String buyMoney) {
    if (TextUtils.isEmpty(buyMoney)) {
      text_buy.setEnabled(false);
      error_hint.setTextColor(getResources().getColor(R.color.b2_666));
      error_hint.setText("当前余额：" + NumberUtil.getDisplayNumberFraction2(balance) + "元");
    } else {
      if (".".equals(buyMoney) || (selectedBankCard == null || Double.parseDouble(buyMoney) <= selectedBankCard.getPerLimitAmount())) {
        if ((".".equals(buyMoney) && 0.00 < minChargeAmount) || (!".".equals(buyMoney) && Double.parseDouble(buyMoney) < minChargeAmount)) {
          text_buy.setEnabled(false);
          error_hint.setTextColor(getResources().getColor(R.color.text_color_error_hint));
          error_hint.setText("充值金额不能低于" + formatLimitAmount(minChargeAmount));
        } else {
          text_buy.setEnabled(true);
          error_hint.setTextColor(getResources().getColor(R.color.b2_666));
          double balanceAll = ComputeNumberUtil.add(balance, getAmountInput());
          error_hint.setText("充值后余额：" + NumberUtil.getDisplayNumberFraction2(balanceAll) + "元");
        }
      } else {
        text_buy.setEnabled(false);
        error_hint.setTextColor(getResources().getColor(R.color.text_color_error_hint));
        showLimitExceededHint(selectedBankCard.getPerLimitAmount());
      }
    }
    // Overrides the earlier outcome: when the minimum is above the card's per-transaction limit,
    // no amount can pass, so the button stays disabled with the minimum message.
    if(selectedBankCard!=null){
      if(minChargeAmount > 0.00 && minChargeAmount >  selectedBankCard.getPerLimitAmount()){
        text_buy.setEnabled(false);
        error_hint.setTextColor(getResources().getColor(R.color.text_color_error_hint));
        error_hint.setText("充值金额不能低于" + formatLimitAmount(minChargeAmount));
      }
    }
    // Without a selected card the button stays disabled, whatever message was set above.
    if (selectedBankCard == null) {
      text_buy.setEnabled(false);
    }
  }

  /**
   * Returns 0 for empty text or a lone "." so callers never parse those.
   */
  private double getAmountInput() {
    String buy_money = edit_money.getText().toString();
    double amountInput = 0.00;
    if (!".".equals(buy_money) && !TextUtils.isEmpty(buy_money)) {
      amountInput = Double.parseDouble(buy_money);
    }else{
      amountInput = 0.00;
    }
    return amountInput;
  }

  /**
   * 加载银行卡
   */
  private void loadBankCardsFromServer() {
    showLoading();
    observeView.setVisibility(View.INVISIBLE);
    CFChoosePayParam param = new CFChoosePayParam(null, -1);
    CFProductService.getInstance().choosePay(param, new CFBaseService.CFServiceListener(){
      @Override
      public void onRequestComplete(CFBaseResponse response) {
        CFChoosePayResponse rsp = (CFChoosePayResponse) response;
        update(rsp);
      }

      // An empty or missing list marks the user as having no card and shows the bind guide.
      // Otherwise the freshly bound card is matched when a bind is pending, and the first card is
      // taken when it is not.
      public void update(CFChoosePayResponse response) {
        dismissLoading();
        if (response.isSuccess() && response.getData()!=null) {
          balance = response.getData().getBalance();
          bankCardList = (ArrayList<CFBankCardDetail>) response.getData().getBankCardList();
          if (bankCardList == null || bankCardList.size() <= 0) {
            hasBank = false;
            payWayContainer.setHasBank(false);
            showBankCardUi();
            showGuideHint();
          }else{
            hasBank = true;
            payWayContainer.setHasBank(true);
            payWayContainer.setCheckboxBankVisible(false);
            guide_hint.setVisibility(View.GONE);
            showBankCardUi();
            if (pendingBankBind) {
              pendingBankBind = false;
              selectBankCardByBoundInfo();
            } else {
              // The list is known to be non-empty in this branch, so this always picks index 0.
              selectedBankCard = bankCardList.size() == 0 ? null : bankCardList.get(0);
            }
            applyBankCardInfo();
          }
          // Binds the custom keyboard to the amount field 150 ms after a successful load, on the
          // main handler.
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              AmountInputHelper.bindAmountInput(edit_money, keyboardPopup, relative_view, activity, true);
            }
          }, 150);
        } else {
          // A failed or empty response replaces the content with a retry state that reruns this
          // load.
          updateEmptyView(response.getRetdesc(), R.drawable.blank_net);
          showEmptyStateWithAction(true, new View.OnClickListener() {
            @Override public void onClick(View v) {
              loadBankCardsFromServer();
            }
          });
        }

        // Runs on both success and failure, so the button and hint reflect the newly loaded
        // balance and card.
        String buyMoney = edit_money.getText().toString();
        validateAmount(buyMoney);
      }
    });
  }

  /**
   * hint_category is measured with UNSPECIFIED specs so its natural height is known even before
   * layout. That height is stored for the hint_delete click.
   */
  private void showBankCardUi(){
    hideEmptyState();
    observeView.setVisibility(View.VISIBLE);
    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    hint_category.measure(w, h);
    hintCategoryHeight = hint_category.getMeasuredHeight();
    if(firstLayout){
      firstLayout = false;
      animateTranslation(hintCategoryHeight, true);
    }
  }

  /**
   * up=true moves the scroll view from -height back to 0, sliding the content into place. up=false
   * moves it from 0 to -height, shifting it up by the hint's height. Each run lasts one second.
   */
  private void animateTranslation(int height, boolean up){
    ObjectAnimator animation = null;
    if(up){
      animation = ObjectAnimator.ofFloat(observeView, View.TRANSLATION_Y, -height, 0);
    }else{
      animation = ObjectAnimator.ofFloat(observeView, View.TRANSLATION_Y, 0, -height);
    }
    animation.setDuration(1000);
    animation.start();
  }

  private int hintCategoryHeight;

  /**
   * The list entries' bankCardNo is compared with only the last four digits of the bound number. A
   * bound "…1234" selects the entry with the same bank name and bankCardNo "1234". If no entry
   * matches, the previous selection is kept. A number shorter than four digits compares as "".
   */
  private void selectBankCardByBoundInfo() {
    if (boundCardInfo == null || bankCardList == null || bankCardList.size() <= 0) {
      selectedBankCard = null;
      return;
    }
    String cardNo = boundCardInfo.getBankCardNo();
    String lastFourBankCardNo = "";
    if (cardNo != null && cardNo.length() >= 4) {
      lastFourBankCardNo = cardNo.substring(cardNo.length() - 4);
    }

    for (int i = 0; i < bankCardList.size(); i++) {
      if(       boundCardInfo.getBankName() != null &&
              boundCardInfo.getBankName().equals(bankCardList.get(i).getBankName()) &&
              lastFourBankCardNo.equals(bankCardList.get(i).getBankCardNo())){
        selectedBankCard = bankCardList.get(i);
        return;
      }
    }
  }

  /**
   * Also pushes the card's name, number, out-of-service message and per-transaction and daily
   * limits into the pay-way row for display.
   */
  private void applyBankCardInfo() {
    if (selectedBankCard != null) {
      bankId = selectedBankCard.getId();
      bankName = selectedBankCard.getBankName();
      bankCardNo = selectedBankCard.getBankCardNo();
      payWayContainer.setBankInfo(this, bankName, bankCardNo, selectedBankCard.getNotInServiceMsg(), selectedBankCard.getPerLimitAmount(), selectedBankCard.getDayLimitAmount());
    }
  }

  /**
   * Below 10000 the amount is shown in yuan. From 10000 up it is divided by 10000 and shown in 万元,
   * so 50000 is shown as 5 of that unit.
   */
  private String formatLimitAmount(double amount) {
    if (amount < 10000) {
      return NumberUtil.getDisplayNumberFractionMax2(amount) + "元";
    } else {
      return NumberUtil.getDisplayNumberFractionMax2(amount / 10000) + "万元";
    }
  }

  /**
   * ButterKnife binds the buy button and hint_delete here, and shouldShowTitleBar routes the bar's
   * back icon here too. The buy checks repeat the zero and limit rules even though validateAmount
   * normally keeps the button disabled in those cases.
   */
  @OnClick({R.id.text_buy, R.id.hint_delete})
  @Override public void onClick(View v) {
    super.onClick(v);
    if(v == text_buy){
      double buy_money = 0;
      String buyMoney = edit_money.getText().toString();
      if (".".equals(buyMoney)) {
        buy_money = 0;
      } else if (!TextUtils.isEmpty(buyMoney)) {
        buy_money = Double.parseDouble(buyMoney);
      } else {
        buy_money = 0;
      }

      if (buy_money == 0) {
        showAlertMessage("请输入正确的金额");
      } else {
        if (selectedBankCard != null && buy_money > selectedBankCard.getPerLimitAmount()) {
          showAlertMessage("充值金额需小于银行卡单笔限额" + formatLimitAmount(selectedBankCard.getPerLimitAmount()));
        } else {
          goToPayPassword(buy_money);
        }
      }
    }else if(v == titleBar.getLeftImageView()){
      onBackOrClose();
    }else if(v == hint_delete){
      animateTranslation(hintCategoryHeight, false);
    }
  }

  /**
   * With no card, tapping the bank row starts the bind flow. With cards, "change" opens the
   * chooser, passing the current card and the serialized list and expecting a CHOOSE_BANK_CARD
   * result.
   */
  private void setupPayWayListener() {
    payWayContainer.setClickListener(new PayWayContainer.PayWayClickListener() {
      @Override public void onJinkuSelected() { }
      @Override public void onYueSelected() { }
      @Override public void onBankSelected() {
        if (!hasBank) {
          guide_hint.setVisibility(View.GONE);
          BindCardProcessActivity.startForResult(activity, BIND_CARD_BANK);
        }
      }

      @Override
      public void onBankChangeClicked() {
        Intent intent = new Intent(activity, PayWayActivity1.class);
        intent.putExtra("type", "gushou");
        intent.putExtra("currentBank", selectedBankCard);
        intent.putExtra("bankList", JsonSerializer.getInstance().serialize(bankCardList));
        intent.putExtra("title", "选择银行卡");
        intent.putExtra("productType", -1);
        startActivityForResult(intent, CHOOSE_BANK_CARD);
      }

      @Override public void onYueRechargeClicked() {
      }

      @Override public void onJinkuTransferClicked() {
      }
    });
  }

  /**
   * The chooser's "click" result replaces the list and selection directly. Its "bind" result, and
   * the bind flows, store the new card and reload from the server; selectBankCardByBoundInfo then
   * picks it. The chooser sends its card under "cardInfo", and the bind flows send theirs under
   * "cardinfo".
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
    if (requestCode == CHOOSE_BANK_CARD){
      if (resultCode == RESULT_OK && data != null) {
        String where = data.getStringExtra("where");
        if ("click".equals(where)) {
          bankCardList = (ArrayList<CFBankCardDetail>) data.getSerializableExtra("bankList");
          selectedBankCard = (CFBankCardDetail) data.getSerializableExtra("currentBank");
          if (selectedBankCard != null) {
            applyBankCardInfo();
          }
          validateAmount(edit_money.getText().toString());
        } else if ("bind".equals(where)) {
          boundCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardInfo");
          if (boundCardInfo != null) {
            pendingBankBind = true;
            loadBankCardsFromServer();
            showAgreements();
          }
        }
      }
    } else if (requestCode == BuyYueActivity.BIND_CARD){
      if (resultCode == RESULT_OK && data != null) {
        boundCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
        if (boundCardInfo != null) {
          pendingBankBind = true;
          loadBankCardsFromServer();
        }
      }
    } else if (requestCode == BuyYueActivity.BIND_SOURCE){
      if (resultCode == RESULT_OK && data != null) {
        String where = data.getStringExtra("where");
        // A "fromLock" result closes this screen as well.
        if (where != null && "fromLock".equals(where)) {
          finish();
        }
      }
    } else if (requestCode == BIND_CARD_BANK) {
      if (resultCode == RESULT_OK && data != null) {
        boundCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
        if (boundCardInfo != null) {
          pendingBankBind = true;
          loadBankCardsFromServer();
          showAgreements();
        }
      }
    }
  }

  /**
   * Passes the card id set by applyBankCardInfo, the parsed amount and the launch source type.
   */
  private void goToPayPassword(double money){
    Intent intent = new Intent(this, PayYuePwdActivity.class);
    intent.putExtra("bankId", bankId);
    intent.putExtra("money", money);
    intent.putExtra("fromBuyType", fromBuyType);
    startActivity(intent);
  }

  /**
   * Request codes told apart in onActivityResult. Each value is distinct.
   */
  private static final int BIND_CARD = 0x0003;
  private static final int BIND_SOURCE = 0x0004;
  private static final int CHOOSE_BANK_CARD = 0x1001;
  private static final int BIND_CARD_BANK = 0x1000;

  /**
   * A shrinking window height is taken to mean the system keyboard appeared, and a growing or
   * equal height that it went away. In both cases the custom keyboard is repositioned 10 ms later.
   */
  @Override public void onResize(int w, int h, int oldw, int oldh) {
    if (h >= oldh) {
      keyboardVisible = false;
      scheduleKeyboardReposition();
    } else {
      keyboardVisible = true;
      scheduleKeyboardReposition();
    }
  }

  /**
   * After a failed fixed-income purchase, leaving goes to the user page. Otherwise the soft
   * keyboard is hidden first and the activity finishes 200 ms later.
   */
  private void onBackOrClose(){
    if(gushouBuyFail){
      openUserPage();
    }else{
      hideSoftInputFromBinder(edit_money.getWindowToken());
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          finish();
        }
      }, 200);
    }
  }

  /**
   * 获取提示语
   */
  private void loadChargeTips() {
    CFProductService.getInstance().chargeTips(new CFBaseService.CFServiceListener() {
      @Override
      public void onRequestComplete(CFBaseResponse response) {
        CFChargeTipsResponse rsp = (CFChargeTipsResponse) response;
        update(rsp);
      }

      private void update(CFChargeTipsResponse response) {
        // The tips section is shown only for a successful response with non-empty tip text. Every
        // other outcome hides it.
        if (response.isSuccess()) {
          CFChargeTips info = response.getData();
          if (info!=null && (!TextUtils.isEmpty(info.getChargeTips()))) {
            suggestion_category.setVisibility(View.VISIBLE);
            suggestion_text.setText(info.getChargeTips());
          }else{
            suggestion_category.setVisibility(View.GONE);
          }
        }else{
          suggestion_category.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * The guide is shown once. The flag is saved as soon as it is shown, and the hint hides itself
   * after 5 seconds.
   */
  private void showGuideHint(){
    if (UserPreferences.getInstance().isYueGuide()) {
      guide_hint.setVisibility(View.GONE);
    } else {
      guide_hint.setVisibility(View.VISIBLE);
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          guide_hint.setVisibility(View.GONE);
        }
      }, 5000);
      UserPreferences.getInstance().setYueGuide(true);
    }
  }

  /**
   * 加载最低充值
   */
  private void loadMinCharge(){
    // Zero uses the configured hint text. A positive value is truncated by the long cast, so 99.5
    // gives "99元起". A negative value leaves the hint unchanged.
    minChargeAmount = UserSessionManager.getInstance().getMinChargeAmount();
    if(minChargeAmount==0){
      setHintText(buyYueConfig.getEdit_money_hint());
    }else if(minChargeAmount>0){
      setHintText((long)minChargeAmount + "元起");
    }
  }

  /**
   * Gives the hint a fixed 16dp size through the span. Empty hint text is ignored, which keeps the
   * existing hint.
   */
  private void setHintText(String hintText){
    if(!TextUtils.isEmpty(hintText)){
      SpannableString ss = new SpannableString(hintText);
      AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
      ss.setSpan(ass, 0, ss.length(), 33);
      SpannedString ssOne = new SpannedString(ss);
      edit_money.setHint(ssOne);
    }
  }

  /**
   * Enables the decimal-point key. Closing the popup reformats the amount text.
   */
  private void setupKeyboardPopup(){
    keyboardPopup = new KeyboardPopup2(activity, edit_money);
    keyboardPopup.bindDotKey();
    keyboardPopup.setDismissCallback(new KeyboardPopup2.KeyboardListener() {
      @Override public void onDismissed() {
        AmountInputHelper.formatAmountText(edit_money);
      }
    });
  }

  private void scheduleKeyboardReposition(){
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        AmountInputHelper.updatePopupPosition(keyboardPopup, relative_view);
      }
    }, 10);
  }

  /**
   * An open custom keyboard is closed first, and only a second back press runs the normal back
   * handling.
   */
  @Override public void onBackPressed() {
    if (keyboardPopup != null && keyboardPopup.isShowing()) {
      AmountInputHelper.dismissPopup(keyboardPopup);
    } else {
      super.onBackPressed();
      onBackOrClose();
    }
  }


  @Override protected void onDestroy() {
    super.onDestroy();
    unregisterEventBus();
  }

  /**
   * Only the bind-success event is handled. It refreshes the name shown in the pay-way row.
   */
  @Subscribe public void onEventMainThread(E_EventBusType evet) {
    switch (evet) {
      case EVENT_BIND_CARD_SUCCESS:
        payWayContainer.setFamilyName();
        break;
      default:
        break;
    }
  }
}
