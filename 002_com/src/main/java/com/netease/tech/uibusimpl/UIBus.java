/*
 * Holds one lazily created UIBusServiceImpl that init returns; this package also reads it
 * directly.
 */
package com.netease.tech.uibusimpl;

import android.content.Context;

import com.netease.tech.uibus.UIBusService;

public class UIBus {
    //代码里面使用来调用接口使用
    static UIBusServiceImpl uIBusServiceImpl;

    public static UIBusService init(Context context) {
        // Built from the first context given; later calls ignore their context.
        if (uIBusServiceImpl == null) {
            uIBusServiceImpl = new UIBusServiceImpl(context);
        }
        return uIBusServiceImpl;
    }
}
