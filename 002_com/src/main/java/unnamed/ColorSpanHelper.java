/*
 * Builds coloured SpannableStrings for signed numeric text: a leading "+" gets the money colour, a
 * leading "-" green and anything else grey, and the sign and a trailing percent part can each get
 * their own pixel size. The three colours are read once, when the lazily created singleton is
 * first requested, through the context held by UserSessionManager. colorize is the form with no
 * resizing.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;

/**
 * 颜色辅助类
 */
public class ColorSpanHelper {

    /**
     * Resolved colour ints, fixed for the singleton's lifetime.
     */
    private final int moneyColor, greenColor, grayColor;

    private static ColorSpanHelper instance;

    private ColorSpanHelper() {
        Context context = UserSessionManager.getInstance().getContext();
        moneyColor = ContextCompat.getColor(context, R.color.money_color);
        greenColor = ContextCompat.getColor(context, R.color.a5_green);
        grayColor = ContextCompat.getColor(context, R.color.b3_999);
    }

    public static ColorSpanHelper getInstance() {
        if (instance == null) {
            synchronized (ColorSpanHelper.class) {
                if (instance == null) {
                    instance = new ColorSpanHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 数据源默认上升为红色 下降为绿色 +为上升，-为下降
     *
     * @param src     需要设置颜色的字符串
     * @param s1Width 需要设置给第一个字符的大小（单位: px）
     * @param s2Width 需要设置给为最后一个字符大小（单位: px）
     * @return 有颜色的字符串, 如果src为空,显示为——
     */
    public SpannableString colorizeWithSizes(String src, int s1Width, int s2Width) {
        if (TextUtils.isEmpty(src)) {
            // Null or empty input becomes "——", which has no sign and so ends up grey.
            src = "——";
        }
        int endIndex = src.length();
        int startIndex = 0;
        SpannableString spannable = new SpannableString(src);
        int color = moneyColor;
        if (src.startsWith("+")) {
            color = moneyColor;
            // 正负号单独设置大小
            startIndex = 1;
        } else if (src.startsWith("-")) {
            color = greenColor;
            startIndex = 1;
        } else {
            color = grayColor;
        }
        // The colour covers the whole string, sign and "%" included, before any size spans are
        // layered on top.
        spannable.setSpan(new ForegroundColorSpan(color), 0, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (startIndex > 0) {
            // Example: "+3.5%" with widths 30 and 20 sizes "+" over [0,1) at 30px, then "%" over
            // [4,5) at 20px; the digits keep the view's own size.
            applySize(spannable, s1Width, 0, startIndex);
        }
        if (src.endsWith("%")) {
            // indexOf finds the first "%", so for "5%%" the size span starts at index 1 and covers
            // both.
            startIndex = src.indexOf("%");
            applySize(spannable, s2Width, startIndex, endIndex);
        }
        return spannable;
    }

    public SpannableString colorize(String src) {
        return colorizeWithSizes(src, -1, -1);
    }

    private void applySize(SpannableString spannable, int s1Width, int startIndex, int endIndex) {
        // Only a positive size is applied; zero or the -1 passed by colorize leaves the view's
        // text size.
        if (s1Width > 0) {
            spannable.setSpan(new AbsoluteSizeSpan(s1Width, false), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * 数据源默认非——为红色 ——为灰色 为最后字符添加大小
     *
     * @param src： 需要设置颜色的字符串
     */
    public SpannableString colorizeWithPercent(String src, int s2Width) {
        if (TextUtils.isEmpty(src)) {
            src = "——";
        }

        int startIndex = 0;
        int endIndex = src.length();

        SpannableString spannable = new SpannableString(src);

        if ("——".equals(src)) {
            spannable.setSpan(new ForegroundColorSpan(grayColor), 0, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            // Negative values such as "-2%" also get the money colour here, unlike
            // colorizeWithSizes.
            spannable.setSpan(new ForegroundColorSpan(moneyColor), 0, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        if (src.endsWith("%")) {
            startIndex = src.indexOf("%");
            applySize(spannable, s2Width, startIndex, endIndex);
        }
        return spannable;
    }
}
