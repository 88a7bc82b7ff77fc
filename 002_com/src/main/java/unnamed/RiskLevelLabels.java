/*
 * Holds label tables for risk levels and investor types. Some are indexed by a 0–4 level; others
 * by a 0–7 score whose unused slots hold empty strings. showSuitabilityDialog builds an OK-only
 * dialog naming the product's risk level and the investor types it suits. It uses the product
 * tables when the context is a JijinProductDetailActivity and the general tables otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.galmerex.android.biz.jijin.detail.JijinProductDetailActivity;
import com.galmerex.android.common.widget.dialog.CustomDialog;

public class RiskLevelLabels {
    public static String[] riskLevelNames = {"低风险", "中低风险", "中等风险", "中高风险", "高风险"};
    public static String[] investorTypeNames = {"保守型", "稳健型", "平衡型", "积极型", "激进型"};
    /**
     * In both score tables, only indexes 1, 2, 4, 6 and 7 carry labels; 0, 3 and 5 are empty.
     */
    public static String[] riskLevelsByScore = {"", "低风险", "中低风险", "", "中等风险", "", "中高风险", "高风险"};
    public static String[] investorTypesByScore = {"", "谨慎型","稳健型", "", "平衡型", "", "进取型", "激进型"};
    public static String[] productRiskLevels = {"低风险", "中低风险", "中风险", "中高风险", "高风险"};
    public static String[] productInvestorTypes = {"保守型", "稳健型", "平衡型", "成长型", "进取型"};


    /**
     * riskLevel must be 0–4. A negative value or 5 and above indexes outside the arrays and
     * throws.
     */
    public static void showSuitabilityDialog(Context context, int riskLevel) {
        CustomDialog.CustomDialogBuilder dialogBuilder = new CustomDialog.CustomDialogBuilder(context);
        dialogBuilder.setTitle("");
        String investorTypesStr = "";
        if (context instanceof JijinProductDetailActivity) {
            // Joins the types from riskLevel up to the last with "、": riskLevel 2 gives
            // "平衡型、成长型、进取型".
            for (int i = riskLevel; i < productInvestorTypes.length; i++) {
                if (i == productInvestorTypes.length - 1) {
                    investorTypesStr += productInvestorTypes[i];
                } else {
                    investorTypesStr += (productInvestorTypes[i] + "、");
                }
            }

            dialogBuilder.setMessage(String.format("该产品风险等级为%s，适合风险承受能力等级为%s的用户购买。", productRiskLevels[riskLevel], investorTypesStr));
        } else {
            // Same joining over the general table: riskLevel 3 gives "积极型、激进型".
            for (int i = riskLevel; i < investorTypeNames.length; i++) {
                if (i == investorTypeNames.length - 1) {
                    investorTypesStr += investorTypeNames[i];
                } else {
                    investorTypesStr += (investorTypeNames[i] + "、");
                }
            }

            dialogBuilder.setMessage(String.format("该产品风险等级为%s，适合风险承受能力等级为%s的用户购买。", riskLevelNames[riskLevel], investorTypesStr));
        }
        // The listener is empty, so the button does nothing beyond CustomDialog's own handling.
        dialogBuilder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        dialogBuilder.show();
    }


    public static String getInvestorType(int riskLevel){
        // Levels outside 0–4 fall back to index 0, "保守型".
        if(riskLevel>=0 && riskLevel<5){
            return investorTypeNames[riskLevel];
        }else{
            return investorTypeNames[0];
        }
    }

    public static String getInvestorTypeByScore(int riskLevel){
        // Scores outside 0–7 fall back to index 1, "谨慎型". In-range 0, 3 and 5 return "".
        if(riskLevel>=0 && riskLevel<8){
            return investorTypesByScore[riskLevel];
        }else{
            return investorTypesByScore[1];
        }
    }
}
