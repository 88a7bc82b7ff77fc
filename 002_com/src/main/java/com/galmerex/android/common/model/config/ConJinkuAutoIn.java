/*
 * Holds four String values, each behind a plain getter and setter, with no checks and no link
 * between them. Each value is null until set and is returned unchanged, and a later setter call
 * replaces the earlier value.
 */
package com.galmerex.android.common.model.config;

/**
 * 金库自动转入相关文案
 */
public class ConJinkuAutoIn {

    public String getJinku_auto_act() {
        return jinku_auto_act;
    }

    public void setJinku_auto_act(String jinku_auto_act) {
        this.jinku_auto_act = jinku_auto_act;
    }

    private String jinku_auto_act;

    public String getJinku_auto_success() {
        return jinku_auto_success;
    }

    public void setJinku_auto_success(String jinku_auto_success) {
        this.jinku_auto_success = jinku_auto_success;
    }

    private String jinku_auto_success;

    public String getJinku_auto_dialog() {
        return jinku_auto_dialog;
    }

    public void setJinku_auto_dialog(String jinku_auto_dialog) {
        this.jinku_auto_dialog = jinku_auto_dialog;
    }

    private String jinku_auto_dialog;

    /**
     * jinku_guide_limit is plain text; no limit is enforced or compared anywhere in this class.
     */
    public String getJinku_guide_limit() {
        return jinku_guide_limit;
    }

    public void setJinku_guide_limit(String jinku_guide_limit) {
        this.jinku_guide_limit = jinku_guide_limit;
    }

    private String jinku_guide_limit;

}
