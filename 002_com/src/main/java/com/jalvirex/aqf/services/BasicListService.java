package com.jalvirex.aqf.services;

import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.interfaces.ICallBack;

/**
 * @Title: BasicListService.java
 * @Package com.jalvirex.aqf.services
 * @Description: 所有行情列表类接口的基类
 */
public abstract class BasicListService extends BasicQuntationService {

    /**
     * 获取定制类型的数据
     *
     * @param serviceType 服务类型
     * @param uiCallBack  回调
     */
    public abstract void getDataList(int serviceType, ICallBack uiCallBack);

    /**
     * 刷新定制类型的数据
     *
     * @param serviceType 服务类型
     * @param uiCallBack  回调
     */
    public abstract void refreshData(int serviceType, ICallBack uiCallBack);

    /**
     * 刷新最后一次配置到Service的类型数据.如果需要预先设置类型需要有该方法重写
     * 该方法不适合在用户自定义顺序后使用.因为用户有若干自定义顺序.应用不能缓存.只能
     * 在rebuild时缓存用户顺序.所以自定义顺序后应该直接调用{@link #refreshData(int, ICallBack)}
     *
     * @param uiCallBack 回调
     */
    public abstract void refreshData(ICallBack uiCallBack);

    /**
     * 获取数据库中的缓存类型数据
     *
     * @param serviceType 服务类型
     * @param callBack    回调
     */
    public abstract void getDataCache(int serviceType, ICallBack callBack);

    /**
     * 获取定制数据
     *
     * @param param      请求行情参数bean
     * @param uiCallBack 回调
     */
    public abstract void getDataList(BasicServiceParameter param, ICallBack uiCallBack);

    /**
     * 获取数据库中的缓存类型定制数据
     *
     * @param param      请求行情参数bean
     * @param uiCallBack 回调
     */
    public abstract void getDataCache(BasicServiceParameter param, ICallBack uiCallBack);
}
