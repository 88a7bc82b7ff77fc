/*
 * Feeds a product list view from a list of product references. For each row it binds the rate,
 * term, sale state, purchase progress and tag images, and it opens a product page when the row's
 * data area is tapped. setProductRefs fills the backing list. getView inflates or recycles a row
 * and hands its holder to bindHolder, which branches on product type. Type 0 rows show a term, a
 * float flag and a sale state worked out by getSaleState; every other type shows a special note
 * instead. openDetail picks between opening a web URL, doing nothing, and starting
 * ProductDetailActivity, based on the product type.
 */
package com.galmerex.android.biz.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.DateUtil;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.common.model.config.ConMainCreditor;
import com.galmerex.android.common.model.reference.CFProductListDetailRef;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFProductListDetail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.DurationFormat;
import unnamed.ProductRateTextFormatter;
import unnamed.YieldLabel;

public class ProductListAdapter extends BaseAdapter {

    private Context context;
    private List<CFProductListDetail> products = new ArrayList<CFProductListDetail>();
    /**
     * The adapter's row data: every count, item and bind call reads from this list.
     */
    private List<CFProductListDetailRef> productRefs = new ArrayList<CFProductListDetailRef>();
    /**
     * Fetched once at construction from the app-wide text config; its getYichou prefix is put
     * before every purchase percentage.
     */
    private ConMainCreditor mainCreditor;
    private final ProductRateTextFormatter rateFormatter;

    public ProductListAdapter(Context context) {
        this.context = context;
        mainCreditor = AppManager.getGlobalText().getMainCreditor();
        rateFormatter = new ProductRateTextFormatter(context);
    }

    /**
     * Returns the text after the first space, so "<date> 10:30" yields "10:30". With no space,
     * indexOf gives -1 and the whole string comes back. Null or empty input yields "00:00".
     */
    private static String stripDatePrefix(String startTime) {
        if (!StringUtil.isEmpty(startTime)) {
            int index = startTime.indexOf(" ");
            return startTime.substring(index + 1);
        } else {
            return "00:00";
        }
    }

    @Override
    public int getCount() {
        // The null check guards getCount only; getItem still indexes the list directly.
        return productRefs == null ? 0 : productRefs.size();
    }

    @Override
    public Object getItem(int position) {
        return productRefs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show. Null just leaves the list empty. The list view is not told to refresh here.
     */
    public void setProductRefs(ArrayList<CFProductListDetailRef> products) {
        productRefs.clear();
        if (products != null)
            productRefs.addAll(products);
    }

    @Override
    public boolean isEmpty() {
        return this.getCount() == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder = null;
        if (convertView == null) {
            // Inflating with the parent but without attaching lets the row keep the layout params
            // from its XML root.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_list, parent, false);

            holder = new ProductViewHolder();
            holder.featureLayout = (LinearLayout) convertView.findViewById(R.id.lin_product_feature);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.img_type);
            holder.typeFeatureText = (TextView) convertView.findViewById(R.id.type_feature);

            holder.dataLayout = (RelativeLayout) convertView.findViewById(R.id.rel_data);
            holder.rateText = (AutoResizeTextView) convertView.findViewById(R.id.product_rate_text);
            holder.annualBenefitTitle = (TextView) convertView.findViewById(R.id.title_annual_benefit);
            holder.plusInterestLayout = (LinearLayout) convertView.findViewById(R.id.lin_plus_interest);
            holder.increaseInterestText = (TextView) convertView.findViewById(R.id.increase_interest_tv);
            holder.timeLimitText = (TextView) convertView.findViewById(R.id.text_time_limit);
            holder.timeUnitText = (TextView) convertView.findViewById(R.id.text_time_unit);
            holder.productTypeText = (TextView) convertView.findViewById(R.id.product_type);
            holder.labelText = (TextView) convertView.findViewById(R.id.text_label);
            holder.purchasePercentLayout = (LinearLayout) convertView.findViewById(R.id.lin_purchase_percent);
            holder.purchasePercentText = (TextView) convertView.findViewById(R.id.text_purchase_percent);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar_progress);
            holder.statusText = (TextView) convertView.findViewById(R.id.product_status);
            holder.newbieIcon = (ImageView) convertView.findViewById(R.id.xinshou);
            holder.tagImage = (ImageView) convertView.findViewById(R.id.new_and_less);

            holder.historyLayout = (LinearLayout) convertView.findViewById(R.id.lin_history_product);
            holder.historyText = (TextView) convertView.findViewById(R.id.see_history_product);

            holder.typeBorder = convertView.findViewById(R.id.border_product_type);
            holder.line = convertView.findViewById(R.id.line);
            holder.line1 = convertView.findViewById(R.id.line1);
            holder.line2 = convertView.findViewById(R.id.line2);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        // Binding is done for new and recycled rows alike, so every view bindHolder touches is
        // reset from the current ref.
        bindHolder(holder, position);

        return convertView;
    }

