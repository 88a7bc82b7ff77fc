/*
 * Loads the configuration XML resource once, on the first getInstance, into three in-memory
 * tables. The tables hold system name/value pairs, address entries, and function descriptions with
 * their input and output fields, keyed by socket type and function number. Later lookups read only
 * these tables. If parsing fails, the error is logged and the tables keep whatever was read before
 * the failure.
 */
package com.android.thinkive.framework.config;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ResourceUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 读取res/xml/configuration.xml：系统参数(system)、服务地址(address)和行情功能号(function)
 */
public class ConfigManager {
    private static ConfigManager sInstance;

    /**
     * Keyed by each system tag's name attribute, so a repeated name keeps the later value.
     */
    private final HashMap<String, String> mSystemConfig = new HashMap<String, String>();
    private final ArrayList<AddressConfigBean> mAddressConfig = new ArrayList<AddressConfigBean>();
    /**
     * The key is socketType + ":" + funcNo; for example, socket type X with funcNo 20000 gives
     * "X:20000".
     */
    private final HashMap<String, FunctionBean> mFunctions = new HashMap<String, FunctionBean>();

    private ConfigManager(Context context) {
        try {
            // ResourceUtil finds the xml resource named configuration by name at runtime. Because
            // any Exception is caught, a missing or malformed file leaves the tables partly or
            // fully empty instead of failing construction.
            parse(context.getResources().getXml(ResourceUtil.getResourceID(context, "xml", "configuration")));
        } catch (Exception e) {
            Log.e("读取配置文件失败", e);
        }
    }

    /**
     * Only the first call's context is used for loading; later calls ignore their argument.
     */
    public static synchronized ConfigManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ConfigManager(context);
        }
        return sInstance;
    }

    /**
     * ThinkiveInitializer must already hold a context when this is first called.
     */
    public static ConfigManager getInstance() {
        return getInstance(ThinkiveInitializer.getInstance().getContext());
    }

    private void parse(XmlResourceParser parser) throws Exception {
        // Holds the latest function tag so that the input and output tags after it attach to it.
        // An input or output tag before any function tag throws, which ends parsing.
        FunctionBean function = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if ("system".equals(tag)) {
                    mSystemConfig.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
                } else if ("address".equals(tag)) {
                    AddressConfigBean bean = new AddressConfigBean();
                    bean.setName(parser.getAttributeValue(null, "name"));
                    bean.setSocketType(parser.getAttributeValue(null, "socketType"));
                    ArrayList<String> values = new ArrayList<String>();
                    // The value attribute is split on '|' and each part is trimmed, so "a:1 | b:2"
                    // gives ["a:1", "b:2"]. A missing value attribute throws and stops parsing.
                    for (String value : parser.getAttributeValue(null, "value").split("\\|")) {
                        values.add(value.trim());
                    }
                    bean.setValue(values);
                    // The first listed address becomes the priority address.
                    bean.setPriorityValue(values.get(0));
                    mAddressConfig.add(bean);
                } else if ("function".equals(tag)) {
                    function = new FunctionBean();
                    function.setFuncNo(parser.getAttributeValue(null, "funcNo"));
                    function.setByteFuncNo(parser.getAttributeValue(null, "byteFuncNo"));
                    function.setSocketType(parser.getAttributeValue(null, "socketType"));
                    // The key uses the socketType attribute exactly as written, while
                    // getFunctionBean builds the key from the enum's name(), so the attribute must
                    // match the enum constant name exactly.
                    mFunctions.put(function.getSocketType() + ":" + function.getFuncNo(), function);
                } else if ("input".equals(tag) || "output".equals(tag)) {
                    FunctionBean.InputBean field = new FunctionBean.InputBean();
                    field.setJsonName(parser.getAttributeValue(null, "jsonName"));
                    field.setType(parser.getAttributeValue(null, "type"));
                    // A missing length attribute reads as 0.
                    field.setLength(parser.getAttributeIntValue(null, "length", 0));
                    field.setDefaultValue(parser.getAttributeValue(null, "default"));
                    if ("input".equals(tag)) {
                        function.getInputs().add(field);
                    } else {
                        function.getOutputs().add(field);
                    }
                }
            }
            event = parser.next();
        }
        parser.close();
    }

    public String getSystemConfigValue(String name) {
        return mSystemConfig.get(name);
    }

    public ArrayList<AddressConfigBean> getAddressConfig() {
        // Returns the live list, so changes made by callers show up in later lookups.
        return mAddressConfig;
    }

    /**
     * Scans the list and returns the first bean whose name matches. TextUtils.equals also treats
     * two nulls as equal.
     */
    public AddressConfigBean getAddressConfigBean(String name) {
        for (AddressConfigBean bean : mAddressConfig) {
            if (TextUtils.equals(name, bean.getName())) {
                return bean;
            }
        }
        return null;
    }

    /** 当前优先使用的地址，未配置时为null */
    public String getAddressConfigValue(String name) {
        AddressConfigBean bean = getAddressConfigBean(name);
        return bean == null ? null : bean.getPriorityValue();
    }

    public FunctionBean getFunctionBean(String funcNo, SocketType socketType) {
        // socketType must not be null, because its name() starts the lookup key.
        return mFunctions.get(socketType.name() + ":" + funcNo);
    }
}
