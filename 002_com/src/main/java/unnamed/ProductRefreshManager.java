/*
 * Lazily created singleton that holds a Request2 built with the key
 * "lmlc_product_list_refresh_v2". It also holds a Callback2 that posts each refresh result as a
 * CreditorSubsriberEvent on the default EventBus. Callers get both through getters.
 */
package unnamed;

import com.galmerex.android.common.model.eventtype.CreditorSubsriberEvent;

import org.greenrobot.eventbus.EventBus;

public class ProductRefreshManager {
        private Request2 refreshCache;
        private Callback2 refreshListener;

        private ProductRefreshManager(){
            refreshCache = new Request2("lmlc_product_list_refresh_v2");
            refreshListener = new Callback2() {
                @Override
                public void onRefresh(String result) {
                    EventBus.getDefault().post(new CreditorSubsriberEvent(result));
                }
            };
        }

        /**
         * JVM class initialization creates INSTANCE once, on the first getInstance call, even with
         * concurrent callers.
         */
        private static class SingletonHolder{
            public final static ProductRefreshManager INSTANCE = new ProductRefreshManager();
        }

        public static ProductRefreshManager getInstance(){
            return SingletonHolder.INSTANCE;
        }

        public Request2 getRefreshCache(){
            return this.refreshCache;
        }

        public Callback2 getRefreshListener(){
            return this.refreshListener;
        }
    }
