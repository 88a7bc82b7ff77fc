/*
 * Hosts a web page inside the app and relays messages between native code and that page. Its
 * address comes from the config key CREDIT_TRANSFER_URL unless setUrl replaces it, and it is
 * loaded on each onStart. Registered as a module, it gets app messages in onMessageReceive and
 * passes ids 50101, 50041 and 50114 to their handlers; 50100 marks the page as ready. Three
 * broadcast receivers, registered in onCreate and unregistered in onDetach, ask the page to open a
 * given page, close the host activity, or tell the page about a credit-trade logout. canReceive
 * blocks messages once the view is destroyed, and isH5Prepare decides whether sendMessage50107
 * talks to the page or just closes the activity.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.handler.Message50041;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.android.trade_bz.others.handler.Message50101;
import com.jalvirex.android.trade_bz.others.handler.Message50114;
import com.jalvirex.android.trade_bz.others.tools.TradeFlags;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditTransferFragment extends BaseWebFragment implements IModule {
    /**
     * Read when the fragment is built; setUrl only takes effect if called before the next onStart.
     */
    private String mUrl = ConfigManager.getInstance().getAddressConfigValue("CREDIT_TRANSFER_URL");
    /**
     * True from onCreate until onDestroyView; messages arriving while false are answered with
     * null.
     */
    private boolean canReceive;
    private String mSourceModule;

    /**
     * Set when message 50100 arrives and cleared when the page is hidden.
     */
    private boolean isH5Prepare = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets onMessageReceive be called.
        ModuleManager.getInstance().registerModule(this);
        registToH5Receiver();
        registCloseH5Receiver();
        registCreditLogoutReceiver();
        canReceive = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        canReceive = false;
        WebViewManager.getInstance().release();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Any exception while unregistering is ignored so detaching still completes.
        try{
            getActivity().unregisterReceiver(mToH5PageReceiver);
            getActivity().unregisterReceiver(mH5CloseBroadcastReceiver);
            getActivity().unregisterReceiver(mCreditLogoutReceiver);
        }catch(Exception e){

        }
    }

    @Override
    public String onMessageReceive(AppMessage message) {
        int nMsgId = message.getMsgId();
        Log.d("home module message = " + message.getContent());
        // The source module is recorded before the canReceive check, so it updates even for
        // messages that are then dropped.
        mSourceModule = message.getContent().optString("moduleName");
        if(!canReceive){
            return null;
        }
        String str = null;
        IMessageHandler messageHandler = null;
        switch (nMsgId) {            
            case 50101:
                messageHandler = new Message50101();
                break;
            case 50041:
                messageHandler = new Message50041();
                break;
            case 50114:
                messageHandler = new Message50114();
                break;            
            // Marks the page ready and, unless flag 131588 is set, sends message 22222 with an
            // empty body; this case returns null.
            case 50100: //接收到H5加载完成的消息到达后
            	 isH5Prepare = true;
				  if (!TradeFlags.check(131588)) {
					  // Sent via runOnUiThread because web view calls must run on the main thread.
					  getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							JSONObject jsonObject = new JSONObject();
							AppMessage appMessage = new AppMessage(22222, jsonObject);
							sendMessageToH5(appMessage);
						}
					});
				  }
			
        	   break;
          default:
              break;
        }
        // A handler's reply is returned as the answer; ids without a handler return null.
        if (messageHandler != null) {
            str = messageHandler.handlerMessage(getActivity(),
                    message);
            return str;
        } else {
            return str;
        }
    }

	@Override
    public void onStart() {
        super.onStart();
        // Loading here means the page reloads each time the fragment starts again; the same flag
        // check gates message 22222 as in onMessageReceive.
        loadUrl(mUrl);
		  if (!TradeFlags.check(131588)) {
			JSONObject jsonObject = new JSONObject();
			AppMessage appMessage = new AppMessage(22222, jsonObject);
			sendMessageToH5(appMessage);
		}
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //当滑出该页面时
        if (!isVisibleToUser) {
        	// Once the page is hidden, sendMessage50107 closes the activity until a new 50100
        	// arrives.
        	isH5Prepare = false;
        }
    }

    /**
     * 通知H5跳转到指定页面
     */
    final void sendMessage60250(BaseWebFragment fragment,String toPage, String stockCreditFlag) throws JSONException {
        // The payload holds moduleName "trade", to_page and stock_credit_flag, and is sent through
        // the fragment passed in, not necessarily this one.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("moduleName", "trade");
        jsonObject.put("to_page", toPage);
        jsonObject.put("stock_credit_flag", stockCreditFlag);
        AppMessage appMessage = new AppMessage(60250, jsonObject);
        fragment.sendMessageToH5(appMessage);
    }
    
    @Override
    public String returnWebViewName() {
        // The framework uses this name to tell this fragment's web view apart.
        return "yzzz-credit";
    }

    /**
     * Reads the extras toh5page and stock_credit_flag and forwards them as message 60250; a JSON
     * error is only logged.
     */
    private BroadcastReceiver mToH5PageReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            String to_page = intent.getStringExtra("toh5page");
            String stock_credit_flag = intent.getStringExtra("stock_credit_flag");
            try {
				sendMessage60250(CreditTransferFragment.this,to_page, stock_credit_flag);
			} catch (JSONException e) {
				Log.e(e.getMessage());
			}
        }
    };

    /**
     *  注册接收 通知H5页面跳转
     */
    private void registToH5Receiver(){
    	IntentFilter toH5PageFliter = new IntentFilter();
    	toH5PageFliter.addAction("com.toh5.broadcast.action");
    	// Listens for "com.toh5.broadcast.action".
    	registerAppReceiver(mToH5PageReceiver, toH5PageFliter);
    }

    private BroadcastReceiver mH5CloseBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Any "com.action.close.h5" broadcast closes the host activity.
            getActivity().finish();
        }
    };

    /**
     *  注册接收 关闭H5页面
     */
    private void registCloseH5Receiver(){
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("com.action.close.h5");
    	registerAppReceiver(mH5CloseBroadcastReceiver, filter);
    }

    private BroadcastReceiver mCreditLogoutReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            //退出
            JSONObject jsonObject = new JSONObject();
            // Logout is reported to the page as message 222222 with an empty body.
            AppMessage appMessage = new AppMessage(222222, jsonObject);
            sendMessageToH5(appMessage);
        }
    };

    /**
     *  注册接收 信用交易退出
     */
    private void registCreditLogoutReceiver(){
    	IntentFilter filter = new IntentFilter();
    	filter.addAction("com.action.credittrade.logout");
    	registerAppReceiver(mCreditLogoutReceiver, filter);
    }

    public void setUrl(String url){
    	mUrl = url;
    }
    
    public void sendMessage50107(){
    	// If the page has not reported ready, the activity closes instead; if it is ready but no
    	// web view exists, nothing happens.
    	if(!isH5Prepare){
    		getActivity().finish();
    		return;
    	}
    	if(getWebView() == null){
    		return;
    	}

		// Only when both checks pass is message 50107 sent with an empty body.
		JSONObject jsonObject = new JSONObject();
		AppMessage appMessage = new AppMessage(50107, jsonObject);
		sendMessageToH5(appMessage);
    	         
    }
}
