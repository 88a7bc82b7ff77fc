/*
 * Holds the color and drawable-name table shared by the iOS-style keyboards. A static theme
 * selector, sTheme, drives a set of static getters, and their results are cached in protected
 * static fields that subclasses read when painting keys. The cached fields are filled once during
 * class initialization and refreshed by setTheme, so a subclass must run setTheme (or
 * super.setTheme) before repainting to see new values. Because the cache and the selector are
 * static, a theme change made through any instance applies to every keyboard that reads these
 * fields.
 */
package com.android.thinkive.framework.keyboard;

public class IOSBaseKeyboard {

    /**
     * Theme codes stored in sTheme. The getters only test for THEME_LIGHT, so THEME_NIGHT or any
     * other short value takes their else branch.
     */
    public static final short THEME_LIGHT = 1;
    public static final  short THEME_NIGHT = 2;
    /**
     * Must stay declared before the cached fields below. Static initializers run in textual order,
     * and the getters those fields call all read sTheme.
     */
    private static short sTheme = THEME_LIGHT;
    /**
     * Stores the new theme first, because every getter reads it, then re-reads each getter into
     * its cached static field so later paints pick up the theme.
     */
    public void setTheme(short theme) {
        sTheme = theme;
        sIOSColorKeyboardBg = getIOSColorKeyboardBg();
        sIOSColorCMBFont = getIOSColorCMBFont();
        sIOSColorCMBBg = getIOSColorCMBBg();
        sIOSColorDefaultFont = getIOSColorDefaultFont();
        sIOSColorSelectedFont = getIOSColorSelectedFont();
        sIOSColorDefaultKeyBg = getIOSColorDefaultKeyBg();
        sIOSColorSelectedKeyBg = getIOSColorSelectedKeyBg();
        sIOSColorDefaultFuncKeyBg = getIOSColorDefaultFuncKeyBg();
        sIOSColorSelectedFuncKeyBg = getIOSColorSelectedFuncKeyBg();
        sIOSResNameDelete = getIOSResNameDelete();
        sIOSResNameShiftUpperCase = getIOSResNameShiftUpperCase();
        sIOSResNameShiftLowerCase = getIOSResNameShiftLowerCase();
        sIOSResNameShiftFun = getIOSResNameShiftFun();
    }

    /**
     * Cached colors are ARGB ints of the kind Android's setBackgroundColor and setTextColor take.
     * They are computed at class load under the initial light theme and overwritten by setTheme.
     */
    protected static int sIOSColorKeyboardBg = getIOSColorKeyboardBg();
    protected static int sIOSColorDefaultFont = getIOSColorDefaultFont();
    protected static int sIOSColorSelectedFont = getIOSColorSelectedFont();
    protected static int sIOSColorCMBFont = getIOSColorCMBFont();
    protected static int sIOSColorCMBBg = getIOSColorCMBBg();
    protected static int sIOSColorDefaultKeyBg = getIOSColorDefaultKeyBg();
    protected static int sIOSColorSelectedKeyBg = getIOSColorSelectedKeyBg();
    protected static int sIOSColorDefaultFuncKeyBg = getIOSColorDefaultFuncKeyBg();
    protected static int sIOSColorSelectedFuncKeyBg = getIOSColorSelectedFuncKeyBg();

    /**
     * Each color getter starts from a default and then assigns a value per theme. The else branch
     * is the one taken under THEME_NIGHT. In each getter shown, both branches assign the same
     * constant as the default, so the returned color is the same for either theme.
     */
    public static int getIOSColorKeyboardBg() {
        int colorId = 0xFFD1D5DB;
        if (THEME_LIGHT == sTheme) {
            colorId = 0xFFD1D5DB;
        } else {
            colorId = 0xFFD1D5DB;
        }
        return colorId;
    }
    public static int getIOSColorDefaultFont() {
        int colorId = 0xFF000000;
        if (THEME_LIGHT == sTheme) {
            colorId = 0xFF000000;
        } else {
            colorId = 0xFF000000;
        }
        return colorId;
    }

    public static int getIOSColorSelectedFont() {
        int colorId = 0xFFFFFFFF;
        if (THEME_LIGHT == sTheme) {
            colorId = 0xFFFFFFFF;
        } else {
            colorId = 0xFFFFFFFF;
        }
        return colorId;
    }

    public static int getIOSColorCMBFont() {
        int colorId = 0xFF9B9B9B;
        if (THEME_LIGHT == sTheme) {
            colorId = 0xFF9B9B9B;
        } else {
            colorId = 0xFF9B9B9B;
        }
        return colorId;
    }

    public static int getIOSColorCMBBg() {
        int colorId = 0xFFFFFFFF;
        if (THEME_LIGHT == sTheme) {
            colorId = 0xFFFFFFFF;
        } else {
            colorId = 0xFFFFFFFF;
        }
        return colorId;
    }

