/*
 * Records, per user, which status-2 CFCouponPlusCodeList and CFCouponPlusList entries have been
 * saved, so a fresh server list can be checked for ids not seen before. It also sums or flags
 * entries that lapse within three calendar days. Saved ids live in two serialized maps on disk,
 * keyed by user id, with each ref stamped with the server time it was saved. Refs older than
 * ninety days are pruned on every save. The save methods write the maps; hasCodes and hasAvailable
 * read them back under the current account id. The expiry checks compare yyyy-MM-dd strings and
 * report nothing while a preference under the account id already holds today's date.
 */
package unnamed;

import android.text.TextUtils;

import com.common.config.AppConfig;
import com.common.util.FileUtils;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.common.model.reference.CouponPlusIdRef;
import com.galmerex.android.service.model.CFCouponPlusCodeList;
import com.galmerex.android.service.model.CFCouponPlusList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 按用户记录息费券/加息券id，判断是否有新券、即将过期的券
 */
public class CouponPlusRecords implements CouponCalculator{
    /**
     * Both names are appended to AppManager.filesDirPath. Each file holds a HashMap from user id
     * to a list of CouponPlusIdRef.
     */
    private final String couponIdsFileName="file_coupon_ids";
    private final String plusIdsFileName="file_plus_ids";
    /**
     * The int product 86,400,000 fits in int. ninetyDaysMillis multiplies the long field, so
     * 7,776,000,000 is computed in long without overflow.
     */
    private final long dayMillis =1000 * 60 * 60 * 24;
    private final long ninetyDaysMillis=dayMillis * 90;
    /**
     * formatDate reuses both objects, setting the date's time before each format call, so every
     * date string comes from the same yyyy-MM-dd formatter.
     */
    SimpleDateFormat dateFormat;
    Date date;
    public CouponPlusRecords(){
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", AppConfig.defloc);
        date = new Date();
    }

    /**
     * 获取有效利息费列表
     */
    public ArrayList<CFCouponPlusCodeList> filterValidCodes(
            List<CFCouponPlusCodeList> couponPlusCodeList) {
        // Returns null, not an empty list, when the input is null or empty. Otherwise it returns a
        // new list, possibly empty, holding only status-2 entries in input order.
        ArrayList<CFCouponPlusCodeList> filtered = null;
        if (couponPlusCodeList != null && !couponPlusCodeList.isEmpty()) {
            filtered = new ArrayList<CFCouponPlusCodeList>();
            for (CFCouponPlusCodeList code : couponPlusCodeList) {
                if (code.getStatus() == 2) {//并且状态 == 2
                    filtered.add(code);
                }
            }
        }
        return filtered;
    }

    /**
     * An empty uid saves nothing. A null filtered list still makes the save step prune old refs
     * and rewrite the file.
     */
    @Override
    public void saveCodes(String uid, List<CFCouponPlusCodeList> codes) {
        if(!TextUtils.isEmpty(uid)){
            saveCouponIdsForUser(uid,filterValidCodes(codes));
        }
    }

    /**
     * Returns true only when some status-2 entry matches no ref stored for the current account id.
     * Matching is done by removeAll through CouponPlusIdRef.equals. With no account id the result
     * is false; with no stored list, any status-2 entry makes it true.
     */
    @Override
    public boolean hasCodes(List<CFCouponPlusCodeList> codes) {
        if (codes == null || codes.isEmpty()) {
            return false;
        }
        List<CouponPlusIdRef> refs = new ArrayList<CouponPlusIdRef>();
        for(CFCouponPlusCodeList code:codes){
            if(code != null&&code.getStatus()==2){
                refs.add(
                        new CouponPlusIdRef(code.getId(), UserSessionManager.getInstance().getServerTime()));
            }
        }
        if(refs.isEmpty()){
            return false;
        }

        String accountId = UserSessionManager.getInstance().getAccountId2();
        if(TextUtils.isEmpty(accountId)){
            return false;
        }else {
            ArrayList<CouponPlusIdRef> alreadyHas = getCouponRefs(accountId);
            if (alreadyHas != null) {
                refs.removeAll(alreadyHas);
            }
            return !refs.isEmpty();
        }
    }

