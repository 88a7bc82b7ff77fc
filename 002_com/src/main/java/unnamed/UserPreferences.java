/*
 * Stores per-device and per-user settings in the shared preferences behind BasePerference, mostly
 * as strings written with save and read with getString. Lists and maps are kept as JSON text and
 * updated by reading the whole value, changing it and writing it back, so each add method depends
 * on its matching getter. Usernames and login targets are AES-encrypted with one key that is
 * generated on first use and kept under "crypto". Many flags are scoped by joining the current
 * account id or the decrypted username into the preference key.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.common.config.AppConfig;
import com.common.data.CFBaseRequestData;
import com.common.json.JsonSerializer;
import com.common.perference.BasePerference;
import com.common.urs.URSAuth;
import com.common.util.AES;
import com.common.util.Base64;
import com.common.util.Security;
import com.common.util.StringUtil;
import com.google.gson.internal.LinkedTreeMap;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.common.model.CFAccountInfo;
import com.galmerex.android.common.model.CFAppbiConfig;
import com.galmerex.android.common.model.CFFingerprintData;
import com.galmerex.android.common.model.reference.CFHKBasicAddressRef;
import com.galmerex.android.service.model.CFUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserPreferences extends BasePerference {

    private static UserPreferences instance;

    /**
     * Decided once per instance: apply() exists from API 9, and savePreference falls back to the
     * synchronous commit() below that.
     */
    protected boolean useApply = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;

    private UserPreferences() {
    }

    public static UserPreferences getInstance() {
        if (instance == null) {
            synchronized (UserPreferences.class) {
                if (instance == null) {
                    instance = new UserPreferences();
                }
            }
        }

        return instance;
    }

    /**
     * 获取平台账号登录记录
     * @return
     */
    public ArrayList<String> getPlatformLoginHistory() {
        checkPrefs();
        ArrayList<String> loginHistory = null;
        String loginHistoryStr = getString("NTES_LOGIN_HISTORY");
        if (!StringUtil.isEmpty(loginHistoryStr)) {
            loginHistory = JsonSerializer.getInstance().jsonToList(loginHistoryStr, String.class);
        }

        // Returns null, not an empty list, when nothing is stored.
        return loginHistory;
    }

    /**
     * 保存平台账号登录记录最新五条
     *
     * @param loginHistory
     */
    public void setPlatformLoginHistory(List<String> loginHistory) {
        checkPrefs();
        String loginHistoryStr = "";
        if (loginHistory != null) {
            // Keeps only the first five entries, so a list of seven is cut to indices 0 to 4; the
            // add method puts the newest name first.
            if (loginHistory.size() > 5) {
                loginHistory = loginHistory.subList(0, 5);
            }
            loginHistoryStr = JsonSerializer.getInstance().serialize(loginHistory);
        }

        // A null list leaves the previously stored history in place rather than clearing it.
        if (!StringUtil.isEmpty(loginHistoryStr)) {
            save("NTES_LOGIN_HISTORY", loginHistoryStr);
        }
    }

    /**
     * 获取应用账号登录记录
     *
     * @return
     */
    public ArrayList<String> getAppLoginHistory() {
        checkPrefs();
        ArrayList<String> loginHistory = null;
        String loginHistoryStr = getString("LMLC_LOGIN_HISTORY");
        if (!StringUtil.isEmpty(loginHistoryStr)) {
            loginHistory = JsonSerializer.getInstance().jsonToList(loginHistoryStr, String.class);
        }

        return loginHistory;
    }

    /**
     * 添加应用账号登录记录
     *
     * @param username 最新登录用户
     */
    public void addAppLoginHistory(String username) {
        // Moves the name to the front instead of adding a duplicate, so [a, b, c] plus b becomes
        // [b, a, c]; setAppLoginHistory then trims the list to five.
        ArrayList<String> loginHistory = UserPreferences.getInstance().getAppLoginHistory();
        if (loginHistory == null) {
            loginHistory = new ArrayList<String>();
        }
        if (loginHistory.contains(username)) {
            loginHistory.remove(username);
        }
        loginHistory.add(0, username);
        UserPreferences.getInstance().setAppLoginHistory(loginHistory);
    }

    /**
     * 保存应用账号登录记录最新五条
     *
     * @param loginHistory
     */
    public void setAppLoginHistory(List<String> loginHistory) {
        checkPrefs();
        String loginHistoryStr = "";
        if (loginHistory != null) {
            if (loginHistory.size() > 5) {
                loginHistory = loginHistory.subList(0, 5);
            }
            loginHistoryStr = JsonSerializer.getInstance().serialize(loginHistory);
        }

        if (!StringUtil.isEmpty(loginHistoryStr)) {
            save("LMLC_LOGIN_HISTORY", loginHistoryStr);
        }
    }

    /**
     * 获取主页记录
     *
     * @return
     */
    public ArrayList<String> getMainActivityHistory() {
        checkPrefs();
        ArrayList<String> history = null;
        String historyStr = getString("main_activity");
        if (!StringUtil.isEmpty(historyStr)) {
            history = JsonSerializer.getInstance().jsonToList(historyStr, String.class);
        }

        return history;
    }

    /**
     * 保存主页记录
     *
     * @param history
     */
    public void setMainActivityHistory(List<String> history) {
        checkPrefs();
        String historyStr = "";
        // Unlike the login histories, this list is stored with no length limit.
        if (history != null) {
            historyStr = JsonSerializer.getInstance().serialize(history);
        }

        if (!StringUtil.isEmpty(historyStr)) {
            save("main_activity", historyStr);
        }
    }

    /**
     * 获取版本更新的最近提示日期
     *
     * @return
     */
    public String getCheckUpdateDate() {
        checkPrefs();

        return getString("check_update_date");
    }

    /**
     * 保存版本更新的检查日期
     *
     * @param checkUpdateDate
     */
    public void setCheckUpdateDate(String checkUpdateDate) {
        checkPrefs();
        save("check_update_date", checkUpdateDate);
    }


    /**
     * 保存偏好设置
     *
     * @param key
     * @param value
     */
    public void savePreference(String key, String value) {
        checkPrefs();
        // Writes through its own editor rather than save, so whether the write is asynchronous
        // here follows useApply.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);

        if (useApply) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * 获取偏好设置指定属性的值
     *
     * @param key
     * @return
     */
    public String getPreference(String key) {
        checkPrefs();
        String value = null;
        if (prefs != null) {
            // A missing key gives an empty string; null comes back only when prefs is still unset
            // after checkPrefs.
            value = prefs.getString(key, "");
        }
        return value;
    }

    /**
     * 保存 委托信息的用户名
     *
     * @param username
     */
    public void setUsernameEntrust(String username) {
        checkPrefs();
        if (TextUtils.isEmpty(username)) {
            save("username_entrust", "");
        } else {
            //加密
            String crypto = getString("crypto");
            if (StringUtil.isEmpty(crypto)) {
                // Derives a new key from BASE_KEY_SEC and the current time in milliseconds, then
                // Base64-encodes it so it can be stored as a string.
                crypto = Base64.encode(Security.genCroptyKey(CFBaseRequestData.BASE_KEY_SEC, System.currentTimeMillis() + ""));
                save("crypto", crypto);
            }
            try {
                String ursName = AES.encrypt(crypto, username);
                save("username_entrust", ursName);
            } catch (Exception e) {
                // On an encryption failure the old value is overwritten with an empty string
                // rather than kept.
                save("username_entrust", "");
            }
        }
    }

    /**
     * 获取 委托信息的用户名
     *
     * @return
     */
    public String getUsernameEntrust() {
        checkPrefs();
        String userName = getString("username_entrust");

        if (!TextUtils.isEmpty(userName)) {
            String crypto = getString("crypto");
            try {
                // Uses the same stored key; a failure returns null instead of the ciphertext.
                userName = AES.decrypt(crypto, userName);
            } catch (Exception e) {
                userName = null;
            }
        }
        return userName;
    }


    /**
     * 保存 登录用户名 和 登录账户类型
     *
     * @param username
     */
    public void setUsernameAndTarget(String username, String loginTarget) {
        checkPrefs();
        // Both values are cleared only when both are empty; if just one is empty, the encryption
        // branch runs with it.
        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(loginTarget)) {
            save("username_cf", "");
            save("login_target_cf", "");
        } else {
            //加密
            String crypto = getString("crypto");
            if (StringUtil.isEmpty(crypto)) {
                crypto = Base64.encode(Security.genCroptyKey(CFBaseRequestData.BASE_KEY_SEC, System.currentTimeMillis() + ""));
                save("crypto", crypto);
            }
            try {
                String ursName = AES.encrypt(crypto, username);
                String target = AES.encrypt(crypto, loginTarget);
                save("username_cf", ursName);
                save("login_target_cf", target);

                // Reached only after both encrypted values are saved, so the last-time target is
                // not updated when encryption fails.
                saveLoginTargetLastTime(loginTarget);
            } catch (Exception e) {
                save("username_cf", "");
                save("login_target_cf","");
            }
        }
    }

    /**
     * 获取 登录用户名
     *
     * @return
     */
    public String getUsername() {
        checkPrefs();
        String userName = getString("username_cf");

        if (!TextUtils.isEmpty(userName)) {
            String crypto = getString("crypto");
            try {
                userName = AES.decrypt(crypto, userName);
            } catch (Exception e) {
                userName = null;
            }
        }
        return userName;
    }


    public List<CFFingerprintData> getFingerprintList() {
        checkPrefs();

        String fingerprintListStr = getString("fingerprint_list");
        List<CFFingerprintData> fingerprintList = null;
        if(fingerprintListStr!=null){
            fingerprintList = JsonSerializer.getInstance().jsonToList(fingerprintListStr, CFFingerprintData.class);
        }

        return fingerprintList;
    }

    public void addFingerprint(CFFingerprintData fingerprintInfo) {
        List<CFFingerprintData> fingerprintList = getFingerprintList();

        if(null == fingerprintList) {
            fingerprintList = new ArrayList<CFFingerprintData>();
        }
        // List.remove uses equals, so an entry equal to the new one is moved to the front instead
        // of duplicated; this list has no size limit.
        fingerprintList.remove(fingerprintInfo);
        fingerprintList.add(0, fingerprintInfo);
        // checkPrefs has already run inside getFingerprintList before this save.
        save("fingerprint_list", JsonSerializer.getInstance().serialize(fingerprintList));
    }


    public String getLoginTarget() {
        checkPrefs();
        String target = getString("login_target_cf");
        String crypto = getString("crypto");
        try {
            // The target is decrypted first and then dropped unless a username also decrypts to a
            // non-empty value, so it is reported only while a user is stored.
            target = AES.decrypt(crypto, target);

            //判断是否登录了账户
            String username = getUsername();
            if (TextUtils.isEmpty(username)) {
                target = null;
            }
        } catch (Exception e) {
            target = null;
        }
        return target;
    }

    public String getLoginTargetLastTime(){
        return  getString("login_target_last_time");
    }

    public void saveLoginTargetLastTime(String loginTarget){
        // An empty target leaves the previously saved value unchanged.
        if(!TextUtils.isEmpty(loginTarget)) {
            if(URSAuth.getInstance().isECLogin()){//企业号登入直接保存
                save("login_target_last_time", "2");
            }else{
                save("login_target_last_time", loginTarget);
            }
        }
    }

    public void saveHeadPortrait(CFUserInfo userInfo){
        // Needs an account id and a picture; otherwise it returns without touching storage.
        if(userInfo==null || TextUtils.isEmpty(userInfo.getAccountId()) || TextUtils.isEmpty(userInfo.getUserPic())) return ;
        checkPrefs();
        Map<String,String> headportraitMap = getHeadPortraitMap();
        // One picture per account id; saving again for the same id replaces the old picture and
        // keeps the other accounts.
        headportraitMap.put(userInfo.getAccountId(),userInfo.getUserPic());
        save("headportrait_cf",JsonSerializer.getInstance().serialize(headportraitMap));
    }

    private Map<String,String> getHeadPortraitMap(){
        checkPrefs();
        String headportrait = getString("headportrait_cf");
        Map headportraitMap = JsonSerializer.getInstance().deserialize(headportrait,Map.class);
        if(headportraitMap==null){
            // The method never returns null, so callers can put into the result directly.
            headportraitMap = new LinkedTreeMap<>();
        }
        return headportraitMap;
    }

    public String getHeadPortrait(){
        String accountId = UserSessionManager.getInstance().getAccountId2();
        // Returns null when the current account has no stored picture.
        return (String)UserPreferences.getInstance().getHeadPortraitMap().get(accountId);
    }

    /**
     * 推送消息开关
     *
     * @param isOn
     */
    public void setPushMsgSwitch(boolean isOn) {
        checkPrefs();
        save("push_msg_switch", isOn);
    }

    public boolean isPushMsgSwitchOn() {
        checkPrefs();
        // Defaults to on when it was never set.
        return getBoolean("push_msg_switch", true);
    }

    /**
     * 手势轨迹
     * @param isOn
     */
    public void setGestureTrack(boolean isOn) {
        checkPrefs();
        String username = getUsername();
        if(!TextUtils.isEmpty(username)) {
            // Kept per username, so each stored user has a separate setting; nothing is written
            // without a username.
            save(username + "_gesture_track", isOn);
        }
    }

    public boolean isGestureTrack() {
        checkPrefs();
        // When no username is stored, this reads a key that setGestureTrack never writes, so the
        // default true applies.
        return getBoolean(getUsername() + "_gesture_track", true);
    }


    /**
     * 截屏分享
     * @param isOn
     */
    public void setScreenshotsShare(boolean isOn) {
        checkPrefs();
        save("screenshots_share", isOn);
    }

    public boolean isScreenshotsShare() {
        checkPrefs();
        return getBoolean("screenshots_share", true);
    }
    /**
     * 首次截屏分享
     * @param isOn
     */
    public void setFirstScreenshotsShare(boolean isOn) {
        checkPrefs();
        save("first_screenshots_share", isOn);
    }

    public boolean isFirstScreenshotsShare() {
        checkPrefs();
        // Defaults to false, unlike screenshots_share, which defaults to true.
        return getBoolean("first_screenshots_share", false);
    }

    /**
     * 获取当前账户保存的 set_order 记录
     *
     * @return
     */
    public String getSetOrder() {
        String key = UserSessionManager.getInstance().getAccountId2();
        // The key is the account id, a space and the suffix, so account 42 gives "42 set_order";
        // without an account the result is an empty string.
        return StringUtil.isEmpty(key) ? "" : getString(key + " set_order");
    }

    /**
     * 获取当前账户保存的 set_order_month 记录
     *
     * @return
     */
    public String getSetOrderMonth() {
        String key = UserSessionManager.getInstance().getAccountId2();
        return StringUtil.isEmpty(key) ? "" : getString(key + " set_order_month");
    }

    public String getSetOrderHalfyear() {
        String key = UserSessionManager.getInstance().getAccountId2();
        return StringUtil.isEmpty(key) ? "" : getString(key + " set_order_halfyear");
    }

    /**
     * 保存当前账户的 set_order 记录，传null时清空
     *
     * @param baseRefInfo
     */
    public void saveSetOrder(CFHKBasicAddressRef baseRefInfo) {
        String key = UserSessionManager.getInstance().getAccountId2();
        // Without a current account nothing is saved.
        if (!StringUtil.isEmpty(key)) {
            // Clearing writes an empty string rather than removing the key.
            if(baseRefInfo==null){
                save(key + " set_order", "");
            }else {
                save(key + " set_order", JsonSerializer.getInstance().serialize(baseRefInfo));
            }
        }
    }

    /**
     * 保存当前账户的 set_order_month 记录，传null时清空
     *
     * @param baseRefInfo
     */
    public void saveSetOrderMonth(CFHKBasicAddressRef baseRefInfo) {
        String key = UserSessionManager.getInstance().getAccountId2();
        if (!StringUtil.isEmpty(key)) {
            if(baseRefInfo==null){
                save(key + " set_order_month", "");
            }else {
                save(key + " set_order_month", JsonSerializer.getInstance().serialize(baseRefInfo));
            }
        }
    }

    public void saveSetOrderHalfyear(CFHKBasicAddressRef baseRefInfo) {
        String key = UserSessionManager.getInstance().getAccountId2();
        if (!StringUtil.isEmpty(key)) {
            if(baseRefInfo==null){
                save(key + " set_order_halfyear", "");
            }else {
                save(key + " set_order_halfyear", JsonSerializer.getInstance().serialize(baseRefInfo));
            }
        }
    }

    /**
     * 本地版本号
     *
     * @return
     */
    public String getLocalAppVersion() {
        checkPrefs();

        return getString("local_app_version");
    }

    /**
     * 保存本地版本号
     *
     * @param localAppVersion
     */
    public void setLocalAppVersion(String localAppVersion) {
        checkPrefs();
        save("local_app_version", localAppVersion);
    }

    /**
     * 获取账户信息
     * @return
     */
    public CFAccountInfo getAccountInfo(String accountId){
        if(!TextUtils.isEmpty(accountId)) {
            CFAccountInfo accountInfo = null;
            // Loads the map that holds every account's info; the entry for this id is itself a
            // JSON string and is deserialized again.
            Map<String, String> accountInfoMap = getAccountInfoMap(accountId);
            if(accountInfoMap!=null) {
                accountInfo = JsonSerializer.getInstance().deserialize(accountInfoMap.get(accountId), CFAccountInfo.class);
            }
            return accountInfo;
        }
        return null;
    }

    /**
     * 保存账户信息
     * @param accountInfo
     */
    public void saveAccountInfo(String accountId, CFAccountInfo accountInfo){
        if(!TextUtils.isEmpty(accountId)) {
            Map<String, String> accountInfoMap = getAccountInfoMap(accountId);
            if (accountInfoMap == null) {
                accountInfoMap = new LinkedTreeMap<>();
            }
            // Adds or replaces this account's entry and rewrites the whole map, so the entries of
            // other accounts are kept.
            accountInfoMap.put(accountId,JsonSerializer.getInstance().serialize(accountInfo));
            save("app_account_info", JsonSerializer.getInstance().serialize(accountInfoMap));
        }
    }

    /**
     * The account id is only checked for emptiness; the whole map is returned, not just this
     * account's entry.
     */
    private Map<String, String> getAccountInfoMap(String accountId){
        if(TextUtils.isEmpty(accountId)){
            return null;
        }
        checkPrefs();
        String accountInfoMapStr = getString("app_account_info");
        return JsonSerializer.getInstance().deserialize(accountInfoMapStr, Map.class);
    }

    /**
     * 保存当前账户的上次购买金额
     *
     * @param keySuffix 附加在存储键后的标识
     * @param money 金额
     */
    public void saveLastBuyMoney(String keySuffix, String money) {
        String key = UserSessionManager.getInstance().getAccountId2();
        if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(keySuffix)) {
            // Account 42 with suffix A stores under "42last_buy_moneyA"; an empty suffix or no
            // account saves nothing.
            save(key + "last_buy_money" + keySuffix, money);
        }
    }

    public String getLastBuyMoney(String keySuffix) {
        String key = UserSessionManager.getInstance().getAccountId2();
        if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(keySuffix)) {
            return getString(key + "last_buy_money" + keySuffix);
        }
        // Returns an empty string, not null, when there is no account or no suffix.
        return "";
    }

    /**
     * 余额引导
     *
     */
    public void setYueGuide(boolean isYueGuide) {
        String key = UserSessionManager.getInstance().getAccountId2();
        if (!StringUtil.isEmpty(key)) {
            save(key + "yue_guide", isYueGuide);
        }
    }

    public boolean isYueGuide() {
        String key = UserSessionManager.getInstance().getAccountId2();
        if (!StringUtil.isEmpty(key)) {
            // Defaults to false, and it is also false when no account is current.
            return getBoolean(key + "yue_guide", false);
        }
        return false;
    }

    /**
     * 记录活动ID，最新的在前，最多保留10条
     */
    public void addPullActIndex(String actId) {
        checkPrefs();
        List<String> historys = getPullActIndex();
        if(historys == null){
            historys = new ArrayList<>();
        }
        // Same move-to-front rule as addAppLoginHistory, so [x, y] plus y becomes [y, x].
        if(historys.contains(actId)){
            historys.remove(actId);
        }
        historys.add(0, actId);
        String historysStr = "";
        if (historys != null) {
            // Caps the list at ten: with ten stored ids, a new one makes eleven, and the oldest,
            // at the end, is dropped.
            if (historys.size() > 10) {
                historys = historys.subList(0, 10);
            }
            historysStr = JsonSerializer.getInstance().serialize(historys);
        }

        if (!StringUtil.isEmpty(historysStr)) {
            save("pull_act_index", historysStr);
        }
    }

    public List<String> getPullActIndex() {
        checkPrefs();
        String list = getString("pull_act_index");
        if (!StringUtil.isEmpty(list)) {
            return JsonSerializer.getInstance().jsonToList(list, String.class);
        }
        return null;
    }

    /**
     * 我的资产
     *
     * @param myBalance
     */
    public void setMyBalance(double myBalance) {
        String key = UserSessionManager.getInstance().getAccountId2();
        if(!TextUtils.isEmpty(key)) {
            // Stored as text through Double.toString and parsed back in getMyBalance.
            save(key + "my_balance", Double.toString(myBalance));
        }
    }

    public double getMyBalance(){
        checkPrefs();
        String key = UserSessionManager.getInstance().getAccountId2();
        if(!TextUtils.isEmpty(key)) {
            String myBalance = getString(key + "my_balance");
            try {
                // A missing or non-numeric value makes parseDouble throw, which falls through to
                // -1; -1 is also returned when no account is current.
                return Double.parseDouble(myBalance);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return -1;
    }
    /**
     * 缓存appbi配置
     */
    public void saveAppbiConfig(String configStr){
        save("appbi_config", configStr);
    }

    public CFAppbiConfig getAppbiConfig(){
        String configStr = getString("appbi_config");
        // Falls back to a default-constructed config, so callers never get null.
        CFAppbiConfig appbiConfig = JsonSerializer.getInstance().deserialize(configStr, CFAppbiConfig.class);
        if (appbiConfig == null) {
            appbiConfig = new CFAppbiConfig();
        }
        return appbiConfig;
    }

    /**
	 * 未支付关闭引导
	 */
	public void setUnpaidGuideClose(boolean isClose){
        checkPrefs();
		String key =UserSessionManager.getInstance().getAccountId2();
		if(!StringUtil.isEmpty(key)){
			// Scoped by account id, so each account has its own flag; nothing is saved without an
			// account.
			save(key+"unpaid_guide_close",isClose);
		}
	}
	
	public boolean isUnpaidGuideClose(){
		String key =UserSessionManager.getInstance().getAccountId2();
		if(!StringUtil.isEmpty(key)){
			return getBoolean(key+"unpaid_guide_close", false);
		}
		return false;
	}

	
	/**
	 * 原生首页小眼睛
	 * @param key
	 * @param isOn
	 */
	public void setAssetsEye(String key,boolean isOn){
		if(!TextUtils.isEmpty(key)) {
            save(key + "_assetsEye", isOn);
        }
	}
	
	public boolean isAssetsEye(String key){
		if(!TextUtils.isEmpty(key)) {
            // The caller supplies the key; the eye defaults to on, including for an empty key.
            return getBoolean(key + "_assetsEye", true);
        }
        return true;
	}
	
	/**
	 * 家长代管介绍
	 */
	public void setFamilyTrusteeGuide(boolean isClose){
        String username = getUsername();
        if (!TextUtils.isEmpty(username)) {
            save("family_trustee_guide_" + username, isClose);
        }
	}
	
	public boolean isFamilyTrusteeGuide(){
        String username = getUsername();
        if (TextUtils.isEmpty(username)) {
            // Returns true when no username is stored; otherwise the stored flag for that user,
            // defaulting to false.
            return true;
        }
		return getBoolean("family_trustee_guide_" + username, false);
	}
	/**
	 * 是否展示
	 * @param accountId
	 */
	public void setMineWeixinHint(String accountId){
		if(!TextUtils.isEmpty(accountId)) {
            // Records the current AppConfig.VERSION for this account in the JSON map under
            // mine_weixin_hint.
            putPreferenceMapValue("mine_weixin_hint", accountId, AppConfig.VERSION);
        }
	}
	
	public boolean isMineWeixinHint(String accountId){
        boolean isextends = true;
		// An empty id gives true; otherwise the result is true only when the stored version equals
		// the running AppConfig.VERSION, so a version change makes it false again until
		// setMineWeixinHint is called.
		if(TextUtils.isEmpty(accountId)) return isextends;
        isextends = false;
        Map<String,String> mineWeixinHintMap = getPreferenceMap("mine_weixin_hint");
        if(mineWeixinHintMap!=null && !mineWeixinHintMap.isEmpty()) {
            String vs = mineWeixinHintMap.get(accountId);
            if(vs!=null && vs.equals(AppConfig.VERSION)){
                isextends = true;
            }
        }
        return isextends;
	}
	
	/**
	 * 绑定手机号弹框
	 */
	public void setMineBindphoneDialog(String accountId){
		if(!TextUtils.isEmpty(accountId)) {
            putPreferenceMapValue("mine_bindphone_dialog", accountId, AppConfig.VERSION);
        }
	}
	
	public boolean isMineBindphoneDialog(String accountId) {
		 boolean isextends = false;
		 // Same version check as isMineWeixinHint, but an empty id gives false here.
		 if(TextUtils.isEmpty(accountId)) return isextends;
	        Map<String,String> mineWeixinHintMap = getPreferenceMap("mine_bindphone_dialog");
	        if(mineWeixinHintMap!=null && !mineWeixinHintMap.isEmpty()) {
	            String vs = mineWeixinHintMap.get(accountId);
	            if(vs!=null && vs.equals(AppConfig.VERSION)){
	                isextends = true;
	            }
	        }
	        return isextends;
	}

    public void setMineBindphoneDialogThird(String accountId,long time){
        if(!TextUtils.isEmpty(accountId)) {
            // The time is stored as its decimal string in a per-account map.
            putPreferenceMapValue("mine_bindphone_dialog_third", accountId, time+"");
        }
    }

    public long getMineBindphoneDialogThird(String accountId) {
        // An empty id gives the current time and no map gives 0. An entry that is missing or not a
        // number makes parseLong throw and gives 0. Otherwise the stored value is returned.
        long isextends = System.currentTimeMillis();
        if(TextUtils.isEmpty(accountId)) return isextends;
        Map<String,String> mineWeixinHintMap = getPreferenceMap("mine_bindphone_dialog_third");
        if(mineWeixinHintMap!=null && !mineWeixinHintMap.isEmpty()) {
            String vs = mineWeixinHintMap.get(accountId);
            try{
                isextends = Long.parseLong(vs);
            }catch (Exception e){
                e.printStackTrace();
                isextends = 0;
            }
        } else {
            isextends = 0;
        }
        return isextends;
    }

    public void setCouponListTip(boolean on) {
        checkPrefs();
        String key = UserSessionManager.getInstance().getAccountId2();
        if (!StringUtil.isEmpty(key)) {
            save(key + "coupon_list_tip", on);
        }
    }

    public boolean isCouponListTip() {
        String key = UserSessionManager.getInstance().getAccountId2();
        if (!StringUtil.isEmpty(key)) {
            return getBoolean(key + "coupon_list_tip", false);
        }
        return false;
    }
    /**
     * Returns whatever JSON deserialization gives for the stored string, and the callers check the
     * result for null and emptiness.
     */
    private Map<String,String> getPreferenceMap(String preferenceKey){
        String preferenceValue = getString(preferenceKey);
        return JsonSerializer.getInstance().deserialize(preferenceValue,Map.class);
    }
    /**
     * Read-modify-write of one entry in the JSON map kept under preferenceKey; other entries are
     * preserved, and an existing entry for the same map key is replaced.
     */
    public void putPreferenceMapValue(String preferenceKey,String preferenceMapKey,String preferenceMapValue){
        Map<String,String> preferenceMap = getPreferenceMap(preferenceKey);
        if(preferenceMap==null){
            preferenceMap = new LinkedTreeMap<>();
        }
        preferenceMap.put(preferenceMapKey,preferenceMapValue);
        save(preferenceKey,JsonSerializer.getInstance().serialize(preferenceMap));
    }
}
