/*
 * Groups six nested objects, CFFloatActivityPic, CFPracticeGoldPic, CFStartupSpecialPic,
 * CFHolographPopup, CFPullDownPopupPic and CFPullDownBackPic, with two strings, jumpPath and
 * picLargePath, and an int isCanPackUp. Each member has a plain getter and setter, and the nested
 * objects are returned as the same instances that were set, so changes made through them show up
 * here.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFIndexPic implements Serializable {
    /**
     * Any nested member is null when its setter was never called, so readers must check each one,
     * and Java serialization of this object succeeds only if every non-null nested object is
     * itself serializable.
     */
    private CFFloatActivityPic floatActivityPic;
    /**
     * jumpPath and picLargePath are plain strings with no format check.
     */
    private String jumpPath;
    private String picLargePath;
    private CFPracticeGoldPic practiceGoldPic;
    private CFStartupSpecialPic startupSpecialPic;
    private CFHolographPopup holographPopup;
    /**
     * isCanPackUp is an int rather than a boolean and defaults to 0; the class attaches no meaning
     * to its values.
     */
    private int isCanPackUp;
    private CFPullDownPopupPic pullDownPopupPic;
    private CFPullDownBackPic pullDownBackPic;

    public CFFloatActivityPic getFloatActivityPic() {
        return floatActivityPic;
    }

    public void setFloatActivityPic(CFFloatActivityPic floatActivityPic) {
        this.floatActivityPic = floatActivityPic;
    }

    public String getJumpPath() {
        return jumpPath;
    }

    public void setJumpPath(String jumpPath) {
        this.jumpPath = jumpPath;
    }

    public String getPicLargePath() {
        return picLargePath;
    }

    public void setPicLargePath(String picLargePath) {
        this.picLargePath = picLargePath;
    }

    public CFPracticeGoldPic getPracticeGoldPic() {
        return practiceGoldPic;
    }

    public void setPracticeGoldPic(CFPracticeGoldPic practiceGoldPic) {
        this.practiceGoldPic = practiceGoldPic;
    }

    public CFStartupSpecialPic getStartupSpecialPic() {
        return startupSpecialPic;
    }

    public void setStartupSpecialPic(CFStartupSpecialPic startupSpecialPic) {
        this.startupSpecialPic = startupSpecialPic;
    }

    public CFHolographPopup getHolographPopup() {
        return holographPopup;
    }

    public void setHolographPopup(CFHolographPopup holographPopup) {
        this.holographPopup = holographPopup;
    }

    public int getIsCanPackUp() {
        return isCanPackUp;
    }

    public void setIsCanPackUp(int isCanPackUp) {
        this.isCanPackUp = isCanPackUp;
    }

    public CFPullDownPopupPic getPullDownPopupPic() {
        return pullDownPopupPic;
    }

    public void setPullDownPopupPic(CFPullDownPopupPic pullDownPopupPic) {
        this.pullDownPopupPic = pullDownPopupPic;
    }

    public CFPullDownBackPic getPullDownBackPic() {
        return pullDownBackPic;
    }

    public void setPullDownBackPic(CFPullDownBackPic pullDownBackPic) {
        this.pullDownBackPic = pullDownBackPic;
    }
}
