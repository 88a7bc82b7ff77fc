/*
 * Shows a financial product list: bindPage flattens a page of product groups into one row list,
 * and getView draws each row from it. The per-group counts saved by bindPage define where each
 * group starts and ends in that flat list. bindHistoryNav uses those boundaries to add group
 * headers, "view all" links and transfer banners inside rows. configurePinnedHeader and
 * getPinnedHeaderState use the same boundaries for the pinned header. Which header and footer
 * rules apply depends on the category string fixed at construction. Static helpers work out sale
 * state, sale start text and amount text, and open the detail screen for a product.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.common.util.DeviceInfo;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.biz.creditor.detail.HistoryProductActivity;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.list.FeaturedProductListActivity;
import com.galmerex.android.biz.jinku.detail.JinkuActivity;
import com.galmerex.android.common.model.config.ConMainCreditor;
import com.galmerex.android.common.model.eventtype.TransferClickEvent;
import com.galmerex.android.common.model.proxy.CFProductListDetailProxy;
import com.galmerex.android.common.model.reference.CFProductListDetailRef;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.PinnedHeaderListView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFProductListDetail;
import com.galmerex.android.service.model.CFProductListPage;
import com.galmerex.android.service.model.CFProductsByPeriod;
import com.galmerex.android.service.model.CFTransferProduct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter for a PinnedHeaderListView. Rows are rebuilt from productRefs on every bind, and the
 * count fields below must match the order in which bindPage added the groups.
 */
public class ProductListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderCallback {

    /**
     * Used to inflate rows, resolve colours and start activities from click listeners.
     */
    private Context context;
    /**
     * Chooses the branch in bindHistoryNav, and together with product type 9 selects the bank
     * right-hand layout in bindStandardView.
     */
    private final String category;
    private ConMainCreditor mainCreditor;

    /**
     * Transfer entries per term group; bindHistoryNav shows one as a banner under the last row of
     * its group when it is not null. Supply and bank groups carry none.
     */
    private CFTransferProduct currentTransferProduct;
    private CFTransferProduct shortTransferProduct;
    private CFTransferProduct mediumTransferProduct;
    private CFTransferProduct longTransferProduct;
    /**
     * Row counts per group in bindPage order. A group's first row is at the sum of the counts
     * before it, and its last row is at that sum plus its own count minus one.
     */
    private int currentCount = 0;
    private int shortCount = 0;
    private int mediumCount = 0;
    private int longCount = 0;
    private int supplyCount = 0;
    private int bankCount = 0;
    /**
     * Group description text, shown in the in-row group header and in the pinned header.
     */
    private String currentDesc = "";
    private String shortDesc = "";
    private String mediumDesc = "";
    private String longDesc = "";
    private String supplyDesc = "";
    private String bankDesc = "";
    /**
     * A value of 1 makes the group's last row show a link to all products of that group; any other
     * value hides the link.
     */
    private int currentHasHistory = 0;
    private int shortHasHistory = 0;
    private int mediumHasHistory = 0;
    private int longHasHistory = 0;
    private int supplyHasHistory = 0;
    private int bankHasHistory = 0;
    /**
     * Flat row list backing getCount, getItem and getView; the other lists are copied into it,
     * never kept by reference.
     */
    private List<CFProductListDetailRef> productRefs = new ArrayList<CFProductListDetailRef>();
    /**
     * Builds the rate text shown in productRateText for each row.
     */
    private final ProductRateTextFormatter rateHelper;
    /**
     * Colours are resolved once here so each bind only assigns ints. Light gray marks sold-over
     * rows in setTextColors.
     */
    private final int colorLightGray;
    private final int colorGray;
    private final int colorOrange;
    private final int colorDarkGray;
    private final int colorBlue;
    /**
     * Formats interest start dates for bank rows. Only ASCII letters are pattern letters in
     * SimpleDateFormat, so the Chinese characters in the pattern are printed literally around
     * month and day.
     */
    private final SimpleDateFormat dateFormat;

    /**
     * Category is fixed for the adapter's lifetime; switching between list types requires a new
     * adapter.
     */
    public ProductListAdapter(Context context, String category) {
        this.context = context;
        this.category = category;
        // Supplies the prefix text placed before the percentage in the purchase progress label.
        mainCreditor = AppManager.getGlobalText().getMainCreditor();
        rateHelper = new ProductRateTextFormatter(this.context);
        colorLightGray = ContextCompat.getColor(this.context, R.color.b3_999);
        colorGray = ContextCompat.getColor(this.context, R.color.b2_666);
        colorOrange = ContextCompat.getColor(this.context, R.color.text_color_orange);
        colorDarkGray = ContextCompat.getColor(this.context, R.color.b1_333);
        colorBlue = ContextCompat.getColor(this.context, R.color.text_color_blue);
        dateFormat = new SimpleDateFormat("MM月dd日起息");
    }

    /**
     * Returns the part after the first space, so an input of "day 10:30" gives "10:30". With no
     * space, indexOf returns -1, the substring starts at 0 and the whole string comes back. An
     * empty or null input gives "00:00".
     */
    private static String extractTime(String time) {
        return !StringUtil.isEmpty(time) ? time.substring(time.indexOf(" ") + 1) : "00:00";
    }

    /**
     * A null productRefs counts as zero rows, though the field is set at construction and only
     * cleared afterwards.
     */
    @Override
    public int getCount() {
        return productRefs == null ? 0 : productRefs.size();
    }

    @Override
    public Object getItem(int position) {
        return productRefs.get(position);
    }