    private void bindHolder(ProductViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // A null entry returns before any view is touched, so a recycled row keeps whatever it
        // showed before.
        final CFProductListDetailRef ref = productRefs.get(position);
        if (ref == null) {
            return;
        }

        // Only the first row shows the recommended-for-you header, and it hides the top divider;
        // every other row hides the header and shows the divider. line1 is hidden in both cases.
        if (position == 0) {
            holder.featureLayout.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.icon_advice_for_you);
            holder.typeFeatureText.setText("为您推荐");
            holder.line.setVisibility(View.GONE);
            holder.line1.setVisibility(View.GONE);
        } else {
            holder.featureLayout.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
            holder.line1.setVisibility(View.GONE);
        }

        // The history link, type border and line2 are hidden on every row this adapter binds.
        holder.historyLayout.setVisibility(View.GONE);

        holder.typeBorder.setVisibility(View.GONE);
        holder.line2.setVisibility(View.GONE);

        // The listener captures this row's ref, and each bind replaces it, so a recycled row opens
        // the product it currently shows.
        holder.dataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetail(ref.getmCfProductListDetail());
            }
        });

        // The yield title is chosen from the product type, before the type 0 and other-type
        // branches split.
        YieldLabel.setYieldText(holder.annualBenefitTitle, ref.getmCfProductListDetail().getProductType());
        holder.labelText.setText(ref.getmCfProductListDetail().getFeatureTags());

        if (ref.getmCfProductListDetail().getProductType() == 0) {

            // Any nonzero float flag becomes 1, so the rate formatter only ever receives 0 or 1
            // for type 0 products.
            int floatType = ref.getmCfProductListDetail().getFloatFlag();
            if (floatType == 0) {
                floatType = 0;
            } else {
                floatType = 1;
            }
            holder.productTypeText.setText(floatType == 0 ? "·定期" : "·浮动收益");
            rateFormatter.bindListRef(ref, floatType, holder.rateText);

            // The plus-interest badge shows only when the flag is exactly 1, with the extra amount
            // formatted so trailing zeros are dropped.
            if (ref.getmCfProductListDetail().getIsPlusInterest() == 1) {
                holder.plusInterestLayout.setVisibility(View.VISIBLE);
                holder.increaseInterestText.setText(NumberUtil.formatDouble2Delete0(ref.getmCfProductListDetail().getPlusInterestAmount()));
            } else {
                holder.plusInterestLayout.setVisibility(View.GONE);
            }

            // The formatted duration is split at its first space into a number and a unit, so "30
            // days" shows "30" and "days". A string with no space makes substring(0, -1) throw.
            String dueDateString = DurationFormat.formatDuration(ref.getmCfProductListDetail().getInvestementDays());
            holder.timeLimitText.setVisibility(View.VISIBLE);
            holder.timeLimitText.setText(dueDateString.substring(0, dueDateString.indexOf(" ")));
            holder.timeUnitText.setText(dueDateString.substring(dueDateString.indexOf(" ") + 1, dueDateString.length()));

            holder.productTypeText.setText("·定期");
            // getSaleState is called again for each else-if test. The four outcomes pick the
            // pre-sale badge (0), the sold-out badge (3), a full 100% bar (2) or the live progress
            // bar (1).
            if (getSaleState(ref.getmCfProductListDetail()) == 0) {
                holder.purchasePercentLayout.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setBackgroundResource(R.drawable.bg_before_sale_product);
                holder.statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                // The pre-sale badge text comes from getSaleText, which splits the start time over
                // several lines.
                holder.statusText.setText(getSaleText(ref));
                holder.statusText.setTextColor(context.getResources().getColor(R.color.text_color_orange));

                if (ref.getmCfProductListDetail().getIsForNewer() == 1) {
                    holder.newbieIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.newbieIcon.setVisibility(View.GONE);
                }
            } else if (getSaleState(ref.getmCfProductListDetail()) == 3) {
                // Sold-out rows hide the progress block and the newbie icon, whatever the newbie
                // flag is.
                holder.purchasePercentLayout.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setBackgroundResource(R.drawable.bg_sale_over_product);
                holder.statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                holder.statusText.setText("已售罄");
                holder.statusText.setTextColor(context.getResources().getColor(R.color.text_state_saleover));
                holder.newbieIcon.setVisibility(View.GONE);

            } else if (getSaleState(ref.getmCfProductListDetail()) == 2) {
                holder.statusText.setVisibility(View.GONE);
                holder.purchasePercentLayout.setVisibility(View.VISIBLE);
                // State 2 shows 100% no matter what progress value the product carries.
                holder.purchasePercentText.setText(mainCreditor.getYichou() + "100%");
                holder.progressBar.setProgress(100);
                holder.progressBar.setSecondaryProgress(0);

                if (ref.getmCfProductListDetail().getIsForNewer() == 1) {
                    holder.newbieIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.newbieIcon.setVisibility(View.GONE);
                }


            } else {
                holder.statusText.setVisibility(View.GONE);
                holder.purchasePercentLayout.setVisibility(View.VISIBLE);
                // Progress is a fraction from 0 to 1; the label shows it rounded to a whole
                // percent.
                double precent = ref.getmCfProductListDetail().getProgress();
                holder.purchasePercentText.setText(mainCreditor.getYichou() + Math.round((precent) * 100) + "%");
                // A value above 0.95 but below 1 draws the bar at 95, so it does not look full.
                // For example, 0.97 shows "97%" over a 95 bar, and 0.996 shows "100%" over a 95
                // bar.
                if (precent > 0.95 && precent < 1) {
                    holder.progressBar.setProgress(95);
                    holder.progressBar.setSecondaryProgress(0);
                } else {
                    holder.progressBar.setProgress((int) Math.round(precent * 100));
                    holder.progressBar.setSecondaryProgress(0);
                }

                if (ref.getmCfProductListDetail().getIsForNewer() == 1) {
                    holder.newbieIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.newbieIcon.setVisibility(View.GONE);
                }
            }
        }
        // 保险类
        else {
            // Non-zero product types hide every sale-state view, and the unit text shows the ref's
            // special note in place of a term.
            holder.plusInterestLayout.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            holder.newbieIcon.setVisibility(View.GONE);
            holder.purchasePercentLayout.setVisibility(View.GONE);

            holder.timeUnitText.setText(ref.getSpecialNote());
            holder.timeLimitText.setVisibility(View.GONE);
            holder.productTypeText.setText("·保险");
            // These products are always bound with float type 0.
            rateFormatter.bindListRef(ref, 0, holder.rateText);
        }

        // tagImg 1 and 2 each pick their own corner image; any other value hides the tag.
        if (ref.getmCfProductListDetail().getTagImg() == 1) {
            holder.tagImage.setVisibility(View.VISIBLE);
            holder.tagImage.setImageResource(R.drawable.img_product_xinhuo);
        } else if (ref.getmCfProductListDetail().getTagImg() == 2) {
            holder.tagImage.setVisibility(View.VISIBLE);
            holder.tagImage.setImageResource(R.drawable.img_product_shaoliang);
        } else {
            holder.tagImage.setVisibility(View.GONE);
        }
    }


    /**
     * Product type 1 opens its wap URL through BundleUtil, type 8 does nothing when tapped, and
     * every other type starts ProductDetailActivity with the product id under the "productId"
     * extra.
     */
    private void openDetail(CFProductListDetail product) {
        if (product.getProductType() == 1) {
            BundleUtil.jumpByUrl(context, product.getWapUrl());
        } else if (product.getProductType() == 8) {// 此类型不打开详情

        } else {
            Intent intent = new Intent();
            intent.setClass(context, ProductDetailActivity.class);
            intent.putExtra("productId", product.getId());
            context.startActivity(intent);
        }
    }


    /**
     * Returns 0 while the start countdown is running. It returns 1 when buying is open, not all of
     * the total is bought and canBuy is positive. It returns 2 for a type 0 product in the same
     * window whose canBuy is zero or less. Every other case, including any product past its buy
     * end time, returns 3.
     */
    public int getSaleState(CFProductListDetail product) {
        int result = 3; // 已售罄
        double canBuy = product.getCanBuyAmount(); // 可购买金额
        double alreadyBuy = product.getAlreadyBuyAmount(); // 已经购买的金额
        double financeTotal = product.getFinanceTotalAmount(); // 总金额
        // 即将开售
        if (product.getRemainTime() > 0) {
            result = 0;
        } else if (product.getIsAfterBuyEndTime() == 0) {
            // For example, a total of 1000 with 400 bought and 600 buyable gives 1; the same
            // totals with 0 buyable give 2 for a type 0 product.
            if (financeTotal > alreadyBuy && canBuy > 0) {
                result = 1;
            } else if (financeTotal > alreadyBuy && canBuy <= 0 && product.getProductType() == 0) {
                result = 2; // 募集中
            }
        }
        return result;
    }


    /**
     * Builds the multi-line pre-sale badge: a today or tomorrow word, then the start clock time,
     * then the start word. Day gaps other than 0 or 1 use the full start time with its space
     * turned into a line break.
     */
    private String getSaleText(CFProductListDetailRef item) {
        String result = "";
        // The current time is rebuilt as buyStartTime minus remainTime, both in milliseconds. The
        // day gap therefore uses the product's own countdown, not the device clock.
        Date now = new Date(item.getmCfProductListDetail().getBuyStartTime() - item.getmCfProductListDetail().getRemainTime());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(item.getmCfProductListDetail().getBuyStartTime());
        Date buyStartTime = cal.getTime();
        // DateUtil measures the day gap between the rebuilt now and the start time; 0 and 1 pick
        // the today and tomorrow labels below.
        int dayGap = DateUtil.getDayGap(now, buyStartTime);

        if (dayGap == 0) {
            result = "今日" + "\n" + stripDatePrefix(item.getStartTime()) + "\n开抢";
        } else if (dayGap == 1) {
            result = "明日" + "\n" + stripDatePrefix(item.getStartTime()) + "\n开抢";
        } else {
            result = item.getStartTime().replace(" ", "\n") + "\n开抢";
        }
        return result;
    }


    /**
     * Caches the row's child views in the row tag so recycled rows skip findViewById.
     */
    private class ProductViewHolder {
        LinearLayout featureLayout;
        ImageView typeIcon;
        TextView typeFeatureText;

        RelativeLayout dataLayout;
        TextView annualBenefitTitle;
        AutoResizeTextView rateText;
        LinearLayout plusInterestLayout;
        TextView increaseInterestText;
        TextView timeLimitText;
        TextView timeUnitText;
        TextView productTypeText;
        TextView labelText;
        LinearLayout purchasePercentLayout;
        TextView purchasePercentText;
        ProgressBar progressBar;
        TextView statusText;
        ImageView newbieIcon;
        ImageView tagImage;
        LinearLayout historyLayout;
        TextView historyText;

        View typeBorder;
        View line;
        View line1;
        View line2;
    }
}