    /**
     * 保存列表
     */
    private void saveCouponIdsForUser(String uid, ArrayList<CFCouponPlusCodeList> codes) {
        // This is a read-modify-write of the whole map. A missing or unreadable file starts an
        // empty map, other users' lists are kept, and the file is rewritten even when nothing new
        // was added.
        HashMap<String, ArrayList<CouponPlusIdRef>> map = readCouponIdMap();
        if (map == null) {
            map = new HashMap<String, ArrayList<CouponPlusIdRef>>();
        }
        ArrayList<CouponPlusIdRef> alreadyRead = map.get(uid);
        if (alreadyRead == null) {
            alreadyRead = new ArrayList<CouponPlusIdRef>();
        }
        long serverNow = UserSessionManager.getInstance().getServerTime();
        // Pruning runs before adding, so an id whose old ref has just expired is added again with
        // a fresh stamp.
        removeExpiredRefs(alreadyRead, serverNow);
        if (codes != null) {
            for (CFCouponPlusCodeList code : codes) {
                // Each new ref is stamped with the save time. contains decides duplicates by
                // CouponPlusIdRef.equals, so a ref already counted as equal is not added again.
                CouponPlusIdRef ref = new CouponPlusIdRef(code.getId(), serverNow);
                if (!alreadyRead.contains(ref)) {
                    alreadyRead.add(ref);
                }
            }
        }
        map.put(uid, alreadyRead);
        FileUtils.writeObject(map, AppManager.filesDirPath + couponIdsFileName);
    }

    /**
     * 清理过期息费券
     */
    private void removeExpiredRefs(ArrayList<CouponPlusIdRef> list, long serverNow) {
        // Expired refs are gathered first and removed afterwards, because removing inside the
        // for-each loop would throw ConcurrentModificationException. A ref stamped 91 days before
        // serverNow goes; one at exactly 90 days stays, because the test is strictly greater. Null
        // elements are left in place.
        if (list.isEmpty()) {
            return;
        }
        ArrayList<CouponPlusIdRef> deletion = new ArrayList<CouponPlusIdRef>();
        for (CouponPlusIdRef ref : list) {
            if (ref != null && serverNow - ref.getTimeStamp() > ninetyDaysMillis) {
                deletion.add(ref);
            }
        }
        if (!deletion.isEmpty()) {
            list.removeAll(deletion);
        }
    }

    private ArrayList<CouponPlusIdRef> getCouponRefs(String uid) {
        // Returns null when the file is absent or unreadable, or when the user has no entry.
        HashMap<String, ArrayList<CouponPlusIdRef>> map = readCouponIdMap();
        if (map != null) {
            return map.get(uid);
        }
        return null;
    }

    private ArrayList<CouponPlusIdRef> getPlusRefs(String uid) {
        HashMap<String, ArrayList<CouponPlusIdRef>> map = readPlusIdMap();
        if (map != null) {
            return map.get(uid);
        }
        return null;
    }

