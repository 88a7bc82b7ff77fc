/*
 * Fills a LinearLayout with one tappable card per investment item that has a positive rate, and
 * uses a subclass hook to learn which term was tapped. setItems copies the items into an internal
 * list, and render rebuilds the layout from that list, so render must follow setItems for new data
 * to appear. Each card's title comes from its term code, and its rate area depends on how many of
 * its two rates are positive. A tap first calls onTermSelected and then, depending on the term
 * code, opens the history screen, starts a featured product list, or posts a TransferClickEvent on
 * the default EventBus.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.biz.creditor.detail.HistoryProductActivity;
import com.galmerex.android.biz.creditor.list.FeaturedProductListActivity;
import com.galmerex.android.common.model.eventtype.TransferClickEvent;
import com.galmerex.android.common.widget.view.NumberTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class RapidInvestmentLayout {
    private final Context context;
    /**
     * Three spacings, each converted from 16 through Tools.getPixelFByDip when the layout is
     * built.
     */
    private final int sideMargin;
    private final int horizontalPadding;
    private final int verticalPadding;
    /**
     * setItems replaces this list's contents instead of keeping the caller's list, so later
     * changes to that list do not reach render.
     */
    private List<InvestmentItem> items = new ArrayList<>();


    public RapidInvestmentLayout(Context context) {
        this.context = context;
        sideMargin = Tools.getPixelFByDip(this.context, 16f);
        verticalPadding = Tools.getPixelFByDip(this.context, 16f);
        horizontalPadding = Tools.getPixelFByDip(this.context, 16f);
    }


    /**
     * A null argument throws NullPointerException from addAll after the old items are already
     * cleared.
     */
    public void setItems(List<InvestmentItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Removes earlier cards so that repeated calls do not stack duplicates.
     */
    public void render(LinearLayout layout) {
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        addItemViews(layout);
    }

    private void addItemViews(LinearLayout layout) {
        for (int i = 0; i < items.size(); i++) {
            final InvestmentItem item = items.get(i);
            View itemView = createItemView(item);
            if (itemView != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every card gets sideMargin on its left, and only the last card also gets it on
                // its right. With three cards at 16 dp, that gives 16 dp before each card and 16
                // dp after the last.
                if (i == items.size() - 1) {
                    params.setMargins(sideMargin, 0, sideMargin, 0);
                } else {
                    params.setMargins(sideMargin, 0, 0, 0);
                }
                itemView.setLayoutParams(params);
                itemView.setBackgroundResource(R.drawable.bg_item_rapid_investment);
                itemView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                layout.addView(itemView);
            }
        }
    }

    private View createItemView(final InvestmentItem item) {

        View itemView = null;

        // Returns null when neither rate is positive; addItemViews skips such items, so they take
        // no space.
        if (item.hasRate()) {

            itemView = View.inflate(context, R.layout.item_rapid_investment, null);
            TextView investTitleText = (TextView) itemView.findViewById(R.id.item_investment_title_text);
            // Term codes outside 609 to 614 keep whatever title the layout file supplies.
            switch (item.getTerm()) {

                case 609:
                    investTitleText.setText(context.getString(R.string.short_term));
                    break;

                case 610:
                    investTitleText.setText(context.getString(R.string.medium_term));
                    break;

                case 611:
                    investTitleText.setText(context.getString(R.string.long_term));
                    break;

                case 612:
                    investTitleText.setText(context.getString(R.string.bank_term));
                    break;

                case 613:
                    investTitleText.setText(context.getString(R.string.supply_term));
                    break;

                case 614:
                    investTitleText.setText(context.getString(R.string.transfer_term));
                    break;
            }
            TextView investDurationText = (TextView) itemView.findViewById(R.id.item_investment_duration_text);
            // Only 609, 610 and 611 have duration text; other codes set an empty string.
            investDurationText.setText(item.getDurationText());

            View rateLayout = itemView.findViewById(R.id.item_investment_rate_layout);

            NumberTextView investLowerRateText = (NumberTextView) itemView.findViewById(R.id.item_investment_lower_rate_text);
            TextView investRateScopeText = (TextView) itemView.findViewById(R.id.item_investment_scope_text);
            NumberTextView investUpperRateText = (NumberTextView) itemView.findViewById(R.id.item_investment_upper_rate_text);
            View upperRateLayout = itemView.findViewById(R.id.item_investment_upper_rate_layout);

            // Rate type 1 hides the range separator and upper rate and shows whichever rate is
            // positive. Type 2 shows both rates unless their formatted text matches.
            switch (item.getRateType()) {
                case 0:
                    rateLayout.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    rateLayout.setVisibility(View.VISIBLE);
                    investRateScopeText.setVisibility(View.GONE);
                    upperRateLayout.setVisibility(View.GONE);
                    // A lower rate of 0 and an upper rate of 7.2 give type 1, and the upper rate
                    // is the one shown.
                    double applyRate = item.getLowerRate() > 0 ? item.getLowerRate() : item.getUpperRate();
                    String applyRateStr = NumberUtil.formatDouble2Delete0(applyRate);
                    investLowerRateText.setText(applyRateStr);
                    break;
                case 2:
                    rateLayout.setVisibility(View.VISIBLE);
                    investRateScopeText.setVisibility(View.VISIBLE);
                    upperRateLayout.setVisibility(View.VISIBLE);
                    String lowerRateStr = NumberUtil.formatDouble2Delete0(item.getLowerRate());
                    String upperRateStr = NumberUtil.formatDouble2Delete0(item.getUpperRate());
                    // The formatted strings are compared, so two rates that format the same show
                    // as one value.
                    if (lowerRateStr.equals(upperRateStr)){
                        investRateScopeText.setVisibility(View.GONE);
                        upperRateLayout.setVisibility(View.GONE);
                        investLowerRateText.setText(lowerRateStr);
                    } else {
                        investRateScopeText.setVisibility(View.VISIBLE);
                        upperRateLayout.setVisibility(View.VISIBLE);
                        investLowerRateText.setText(lowerRateStr);
                        investUpperRateText.setText(upperRateStr);
                    }

                    break;
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // onTermSelected runs on every tap before any navigation, including for term
                    // codes the switch ignores.
                    int term = item.getTerm();
                    onTermSelected(term);
                    // 0 means no history screen. Only 609, 610 and 611 set a history term: 2, 4
                    // and 5 respectively.
                    int historyTerm = 0;
                    switch (term) {

                        case 609:
                            historyTerm = 2;
                            break;

                        case 610:
                            historyTerm = 4;
                            break;

                        case 611:
                            historyTerm = 5;
                            break;

                        case 612:
                            // 612 and 613 open a featured list under a fixed category label; 614
                            // only posts a TransferClickEvent for EventBus subscribers.
                            FeaturedProductListActivity.start(context, "银行理财");
                            break;

                        case 613:
                            FeaturedProductListActivity.start(context, "商业保理");
                            break;

                        case 614:
                            EventBus.getDefault().post(new TransferClickEvent());
                            break;
                    }

                    if (historyTerm != 0) {
                        openHistory(historyTerm);
                    }
                }
            });
        }
        return itemView;
    }

    private void openHistory(int historyTerm) {
        HistoryProductActivity.launch(context, historyTerm);
    }

    /**
     * Receives the tapped term code from the click listener before the built-in navigation runs.
     */
    protected abstract void onTermSelected(int term);

    /**
     * Holds two rates and a term code; a rate counts only when it is above 0.
     */
    public static class InvestmentItem {
        private int term;
        private final double lowerRate;

        public InvestmentItem(double lowerRate, double upperRate, int term) {
            this.lowerRate = lowerRate;
            this.upperRate = upperRate;
            this.term = term;
        }

        public int getTerm() {
            return term;
        }

        private final double upperRate;

        private boolean hasRate(){
            return lowerRate > 0 || upperRate > 0;
        }

        /**
         * Returns 2 when both rates are positive, 1 when exactly one is, and 0 otherwise; hasRate
         * is true exactly when this is not 0.
         */
        private int getRateType(){
            if (lowerRate > 0 && upperRate > 0){
                return 2;
            } else if (lowerRate > 0 || upperRate > 0){
                return 1;
            } else {
                return 0;
            }
        }

        public double getLowerRate() {
            return lowerRate;
        }

        public double getUpperRate() {
            return upperRate;
        }

        public String getDurationText(){
            String result = "";
            switch (term){
                case 609:
                    result = "（1-3个月）";
                    break;
                case 610:
                    result = "（4-6个月）";
                    break;
                case 611:
                    result = "（7个月以上）";
                    break;
            }
            return result;
        }
    }

}
