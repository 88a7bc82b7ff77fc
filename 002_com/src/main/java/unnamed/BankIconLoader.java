package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.service.model.CFBankConfig;
import com.galmerex.android.service.model.CFIndexBaseInfo;
import com.squareup.picasso.Picasso;

/**
 * Shows a bank's icon: the icon address comes from the bank list of the base info that the home
 * page loaded; a bank it doesn't name leaves the view as it is.
 */
public class BankIconLoader {

    private static final BankIconLoader instance = new BankIconLoader();

    public static BankIconLoader getInstance() {
        return instance;
    }

    public void loadBankIcon(Context context, ImageView view, String bankName) {
        CFIndexBaseInfo baseInfo = UserSessionManager.getInstance().getIndexBaseInfo();
        if (context == null || view == null || baseInfo == null || baseInfo.getBankConfig() == null) {
            return;
        }
        for (CFBankConfig config : baseInfo.getBankConfig()) {
            if (config != null && !TextUtils.isEmpty(bankName) && bankName.equals(config.getBankName())
                    && !TextUtils.isEmpty(config.getMyCardPageIcon())) {
                Picasso.with(context).load(config.getMyCardPageIcon()).into(view);
                return;
            }
        }
    }

    public void load(Context context, ImageView view, String bankName) {
        loadBankIcon(context, view, bankName);
    }

    public void loadIcon(Context context, ImageView view, String bankName) {
        loadBankIcon(context, view, bankName);
    }

    /** No bank has a built-in logo: R.color.transparent tells callers to use the server config. */
    public int getLogoRes(String bankName) {
        return R.color.transparent;
    }

    /** The local card background used when the server config gives no colour. */
    public int getBackgroundRes(String bankName) {
        return R.color.bank_card_default_bg;
    }
}
