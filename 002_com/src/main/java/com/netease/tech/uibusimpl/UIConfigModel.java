/*
 * Holds the parsed routing config: a version number, which the service compares to choose between
 * saved, bundled and downloaded copies, and a list of routers. Each router gives a scheme, a
 * plugin id, an optional map from host to web address and an optional host pattern. parserFromJson
 * builds the model from JSON text and returns null when a required field is missing or has the
 * wrong type.
 */
package com.netease.tech.uibusimpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置model
 *
 */
public class UIConfigModel {
	/**
	 * 版本
	 */
	public int ver;
	/**
	 * 路由列表
	 */
	public List<UIRouterModel> routers;

	public int getVer() {
		return ver;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	public List<UIRouterModel> getRouters() {
		return routers;
	}

	public void setRouters(List<UIRouterModel> routers) {
		this.routers = routers;
	}
	
	/**
	 * Expects an object with an int "ver" and an array "routers". Each router needs string
	 * "scheme" and "pluginId", while "hostRegExp" and "hosts" are optional. Any JSONException,
	 * even from a single bad router, discards the whole model and returns null, so a partly filled
	 * config is never returned.
	 */
	public static UIConfigModel parserFromJson(String json){
		UIConfigModel uimodel = null;
		
		uimodel = new UIConfigModel();
		
		List<UIRouterModel> urmList = new ArrayList<UIRouterModel>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			uimodel.setVer(jsonObject.getInt("ver"));
			// The list is attached before it is filled, so the routers added in the loop appear in
			// the model, and routers is non-null on success even for an empty array.
			uimodel.setRouters(urmList);
			//解析路由列表
			JSONArray jsonArray = jsonObject.getJSONArray("routers");
			//遍历
			for (int i=0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.getJSONObject(i);
				UIRouterModel urm = new UIRouterModel();
				urm.setScheme(item.getString("scheme"));
				urm.setPluginId(item.getString("pluginId"));
				if(item.has("hostRegExp"))
					urm.setHostRegularExpression(item.getString("hostRegExp"));
				// "hosts" must be a JSON object; its values are read as strings into a HashMap,
				// which does not keep key order.
				if(item.has("hosts")){
					HashMap<String,String> hosts = new HashMap<String, String>();
					JSONObject jhosts = item.getJSONObject("hosts");
					Iterator<String> it = jhosts.keys();
					while(it.hasNext()){
						String key = it.next(); 
						hosts.put(key, jhosts.getString(key));
					}
					urm.setHosts(hosts);
				}
				
				urmList.add(urm);
			}
		} catch (JSONException e) {
			uimodel = null;
			e.printStackTrace();
		} 
		
		
		return uimodel;
	}
	
	/**
	 * 路由
	 *
	 */
	public static class UIRouterModel{
		/**
		 * 协议
		 */
		public String scheme;
		/**
		 * 支持的主机hash
		 */
		public HashMap<String,String> hosts;
		
		/**
		 * 主机名正则表达式
		 */
		public String hostRegularExpression;
		/**
		 * 插件Id
		 */
		public String pluginId;


		public String getHostRegularExpression() {
			return hostRegularExpression;
		}

		public void setHostRegularExpression(String hostRegularExpression) {
			this.hostRegularExpression = hostRegularExpression;
		}

		public String getPluginId() {
			return pluginId;
		}
		
		public void setPluginId(String pluginId) {
			this.pluginId = pluginId;
		}

		public String getScheme() {
			return scheme;
		}

		public void setScheme(String scheme) {
			this.scheme = scheme;
		}

		public HashMap<String,String> getHosts() {
			return hosts;
		}

		public void setHosts(HashMap<String,String> hosts) {
			this.hosts = hosts;
		}
	}
}
