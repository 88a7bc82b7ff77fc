package com.jalvirex.aqf.services;

import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.exceptions.ParamterWrongException;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.utils.VerifyUtils;

/**
 * @Title: BasicDetailService.java
 * @Package com.jalvirex.aqf.services
 * @Description: 所有行情详情类接口的基类
 */
public abstract class BasicDetailService extends BasicQuntationService {
    /**
     * Holds the parameters used by the callback-only getDataList overload; stays null until
     * setDetailParam succeeds.
     */
    protected BasicServiceParameter _param = null;

    /**
     * 设置请求数据需要的参数
     *
     * @param parameter 参数bean
     */
    public void setDetailParam(BasicServiceParameter parameter) {
        // The field is assigned before the check, so a rejected null still overwrites any earlier
        // parameter and leaves _param null.
        this._param = parameter;
        if (VerifyUtils.isNull(_param)) {
            throw new ParamterWrongException();
        }
    }

    /**
     * 获取当前设置的参数
     *
     * @return 参数bean
     */
    public BasicServiceParameter getDetailParam() {
        return _param;
    }

    /**
     * 根据传入的参数获取定制数据
     *
     * @param param      请求行情参数bean
     * @param uiCallBack 回调
     */
    public abstract void getDataList(BasicServiceParameter param, ICallBack uiCallBack);

    /**
     * 获取设置的参数的对应数据(使用之前需要先调用{@link #setDetailParam(BasicServiceParameter)})
     *
     * @param uiCallBack 回调
     */
    public abstract void getDataList(ICallBack uiCallBack);
}
