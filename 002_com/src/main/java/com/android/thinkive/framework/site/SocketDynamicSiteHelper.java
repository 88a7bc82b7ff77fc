/*
 * Keeps the quote and quote-push server addresses in ConfigManager in line with a dynamic site
 * list. Creating the single instance reads the JSON response saved in preferences, parses it into
 * mSiteBean and applies it, so cached sites are applied once, on the first getInstance call.
 * getDynamicSiteInfo then asks the backup quote server for a new list, sending the version taken
 * from that cached data. It only stores the response, which takes effect the next time the
 * instance is created. Applying the sites splits data entries by station type into the socket
 * configs of type A and A_PUSH and picks one address of each at random as its priority.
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
 * 获取行情/行情推送的动态站点信息，并用缓存的站点信息替换配置中的地址
 */
public class SocketDynamicSiteHelper {
    private static volatile SocketDynamicSiteHelper sInstance;

    private static String BACKUP_QUOTATON_SERVER = "BACKUP_QUOTATON_SERVER";

    /**
     * Version sent with the site request; stays "0" unless the cached response carried a non-empty
     * version array, whose first element replaces it.
     */
    private String mVersion = "0";

    private Context mContext;
    private SharedPreferences mSpref;

    private SocketSiteBean mSiteBean;

    /**
     * Reads and applies the cache at construction, so ThinkiveInitializer must already supply a
     * context before the first getInstance call.
     */
    private SocketDynamicSiteHelper() {
        mContext = ThinkiveInitializer.getInstance().getContext();
        mSpref = mContext.getSharedPreferences("dynamic_quotation_site", 0);
        initData();
    }

    /**
     * A malformed cached string is printed and skipped, leaving mSiteBean null and the configured
     * addresses as they were.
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

    public static SocketDynamicSiteHelper getInstance() {
        if (sInstance == null) {
            synchronized (SocketDynamicSiteHelper.class) {
                if (sInstance == null) {
                    sInstance = new SocketDynamicSiteHelper();
                }
            }
        }
        return sInstance;
    }


    public void getDynamicSiteInfo() {
        // Without this config entry no request is made.
        AddressConfigBean abean = ConfigManager.getInstance().getAddressConfigBean(BACKUP_QUOTATON_SERVER);
        if (abean == null) {
            Log.i("没有配置行情/行情推送，动态站点地址！！！");
            return;
        }

        final RequestBean requestBean = new RequestBean();
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("funcNo", "999999");
        parms.put("appType", "JDB");
        // Reflects the version parsed in the constructor; responses saved later do not change it
        // in this instance.
        parms.put("version", mVersion);
        requestBean.setUrlName(BACKUP_QUOTATON_SERVER);
        requestBean.setParam(parms);
        requestBean.setProtocolType(ProtocolType.HTTP);

        NetWorkService.getInstance().request(requestBean, new ResponseListener<JSONObject>() {

            @Override
            public void onErrorResponse(Exception error) {
                error.printStackTrace();
            }

            @Override
            public void onResponse(JSONObject response) {
                // The response is stored for the next construction rather than applied now.
                String content = "";
                if (response != null && !TextUtils.isEmpty(response.toString())) {
                    content = response.toString();
                    Log.d("funcNo 999999 response content = " + response.toString());
                    mSpref.edit().putString("site_info", content).commit();
                } else {
                    Log.d("999999 request response content = null!");
                }
            }
        });

    }

    /**
     * A missing array here only skips its own field, so data is still read when dsName or version
     * is absent.
     */
    private void parseContent(JSONObject jsonObj) {
        if (jsonObj == null || TextUtils.isEmpty(jsonObj.toString())) {
            Log.d("902102 request response content = null!");
            return;
        }
        mSiteBean = new SocketSiteBean();

        String error_no = jsonObj.optString("error_no");
        mSiteBean.setError_no(error_no);

        String error_info = jsonObj.optString("error_info");
        mSiteBean.setError_info(error_info);

        JSONArray elements = jsonObj.optJSONArray("dsName");
        ArrayList<String> element_list = new ArrayList<String>();
        if (elements != null) {
            for (int i = 0; i < elements.length(); i++) {
                element_list.add(elements.optString(i));
            }
            mSiteBean.setDsName(element_list);
        }

        JSONArray version = jsonObj.optJSONArray("version");
        ArrayList<SocketSiteBean.VersionClass> mVersionList = new ArrayList<SocketSiteBean.VersionClass>();
        if (version != null && version.length() > 0) {
            for (int k = 0; k < version.length(); k++) {
                SocketSiteBean.VersionClass version_element = new SocketSiteBean.VersionClass();
                version_element.setVersion(version.optString(k));
                mVersionList.add(version_element);
            }
            mSiteBean.setVersion(mVersionList);
            // Only the first version element is kept, e.g. ["12","11"] sets mVersion to "12".
            mVersion = mSiteBean.getVersion().get(0).getVersion();
        }

        JSONArray data = jsonObj.optJSONArray("data");
        ArrayList<SocketSiteBean.DataClass> mDataList = new ArrayList<SocketSiteBean.DataClass>();
        if (data != null) {
            JSONObject object = null;
            for (int m = 0; m < data.length(); m++) {
                object = data.optJSONObject(m);
                SocketSiteBean.DataClass data_element = new SocketSiteBean.DataClass();
                data_element.setHqstation(object.optString("hqstation"));
                data_element.setPriority(object.optString("priority"));
                data_element.setStationType(object.optString("stationType"));
                mDataList.add(data_element);
            }
            mSiteBean.setData(mDataList);
        }

    }

    private void relpaceSite() {
        AddressConfigBean aBean = null;
        AddressConfigBean aPushBean = null;
        // If several entries share a socket type, the last one in the config list wins.
        for (AddressConfigBean abean : ConfigManager.getInstance().getAddressConfig()) {
            if ("A".equals(abean.getSocketType())) {
                aBean = abean;
            } else if ("A_PUSH".equals(abean.getSocketType())) {
                aPushBean = abean;
            }
        }

        if (mSiteBean != null) {
            ArrayList<SocketSiteBean.DataClass> list = mSiteBean.getData();
            if (list != null) {
                ArrayList<String> address = new ArrayList<String>();
                ArrayList<String> addressPush = new ArrayList<String>();

                // Station type "0" goes to the quote list and "1" to the push list; any other type
                // is dropped, and each list keeps the response order.
                for (SocketSiteBean.DataClass site : list) {
                    if ("0".equals(site.getStationType())) {    //表示行情
                        address.add(site.getHqstation());
                    } else if ("1".equals(site.getStationType())) {  //表示行情推送
                        addressPush.add(site.getHqstation());
                    }
                }

                // An empty list leaves the configured addresses in place, which also keeps
                // setPrioritySite from indexing an empty list.
                if (aBean != null && !address.isEmpty()) {
                    aBean.setValue(address);
                    setPrioritySite(aBean);
                }

                if (aPushBean != null && !addressPush.isEmpty()) {
                    aPushBean.setValue(addressPush);
                    setPrioritySite(aPushBean);
                }
            }
        }

    }

    /**
     * The random value indexes the address list just replaced, so it must fall between 0 and
     * size-1.
     */
    private void setPrioritySite(AddressConfigBean abean) {
        int random = RandomUtil.getRandom(abean.getValue().size());
        abean.setPriorityValue(abean.getValue().get(random));
    }

}
