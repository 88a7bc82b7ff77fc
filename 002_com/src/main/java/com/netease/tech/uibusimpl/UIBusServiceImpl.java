/*
 * Routes links either to config-driven plugins or to registered UIRouter objects, and falls back
 * to a web address taken from the config. The constructor starts a background load that reads the
 * saved config file and the bundled asset and keeps the one with the higher ver.
 * refreshOnlineConfig can later replace it with a newer downloaded copy, and these paths share the
 * uiconfig field and the uiconfig.data file. openUri first walks the config routers to check or
 * start a plugin, then asks the registered routers in priority order, and last opens the mapped
 * web address. When a plugin reports status 3, the request is cached and continueStart replays it
 * later.
 */
package com.netease.tech.uibusimpl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.mam.agent.android.instrumentation.HttpInstrumentation;
import com.netease.tech.plugin.utils.PluginUtils;
import com.netease.tech.plugin.utils.Tools;
import com.netease.tech.uibus.UIBusService;
import com.netease.tech.uibus.UIRouter;
import com.netease.tech.uibusimpl.UIConfigModel.UIRouterModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * UI总线，按配置路由链接并管理插件
 */
class UIBusServiceImpl implements UIBusService {

	/**
	 * Registered routers, kept in descending priority order by register(uiRouter, priority);
	 * openUri, continueStart and verifyUri try them in this order.
	 */
	List<UIRouter> uiRouters = new ArrayList<UIRouter>(10);
	
	
	/**
	 * Priority given when each router was registered, read by register to find where a new router
	 * goes in uiRouters.
	 */
	HashMap<UIRouter,Integer> priorities = new HashMap<UIRouter, Integer>();
	
	
	/**
	 * 上下文Context
	 */
	Context context;
	
	//缓存的地址
	private Uri cacheUri;
	//缓存的Wap地址
	private String cacheWap;
	//缓存的插件Id
	private String cachePluginId;
	//附加数据
	private Bundle cacheBundle;
	
	/**
	 * 在线的配置
	 */
	UIConfigModel uiconfig;
	

	/**
	 * 构造函数
	 * @param context Context
	 */
	public UIBusServiceImpl(Context context){
		// context must be set before parseConfig, because its thread uses getFilesDir and
		// getAssets.
		this.context = context;
		//解析本地配置文件uibusconfig.json
		this.parseConfig();
	}


