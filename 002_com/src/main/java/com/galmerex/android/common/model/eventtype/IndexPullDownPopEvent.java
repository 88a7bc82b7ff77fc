/*
 * Mutable bean that bundles the pull-down background picture, the pull-down popup picture and two
 * flags. Every field starts as null or false and changes only through its setter, so a receiver
 * sees defaults for anything the sender left unset.
 */
package com.galmerex.android.common.model.eventtype;

import com.galmerex.android.service.model.CFPullDownBackPic;
import com.galmerex.android.service.model.CFPullDownPopupPic;

public class IndexPullDownPopEvent {
    private CFPullDownBackPic pullDownBackPic;
    private CFPullDownPopupPic pullDownPopupPic;
    private boolean pullDownOpen;
    /**
     * Follows boolean bean naming, with isSeted as the getter and setSeted as the setter.
     */
    private boolean isSeted;

    public CFPullDownBackPic getPullDownBackPic() {
        return pullDownBackPic;
    }

    public void setPullDownBackPic(CFPullDownBackPic pullDownBackPic) {
        this.pullDownBackPic = pullDownBackPic;
    }

    public CFPullDownPopupPic getPullDownPopupPic() {
        return pullDownPopupPic;
    }

    public void setPullDownPopupPic(CFPullDownPopupPic pullDownPopupPic) {
        this.pullDownPopupPic = pullDownPopupPic;
    }

    public boolean isPullDownOpen() {
        return pullDownOpen;
    }

    public void setPullDownOpen(boolean pullDownOpen) {
        this.pullDownOpen = pullDownOpen;
    }

    public boolean isSeted() {
        return isSeted;
    }

    public void setSeted(boolean seted) {
        isSeted = seted;
    }

}
