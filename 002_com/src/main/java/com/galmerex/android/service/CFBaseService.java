/*
 * Sends the app's HTTP calls through one static OkHttpClient and a static Retrofit built on it.
 * The client's interceptor adds WebView cookies, a CookieHolder header and an encoded User-Agent
 * to every request, and in debug mock mode it points the URL at MockManager.MOCK_URL. The GET,
 * POST and upload helpers process parameters with CFBaseRequestData.processParam and pass the call
 * to handleResponse. handleResponse parses the body into the caller's CFBaseResponse subclass,
 * posts an AccountExceptionEvent for five retcodes, and reports failures as new objects with
 * negative retcodes. downloadFile skips that mapping.
 */
package com.galmerex.android.service;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.common.Log.AppLog;
import com.common.async_http.CFBaseResponse;
import com.common.config.AppConfig;
import com.common.data.CFBaseRequestData;
import com.common.json.JsonSerializer;
import com.common.urs.NTESAuth;
import com.common.util.CookieHolder;
import com.common.util.StringUtil;
import com.galmerex.android.service.mock.MockManager;
import com.galmerex.android.service.model.eventtype.AccountExceptionEvent;
import com.netease.mam.agent.android.instrumentation.OkHttp3Instrumentation;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.AccountManager;
import unnamed.JsonConverterFactory;

public class CFBaseService {
	public static final String BASE_URL_LMLC =  "https://www.app.example/";
    public static final String URL_FUND = "https://fund.app.example/";
    public static final String URL_NEWS = "https://news.app.example/";
	public static final Executor processParamExecutor = Executors.newSingleThreadExecutor();

	/**
	 * Called from handleResponse's Retrofit callback; on Android, Retrofit's default callback
	 * executor runs it on the main thread.
	 */
	public interface CFServiceListener<T extends CFBaseResponse> {
		void onRequestComplete(T response);
	}

	/**
	 * other device error.
	 */
	public static final int RET_CODE_OTHER_DEVICE = 300;
	/**
	 * token error.
	 */
	public static final int RET_CODE_TOKEN_ERROR = 410;
	/**
	 * account locked.
	 */
	public static final int RET_CODE_ACCOUNT_LOCKED = 4600;
	/**
	 * trade locked.
	 */
	public static final int RET_CODE_TRADE_LOCKED = 4601;
	/**
	 * family_entrust_out.
	 */
	public static final int RET_CODE_FAMILY_ENTRUST_OUT = 199;

