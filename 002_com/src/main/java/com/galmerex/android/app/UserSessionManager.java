/*
 * Holds the signed-in user's session as a lazily created singleton. It keeps the user profile,
 * index and income data, area data, per-account questionnaire flags and a server clock offset, and
 * it persists some per-account data through UserPreferences and the index data cache. Most
 * per-account lookups go through getAccountId2, which reads the in-memory userInfo first and then
 * the cached usernames. logoutAccount runs the teardown: it clears the in-memory data and stored
 * usernames, cancels HTTP calls, logs out of the account services, optionally posts a logout
 * event, and finally blanks the account id held by third-party SDKs. Slow logouts and SDK updates
 * are timed and reported through MobileAnalysis.
 */
package com.galmerex.android.app;

import android.content.Context;
import android.text.TextUtils;

import com.common.config.AppConfig;
import com.common.json.JsonSerializer;
import com.common.urs.URSAuth;
import com.common.util.CookieHolder;
import com.common.util.DateUtil;
import com.common.util.StringUtil;
import com.crashlytics.android.Crashlytics;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.common.model.OfflineAssets;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.common.model.reference.CFHKBasicAddressRef;
import com.galmerex.android.service.model.CFAreaData;
import com.galmerex.android.service.model.CFBankCardList;
import com.galmerex.android.service.model.CFDailyIncomeInfo;
import com.galmerex.android.service.model.CFFundRiskPaperData;
import com.galmerex.android.service.model.CFIndexBaseInfo;
import com.galmerex.android.service.model.CFRiskPaperData;
import com.galmerex.android.service.model.CFUserAssetsInfo;
import com.galmerex.android.service.model.CFUserCardDetail;
import com.galmerex.android.service.model.CFUserInfo;
import com.netease.mam.agent.MamAgent;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountManager;
import unnamed.UserPreferences;
import unnamed.ErrorTextResolver;
import unnamed.LoginState;
import unnamed.LogoutCallback;
import unnamed.IndexDataCache;
import unnamed.ServiceLocator;

/**
 * 用户会话管理
 * <p>Description:处理用户登陆注销相关操作</p>
 */
public class UserSessionManager {

    /**
     * Created on first use by getInstance under a class-level lock, so every caller shares one
     * session.
     */
    private static UserSessionManager instance = null;
    /**
     * Application context, replaced only through setContext2, which also pushes it to
     * UserPreferences.
     */
    private Context context = null;

    /**
     * Counter changed only by incrementPendingRequests and decrementPendingRequests, with no lower
     * or upper bound.
     */
    private int pendingRequests;

    private boolean guestMode;
    /** 标记是否已经显示过引导页, false:还未显示过 */
    private boolean guideShown;

    // Service API
    private IndexDataCache serviceApi = ServiceLocator.getInstance().getIndexDataCache();

    // token信息
    private String token;

    /** 用户信息对象 */
    private CFUserInfo           userInfo;
    /**
     * Source of getBankInterestRate and getMinChargeAmount, which return 0 while this is null.
     */
    private CFIndexBaseInfo      indexBaseInfo;
    /**
     * Written only through setDailyIncomeInfo, so it stays null while no session is active.
     */
    private CFDailyIncomeInfo    dailyIncomeInfo;

    private String referralCode;
    /**
     * 0 until setRiskMode is called, then 1 when the flag is true or 2 when it is false.
     */
    private int riskMode;
    /** 服务器时间与本地的差值 getServerTime = System.currentTimeMillis() + serverTimeOffset; */
    private long serverTimeOffset;

    /**
     * These four maps are keyed by account id, so each account keeps its own flags within the
     * process; each map is created on its first set call.
     */
    private HashMap<String, Boolean> evaluationDoneMap;
    private HashMap<String, Boolean> riskTestDoneMap;
    private HashMap<String, Boolean> riskDoneMap;
    private HashMap<String, Boolean> investDoneMap;
	/**
	 * One slot per supported area code (1, 2, 4, 6 and 11); getAreaData and setAreaData switch on
	 * the code.
	 */
	private CFAreaData area1Data, area2Data, area4Data, area11Data,area6Data;

    /** 是否保持登录 */
    private boolean keepAlive;

