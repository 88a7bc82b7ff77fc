/*
 * Shows the user's bank cards as list rows in which at most one card can be selected, plus an
 * add-card entry, and reports taps through BankCardSelectListener. getView inflates a row or
 * reuses one, caches its views in ViewHolder, and then bindItem fills the row from the
 * CFUserCardDetailWrapper at that position. getCount never returns less than 1, so an empty list
 * still yields one row, which bindItem draws as a placeholder. onClick reads the row position from
 * the bank layout's tag, flips the selection flags on the wrappers, refreshes the list and only
 * then calls the listener. manageMode, set through setManageMode, hides the add-card entry on
 * every row.
 */
package com.galmerex.android.biz.bankcard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.common.adapter.BaseItemAdapter;
import com.galmerex.android.service.model.CFUserCardDetail;

import java.io.Serializable;

import unnamed.BankIconLoader;

public class ReplaceBankCardFirstClassAdapter extends BaseItemAdapter implements View.OnClickListener {

    @NonNull
    private final Context context;
    private final BankIconLoader imageLoader;
    /**
     * When true, the add-card entry is hidden on every row, and the empty placeholder shows the
     * bottom divider instead of the bottom margin view.
     */
    private boolean manageMode = false;
    /**
     * Stays null until setListener is called; while it is null, onClick ignores all taps.
     */
    private BankCardSelectListener listener;

    public ReplaceBankCardFirstClassAdapter(@NonNull Context context) {
        this.context = context;
        this.imageLoader = BankIconLoader.getInstance();
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }

    public void setListener(@NonNull BankCardSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated, its
        // views are looked up once and the holder is stored as the row's tag.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_replace_bank_card, parent, false);

            holder.emptyLayout = convertView.findViewById(R.id.replace_bank_card_empty_layout);
            holder.bankLayout = (RelativeLayout) convertView.findViewById(R.id.replace_bank_card_bank_layout);
            holder.bankTopView = convertView.findViewById(R.id.replace_bank_card_bank_top_view);
            holder.bankImage = (ImageView) convertView.findViewById(R.id.replace_bank_card_bank_image);
            holder.selectedImage = (ImageView) convertView.findViewById(R.id.replace_bank_card_bank_selected_image);
            holder.bankNameText = (TextView) convertView.findViewById(R.id.replace_bank_card_bank_name_text);
            holder.bottomView = convertView.findViewById(R.id.replace_bank_card_bank_bottom_view);
            holder.bottomMarginView = convertView.findViewById(R.id.replace_bank_card_bank_bottom_margin_view);
            holder.addBankLayout = convertView.findViewById(R.id.replace_bank_card_add_bank_layout);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        bindItem(position, holder);

        return convertView;
    }

    @Override
    public int getCount() {
        // Returning 1 for an empty list gives one row, in which bindItem shows the empty layout;
        // for example, 0 cards gives a count of 1 and 3 cards gives 3.
        int count = super.getCount();
        if (count == 0) {
            count = 1;
        }
        return count;
    }

