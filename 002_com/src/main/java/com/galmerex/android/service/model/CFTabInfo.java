/*
 * Serializable bean describing one tab by a title and two picture strings, one for the focused
 * state and one for the unfocused state; the accessors read and write these fields directly with
 * no checks, so each is null until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * tab项
 */
public class CFTabInfo  implements Serializable{

    private String focusPic;
    private String title;
    private String unfocusPic;

    public void setFocusPic(String focusPic) {
        this.focusPic = focusPic;
    }

    public String getFocusPic() {
        return this.focusPic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setUnfocusPic(String unfocusPic) {
        this.unfocusPic = unfocusPic;
    }

    public String getUnfocusPic() {
        return this.unfocusPic;
    }

}
