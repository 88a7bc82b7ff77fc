/*
 * Resolves short route keys, such as a link host, to fully qualified activity class names, and
 * tells which main tab each key belongs to. Keys live in four string-to-string maps, one per main
 * tab. The private constructor of the single instance fills them once, and addUriMapping can add
 * more later. getClassNameByHost and getMainTabPosition both treat a null or empty value as no
 * match and fall through to the next map. isMainActivity checks a fixed list of keys without
 * reading the maps.
 */
package com.galmerex.android.plugin.utils;

import android.text.TextUtils;

import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.detail.SalingProductActivity;
import com.galmerex.android.biz.creditor.detail.TransferProductDetailActivity;
import com.galmerex.android.biz.creditor.evaluation.RiskEvalActivity;
import com.galmerex.android.biz.creditor.order.BankOrderDetailActivity;
import com.galmerex.android.biz.creditor.order.InsuranceFlexibleActivity;
import com.galmerex.android.biz.creditor.order.InsuranceHalfYearEarnActivity;
import com.galmerex.android.biz.creditor.order.InsuranceMonthEarnActivity;
import com.galmerex.android.biz.creditor.order.InsuranceYearYearEarnActivity;
import com.galmerex.android.biz.creditor.order.MineOrderDetailActivity;
import com.galmerex.android.biz.exception.OtherDeviceExceptionActivity;
import com.galmerex.android.biz.family.FamilyTrusteeActivity;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.idcard.IdCardAuthenticationActivity;
import com.galmerex.android.biz.jijin.detail.JijinOrderDetailActivity;
import com.galmerex.android.biz.jijin.detail.JijinProductDetailActivity;
import com.galmerex.android.biz.jijin.detail.JijinRecordDetailActivity;
import com.galmerex.android.biz.jijin.detail.MineJijinActivity;
import com.galmerex.android.biz.jijin.mine.MineFundRecordActivity;
import com.galmerex.android.biz.jijin.optional.activity.OptionalFundsActivity;
import com.galmerex.android.biz.jijin.performance.activity.PerformanceRankingActivity;
import com.galmerex.android.biz.jijin.rating.activity.RatingRankingActivity;
import com.galmerex.android.biz.jijin.theme.activity.HotThemeActivity;
import com.galmerex.android.biz.jijin.theme.activity.HotThemeListActivity;
import com.galmerex.android.biz.jinku.detail.JinkuActivity;
import com.galmerex.android.biz.jinku.detail.JinkuAutoActivity;
import com.galmerex.android.biz.lakala.LakaLaWebViewActivity;
import com.galmerex.android.biz.login.activity.InputPhoneActivity;
import com.galmerex.android.biz.login.activity.Login163Activity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.login.activity.LoginPhoneActivity;
import com.galmerex.android.biz.message.MessageCenterActivity;
import com.galmerex.android.biz.mine.activity.ActivityListActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.biz.mine.activity.BindPhoneActivity;
import com.galmerex.android.biz.mine.activity.CouponListActivity;
import com.galmerex.android.biz.mine.activity.CustomServiceDialogActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.biz.mine.activity.FeedbackActivity;
import com.galmerex.android.biz.mine.activity.MineBankActivity;
import com.galmerex.android.biz.mine.activity.MineFinanceActivity;
import com.galmerex.android.biz.mine.activity.SetOrModEmailAuthenticateActivity;
import com.galmerex.android.biz.mine.activity.SettingsActivity;
import com.galmerex.android.biz.salary.SalaryDetailActivity;
import com.galmerex.android.biz.salary.SalarySetActivity;
import com.galmerex.android.biz.share.ShareNewActivity;
import com.galmerex.android.biz.weixin.WeixinMessageActivity;
import com.galmerex.android.biz.yue.detail.MineBalanceActivity;
import com.galmerex.android.plugin.activity.TranslucentJumpActivity;

import java.util.HashMap;

public class URIHelper
{
	/**
	 * Holder class: the instance is built when this class is first initialised, which happens on
	 * the first getInstance call. Class initialisation runs once per class loader, so only one
	 * URIHelper exists there.
	 */
	static class SingletonFactory
	{
		private static URIHelper sInstance = new URIHelper();
	}
	