    /**
     * Private so that getInstance is the only way to obtain the session.
     */
    private UserSessionManager() {
    }

    /**
     * Clears the flags for every account, not just the current one; a map that was never created
     * is left null.
     */
    public void clearEvaluationDone() {
        if (evaluationDoneMap != null) {
            evaluationDoneMap.clear();
        }
    }

    public void clearInvestDone() {
        if (investDoneMap != null) {
            investDoneMap.clear();
        }
    }

    public void clearRiskDone() {
        if (riskDoneMap != null) {
            riskDoneMap.clear();
        }
    }

    /**
     * 保存是否做过风险测评
     * @param done true:已经完成风评
     */
    public void setEvaluationDone(boolean done) {
        // Created here rather than at declaration, so clear methods and getters must tolerate a
        // null map.
        if (evaluationDoneMap == null) {
            evaluationDoneMap = new HashMap<>();
        }
        // When no account id can be resolved, the flag is silently dropped instead of being stored
        // under an empty key.
        String accountId = getAccountId2();
        if (!TextUtils.isEmpty(accountId)) {
            evaluationDoneMap.put(accountId,done);
        }
    }

    /**
     * 检查之前是否做过风险测评
     * @return true：之前已经做过，或当前无账号
     */
    public boolean isEvaluationDone() {
        // With no account id the answer is true, so prompts are not shown to anonymous users; with
        // an id but no stored entry it is false.
        boolean done = false;
        String accountId = getAccountId2();
        if (TextUtils.isEmpty(accountId)) {
            done = true;
        } else if (evaluationDoneMap != null) {
            Boolean doneObj = evaluationDoneMap.get(accountId);
            done = (doneObj == null) ? false : doneObj.booleanValue();
        }
        return done;
    }

    public void setInvestDone(boolean done) {
        if (investDoneMap == null) {
            investDoneMap = new HashMap<>();
        }
        String accountId = getAccountId2();
        if (!TextUtils.isEmpty(accountId)) {
            investDoneMap.put(accountId,done);
        }
    }

    /**
     * Same lookup rule as isEvaluationDone: true without an account, false for an unknown account,
     * otherwise the stored flag.
     */
    public boolean isInvestDone() {
        boolean done = false;
        String accountId = getAccountId2();
        if (TextUtils.isEmpty(accountId)) {
            done = true;
        } else if (investDoneMap != null) {
            Boolean doneObj = investDoneMap.get(accountId);
            done = (doneObj == null) ? false : doneObj.booleanValue();
        }
        return done;
    }

    public void setRiskDone(boolean done) {
        if (riskDoneMap == null) {
            riskDoneMap = new HashMap<>();
        }
        String accountId = getAccountId2();
        if (!TextUtils.isEmpty(accountId)) {
            riskDoneMap.put(accountId,done);
        }
    }

    /**
     * Same lookup rule as isEvaluationDone, applied to riskDoneMap.
     */
    public boolean isRiskDone() {
        boolean done = false;
        String accountId = getAccountId2();
        if (TextUtils.isEmpty(accountId)) {
            done = true;
        } else if (riskDoneMap != null) {
            Boolean doneObj = riskDoneMap.get(accountId);
            done = (doneObj == null) ? false : doneObj.booleanValue();
        }
        return done;
    }

    /**
     * @return true：用户绑卡了，false:用户没绑卡
     */
    public boolean hasBoundCards() {
        // False when userInfo or its card list is null, so an empty list and a missing list read
        // the same.
        return userInfo != null && userInfo.getCardList() != null && userInfo.getCardList().size() > 0;
    }

    public boolean hasEvaluationResult() {
        return userInfo != null && StringUtil.isNotEmpty(userInfo.getEvalutionResult());
    }

