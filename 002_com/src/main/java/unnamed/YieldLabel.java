/*
 * Maps a numeric yield type to its label text from the CommonConsts loaded through AppManager, and
 * sets it on a TextView, either bare or followed by " :". Types without a case give null.
 */
package unnamed;

import android.widget.TextView;

import com.galmerex.android.app.AppManager;
import com.galmerex.android.common.model.config.CommonConsts;

public class YieldLabel {

    public static void setYieldText(TextView textView, int yieldType) {
        String yieldLabelText = getYieldName(yieldType);
        // For an unmapped type setText receives null, which TextView shows as empty text.
        textView.setText(yieldLabelText);
    }

    public static void setYieldLabel(TextView textView, int yieldType) {
        // With an unmapped type this shows "null :", since concatenating null gives "null".
        String yieldLabelText = getYieldName(yieldType) + " :";
        textView.setText(yieldLabelText);
    }

    public static String getYieldName(int yieldType) {
        String name = null;
        // Read on every call, so labels follow whichever config is currently loaded.
        CommonConsts commonConsts = AppManager.getGlobalText().getCommonConsts();
        switch (yieldType) {
            case 5:
                name = commonConsts.getShouyilv_banniany();
                break;
            case 2:
                name = commonConsts.getShouyilv_tiantiany();
                break;
            case 1:
                name = commonConsts.getShouyilv_guangdaym();
                break;
            case 4:
                name = commonConsts.getShouyilv_yueyuey();
                break;
            case 8:
                name = commonConsts.getShouyilv_guohualhb();
                break;
            case 9:
                name = commonConsts.getShouyilv_bank();
                break;
            case 6: // 原国债
                name = commonConsts.getShouyilv_treasury();
                break;
            case 0:
                name = commonConsts.getShouyilv_gushou();
                break;
            case 11:
                name = commonConsts.getShouyilv_nianniany();
                break;
            case 52:
                name = commonConsts.getShouyilv_bannianyhq();
                break;
            default:
                break;
        }
        return name;
    }
}
