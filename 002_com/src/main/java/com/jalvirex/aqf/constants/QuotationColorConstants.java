/*
 * Fixed colour strings in #RRGGBB hex form for quote text and app themes, plus three private
 * preference-style key names that nothing shown reads.
 */
package com.jalvirex.aqf.constants;

public class QuotationColorConstants {

    /**
     * GRAY and MGRAY are neutral shades for values with no rise or fall; RED and GREEN are the
     * default rise and fall colours.
     */
    public static final String GRAY = "#999999";                //原灰
    public static final String MGRAY = "#666666";                //暗灰
    private static final String OP_COLOR = "optional_color";     //布尔值，true为红涨绿跌，false为绿涨红跌
    private static final String OP_COLOR_GREEN = "optional_color_green";     //跌的颜色（可自定义）
    private static final String OP_COLOR_RED = "optional_color_red";     //涨的颜色（可自定义）
    public static final String RED = "#ff3300";
    public static final String GREEN = "#388f3c";
    //自己定义的主题色
    public static final String THEME = "#dd3434";
    //蓝色主题
    public static final String BLUE_THEME = "#009be7";
    //红色主题
    public static final String RED_THEME = "#d70b17";

}
