/*
 * Keeps registered modules by name in insertion order, and MessageManager reads it to route
 * messages. Registering an existing name replaces that module but keeps its original position, as
 * LinkedHashMap does. getModules returns a copy, so callers can iterate over it while other code
 * registers modules. Both sendMessageByWebModule methods skip modules that are not web modules.
 */
package com.android.thinkive.framework.module;

import com.android.thinkive.framework.message.AppMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 模块注册表：按名称保存接收消息的模块
 */
public class ModuleManager {
    private static ModuleManager sInstance;
    private final LinkedHashMap<String, IModule> mModules = new LinkedHashMap<String, IModule>();

    public static synchronized ModuleManager getInstance() {
        if (sInstance == null) {
            sInstance = new ModuleManager();
        }
        return sInstance;
    }

    /** 以类名注册 */
    public void registerModule(IModule module) {
        // The name defaults to the module's fully qualified class name, so a second instance of
        // the same class replaces the first.
        registerModule(module, module.getClass().getName());
    }

    public synchronized void registerModule(IModule module, String moduleName) {
        mModules.put(moduleName, module);
    }

    public synchronized IModule getModule(String moduleName) {
        return mModules.get(moduleName);
    }

    public synchronized ArrayList<IModule> getModules() {
        return new ArrayList<IModule>(mModules.values());
    }

    /** 发给所有网页模块 */
    public void sendMessageByWebModule(AppMessage message) {
        for (IModule module : getModules()) {
            if (module instanceof IWebModule) {
                ((IWebModule) module).sendMessageByWebModule(message);
            }
        }
    }

    /** 发给指定名称的网页模块 */
    public void sendMessageByWebModule(String moduleName, AppMessage message) {
        IModule module = getModule(moduleName);
        if (module instanceof IWebModule) {
            ((IWebModule) module).sendMessageByWebModule(message);
        }
    }
}
