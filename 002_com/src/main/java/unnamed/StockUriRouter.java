/*
 * Routes stock URIs to stock screens through StockActivityLauncher. verifyUri accepts scheme
 * "stock" with host stockOpen or stockTrade, and openUri launches the screen chosen by the host. A
 * single eagerly built instance is shared through getInstance.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.galmerex.android.component.ui.IComponentRouter;

/**
 * 股票交易uri路由器
 */
public class StockUriRouter implements IComponentRouter {
	
	private static String[] STOCK_HOSTS = {
		"stockOpen",
		"stockTrade",
	};
	
	private static StockUriRouter INSTANCE = new StockUriRouter();
	
	private StockUriRouter(){};
	
	public static StockUriRouter getInstance(){
		return INSTANCE;
	}

	@Override
	public boolean openUri(Context context, String uri, Bundle options) {
		// An empty uri or null context returns true, reporting the request as handled even though
		// nothing opens.
		if (TextUtils.isEmpty(uri)||null==context){
			return true;
		}
		return openUri(context, Uri.parse(uri), options);
	}

	@Override
	public boolean openUri(Context context, Uri uri, Bundle options) {
		if (null==uri||null==context){
			return true;
		}
		// The scheme is not checked here, so the host alone decides; any other host returns false.
		boolean b = true;
		String host = uri.getHost();
		if ("stockOpen".equals(host)) {
			StockActivityLauncher.launchOpenAccount(context);
		} else if ("stockTrade".equals(host)) {
			StockActivityLauncher.launchTKMain(context);
		}else {
			b = false;
		}
		return b;
	}

	@Override
	public boolean verifyUri(Uri uri) {
		// The uri must be non-null, and matching is case-sensitive, so "Stock" or "stocktrade" is
		// rejected.
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if ("stock".equals(scheme)){
			for (String s:STOCK_HOSTS){
				if (s.equals(host)){
					return true;
				}
			}
		}
		return false;
	}

}
