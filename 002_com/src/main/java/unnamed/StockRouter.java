package unnamed;

import android.app.Activity;

import com.galmerex.android.component.ui.ComponentUIRouter;

public class StockRouter {

    /**
     * Opens the stock trade screen through the component router.
     */
    public static void openStockTrade(Activity context){
        ComponentUIRouter.getInstance().openUri(context,"stock://stockTrade",null);

    }

    /**
     * Opens the stock account-opening screen.
     */
    public static void openStockAccount(Activity context){
        ComponentUIRouter.getInstance().openUri(context,"stock://stockOpen",null);
    }
}