    public static int getIOSColorDefaultKeyBg() {
        int colorId = 0xFFFFFFFF;
        if (THEME_LIGHT == sTheme) {
            colorId = 0xFFFFFFFF;
        } else {
            colorId = 0xFFFFFFFF;
        }
        return colorId;
    }

    public static int getIOSColorSelectedKeyBg() {
        int colorId = 0xFFCCCCCC;
        if (THEME_LIGHT == sTheme) {
            colorId = 0xFFCCCCCC;
        } else {
            colorId = 0xFFCCCCCC;
        }
        return colorId;
    }

    public static int getIOSColorDefaultFuncKeyBg() {
        int colorId = 0xFFDDDDDD;
        if (THEME_LIGHT == sTheme) {
            colorId = 0xFFDDDDDD;
        } else {
            colorId = 0xFFDDDDDD;
        }
        return colorId;
    }

    public static int getIOSColorSelectedFuncKeyBg() {
        int colorId = 0xFFCCCCCC;
        if (THEME_LIGHT == sTheme) {
            colorId = 0xFFCCCCCC;
        } else {
            colorId = 0xFFCCCCCC;
        }
        return colorId;
    }

    /**
     * Cached drawable resource names, resolved later by name with the DRAWABLE type and filled at
     * class load through the getters below.
     */
    protected static String sIOSResNameDelete = getIOSResNameDelete();
    protected static String sIOSResNameShiftUpperCase = getIOSResNameShiftUpperCase();
    protected static String sIOSResNameShiftLowerCase = getIOSResNameShiftLowerCase();
    protected static String sIOSResNameShiftFun = getIOSResNameShiftFun();
    protected static String sIOSResNameShiftFullKeyboard = getIOSResNameShiftFullKeyboard();
    /**
     * Resource type passed together with these names when a drawable is looked up by name.
     */
    protected static final String DRAWABLE = "drawable";
    protected static final String RES_NAME_IOS_DELETE = "btn_keyboard_ios_delete";
    protected static final String RES_NAME_IOS_SHIFT_FULL_KEYBOARD = "btn_keyboard_ios_shift_full_keyboard";
    protected static final String RES_NAME_IOS_SHIFT_FUN = "btn_keyboard_ios_shift_fun";
    protected static final String RES_NAME_IOS_SHIFT_LOWER_CASE = "btn_keyboard_ios_shift_lower_case";
    protected static final String RES_NAME_IOS_SHIFT_UPPER_CASE = "btn_keyboard_ios_shift_upper_case";

    /**
     * Here the two branches return different names: THEME_LIGHT gives the light preview
     * background, and any other value gives the night one. The result is not cached, so each call
     * reflects the current theme.
     */
    public static String getResKeyPreviewBg() {
        if (THEME_LIGHT == sTheme) {
            return "bg_key_preview_light";
        } else {
            return "bg_key_preview_night";
        }
    }

    /**
     * The resource-name getters follow the same pattern as the color getters: a default name, then
     * a per-theme assignment, which here sets the same name under both themes.
     */
    public static String getIOSResNameDelete() {
        String resDelete = "btn_keyboard_ios_delete";
        if (THEME_LIGHT == sTheme) {
            resDelete = "btn_keyboard_ios_delete";
        } else {
            resDelete = "btn_keyboard_ios_delete";
        }
        return resDelete;
    }

    public static String getIOSResNameShiftUpperCase() {
        String resDelete = "btn_keyboard_ios_shift_upper_case";
        if (THEME_LIGHT == sTheme) {
            resDelete = "btn_keyboard_ios_shift_upper_case";
        } else {
            resDelete = "btn_keyboard_ios_shift_upper_case";
        }
        return resDelete;
    }

    public static String getIOSResNameShiftLowerCase() {
        String resDelete = "btn_keyboard_ios_shift_lower_case";
        if (THEME_LIGHT == sTheme) {
            resDelete = "btn_keyboard_ios_shift_lower_case";
        } else {
            resDelete = "btn_keyboard_ios_shift_lower_case";
        }
        return resDelete;
    }

    public static String getIOSResNameShiftFun() {
        String resDelete = "btn_keyboard_ios_shift_fun";
        if (THEME_LIGHT == sTheme) {
            resDelete = "btn_keyboard_ios_shift_fun";
        } else {
            resDelete = "btn_keyboard_ios_shift_fun";
        }
        return resDelete;
    }

    public static String getIOSResNameShiftFullKeyboard(){
        String resNameShiftFullKeyboard = "btn_keyboard_ios_shift_full_keyboard";
        if (THEME_LIGHT == sTheme) {
            resNameShiftFullKeyboard = "btn_keyboard_ios_shift_full_keyboard";
        } else {
            resNameShiftFullKeyboard = "btn_keyboard_ios_shift_full_keyboard";
        }
        return resNameShiftFullKeyboard;
    }

}
