/*
 * Holds two String values behind getter and setter pairs; titlePromptFormat is stored verbatim,
 * with no placeholder count or format check made here, and both stay null until set.
 */
package com.galmerex.android.common.model.config;

/**
 *身份信息认证文案配置
 */
public class ConIdCardAuthentication {
    public String getTitlePromptForReplacePhone() {
        return titlePromptForReplacePhone;
    }

    public void setTitlePromptForReplacePhone(String titlePromptForReplacePhone) {
        this.titlePromptForReplacePhone = titlePromptForReplacePhone;
    }

    public String getTitlePromptFormat() {
        return titlePromptFormat;
    }

    public void setTitlePromptFormat(String titlePromptFormat) {
        this.titlePromptFormat = titlePromptFormat;
    }

    private String titlePromptForReplacePhone;
    private String titlePromptFormat;
}
