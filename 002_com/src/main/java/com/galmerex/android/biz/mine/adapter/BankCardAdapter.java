/*
 * Binds the user's bank cards to rows showing the bank name, last four digits, a card-type label,
 * a logo and a themed background. Items come from BaseItemAdapter's getItemAt; getView reuses a
 * holder kept as each row's tag and passes it to bindCard. For a bank that BankIconLoader reports
 * as R.color.transparent, bindCard turns to the per-bank CFBankConfig map filled by updateConfigs.
 * From that config it loads a remote icon with Picasso and tints the background with the
 * configured color. Otherwise the loader's own logo and background are used.
 */
package com.galmerex.android.biz.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.common.adapter.BaseItemAdapter;
import com.galmerex.android.service.model.CFBankConfig;
import com.galmerex.android.service.model.CFUserCardDetail;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.BankIconLoader;

/**
 * 银行卡列表适配器
 */
public class BankCardAdapter extends BaseItemAdapter {

    private final Context context;
    /**
     * Keyed by bank name, as looked up with card.getBankName() in bindCard.
     */
    private final Map<String, CFBankConfig> configs;
    private final Picasso picasso;
    /**
     * 10 dip converted to pixels, used to round configured backgrounds.
     */
    private final int cornerRadius;

    public BankCardAdapter(Context context) {
        this.context = context;
        configs = new HashMap<>();
        picasso = Picasso.with(context);
        cornerRadius = Tools.getPixelByDip(this.context, 10);
    }

    /**
     * Replaces the whole map with the given entries; it does not refresh the list by itself.
     */
    public void updateConfigs(@NonNull Map<String, CFBankConfig> configs) {
        this.configs.clear();
        this.configs.putAll(configs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardViewHolder bankCardViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.include_bankcard_info, parent, false);
            bankCardViewHolder = new BankCardViewHolder();
            bankCardViewHolder.typeText = (TextView) convertView.findViewById(R.id.type_text);
            bankCardViewHolder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            bankCardViewHolder.lastNumberText = (TextView) convertView.findViewById(R.id.last_number_text);
            bankCardViewHolder.logo = (ImageView) convertView.findViewById(R.id.logo_image);
            bankCardViewHolder.themeLayout = (RelativeLayout) convertView.findViewById(R.id.theme_layout);
            convertView.setTag(bankCardViewHolder);
        } else {
            bankCardViewHolder = (BankCardViewHolder) convertView.getTag();
        }
        bindCard(bankCardViewHolder, position);
        return convertView;
    }

    private void bindCard(@NonNull BankCardViewHolder holder, int position) {
        CFUserCardDetail card = (CFUserCardDetail) getItemAt(position);
        String idCardLastNumbers = card.getBankCardNo();
        setTextOrDefault(holder.nameText, card.getBankName());
        // Keeps the last four characters, so "6222021234567890" gives "7890". The card number must
        // be non-null and at least four characters long, or substring throws.
        setTextOrDefault(holder.lastNumberText, idCardLastNumbers.substring(idCardLastNumbers.length() - 4));
        // "credit" and "debit" map to their labels; any other type, including null, gives an empty
        // string.
        setTextOrDefault(holder.typeText, "credit".equals(card.getCardType()) ? "信用卡" : "debit".equals(card.getCardType()) ? "储蓄卡" : "");

        String bankName = card.getBankName();
        int indexLogoRes = BankIconLoader.getInstance().getLogoRes(card.getBankName());
        Drawable defDrawable = ContextCompat.getDrawable(context, BankIconLoader.getInstance().getBackgroundRes(card.getBankName()));
        // A transparent logo resource means the loader has no local icon for this bank, so the
        // remote config decides the logo and color.
        if (indexLogoRes == R.color.transparent) {
            CFBankConfig config = configs.get(bankName);
            String logoPath;
            // logoPath is assigned inside the condition, and only when a config exists.
            if (config != null && !TextUtils.isEmpty(logoPath = config.getMyCardPageIcon())) {
                // The transparent resource serves as the placeholder while the remote icon loads.
                // fit() scales the image to the ImageView's measured size.
                picasso.load(logoPath)
                        .config(Bitmap.Config.RGB_565)
                        .fit()
                        .placeholder(indexLogoRes)
                        .into(holder.logo);
            } else {
                holder.logo.setImageResource(indexLogoRes);
            }
            if (config != null) {
                Integer bgColor = parseColor(config.getMyCardPageBgColor());
                if (bgColor != null) {
                    GradientDrawable drawable = createRoundedBackground(bgColor);
                    setBackgroundCompat(holder.themeLayout, drawable);
                    // Returns early so the default drawable set below does not replace the
                    // configured color.
                    return;
                }
            }
            setBackgroundCompat(holder.themeLayout, defDrawable);
        } else {
            holder.logo.setImageResource(indexLogoRes);
            setBackgroundCompat(holder.themeLayout, defDrawable);
        }
    }

    private GradientDrawable createRoundedBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // top two corners are rounded.
        drawable.setCornerRadii(new float[]{
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                0, 0, 0, 0
        });
        drawable.setColor(color);
        return drawable;
    }

    private void setBackgroundCompat(@NonNull View view, @NonNull Drawable drawable) {
        // View.setBackground exists from API 16; older versions use setBackgroundDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            //noinspection deprecation
            view.setBackgroundDrawable(drawable);
        }
    }

    private static class BankCardViewHolder {
        TextView typeText;
        TextView nameText;
        TextView lastNumberText;
        ImageView logo;
        RelativeLayout themeLayout;
    }

    /**
     * Returns null for empty or malformed input so a caller can keep its default. A leading # is
     * added when none is present, so "FF8800" becomes "#FF8800" and parses to 0xFFFF8800.
     * "FF8800CC" is read as ARGB. "12#345" already contains # and fails the pattern.
     */
    public static Integer parseColor(String color) {
        Integer val = null;
        if (!TextUtils.isEmpty(color)) {
            if (!color.contains("#")) {
                color = "#" + color;
            }
            // Seven hex digits fail this pattern, since Color.parseColor rejects them with
            // IllegalArgumentException. Only 6 (RGB) or 8 (ARGB) digits parse.
            if (Pattern.matches("#([a-f0-9A-F]{6}|[a-f0-9A-F]{8})", color)) {
                val = Color.parseColor(color);
            }
        }
        return val;
    }

}
