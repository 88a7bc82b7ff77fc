package com.galmerex.android.common.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.b;
import com.github.lzyzsd.jsbridge.c;
import com.github.lzyzsd.jsbridge.d;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.github.lzyzsd.jsbridge.f;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class LakalaWebView extends WebView {

  private final String bridgeName = "BridgeWebView";

  String bridgeScriptName = "WebViewJavascriptBridge.js";//js本地名称
  /**
   * Pending callbacks by key. Each is removed after its first invocation.
   */
  Map<String, d> responseCallbacks = new HashMap<String, d>();
  /**
   * Handlers by name, looked up from the name field of incoming page messages. registerHandler
   * ignores null handlers.
   */
  Map<String, b> customHandlers = new HashMap<String, b>();

  b defaultHandler = new DefaultHandler();

  /**
   * Non-null until the first onPageFinished, then null for the life of the view. sendOrQueue
   * treats null as "dispatch now".
   */
  List<f> startupMessages = new ArrayList<f>();

  long callbackId = 0;

  public LakalaWebView(Context context) {
    super(context);
    init();
  }

  public LakalaWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public LakalaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public void setDefaultHandler(b handler) {
    this.defaultHandler = handler;
  }

  private void init() {
    setVerticalScrollBarEnabled(false);
    setHorizontalScrollBarEnabled(false);
    getSettings().setJavaScriptEnabled(true);
    // Remote debugging of web contents is turned on only on KitKat or later and only for
    // debuggable builds.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
    setWebViewClient(new BridgeWebViewClient());
  }

  //处理Js返回时
  private void handleResponse(String data) {
    // Looks up the callback under the key c.c(data) and hands it c.b(data). An unknown key is
    // ignored, and a found callback is removed so it fires once.
    String functionName = c.c(data);
    d f =
        responseCallbacks.get(functionName);
    String ret = c.b(data);
    if (f != null) {
      f.a(ret);
      responseCallbacks.remove(functionName);
    }
  }

  public interface LakalaWebViewListener {
    boolean shouldOverrideUrl(WebView view, String url);

    void onPageStarted2(WebView view, String url, Bitmap favicon);

    void onPageFinished2(WebView view, String url);
  }

  private LakalaWebViewListener lakalaClient;

  class BridgeWebViewClient extends WebViewClient {

    public BridgeWebViewClient() {

    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // If decoding throws, decodedUrl stays empty, matches neither bridge prefix, and the raw url
      // falls through to the listener or the default.
      String decodedUrl = "";
      try {
        decodedUrl = URLDecoder.decode(url, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
      // 是否处理URL
      boolean handled = true;

      if (decodedUrl.startsWith("yy://return/")) { // 如果是返回数据
        handleResponse(decodedUrl);
      } else if (decodedUrl.startsWith("yy://")) { // 如果是JS调用Native方法
        flushQueue();
      } else {
        // 手动处理
        if (lakalaClient != null) {
          // The listener receives the original, undecoded url.
          handled = lakalaClient.shouldOverrideUrl(view, url);
        } else {
          handled = super.shouldOverrideUrlLoading(view, url);
        }
      }
      return handled;
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);

      if (lakalaClient != null) {
        lakalaClient.onPageStarted2(view, url, favicon);
      }
    }

    //页面加载完毕
    @Override public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // c.a with the bridge script name runs on every page finish.
      if (bridgeScriptName != null) {
        c.a(view, bridgeScriptName);
      }

      // The queue is drained only on the first finish. Nulling it makes every later sendOrQueue
      // dispatch directly.
      if (startupMessages != null) {
        for (f m : startupMessages) {
          dispatchMessage(m);
        }
        startupMessages = null;
      }
      if (lakalaClient != null) {
        lakalaClient.onPageFinished2(view, url);
      }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
    }
  }

  //返回给JS时调用此
  private void sendOrQueue(f message) {
    if (startupMessages != null) {
      startupMessages.add(message);
    } else {
      dispatchMessage(message);
    }
  }

  private void dispatchMessage(f message) {
    String messageJSON = message.f();
    Log.i("LLL", messageJSON);
    // Backslashes are escaped first so the escapes added for quotes and line breaks are not
    // doubled. This lets the JSON sit inside a single-quoted JS literal: it's becomes it\'s.
    messageJSON = messageJSON.replace("\\", "\\\\").replace("'", "\\'")
        .replace("\n", "\\n").replace("\r", "\\r");
    String javascriptCommand = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');", messageJSON);
    // The command is loaded only when called on the main thread. From any other thread the message
    // is not sent.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      this.loadUrl(javascriptCommand);
    }
  }

  //解析JS返回数据
  public void flushQueue() {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {

      callJs("javascript:WebViewJavascriptBridge._fetchQueue();", new d() {

        @Override public void a(String data) {
          // deserializeMessage
          List<f> list = null;
          try {
            list = f.f(data);
          } catch (Exception e) {
            e.printStackTrace();
            return;
          }
          if (list == null || list.size() == 0) {
            return;
          }
          for (int i = 0; i < list.size(); i++) {
            f m = list.get(i);
            String responseId = m.a();
            // Entries carrying a response id answer earlier native calls. The rest are requests
            // from the page.
            if (!TextUtils.isEmpty(responseId)) {
              d function = responseCallbacks.get(responseId);
              String responseData = m.b();
              function.a(responseData);
              responseCallbacks.remove(responseId);
            } else {
              d responseFunction = null;
              // if had callbackId
              final String callbackId = m.c();
              // When the page supplied a callback id, the handler's reply is wrapped in a new f
              // carrying that id and sent back through sendOrQueue. Otherwise the reply is
              // discarded.
              if (!TextUtils.isEmpty(callbackId)) {
                responseFunction = new d() {
                  @Override public void a(String data) {
                    f responseMsg = new f();
                    responseMsg.a(callbackId);
                    responseMsg.b(data);
                    Log.e("console", "responseData : " + data.length() + "," + responseMsg.b().length());
                    Log.e("console", "responseData : " + data);
                    sendOrQueue(responseMsg);
                  }
                };
              } else {
                responseFunction = new d() {
                  @Override public void a(String data) {
                    // do nothing
                  }
                };
              }
              b handler;
              // A named entry uses customHandlers, where a missing name yields null and nothing
              // runs. An unnamed entry uses defaultHandler.
              if (!TextUtils.isEmpty(m.e())) {
                handler = customHandlers.get(m.e());
              } else {
                handler = defaultHandler;
              }
              //具体的处理类
              if (handler != null) {
                handler.a(m.d(), responseFunction, getContext());
              }
            }
          }
        }
      });
    }
  }

  /**
   * 让JS进行处理
   */
  public void callJs(String jsApi, d jsCallback) {
    // Loads the script, then stores the callback under c.a(jsApi), replacing any callback already
    // stored under that key.
    this.loadUrl(jsApi);
    responseCallbacks.put(c.a(jsApi), jsCallback);
  }

  public void registerHandler(String handlerName, b handler) {
    if (handler != null) {
      customHandlers.put(handlerName, handler);
    }
  }

  public void setLakalaClient(LakalaWebViewListener client) {

    this.lakalaClient = client;
  }
}