	/**
	 * The maps are declared at the bottom of the class, but their field initializers run before
	 * this body, so the puts below see non-null maps.
	 */
	private URIHelper()
	{
		// Several keys, this one included, resolve to MainActivity; which tab such a key stands
		// for is told by which of the four maps holds it.
		mapTabIndex.put("www.galmerex.com", MainActivity.class.getName());
		mapTabIndex.put("mainIndex", MainActivity.class.getName());
		mapTabIndex.put("urslogin", LoginActivity.class.getName());
		mapTabIndex.put("login163", Login163Activity.class.getName());
		mapTabIndex.put("loginPhone", LoginPhoneActivity.class.getName());
		mapTabIndex.put("phoneRegister", InputPhoneActivity.class.getName());
		mapTabIndex.put("lmtucao", FeedbackActivity.class.getName());
		mapTabIndex.put("explain", ExplainActivtiy.class.getName());
		mapTabIndex.put("accountException", OtherDeviceExceptionActivity.class.getName());
		mapTabIndex.put("mobilePhoneSet", BindPhoneActivity.class.getName());
		mapTabIndex.put("emailSet", SetOrModEmailAuthenticateActivity.class.getName());
		mapTabIndex.put("riskEval", RiskEvalActivity.class.getName());
		// setTradePwd and bindCard share one target class, so the class name alone cannot tell the
		// two keys apart.
		mapTabIndex.put("setTradePwd", BindCardProcessActivity.class.getName());
		mapTabIndex.put("bindCard", BindCardProcessActivity.class.getName());
		mapTabIndex.put("wechat", WeixinMessageActivity.class.getName());
		mapTabIndex.put("autoTransferIn", JinkuAutoActivity.class.getName());
		mapTabIndex.put("customServiceDialog", CustomServiceDialogActivity.class.getName());
		//工资盒
		mapTabIndex.put("salaryPlan", SalarySetActivity.class.getName());
		mapTabIndex.put("salarySetting", SalarySetActivity.class.getName());
		mapTabIndex.put("salaryDetail", SalaryDetailActivity.class.getName());
		//产品详情
		mapTabIndex.put("productDetail", ProductDetailActivity.class.getName());
		// Together with productDetail above and hkbnyDetail below, six keys in this run resolve to
		// ProductDetailActivity; transferDetail is the only one that does not.
		mapTabIndex.put("creditorDetail", ProductDetailActivity.class.getName());
		mapTabIndex.put("transferDetail", TransferProductDetailActivity.class.getName());
		mapTabIndex.put("bankProductDetail", ProductDetailActivity.class.getName());
		mapTabIndex.put("insuranceDetail", ProductDetailActivity.class.getName());
		mapTabIndex.put("yyzDetail", ProductDetailActivity.class.getName());
		//半年年
		mapTabIndex.put("hkbnyDetail", ProductDetailActivity.class.getName());
		mapTabIndex.put("creditorListForSale", SalingProductActivity.class.getName());
		mapTabIndex.put("fundDetail", JijinProductDetailActivity.class.getName());
		mapTabIndex.put("fundPerformanceRank", PerformanceRankingActivity.class.getName());
		mapTabIndex.put("fundSelected", OptionalFundsActivity.class.getName());
		mapTabIndex.put("fundRate", RatingRankingActivity.class.getName());
		mapTabIndex.put("fundHotTopic", HotThemeActivity.class.getName());
		mapTabIndex.put("fundHotTopicDetail", HotThemeListActivity.class.getName());
		mapTabIndex.put("fundRecordList", MineFundRecordActivity.class.getName());
		mapTabIndex.put("fundRecordDetail", JijinRecordDetailActivity.class.getName());
		//活期宝-->金库
		mapTabIndex.put("goldBalance", JinkuActivity.class.getName());
		mapTabIndex.put("commonShare", ShareNewActivity.class.getName());
		mapTabIndex.put("messageCenter", MessageCenterActivity.class.getName());
		// Both stock keys resolve to the same translucent activity.
		mapTabIndex.put("stockOpen", TranslucentJumpActivity.class.getName());
		mapTabIndex.put("stockTrade", TranslucentJumpActivity.class.getName());
		
		mapTabIndex.put("familyFinance", FamilyTrusteeActivity.class.getName());
		mapTabIndex.put("verifyIDCard", IdCardAuthenticationActivity.class.getName());
		mapTabIndex.put("lakala", LakaLaWebViewActivity.class.getName());
		// 理财
		mapTabCreditor.put("mainCreditor", MainActivity.class.getName());
		
		// As filled here, the creditor and invest maps each hold one key for MainActivity, so
		// getMainTabPosition gives 1 for mainCreditor and 2 for mainInvest.
		mapTabInvest.put("mainInvest", MainActivity.class.getName());
		
		// 我的
		mapTabMine.put("mainUser", MainActivity.class.getName());
		// Every key in this map makes getMainTabPosition return 3, even those resolving to another
		// activity; for example, userCoupon gives 3 and the class name of CouponListActivity.
		mapTabMine.put("userCoupon", CouponListActivity.class.getName());
		// 我的理财
		mapTabMine.put("userCreditor", MineFinanceActivity.class.getName());
		// 我的基金
		mapTabMine.put("userFund", MineJijinActivity.class.getName());
		mapTabMine.put("userCard", MineBankActivity.class.getName());
		mapTabMine.put("userCreditorDetail", MineOrderDetailActivity.class.getName());
		mapTabMine.put("bankOrderDetail", BankOrderDetailActivity.class.getName());
		
		mapTabMine.put("userInsuranceDetail", InsuranceFlexibleActivity.class.getName());
		mapTabMine.put("yyzOrderDetail", InsuranceMonthEarnActivity.class.getName());
		mapTabMine.put("hkbnyOrderDetail", InsuranceHalfYearEarnActivity.class.getName());
		mapTabMine.put("hknnyOrderDetail", InsuranceYearYearEarnActivity.class.getName());
		mapTabMine.put("fundOrderDetail", JijinOrderDetailActivity.class.getName());
		mapTabMine.put("activityList", ActivityListActivity.class.getName());
		//我的余额
		mapTabMine.put("balance", MineBalanceActivity.class.getName());
		//设置
		mapTabMine.put("setting", SettingsActivity.class.getName());
	}

