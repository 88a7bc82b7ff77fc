/*
 * Builds a styled rate string and puts it into an AutoResizeTextView, as either one rate or a
 * min-to-max range, with the percent and tilde signs shrunk by pixel-sized spans. The constructor
 * reads each size once from resources. The two bind methods turn a list-detail reference or an
 * index product into strings and hand them to applyRateText, which also sets the view's bottom
 * margin for the chosen layout.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.common.model.reference.CFProductListDetailRef;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.service.model.CFIndexProduct;

import java.util.Locale;

/**
 * 将收益率显示到单行自动缩放TextView
 * 字号和外边距均为dimen变量，字号设置为像素
 * flag为0时显示单一收益率，为1时显示收益率范围
 */

public class ProductRateTextFormatter {

    /**
     * Pixel sizes read in the constructor. The size fields become text or span sizes, and the
     * margin fields become the view's bottom margin.
     */
    private final int minRateSize;
    private final int minRateUnitSize;
    private final int singleRateMarginBottom;
    private final int doubleRateSize;
    private final int doubleRateRange;
    private final int doubleRateUnitSize;
    private final int doubleRateMarginBottom;

    public ProductRateTextFormatter(@NonNull Context context) {
        Resources resources = context.getResources();
        minRateSize = resources.getDimensionPixelSize(R.dimen.product_min_rate);
        minRateUnitSize = resources.getDimensionPixelSize(R.dimen.product_min_rate_unit);
        // The single-rate layout always uses no bottom margin; only the range layout reads one
        // from resources.
        singleRateMarginBottom = 0;
        doubleRateSize = resources.getDimensionPixelSize(R.dimen.product_double_rate);
        doubleRateRange = resources.getDimensionPixelSize(R.dimen.product_double_range);
        doubleRateUnitSize = resources.getDimensionPixelSize(R.dimen.product_double_rate_unit);
        doubleRateMarginBottom = resources.getDimensionPixelSize(R.dimen.product_double_rate_margin_bottom);
    }

    public void bindListRef(@NonNull CFProductListDetailRef item, int flag, @NonNull AutoResizeTextView rateTime) {
        // The single rate comes as a ready string from getReturnRate, while min and max are
        // formatted here with formatDouble2Delete0.
        applyRateText(flag, rateTime, item.getReturnRate(), NumberUtil.formatDouble2Delete0(item.getmCfProductListDetail().getMinYearReturnRate()), NumberUtil.formatDouble2Delete0(item.getmCfProductListDetail().getMaxYearReturnRate()));
    }

    public void bindIndexProduct(@NonNull CFIndexProduct item, int flag, @NonNull AutoResizeTextView rateTime) {
        applyRateText(flag, rateTime, NumberUtil.formatDouble2Delete0(item.getYearReturnRate()), NumberUtil.formatDouble2Delete0(item.getMinYearReturnRate()), NumberUtil.formatDouble2Delete0(item.getMaxYearReturnRate()));
    }


    private void applyRateText(int flag, @NonNull AutoResizeTextView rateTime, String rate, String minRate, String maxRate) {
        // Resets the size to the view's maximum first. With an unknown flag the view then ends at
        // that size instead of one left from an earlier bind, and its text and margins stay
        // untouched.
        rateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, rateTime.getMaxTextSize());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The cast needs the view's parent to supply MarginLayoutParams; the margin is written
        // onto this params object directly.
        ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) rateTime.getLayoutParams();
        switch (flag) {
            case 0: {
                mParams.setMargins(0, 0, 0, singleRateMarginBottom);
                String rateMsg = String.format(Locale.getDefault(),
                        "%s%%", rate);
                builder.append(rateMsg);
                rateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, minRateSize);
                // For rate 8.5 the text is 8.5%, the % sits at index 3, and the span covers [3,
                // 4). The sign is drawn at minRateUnitSize while the digits use minRateSize.
                int indexPercent = builder.toString().indexOf("%");
                // false makes the span size pixels, matching the pixel sizes read from resources.
                AbsoluteSizeSpan percentSpan = new AbsoluteSizeSpan(minRateUnitSize,
                        false);
                builder.setSpan(percentSpan,
                        indexPercent, indexPercent + "%".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                rateTime.setText(builder);
                break;
            }
            case 1: {
                mParams.setMargins(0, 0, 0, doubleRateMarginBottom);
                String rateMsg = String.format(Locale.getDefault(),
                        "%1$s%%～%2$s%%", minRate, maxRate);
                builder.append(rateMsg);
                rateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, doubleRateSize);
                String rateMsgAll = builder.toString();
                // For 6%～8.5%, the first % is at 1, the tilde at 2 and the last % at 6.
                int indexPercent = rateMsgAll.indexOf("%");
                int indexRange = rateMsgAll.indexOf("～");
                int indexPercentLast = rateMsgAll.lastIndexOf("%");

                // Three separate span objects are needed because setting an already attached span
                // again moves it instead of adding a second one.
                AbsoluteSizeSpan percentSpan = new AbsoluteSizeSpan(doubleRateUnitSize,
                        false);
                AbsoluteSizeSpan rangeSpan = new AbsoluteSizeSpan(doubleRateUnitSize,
                        false);
                AbsoluteSizeSpan percentLastSpan = new AbsoluteSizeSpan(doubleRateUnitSize,
                        false);

                builder.setSpan(percentSpan,
                        indexPercent, indexPercent + "%".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(rangeSpan,
                        indexRange, indexRange + "～".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder.setSpan(percentLastSpan,
                        indexPercentLast, indexPercentLast + "%".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                rateTime.setText(builder);
                break;
            }
            default: {
                break;
            }
        }
    }
}