    /**
     * Every row reports id 0, so the list cannot tell rows apart by id.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Rebuilds the flat list from a page. Groups are appended in the order current, short, medium,
     * long, supply, bank, and the counts recorded here must follow that same order for the header
     * and footer math elsewhere. Passing null leaves an empty list with all counts at zero.
     */
    public void bindPage(final CFProductListPage page) {
        // Every group field is reset first, so a group missing from the new page cannot keep an
        // old count, description or transfer entry and shift the row boundaries.
        productRefs.clear();
        currentDesc = "";
        currentHasHistory = 0;
        currentCount = 0;
        shortDesc = "";
        shortHasHistory = 0;
        shortCount = 0;
        mediumDesc = "";
        mediumHasHistory = 0;
        mediumCount = 0;
        longDesc = "";
        longHasHistory = 0;
        longCount = 0;
        supplyDesc = "";
        supplyHasHistory = 0;
        supplyCount = 0;
        bankDesc = "";
        bankHasHistory = 0;
        bankCount = 0;
        currentTransferProduct = null;
        shortTransferProduct = null;
        mediumTransferProduct = null;
        longTransferProduct = null;
        // A group with a null product list still sets its description and history flag, but its
        // count stays 0, so no header is drawn for it.
        if (page != null) {
            if (page.getCurrentProducts() != null) {
                currentDesc = page.getCurrentProducts().getDesc();
                currentHasHistory = page.getCurrentProducts().getHasHistoryProducts();
                currentTransferProduct = page.getCurrentProducts().getTransferProduct();
                if (page.getCurrentProducts().getProductList() != null) {
                    currentCount = page.getCurrentProducts().getProductList().size();
                    addProducts(page.getCurrentProducts().getProductList());
                }
            }
            if (page.getShortProducts() != null) {
                shortDesc = page.getShortProducts().getDesc();
                shortHasHistory = page.getShortProducts().getHasHistoryProducts();
                shortTransferProduct = page.getShortProducts().getTransferProduct();
                if (page.getShortProducts().getProductList() != null) {
                    shortCount = page.getShortProducts().getProductList().size();
                    addProducts(page.getShortProducts().getProductList());
                }
            }
            if (page.getMediumProducts() != null) {
                mediumDesc = page.getMediumProducts().getDesc();
                mediumHasHistory = page.getMediumProducts().getHasHistoryProducts();
                mediumTransferProduct = page.getMediumProducts().getTransferProduct();
                if (page.getMediumProducts().getProductList() != null) {
                    mediumCount = page.getMediumProducts().getProductList().size();
                    addProducts(page.getMediumProducts().getProductList());
                }
            }
            if (page.getLongProducts() != null) {
                longDesc = page.getLongProducts().getDesc();
                longHasHistory = page.getLongProducts().getHasHistoryProducts();
                longTransferProduct = page.getLongProducts().getTransferProduct();
                if (page.getLongProducts().getProductList() != null) {
                    longCount = page.getLongProducts().getProductList().size();
                    addProducts(page.getLongProducts().getProductList());
                }
            }
            // Supply and bank groups have no transfer product; their footers in bindHistoryNav
            // always pass null to bindTransfer.
            CFProductsByPeriod supply = page.getSupplyProducts();
            if (supply != null) {
                supplyDesc = supply.getDesc();
                supplyHasHistory = supply.getHasHistoryProducts();
                List<CFProductListDetail> supplyProductList = supply.getProductList();
                if (supplyProductList != null) {
                    supplyCount = supplyProductList.size();
                    addProducts(supplyProductList);
                }
            }
            CFProductsByPeriod bank = page.getBankProducts();
            if (bank != null) {
                bankDesc = bank.getDesc();
                bankHasHistory = bank.getHasHistoryProducts();
                final List<CFProductListDetail> productList = bank.getProductList();
                if (productList != null) {
                    bankCount = productList.size();
                    addProducts(productList);
                }
            }
        }
    }