	/**
	 * Returns the one shared instance, so mappings added by any caller are seen by all others.
	 */
	public static URIHelper getInstance()
	{
		return SingletonFactory.sInstance;
	}
	//首页:0, 理财:1, 投资:2, 我的:3
	public int getMainTabPosition(String key)
	{
		// Starts at 0, so a key found in no map gives the same answer as one in the index map. A
		// null key also gives 0 when no null key was added, since HashMap.get(null) then returns
		// null and TextUtils.isEmpty(null) is true.
		int result = 0;
		// Maps are tried in tab order index, creditor, invest, mine, and the first non-empty value
		// wins; for example, mainInvest misses the first two and yields 2, and a key present in
		// two maps reports the earlier one.
		if (!TextUtils.isEmpty(mapTabIndex.get(key)))
		{
			result = 0;
		}
		else if (!TextUtils.isEmpty(mapTabCreditor.get(key)))
		{
			result = 1;
		}
		else if (!TextUtils.isEmpty(mapTabInvest.get(key)))
		{
			result = 2;
		}
		else if (!TextUtils.isEmpty(mapTabMine.get(key)))
		{
			result = 3;
		}
		return result;
	}
	
	public String getClassNameByHost(String host)
	{
		// Lookup order is index, creditor, mine, invest, so mine is tried before invest, unlike in
		// getMainTabPosition. A key found in no map returns null, or an empty string when the
		// invest map holds one for it.
		String className = mapTabIndex.get(host);
		if (TextUtils.isEmpty(className))
		{
			className = mapTabCreditor.get(host);
		}
		if (TextUtils.isEmpty(className))
		{
			className = mapTabMine.get(host);
		}
		if (TextUtils.isEmpty(className))
		{
			className = mapTabInvest.get(host);
		}
		return className;
	}
	
	public boolean isMainActivity(String host)
	{
		// Compares against a fixed list of five keys, all mapped to MainActivity in the
		// constructor. Mappings added later through addUriMapping do not change the answer, and a
		// null host gives false.
		return "mainIndex".equals(host) || "mainCreditor".equals(host) || "mainInvest".equals(host) || "mainUser".equals(host) || "www.galmerex.com".equals(host);
	}
	
	public void addUriMapping(int tabType, String key, String className)
	{
		// tabType uses the same numbering as getMainTabPosition, and any value other than 1 to 3
		// goes to the index map. put replaces an existing value for the key in that map, but the
		// same key may still sit in another map, where lookup order decides which one wins.
		switch (tabType)
		{
		case 0:
			mapTabIndex.put(key, className);
			break;
		case 1:
			mapTabCreditor.put(key, className);
			break;
		case 2:
			mapTabInvest.put(key, className);
			break;
		case 3:
			mapTabMine.put(key, className);
			break;
		default:
			mapTabIndex.put(key, className);
			break;
		}
	}
	
	/**
	 * Values are Class.getName() strings; an empty value counts as absent in both lookups.
	 */
	private HashMap<String, String>		mapTabIndex		= new HashMap<String, String>();
	private HashMap<String, String>		mapTabCreditor	= new HashMap<String, String>();
	private HashMap<String, String>		mapTabInvest	= new HashMap<String, String>();
	private HashMap<String, String>		mapTabMine		= new HashMap<String, String>();
}
