/*
 * Fetches a list of dynamic server addresses over HTTP and rewrites matching address entries in
 * the shared ConfigManager with them. Each getDynamicSiteInfo call first loads the JSON that an
 * earlier call saved in preferences, parses it into mSiteBean and applies it. It then sends a
 * fresh request whose successful response is only stored, so new addresses take effect on the
 * following call. Applying a site replaces the address list of the config entry with the same key
 * and picks one of its addresses at random as the priority value. Request parameters come from
 * setParam if it was called first; otherwise a default set is built.
 */
package com.android.thinkive.framework.site;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.RandomUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取动态站点信息，并用缓存的站点信息替换配置中的地址
 */
public class GenericDynamicSiteHelper {
    private static volatile GenericDynamicSiteHelper sInstance;

    /**
     * Key used both to look up the request's address config and as the request's URL name; without
     * that config entry no request is sent.
     */
    private static String BACKUP_DYNAMIC_SERVER = "BACKUP_DYNAMIC_SERVER";

    /**
     * Null until getDynamicSiteInfo runs; initData and the response callback both depend on it
     * having been set there.
     */
    private SharedPreferences mSpref;
    private Context mContext;
    private GenericSiteBean mSiteBean;
    /**
     * Parameters for the site request; when still null at getDynamicSiteInfo time, a default map
     * is created and kept for later calls.
     */
    private HashMap<String, String> mParam;

    private GenericDynamicSiteHelper() {
    }

    /**
     * Applies the cached response, if there is one, to the configuration; malformed cached JSON is
     * printed and otherwise ignored, leaving the configured addresses unchanged.
     */
    private void initData() {
        String info = mSpref.getString("site_info", "");
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject jo = new JSONObject(info);
                parseContent(jo);
                relpaceSite();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static GenericDynamicSiteHelper getInstance() {
        if (sInstance == null) {
            synchronized (SocketDynamicSiteHelper.class) {
                if (sInstance == null) {
                    sInstance = new GenericDynamicSiteHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 设置动态站点请求参数
     *
     * @param parm 请求参数
     */
    public void setParam(HashMap<String, String> parm) {
        // Only takes effect if called before getDynamicSiteInfo; a map set here is used as is,
        // with no funcNo or soft_no added to it.
        mParam = parm;
    }

    public void getDynamicSiteInfo() {
        mContext = ThinkiveInitializer.getInstance().getContext();
        mSpref = mContext.getSharedPreferences("generic_quotation_site", 0);

        if (mParam == null) {
            mParam = new HashMap<>();
            mParam.put("funcNo", "1108002");
            mParam.put("soft_no", mContext.getPackageName());
        }

        // Cached sites are applied before the request is sent, so the config changes now come from
        // the response saved by the previous call.
        initData();

        AddressConfigBean abean = ConfigManager.getInstance().getAddressConfigBean(BACKUP_DYNAMIC_SERVER);
        if (abean == null) {
            Log.i("没有配置动态站点地址！！！");
            return;
        }
        final RequestBean requestBean = new RequestBean();
        requestBean.setUrlName(BACKUP_DYNAMIC_SERVER);
        requestBean.setParam(mParam);
        requestBean.setProtocolType(ProtocolType.HTTP);

        NetWorkService.getInstance().request(requestBean, new ResponseListener<JSONObject>() {

            @Override
            public void onErrorResponse(Exception error) {
                error.printStackTrace();
            }

            @Override
            public void onResponse(JSONObject response) {
                // The response is only persisted here, not parsed or applied; the next initData
                // call applies it.
                String content = "";
                if (response != null && !TextUtils.isEmpty(response.toString())) {
                    content = response.toString();
                    Log.d("funcNo 1108002 response content = " + response.toString());
                    mSpref.edit().putString("site_info", content).commit();
                } else {
                    Log.d("1108002 request response content = null!");
                }

            }
        });

    }

    /**
     * Rebuilds mSiteBean from the response fields; a missing dsName array returns before results
     * are read, leaving results unset so relpaceSite changes nothing.
     */
    private void parseContent(JSONObject jsonObj) {
        if (jsonObj == null || TextUtils.isEmpty(jsonObj.toString())) {
            Log.d("902102 request response content = null!");
            return;
        }
        mSiteBean = new GenericSiteBean();

        String error_no = jsonObj.optString("error_no");
        mSiteBean.setError_no(error_no);

        String error_info = jsonObj.optString("error_info");
        mSiteBean.setError_info(error_info);

        JSONArray elements = jsonObj.optJSONArray("dsName");
        if (elements == null) {
            return;
        }

        ArrayList<String> element_list = new ArrayList<String>();
        for (int i = 0; i < elements.length(); i++) {
            element_list.add(elements.optString(i));
        }
        mSiteBean.setDsName(element_list);


        JSONArray results = jsonObj.optJSONArray("results");
        if (results == null) {
            return;
        }

        ArrayList<GenericSiteBean.DynamicSite> mResultsList = new ArrayList<GenericSiteBean.DynamicSite>();
        JSONObject object = null;
        for (int k = 0; k < results.length(); k++) {
            object = results.optJSONObject(k);
            GenericSiteBean.DynamicSite results_element = new GenericSiteBean.DynamicSite();
            results_element.setAddress_key(object.optString("address_key"));
            results_element.setAddress_value(object.optString("address_value"));
            results_element.setCommunication_protocol(object.optString("communication_protocol"));
            mResultsList.add(results_element);
        }
        mSiteBean.setResults(mResultsList);

    }

    /**
     * For each result whose address_key matches a configured address entry, that entry's list is
     * replaced with the split address_value; keys with no config entry are skipped.
     */
    private void relpaceSite() {

        ArrayList<GenericSiteBean.DynamicSite> dlist = mSiteBean.getResults();
        if (dlist != null) {
            for (GenericSiteBean.DynamicSite site : dlist) {
                AddressConfigBean abean = ConfigManager.getInstance().getAddressConfigBean(site.getAddress_key());
                if (abean != null) {
                    abean.setValue(getAddressList(site.getAddress_value()));
                    setPrioritySite(abean);
                }
            }
        }

    }

    /**
     * Splits on the literal pipe character and keeps the order, e.g. "host1:80|host2:80" becomes
     * ["host1:80", "host2:80"].
     */
    private ArrayList<String> getAddressList(String dns) {

        String[] strArr = dns.split("\\|");
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < strArr.length; i++) {
            list.add(strArr[i]);
        }

        return list;
    }

    /**
     * The random value is used directly as an index, so it must lie between 0 and size-1 of the
     * list just set, or get throws.
     */
    private void setPrioritySite(AddressConfigBean abean) {
        int random = RandomUtil.getRandom(abean.getValue().size());
        abean.setPriorityValue(abean.getValue().get(random));
    }

}