    /**
     * Wraps each detail in a new CFProductListDetailRef. A null or empty list adds nothing, which
     * matches the count of 0 or size 0 recorded by the caller.
     */
    private void addProducts(List<CFProductListDetail> list) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                productRefs.add(new CFProductListDetailRef(list.get(i)));
            }
        }
    }

    /**
     * Replaces the rows by copying the given list. The group counts and descriptions from bindPage
     * are left as they are.
     */
    public void setProductRefs(ArrayList<CFProductListDetailRef> productRefs) {
        this.productRefs.clear();
        if (productRefs != null)
            this.productRefs.addAll(productRefs);
    }

    /**
     * Adds to the end of the current rows. The group counts are unchanged, so the appended rows
     * fall after every group boundary computed from them.
     */
    public void appendProductRefs(ArrayList<CFProductListDetailRef> productRefs) {
        if (productRefs != null)
            this.productRefs.addAll(productRefs);
    }

    /**
     * Empties the rows only; counts and descriptions from the last bindPage stay.
     */
    public void clear() {
        this.productRefs.clear();
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    /**
     * Standard ViewHolder reuse: views are looked up once in bindViews and kept in the tag.
     * Because rows are recycled, each bind step below sets the visibility of every view it touches
     * in each branch, or a row would show what its previous item left behind.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_product_list, viewGroup, false);
            holder = new ViewHolder();
            bindViews(view, holder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Runs for both new and recycled views, so each row is fully redrawn from productRefs on
        // every call.
        bindItemView(holder, i);

        return view;
    }

    /**
     * Fills a row in a fixed order: group header and footer, click target, yield caption, tags,
     * the type-specific body, and finally the corner image.
     */
    @SuppressLint("SetTextI18n")
    private void bindItemView(ViewHolder holder, int position) {
        if (holder != null) {
            // get throws for a position outside the list. A null entry skips all binding and
            // leaves the recycled row's old content.
            final CFProductListDetailRef ref = productRefs.get(position);
            if (ref != null) {
                bindHistoryNav(holder, position, ref);
                // The listener captures this row's ref. A new listener is set on each bind, so a
                // recycled view never opens the item it showed before.
                holder.relData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CFProductListDetail detail = ref.getmCfProductListDetail();
                        jumpToDetail(context, detail.getProductType(), detail.getId(), detail.getWapUrl());
                    }
                });

                // Sets the caption above the rate from the product type; it is applied before the
                // type branch.
                YieldLabel.setYieldText(holder.titleAnnualBenefitText, ref.getmCfProductListDetail().getProductType());
                bindFeatureTags(holder, ref);
                final int productType = ref.getmCfProductListDetail().getProductType();
                // Types 0 and 9 get the full layout with term, threshold and progress. Every other
                // type goes to bindProductTypeView, which hides those parts.
                if (productType == 0 || productType == 9) {
                    bindStandardView(holder, ref);
                } else {
                    bindProductTypeView(holder, ref, productType);
                }

                // tagImg 1 and 2 pick two different corner images; any other value hides the
                // corner image.
                if (ref.getmCfProductListDetail().getTagImg() == 1) {
                    holder.newAndLessImage.setVisibility(View.VISIBLE);
                    holder.newAndLessImage.setImageResource(R.drawable.img_lc_product_xinhuo);
                } else if (ref.getmCfProductListDetail().getTagImg() == 2) {
                    holder.newAndLessImage.setVisibility(View.VISIBLE);
                    holder.newAndLessImage.setImageResource(R.drawable.img_lc_product_shaoliang);
                } else {
                    holder.newAndLessImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows up to three small labels and hides their container when none is visible.
     */
    private void bindFeatureTags(@NonNull ViewHolder holder, @NonNull CFProductListDetailRef ref) {
        holder.textLabel.setText(TextUtils.isEmpty(ref.getmCfProductListDetail().getFeatureTags()) ? "" : ref.getmCfProductListDetail().getFeatureTags());
        // Visibility is read back from the text just set, so an empty featureTags string hides the
        // label.
        holder.textLabel.setVisibility(TextUtils.isEmpty(holder.textLabel.getText()) ? View.GONE : View.VISIBLE);
        // Any transferStatus other than 0 shows the transfer label, unless the newer branch below
        // hides it again.
        holder.transferLabelText.setVisibility(ref.getmCfProductListDetail().getTransferStatus() != 0 ? View.VISIBLE : View.GONE);
        // For newer-only products the limit label replaces the transfer label. For example, a
        // limit of 20000 gives "限购" followed by formatAmount(20000), which is the value divided by
        // 10000 plus "万".
        if (ref.getmCfProductListDetail().getIsForNewer() == 1) {
            holder.newerLabel.setVisibility(View.VISIBLE);
            holder.newerLabel.setText("限购" + formatAmount(ref.getmCfProductListDetail().getBuyLimitAmount()));
            holder.transferLabelText.setVisibility(View.GONE);
        } else {
            holder.newerLabel.setVisibility(View.GONE);
        }
        // Evaluated after all three labels are set, so the container collapses when each label
        // ended up GONE.
        holder.labelLayout.setVisibility(holder.textLabel.getVisibility() == View.VISIBLE
                || holder.newerLabel.getVisibility() == View.VISIBLE
                || holder.transferLabelText.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Body for product types other than 0 and 9: no plus-interest block, no newer badge, no
     * progress and no term number. The term area shows the ref's special note instead.
     */
    private void bindProductTypeView(ViewHolder holder, CFProductListDetailRef ref, int productType) {
        holder.plusInterestLayout.setVisibility(View.GONE);
        int productState = getProductState(ref.getmCfProductListDetail());
        // Type 6 never shows the sold-over badge, even in state 3.
        if (productState == 3 && productType != 6) {
            holder.productStatusText.setVisibility(View.VISIBLE);
            holder.productStatusText.setText("");
            holder.productStatusText.setBackgroundResource(R.drawable.bg_sale_over_product);
            holder.productStatusText.setTextColor(context.getResources().getColor(R.color.text_state_saleover));
        } else {
            holder.productStatusText.setVisibility(View.GONE);
        }
        holder.newerImage.setVisibility(View.GONE);
        holder.purchasePercentLayout.setVisibility(View.GONE);
        holder.timeUnitText.setText(ref.getSpecialNote());
        holder.timeLimitText.setVisibility(View.GONE);
        // Type 6 shows " · " plus the product name; every other type reaches the fixed text " |
        // 保险".
        holder.productTypeText.setText(productType != 6 ? " | 保险" : " · " + ref.getmCfProductListDetail().getName());
        holder.timeUnitText.setText(ref.getSpecialNote());
        // Floating flag 0 is passed for these types, whatever getFloatFlag returns.
        rateHelper.bindListRef(ref, 0, holder.productRateText);
        // The type is passed as the extra argument, so setTextColors also keeps the normal colours
        // for types 6 and 2 in state 3.
        setTextColors(holder, productState, productType);
    }

    /**
     * Body for product types 0 and 9: threshold, rate, optional plus interest, term split into
     * number and unit, a state-dependent status area, and, for bank rows, a separate right-hand
     * layout.
     */
    @SuppressLint("SetTextI18n")
    private void bindStandardView(ViewHolder holder, CFProductListDetailRef ref) {
        // Any non-zero float flag becomes 1 for the rate formatter.
        final int floatingRate = ref.getmCfProductListDetail().getFloatFlag() == 0 ? 0 : 1;
        final double buyThresholdAmount = ref.getmCfProductListDetail().getBuyThresholdAmount();
        // Produces " | " plus the formatted threshold amount plus "起购".
        holder.productTypeText.setText(String.format(" | %s起购", MoneyFormat.formatMoney(buyThresholdAmount)));
        rateHelper.bindListRef(ref, floatingRate, holder.productRateText);
        if (ref.getmCfProductListDetail().getIsPlusInterest() == 1) {
            holder.plusInterestLayout.setVisibility(View.VISIBLE);
            holder.increaseInterestText.setText(NumberUtil.formatDouble2Delete0(ref.getmCfProductListDetail().getPlusInterestAmount()));
        } else {
            holder.plusInterestLayout.setVisibility(View.GONE);
        }
        // formatDuration output always has a number, one space and a unit, so the indexOf(" ")
        // splits below always find the space.
        String date = formatDuration(ref.getmCfProductListDetail().getInvestementDays(), ref.getmCfProductListDetail().getProductType());
        holder.timeLimitText.setVisibility(View.VISIBLE);
        // For "3 个月", timeLimitText gets "3" and timeUnitText gets "个月".
        holder.timeLimitText.setText(date.substring(0, date.indexOf(" ")));
        holder.timeUnitText.setText(date.substring(date.indexOf(" ") + 1, date.length()));
        // State codes come from getProductState: 0 before sale, 1 on sale, 2 sold full, 3 sale
        // over.
        int productState = getProductState(ref.getmCfProductListDetail());
        // Before sale: the progress block is hidden and the status text shows the start time from
        // getSaleStartText on the before-sale background.
        if (productState == 0) {
            holder.purchasePercentLayout.setVisibility(View.GONE);
            holder.productStatusText.setVisibility(View.VISIBLE);
            holder.productStatusText.setBackgroundResource(R.drawable.bg_before_sale_product);
            holder.productStatusText.setText(getSaleStartText(ref));
            holder.productStatusText.setTextColor(context.getResources().getColor(R.color.text_color_orange));
            if (ref.getmCfProductListDetail().getIsForNewer() == 1) {
                holder.newerImage.setVisibility(View.VISIBLE);
            } else {
                holder.newerImage.setVisibility(View.GONE);
            }
        } else if (productState == 3) {
            holder.purchasePercentLayout.setVisibility(View.GONE);
            holder.productStatusText.setVisibility(View.VISIBLE);
            holder.productStatusText.setText("");
            holder.productStatusText.setBackgroundResource(R.drawable.bg_sale_over_product);
            holder.productStatusText.setTextColor(context.getResources().getColor(R.color.text_state_saleover));
            holder.newerImage.setVisibility(View.GONE);
        } else if (productState == 2) {
            holder.productStatusText.setVisibility(View.GONE);
            holder.purchasePercentLayout.setVisibility(View.VISIBLE);
            holder.purchasePercentText.setText(mainCreditor.getYichou() + "100%");
            holder.progressBar.setProgress(100);
            holder.progressBar.setSecondaryProgress(0);
            if (ref.getmCfProductListDetail().getIsForNewer() == 1) {
                holder.newerImage.setVisibility(View.VISIBLE);
            } else {
                holder.newerImage.setVisibility(View.GONE);
            }
        } else {
            holder.productStatusText.setVisibility(View.GONE);
            holder.purchasePercentLayout.setVisibility(View.VISIBLE);
            double process = ref.getmCfProductListDetail().getProgress();
            holder.purchasePercentText.setText(mainCreditor.getYichou() + (int) Math.round(process * 100) + "%");
            if (process > 0.95 && process < 1) {
                holder.progressBar.setProgress(95);
                holder.progressBar.setSecondaryProgress(0);
            } else {
                holder.progressBar.setProgress((int) Math.round(process * 100));
                holder.progressBar.setSecondaryProgress(0);
            }
            if (ref.getmCfProductListDetail().getIsForNewer() == 1) {
                holder.newerImage.setVisibility(View.VISIBLE);
            } else {
                holder.newerImage.setVisibility(View.GONE);
            }
        }
        // Type 9 never shows the progress block, whatever state branch ran above.
        int productType = ref.getmCfProductListDetail().getProductType();
        if (productType == 9) {
            holder.purchasePercentLayout.setVisibility(View.GONE);
        }
        // Only bank products in the "银行理财" category swap to the bank layout; type 9 rows in other
        // categories keep the common layout.
        if (productType == 9 && category.equals("银行理财")) {
            holder.commonRightLayout.setVisibility(View.GONE);
            holder.bankFinanceRightLayout.setVisibility(View.VISIBLE);
            splitAndSetText(date, holder.bankFinanceDateText, holder.bankFinanceDateUnitText);
            // The interest start time is read as epoch milliseconds and printed with dateFormat as
            // month, day and the literal suffix.
            holder.bankFinanceInterestRateText.setText(dateFormat.format(new Date(ref.getmCfProductListDetail().getInterestStartTime())));
            holder.bankFinancePurchaseAmountText.setText(String.format("%s起购", MoneyFormat.formatMoney(buyThresholdAmount)));
            // Only the three bank texts are greyed here; the shared texts are coloured by
            // setTextColors below.
            if (productState == 3) {
                holder.bankFinanceDateText.setTextColor(colorLightGray);
                holder.bankFinanceDateUnitText.setTextColor(colorLightGray);
                holder.bankFinancePurchaseAmountText.setTextColor(colorLightGray);
            } else {
                holder.bankFinanceDateText.setTextColor(colorDarkGray);
                holder.bankFinanceDateUnitText.setTextColor(colorDarkGray);
                holder.bankFinancePurchaseAmountText.setTextColor(colorDarkGray);
            }
        } else {
            holder.commonRightLayout.setVisibility(View.VISIBLE);
            holder.bankFinanceRightLayout.setVisibility(View.GONE);
        }
        // Called without a product type, so state 3 always greys the shared texts for types 0 and
        // 9.
        setTextColors(holder, productState);
    }

    /**
     * Splits at every space and uses only the first two parts; with fewer than two parts both
     * views are cleared.
     */
    private void splitAndSetText(@NonNull String rawDate, @NonNull TextView dateView, @NonNull TextView dateUnitView) {
        String[] datePart = rawDate.split(" ");
        if (datePart.length < 2) {
            dateUnitView.setText("");
            dateView.setText("");
        } else {
            dateUnitView.setText(datePart[1]);
            dateView.setText(datePart[0]);
        }
    }

    /**
     * Colours the shared row texts and label backgrounds for sold-over rows (light gray) or active
     * rows (orange rate, dark gray term, blue labels).
     */
    private void setTextColors(ViewHolder holder, int productState, int... argv) {
        // No extra argument: the colours depend on the state alone.
        if (argv == null || argv.length <= 0) {
            if (productState == 3) {
                holder.productRateText.setTextColor(colorLightGray);
                holder.plusText.setTextColor(colorLightGray);
                holder.increaseInterestText.setTextColor(colorLightGray);
                holder.timeLimitText.setTextColor(colorLightGray);
                holder.timeUnitText.setTextColor(colorLightGray);
                holder.productTypeText.setTextColor(colorLightGray);
                holder.textLabel.setTextColor(colorLightGray);
                holder.newerLabel.setTextColor(colorLightGray);
                holder.transferLabelText.setTextColor(colorLightGray);
                holder.textLabel.setBackgroundResource(R.drawable.bg_product_list_label_sale_over);
                holder.newerLabel.setBackgroundResource(R.drawable.bg_product_list_label_sale_over);
                holder.transferLabelText.setBackgroundResource(R.drawable.bg_product_list_label_sale_over);
            } else {
                holder.productRateText.setTextColor(colorOrange);
                holder.plusText.setTextColor(colorOrange);
                holder.increaseInterestText.setTextColor(colorOrange);
                holder.timeLimitText.setTextColor(colorDarkGray);
                holder.timeUnitText.setTextColor(colorDarkGray);
                holder.productTypeText.setTextColor(colorDarkGray);
                holder.textLabel.setTextColor(colorBlue);
                holder.newerLabel.setTextColor(colorBlue);
                holder.transferLabelText.setTextColor(colorBlue);
                holder.textLabel.setBackgroundResource(R.drawable.bg_product_list_label);
                holder.newerLabel.setBackgroundResource(R.drawable.bg_product_list_label);
                holder.transferLabelText.setBackgroundResource(R.drawable.bg_product_list_label);
            }
        } else {
            // With a product type given, types 6 and 2 keep the active colours even when the sale
            // is over.
            if (productState == 3 && argv[0] != 6 && argv[0] != 2) {
                holder.productRateText.setTextColor(colorLightGray);
                holder.plusText.setTextColor(colorLightGray);
                holder.increaseInterestText.setTextColor(colorLightGray);
                holder.timeLimitText.setTextColor(colorLightGray);
                holder.timeUnitText.setTextColor(colorLightGray);
                holder.productTypeText.setTextColor(colorLightGray);
                holder.textLabel.setTextColor(colorLightGray);
                holder.newerLabel.setTextColor(colorLightGray);
                holder.transferLabelText.setTextColor(colorLightGray);
                holder.textLabel.setBackgroundResource(R.drawable.bg_product_list_label_sale_over);
                holder.newerLabel.setBackgroundResource(R.drawable.bg_product_list_label_sale_over);
                holder.transferLabelText.setBackgroundResource(R.drawable.bg_product_list_label_sale_over);
            } else {
                holder.productRateText.setTextColor(colorOrange);
                holder.plusText.setTextColor(colorOrange);
                holder.increaseInterestText.setTextColor(colorOrange);
                holder.timeLimitText.setTextColor(colorDarkGray);
                holder.timeUnitText.setTextColor(colorDarkGray);
                holder.productTypeText.setTextColor(colorDarkGray);
                holder.textLabel.setTextColor(colorBlue);
                holder.newerLabel.setTextColor(colorBlue);
                holder.transferLabelText.setTextColor(colorBlue);
                holder.textLabel.setBackgroundResource(R.drawable.bg_product_list_label);
                holder.newerLabel.setBackgroundResource(R.drawable.bg_product_list_label);
                holder.transferLabelText.setBackgroundResource(R.drawable.bg_product_list_label);
            }
        }
    }

    /**
     * Draws the group header above a row and the footer below it, both inside the row view. Only
     * the "理财" category uses the group counts; the other categories just switch divider lines.
     */
    private void bindHistoryNav(ViewHolder holder, int position, CFProductListDetailRef ref) {
        // A switch on a String calls category.hashCode(), so a null category throws here.
        switch (category) {
            case "理财":
                // Header test, first match wins. A group's header row is the sum of the counts
                // before it, and only a non-empty group gets one. For example, with current 0 and
                // short 3, position 0 fails the first test (current is empty) and then matches
                // position == currentCount, so it gets the short header.
                if (position == 0 && currentCount != 0) {
                    holder.featureLayout.setVisibility(View.VISIBLE);
                    holder.featureLayout.setOnClickListener(null);
                    holder.imgTypeText.setText("活期");
                    holder.typeFeatureText.setText(currentDesc);
                    holder.line.setVisibility(View.GONE);
                } else if (position == currentCount && shortCount != 0) {
                    holder.featureLayout.setVisibility(View.VISIBLE);
                    holder.featureLayout.setOnClickListener(null);
                    holder.imgTypeText.setText("短期");
                    holder.typeFeatureText.setText(shortDesc);
                    holder.line.setVisibility(View.GONE);
                } else if (position == currentCount + shortCount && mediumCount != 0) {
                    holder.featureLayout.setVisibility(View.VISIBLE);
                    holder.featureLayout.setOnClickListener(null);
                    holder.imgTypeText.setText("中期");
                    holder.typeFeatureText.setText(mediumDesc);
                    holder.line.setVisibility(View.GONE);
                } else if (position == currentCount + shortCount + mediumCount && longCount != 0) {
                    holder.featureLayout.setVisibility(View.VISIBLE);
                    holder.featureLayout.setOnClickListener(null);
                    holder.imgTypeText.setText("长期");
                    holder.typeFeatureText.setText(longDesc);
                    holder.line.setVisibility(View.GONE);
                } else if (position == currentCount + shortCount + mediumCount + longCount && supplyCount != 0) {
                    holder.featureLayout.setVisibility(View.VISIBLE);
                    holder.featureLayout.setOnClickListener(null);
                    holder.imgTypeText.setText("商业保理");
                    holder.typeFeatureText.setText(supplyDesc);
                    holder.line.setVisibility(View.GONE);
                } else if (position == currentCount + shortCount + mediumCount + longCount + supplyCount && bankCount != 0) {
                    holder.featureLayout.setVisibility(View.VISIBLE);
                    holder.featureLayout.setOnClickListener(null);
                    holder.imgTypeText.setText("银行理财");
                    holder.typeFeatureText.setText(bankDesc);
                    holder.line.setVisibility(View.GONE);
                } else {
                    holder.featureLayout.setVisibility(View.GONE);
                    holder.line.setVisibility(View.VISIBLE);
                }

                // Footer test, first match wins. For example, with counts current 2, short 3,
                // medium 0, position 4 is both the short end (2+3-1) and the medium end (2+3+0-1).
                // The short branch wins, so an empty group never takes over its neighbour's
                // footer. When current is 0 its end is -1 and never matches.
                if (position == currentCount - 1) {
                    if (currentHasHistory == 1) {
                        holder.historyProductLayout.setVisibility(View.VISIBLE);
                        holder.lineBottomHistory.setVisibility(View.VISIBLE);
                        holder.seeHistoryProductText.setText("查看全部活期产品");
                        holder.historyProductLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openHistory(1);
                            }
                        });
                    } else {
                        holder.historyProductLayout.setVisibility(View.GONE);
                    }
                    holder.borderProductType.setVisibility(View.VISIBLE);
                    holder.borderProductType.setOnClickListener(null);
                    holder.line2.setVisibility(View.VISIBLE);
                    // bindTransfer needs both the flag and a non-null product, so a null entry
                    // hides the banner.
                    if (currentTransferProduct != null) {
                        bindTransfer(holder, true, currentTransferProduct, 1);
                    } else {
                        bindTransfer(holder, false, currentTransferProduct, 1);
                    }
                } else if (position == currentCount + shortCount - 1) {
                    if (shortHasHistory == 1) {
                        holder.historyProductLayout.setVisibility(View.VISIBLE);
                        holder.lineBottomHistory.setVisibility(View.VISIBLE);
                        holder.seeHistoryProductText.setText("查看全部短期产品");
                        holder.historyProductLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openHistory(2);
                            }
                        });
                    } else {
                        holder.historyProductLayout.setVisibility(View.GONE);
                    }
                    holder.borderProductType.setVisibility(View.VISIBLE);
                    holder.borderProductType.setOnClickListener(null);
                    holder.line2.setVisibility(View.VISIBLE);
                    if (shortTransferProduct != null) {
                        bindTransfer(holder, true, shortTransferProduct, 2);
                    } else {
                        bindTransfer(holder, false, shortTransferProduct, 2);
                    }
                } else if (position == currentCount + shortCount + mediumCount - 1) {
                    if (mediumHasHistory == 1) {
                        holder.historyProductLayout.setVisibility(View.VISIBLE);
                        holder.lineBottomHistory.setVisibility(View.VISIBLE);
                        holder.seeHistoryProductText.setText("查看全部中期产品");
                        holder.historyProductLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openHistory(4);
                            }
                        });
                    } else {
                        holder.historyProductLayout.setVisibility(View.GONE);
                    }
                    holder.borderProductType.setVisibility(View.VISIBLE);
                    holder.borderProductType.setOnClickListener(null);
                    holder.line2.setVisibility(View.VISIBLE);
                    if (mediumTransferProduct != null) {
                        bindTransfer(holder, true, mediumTransferProduct, 3);
                    } else {
                        bindTransfer(holder, false, mediumTransferProduct, 3);
                    }
                } else if (position == currentCount + shortCount + mediumCount + longCount - 1) {
                    if (longHasHistory == 1) {
                        holder.historyProductLayout.setVisibility(View.VISIBLE);
                        holder.lineBottomHistory.setVisibility(View.VISIBLE);
                        holder.seeHistoryProductText.setText("查看全部长期产品");
                        holder.historyProductLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openHistory(5);
                            }
                        });
                    } else {
                        holder.historyProductLayout.setVisibility(View.GONE);
                    }
                    holder.borderProductType.setVisibility(View.VISIBLE);
                    holder.borderProductType.setOnClickListener(null);
                    holder.line2.setVisibility(View.VISIBLE);
                    if (longTransferProduct != null) {
                        bindTransfer(holder, true, longTransferProduct, 4);
                    } else {
                        bindTransfer(holder, false, longTransferProduct, 4);
                    }
                } else if (position == currentCount + shortCount + mediumCount + longCount + supplyCount - 1) {
                    if (supplyHasHistory == 1) {
                        holder.historyProductLayout.setVisibility(View.VISIBLE);
                        holder.lineBottomHistory.setVisibility(View.VISIBLE);
                        holder.seeHistoryProductText.setText("查看更多");
                        holder.historyProductLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FeaturedProductListActivity.start(context, "商业保理");
                            }
                        });
                    } else {
                        holder.historyProductLayout.setVisibility(View.GONE);
                    }
                    holder.borderProductType.setVisibility(View.VISIBLE);
                    holder.borderProductType.setOnClickListener(null);
                    holder.line2.setVisibility(View.VISIBLE);
                    // No transfer banner is shown for supply rows.
                    bindTransfer(holder, false, null, 0);
                } else if (position == currentCount + shortCount + mediumCount + longCount + supplyCount + bankCount - 1) {
                    if (bankHasHistory == 1) {
                        holder.historyProductLayout.setVisibility(View.VISIBLE);
                        holder.lineBottomHistory.setVisibility(View.VISIBLE);
                        holder.seeHistoryProductText.setText("查看更多");
                        holder.historyProductLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FeaturedProductListActivity.start(context, "银行理财");
                            }
                        });
                    } else {
                        holder.historyProductLayout.setVisibility(View.GONE);
                    }
                    holder.borderProductType.setVisibility(View.VISIBLE);
                    holder.borderProductType.setOnClickListener(null);
                    holder.line2.setVisibility(View.VISIBLE);
                    bindTransfer(holder, false, null, 0);
                } else {
                    holder.historyProductLayout.setVisibility(View.GONE);
                    holder.borderProductType.setVisibility(View.GONE);
                    holder.line2.setVisibility(View.GONE);
                    bindTransfer(holder, false, null, 0);
                }
                // line1 and the redeem-plus tag are only used by the other categories, so they
                // stay hidden for every "理财" row.
                holder.line1.setVisibility(View.GONE);
                holder.redeemPlusTagText.setVisibility(View.GONE);
                break;

            // All-products list: no groups. The first row shows line1, every later row shows line,
            // and rows backed by a proxy detail show the redeem-plus tag.
            case "全部产品":
                if (position == 0) {
                    holder.line.setVisibility(View.GONE);
                    holder.line1.setVisibility(View.VISIBLE);
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                    holder.line1.setVisibility(View.GONE);
                }
                holder.featureLayout.setVisibility(View.GONE);
                holder.historyProductLayout.setVisibility(View.GONE);
                holder.borderProductType.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
                holder.redeemPlusTagText.setVisibility(ref.getmCfProductListDetail() instanceof CFProductListDetailProxy ? View.VISIBLE : View.GONE);
                break;

            // Both featured categories share the same flat layout with no headers, footers or
            // tags.
            case "商业保理":
            case "银行理财":
                if (position == 0) {
                    holder.line.setVisibility(View.GONE);
                    holder.line1.setVisibility(View.VISIBLE);
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                    holder.line1.setVisibility(View.GONE);
                }
                holder.featureLayout.setVisibility(View.GONE);
                holder.historyProductLayout.setVisibility(View.GONE);
                holder.borderProductType.setVisibility(View.GONE);
                holder.line2.setVisibility(View.GONE);
                holder.redeemPlusTagText.setVisibility(View.GONE);
                break;
            // Any other category changes none of the header, footer or line views, so recycled
            // rows keep what they last showed.
            default:

        }
    }

    /**
     * Shows or hides the transfer banner under a group's last row. The type argument is not read
     * in this method.
     */
    @SuppressLint("SetTextI18n")
    private void bindTransfer(ViewHolder holder, boolean hasTransfer, CFTransferProduct transferProduct, int productType) {
        if (hasTransfer && transferProduct != null) {
            holder.lineBottomHistory.setVisibility(View.GONE);
            holder.transferLayout.setVisibility(View.VISIBLE);
            holder.lineUnderTransfer.setVisibility(View.VISIBLE);
            String rateTransferMin = NumberUtil.formatDouble2Delete0(transferProduct.getProfitRateLower());
            String rateTransferMax = NumberUtil.formatDouble2Delete0(transferProduct.getProfitRateUpper());
            // When the formatted bounds are equal, a single value is shown, such as "6%".
            // Otherwise the result is "min%~max%".
            if (rateTransferMin != null && rateTransferMin.equals(rateTransferMax)) {
                holder.transferPercentText.setText(rateTransferMin + "%");
            } else {
                // %% in the format string is a literal percent sign, so bounds a and b give
                // "a%~b%".
                holder.transferPercentText.setText(String.format("%s%%~%s%%", rateTransferMin, rateTransferMax));
            }
            holder.transferTitleText.setText(transferProduct.getDesc());
        } else {
            holder.transferLayout.setVisibility(View.GONE);
            holder.lineUnderTransfer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the detail for a product. Nothing happens unless the context is an Activity, so an
     * application context cannot start a screen from here.
     */
    public static void jumpToDetail(@NonNull Context context, int productType, @NonNull String id, @NonNull String url) {
        if (context instanceof Activity) {
            Intent intent = new Intent();
            switch (productType) {
                case 1:
                    // Type 1 is routed by its URL and returns before the intent is used.
                    BundleUtil.jumpByUrl(context, url);
                    return;

                case 6:
                    intent.setClass(context, JinkuActivity.class);
                    break;

                default:
                    intent.setClass(context, ProductDetailActivity.class);
                    break;
            }
            // The Jinku screen is started without a product id; every other type receives it as
            // "productId".
            if (productType != 6)
                intent.putExtra("productId", id);
            context.startActivity(intent);
        }
    }

    // 0: before sale, 1: on sale, 2: sold full, 3: sale over
    public static int getProductState(CFProductListDetail info) {
        // Starts from sale over (3) and upgrades only when a condition proves a better state. For
        // example, remainTime 0, not after the end time, total 100, bought 40 and can-buy 60 gives
        // 1. The same case with can-buy 0 gives 2 for type 0 but stays 3 for other types.
        int productState = 3;
        double canBuyAmount = info.getCanBuyAmount();
        double alreadyBuyAmount = info.getAlreadyBuyAmount();
        double financeTotalAmount = info.getFinanceTotalAmount();

        long remainTime = info.getRemainTime();
        // Any positive time left before sale means before sale, whatever the amounts are.
        if (remainTime > 0) {
            productState = 0;
        } else {
            // Once the purchase end time has passed, the state stays 3.
            if (info.getIsAfterBuyEndTime() == 0) {
                if ((financeTotalAmount > alreadyBuyAmount) && canBuyAmount > 0) {
                    productState = 1;
                } else if ((financeTotalAmount > alreadyBuyAmount && canBuyAmount <= 0) && info.getProductType() == 0) {
                    productState = 2;
                }
            }
        }

        return productState;
    }

    /**
     * Derives the moment remainTime was measured as buyStartTime minus remainTime, then counts
     * calendar days from it to the start. Today gives gap 0 and the next day gives gap 1.
     */
    private String getSaleStartText(CFProductListDetailRef ref) {
        final Date base = new Date(ref.getmCfProductListDetail().getBuyStartTime() - ref.getmCfProductListDetail().getRemainTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ref.getmCfProductListDetail().getBuyStartTime());
        // The day gap comes from DateUtil.getDayGap; only 0 and 1 get special wording in
        // formatSaleStart.
        final int gap = DateUtil.getDayGap(base, calendar.getTime());
        return formatSaleStart(gap, ref.getStartTime());
    }

    /**
     * Gap 0 gives "今日" plus the time after the space plus a newline and "开抢". Gap 1 gives the same
     * with "明日". Any other gap puts each space of startTime on a new line and adds " 开抢". A null
     * startTime in that last branch throws.
     */
    public static String formatSaleStart(int gap, String startTime) {
        String saleStartString;
        if (gap == 0) {
            saleStartString = "今日" + extractTime(startTime) + "\n开抢";
        } else if (gap == 1) {
            saleStartString = "明日" + extractTime(startTime) + "\n开抢";
        } else {
            // For example, "A 10:00" becomes "A\n10:00 开抢".
            saleStartString = startTime.replace(" ", "\n") + " 开抢";
        }
        return saleStartString;
    }

    /**
     * Always returns a number, one space and a unit ("天" or "个月"); bindStandardView and
     * splitAndSetText rely on that space.
     */
    private String formatDuration(int investementDays, int productType) {
        String days = "";
        if (productType == 9) {
            // Type 9: up to 27 days stays in days. From 28 on, 15 is added before dividing by 30,
            // so 28 gives 43/30 = 1 month, 44 gives 59/30 = 1, and 45 gives 60/30 = 2 months.
            if (investementDays <= 27) {
                days = investementDays + " 天";
            } else if (investementDays >= 28) {
                investementDays += 15;
                int months = investementDays / 30;
                if (months == 0) {
                    days = (investementDays - 15) + " 天";
                } else {
                    days = months + " 个月";
                }
            }
        } else {
            // Other types round to the nearest month when at least one full month exists. 75 days
            // is 2 months with 15 left, giving "2 个月". 76 has 16 left, giving "3 个月". 20 days has
            // 0 months, giving "20 天".
            int months = investementDays / 30;
            int days2 = investementDays % 30;
            if (months == 0) {
                days = days2 + " 天";
            } else if (days2 < 16) {
                days = months + " 个月";
            } else {
                days = months + 1 + " 个月";
            }
        }
        return days;
    }

    /**
     * Logs the analytics event with the mapped "p0" value for history codes 2, 4 and 5, then
     * always launches the history screen with the code unchanged. Code 1 launches without logging.
     */
    private void openHistory(int productType) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        switch (productType) {
            case 2:
                params.put("p0", 3);
                break;
            case 4:
                params.put("p0", 2);
                break;
            case 5:
                params.put("p0", 1);
                break;
        }
        // The event is sent only when a mapping was added, so unmapped codes produce no event.
        if (!params.isEmpty()) MobileAnalysis.onEvent("cl_product_all_productlist", params);
        HistoryProductActivity.launch(context, productType);
    }

    /**
     * True for the last row of the current, short, medium, long or supply group. With an empty
     * leading group the end is -1 and matches no position.
     */
    private boolean isSectionEnd(int position) {
        return position == currentCount - 1
                || position == currentCount + shortCount - 1
                || position == currentCount + shortCount + mediumCount - 1
                || position == currentCount + shortCount + mediumCount + longCount - 1
                || position == currentCount + shortCount + mediumCount + longCount + supplyCount - 1;
    }

    /**
     * Returns 0 for an empty list or a negative position, 2 on a row checked by isSectionEnd, and
     * 1 for every other row.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if (getCount() == 0 || position < 0) {
            return 0;
        }
        return isSectionEnd(position) ? 2 : 1;
    }

    /**
     * Fills the pinned header for the group that contains the position. The term groups use the
     * flow views and the supply and bank groups use the bank views, each range running from the
     * group's start up to the next group's start.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView flowImgType = ((TextView) header.findViewById(R.id.flow_img_type));
        TextView flowTypeFeature = ((TextView) header.findViewById(R.id.flow_type_feature));
        TextView bankFinanceText = ((TextView) header.findViewById(R.id.bank_finance_text));
        TextView bankFinanceFeatureText = ((TextView) header.findViewById(R.id.bank_finance_feature_text));
        // Visibility is reset first so a header reused from a supply or bank range returns to the
        // flow views. A position past every range keeps this reset state with the previous texts.
        flowImgType.setVisibility(View.VISIBLE);
        flowTypeFeature.setVisibility(View.VISIBLE);
        bankFinanceText.setVisibility(View.INVISIBLE);
        bankFinanceFeatureText.setVisibility(View.INVISIBLE);
        if (position >= 0 && position < currentCount) {
            flowImgType.setText("活期");
            flowTypeFeature.setText(currentDesc);
        } else if (position >= currentCount && position < currentCount + shortCount) {
            flowImgType.setText("短期");
            flowTypeFeature.setText(shortDesc);
        } else if (position >= currentCount + shortCount && position < currentCount + shortCount + mediumCount) {
            flowImgType.setText("中期");
            flowTypeFeature.setText(mediumDesc);
        } else if (position >= currentCount + shortCount + mediumCount && position < currentCount + shortCount + mediumCount + longCount) {
            flowImgType.setText("长期");
            flowTypeFeature.setText(longDesc);
        } else if (position >= currentCount + shortCount + mediumCount + longCount && position < currentCount + shortCount + mediumCount + longCount + supplyCount) {
            flowImgType.setVisibility(View.INVISIBLE);
            flowTypeFeature.setVisibility(View.INVISIBLE);
            bankFinanceText.setVisibility(View.VISIBLE);
            bankFinanceText.setText("商业保理");
            bankFinanceFeatureText.setVisibility(View.VISIBLE);
            bankFinanceFeatureText.setText(supplyDesc);
        } else if (position >= currentCount + shortCount + mediumCount + longCount + supplyCount && position < currentCount + shortCount + mediumCount + longCount + supplyCount + bankCount) {
            flowImgType.setVisibility(View.INVISIBLE);
            flowTypeFeature.setVisibility(View.INVISIBLE);
            bankFinanceText.setVisibility(View.VISIBLE);
            bankFinanceText.setText("银行理财");
            bankFinanceFeatureText.setVisibility(View.VISIBLE);
            bankFinanceFeatureText.setText(bankDesc);
        }
    }

    /**
     * Amounts below 10000 are cut to a whole number, so 9999.9 gives "9999". From 10000 on the
     * value is divided by 10000, formatted with up to two fraction digits and suffixed with "万".
     * For example, 25000 is passed on as 2.5.
     */
    public static String formatAmount(double amount) {
        return amount < 10000 ? String.valueOf((long) amount) : NumberUtil.getDisplayNumberFractionMax2(amount / 10000) + "万";
    }

    /**
     * Posts the event on the default EventBus; whatever subscribes elsewhere decides what a
     * transfer click does.
     */
    private void onTransferClick() {
        EventBus.getDefault().post(new TransferClickEvent());
    }

    /**
     * Looks up every row view once, when the row is inflated, and stores them in the holder so
     * recycled rows skip the lookups.
     */
    private void bindViews(View root, ViewHolder holder) {
        holder.featureLayout = (LinearLayout) root.findViewById(R.id.lin_product_feature);
        holder.imgTypeText = (TextView) root.findViewById(R.id.img_type);
        holder.typeFeatureText = (TextView) root.findViewById(R.id.type_feature);
        holder.relData = (RelativeLayout) root.findViewById(R.id.rel_data);
        holder.productRateText = (AutoResizeTextView) root.findViewById(R.id.product_rate_text);
        holder.titleAnnualBenefitText = (TextView) root.findViewById(R.id.title_annual_benefit);
        holder.plusInterestLayout = (LinearLayout) root.findViewById(R.id.lin_plus_interest);
        holder.increaseInterestText = (TextView) root.findViewById(R.id.increase_interest_tv);
        holder.timeLimitText = (TextView) root.findViewById(R.id.text_time_limit);
        holder.timeUnitText = (TextView) root.findViewById(R.id.text_time_unit);
        holder.plusText = (TextView) root.findViewById(R.id.plus);
        holder.redeemPlusTagText = (TextView) root.findViewById(R.id.redeem_plus_product_tag_text);
        holder.productTypeText = (TextView) root.findViewById(R.id.product_type);
        holder.bankFinanceRightLayout = root.findViewById(R.id.bank_finance_right_layout);
        holder.bankFinanceDateText = (TextView) root.findViewById(R.id.bank_finance_date_text);
        holder.bankFinanceDateUnitText = (TextView) root.findViewById(R.id.bank_finance_date_unit_text);
        holder.bankFinanceInterestRateText = (TextView) root.findViewById(R.id.bank_finance_interest_rate_text);
        holder.bankFinancePurchaseAmountText = (TextView) root.findViewById(R.id.bank_finance_purchase_amount_text);
        holder.commonRightLayout = root.findViewById(R.id.common_right_layout);
        holder.textLabel = (TextView) root.findViewById(R.id.text_label);
        holder.newerLabel = (TextView) root.findViewById(R.id.text_newer_label);
        holder.transferLabelText = (TextView) root.findViewById(R.id.transfer_label_text);
        holder.labelLayout = root.findViewById(R.id.label_layout);
        holder.purchasePercentLayout = (LinearLayout) root.findViewById(R.id.lin_purchase_percent);
        holder.purchasePercentText = (TextView) root.findViewById(R.id.text_purchase_percent);
        holder.progressBar = (ProgressBar) root.findViewById(R.id.progressbar_progress);
        holder.productStatusText = (TextView) root.findViewById(R.id.product_status);
        holder.newerImage = (ImageView) root.findViewById(R.id.xinshou);
        holder.newAndLessImage = (ImageView) root.findViewById(R.id.new_and_less);
        holder.historyProductLayout = (LinearLayout) root.findViewById(R.id.lin_history_product);
        holder.seeHistoryProductText = (TextView) root.findViewById(R.id.see_history_product);
        holder.borderProductType = root.findViewById(R.id.border_product_type);
        holder.line = root.findViewById(R.id.line);
        holder.line1 = root.findViewById(R.id.line1);
        holder.line2 = root.findViewById(R.id.line2);
        holder.lineBottomHistory = root.findViewById(R.id.line_bottom_history);
        holder.transferLayout = (LinearLayout) root.findViewById(R.id.layout_transfer);
        holder.transferTitleText = (TextView) root.findViewById(R.id.text_transfer_title);
        holder.transferPercentText = (TextView) root.findViewById(R.id.text_transfer_percent);
        holder.lineUnderTransfer = root.findViewById(R.id.line_under_transfer);
        // On screens exactly 480 wide the transfer texts are set to 12.5; setTextSize with one
        // argument uses scaled pixels.
        if (DeviceInfo.getScreenWidth(context) == 480) {
            holder.transferTitleText.setTextSize(12.5f);
            holder.transferPercentText.setTextSize(12.5f);
        }
        // Set once per inflated view rather than per bind, because the click action does not
        // depend on the row.
        holder.transferLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductListAdapter.this.onTransferClick();
            }
        });
    }

    /**
     * Holds the row's views. It is an inner class because it is only used through this adapter's
     * bind methods, and every field is assigned in bindViews.
     */
    private class ViewHolder {


        TextView productStatusText;
        ImageView newerImage;
        ImageView newAndLessImage;
        LinearLayout historyProductLayout;
        TextView seeHistoryProductText;
        View borderProductType;
        View line;
        View line1;
        View line2;
        View lineBottomHistory;
        LinearLayout transferLayout;
        TextView transferTitleText;
        TextView transferPercentText;
        View lineUnderTransfer;


        LinearLayout featureLayout;
        TextView imgTypeText;
        TextView typeFeatureText;
        RelativeLayout relData;
        AutoResizeTextView productRateText;
        TextView titleAnnualBenefitText;
        LinearLayout plusInterestLayout;
        TextView increaseInterestText;
        TextView timeLimitText;
        TextView timeUnitText;
        TextView productTypeText;
        TextView plusText;
        TextView redeemPlusTagText;
        View bankFinanceRightLayout;
        TextView bankFinanceDateText;
        TextView bankFinanceDateUnitText;
        TextView bankFinanceInterestRateText;
        TextView bankFinancePurchaseAmountText;
        View commonRightLayout;
        TextView textLabel;
        TextView newerLabel;
        View labelLayout;
        TextView transferLabelText;
        LinearLayout purchasePercentLayout;
        TextView purchasePercentText;
        ProgressBar progressBar;


    }
}
