/*
 * Theme name strings; each equals its constant's name in lower case.
 */
package com.jalvirex.aqf.constants;

public class ThemeConstants {

    //蓝色主题
    public static final String BLUE_THEME = "blue_theme";
    //红色主题
    public static final String RED_THEME = "red_theme";

}