    private void bindItem(int position, @NonNull ViewHolder holder) {

        // The size check covers the placeholder row that getCount adds for an empty list, where
        // position 0 has no item behind it.
        CFUserCardDetailWrapper detailWrapper = (CFUserCardDetailWrapper) ((position < getItems().size()) ? getItemAt(position) : null);
        CFUserCardDetail detail = (detailWrapper != null) ? detailWrapper.detail : null;

        /**
         * 添加点击事件
         */
        holder.addBankLayout.setOnClickListener(this);
        holder.bankLayout.setOnClickListener(this);
        // The position stored here is what onClick reads back to know which card was tapped.
        holder.bankLayout.setTag(position);

        if (detail == null) {

            holder.emptyLayout.setVisibility(View.VISIBLE);
            holder.bankLayout.setVisibility(View.GONE);

            // In manage mode the placeholder row offers no add-card entry.
            if (manageMode) {
                holder.addBankLayout.setVisibility(View.GONE);
                holder.bottomView.setVisibility(View.VISIBLE);
                holder.bottomMarginView.setVisibility(View.GONE);
            } else {
                holder.addBankLayout.setVisibility(View.VISIBLE);
                holder.bottomView.setVisibility(View.GONE);
                holder.bottomMarginView.setVisibility(View.VISIBLE);
            }

            return;
        }

        holder.emptyLayout.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the top view's space on every row after the first, so
        // all card rows stay the same height.
        holder.bankTopView.setVisibility((position == 0) ? View.VISIBLE : View.INVISIBLE);
        // Every row but the last gets a divider, and the last row gets the margin view instead;
        // with 3 cards, rows 0 and 1 get dividers and row 2 gets the margin.
        holder.bottomView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        holder.bottomMarginView.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        holder.bankLayout.setVisibility(View.VISIBLE);
        // Set on every bind so that a reused row is always shown fully opaque and clickable.
        holder.bankLayout.setAlpha(1F);
        holder.bankLayout.setEnabled(true);

        String bankName = detail.getBankName();
        BankIconLoader.getInstance().loadBankIcon(context, holder.bankImage, bankName);
        holder.bankNameText.setText(bankName + "(尾号" + detail.getBankCardNo() + ")");

        holder.selectedImage.setVisibility(detailWrapper.selected ? View.VISIBLE : View.INVISIBLE);

        if (!manageMode) {
            // The add-card entry follows only the last card; for example, with 3 cards it shows on
            // position 2.
            holder.addBankLayout.setVisibility(position == getItems().size() - 1 ? View.VISIBLE : View.GONE);
        } else {
            holder.addBankLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.replace_bank_card_bank_layout:
                if (listener != null) {

                    // The tag is the Integer that bindItem set on the bank layout.
                    int position = (Integer) v.getTag();
                    if (position >= 0) {
                        CFUserCardDetailWrapper detailWrapper = null;

                        boolean selected = false;
                        // This keeps single selection: the tapped wrapper toggles and every other
                        // wrapper is cleared. If card 1 is selected and tapped again, all flags
                        // end false and the listener gets (false, null); tapping card 2 instead
                        // selects card 2 and passes its wrapper.
                        for (int i = 0; i < getCount(); i++) {

                            CFUserCardDetailWrapper tempDW = (CFUserCardDetailWrapper) getItemAt(i);

                            if (i == position) {

                                tempDW.selected = !tempDW.selected;

                                if (tempDW.selected) {
                                    selected = true;
                                    detailWrapper = tempDW;
                                }

                            } else {

                                tempDW.selected = false;

                            }
                        }
                        // The list is redrawn before the callback, so the check marks already
                        // match the new flags when the listener runs.
                        notifyDataSetChanged();

                        listener.onBankCardSelected(selected, detailWrapper);
                    }
                }
                break;

            case R.id.replace_bank_card_add_bank_layout:
                if (listener != null) {
                    listener.onAddBankCard();
                }
                break;
        }
    }

    /**
     * Holds the views of one row, found once when the row is inflated and kept as the row's tag.
     */
    public static class ViewHolder {

        private View emptyLayout;
        private RelativeLayout bankLayout;
        private View bankTopView;
        private ImageView bankImage;
        private ImageView selectedImage;
        private TextView bankNameText;
        private View bottomView;
        private View bottomMarginView;
        private View addBankLayout;
    }

    /**
     * Pairs a card with its selection flag, which bindItem shows as the check mark and onClick
     * changes.
     */
    public static class CFUserCardDetailWrapper implements Serializable {

        @NonNull
        private final CFUserCardDetail detail;

        private boolean selected;

        public CFUserCardDetailWrapper(@NonNull CFUserCardDetail detail, boolean selected) {
            this.detail = detail;
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        @NonNull
        public CFUserCardDetail getDetail() {
            return detail;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public interface BankCardSelectListener {
        /**
         * selected is false and the wrapper is null when the tap cleared the only selected card.
         */
        void onBankCardSelected(boolean selected, @Nullable CFUserCardDetailWrapper cardDetailWrapper);

        void onAddBankCard();
    }
}