	/**
	 * 刷新在线配置
	 */
	@Override
	public void refreshOnlineConfig(final String url){
        // The download runs on a low-priority background thread, so the call returns at once.
        // uiconfig changes later, and only if the fetched config parses and has a higher ver.
        Thread tr = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //下载线上配置并覆盖本地配置文件
                    URL aurl = new URL(url);
                    URLConnection conn;
					if(!(aurl instanceof URL)) {
						conn = aurl.openConnection();
					} else {
						conn = HttpInstrumentation.openConnection(aurl);
					}
					// 设置连接超时为20秒
                    conn.setConnectTimeout(20000);
					// 得到输入流
					InputStream inputStream = conn.getInputStream();
					String txt = Tools.readJsonFile(inputStream);
					// The text is encoded as UTF-8 so the fetched config can be saved to the file
					// if it is accepted.
					byte[] byteArray = txt.getBytes("utf-8");
                    inputStream.close();
                    UIConfigModel  uimodel = UIConfigModel.parserFromJson(txt);
                    if(uimodel!=null){
                    	//必须新的版本
                    	if(uiconfig==null || uimodel.ver>uiconfig.ver){
                    		// This is the file parseConfig reads first on the next start, so an
                    		// accepted download survives restarts until the bundled asset carries
                    		// a higher ver.
                    		File file = new File(context.getFilesDir(), "uiconfig.data");
                    		FileOutputStream outputStream = new FileOutputStream(file);
                            outputStream.write(byteArray);
                            outputStream.close();
                    		// uiconfig is replaced only after the file write succeeds, so a write
                    		// failure keeps the old config in use.
                    		uiconfig = uimodel;
                    	}
                    }
                } catch (MalformedURLException e1) {
                    // Failures are only logged, and the current config stays in place.
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
        tr.setPriority(Thread.MIN_PRIORITY);
        tr.start();
	}
	
	
	/**
	 * 本地文件读取配置
	 */
	private void parseConfig(){
		// The load runs off the calling thread, so uiconfig can still be null when openUri or
		// verifyUri is first called; those calls then skip the config routers.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The instance lock is held for the whole read-and-merge of the saved file and the
				// asset.
				synchronized (UIBusServiceImpl.this) {
					try {
						UIConfigModel savedModel = null;
						File file = new File(context.getFilesDir(),
								"uiconfig.data");
						// If the saved file is present and parses, it becomes the config first and
						// is the baseline the bundled asset must beat.
						if (file.exists()) {
							FileInputStream inputStream = new FileInputStream(
									file);
							String txt = Tools.readJsonFile(inputStream);
							inputStream.close();
							UIConfigModel uimodel = UIConfigModel
									.parserFromJson(txt);
							if (uimodel != null) {
								savedModel = uimodel;
								uiconfig = uimodel;
							}
						}
						// The asset is read after the saved file. It overwrites the file and
						// uiconfig only if no saved model parsed or the asset's ver is higher; a
						// saved ver 5 and an asset ver 4 keep the saved one.
						InputStream inputStream = context.getAssets().open(
								"uibusconfig.json");
						String txt = Tools.readJsonFile(inputStream);
						byte[] byteArray = txt.getBytes("utf-8");
						inputStream.close();
						UIConfigModel uimodel = UIConfigModel
								.parserFromJson(txt);
						if (uimodel != null) {
							if (savedModel == null
									|| uimodel.ver > savedModel.ver) {
								FileOutputStream outputStream = new FileOutputStream(
										file);
								outputStream.write(byteArray);
								outputStream.close();
								uiconfig = uimodel;
							}
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}).start();
	}
	
	
	
	@Override
	public boolean openUri(String uri, Bundle bundle) {
		// A null or empty string returns true without opening anything.
		if (!TextUtils.isEmpty(uri)) {
			if (uri.indexOf("://") < 0) {
				uri = "http://" + uri;
			}
			return openUri(Uri.parse(uri), bundle);
		}
		return true;
	}
	
	
	/**
	 * 验证主机的正则表达式
	 * @param host 主机名或ip
	 * @param hostExp 正则表达式
	 */
	private boolean checkHostRegExp(String host,String hostExp){
		
		// An empty pattern or host never matches; otherwise the pattern must match the whole host,
		// as Pattern.matches requires.
		if(TextUtils.isEmpty(hostExp))
			return false;
		if(TextUtils.isEmpty(host))
			return false;
		return Pattern.matches(hostExp, host);
	}
	
	/**
	 * 打开内部连接
	 * 
	 * @param uri
	 */
	@Override
	public boolean openUri(Uri uri,Bundle bundle) {
		// A uri with no scheme cannot match a config router, so it is rejected before any lookup.
		if (uri == null)
			return false;
		String schem = uri.getScheme();
		if (schem == null)
			return false;
		//获取主机名
		String host = uri.getHost();
		
		//wap的路由映射表
		String wapurl = null;
		//先从更新下来的UIConfig中查找
		if (uiconfig != null && uiconfig.routers != null) {
			// 遍历
			for (UIRouterModel urm : uiconfig.routers) {
				//协议与主机名路由在配置中，或主机名匹配正则表达式
				if ((schem.equals(urm.scheme) && (urm.hosts == null || urm.hosts.containsKey(host))) || checkHostRegExp(host, urm.hostRegularExpression)) {
					// A router with a hosts map sets wapurl to the host's mapped value, or to null
					// if the host is not a key. A regex-only match with no map keeps the value
					// from an earlier match.
					if (urm.hosts != null) {
						wapurl = urm.hosts.get(host);
					}
					//插件路由
                    cacheUri = null;
					// The plugin status decides the outcome. 2 or 5 runs a status check and
					// returns false, and 3 caches the request for continueStart and returns false.
					// Any other status starts the plugin and ends the loop when checkPluginStatus
					// returns true; otherwise the loop moves to the next config router.
					int pluginstatus = PluginUtils.getPluginStatus(urm.pluginId);
					if (pluginstatus == 2 || pluginstatus == 5) {
					    //不打开，仅检查插件状态
						PluginUtils.checkPluginStatus(urm.pluginId, false);
						return false;
					} else if (pluginstatus == 3) {
						//缓存数据，稍后由continueStart打开
                        cacheUri = uri;
                        cachePluginId = urm.pluginId;
                        cacheBundle = bundle;
                        // continueStart reads these cached fields; a later status-3 match
                        // overwrites them, and each matching router clears cacheUri first.
                        cacheWap = wapurl;
                        PluginUtils.checkPluginStatus(urm.pluginId, false);
                        return false;
					} else {
						//插件状态检查通过则启动插件并跳出循环
						if (PluginUtils.checkPluginStatus(urm.pluginId, false)) {
							PluginUtils.startPlugin(urm.pluginId, false);
							// Breaking out of the loop still falls through to the registered
							// routers and the web fallback below, with the plugin already started.
							break;
						}
					}
					
				}
				
			}

		}
		//遍历注册的路由
		for (int i = 0; i < uiRouters.size(); i++) {
			// The first router whose verifyUri and openUri both succeed ends the call with true; a
			// router that verifies but fails to open lets later ones try.
			UIRouter uiRouter = uiRouters.get(i);
			//验证路由
			if (uiRouter.verifyUri(uri)) {
                if (uiRouter.openUri(uri, bundle)) {
                    return true;
                }
            }
		}
		//wap方式打开
		if (TextUtils.isEmpty(wapurl) || !wapurl.toLowerCase(Locale.US).startsWith("http")) {
			// 不是http，返回否
			return false;
		}
		
		//打开webUri
		return openUri(wapurl, bundle);
	}

    /**
     * 主动接续打开
     */
    public void continueStart(){
        // Acts only when openUri cached a request. cacheUri is cleared before the replay, so a
        // second call does nothing.
        if(cacheUri!=null){
            Uri uri = cacheUri;
            cacheUri = null;
            // The cached plugin is started without a status check. The registered routers and the
            // web fallback are then replayed as in openUri, using the cached bundle and web
            // address.
            PluginUtils.startPlugin(cachePluginId, false);
            boolean result = false;
            //遍历注册的路由
            for (int i = 0; i < uiRouters.size(); i++) {
                UIRouter uiRouter = uiRouters.get(i);
                //验证路由
                if (uiRouter.verifyUri(uri)) {
                    if (uiRouter.openUri(uri, cacheBundle)) {
                        result = true;
                        break;
                    }
                }
            }
            if(!result){
                //wap方式打开
                if (TextUtils.isEmpty(cacheWap) || !cacheWap.toLowerCase(Locale.US).startsWith("http")) {
                    //不是http，返回否
                    return;
                }
				// The result of the web open is dropped, because continueStart returns nothing.
				openUri(cacheWap, cacheBundle);
            }
        }
    }


	@Override
	public void register(UIRouter uiRouter) {
		// Routers registered without a priority get priority 0.
		register(uiRouter, 0);
	}

	@Override
	public void unregister(UIRouter router) {
		// Removes only the first entry that is the same object as router.
		for (int i = 0; i < uiRouters.size(); i++) {
			if (router == uiRouters.get(i)) {
				uiRouters.remove(i);
				break;
			}
		}
	}

	@Override
	public void register(UIRouter uirouter, int priority) {
		// The new router goes before the first router whose priority is less than or equal to its
		// own, so it lands ahead of earlier equal ones. With priorities [5, 0, 0], a new
		// priority-0 router goes at index 1. A router with no recorded priority also stops the
		// scan.
		int idx = 0;
		for (UIRouter router : uiRouters) {
			Integer p = priorities.get(router);
			if (p == null)
				break;
			if (p <= priority)
				break;
			idx++;
		}
		// Registering the same router twice adds a second list entry and overwrites its priority.
		uiRouters.add(idx, uirouter);
		priorities.put(uirouter, priority);
	}

	@Override
	public boolean verifyUri(Uri uri) {
		// uri must be non-null; a uri without a scheme matches no config router.
		String schem = uri.getScheme();
		String host = uri.getHost();
		String wapurl = null;
		if (uiconfig != null && uiconfig.routers != null) {
			// 遍历
			for (UIRouterModel urm : uiconfig.routers) {
				// Here only scheme plus hosts counts as a match; unlike openUri,
				// hostRegularExpression is not checked.
				if (schem != null && schem.equals(urm.scheme)) {
					// A config router with a matching scheme and either no hosts map or the host
					// as a key returns true at once, before the registered routers are asked.
					if (urm.hosts == null || urm.hosts.containsKey(host)) {
						// 只要有一个匹配上的就表示该链接被使用到
						if (urm.hosts != null) {
							wapurl = urm.hosts.get(host);
						}
						return true;
					}
				}

			}
		}
		// 内部路由验证
		boolean ov = false;
		// Otherwise the result is true as soon as any registered router verifies the uri.
		for (int i = 0; i < uiRouters.size(); i++) {
			UIRouter uiRouter = uiRouters.get(i);
			if (uiRouter.verifyUri(uri)) {
				ov = true;
				break;
			}
		}

		// 如果web路由验证通过，返回true如果没有一个内置的路由可供路由
		if (!ov) {
			// wap方式打开
			if (TextUtils.isEmpty(wapurl)
					|| !wapurl.toLowerCase(Locale.US).startsWith("http")) {
				// 不是http，返回否
				return false;
			} else {
				// 可以使用web方式打开，返回true
				return true;
			}
		} else {
			return true;
		}
	}
	



}
