/*
 * Event payload carrying an optional list of fund themes, fixed when the event is built, plus a
 * response object that can be attached or replaced later through its setter; either value may be
 * null, so receivers check both before use.
 */
package com.galmerex.android.common.model.eventtype.theme;

import android.support.annotation.Nullable;

import com.galmerex.android.service.model.CFFundThemeList;
import com.galmerex.android.service.response.CFFundThemeListInfoResponse;

import java.util.List;

public class HotThemeFragmentEvent {

    /**
     * Neither constructor sets this, so it stays null until setCfFundThemeListInfoResponse is
     * called.
     */
    private @Nullable CFFundThemeListInfoResponse cfFundThemeListInfoResponse;

    public @Nullable CFFundThemeListInfoResponse getCfFundThemeListInfoResponse() {
        return cfFundThemeListInfoResponse;
    }

    public void setCfFundThemeListInfoResponse(@Nullable CFFundThemeListInfoResponse cfFundThemeListInfoResponse) {
        this.cfFundThemeListInfoResponse = cfFundThemeListInfoResponse;
    }

    private final @Nullable List<CFFundThemeList> themeList;

    public HotThemeFragmentEvent() {
        this(null);
    }

    public HotThemeFragmentEvent(@Nullable List<CFFundThemeList> themeList) {
        this.themeList = themeList;
    }

    public @Nullable List<CFFundThemeList> getThemeList() {
        return themeList;
    }
}
