/*
 * Process-wide singleton that owns the FingerprintController and the per-account fingerprint
 * settings. The settings are CFFingerprintData records in UserPreferences, keyed by the current
 * username as account id. Each record holds an on switch and a flag for whether enabling was
 * already recommended. init must run before isFingerprintEnabled, because the helper is null until
 * then.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.common.Log.AppLog;
import com.galmerex.android.common.model.CFFingerprintData;

import java.util.List;

public class LockManager {

    private FingerprintController helper;

    private static LockManager instance = new LockManager();

    private LockManager() {
    }

    public void init(Context context) {
        long startTime = System.currentTimeMillis();
        // The application context is passed so the long-lived controller does not hold an
        // Activity. Authenticator errors are discarded.
        helper = new FingerprintController(context.getApplicationContext(), new FingerprintAuthenticator.FailureListener() {
            @Override
            public void onError(Throwable e) {
            }
        });
        // Logs how long it took to create the controller, including its hardware probe.
        AppLog.info("fingerprints", "耗时：" + (System.currentTimeMillis() - startTime) + "ms");
    }

    public static LockManager getInstance() {
        return instance;
    }

    public FingerprintController getHelper() {
        return helper;
    }

    // 获得当前用户的开关配置
    public boolean isFingerprintEnabled() {
        boolean isOpen = false;
        FingerprintController helper = getHelper();
        // Reports false when fingerprint is unavailable on the device, whatever the stored switch
        // says, and also when the account has no record.
        if (helper.isAvailable()) {
            CFFingerprintData fingerprintData = findFingerprintData(currentAccountId());
            if (fingerprintData != null) {
                isOpen = fingerprintData.isOpen();
            }
        }
        return isOpen;
    }

    // 修改当前用户的开关配置
    public void setFingerprintEnabled(boolean isOpen) {
        // With no username, nothing is stored. Otherwise the existing record is updated, or a new
        // one is created for the account, and then it is passed to addFingerprint.
        String accountId = currentAccountId();
        if (!TextUtils.isEmpty(accountId)) {
            CFFingerprintData fingerprintData = findFingerprintData(accountId);
            if (fingerprintData == null) {
                fingerprintData = new CFFingerprintData();
                fingerprintData.setAccountId(accountId);
            }
            fingerprintData.setOpen(isOpen);
            UserPreferences.getInstance().addFingerprint(fingerprintData);
        }
    }

    // 根据当前accountId去查找指纹数据
    private CFFingerprintData findFingerprintData(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return null;
        }
        List<CFFingerprintData> fingerprintList = UserPreferences.getInstance().getFingerprintList();
        if (fingerprintList != null && !fingerprintList.isEmpty()) {
            // Returns the first record whose account id matches. Null entries are skipped.
            for (CFFingerprintData fingerprintData : fingerprintList) {
                if (fingerprintData != null && accountId.equals(fingerprintData.getAccountId())) {
                    return fingerprintData;
                }
            }
        }
        return null;
    }

    // 获得当前用户是否有过推荐开启指纹的记录
    public boolean isRecommended() {
        boolean isRecommended = false;
        String accountId = currentAccountId();
        // With no username this reports true, the same as an account that was already recommended.
        // With a username but no record, it reports false.
        if (TextUtils.isEmpty(accountId)) {
            isRecommended = true;
        } else {
            CFFingerprintData fingerprintData = findFingerprintData(accountId);
            if (fingerprintData != null) {
                isRecommended = fingerprintData.isRecommend();
            }
        }
        return isRecommended;
    }

    // 修改当前用户是否有过推荐开启指纹的记录
    public void setRecommended(boolean recommend) {
        String accountId = currentAccountId();
        if (!TextUtils.isEmpty(accountId)) {
            CFFingerprintData fingerprintData = findFingerprintData(accountId);
            if (fingerprintData == null) {
                fingerprintData = new CFFingerprintData();
                fingerprintData.setAccountId(accountId);
            }
            fingerprintData.setRecommend(recommend);
            UserPreferences.getInstance().addFingerprint(fingerprintData);
        }
    }

    // 当前用户账户id
    private String currentAccountId() {
        return UserPreferences.getInstance().getUsername();
    }
}