    /**
     * The unchecked cast cannot check the generic shape. Only a non-HashMap object throws, which
     * is caught and turned into null; a null read also yields null.
     */
    @SuppressWarnings("unchecked")
    private HashMap<String, ArrayList<CouponPlusIdRef>> readCouponIdMap() {
        Object obj = FileUtils.readObject(AppManager.filesDirPath + couponIdsFileName);
        try {
            return (HashMap<String, ArrayList<CouponPlusIdRef>>) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as readCouponIdMap, but for the plus-id file.
     */
    @SuppressWarnings("unchecked")
    private HashMap<String, ArrayList<CouponPlusIdRef>> readPlusIdMap() {
            Object obj = FileUtils.readObject(AppManager.filesDirPath + plusIdsFileName);
            try {
                return (HashMap<String, ArrayList<CouponPlusIdRef>>) obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
    }

    /**
     * Totals getCodeAmount of status-2 entries whose invalid time falls today, tomorrow or the day
     * after on the server clock. An entry lapsing the day after tomorrow counts; one lapsing three
     * days out does not. Returns 0 for null or empty input or no account id.
     */
    @Override
    public  double sumAmount(List<CFCouponPlusCodeList> allCodes) {
        if (allCodes== null || allCodes.isEmpty()) {
            return 0d;
        }
        String accountId = UserSessionManager.getInstance().getAccountId2();
        if(TextUtils.isEmpty(accountId)){
            return 0d;
        }
        long serverNow = UserSessionManager.getInstance().getServerTime();
        String curDateStr = formatDate(serverNow);
        String signValuedCouponDateStr = UserPreferences.getInstance().getString(accountId + "mine_coupon_almost_Invalid");

        // The preference is only read here. When it equals today's date string, the sum is 0 for
        // the rest of today.
        if(curDateStr != null && curDateStr.equals(signValuedCouponDateStr)){
            return 0d;
        }
        // Dates are compared as yyyy-MM-dd strings, so time of day is ignored. An entry lapsing at
        // any moment tomorrow matches oneDayAfterStr.
        String oneDayAfterStr = formatDate(serverNow+ dayMillis);
        String twoDayAfterStr = formatDate(serverNow + dayMillis * 2);
        double sumAmount = 0;
        for (CFCouponPlusCodeList code: allCodes) {
            if (code == null || code.getStatus() != 2) {
                continue;
            }
            String invalidDt = formatDate(code.getInvalidTime());
            boolean todayInvalid = curDateStr != null &&curDateStr.equals(invalidDt);
            boolean oneDayAfterInvalid = oneDayAfterStr != null && oneDayAfterStr.equals(invalidDt);
            boolean twoDayAfterInvalid = twoDayAfterStr != null && twoDayAfterStr.equals(invalidDt);
            if(todayInvalid || oneDayAfterInvalid || twoDayAfterInvalid){
                sumAmount += code.getCodeAmount();
            }
        }
        return sumAmount;

    }

    public ArrayList<CFCouponPlusList> filterValidPlus(
            List<CFCouponPlusList> couponPlusCodeList) {
        // Same null-for-empty rule as filterValidCodes, but for CFCouponPlusList entries.
        ArrayList<CFCouponPlusList> filtered = null;
        if (couponPlusCodeList != null && !couponPlusCodeList.isEmpty()) {
            filtered = new ArrayList<CFCouponPlusList>();
            for (CFCouponPlusList code : couponPlusCodeList) {
                if (code.getStatus() == 2) {//并且状态 == 2
                    filtered.add(code);
                }
            }
        }
        return filtered;
    }

    private String formatDate(long time) {
        // The calendar day follows the default time zone, because the formatter is built with only
        // a locale.
        date.setTime(time);
        return dateFormat.format(date);
    }

    /**
     * Mirrors saveCodes, but writes the plus-id file.
     */
    @Override
    public void saveCoupons(String uid, List<CFCouponPlusList> plusList) {
        if(!TextUtils.isEmpty(uid)){
            savePlusIdsForUser(uid,filterValidPlus(plusList));
        }
    }

    /**
     * 保存列表
     */
    private void savePlusIdsForUser(String uid, ArrayList<CFCouponPlusList> plusList) {
        // Same read, prune, add and write cycle as saveCouponIdsForUser, but against the plus-id
        // file.
        HashMap<String, ArrayList<CouponPlusIdRef>> map = readPlusIdMap();
        if (map == null) {
            map = new HashMap<String, ArrayList<CouponPlusIdRef>>();
        }
        ArrayList<CouponPlusIdRef> alreadyRead = map.get(uid);
        if (alreadyRead == null) {
            alreadyRead = new ArrayList<CouponPlusIdRef>();
        }
        long serverNow = UserSessionManager.getInstance().getServerTime();
        removeExpiredRefs(alreadyRead, serverNow);
        if (plusList != null) {
            for (CFCouponPlusList code : plusList) {
                CouponPlusIdRef ref = new CouponPlusIdRef(code.getId(), serverNow);
                if (!alreadyRead.contains(ref)) {
                    alreadyRead.add(ref);
                }
            }
        }
        map.put(uid, alreadyRead);
        FileUtils.writeObject(map, AppManager.filesDirPath + plusIdsFileName);
    }

    /**
     * Counts non-null status-2 entries across both lists, with a null list counting as 0. Nothing
     * is compared with stored refs.
     */
    @Override
    public int countMatched(List<CFCouponPlusCodeList> codes, List<CFCouponPlusList> plusList) {
       return countValidCodes(codes)+countValidPlus(plusList);
    }

    private int countValidPlus(List<CFCouponPlusList> plusList) {
        int size=0;
        if(plusList!=null){
            for(CFCouponPlusList list:plusList){
                if(list!=null&&list.getStatus() == 2){
                    size++;
                }
            }
        }
        return size;
    }

    private int countValidCodes(List<CFCouponPlusCodeList> codes) {
        int size=0;
        if(codes!=null){
            for(CFCouponPlusCodeList list:codes){
                if(list!=null&&list.getStatus() == 2){
                    size++;
                }
            }
        }
        return size;
    }

    /**
     * Counterpart of hasCodes for CFCouponPlusList entries, checked against the plus-id file under
     * the current account id.
     */
    @Override
    public boolean hasAvailable(List<CFCouponPlusList> plusList) {
        if (plusList == null || plusList.isEmpty()) {
            return false;
        }

        List<CouponPlusIdRef> refs = new ArrayList<CouponPlusIdRef>();
        for(CFCouponPlusList list:plusList){
            if(list != null&&list.getStatus()==2){
                refs.add(
                        new CouponPlusIdRef(list.getId(), UserSessionManager.getInstance().getServerTime()));
            }
        }
        if(refs.isEmpty()){
            return false;
        }


        String accountId = UserSessionManager.getInstance().getAccountId2();
        if(TextUtils.isEmpty(accountId)){
            return false;
        }else {
            ArrayList<CouponPlusIdRef> alreadyHas = getPlusRefs(accountId);
            if (alreadyHas != null) {
                refs.removeAll(alreadyHas);
            }
            return !refs.isEmpty();
        }
    }

    /**
     * Uses the same three-day window and daily preference gate as sumAmount. Instead of summing,
     * it returns true at the first status-2 entry in the window.
     */
    @Override
    public boolean hasExpired(List<CFCouponPlusList> couponPlusCodeList) {
        if (couponPlusCodeList == null || couponPlusCodeList.isEmpty()) {
            return false;
        }
        String accountId = UserSessionManager.getInstance().getAccountId2();
        if(TextUtils.isEmpty(accountId)){
            return false;
        }
        long serverNow = UserSessionManager.getInstance().getServerTime();
        String curDateStr = formatDate(serverNow);
        String signValuedCouponDateStr = UserPreferences.getInstance().getString(accountId + "mine_coupon_almost_Invalid");

        if(curDateStr != null && curDateStr.equals(signValuedCouponDateStr)){
            return false;
        }
        String oneDayAfterStr = formatDate(serverNow+ dayMillis);
        String twoDayAfterStr = formatDate(serverNow + dayMillis * 2);
        for (CFCouponPlusList info : couponPlusCodeList) {
            if (info == null || info.getStatus() != 2) {
                continue;
            }
            String invalidDt = formatDate(info.getInvalidTime());
            boolean todayInvalid = curDateStr != null &&curDateStr.equals(invalidDt);
            boolean oneDayAfterInvalid = oneDayAfterStr != null && oneDayAfterStr.equals(invalidDt);
            boolean twoDayAfterInvalid = twoDayAfterStr != null && twoDayAfterStr.equals(invalidDt);
            if(todayInvalid || oneDayAfterInvalid || twoDayAfterInvalid){
                return true;
            }
        }
        return false;
    }
}
