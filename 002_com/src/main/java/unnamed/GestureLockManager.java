/*
 * Keeps each user's gesture lock settings as a JSON list of GestureControlData in preferences
 * under "lock_control_data". Each entry getter or setter loads the whole list, picks the entry of
 * the user name in UserPreferences, changes it and writes the whole list back; with no user name,
 * setters change no entry and getters return 0 or "". The pattern is stored AES-encrypted under a
 * key made once and kept under "crypto". The B counters allow five tries per 600000 ms window.
 */
package unnamed;

import android.text.TextUtils;

import com.common.data.CFBaseRequestData;
import com.common.json.JsonSerializer;
import com.common.util.AES;
import com.common.util.Base64;
import com.common.util.Security;
import com.common.util.StringUtil;
import com.galmerex.android.common.model.GestureControlData;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GestureLockManager {

    /**
     * Memory-only flags on the singleton, never written to preferences.
     */
    private boolean verifyPending;
    private boolean verifyLocked;
    /**
     * Starts true, but isGestureEnabled still reports false while no user name is stored.
     */
    private boolean gestureEnabled = true;

    /** 保存安全锁的时间 */
    private static long savedTime;

    private GestureLockManager() {
    }

    public static GestureLockManager getInstance() {
        // Holder idiom: the instance is built on first call, with thread safety coming from class
        // initialisation.
        return InstanceHolder.INSTANCE;
    }


    public static boolean isStatusOn() {
        // Any non-zero status counts as on; no current user gives 0, so off.
        return getStatus() != 0;
    }

    public static int getStatus() {
        int status = 0;
        // Even this read may write preferences, since loadControlList seeds the list when none is
        // stored.
        List<GestureControlData> controlList = loadControlList();
        GestureControlData gestureControlData = findCurrentEntry(controlList);
        if (null != gestureControlData) {
            status = gestureControlData.getStatus();
        }
        return status;
    }

    public static void setStatus(int status) {
        List<GestureControlData> controlList = loadControlList();
        GestureControlData gestureControlData = findCurrentEntry(controlList);
        if (null != gestureControlData) {
            // The saved list includes any entry loadControlList just appended for this user, so a
            // setter call is what persists an entry for a user not yet stored.
            gestureControlData.setStatus(status);
            saveControlList(controlList);
        }
    }

    public static String getLockPattern() {
        String strLockPattern = "";

        List<GestureControlData> controlList = loadControlList();
        GestureControlData gestureControlData = findCurrentEntry(controlList);
        if (null != gestureControlData) {
            String tmp = gestureControlData.getLockPattern();
            // Yields "" when decryption throws.
            strLockPattern = decryptPattern(tmp);
        }
        return strLockPattern;
    }

    public static void setLockPattern(String pattern) {
        List<GestureControlData> controlList = loadControlList();
        GestureControlData gestureControlData = findCurrentEntry(controlList);
        if (null != gestureControlData) {
            // The pattern is saved first; updateResetTime then loads and saves the list a second
            // time to stamp the reset time.
            pattern = encryptPattern(pattern);
            gestureControlData.setLockPattern(pattern);
            saveControlList(controlList);
            updateResetTime();
        }
    }

    public static void updateResetTime() {
        setResetTime(currentTime());
    }

    public static void setResetTime(long time) {
        List<GestureControlData> controlList = loadControlList();
        GestureControlData gestureControlData = findCurrentEntry(controlList);
        if (null != gestureControlData) {
            gestureControlData.setResetTime(time);
            saveControlList(controlList);
        }
    }

    public static void setShitTimeA(long shitTimeA) {
        List<GestureControlData> controlList = loadControlList();
        GestureControlData gestureControlData = findCurrentEntry(controlList);
        if (null != gestureControlData) {
            gestureControlData.setShitTimeA(shitTimeA);
            saveControlList(controlList);
        }
    }

    public static void setLeftChoiceA(int leftChoiceA) {
        List<GestureControlData> controlList = loadControlList();
        GestureControlData gestureControlData = findCurrentEntry(controlList);
        if (null != gestureControlData) {
            gestureControlData.setLeftChoiceA(leftChoiceA);
            saveControlList(controlList);
        }
    }


    public static long getShitTimeB() {
        List<GestureControlData> controlList = loadControlList();
        GestureControlData gestureControlData = findCurrentEntry(controlList);
        if (null == gestureControlData) {
            // 0 with no user makes the 600000 ms check treat the window as expired.
            return 0;
        } else {
            return gestureControlData.getShitTimeB();
        }
    }

    public static void updateShitTimeB() {
        setShitTimeB(currentTime());
    }

    public static void setShitTimeB(long shitTimeB) {
        List<GestureControlData> controlList = loadControlList();
        GestureControlData gestureControlData = findCurrentEntry(controlList);
        if (null != gestureControlData) {
            gestureControlData.setShitTimeB(shitTimeB);
            saveControlList(controlList);
        }
    }

    public static int getLeftChoiceB() {
        List<GestureControlData> controlList = loadControlList();
        GestureControlData gestureControlData = findCurrentEntry(controlList);
        if (null == gestureControlData) {
            return 0;
        } else {
            return gestureControlData.getLeftChoiceB();
        }
    }

    public static void setLeftChoiceB(int leftChoiceB) {
        List<GestureControlData> controlList = loadControlList();
        GestureControlData gestureControlData = findCurrentEntry(controlList);
        if (null != gestureControlData) {
            gestureControlData.setLeftChoiceB(leftChoiceB);
            saveControlList(controlList);
        }
    }

    private static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     *  返回验证手势密码还剩次数
     * @return 是否还有机会
     */
    public static boolean hasAttemptsLeft() {
        boolean result;

        long shitTimeB = getShitTimeB();
        try {
            // Example: last stamp at 1000 and now 700000 gives 699000 > 600000, so the window
            // restarts with 5 tries and the result is true, however many tries were used before.
            if (currentTime() - shitTimeB > 600000L) {
                updateShitTimeB();
                setLeftChoiceB(5);
                result = true;
            } else {
                int leftChoiceB = getLeftChoiceB();
                result = leftChoiceB > 0;
            }
        } catch (Exception e) {
            // Any failure while reading or saving counts as no tries left.
            result = false;
        }

        return result;
    }

    /**
     * 验证时减次数
     * @return 是否还有剩余次数
     */
    public static boolean consumeAttempt() {
        boolean result = false;
        long shitTimeB = getShitTimeB();
        try {
            // A stale window is refilled to 5 first, then stamped and decremented; every call
            // restamps, so the window counts from the latest attempt.
            if (currentTime() - shitTimeB > 600000L) {
                setLeftChoiceB(5);
            }
            updateShitTimeB();
            // Example: 5 left becomes 4 and true is returned; 1 left becomes 0 and false is
            // returned.
            setLeftChoiceB(getLeftChoiceB() - 1);
        } catch (Exception e) {
            return result;
        }
        // With no user getLeftChoiceB is 0, so this returns false.
        int leftChoiceB = getLeftChoiceB();
        result = leftChoiceB > 0;

       return result;
    }

    public static void resetSetA() {
        setShitTimeA(0);
        setLeftChoiceA(5);
    }

    public static void resetSetB() {
        // A stamp of 0 makes the next check see an expired window.
        setShitTimeB(0);
        setLeftChoiceB(5);
    }

    public static  void  resetAll(){
        resetSetA();
        resetSetB();
    }

    public static void removeCurrentEntry() {
        List<GestureControlData> controlList = loadControlList();
        GestureControlData gestureControlData = findCurrentEntry(controlList);
        if (null != gestureControlData) {
            // Only the current user's entry goes; other users' entries stay stored.
            controlList.remove(gestureControlData);
            saveControlList(controlList);
        }
    }

    private static GestureControlData findCurrentEntry(List<GestureControlData> controlList) {
        GestureControlData data = null;
        for (GestureControlData item : controlList) {
            // The first entry whose name equals the current user wins; a null user matches
            // nothing.
            if (getCurrentUserName() != null && getCurrentUserName().equals(item.getUrsName())) {
                data = item;
                break;
            }
        }
        return data;
    }


    public static String getCurrentUserName() {
        String userName = loadUserName();
        // Empty names become null so they never match a stored entry.
        if (TextUtils.isEmpty(userName)) {
            userName = null;
        }
        return userName;
    }

    private static String loadUserName() {
        return UserPreferences.getInstance().getUsername();
    }

    private static List<GestureControlData> loadControlList() {
        String rawStr = UserPreferences.getInstance().getPreference("lock_control_data");

        // First use: seeds and saves a list with one entry for the current user, whose name is
        // null when none is stored.
        if (StringUtil.isEmpty(rawStr)) {
            List<GestureControlData> controlDatas = new ArrayList<>();
            GestureControlData gestureControlData = new GestureControlData(getCurrentUserName());
            controlDatas.add(gestureControlData);
            String json = JsonSerializer.getInstance().serialize(controlDatas);
            UserPreferences.getInstance().savePreference("lock_control_data", json);
        }

        String json = UserPreferences.getInstance().getPreference("lock_control_data");
        List<GestureControlData> result = JsonSerializer.getInstance().jsonToList(json,
                GestureControlData.class);

        boolean flag = false;
        for (GestureControlData item : result) {
            if ((getCurrentUserName() != null && getCurrentUserName().equals(item.getUrsName()))) {
                flag = true;
            }
        }

        if (!flag) {
            // This entry exists only in the returned list until a setter saves it.
            GestureControlData gestureControlData = new GestureControlData(getCurrentUserName());
            result.add(gestureControlData);
        }

        return result;
    }

    private static void saveControlList(List<GestureControlData> list) {
        String json = JsonSerializer.getInstance().serialize(list);
        // Overwrites the stored JSON with the whole list.
        UserPreferences.getInstance().savePreference("lock_control_data", json);
    }

    private static String decryptPattern(String pattern) {
        String masterPermission = getCryptoKey();
        String strPassword = "";
        try {
            strPassword = AES.decrypt(masterPermission, pattern);
        } catch (Exception e) {
            // On failure the stack trace is printed and "" is returned.
            e.printStackTrace();
        }
        return strPassword;
    }

    private static String encryptPattern(String pattern){
        String masterPermission = getCryptoKey();
        String strPassword = "";
        try {
            strPassword = AES.encrypt(masterPermission, pattern);
        } catch (Exception e) {
            // On failure "" is returned, and setLockPattern stores that.
            e.printStackTrace();
        }
        return strPassword;
    }

    private static String getCryptoKey() {
        // Created once from a random UUID and reused; patterns stored earlier need this same key
        // to decrypt.
        String key = UserPreferences.getInstance().getString("crypto");
        if (StringUtil.isEmpty(key)) {
            // 如果没有, 生成一个唯一的 不可恢复的密钥,用以AES加密用户手势密码
            key = Base64.encode(Security.genCroptyKey(CFBaseRequestData.BASE_KEY_SEC,
                    UUID.randomUUID().toString()));
            UserPreferences.getInstance().save("crypto", key);
        }
        return key;
    }

	public static void setSavedTime(long savedTime) {
		// Static and memory only, shared by all callers and not tied to any user entry.
		GestureLockManager.savedTime = savedTime;
	}

	public static long getSavedTime() {
		return savedTime;
	}

    public void setVerifyPending(boolean verifyPending) {
        this.verifyPending = verifyPending;
    }

    public boolean isVerifyPending() {
        return verifyPending;
    }

    public void setVerifyLocked(boolean verifyLocked) {
        this.verifyLocked = verifyLocked;
    }

    public boolean isVerifyLocked() {
        return verifyLocked;
    }

    public boolean isGestureEnabled() {
        boolean result = gestureEnabled;
        if(result) {
            // Checked on every call, so the result follows log in and log out without touching the
            // flag.
            if(TextUtils.isEmpty(UserPreferences.getInstance().getUsername())) {
                result = false;
            }
        }

        return result;
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
    }

	private static class InstanceHolder {
		public static final GestureLockManager INSTANCE = new GestureLockManager();
	}

}