	/**
	 * Connect and read wait up to 60 seconds and writes up to 20; a read timeout reaches the
	 * listener as retcode -6. The interceptor is an application interceptor, so it runs once per
	 * call.
	 */
	public static OkHttpClient okHttpClient = new OkHttpClient
			.Builder()
			.connectTimeout(60, TimeUnit.SECONDS)
			.readTimeout(60, TimeUnit.SECONDS)
			.writeTimeout(20, TimeUnit.SECONDS)
			.addInterceptor(new Interceptor() {
				private String cookieName;
				private String cookieValue;

				@Override
				public okhttp3.Response intercept(Chain chain) throws IOException {
					Request.Builder builder = createBuilder(chain.request());

					long t1 = System.nanoTime();
					// createBuilder never returns null, so the instanceof test passes and the
					// request is built through OkHttp3Instrumentation.build.
					Request request = !(builder instanceof Request.Builder) ? builder.build() : OkHttp3Instrumentation.build((Request.Builder) builder);
					okhttp3.Response response = chain.proceed(request);
					long t2 = System.nanoTime();
					long diff = TimeUnit.NANOSECONDS.toMillis(t2 - t1);

					return response;
				}

				private Request.Builder createBuilder(Request request) {
					cookieName = CookieHolder.getInstance().getName();
					cookieValue = CookieHolder.getInstance().getValue();
					// Trimming happens only when both values are non-null. A null or
					// whitespace-only part then fails the isEmpty checks below, so no custom
					// header is added.
					if (cookieName != null && cookieValue != null) {
						cookieName = cookieName.trim();
						cookieValue = cookieValue.trim();
					}
					Request.Builder builder = request.newBuilder();

					try {
						// Copies the WebView CookieManager's cookies for this URL into the Cookie
						// header. Any exception in the lookup is printed and the request goes on
						// without the header.
						String nativeCookie = CookieManager.getInstance().getCookie(request.url().toString());
						if(!StringUtil.isEmpty(nativeCookie)) {
							// The whole cookie string is URL-encoded, so "a=1; b=2" is sent as
							// "a%3D1%3B+b%3D2".
							builder.header("Cookie", encodeHeader(nativeCookie));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (!TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookieValue)) {
						// This header is set after the Cookie header, so a CookieHolder name of
						// "Cookie" would replace the WebView value.
						builder.header(cookieName, encodeHeader(cookieValue));
					}
					builder.header("User-Agent", encodeHeader(AppConfig.userAgent));
					// The mock route also covers GETs, uploads and full fund/news URLs: it goes by the path.
					String path = request.url().encodedPath().substring(1);
					// Example: "/m/user/info?id=7" has the path "m/user/info" once the leading
					// slash is cut, and becomes MockManager.MOCK_URL + "m/user/info?id=7"; the
					// original scheme and host are dropped.
					if (AppConfig.BUILD_DEBUG && AppConfig.MOCK_DATA && MockManager.getInstance().mockData(path)) {
						builder.url(MockManager.MOCK_URL + path + (request.url().encodedQuery() == null ? "" : "?" + request.url().encodedQuery()));
					}
					return builder.method(request.method(), request.body());
				}
			})
			.build();

	/**
	 * URL-encodes in UTF-8 so that non-ASCII text fits in a header. On any exception, including
	 * null input, it returns an empty string, so the header is still set but empty.
	 */
	private static String encodeHeader(String str) {
		String value = "";
		try {
			value = URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static Retrofit retrofit = new Retrofit.Builder()
			.baseUrl(BASE_URL_LMLC)//设置基础地址，必须以‘／’结尾
			.addConverterFactory(JsonConverterFactory.create())
			.client(okHttpClient)
			.build();

	/**
	 * 将json转换成对象
	 */
	public static <T extends CFBaseResponse> T convertObject(String json, Class<T> clz) {
		// When deserialize returns null, an empty instance with retcode -3 replaces it. If
		// instantiating the class throws, null is returned, and handleResponse's getRetcode call
		// then falls into its catch.
		T response = JsonSerializer.getInstance().deserialize(json, clz);
		if (response == null) {
			try {
				response = clz.newInstance();
				response.setRetcode(-3);
			} catch (Exception e) {
			}
		}
		return response;
	}

	protected <T> T create(final Class<T> service) {
		return retrofit.create(service);
	}

	/**
	 * Enqueues the call and returns at once. The listener gets the parsed body, -3 on any
	 * exception while handling it, -5 on a non-2xx status, or -1/-6 on transport failure. With a
	 * null listener the result is dropped, and if building an error object throws, the listener is
	 * not called.
	 */
	protected static <T extends CFBaseResponse> void handleResponse(Call<ResponseBody> call, final Class<T> responseClz, final CFServiceListener<T> listener) {
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (listener != null) {
					if (response.isSuccessful()) {
						try {
							// 转成对象
							T obj = convertObject(response.body().string(), responseClz);
							// These five retcodes post an AccountExceptionEvent before the
							// listener runs; any other retcode passes through untouched.
							switch (obj.getRetcode()) {
								//帐号锁定
								case RET_CODE_ACCOUNT_LOCKED:
									AccountExceptionEvent accountEvent = new AccountExceptionEvent(obj.getRetcode(), obj.getRetdesc());
									EventBus.getDefault().post(accountEvent);
									// The event was built from the original retdesc, so only the
									// listener sees the suffix; for example, "locked" reaches it
									// as "locked ERR(-10)".
									obj.setRetdesc(obj.getRetdesc() + " ERR(-10)");
									break;
								case RET_CODE_OTHER_DEVICE:
									AccountExceptionEvent deviceEvent = new AccountExceptionEvent(obj.getRetcode(), obj.getRetdesc());
									EventBus.getDefault().post(deviceEvent);
									obj.setRetdesc(obj.getRetdesc() + " ERR(-10)");
									break;
								case RET_CODE_TOKEN_ERROR:
									//登录失败(410)，更新token
									NTESAuth.getInstance().delCachedToken();
									// The cached token and the session are cleared before the
									// event is posted, and unlike the other cases retdesc gets no
									// suffix.
									AccountManager.getInstance().clearSession();
									AccountExceptionEvent tokenEvent = new AccountExceptionEvent(obj.getRetcode(), obj.getRetdesc());
									EventBus.getDefault().post(tokenEvent);
									break;
								case RET_CODE_TRADE_LOCKED:
									AccountExceptionEvent lockedEvent = new AccountExceptionEvent(obj.getRetcode(), obj.getRetdesc());
									EventBus.getDefault().post(lockedEvent);
									obj.setRetdesc(obj.getRetdesc() + " ERR(-10)");
									break;
								case RET_CODE_FAMILY_ENTRUST_OUT:
									AccountExceptionEvent familyEvent = new AccountExceptionEvent(obj.getRetcode(), obj.getRetdesc());
									EventBus.getDefault().post(familyEvent);
									obj.setRetdesc(obj.getRetdesc() + " ERR(-10)");
									break;
							}
							listener.onRequestComplete(obj);
						} catch (Exception err) {
							// Exceptions thrown by the listener are caught here too, so a listener
							// that throws is called a second time with the -3 object.
							AppLog.error("info", "requestComplete.error:" + err.toString());
							try {
								T obj = responseClz.newInstance();
								obj.setRetcode(-3);//未知异常
								obj.setRetdesc("网络不给力，请稍后重试 (-3)");
								listener.onRequestComplete(obj);
							} catch (Exception e) {
							}
						}
					} else {
						try {
							// The body is not read; the HTTP status goes into retdesc, so a 502
							// arrives as retcode -5 ending in "(502)".
							T obj = responseClz.newInstance();
							obj.setRetcode(-5);//http请求错误
							obj.setRetdesc("网络不给力，请稍后重试 (" + response.code() + ")");
							listener.onRequestComplete(obj);
						} catch (Exception e1) {
						}
					}
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				if (listener != null) {
					try {
						T obj = responseClz.newInstance();
						// Only SocketTimeoutException maps to -6; any other failure stays -1, and
						// the code is echoed in retdesc.
						int retcode = -1;
						if (t instanceof SocketTimeoutException) {
							retcode = -6;//请求超时
						}
						obj.setRetcode(retcode);
						obj.setRetdesc("网络不给力，请稍后重试 (" + retcode + ")");
						listener.onRequestComplete(obj);
					} catch (Exception e1) {
					}
				}
			}
		});
	}

	/**
	 * Parameters are processed in encrypted mode when the URL contains "encrypt/"; mock rerouting
	 * for GETs is left to the interceptor.
	 */
	public <T extends CFBaseResponse> Call<ResponseBody> getPathRetrofit(String url, Map<String, Object> params, final Class<T> responseClz, final CFServiceListener<T> listener) {
		//创建 网络请求接口 实例
		CFServiceInterface request = retrofit.create(CFServiceInterface.class);
		Call<ResponseBody> call = request.getPath(url, CFBaseRequestData.processParam(params, url.contains("encrypt/"), null));
		handleResponse(call, responseClz, listener);
		return call;
	}

	public <T extends CFBaseResponse> Call<ResponseBody> postPathRetrofit(String url, Map<String, Object> params, final Class<T> responseClz, final CFServiceListener<T> listener) {
		Call<ResponseBody> ret = null;
		// URLs containing "m/update_user_pic" go to uploadFileRetrofit, which uses the
		// "user_photo" parameter as the file path; that value must be a String or the cast throws.
		if (url.contains("m/update_user_pic")) {
			ret = uploadFileRetrofit(url, (String) params.get("user_photo"), "user_photo", responseClz, listener);
		} else {
			// For POSTs the URL is rewritten here to MockManager.MOCK_URL plus getNoHostPath(url),
			// before the request reaches the interceptor.
			if (AppConfig.BUILD_DEBUG && AppConfig.MOCK_DATA && MockManager.getInstance().mockData(url)) {
				String uri = MockManager.getInstance().getNoHostPath(url);
				url = MockManager.MOCK_URL + uri;
			}
			CFServiceInterface request = retrofit.create(CFServiceInterface.class);
			HashMap<String, String> postParams = CFBaseRequestData.processParam(params, url.contains("encrypt/"), null);
			if (AppConfig.BUILD_DEBUG) {
				StringBuilder sb = new StringBuilder();
				for (Map.Entry<String, String> param : postParams.entrySet()) {
					// Debug-only log of the parameters in query form: {a=1, b=x y} gives
					// "a=1&b=x+y&", in HashMap order with a trailing "&".
					sb.append(param.getKey()).append("=").append(URLEncoder.encode(param.getValue())).append("&");
				}
				AppLog.debug("http", BASE_URL_LMLC + url + "?" + sb.toString());
			}
			Call<ResponseBody> call = request.postPath(url, postParams);
			handleResponse(call, responseClz, listener);
			ret = call;
		}
		return ret;
	}
	
	public static <T extends CFBaseResponse> Call<ResponseBody> uploadFileRetrofit(String url,String sourcePath, String paramKey, final Class<T> responseClz, final CFServiceListener<T> listener) {
		//创建 网络请求接口 实例
		CFServiceInterface request = retrofit.create(CFServiceInterface.class);
		HashMap<String, String> uploadParams = CFBaseRequestData.processParam(null, url.contains("encrypt/"), null);

		File sourceFile = new File(sourcePath);
		//创建RequestBody
		RequestBody uploadFileBody= RequestBody.create(MediaType.parse("multipart/form-data"),sourceFile);

		// The part is named paramKey and carries the file's own name, so key "user_photo" with
		// "/sdcard/p.jpg" sends the filename "p.jpg".
		Call<ResponseBody> call = request.uploadFile(url,uploadParams, MultipartBody.Part.createFormData(paramKey, sourceFile.getName(), uploadFileBody));
		handleResponse(call, responseClz, listener);
		return call;
	}

	/**
	 * Bypasses handleResponse, so the caller's callback gets the raw response with no retcode
	 * mapping, though the interceptor still adds headers and may reroute to the mock host.
	 */
	public static Call<ResponseBody> downloadFile(String url, Callback<ResponseBody> callback){
		//创建 网络请求接口 实例
		CFServiceInterface request = retrofit.create(CFServiceInterface.class);
		HashMap<String, String> params = new HashMap<String, String>();

		Call<ResponseBody> call = request.downloadFile(url,params);
		call.enqueue(callback);
		return call;
	}

}
