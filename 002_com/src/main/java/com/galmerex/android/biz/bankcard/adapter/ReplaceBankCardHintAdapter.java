/*
 * Lists bank cards as dimmed, non-clickable rows under a hint header whose icon opens a help page.
 * getView inflates a row or reuses one, using the same row layout as the card selection list, and
 * caches its views in HintViewHolder. bindItem then fills the row from the CFUserCardDetail at
 * that position. onClick handles only the hint icon.
 */
package com.galmerex.android.biz.bankcard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmerex.android.R;
import com.galmerex.android.common.adapter.BaseItemAdapter;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.model.CFUserCardDetail;

import unnamed.BankIconLoader;

public class ReplaceBankCardHintAdapter extends BaseItemAdapter implements View.OnClickListener {

    @NonNull
    private final Context context;
    private final BankIconLoader imageLoader;

    public ReplaceBankCardHintAdapter(@NonNull Context context) {
        this.context = context;
        this.imageLoader = BankIconLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HintViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated, its
        // views are looked up once and the holder is stored as the row's tag.
        if (convertView == null) {

            holder = new HintViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_replace_bank_card, parent, false);

            holder.hintLayout = convertView.findViewById(R.id.replace_bank_card_hint_layout);
            holder.hintImage = (ImageView) convertView.findViewById(R.id.replace_bank_card_hint_image);
            holder.bankLayout = (RelativeLayout) convertView.findViewById(R.id.replace_bank_card_bank_layout);
            holder.bankTopView = convertView.findViewById(R.id.replace_bank_card_bank_top_view);
            holder.bankImage = (ImageView) convertView.findViewById(R.id.replace_bank_card_bank_image);
            holder.bankNameText = (TextView) convertView.findViewById(R.id.replace_bank_card_bank_name_text);
            holder.bottomView = convertView.findViewById(R.id.replace_bank_card_bank_bottom_view);
            holder.bottomMarginView = convertView.findViewById(R.id.replace_bank_card_bank_bottom_margin_view);

            convertView.setTag(holder);
        } else {

            holder = (HintViewHolder) convertView.getTag();
        }

        bindItem(position, holder);

        return convertView;
    }

    private void bindItem(int position, @NonNull HintViewHolder holder) {

        // Items here are CFUserCardDetail objects themselves, with no selection wrapper and no
        // placeholder row for an empty list.
        CFUserCardDetail detail = (CFUserCardDetail) getItemAt(position);

        // Only the first row carries the hint header and the top view; later rows remove them with
        // GONE, so they take no space.
        holder.hintLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.hintImage.setOnClickListener(this);
        holder.bankTopView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Every row but the last gets a divider, and the last row gets the bottom margin view
        // instead.
        holder.bottomView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        holder.bottomMarginView.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        // An opacity of 30% and a disabled state mark these cards as shown for information only.
        holder.bankLayout.setAlpha(0.3F);
        holder.bankLayout.setEnabled(false);

        String bankName = detail.getBankName();
        BankIconLoader.getInstance().loadBankIcon(context, holder.bankImage, bankName);
        // The row text is the bank name, then a label, then the value of getBankCardNo().
        holder.bankNameText.setText(bankName + "(尾号" + detail.getBankCardNo() + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.replace_bank_card_hint_image:// 银行卡前边的？
                // Opens a fixed help page through BundleUtil.jumpByUrl.
                BundleUtil.jumpByUrl(context, "https://help.example/wap/web/page/help/128936369-135636852.html", true, null);
                break;
        }
    }

    /**
     * Holds the row views, found once per inflated layout and reused through the row's tag.
     */
    public static class HintViewHolder {

        private View hintLayout;
        private ImageView hintImage;
        private RelativeLayout bankLayout;
        private View bankTopView;
        private ImageView bankImage;
        private TextView bankNameText;
        private View bottomView;
        private View bottomMarginView;
    }
}
