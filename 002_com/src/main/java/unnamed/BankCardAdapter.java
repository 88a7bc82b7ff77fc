/*
 * Builds the rows of a list for choosing a bank card. Each row shows the bank icon, the bank name
 * with the card's tail number, and either the per-transaction and daily limits or a not-in-service
 * message. A check mark is drawn on the selected card. The adapter holds the card list and the
 * selection, and getView falls back to the first card when nothing is selected, so the first row
 * appears checked by default. Row clicks go to the OnCardSelectListener, which must be set before
 * rows are bound for a click handler to be attached.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.service.model.CFBankCardDetail;

import java.util.ArrayList;

public class BankCardAdapter extends BaseAdapter {

    /**
     * The card drawn as checked. It is matched to rows by getId, so a different instance with the
     * same id still counts as selected.
     */
    private CFBankCardDetail selectedCard;
    private ArrayList<CFBankCardDetail> cards;
    private Context context;
    private BankCardAdapter.OnCardSelectListener listener;
    private boolean showServiceHint = true;

    public void setSelectedCard(CFBankCardDetail card) {
        this.selectedCard = card;
    }

    public void setShowServiceHint(boolean showServiceHint) {
        this.showServiceHint = showServiceHint;
    }

    public void setListener(OnCardSelectListener listener) {
        this.listener = listener;
    }

    public BankCardAdapter(Context context,
                           ArrayList<CFBankCardDetail> cards,
                           CFBankCardDetail card) {
        this.context = context;
        setSelectedCard(card);
        setCards(cards);
    }

    /**
     * A null list is replaced by an empty one, so getCount and getCard never see null. A non-null
     * list is kept by reference.
     */
    public void setCards(ArrayList<CFBankCardDetail> cards){
        if (cards == null) {
            this.cards = new ArrayList();
        } else {
            this.cards = cards;
        }
    }

    public int getCount() {
        return this.cards.size();
    }

    public CFBankCardDetail getCard(int position) {
        return this.cards.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        BankCardAdapter.ViewHolder holder;
        // Rows are recycled. A newly inflated row stores its ViewHolder as its tag, so
        // findViewById runs once per row view rather than on every bind.
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(this.context).inflate(R.layout.item_select_card, null);
            holder = new BankCardAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BankCardAdapter.ViewHolder) convertView.getTag();
        }
        final CFBankCardDetail card = getCard(position);
        String bankName = card.getBankName() + "(尾号" + card.getBankCardNo() + ")";
        String amount =
                "单笔限额" + formatAmount(card.getPerLimitAmount()) + "，" + "单日限额"
                        + formatAmount(card.getDayLimitAmount());
        BankIconLoader.getInstance().loadBankIcon(this.context, holder.bankIcon,
                card.getBankName());
        holder.bankName.setText(bankName);
        // The grey limits text is shown unless hints are enabled and the card has a non-empty
        // not-in-service message. In that case the message is shown in red instead.
        if ((!this.showServiceHint) || (TextUtils.isEmpty(card.getNotInServiceMsg()))) {
            holder.bankHint.setTextColor(this.context.getResources().getColor(
                    R.color.selector_bank_choose_grey));
            holder.bankHint.setText(amount);
        } else {
            holder.bankHint.setTextColor(this.context.getResources().getColor(
                    R.color.a4_red));
            holder.bankHint.setText(card.getNotInServiceMsg());
        }
        // If nothing is selected and the list is not empty, the first card becomes the selection
        // here, during binding, and stays selected after that.
        ensureSelectedCard();
        if ((this.selectedCard != null) && (this.selectedCard.getId().equals(card.getId()))) {
            holder.checkIcon.setImageResource(R.drawable.icon_bank_checked);
        } else {
            holder.checkIcon.setImageResource(R.drawable.icon_bank_uncheck);
        }
        // Only the row at position 4 hides its divider. Every other position sets it visible
        // again, which also resets a recycled view that had hidden it.
        if (position == 4) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        if (this.listener != null) {
            // The handler captures the card of this bind, so a recycled row reports the card it
            // now shows.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    BankCardAdapter.this.listener.onSelect(card);
                }
            });
        }
        return convertView;
    }

    /**
     * Amounts below 10000 are formatted directly. Larger ones are divided by 10000 and given the 万
     * suffix: 50000.0 becomes the formatting of 5.0 followed by 万, while 9999.0 stays plain.
     */
    private String formatAmount(double amount) {
        if (amount < 10000.0D) {
            return NumberUtil.getDisplayNumberFractionMax2(amount);
        }
        return
                NumberUtil.getDisplayNumberFractionMax2(amount / 10000.0D) + "万";
    }

    private void ensureSelectedCard() {
        if ((this.selectedCard == null) && (this.cards != null) && (this.cards.size() > 0)) {
            this.selectedCard = this.cards.get(0);
        }
    }

    public static abstract interface OnCardSelectListener {
        public abstract void onSelect(CFBankCardDetail card);
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    private class ViewHolder {

        TextView bankName;
        TextView bankHint;
        ImageView bankIcon;
        View divider;
        ImageView checkIcon;
        ViewGroup layout;

        ViewHolder(View itemView) {
            this.bankIcon = ((ImageView) itemView.findViewById(R.id.bank_icon));
            this.bankName = ((TextView) itemView.findViewById(R.id.bank_text));
            this.bankHint = ((TextView) itemView.findViewById(R.id.bank_hint));
            this.divider = itemView.findViewById(R.id.bank_line);
            this.checkIcon = ((ImageView) itemView.findViewById(R.id.duihao));
            this.layout = ((ViewGroup) itemView.findViewById(R.id.layout_bank_item));
        }
    }
}
