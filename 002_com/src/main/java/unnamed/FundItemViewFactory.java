/*
 * Inflates and fills one product card for a list: the yield rate, a yield label chosen by product
 * type, and optional left and right tags. A click opens the product's detail through
 * ProductListAdapter.jumpToDetail. Each call inflates a new view with no recycling, and the
 * ItemViews holder lives only for that call.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.util.DeviceInfo;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.service.model.CFIndexProduct;

/**
 * 锦酷列表Item视图工厂
 */
public class FundItemViewFactory {
    /**
     * 创建item视图
     */
    public View create(final Context context, final CFIndexProduct product) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_jinku_list, null, false);
        final ItemViews itemViews = new ItemViews();
        itemViews.rootView = view;
        itemViews.rateText = (TextView) view.findViewById(R.id.home_rate_text);
        itemViews.annualBenefitText = (TextView) view.findViewById(R.id.title_annual_benefit);
        // Screens whose width from DeviceInfo.getScreenWidth is exactly 480 get an 11dp label; all
        // other widths get 12dp.
        if (DeviceInfo.getScreenWidth(context) == 480) {
            itemViews.annualBenefitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        } else {
            itemViews.annualBenefitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        itemViews.timeUnitText = (TextView) view.findViewById(R.id.text_time_unit);
        itemViews.labelText = (TextView) view.findViewById(R.id.text_label);
        // The listener captures the product passed to create, so the card always opens that
        // product's detail.
        itemViews.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductListAdapter.jumpToDetail(context, product.getProductType(), product.getProductId(), product.getWapUrl());
            }
        });
        /** 数据填充 **/
        String fundRate = NumberUtil.formatDouble2Delete0(product.getYearReturnRate());
        itemViews.rateText.setText(fundRate);
        setBenefitStyle(itemViews, product.getProductType());
        bindTags(itemViews, product);
        return view;
    }

    private void setBenefitStyle(ItemViews itemViews, int productType) {
        YieldLabel.setYieldText(itemViews.annualBenefitText, productType);
    }

    private void bindTags(ItemViews itemViews, CFIndexProduct product) {
        // 填充左标签
        if (TextUtils.isEmpty(product.getProductLeftTag())) {
            itemViews.timeUnitText.setVisibility(View.GONE);
        } else {
            itemViews.timeUnitText.setVisibility(View.VISIBLE);
            itemViews.timeUnitText.setText(product.getProductLeftTag());
        }
        // 填充右标签
        if (TextUtils.isEmpty(product.getProductRightTag())) {
            itemViews.labelText.setVisibility(View.GONE);
        } else {
            itemViews.labelText.setVisibility(View.VISIBLE);
            itemViews.labelText.setText(product.getProductRightTag());
        }
    }

    /**
     * item根视图
     */
    private class ItemViews {
        View rootView;// 卡片根视图
        TextView rateText;
        TextView annualBenefitText;// 年化收益
        TextView timeUnitText;// 左标签
        TextView labelText;// 右标签
    }
}