    public boolean hasFundEvaluationType() {
        return userInfo != null && StringUtil.isNotEmpty(userInfo.getFundEvalutionType());
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists.
     */
    public static UserSessionManager getInstance() {
        if (instance == null) {
            synchronized (UserSessionManager.class) {
                if (instance == null) {
                    instance = new UserSessionManager();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Ignores null and the already-held context, so UserPreferences is only re-synced on a real
     * change.
     */
    public void setContext2(Context cntx) {
        if (cntx != null && context != cntx){
            this.context = cntx;
            syncContextToStore();
        }
    }

    /** 把 Session 的 Context 指针同步到容器中 */
    private void syncContextToStore() {
        UserPreferences.getInstance().setContext(context);
    }

    public CFUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CFUserInfo userInfo1) {
        userInfo = userInfo1;
    }

    /**
     * 用户是否已登陆：需要有缓存的登录信息，同时内存中有userInfo
     */
    public boolean isLoggedIn() {
        // Both conditions are needed; cached credentials alone, without a profile in memory, do
        // not count.
        return LoginState.hasCachedCredentials() && getUserInfo() != null;
    }

    /**
     * 判断用户是否登录
     * @return true：用户登录了，false: 用户未登录
     */
    public boolean isSessionActive() {
        // Looser than isLoggedIn, because a fully logged-in LoginState counts even before userInfo
        // has been loaded.
        return isLoggedIn() || LoginState.isFullyLoggedIn();
    }

    /**
     * 获取用户账号ID
     */
    public String getAccountId2() {
        // Lookup order is userInfo's account id, then the entrust username, then the plain
        // username; the cached names are used only when LoginState reports full login, otherwise
        // null or an empty id is returned.
        String account = null;
        if (getUserInfo() != null) {
            account = getUserInfo().getAccountId();
        }

        // userinfo 中取不到时，从本地缓存的用户名中取
        if (TextUtils.isEmpty(account) && LoginState.isFullyLoggedIn()) {
            account = UserPreferences.getInstance().getUsernameEntrust();
            if (TextUtils.isEmpty(account)) {
                account = UserPreferences.getInstance().getUsername();
            }
        }
        return account;
    }

    /**
     * Checks the stored entrust username that clearSession blanks, not the token field.
     */
    public boolean isTokenEmpty() {
        String ceruid = UserPreferences.getInstance().getUsernameEntrust();
        return TextUtils.isEmpty(ceruid);
    }

    /**
     * 判断用户的绑卡信息是否完整
     * @return true:完整，false:不完整
     */
    public boolean isCardInfoComplete() {
        // Returns false without a profile; a null card list also yields false through both checks
        // below.
        boolean loginComplete = false;
        CFUserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return loginComplete;
        }

        List<CFUserCardDetail> mCardDetails = userInfo.getCardList();
        String certNo = userInfo.getCertNo();
        String accountName = userInfo.getAccountName();

        // 已绑卡，或未绑卡但证件号和姓名都已填写
        boolean b1 = mCardDetails != null && mCardDetails.size() > 0;
        // Example: an empty card list with certNo "123" and accountName "A" gives b2 true, while
        // the same list with an empty name gives false.
        boolean b2 = mCardDetails != null && mCardDetails.size() == 0
                && !TextUtils.isEmpty(certNo) && certNo.length() > 0
                && !TextUtils.isEmpty(accountName) && accountName.length() > 0;
        loginComplete = b1 || b2;
        return loginComplete;
    }

    /**
     * 注销登陆
     */
    public void logoutAccount(boolean isSendEvent) {
        // Timestamps taken between steps feed the slow-logout report below; the order is local
        // data, network, account services, event, SDKs.
        long st = System.currentTimeMillis();
        clearSession();
        // Cancels all queued and running calls on the shared OkHttp client, so requests started
        // for the cleared session do not keep running.
        CFBaseService.okHttpClient.dispatcher().cancelAll();
        long t2 = System.currentTimeMillis();
        AccountManager.getInstance().logout((LogoutCallback) null);
        long t3 = System.currentTimeMillis();
        ErrorTextResolver.getInstance().logout();
        long t4 = System.currentTimeMillis();
        ErrorTextResolver.getInstance().logoutThirdParty();
        long t5 = System.currentTimeMillis();
        // Subscribers get EVENT_LOGOUT only after the session and account services have been
        // cleared.
        if(isSendEvent) {
            EventBus.getDefault().post(E_EventBusType.EVENT_LOGOUT);
        }

        long firstEnd = System.currentTimeMillis();
        // An empty id tells the analytics and support SDKs that no user is signed in.
        updateThirdPartyAccount("");

        long allEnd = System.currentTimeMillis();
        // The breakdown is uploaded only when the whole logout takes more than 800 ms; for
        // example, 900 ms total with 700 ms in the account service logout shows up under
        // limaUrs.logout.
        if (allEnd - st > 800) {
            StringBuilder log = new StringBuilder();
            log.append("logoutAccount.total=").append(allEnd - st);
            log.append(",clearLoginInfo=").append(t2 - st);
            log.append(",limaUrs.logout=").append(t3 - t2);
            log.append(",urs.logout=").append(t4 - t3);
            log.append(",urs.third.logout=").append(t5 - t4);
            log.append(",event=").append(firstEnd - t5);
            log.append(",updateThirdAccountInfo=").append(allEnd - firstEnd);
            MobileAnalysis.uploadLog(log.toString(),"logoutAccount");
        }
    }

    /**
     * Clears the in-memory data first, then blanks the stored usernames that getAccountId2 falls
     * back on.
     */
    public void clearSession() {
        clearUserData();
        UserPreferences.getInstance().setUsernameAndTarget(null, null);
        UserPreferences.getInstance().setUsernameEntrust("");
    }

    /**
     * Income info is reset through its setter; when the session still counts as active, a null
     * value skips the offline-asset save because saveOfflineAssets returns early on null.
     */
    public void clearUserData() {
        userInfo = null;
        bankCardList = null;
        setDailyIncomeInfo((CFDailyIncomeInfo)null);
        CookieHolder.getInstance().clear();
    }

    public double getBankInterestRate() {
        return indexBaseInfo != null ? indexBaseInfo.getBankInterestRate() : 0;
    }

    public double getMinChargeAmount() {
        return indexBaseInfo != null ? indexBaseInfo.getMinChargeAmount() : 0;
    }

    /**
     * 设置风险风评策略模式
     * @param membersEvaluationFlag true:模式1，false:模式2
     */
    public void setRiskMode(boolean membersEvaluationFlag) {
        // Maps the boolean onto the two numbered modes so that 0 can keep meaning "not set".
        this.riskMode = membersEvaluationFlag ? 1 : 2;
    }

    /** 获取风险风评策略模式，未设置时为0 */
    public int getRiskMode() {
        return riskMode;
    }

    /**
     * Codes other than 1, 2, 4, 6 and 11 return null.
     */
    public CFAreaData getAreaData(int areaCode) {
        if (areaCode == 1) {
            return area1Data;
        } else if (areaCode == 2) {
            return this.area2Data;
        } else if (areaCode == 4) {
            return area4Data;
        } else if (areaCode == 11) {
            return area11Data;
        } else if (areaCode == 6) {
            return area6Data;
        }
        return null;
    }

    public void setAreaData(int areaCode,CFAreaData areaData) {
        // A null value is ignored, so an area slot cannot be cleared through this method; unknown
        // codes are also dropped.
        if (areaData == null) {
            return;
        }
        if (areaCode == 1) {
            area1Data = areaData;
        } else if (areaCode == 2) {
            this.area2Data = areaData;
        } else if (areaCode == 4) {
            area4Data = areaData;
        } else if (areaCode == 11) {
            area11Data = areaData;
        } else if (areaCode == 6) {
            area6Data = areaData;
        }
    }

    public CFDailyIncomeInfo getDailyIncomeInfo() {
        return dailyIncomeInfo;
    }

    /**
     * Outside an active session the value is forced to null, whatever is passed in, and nothing is
     * persisted.
     */
    public void setDailyIncomeInfo(CFDailyIncomeInfo dailyIncomeInfo) {
        if(isSessionActive()) {
            this.dailyIncomeInfo = dailyIncomeInfo;
            saveOfflineAssets(dailyIncomeInfo);
        } else {
            this.dailyIncomeInfo = null;
        }
    }

    /**
     * Writes a dated snapshot of the totals to the index data cache under the current account id;
     * returns early on null info or when there is no account id.
     */
    private void saveOfflineAssets(CFDailyIncomeInfo info) {
        if (info == null) {
            return ;
        }
        String accountId = UserSessionManager.getInstance().getAccountId2();
        if (TextUtils.isEmpty(accountId)) {
            return;
        }
        OfflineAssets offlineAssets = new OfflineAssets();
        offlineAssets.setTotalAsset(info.getTotalAsset());
        offlineAssets.setTotalInterest(info.getTotalInterest());
        offlineAssets.setTodayInterest(info.getTodayInterest());
        offlineAssets.setDate(DateUtil.formatDate(System.currentTimeMillis()));
        if (userInfo != null) {
            // Counts as invested when mfSign is 1 or hasPurchased is positive; for example, mfSign
            // 0 with hasPurchased 2 gives true.
            offlineAssets.setHasInvseted(userInfo.getMfSign() == 1 || userInfo.getHasPurchased() > 0);
            offlineAssets.setBindCard(hasBoundCards());
        } else {
            // Without a profile, the invest and bind-card flags are copied from the account's
            // previously cached snapshot, so only the totals and the date are refreshed.
            OfflineAssets offlineAssets2 = serviceApi.getOfflineAssets(accountId);
            offlineAssets.setHasInvseted(offlineAssets2.isHasInvseted());
            offlineAssets.setBindCard(offlineAssets2.isBindCard());
        }
        serviceApi.putOfflineAssets(accountId, offlineAssets);
    }

    public CFRiskPaperData getRiskPaper(int riskPaperType) {
        CFRiskPaperData riskData = null;
        String accountId = getAccountId2();
        if (StringUtil.isNotEmpty(accountId)) {
            // Key is account id, " risk_paper ", then the type; for example, account "u1" and type
            // 3 give "u1 risk_paper 3".
            String recentJson = UserPreferences.getInstance().getString(accountId + " risk_paper " + riskPaperType);
            if (!StringUtil.isEmpty(recentJson)) {
                riskData = JsonSerializer.getInstance().deserialize(recentJson, CFRiskPaperData.class);
            }
        }
        return riskData;
    }

    public void saveRiskPaper(int riskPaperType,CFRiskPaperData riskData) {
        String accountId = getAccountId2();
        if (StringUtil.isNotEmpty(accountId)) {
            if (riskData != null) {
                String riskPaperJson = JsonSerializer.getInstance().serialize(riskData);
                UserPreferences.getInstance().save(accountId + " risk_paper " + riskPaperType, riskPaperJson);
            } else {
                // Saving null stores an empty string, which getRiskPaper treats as absent and
                // turns into null.
                UserPreferences.getInstance().save(accountId + " risk_paper " + riskPaperType, "");
            }
        }
    }

    /**
     * Same scheme as getRiskPaper, but with a single fixed key suffix because there is only one
     * fund questionnaire.
     */
    public CFFundRiskPaperData getFundRiskPaper() {
        CFFundRiskPaperData riskData = null;
        String accountId = getAccountId2();
        if (StringUtil.isNotEmpty(accountId)) {
            String recentJson = UserPreferences.getInstance().getString(accountId + " fund_risk_paper");
            if (!StringUtil.isEmpty(recentJson)) {
                riskData = JsonSerializer.getInstance().deserialize(recentJson, CFFundRiskPaperData.class);
            }
        }
        return riskData;
    }
    
    public void saveFundRiskPaper(CFFundRiskPaperData riskData) {
        String accountId = getAccountId2();
        if (StringUtil.isNotEmpty(accountId)) {
            if (riskData != null) {
                String riskPaperJson = JsonSerializer.getInstance().serialize(riskData);
                UserPreferences.getInstance().save(accountId + " fund_risk_paper", riskPaperJson);
            } else {
                UserPreferences.getInstance().save(accountId + " fund_risk_paper", "");
            }
        }
    }

    public long getServerTime() {
        // Example: local time 1,000,000 with offset 5,000 gives 1,005,000; the offset is 0 until
        // setServerTimeOffset is called.
        return System.currentTimeMillis() + serverTimeOffset;
    }

    public void setServerTimeOffset(long offset) {
        this.serverTimeOffset = offset;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Reads the token cached by URSAuth rather than the field that setToken writes.
     */
    public String getToken() {
        return URSAuth.getInstance().getCachedToken();
    }

    /** 标记是否已经显示过引导页 */
    public void setGuideShown(boolean guideShown1) {
        guideShown = guideShown1;
    }

    /** 标记是否已经显示过引导页 */
    public boolean isGuideShown() {
        return guideShown;
    }

    public CFIndexBaseInfo getIndexBaseInfo() {
        return indexBaseInfo;
    }

    public void setIndexBaseInfo(CFIndexBaseInfo baseInfo) {
        indexBaseInfo = baseInfo;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String code) {
        this.referralCode = code;
    }

    /**
     * 是否完成测评
     * @param done true:是，false:否
     */
    public void setRiskTestDone(boolean done) {
        // Same per-account storage rule as setEvaluationDone, using riskTestDoneMap.
        if (riskTestDoneMap == null) {
            riskTestDoneMap = new HashMap<>();
        }
        String accountId = getAccountId2();
        if (!TextUtils.isEmpty(accountId)) {
            riskTestDoneMap.put(accountId,done);
        }
    }

    /**
     * Same lookup rule as isEvaluationDone, applied to riskTestDoneMap.
     */
    public boolean isRiskTestDone() {
        boolean done = false;
        String accountId = getAccountId2();
        if (TextUtils.isEmpty(accountId)) {
            done = true;
        } else if (riskTestDoneMap != null) {
            Boolean doneObj = riskTestDoneMap.get(accountId);
            done = (doneObj == null) ? false : doneObj.booleanValue();
        }
        return done;
    }

    public void setGuestMode(boolean isGuestMode) {
        guestMode = isGuestMode;
    }

    public boolean isGuestMode() {
        return guestMode;
    }

    /**
     * Pushes the account id to the MAM agent, the support SDK, analytics and crash reporting; an
     * empty id also logs out of the support SDK.
     */
    public void updateThirdPartyAccount(String accountId) {
        long st = System.currentTimeMillis();
        // 上传用户ID到MAM
        MamAgent mamAgent = MamAgent.get();
        // MamAgent.get may return null, and in that case the user id is not set.
        if (mamAgent != null) {
            mamAgent.withUserId(accountId);
        }
        long t1 = System.currentTimeMillis();
        // 账号为空时退出七鱼客服
        if (TextUtils.isEmpty(accountId)) {
            Unicorn.logout();
        }
        long t2 = System.currentTimeMillis();
        // 统计中设置当前账号
       MobileAnalysis.setAccount(accountId);
       long t3 = System.currentTimeMillis();
        // 为Fabric上传用户及渠道信息
        Crashlytics.e();
        // The reported string is the account id followed by "-channel:" and the build channel from
        // AppConfig.
        Crashlytics.b(accountId + "-channel:" + AppConfig.channel);
        long t4 = System.currentTimeMillis();
        long total = t4 - st;
        // Per-SDK timings are uploaded only when the whole update takes more than 500 ms.
        if (total > 500) {
            StringBuilder log = new StringBuilder();
            log.append("updateThirdAccountInfo.total=").append(total);
            log.append(",mam=").append(t1 - st);
            log.append(",qiyu=").append(t2 - t1);
            log.append(",limaAnalysis=").append(t3 - t2);
            log.append(",fabric=").append(t4 - t3);
            MobileAnalysis.uploadLog(log.toString(),"updateThirdAccountInfo");
        }
    }

    public void incrementPendingRequests() {
        pendingRequests++;
    }

    public void decrementPendingRequests() {
        pendingRequests--;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(boolean keepAlive1) {
        keepAlive = keepAlive1;
    }

    /** 保单投递地址：上次购买保险时填写的，下次购买时带出 */
    private CFHKBasicAddressRef orderAddress;

    /**
     * Held only in memory and not cleared by clearUserData or logoutAccount.
     */
    public CFHKBasicAddressRef getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(CFHKBasicAddressRef orderAddress) {
        this.orderAddress = orderAddress;
    }

    /** The user's bank cards, fetched once by the withdrawal screen. */
    private List<CFBankCardList> bankCardList;

    /**
     * Set to null by clearUserData, so callers must handle null after logout.
     */
    public List<CFBankCardList> getBankCardList() {
        return bankCardList;
    }

    public void setBankCardList(List<CFBankCardList> bankCardList) {
        this.bankCardList = bankCardList;
    }

    private CFUserAssetsInfo assetsInfo;

    /**
     * Only a getter is shown, so this returns whatever the field holds, which is null unless
     * assigned elsewhere in the class.
     */
    public CFUserAssetsInfo getAssetsInfo() {
        return assetsInfo;
    }
}
