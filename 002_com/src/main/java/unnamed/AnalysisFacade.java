/*
 * Eagerly created singleton that passes each call straight to the CoreManager singleton without
 * doing any work of its own. dispatch returns CoreManager's result, while dispatchRequest does
 * not.
 */
package unnamed;

import android.content.Context;

public class AnalysisFacade {
    private static AnalysisFacade instance = new AnalysisFacade();
    public static AnalysisFacade getInstance(){
        return instance;
    }

    /**
     * 结构数据分发器
     * @param type
     * @param key
     * @param value
     */
    public boolean dispatch(Context context, int type, String key, String value){
        return CoreManager.getInstance().dispatch(context, type, key, value);
    }

    /**
     * Always returns true, so the boolean says nothing about how CoreManager handled the request.
     */
    public boolean dispatchRequest(Request2 request, Callback2 callback){
        CoreManager.getInstance().dispatchRequest(request, callback);
        return true;
    }

    public void saveForBackground(){
        CoreManager.getInstance().saveForBackground();
    }

    public void sendPending(){
        CoreManager.getInstance().sendPending();
    }

    private AnalysisFacade(){

    }
}
